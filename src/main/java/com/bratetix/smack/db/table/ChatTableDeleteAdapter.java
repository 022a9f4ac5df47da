/*
 * Holds the shared, reusable DELETE statement that removes every chat message of one conversation,
 * and its single placeholder takes the conversation id.
 */
package com.bratetix.smack.db.table;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class ChatTableDeleteAdapter extends SharedSQLiteStatement {
  final ChatTableDaoImpl daoImpl;

  ChatTableDeleteAdapter(ChatTableDaoImpl daoImpl, RoomDatabase __db) {
    super(__db);
    this.daoImpl = daoImpl;
  }

  @Override
  public String createQuery() {
    return "DELETE FROM table_chat WHERE conversation_id = ?";
  }
}
