/*
 * Process-wide holder for the per-user Room chat database and for shared connection objects, an
 * XMPP TCP connection, a multi-user chat, a LaBaItemData list and a WebSocket client, all held in
 * public fields. getInstance must be called with an Application before getDatabase, because the
 * database builder uses the stored Application. getDatabase keeps one open database at a time and
 * swaps it when the user id changes. The join and exit helpers gzip a message string and send it
 * as bytes over the WebSocket client.
 */
package com.bratetix.smack;

import android.app.Application;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.bratetix.commonapp.pojo.laba.LaBaItemData;
import com.bratetix.commonbase.config.AppPaths;
import com.bratetix.smack.db.XmppDataBase;
import com.bratetix.smack.socket.ExitGroupMessage;
import com.bratetix.smack.socket.JoinGroupMessage;
import com.bratetix.websocket.client.WebSocketClient;

import java.util.ArrayList;

import lib.util.gzip.GzipUtil;

import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smackx.muc.MultiUserChat;

public class XmppDbManager {
    private static XmppDbManager instance;
    private XmppDataBase database;
    /**
     * Id of the user whose database is currently open; null until the first getDatabase call.
     */
    private String databaseUserId;
    public ArrayList<LaBaItemData> laBaItems;
    /**
     * Static so that getDatabase can build databases after the singleton exists; getInstance sets
     * it once.
     */
    private static Application application;
    public MultiUserChat groupChat;
    public XMPPTCPConnection connection;
    /**
     * Each migration moves the schema up one version; together the nine chain version 3 through
     * 12, and getDatabase registers all of them.
     */
    public static androidx.room.migration.Migration MIGRATION_3_4 = new AddGroupColumnsMigration(3, 4);
    public static androidx.room.migration.Migration MIGRATION_4_5 = new AddLocationColumnsMigration(4, 5);
    public static androidx.room.migration.Migration MIGRATION_5_6 = new AddScreenshotColumnsMigration(5, 6);
    public static androidx.room.migration.Migration MIGRATION_6_7 = new AddTicketColumnsMigration(6, 7);
    public static androidx.room.migration.Migration MIGRATION_7_8 = new AddFileUrlColumnMigration(7, 8);
    public static androidx.room.migration.Migration MIGRATION_8_9 = new AddIssendColumnMigration(8, 9);
    public static androidx.room.migration.Migration MIGRATION_9_10 = new CreateChatRecordTableMigration(9, 10);
    public static androidx.room.migration.Migration MIGRATION_10_11 = new AddProductColumnsMigration(10, 11);
    public static androidx.room.migration.Migration MIGRATION_11_12 = new CreateFollowTableMigration(11, 12);

    /**
     * Creates the singleton on first call; the Application is stored only the first time, and
     * later arguments are ignored.
     */
    public static XmppDbManager getInstance(Application application) {
        if (instance == null) {
            instance = new XmppDbManager();
        }
        if (XmppDbManager.application == null) {
            XmppDbManager.application = application;
        }
        return instance;
    }

    // Reopens the database when the user changes; each user has a separate database file.
    public synchronized XmppDataBase getDatabase(String userid) {
        // On the first call databaseUserId is null, so this branch is taken but finds no database
        // to close; a null userid throws NullPointerException here.
        if (!userid.equals(databaseUserId)) {
            RoomDatabase current = database;
            if (current != null) {
                current.close();
                database = null;
            }
        }
        // Database is null on first use or after a user switch; calls for the same user reuse the
        // open instance.
        if (database == null) {
            // The file name is the database directory path followed by "xmppdb" and the user id,
            // e.g. user 42 gives databaseDir + "xmppdb42". Room applies the registered migrations
            // in order from the file's stored version up to the version declared on XmppDataBase,
            // starting at 3, so a file stored at an earlier version has no registered path.
            database = Room.databaseBuilder(application, XmppDataBase.class, AppPaths.databaseDir + "xmppdb" + userid)
                    .addMigrations(new androidx.room.migration.Migration[]{MIGRATION_3_4})
                    .addMigrations(new androidx.room.migration.Migration[]{MIGRATION_4_5})
                    .addMigrations(new androidx.room.migration.Migration[]{MIGRATION_5_6})
                    .addMigrations(new androidx.room.migration.Migration[]{MIGRATION_6_7})
                    .addMigrations(new androidx.room.migration.Migration[]{MIGRATION_7_8})
                    .addMigrations(new androidx.room.migration.Migration[]{MIGRATION_8_9})
                    .addMigrations(new androidx.room.migration.Migration[]{MIGRATION_9_10})
                    .addMigrations(new androidx.room.migration.Migration[]{MIGRATION_10_11})
                    .addMigrations(new androidx.room.migration.Migration[]{MIGRATION_11_12})
                    .build();
        }
        // Recorded after building so that the next call with the same id skips the
        // close-and-reopen branch.
        databaseUserId = userid;
        return database;
    }

    public WebSocketClient webSocketClient;

    /**
     * Gzips the string and sends it as a binary frame; any exception from compression or sending,
     * or from a null client, reaches the caller.
     */
    public void sendCompressed(String msg) throws Exception {
        byte[] bytes = GzipUtil.compress(msg);
        webSocketClient.send(bytes);
    }

    public void exitGroup(String userid) {
        ExitGroupMessage exitGroupMessage = new ExitGroupMessage();
        exitGroupMessage.setGroups(userid);
        // Send failures are swallowed, so a caller cannot tell whether the exit message went out.
        try {
            sendCompressed(exitGroupMessage.toString());
        } catch (Exception e) {
        }
    }

    /**
     * All ids go into one message, so a single send can join several groups; send errors are
     * swallowed as in exitGroup.
     */
    public void joinGroups(String... ids) {
        JoinGroupMessage joinGroupMessage = new JoinGroupMessage();
        joinGroupMessage.setGroups(ids);
        try {
            sendCompressed(joinGroupMessage.toString());
        } catch (Exception e) {
        }
    }

    /**
     * Reports only whether a WebSocket client has been assigned, not whether its socket is open.
     */
    public boolean isConnected() {
        return webSocketClient != null;
    }
}
