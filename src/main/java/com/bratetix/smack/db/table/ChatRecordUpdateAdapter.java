/*
 * Writes a ChatRecord back over the row with the same id, binding its three fields and then the id
 * again for the WHERE clause.
 */
package com.bratetix.smack.db.table;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;

class ChatRecordUpdateAdapter extends EntityDeletionOrUpdateAdapter<ChatRecord> {
  final ChatRecordDaoImpl daoImpl;

  ChatRecordUpdateAdapter(ChatRecordDaoImpl daoImpl, RoomDatabase __db) {
    super(__db);
    this.daoImpl = daoImpl;
  }

  @Override
  public String createQuery() {
    return "UPDATE OR REPLACE `table_chatrecord` SET `id` = ?,`lastmsg_time` = ?,`type` = ? WHERE `id` = ?";
  }

  @Override
  public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, ChatRecord entity) {
    statement.bindLong(1, entity.id);
    statement.bindLong(2, entity.lastmsgTime);
    statement.bindLong(3, entity.type);
    // The fourth placeholder is the WHERE id, so a record whose id matches no row changes nothing.
    statement.bindLong(4, entity.id);
  }
}
