/*
 * Binds a ChatTable into one INSERT OR REPLACE statement over all 41 columns. Placeholder n in
 * bind must match column n in the column list of createQuery. Adding, removing or reordering a
 * ChatTable column therefore means changing both together.
 */
package com.bratetix.smack.db.table;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

class ChatTableInsertAdapter extends EntityInsertionAdapter<ChatTable> {
  final ChatTableDaoImpl daoImpl;

  ChatTableInsertAdapter(ChatTableDaoImpl daoImpl, RoomDatabase __db) {
    super(__db);
    this.daoImpl = daoImpl;
  }

  @Override
  public String createQuery() {
    // With an id of 0, nullif turns the first placeholder into NULL and SQLite assigns a fresh id;
    // with an id of 42, any existing row 42 is replaced in full.
    return "INSERT OR REPLACE INTO `table_chat`(`id`,`conversation_id`,`remoteid`,`remotename`,`remoteavatar`,`time`,`type`,`text`,`fileurl`,`file`,`latlng`,`issend`,`interval`,`success`,`giftid`,`giftname`,`giftpic`,`giftcount`,`conver_type`,`groupname`,`grouppic`,`groupid`,`address`,`lat`,`lng`,`reviewcount`,`picid`,`picscreenshotid`,`isScreenshoted`,`ticket_id`,`roomnumber`,`valied`,`netimg`,`price`,`intro`,`btnname`,`extraname`,`validtime`,`userpageid`,`dynamicid`,`productid`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, ChatTable entity) {
    // The id is bound as it is, and the nullif in the SQL decides whether it becomes a new key.
    statement.bindLong(1, entity.id);
    // conversation_id is a foreign key to table_conversation, so a value with no matching
    // Conversation row can make the insert fail when SQLite enforces foreign keys.
    statement.bindLong(2, entity.conversation_id);
    // Each nullable string field is bound with bindNull rather than bindString when it is null, so
    // the column stores SQL NULL; the same pattern repeats for every String field below.
    if (entity.remoteid == null) {
      statement.bindNull(3);
    } else {
      statement.bindString(3, entity.remoteid);
    }
    if (entity.remotename == null) {
      statement.bindNull(4);
    } else {
      statement.bindString(4, entity.remotename);
    }
    if (entity.remoteavatar == null) {
      statement.bindNull(5);
    } else {
      statement.bindString(5, entity.remoteavatar);
    }
    // Primitive long and int fields cannot be null, so they go straight through bindLong.
    statement.bindLong(6, entity.time);
    statement.bindLong(7, entity.type);
    if (entity.text == null) {
      statement.bindNull(8);
    } else {
      statement.bindString(8, entity.text);
    }
    if (entity.fileurl == null) {
      statement.bindNull(9);
    } else {
      statement.bindString(9, entity.fileurl);
    }
    if (entity.file == null) {
      statement.bindNull(10);
    } else {
      statement.bindString(10, entity.file);
    }
    if (entity.latlng == null) {
      statement.bindNull(11);
    } else {
      statement.bindString(11, entity.latlng);
    }
    // SQLite has no boolean type, so true is stored as 1 and false as 0, and queries such as
    // issend != 1 rely on this encoding.
    final int _tmp;
    _tmp = entity.issend ? 1 : 0;
    statement.bindLong(12, _tmp);
    statement.bindLong(13, entity.interval);
    final int _tmp_1;
    // success is written the same way, so a new row whose flag was never cleared stores 1.
    _tmp_1 = entity.success ? 1 : 0;
    statement.bindLong(14, _tmp_1);
    if (entity.giftid == null) {
      statement.bindNull(15);
    } else {
      statement.bindString(15, entity.giftid);
    }
    if (entity.giftname == null) {
      statement.bindNull(16);
    } else {
      statement.bindString(16, entity.giftname);
    }
    if (entity.giftpic == null) {
      statement.bindNull(17);
    } else {
      statement.bindString(17, entity.giftpic);
    }
    if (entity.giftcount == null) {
      statement.bindNull(18);
    } else {
      statement.bindString(18, entity.giftcount);
    }
    // Position 19 must stay between giftcount at 18 and groupname at 20, mirroring the column
    // list.
    statement.bindLong(19, entity.conver_type);
    if (entity.groupname == null) {
      statement.bindNull(20);
    } else {
      statement.bindString(20, entity.groupname);
    }
    if (entity.grouppic == null) {
      statement.bindNull(21);
    } else {
      statement.bindString(21, entity.grouppic);
    }
    if (entity.groupid == null) {
      statement.bindNull(22);
    } else {
      statement.bindString(22, entity.groupid);
    }
    if (entity.address == null) {
      statement.bindNull(23);
    } else {
      statement.bindString(23, entity.address);
    }
    if (entity.lat == null) {
      statement.bindNull(24);
    } else {
      statement.bindString(24, entity.lat);
    }
    if (entity.lng == null) {
      statement.bindNull(25);
    } else {
      statement.bindString(25, entity.lng);
    }
    // Apart from isScreenshoted at 29, every field after reviewcount up to position 41 is a
    // string.
    statement.bindLong(26, entity.reviewcount);
    if (entity.picid == null) {
      statement.bindNull(27);
    } else {
      statement.bindString(27, entity.picid);
    }
    if (entity.picscreenshotid == null) {
      statement.bindNull(28);
    } else {
      statement.bindString(28, entity.picscreenshotid);
    }
    final int _tmp_2;
    // Converted to 1 or 0, like issend and success.
    _tmp_2 = entity.isScreenshoted ? 1 : 0;
    statement.bindLong(29, _tmp_2);
    if (entity.ticket_id == null) {
      statement.bindNull(30);
    } else {
      statement.bindString(30, entity.ticket_id);
    }
    if (entity.roomnumber == null) {
      statement.bindNull(31);
    } else {
      statement.bindString(31, entity.roomnumber);
    }
    if (entity.valied == null) {
      statement.bindNull(32);
    } else {
      statement.bindString(32, entity.valied);
    }
    if (entity.netimg == null) {
      statement.bindNull(33);
    } else {
      statement.bindString(33, entity.netimg);
    }
    if (entity.price == null) {
      statement.bindNull(34);
    } else {
      statement.bindString(34, entity.price);
    }
    if (entity.intro == null) {
      statement.bindNull(35);
    } else {
      statement.bindString(35, entity.intro);
    }
    if (entity.btnname == null) {
      statement.bindNull(36);
    } else {
      statement.bindString(36, entity.btnname);
    }
    if (entity.extraname == null) {
      statement.bindNull(37);
    } else {
      statement.bindString(37, entity.extraname);
    }
    if (entity.validtime == null) {
      statement.bindNull(38);
    } else {
      statement.bindString(38, entity.validtime);
    }
    if (entity.userpageid == null) {
      statement.bindNull(39);
    } else {
      statement.bindString(39, entity.userpageid);
    }
    if (entity.dynamicid == null) {
      statement.bindNull(40);
    } else {
      statement.bindString(40, entity.dynamicid);
    }
    // productid fills the last placeholder, 41, and the statement has exactly 41, so nothing is
    // left unbound.
    if (entity.productid == null) {
      statement.bindNull(41);
    } else {
      statement.bindString(41, entity.productid);
    }
  }
}
