package com.bratetix.smack.db.table;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;

/**
 * Overwrites all columns of the row whose id matches; OR REPLACE resolves any unique conflict by
 * removing the other row.
 */
class ChatTableUpdateAdapter extends EntityDeletionOrUpdateAdapter<ChatTable> {
  final ChatTableDaoImpl daoImpl;

  ChatTableUpdateAdapter(ChatTableDaoImpl daoImpl, RoomDatabase __db) {
    super(__db);
    this.daoImpl = daoImpl;
  }

  @Override
  public String createQuery() {
    // Forty-one SET slots plus one WHERE slot, so 42 parameters in all.
    return "UPDATE OR REPLACE `table_chat` SET `id` = ?,`conversation_id` = ?,`remoteid` = ?,`remotename` = ?,`remoteavatar` = ?,`time` = ?,`type` = ?,`text` = ?,`fileurl` = ?,`file` = ?,`latlng` = ?,`issend` = ?,`interval` = ?,`success` = ?,`giftid` = ?,`giftname` = ?,`giftpic` = ?,`giftcount` = ?,`conver_type` = ?,`groupname` = ?,`grouppic` = ?,`groupid` = ?,`address` = ?,`lat` = ?,`lng` = ?,`reviewcount` = ?,`picid` = ?,`picscreenshotid` = ?,`isScreenshoted` = ?,`ticket_id` = ?,`roomnumber` = ?,`valied` = ?,`netimg` = ?,`price` = ?,`intro` = ?,`btnname` = ?,`extraname` = ?,`validtime` = ?,`userpageid` = ?,`dynamicid` = ?,`productid` = ? WHERE `id` = ?";
  }

  @Override
  public void bind(a.j.a.h statement, ChatTable entity) {
    // The id is written back unchanged in slot 1; the WHERE match uses slot 42.
    statement.a(1, entity.id);
    statement.a(2, entity.conversation_id);
    if (entity.remoteid == null) {
      statement.e(3);
    } else {
      statement.a(3, entity.remoteid);
    }
    if (entity.remotename == null) {
      statement.e(4);
    } else {
      statement.a(4, entity.remotename);
    }
    if (entity.remoteavatar == null) {
      statement.e(5);
    } else {
      statement.a(5, entity.remoteavatar);
    }
    statement.a(6, entity.time);
    statement.a(7, entity.type);
    if (entity.text == null) {
      statement.e(8);
    } else {
      statement.a(8, entity.text);
    }
    if (entity.fileurl == null) {
      statement.e(9);
    } else {
      statement.a(9, entity.fileurl);
    }
    if (entity.file == null) {
      statement.e(10);
    } else {
      statement.a(10, entity.file);
    }
    if (entity.latlng == null) {
      statement.e(11);
    } else {
      statement.a(11, entity.latlng);
    }
    // Flags are stored as 1 or 0, matching the insert adapter.
    final int _tmp;
    _tmp = entity.issend ? 1 : 0;
    statement.a(12, _tmp);
    statement.a(13, entity.interval);
    final int _tmp_1;
    _tmp_1 = entity.success ? 1 : 0;
    statement.a(14, _tmp_1);
    if (entity.giftid == null) {
      statement.e(15);
    } else {
      statement.a(15, entity.giftid);
    }
    if (entity.giftname == null) {
      statement.e(16);
    } else {
      statement.a(16, entity.giftname);
    }
    if (entity.giftpic == null) {
      statement.e(17);
    } else {
      statement.a(17, entity.giftpic);
    }
    if (entity.giftcount == null) {
      statement.e(18);
    } else {
      statement.a(18, entity.giftcount);
    }
    statement.a(19, entity.conver_type);
    if (entity.groupname == null) {
      statement.e(20);
    } else {
      statement.a(20, entity.groupname);
    }
    if (entity.grouppic == null) {
      statement.e(21);
    } else {
      statement.a(21, entity.grouppic);
    }
    if (entity.groupid == null) {
      statement.e(22);
    } else {
      statement.a(22, entity.groupid);
    }
    if (entity.address == null) {
      statement.e(23);
    } else {
      statement.a(23, entity.address);
    }
    if (entity.lat == null) {
      statement.e(24);
    } else {
      statement.a(24, entity.lat);
    }
    if (entity.lng == null) {
      statement.e(25);
    } else {
      statement.a(25, entity.lng);
    }
    statement.a(26, entity.reviewcount);
    if (entity.picid == null) {
      statement.e(27);
    } else {
      statement.a(27, entity.picid);
    }
    if (entity.picscreenshotid == null) {
      statement.e(28);
    } else {
      statement.a(28, entity.picscreenshotid);
    }
    final int _tmp_2;
    _tmp_2 = entity.isScreenshoted ? 1 : 0;
    statement.a(29, _tmp_2);
    if (entity.ticket_id == null) {
      statement.e(30);
    } else {
      statement.a(30, entity.ticket_id);
    }
    if (entity.roomnumber == null) {
      statement.e(31);
    } else {
      statement.a(31, entity.roomnumber);
    }
    if (entity.valied == null) {
      statement.e(32);
    } else {
      statement.a(32, entity.valied);
    }
    if (entity.netimg == null) {
      statement.e(33);
    } else {
      statement.a(33, entity.netimg);
    }
    if (entity.price == null) {
      statement.e(34);
    } else {
      statement.a(34, entity.price);
    }
    if (entity.intro == null) {
      statement.e(35);
    } else {
      statement.a(35, entity.intro);
    }
    if (entity.btnname == null) {
      statement.e(36);
    } else {
      statement.a(36, entity.btnname);
    }
    if (entity.extraname == null) {
      statement.e(37);
    } else {
      statement.a(37, entity.extraname);
    }
    if (entity.validtime == null) {
      statement.e(38);
    } else {
      statement.a(38, entity.validtime);
    }
    if (entity.userpageid == null) {
      statement.e(39);
    } else {
      statement.a(39, entity.userpageid);
    }
    if (entity.dynamicid == null) {
      statement.e(40);
    } else {
      statement.a(40, entity.dynamicid);
    }
    if (entity.productid == null) {
      statement.e(41);
    } else {
      statement.a(41, entity.productid);
    }
    // The entity's own id selects the row; if it is 0 or absent, nothing is updated.
    statement.a(42, entity.id);
  }
}
