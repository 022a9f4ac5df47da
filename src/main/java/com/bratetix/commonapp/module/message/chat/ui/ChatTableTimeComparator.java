/*
 * Orders ChatTable rows by their time field in ascending order, so sorting a list puts the oldest
 * message first.
 */
package com.bratetix.commonapp.module.message.chat.ui;

import com.bratetix.smack.db.table.ChatTable;

import java.util.Comparator;

public class ChatTableTimeComparator implements Comparator<ChatTable> {

    @Override
    public int compare(ChatTable o1, ChatTable o2) {
        // Comparing the two longs avoids the int overflow that subtracting them and casting the
        // difference could cause.
        long t1 = o1.time;
        long t2 = o2.time;
        if (t1 > t2) {
            return 1;
        } else if (t1 < t2) {
            return -1;
        }
        return 0;
    }
}
