/*
 * Turns a ChatRecord into an INSERT OR REPLACE statement, and bind fills the three placeholders in
 * the column order that createQuery lists.
 */
package com.bratetix.smack.db.table;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

class ChatRecordInsertAdapter extends EntityInsertionAdapter<ChatRecord> {
  final ChatRecordDaoImpl daoImpl;

  ChatRecordInsertAdapter(ChatRecordDaoImpl daoImpl, RoomDatabase __db) {
    super(__db);
    this.daoImpl = daoImpl;
  }

  @Override
  public String createQuery() {
    // nullif stores NULL for an id of 0, so SQLite assigns the next id; a nonzero id, say 7,
    // replaces row 7.
    return "INSERT OR REPLACE INTO `table_chatrecord`(`id`,`lastmsg_time`,`type`) VALUES (nullif(?, 0),?,?)";
  }

  @Override
  public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, ChatRecord entity) {
    statement.bindLong(1, entity.id);
    statement.bindLong(2, entity.lastmsgTime);
    statement.bindLong(3, entity.type);
  }
}
