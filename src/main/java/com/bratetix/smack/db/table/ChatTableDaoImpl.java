/*
 * Reads and writes rows of the SQLite table table_chat through Room, mapping each row onto a
 * ChatTable whose fields mirror its columns. The three writes run a helper built in the
 * constructor inside a begin, mark-successful, end transaction, so an exception rolls the write
 * back. Each read binds its arguments to a pooled RoomSQLiteQuery, copies every column of each
 * result row into a fresh ChatTable by name, then closes the cursor and releases the query. Reads
 * keyed by groupid or remoteid page older rows newest first or fetch newer rows whose issend is
 * not 1, oldest first. Single-row lookups return null on no match.
 */
package com.bratetix.smack.db.table;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

/**
 * Apart from the helpers built in the constructor, instances hold no state between calls; each
 * read creates and disposes of its own query and cursor.
 */
public final class ChatTableDaoImpl implements ChatTableDao {
    /**
     * Every method goes through this handle: writes open and close transactions on it and reads
     * run their queries through it, so all work lands in the database the helpers were bound to.
     */
    private final RoomDatabase __db;

    /**
     * Holds the ChatTableUpdateAdapter instance; only update() calls it, passing the whole
     * ChatTable.
     */
    private final EntityDeletionOrUpdateAdapter __deletionAdapterOfChatTable;

    /**
     * Holds the ChatTableInsertAdapter instance; only insert() calls it, and its insertAndReturnId
     * result becomes the value insert returns.
     */
    private final EntityInsertionAdapter __insertionAdapterOfChatTable;

    /**
     * Holds one ChatTableDeleteAdapter statement that is reused across calls, so
     * deleteByConversation pairs every acquire with a release to hand the shared statement back
     * for the next call.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteByConversation;

    /**
     * Builds the three write helpers once, each given this DAO and the same database. The fields
     * are final and set only here, so the helpers exist before update, insert or
     * deleteByConversation can run.
     */
    public ChatTableDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfChatTable = new ChatTableInsertAdapter(this, __db);
        this.__deletionAdapterOfChatTable = new ChatTableUpdateAdapter(this, __db);
        this.__preparedStmtOfDeleteByConversation = new ChatTableDeleteAdapter(this, __db);
    }

    /**
     * Runs the update helper inside a transaction. The affected-row count that handle() reports is
     * dropped, so callers cannot tell from this method how many rows changed.
     */
    @Override
    public void update(ChatTable chatItem) {
        // The helper's write is committed only once setTransactionSuccessful has run. If update is
        // called inside an outer transaction, SQLite nesting makes this one join it, so the commit
        // waits for the outer end.
        this.__db.beginTransaction();
        try {
            this.__deletionAdapterOfChatTable.handle(chatItem);
            // Reached only if handle returned normally; an exception skips this mark, and
            // endTransaction in the finally block then rolls the change back before the exception
            // propagates.
            this.__db.setTransactionSuccessful();
        } finally {
            // Runs on both success and failure, so the transaction is always closed; leaving it
            // open would keep the connection inside a transaction for every later call.
            this.__db.endTransaction();
        }
    }

    /**
     * Inserts one row inside a transaction and returns the id that the insertion helper reports.
     */
    @Override
    public long insert(ChatTable chatItem) {
        this.__db.beginTransaction();
        try {
            // insertAndReturnId yields the new row's id; Android's executeInsert reports -1 when
            // no row was inserted, and that value would be passed straight through here.
            long _result = this.__insertionAdapterOfChatTable.insertAndReturnId(chatItem);
            this.__db.setTransactionSuccessful();
            // Returning from inside try still lets the finally block end and commit the
            // transaction before the id reaches the caller.
            return _result;
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Binds the given id to the shared helper statement, runs it in a transaction and returns how
     * many rows it changed.
     */
    @Override
    public int deleteByConversation(long conversationId) {
        // Takes the reusable compiled statement from the helper; the finally block hands it back
        // after the transaction ends.
        final SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteByConversation.acquire();
        this.__db.beginTransaction();
        try {
            int _argIndex = 1;
            // Binding position 1 overwrites whatever value an earlier call bound at that position
            // on this reused statement, so no stale argument carries over between calls.
            _stmt.bindLong(_argIndex, conversationId);
            // executeUpdateDelete reports the number of rows the statement changed; when nothing
            // matches it returns 0 rather than throwing.
            final int _result = _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
            return _result;
        } finally {
            // The transaction ends before the statement is released, so the statement goes back
            // only after its work has been committed or rolled back.
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteByConversation.release(_stmt);
        }
    }


    /**
     * Returns up to limit rows of one group whose time is strictly below the given bound, newest
     * first, so passing the time of the oldest row already held yields the next older page without
     * repeating that row.
     */
    @Override
    public List<ChatTable> getGroupRecent(String groupId, long time, int limit) {
        // Example: group rows at time 100, 200, 300 and 400, with time = 350 and limit = 2, give
        // the rows at 300 then 200; 400 fails time < 350 and 100 falls outside the limit. A row
        // whose time equals the bound is excluded.
        final String _sql = "SELECT * FROM table_chat WHERE groupid = ? AND time < ? ORDER BY time DESC LIMIT ?";
        // The pooled query is sized for three arguments, matching the placeholders in order:
        // groupid, time bound, limit.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        // A null groupId is bound as SQL NULL; since groupid = NULL is never true in SQL, the call
        // then returns an empty list, not rows whose groupid is null.
        if (groupId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, groupId);
        }
        _argIndex = 2;
        _statement.bindLong(_argIndex, time);
        _argIndex = 3;
        // limit widens to long for binding; SQLite treats LIMIT 0 as no rows and a negative LIMIT
        // as no upper bound, so limit = -1 returns every older row.
        _statement.bindLong(_argIndex, limit);
        // The read runs outside any transaction this DAO opens; the cursor is closed in the
        // finally block below even if mapping fails.
        final Cursor _cursor = __db.query(_statement);
        try {
            // Column positions are looked up by name once, before the loop, so every row reuses
            // them; getColumnIndexOrThrow throws IllegalArgumentException if the result lacks any
            // of these columns, before any row is read.
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfConversationId = _cursor.getColumnIndexOrThrow("conversation_id");
            final int _cursorIndexOfRemoteid = _cursor.getColumnIndexOrThrow("remoteid");
            final int _cursorIndexOfRemotename = _cursor.getColumnIndexOrThrow("remotename");
            final int _cursorIndexOfRemoteavatar = _cursor.getColumnIndexOrThrow("remoteavatar");
            final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
            final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
            final int _cursorIndexOfText = _cursor.getColumnIndexOrThrow("text");
            final int _cursorIndexOfFileUrl = _cursor.getColumnIndexOrThrow("fileurl");
            final int _cursorIndexOfLocFile = _cursor.getColumnIndexOrThrow("file");
            final int _cursorIndexOfLatLng = _cursor.getColumnIndexOrThrow("latlng");
            final int _cursorIndexOfIsSend = _cursor.getColumnIndexOrThrow("issend");
            final int _cursorIndexOfInterval = _cursor.getColumnIndexOrThrow("interval");
            final int _cursorIndexOfSuccess = _cursor.getColumnIndexOrThrow("success");
            final int _cursorIndexOfGiftid = _cursor.getColumnIndexOrThrow("giftid");
            final int _cursorIndexOfGiftname = _cursor.getColumnIndexOrThrow("giftname");
            final int _cursorIndexOfGiftpic = _cursor.getColumnIndexOrThrow("giftpic");
            final int _cursorIndexOfGiftcount = _cursor.getColumnIndexOrThrow("giftcount");
            final int _cursorIndexOfConverType = _cursor.getColumnIndexOrThrow("conver_type");
            final int _cursorIndexOfGroupname = _cursor.getColumnIndexOrThrow("groupname");
            final int _cursorIndexOfGrouppic = _cursor.getColumnIndexOrThrow("grouppic");
            final int _cursorIndexOfGroupid = _cursor.getColumnIndexOrThrow("groupid");
            final int _cursorIndexOfAddress = _cursor.getColumnIndexOrThrow("address");
            final int _cursorIndexOfLat = _cursor.getColumnIndexOrThrow("lat");
            final int _cursorIndexOfLng = _cursor.getColumnIndexOrThrow("lng");
            final int _cursorIndexOfReviewcount = _cursor.getColumnIndexOrThrow("reviewcount");
            final int _cursorIndexOfPicId = _cursor.getColumnIndexOrThrow("picid");
            final int _cursorIndexOfPicScreenShotid = _cursor.getColumnIndexOrThrow("picscreenshotid");
            final int _cursorIndexOfIsScreenshoted = _cursor.getColumnIndexOrThrow("isScreenshoted");
            final int _cursorIndexOfTicketId = _cursor.getColumnIndexOrThrow("ticket_id");
            final int _cursorIndexOfRoomnumber = _cursor.getColumnIndexOrThrow("roomnumber");
            final int _cursorIndexOfValied = _cursor.getColumnIndexOrThrow("valied");
            final int _cursorIndexOfNetImg = _cursor.getColumnIndexOrThrow("netimg");
            final int _cursorIndexOfPrice = _cursor.getColumnIndexOrThrow("price");
            final int _cursorIndexOfIntro = _cursor.getColumnIndexOrThrow("intro");
            final int _cursorIndexOfBtnname = _cursor.getColumnIndexOrThrow("btnname");
            final int _cursorIndexOfExtraname = _cursor.getColumnIndexOrThrow("extraname");
            final int _cursorIndexOfValidtime = _cursor.getColumnIndexOrThrow("validtime");
            final int _cursorIndexOfUserpageid = _cursor.getColumnIndexOrThrow("userpageid");
            final int _cursorIndexOfDynamicId = _cursor.getColumnIndexOrThrow("dynamicid");
            final int _cursorIndexOfProductId = _cursor.getColumnIndexOrThrow("productid");
            // getCount sizes the list to the number of result rows, at most limit when limit is
            // non-negative, so adding items never grows the backing array.
            final List<ChatTable> _result = new ArrayList<ChatTable>(_cursor.getCount());
            // The cursor starts before the first row, so moveToNext both advances and ends the
            // loop; an empty result skips the body and yields an empty list.
            while (_cursor.moveToNext()) {
                final ChatTable _item;
                // A fresh ChatTable per row keeps list entries independent; each field assigned
                // below replaces whatever value the new object started with.
                _item = new ChatTable();
                _item.id = _cursor.getLong(_cursorIndexOfId);
                // Numeric columns read with getLong or getInt land in primitive fields; what a
                // NULL column yields through these getters is left to the Cursor implementation.
                _item.conversation_id = _cursor.getLong(_cursorIndexOfConversationId);
                _item.remoteid = _cursor.getString(_cursorIndexOfRemoteid);
                _item.remotename = _cursor.getString(_cursorIndexOfRemotename);
                _item.remoteavatar = _cursor.getString(_cursorIndexOfRemoteavatar);
                _item.time = _cursor.getLong(_cursorIndexOfTime);
                _item.type = _cursor.getInt(_cursorIndexOfType);
                _item.text = _cursor.getString(_cursorIndexOfText);
                _item.fileurl = _cursor.getString(_cursorIndexOfFileUrl);
                _item.file = _cursor.getString(_cursorIndexOfLocFile);
                _item.latlng = _cursor.getString(_cursorIndexOfLatLng);
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsSend);
                // issend is stored as an integer and turned into a boolean by comparing with zero:
                // 0 gives false and any other value, such as 1 or 2, gives true.
                _item.issend = _tmp != 0;
                _item.interval = _cursor.getLong(_cursorIndexOfInterval);
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfSuccess);
                _item.success = _tmp_1 != 0;
                _item.giftid = _cursor.getString(_cursorIndexOfGiftid);
                _item.giftname = _cursor.getString(_cursorIndexOfGiftname);
                _item.giftpic = _cursor.getString(_cursorIndexOfGiftpic);
                _item.giftcount = _cursor.getString(_cursorIndexOfGiftcount);
                // conver_type is read as an int with no range check, so any stored integer comes
                // through unchanged.
                _item.conver_type = _cursor.getInt(_cursorIndexOfConverType);
                _item.groupname = _cursor.getString(_cursorIndexOfGroupname);
                _item.grouppic = _cursor.getString(_cursorIndexOfGrouppic);
                _item.groupid = _cursor.getString(_cursorIndexOfGroupid);
                _item.address = _cursor.getString(_cursorIndexOfAddress);
                _item.lat = _cursor.getString(_cursorIndexOfLat);
                _item.lng = _cursor.getString(_cursorIndexOfLng);
                _item.reviewcount = _cursor.getInt(_cursorIndexOfReviewcount);
                _item.picid = _cursor.getString(_cursorIndexOfPicId);
                _item.picscreenshotid = _cursor.getString(_cursorIndexOfPicScreenShotid);
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfIsScreenshoted);
                _item.isScreenshoted = _tmp_2 != 0;
                _item.ticket_id = _cursor.getString(_cursorIndexOfTicketId);
                _item.roomnumber = _cursor.getString(_cursorIndexOfRoomnumber);
                // valied, validtime and the other text columns are copied as raw strings, with no
                // parsing or validation in this mapping.
                _item.valied = _cursor.getString(_cursorIndexOfValied);
                _item.netimg = _cursor.getString(_cursorIndexOfNetImg);
                _item.price = _cursor.getString(_cursorIndexOfPrice);
                _item.intro = _cursor.getString(_cursorIndexOfIntro);
                _item.btnname = _cursor.getString(_cursorIndexOfBtnname);
                _item.extraname = _cursor.getString(_cursorIndexOfExtraname);
                _item.validtime = _cursor.getString(_cursorIndexOfValidtime);
                _item.userpageid = _cursor.getString(_cursorIndexOfUserpageid);
                _item.dynamicid = _cursor.getString(_cursorIndexOfDynamicId);
                _item.productid = _cursor.getString(_cursorIndexOfProductId);
                _result.add(_item);
            }
            // The list is never null: no matches give an empty list, and the rows keep the query's
            // newest-first order.
            return _result;
        } finally {
            // Closing the cursor before releasing the query returns the pooled RoomSQLiteQuery
            // only after nothing still reads through it; both steps run even when a column lookup
            // threw.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Loads every row of table_chat into memory at once, so cost grows with the table size;
     * nothing filters or caps the result.
     */
    @Override
    public List<ChatTable> getAll() {
        // Without ORDER BY, SQLite chooses the row order, so callers should not rely on insertion
        // or time order from this list.
        final String _sql = "SELECT * FROM table_chat";
        // Zero argument slots are reserved because the SQL has no placeholders; nothing is bound
        // before the query runs.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = __db.query(_statement);
        try {
            // These are the same by-name lookups as in the other reads; a renamed column in the
            // table makes every read fail at this point with an IllegalArgumentException.
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfConversationId = _cursor.getColumnIndexOrThrow("conversation_id");
            final int _cursorIndexOfRemoteid = _cursor.getColumnIndexOrThrow("remoteid");
            final int _cursorIndexOfRemotename = _cursor.getColumnIndexOrThrow("remotename");
            final int _cursorIndexOfRemoteavatar = _cursor.getColumnIndexOrThrow("remoteavatar");
            final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
            final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
            final int _cursorIndexOfText = _cursor.getColumnIndexOrThrow("text");
            final int _cursorIndexOfFileUrl = _cursor.getColumnIndexOrThrow("fileurl");
            final int _cursorIndexOfLocFile = _cursor.getColumnIndexOrThrow("file");
            final int _cursorIndexOfLatLng = _cursor.getColumnIndexOrThrow("latlng");
            final int _cursorIndexOfIsSend = _cursor.getColumnIndexOrThrow("issend");
            final int _cursorIndexOfInterval = _cursor.getColumnIndexOrThrow("interval");
            final int _cursorIndexOfSuccess = _cursor.getColumnIndexOrThrow("success");
            final int _cursorIndexOfGiftid = _cursor.getColumnIndexOrThrow("giftid");
            final int _cursorIndexOfGiftname = _cursor.getColumnIndexOrThrow("giftname");
            final int _cursorIndexOfGiftpic = _cursor.getColumnIndexOrThrow("giftpic");
            final int _cursorIndexOfGiftcount = _cursor.getColumnIndexOrThrow("giftcount");
            final int _cursorIndexOfConverType = _cursor.getColumnIndexOrThrow("conver_type");
            final int _cursorIndexOfGroupname = _cursor.getColumnIndexOrThrow("groupname");
            final int _cursorIndexOfGrouppic = _cursor.getColumnIndexOrThrow("grouppic");
            final int _cursorIndexOfGroupid = _cursor.getColumnIndexOrThrow("groupid");
            final int _cursorIndexOfAddress = _cursor.getColumnIndexOrThrow("address");
            final int _cursorIndexOfLat = _cursor.getColumnIndexOrThrow("lat");
            final int _cursorIndexOfLng = _cursor.getColumnIndexOrThrow("lng");
            final int _cursorIndexOfReviewcount = _cursor.getColumnIndexOrThrow("reviewcount");
            final int _cursorIndexOfPicId = _cursor.getColumnIndexOrThrow("picid");
            final int _cursorIndexOfPicScreenShotid = _cursor.getColumnIndexOrThrow("picscreenshotid");
            final int _cursorIndexOfIsScreenshoted = _cursor.getColumnIndexOrThrow("isScreenshoted");
            final int _cursorIndexOfTicketId = _cursor.getColumnIndexOrThrow("ticket_id");
            final int _cursorIndexOfRoomnumber = _cursor.getColumnIndexOrThrow("roomnumber");
            final int _cursorIndexOfValied = _cursor.getColumnIndexOrThrow("valied");
            final int _cursorIndexOfNetImg = _cursor.getColumnIndexOrThrow("netimg");
            final int _cursorIndexOfPrice = _cursor.getColumnIndexOrThrow("price");
            final int _cursorIndexOfIntro = _cursor.getColumnIndexOrThrow("intro");
            final int _cursorIndexOfBtnname = _cursor.getColumnIndexOrThrow("btnname");
            final int _cursorIndexOfExtraname = _cursor.getColumnIndexOrThrow("extraname");
            final int _cursorIndexOfValidtime = _cursor.getColumnIndexOrThrow("validtime");
            final int _cursorIndexOfUserpageid = _cursor.getColumnIndexOrThrow("userpageid");
            final int _cursorIndexOfDynamicId = _cursor.getColumnIndexOrThrow("dynamicid");
            final int _cursorIndexOfProductId = _cursor.getColumnIndexOrThrow("productid");
            // An empty table gives a zero-sized list, and the loop body never runs.
            final List<ChatTable> _result = new ArrayList<ChatTable>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final ChatTable _item;
                _item = new ChatTable();
                _item.id = _cursor.getLong(_cursorIndexOfId);
                _item.conversation_id = _cursor.getLong(_cursorIndexOfConversationId);
                _item.remoteid = _cursor.getString(_cursorIndexOfRemoteid);
                _item.remotename = _cursor.getString(_cursorIndexOfRemotename);
                _item.remoteavatar = _cursor.getString(_cursorIndexOfRemoteavatar);
                _item.time = _cursor.getLong(_cursorIndexOfTime);
                _item.type = _cursor.getInt(_cursorIndexOfType);
                _item.text = _cursor.getString(_cursorIndexOfText);
                _item.fileurl = _cursor.getString(_cursorIndexOfFileUrl);
                _item.file = _cursor.getString(_cursorIndexOfLocFile);
                _item.latlng = _cursor.getString(_cursorIndexOfLatLng);
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsSend);
                // 0 maps to false and any non-zero integer to true, so whoever writes rows must
                // store 0 or non-zero for the flag to read back as intended.
                _item.issend = _tmp != 0;
                _item.interval = _cursor.getLong(_cursorIndexOfInterval);
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfSuccess);
                // success uses the same comparison with zero: a stored 0 reads back as false and
                // any other integer as true.
                _item.success = _tmp_1 != 0;
                _item.giftid = _cursor.getString(_cursorIndexOfGiftid);
                _item.giftname = _cursor.getString(_cursorIndexOfGiftname);
                _item.giftpic = _cursor.getString(_cursorIndexOfGiftpic);
                _item.giftcount = _cursor.getString(_cursorIndexOfGiftcount);
                _item.conver_type = _cursor.getInt(_cursorIndexOfConverType);
                _item.groupname = _cursor.getString(_cursorIndexOfGroupname);
                _item.grouppic = _cursor.getString(_cursorIndexOfGrouppic);
                _item.groupid = _cursor.getString(_cursorIndexOfGroupid);
                _item.address = _cursor.getString(_cursorIndexOfAddress);
                _item.lat = _cursor.getString(_cursorIndexOfLat);
                _item.lng = _cursor.getString(_cursorIndexOfLng);
                _item.reviewcount = _cursor.getInt(_cursorIndexOfReviewcount);
                _item.picid = _cursor.getString(_cursorIndexOfPicId);
                _item.picscreenshotid = _cursor.getString(_cursorIndexOfPicScreenShotid);
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfIsScreenshoted);
                _item.isScreenshoted = _tmp_2 != 0;
                _item.ticket_id = _cursor.getString(_cursorIndexOfTicketId);
                _item.roomnumber = _cursor.getString(_cursorIndexOfRoomnumber);
                _item.valied = _cursor.getString(_cursorIndexOfValied);
                _item.netimg = _cursor.getString(_cursorIndexOfNetImg);
                _item.price = _cursor.getString(_cursorIndexOfPrice);
                _item.intro = _cursor.getString(_cursorIndexOfIntro);
                _item.btnname = _cursor.getString(_cursorIndexOfBtnname);
                _item.extraname = _cursor.getString(_cursorIndexOfExtraname);
                _item.validtime = _cursor.getString(_cursorIndexOfValidtime);
                _item.userpageid = _cursor.getString(_cursorIndexOfUserpageid);
                _item.dynamicid = _cursor.getString(_cursorIndexOfDynamicId);
                _item.productid = _cursor.getString(_cursorIndexOfProductId);
                _result.add(_item);
            }
            // Returns the filled list, whose size equals the number of rows in the table when the
            // query ran.
            return _result;
        } finally {
            // Runs even if a mapping line throws, so neither the cursor nor the pooled query is
            // left open on error.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns every row of one group newer than the given time whose issend is not 1, oldest
     * first, with no cap on the count.
     */
    @Override
    public List<ChatTable> getGroupNewer(String groupId, long time) {
        // Example: group rows at 100 (issend 0), 200 (issend 1), 300 (issend 0) and 400 (issend
        // NULL) with time = 100 give only 300. 100 fails the strict time > 100, 200 is filtered by
        // issend, and NULL != 1 is not true in SQL, so 400 drops too. ORDER BY time sorts
        // ascending by default.
        final String _sql = "SELECT * FROM table_chat WHERE groupid = ? AND time > ? AND issend != 1 ORDER BY time";
        // Two argument slots for the two placeholders; unlike the older-page query there is no
        // LIMIT, so only the data bounds the size of the list.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        // A null groupId again binds NULL and matches nothing, giving an empty list.
        if (groupId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, groupId);
        }
        _argIndex = 2;
        // Because the comparison is strict, passing the time of the newest row already held skips
        // that row itself.
        _statement.bindLong(_argIndex, time);
        final Cursor _cursor = __db.query(_statement);
        try {
            // Column lookups precede the loop, so a schema mismatch fails before any ChatTable is
            // built.
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfConversationId = _cursor.getColumnIndexOrThrow("conversation_id");
            final int _cursorIndexOfRemoteid = _cursor.getColumnIndexOrThrow("remoteid");
            final int _cursorIndexOfRemotename = _cursor.getColumnIndexOrThrow("remotename");
            final int _cursorIndexOfRemoteavatar = _cursor.getColumnIndexOrThrow("remoteavatar");
            final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
            final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
            final int _cursorIndexOfText = _cursor.getColumnIndexOrThrow("text");
            final int _cursorIndexOfFileUrl = _cursor.getColumnIndexOrThrow("fileurl");
            final int _cursorIndexOfLocFile = _cursor.getColumnIndexOrThrow("file");
            final int _cursorIndexOfLatLng = _cursor.getColumnIndexOrThrow("latlng");
            final int _cursorIndexOfIsSend = _cursor.getColumnIndexOrThrow("issend");
            final int _cursorIndexOfInterval = _cursor.getColumnIndexOrThrow("interval");
            final int _cursorIndexOfSuccess = _cursor.getColumnIndexOrThrow("success");
            final int _cursorIndexOfGiftid = _cursor.getColumnIndexOrThrow("giftid");
            final int _cursorIndexOfGiftname = _cursor.getColumnIndexOrThrow("giftname");
            final int _cursorIndexOfGiftpic = _cursor.getColumnIndexOrThrow("giftpic");
            final int _cursorIndexOfGiftcount = _cursor.getColumnIndexOrThrow("giftcount");
            final int _cursorIndexOfConverType = _cursor.getColumnIndexOrThrow("conver_type");
            final int _cursorIndexOfGroupname = _cursor.getColumnIndexOrThrow("groupname");
            final int _cursorIndexOfGrouppic = _cursor.getColumnIndexOrThrow("grouppic");
            final int _cursorIndexOfGroupid = _cursor.getColumnIndexOrThrow("groupid");
            final int _cursorIndexOfAddress = _cursor.getColumnIndexOrThrow("address");
            final int _cursorIndexOfLat = _cursor.getColumnIndexOrThrow("lat");
            final int _cursorIndexOfLng = _cursor.getColumnIndexOrThrow("lng");
            final int _cursorIndexOfReviewcount = _cursor.getColumnIndexOrThrow("reviewcount");
            final int _cursorIndexOfPicId = _cursor.getColumnIndexOrThrow("picid");
            final int _cursorIndexOfPicScreenShotid = _cursor.getColumnIndexOrThrow("picscreenshotid");
            final int _cursorIndexOfIsScreenshoted = _cursor.getColumnIndexOrThrow("isScreenshoted");
            final int _cursorIndexOfTicketId = _cursor.getColumnIndexOrThrow("ticket_id");
            final int _cursorIndexOfRoomnumber = _cursor.getColumnIndexOrThrow("roomnumber");
            final int _cursorIndexOfValied = _cursor.getColumnIndexOrThrow("valied");
            final int _cursorIndexOfNetImg = _cursor.getColumnIndexOrThrow("netimg");
            final int _cursorIndexOfPrice = _cursor.getColumnIndexOrThrow("price");
            final int _cursorIndexOfIntro = _cursor.getColumnIndexOrThrow("intro");
            final int _cursorIndexOfBtnname = _cursor.getColumnIndexOrThrow("btnname");
            final int _cursorIndexOfExtraname = _cursor.getColumnIndexOrThrow("extraname");
            final int _cursorIndexOfValidtime = _cursor.getColumnIndexOrThrow("validtime");
            final int _cursorIndexOfUserpageid = _cursor.getColumnIndexOrThrow("userpageid");
            final int _cursorIndexOfDynamicId = _cursor.getColumnIndexOrThrow("dynamicid");
            final int _cursorIndexOfProductId = _cursor.getColumnIndexOrThrow("productid");
            final List<ChatTable> _result = new ArrayList<ChatTable>(_cursor.getCount());
            // Rows arrive in ascending time order and are appended in that order.
            while (_cursor.moveToNext()) {
                final ChatTable _item;
                _item = new ChatTable();
                _item.id = _cursor.getLong(_cursorIndexOfId);
                _item.conversation_id = _cursor.getLong(_cursorIndexOfConversationId);
                _item.remoteid = _cursor.getString(_cursorIndexOfRemoteid);
                _item.remotename = _cursor.getString(_cursorIndexOfRemotename);
                _item.remoteavatar = _cursor.getString(_cursorIndexOfRemoteavatar);
                _item.time = _cursor.getLong(_cursorIndexOfTime);
                _item.type = _cursor.getInt(_cursorIndexOfType);
                _item.text = _cursor.getString(_cursorIndexOfText);
                _item.fileurl = _cursor.getString(_cursorIndexOfFileUrl);
                _item.file = _cursor.getString(_cursorIndexOfLocFile);
                _item.latlng = _cursor.getString(_cursorIndexOfLatLng);
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsSend);
                // The SQL drops rows whose issend is 1, so a row reading true here stored some
                // other non-zero value, for example 2; rows storing 0 read back false.
                _item.issend = _tmp != 0;
                _item.interval = _cursor.getLong(_cursorIndexOfInterval);
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfSuccess);
                _item.success = _tmp_1 != 0;
                _item.giftid = _cursor.getString(_cursorIndexOfGiftid);
                _item.giftname = _cursor.getString(_cursorIndexOfGiftname);
                _item.giftpic = _cursor.getString(_cursorIndexOfGiftpic);
                _item.giftcount = _cursor.getString(_cursorIndexOfGiftcount);
                _item.conver_type = _cursor.getInt(_cursorIndexOfConverType);
                _item.groupname = _cursor.getString(_cursorIndexOfGroupname);
                _item.grouppic = _cursor.getString(_cursorIndexOfGrouppic);
                _item.groupid = _cursor.getString(_cursorIndexOfGroupid);
                _item.address = _cursor.getString(_cursorIndexOfAddress);
                _item.lat = _cursor.getString(_cursorIndexOfLat);
                _item.lng = _cursor.getString(_cursorIndexOfLng);
                _item.reviewcount = _cursor.getInt(_cursorIndexOfReviewcount);
                _item.picid = _cursor.getString(_cursorIndexOfPicId);
                _item.picscreenshotid = _cursor.getString(_cursorIndexOfPicScreenShotid);
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfIsScreenshoted);
                _item.isScreenshoted = _tmp_2 != 0;
                _item.ticket_id = _cursor.getString(_cursorIndexOfTicketId);
                _item.roomnumber = _cursor.getString(_cursorIndexOfRoomnumber);
                _item.valied = _cursor.getString(_cursorIndexOfValied);
                _item.netimg = _cursor.getString(_cursorIndexOfNetImg);
                _item.price = _cursor.getString(_cursorIndexOfPrice);
                _item.intro = _cursor.getString(_cursorIndexOfIntro);
                _item.btnname = _cursor.getString(_cursorIndexOfBtnname);
                _item.extraname = _cursor.getString(_cursorIndexOfExtraname);
                _item.validtime = _cursor.getString(_cursorIndexOfValidtime);
                _item.userpageid = _cursor.getString(_cursorIndexOfUserpageid);
                _item.dynamicid = _cursor.getString(_cursorIndexOfDynamicId);
                _item.productid = _cursor.getString(_cursorIndexOfProductId);
                _result.add(_item);
            }
            // Possibly empty, never null, oldest row first.
            return _result;
        } finally {
            // Cleanup matches the other reads: close the cursor, then hand the pooled query back.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Finds one row by remoteid, or returns null when none matches.
     */
    @Override
    public ChatTable getByRemoteId(String remoteId) {
        // LIMIT 1 without ORDER BY: if several rows share the remoteid, SQLite decides which one
        // comes back, so callers get some matching row, not necessarily the newest.
        final String _sql = "SELECT * FROM table_chat WHERE remoteid = ? LIMIT 1";
        // One argument slot for the single remoteid placeholder.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // Passing null binds SQL NULL, and remoteid = NULL never matches, so the method returns
        // null rather than a row whose remoteid is null.
        if (remoteId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, remoteId);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            // Columns are resolved even when the result turns out empty, so a missing column
            // throws before a null result could be returned.
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfConversationId = _cursor.getColumnIndexOrThrow("conversation_id");
            final int _cursorIndexOfRemoteid = _cursor.getColumnIndexOrThrow("remoteid");
            final int _cursorIndexOfRemotename = _cursor.getColumnIndexOrThrow("remotename");
            final int _cursorIndexOfRemoteavatar = _cursor.getColumnIndexOrThrow("remoteavatar");
            final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
            final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
            final int _cursorIndexOfText = _cursor.getColumnIndexOrThrow("text");
            final int _cursorIndexOfFileUrl = _cursor.getColumnIndexOrThrow("fileurl");
            final int _cursorIndexOfLocFile = _cursor.getColumnIndexOrThrow("file");
            final int _cursorIndexOfLatLng = _cursor.getColumnIndexOrThrow("latlng");
            final int _cursorIndexOfIsSend = _cursor.getColumnIndexOrThrow("issend");
            final int _cursorIndexOfInterval = _cursor.getColumnIndexOrThrow("interval");
            final int _cursorIndexOfSuccess = _cursor.getColumnIndexOrThrow("success");
            final int _cursorIndexOfGiftid = _cursor.getColumnIndexOrThrow("giftid");
            final int _cursorIndexOfGiftname = _cursor.getColumnIndexOrThrow("giftname");
            final int _cursorIndexOfGiftpic = _cursor.getColumnIndexOrThrow("giftpic");
            final int _cursorIndexOfGiftcount = _cursor.getColumnIndexOrThrow("giftcount");
            final int _cursorIndexOfConverType = _cursor.getColumnIndexOrThrow("conver_type");
            final int _cursorIndexOfGroupname = _cursor.getColumnIndexOrThrow("groupname");
            final int _cursorIndexOfGrouppic = _cursor.getColumnIndexOrThrow("grouppic");
            final int _cursorIndexOfGroupid = _cursor.getColumnIndexOrThrow("groupid");
            final int _cursorIndexOfAddress = _cursor.getColumnIndexOrThrow("address");
            final int _cursorIndexOfLat = _cursor.getColumnIndexOrThrow("lat");
            final int _cursorIndexOfLng = _cursor.getColumnIndexOrThrow("lng");
            final int _cursorIndexOfReviewcount = _cursor.getColumnIndexOrThrow("reviewcount");
            final int _cursorIndexOfPicId = _cursor.getColumnIndexOrThrow("picid");
            final int _cursorIndexOfPicScreenShotid = _cursor.getColumnIndexOrThrow("picscreenshotid");
            final int _cursorIndexOfIsScreenshoted = _cursor.getColumnIndexOrThrow("isScreenshoted");
            final int _cursorIndexOfTicketId = _cursor.getColumnIndexOrThrow("ticket_id");
            final int _cursorIndexOfRoomnumber = _cursor.getColumnIndexOrThrow("roomnumber");
            final int _cursorIndexOfValied = _cursor.getColumnIndexOrThrow("valied");
            final int _cursorIndexOfNetImg = _cursor.getColumnIndexOrThrow("netimg");
            final int _cursorIndexOfPrice = _cursor.getColumnIndexOrThrow("price");
            final int _cursorIndexOfIntro = _cursor.getColumnIndexOrThrow("intro");
            final int _cursorIndexOfBtnname = _cursor.getColumnIndexOrThrow("btnname");
            final int _cursorIndexOfExtraname = _cursor.getColumnIndexOrThrow("extraname");
            final int _cursorIndexOfValidtime = _cursor.getColumnIndexOrThrow("validtime");
            final int _cursorIndexOfUserpageid = _cursor.getColumnIndexOrThrow("userpageid");
            final int _cursorIndexOfDynamicId = _cursor.getColumnIndexOrThrow("dynamicid");
            final int _cursorIndexOfProductId = _cursor.getColumnIndexOrThrow("productid");
            // Declared final and assigned on exactly one branch below, so the compiler checks that
            // every path sets it, either to the mapped row or to null.
            final ChatTable _result;
            // moveToFirst returns false for an empty cursor, which is the only route to a null
            // result; with LIMIT 1, at most one row ever needs mapping.
            if (_cursor.moveToFirst()) {
                _result = new ChatTable();
                _result.id = _cursor.getLong(_cursorIndexOfId);
                _result.conversation_id = _cursor.getLong(_cursorIndexOfConversationId);
                _result.remoteid = _cursor.getString(_cursorIndexOfRemoteid);
                _result.remotename = _cursor.getString(_cursorIndexOfRemotename);
                _result.remoteavatar = _cursor.getString(_cursorIndexOfRemoteavatar);
                _result.time = _cursor.getLong(_cursorIndexOfTime);
                _result.type = _cursor.getInt(_cursorIndexOfType);
                _result.text = _cursor.getString(_cursorIndexOfText);
                _result.fileurl = _cursor.getString(_cursorIndexOfFileUrl);
                _result.file = _cursor.getString(_cursorIndexOfLocFile);
                _result.latlng = _cursor.getString(_cursorIndexOfLatLng);
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsSend);
                // Zero versus non-zero conversion as in the list reads: 0 becomes false, any other
                // integer true.
                _result.issend = _tmp != 0;
                _result.interval = _cursor.getLong(_cursorIndexOfInterval);
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfSuccess);
                _result.success = _tmp_1 != 0;
                _result.giftid = _cursor.getString(_cursorIndexOfGiftid);
                _result.giftname = _cursor.getString(_cursorIndexOfGiftname);
                _result.giftpic = _cursor.getString(_cursorIndexOfGiftpic);
                _result.giftcount = _cursor.getString(_cursorIndexOfGiftcount);
                _result.conver_type = _cursor.getInt(_cursorIndexOfConverType);
                _result.groupname = _cursor.getString(_cursorIndexOfGroupname);
                _result.grouppic = _cursor.getString(_cursorIndexOfGrouppic);
                _result.groupid = _cursor.getString(_cursorIndexOfGroupid);
                _result.address = _cursor.getString(_cursorIndexOfAddress);
                _result.lat = _cursor.getString(_cursorIndexOfLat);
                _result.lng = _cursor.getString(_cursorIndexOfLng);
                _result.reviewcount = _cursor.getInt(_cursorIndexOfReviewcount);
                // picid is read here as a string, separate from the integer id column.
                _result.picid = _cursor.getString(_cursorIndexOfPicId);
                _result.picscreenshotid = _cursor.getString(_cursorIndexOfPicScreenShotid);
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfIsScreenshoted);
                _result.isScreenshoted = _tmp_2 != 0;
                _result.ticket_id = _cursor.getString(_cursorIndexOfTicketId);
                _result.roomnumber = _cursor.getString(_cursorIndexOfRoomnumber);
                _result.valied = _cursor.getString(_cursorIndexOfValied);
                _result.netimg = _cursor.getString(_cursorIndexOfNetImg);
                _result.price = _cursor.getString(_cursorIndexOfPrice);
                _result.intro = _cursor.getString(_cursorIndexOfIntro);
                _result.btnname = _cursor.getString(_cursorIndexOfBtnname);
                _result.extraname = _cursor.getString(_cursorIndexOfExtraname);
                _result.validtime = _cursor.getString(_cursorIndexOfValidtime);
                _result.userpageid = _cursor.getString(_cursorIndexOfUserpageid);
                _result.dynamicid = _cursor.getString(_cursorIndexOfDynamicId);
                _result.productid = _cursor.getString(_cursorIndexOfProductId);
            } else {
                // No matching row, so callers must handle null.
                _result = null;
            }
            return _result;
        } finally {
            // Cleanup runs after the return value is computed, on both the found and the not-found
            // path.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Looks up one row by the integer id column, binding the long argument; the picid column is
     * only read into the result, not filtered on.
     */
    @Override
    public ChatTable getByPicId(long id) {
        // id is compared for equality, and LIMIT 1 caps the cursor at one row, so if more than one
        // row had this id only one would be mapped.
        final String _sql = "SELECT * FROM table_chat WHERE id = ? LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // The argument is a primitive long, so no null branch is needed before binding, unlike the
        // string lookups.
        _statement.bindLong(_argIndex, id);
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfConversationId = _cursor.getColumnIndexOrThrow("conversation_id");
            final int _cursorIndexOfRemoteid = _cursor.getColumnIndexOrThrow("remoteid");
            final int _cursorIndexOfRemotename = _cursor.getColumnIndexOrThrow("remotename");
            final int _cursorIndexOfRemoteavatar = _cursor.getColumnIndexOrThrow("remoteavatar");
            final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
            final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
            final int _cursorIndexOfText = _cursor.getColumnIndexOrThrow("text");
            final int _cursorIndexOfFileUrl = _cursor.getColumnIndexOrThrow("fileurl");
            final int _cursorIndexOfLocFile = _cursor.getColumnIndexOrThrow("file");
            final int _cursorIndexOfLatLng = _cursor.getColumnIndexOrThrow("latlng");
            final int _cursorIndexOfIsSend = _cursor.getColumnIndexOrThrow("issend");
            final int _cursorIndexOfInterval = _cursor.getColumnIndexOrThrow("interval");
            final int _cursorIndexOfSuccess = _cursor.getColumnIndexOrThrow("success");
            final int _cursorIndexOfGiftid = _cursor.getColumnIndexOrThrow("giftid");
            final int _cursorIndexOfGiftname = _cursor.getColumnIndexOrThrow("giftname");
            final int _cursorIndexOfGiftpic = _cursor.getColumnIndexOrThrow("giftpic");
            final int _cursorIndexOfGiftcount = _cursor.getColumnIndexOrThrow("giftcount");
            final int _cursorIndexOfConverType = _cursor.getColumnIndexOrThrow("conver_type");
            final int _cursorIndexOfGroupname = _cursor.getColumnIndexOrThrow("groupname");
            final int _cursorIndexOfGrouppic = _cursor.getColumnIndexOrThrow("grouppic");
            final int _cursorIndexOfGroupid = _cursor.getColumnIndexOrThrow("groupid");
            final int _cursorIndexOfAddress = _cursor.getColumnIndexOrThrow("address");
            final int _cursorIndexOfLat = _cursor.getColumnIndexOrThrow("lat");
            final int _cursorIndexOfLng = _cursor.getColumnIndexOrThrow("lng");
            final int _cursorIndexOfReviewcount = _cursor.getColumnIndexOrThrow("reviewcount");
            final int _cursorIndexOfPicId = _cursor.getColumnIndexOrThrow("picid");
            final int _cursorIndexOfPicScreenShotid = _cursor.getColumnIndexOrThrow("picscreenshotid");
            final int _cursorIndexOfIsScreenshoted = _cursor.getColumnIndexOrThrow("isScreenshoted");
            final int _cursorIndexOfTicketId = _cursor.getColumnIndexOrThrow("ticket_id");
            final int _cursorIndexOfRoomnumber = _cursor.getColumnIndexOrThrow("roomnumber");
            final int _cursorIndexOfValied = _cursor.getColumnIndexOrThrow("valied");
            final int _cursorIndexOfNetImg = _cursor.getColumnIndexOrThrow("netimg");
            final int _cursorIndexOfPrice = _cursor.getColumnIndexOrThrow("price");
            final int _cursorIndexOfIntro = _cursor.getColumnIndexOrThrow("intro");
            final int _cursorIndexOfBtnname = _cursor.getColumnIndexOrThrow("btnname");
            final int _cursorIndexOfExtraname = _cursor.getColumnIndexOrThrow("extraname");
            final int _cursorIndexOfValidtime = _cursor.getColumnIndexOrThrow("validtime");
            final int _cursorIndexOfUserpageid = _cursor.getColumnIndexOrThrow("userpageid");
            final int _cursorIndexOfDynamicId = _cursor.getColumnIndexOrThrow("dynamicid");
            final int _cursorIndexOfProductId = _cursor.getColumnIndexOrThrow("productid");
            final ChatTable _result;
            // An id that matches nothing gives an empty cursor, so moveToFirst fails and the
            // method returns null.
            if (_cursor.moveToFirst()) {
                _result = new ChatTable();
                _result.id = _cursor.getLong(_cursorIndexOfId);
                _result.conversation_id = _cursor.getLong(_cursorIndexOfConversationId);
                _result.remoteid = _cursor.getString(_cursorIndexOfRemoteid);
                _result.remotename = _cursor.getString(_cursorIndexOfRemotename);
                _result.remoteavatar = _cursor.getString(_cursorIndexOfRemoteavatar);
                _result.time = _cursor.getLong(_cursorIndexOfTime);
                _result.type = _cursor.getInt(_cursorIndexOfType);
                _result.text = _cursor.getString(_cursorIndexOfText);
                _result.fileurl = _cursor.getString(_cursorIndexOfFileUrl);
                _result.file = _cursor.getString(_cursorIndexOfLocFile);
                _result.latlng = _cursor.getString(_cursorIndexOfLatLng);
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsSend);
                _result.issend = _tmp != 0;
                _result.interval = _cursor.getLong(_cursorIndexOfInterval);
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfSuccess);
                _result.success = _tmp_1 != 0;
                _result.giftid = _cursor.getString(_cursorIndexOfGiftid);
                _result.giftname = _cursor.getString(_cursorIndexOfGiftname);
                _result.giftpic = _cursor.getString(_cursorIndexOfGiftpic);
                _result.giftcount = _cursor.getString(_cursorIndexOfGiftcount);
                _result.conver_type = _cursor.getInt(_cursorIndexOfConverType);
                _result.groupname = _cursor.getString(_cursorIndexOfGroupname);
                _result.grouppic = _cursor.getString(_cursorIndexOfGrouppic);
                _result.groupid = _cursor.getString(_cursorIndexOfGroupid);
                _result.address = _cursor.getString(_cursorIndexOfAddress);
                _result.lat = _cursor.getString(_cursorIndexOfLat);
                _result.lng = _cursor.getString(_cursorIndexOfLng);
                _result.reviewcount = _cursor.getInt(_cursorIndexOfReviewcount);
                // picid is copied as text; this method never compares it with the argument.
                _result.picid = _cursor.getString(_cursorIndexOfPicId);
                _result.picscreenshotid = _cursor.getString(_cursorIndexOfPicScreenShotid);
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfIsScreenshoted);
                _result.isScreenshoted = _tmp_2 != 0;
                _result.ticket_id = _cursor.getString(_cursorIndexOfTicketId);
                _result.roomnumber = _cursor.getString(_cursorIndexOfRoomnumber);
                _result.valied = _cursor.getString(_cursorIndexOfValied);
                _result.netimg = _cursor.getString(_cursorIndexOfNetImg);
                _result.price = _cursor.getString(_cursorIndexOfPrice);
                _result.intro = _cursor.getString(_cursorIndexOfIntro);
                _result.btnname = _cursor.getString(_cursorIndexOfBtnname);
                _result.extraname = _cursor.getString(_cursorIndexOfExtraname);
                _result.validtime = _cursor.getString(_cursorIndexOfValidtime);
                _result.userpageid = _cursor.getString(_cursorIndexOfUserpageid);
                _result.dynamicid = _cursor.getString(_cursorIndexOfDynamicId);
                _result.productid = _cursor.getString(_cursorIndexOfProductId);
            } else {
                _result = null;
            }
            // Either the mapped row or null.
            return _result;
        } finally {
            // Closing happens on every exit, including one caused by getColumnIndexOrThrow.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * The remoteid counterpart of getGroupRecent: up to limit rows for one remoteid whose time is
     * strictly below the bound, newest first.
     */
    @Override
    public List<ChatTable> getRecentByRemoteId(String remoteId, long time, int limit) {
        // Example: rows for the remoteid at 10, 20, 30, 40 and 50 with time = 45 and limit = 3
        // yield 40, 30, 20; calling again with time = 20 yields only 10, so passing each page's
        // last time walks backwards without overlap.
        final String _sql = "SELECT * FROM table_chat WHERE remoteid = ? AND time < ? ORDER BY time DESC LIMIT ?";
        // Three slots, remoteid, time bound and limit, in placeholder order; the _argIndex values
        // below must stay in that order.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        // A null remoteId binds NULL, and since NULL never equals anything in SQL, the result is
        // an empty list.
        if (remoteId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, remoteId);
        }
        _argIndex = 2;
        _statement.bindLong(_argIndex, time);
        _argIndex = 3;
        // Binding limit as a parameter rather than placing it in the SQL text keeps that text
        // fixed whatever limit is passed.
        _statement.bindLong(_argIndex, limit);
        // SQLite returns the rows already sorted and capped, so the loop below only maps them.
        final Cursor _cursor = __db.query(_statement);
        try {
            // A missing column raises IllegalArgumentException here, and the finally block still
            // closes the cursor and releases the query.
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfConversationId = _cursor.getColumnIndexOrThrow("conversation_id");
            final int _cursorIndexOfRemoteid = _cursor.getColumnIndexOrThrow("remoteid");
            final int _cursorIndexOfRemotename = _cursor.getColumnIndexOrThrow("remotename");
            final int _cursorIndexOfRemoteavatar = _cursor.getColumnIndexOrThrow("remoteavatar");
            final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
            final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
            final int _cursorIndexOfText = _cursor.getColumnIndexOrThrow("text");
            final int _cursorIndexOfFileUrl = _cursor.getColumnIndexOrThrow("fileurl");
            final int _cursorIndexOfLocFile = _cursor.getColumnIndexOrThrow("file");
            final int _cursorIndexOfLatLng = _cursor.getColumnIndexOrThrow("latlng");
            final int _cursorIndexOfIsSend = _cursor.getColumnIndexOrThrow("issend");
            final int _cursorIndexOfInterval = _cursor.getColumnIndexOrThrow("interval");
            final int _cursorIndexOfSuccess = _cursor.getColumnIndexOrThrow("success");
            final int _cursorIndexOfGiftid = _cursor.getColumnIndexOrThrow("giftid");
            final int _cursorIndexOfGiftname = _cursor.getColumnIndexOrThrow("giftname");
            final int _cursorIndexOfGiftpic = _cursor.getColumnIndexOrThrow("giftpic");
            final int _cursorIndexOfGiftcount = _cursor.getColumnIndexOrThrow("giftcount");
            final int _cursorIndexOfConverType = _cursor.getColumnIndexOrThrow("conver_type");
            final int _cursorIndexOfGroupname = _cursor.getColumnIndexOrThrow("groupname");
            final int _cursorIndexOfGrouppic = _cursor.getColumnIndexOrThrow("grouppic");
            final int _cursorIndexOfGroupid = _cursor.getColumnIndexOrThrow("groupid");
            final int _cursorIndexOfAddress = _cursor.getColumnIndexOrThrow("address");
            final int _cursorIndexOfLat = _cursor.getColumnIndexOrThrow("lat");
            final int _cursorIndexOfLng = _cursor.getColumnIndexOrThrow("lng");
            final int _cursorIndexOfReviewcount = _cursor.getColumnIndexOrThrow("reviewcount");
            final int _cursorIndexOfPicId = _cursor.getColumnIndexOrThrow("picid");
            final int _cursorIndexOfPicScreenShotid = _cursor.getColumnIndexOrThrow("picscreenshotid");
            final int _cursorIndexOfIsScreenshoted = _cursor.getColumnIndexOrThrow("isScreenshoted");
            final int _cursorIndexOfTicketId = _cursor.getColumnIndexOrThrow("ticket_id");
            final int _cursorIndexOfRoomnumber = _cursor.getColumnIndexOrThrow("roomnumber");
            final int _cursorIndexOfValied = _cursor.getColumnIndexOrThrow("valied");
            final int _cursorIndexOfNetImg = _cursor.getColumnIndexOrThrow("netimg");
            final int _cursorIndexOfPrice = _cursor.getColumnIndexOrThrow("price");
            final int _cursorIndexOfIntro = _cursor.getColumnIndexOrThrow("intro");
            final int _cursorIndexOfBtnname = _cursor.getColumnIndexOrThrow("btnname");
            final int _cursorIndexOfExtraname = _cursor.getColumnIndexOrThrow("extraname");
            final int _cursorIndexOfValidtime = _cursor.getColumnIndexOrThrow("validtime");
            final int _cursorIndexOfUserpageid = _cursor.getColumnIndexOrThrow("userpageid");
            final int _cursorIndexOfDynamicId = _cursor.getColumnIndexOrThrow("dynamicid");
            final int _cursorIndexOfProductId = _cursor.getColumnIndexOrThrow("productid");
            // Capacity comes from getCount, which never exceeds limit when limit is non-negative.
            final List<ChatTable> _result = new ArrayList<ChatTable>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final ChatTable _item;
                _item = new ChatTable();
                _item.id = _cursor.getLong(_cursorIndexOfId);
                _item.conversation_id = _cursor.getLong(_cursorIndexOfConversationId);
                _item.remoteid = _cursor.getString(_cursorIndexOfRemoteid);
                _item.remotename = _cursor.getString(_cursorIndexOfRemotename);
                _item.remoteavatar = _cursor.getString(_cursorIndexOfRemoteavatar);
                _item.time = _cursor.getLong(_cursorIndexOfTime);
                _item.type = _cursor.getInt(_cursorIndexOfType);
                _item.text = _cursor.getString(_cursorIndexOfText);
                _item.fileurl = _cursor.getString(_cursorIndexOfFileUrl);
                _item.file = _cursor.getString(_cursorIndexOfLocFile);
                _item.latlng = _cursor.getString(_cursorIndexOfLatLng);
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsSend);
                // This query does not filter on issend, so rows reading both false and true appear
                // in the result.
                _item.issend = _tmp != 0;
                _item.interval = _cursor.getLong(_cursorIndexOfInterval);
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfSuccess);
                _item.success = _tmp_1 != 0;
                _item.giftid = _cursor.getString(_cursorIndexOfGiftid);
                _item.giftname = _cursor.getString(_cursorIndexOfGiftname);
                _item.giftpic = _cursor.getString(_cursorIndexOfGiftpic);
                _item.giftcount = _cursor.getString(_cursorIndexOfGiftcount);
                _item.conver_type = _cursor.getInt(_cursorIndexOfConverType);
                _item.groupname = _cursor.getString(_cursorIndexOfGroupname);
                _item.grouppic = _cursor.getString(_cursorIndexOfGrouppic);
                _item.groupid = _cursor.getString(_cursorIndexOfGroupid);
                _item.address = _cursor.getString(_cursorIndexOfAddress);
                _item.lat = _cursor.getString(_cursorIndexOfLat);
                _item.lng = _cursor.getString(_cursorIndexOfLng);
                _item.reviewcount = _cursor.getInt(_cursorIndexOfReviewcount);
                _item.picid = _cursor.getString(_cursorIndexOfPicId);
                _item.picscreenshotid = _cursor.getString(_cursorIndexOfPicScreenShotid);
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfIsScreenshoted);
                _item.isScreenshoted = _tmp_2 != 0;
                _item.ticket_id = _cursor.getString(_cursorIndexOfTicketId);
                _item.roomnumber = _cursor.getString(_cursorIndexOfRoomnumber);
                _item.valied = _cursor.getString(_cursorIndexOfValied);
                _item.netimg = _cursor.getString(_cursorIndexOfNetImg);
                _item.price = _cursor.getString(_cursorIndexOfPrice);
                _item.intro = _cursor.getString(_cursorIndexOfIntro);
                _item.btnname = _cursor.getString(_cursorIndexOfBtnname);
                _item.extraname = _cursor.getString(_cursorIndexOfExtraname);
                _item.validtime = _cursor.getString(_cursorIndexOfValidtime);
                _item.userpageid = _cursor.getString(_cursorIndexOfUserpageid);
                _item.dynamicid = _cursor.getString(_cursorIndexOfDynamicId);
                _item.productid = _cursor.getString(_cursorIndexOfProductId);
                _result.add(_item);
            }
            // Newest first; empty when nothing older matches.
            return _result;
        } finally {
            // Cursor first, query second, on every exit path.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Finds one row whose ticket_id equals the given string, or returns null.
     */
    @Override
    public ChatTable getByTicketId(String ticketId) {
        // LIMIT 1 without ORDER BY leaves the choice among rows sharing a ticket_id to SQLite.
        final String _sql = "SELECT * FROM table_chat WHERE ticket_id = ? LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null ticketId binds NULL and so finds nothing; the method then returns null, the same
        // as for an unknown ticket.
        if (ticketId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, ticketId);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            // Looking columns up by name makes the mapping independent of the column order that
            // SELECT * returns.
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfConversationId = _cursor.getColumnIndexOrThrow("conversation_id");
            final int _cursorIndexOfRemoteid = _cursor.getColumnIndexOrThrow("remoteid");
            final int _cursorIndexOfRemotename = _cursor.getColumnIndexOrThrow("remotename");
            final int _cursorIndexOfRemoteavatar = _cursor.getColumnIndexOrThrow("remoteavatar");
            final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
            final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
            final int _cursorIndexOfText = _cursor.getColumnIndexOrThrow("text");
            final int _cursorIndexOfFileUrl = _cursor.getColumnIndexOrThrow("fileurl");
            final int _cursorIndexOfLocFile = _cursor.getColumnIndexOrThrow("file");
            final int _cursorIndexOfLatLng = _cursor.getColumnIndexOrThrow("latlng");
            final int _cursorIndexOfIsSend = _cursor.getColumnIndexOrThrow("issend");
            final int _cursorIndexOfInterval = _cursor.getColumnIndexOrThrow("interval");
            final int _cursorIndexOfSuccess = _cursor.getColumnIndexOrThrow("success");
            final int _cursorIndexOfGiftid = _cursor.getColumnIndexOrThrow("giftid");
            final int _cursorIndexOfGiftname = _cursor.getColumnIndexOrThrow("giftname");
            final int _cursorIndexOfGiftpic = _cursor.getColumnIndexOrThrow("giftpic");
            final int _cursorIndexOfGiftcount = _cursor.getColumnIndexOrThrow("giftcount");
            final int _cursorIndexOfConverType = _cursor.getColumnIndexOrThrow("conver_type");
            final int _cursorIndexOfGroupname = _cursor.getColumnIndexOrThrow("groupname");
            final int _cursorIndexOfGrouppic = _cursor.getColumnIndexOrThrow("grouppic");
            final int _cursorIndexOfGroupid = _cursor.getColumnIndexOrThrow("groupid");
            final int _cursorIndexOfAddress = _cursor.getColumnIndexOrThrow("address");
            final int _cursorIndexOfLat = _cursor.getColumnIndexOrThrow("lat");
            final int _cursorIndexOfLng = _cursor.getColumnIndexOrThrow("lng");
            final int _cursorIndexOfReviewcount = _cursor.getColumnIndexOrThrow("reviewcount");
            final int _cursorIndexOfPicId = _cursor.getColumnIndexOrThrow("picid");
            final int _cursorIndexOfPicScreenShotid = _cursor.getColumnIndexOrThrow("picscreenshotid");
            final int _cursorIndexOfIsScreenshoted = _cursor.getColumnIndexOrThrow("isScreenshoted");
            final int _cursorIndexOfTicketId = _cursor.getColumnIndexOrThrow("ticket_id");
            final int _cursorIndexOfRoomnumber = _cursor.getColumnIndexOrThrow("roomnumber");
            final int _cursorIndexOfValied = _cursor.getColumnIndexOrThrow("valied");
            final int _cursorIndexOfNetImg = _cursor.getColumnIndexOrThrow("netimg");
            final int _cursorIndexOfPrice = _cursor.getColumnIndexOrThrow("price");
            final int _cursorIndexOfIntro = _cursor.getColumnIndexOrThrow("intro");
            final int _cursorIndexOfBtnname = _cursor.getColumnIndexOrThrow("btnname");
            final int _cursorIndexOfExtraname = _cursor.getColumnIndexOrThrow("extraname");
            final int _cursorIndexOfValidtime = _cursor.getColumnIndexOrThrow("validtime");
            final int _cursorIndexOfUserpageid = _cursor.getColumnIndexOrThrow("userpageid");
            final int _cursorIndexOfDynamicId = _cursor.getColumnIndexOrThrow("dynamicid");
            final int _cursorIndexOfProductId = _cursor.getColumnIndexOrThrow("productid");
            final ChatTable _result;
            // The single row, if any, is mapped field by field; when moveToFirst fails, the else
            // branch sets null.
            if (_cursor.moveToFirst()) {
                _result = new ChatTable();
                _result.id = _cursor.getLong(_cursorIndexOfId);
                _result.conversation_id = _cursor.getLong(_cursorIndexOfConversationId);
                _result.remoteid = _cursor.getString(_cursorIndexOfRemoteid);
                _result.remotename = _cursor.getString(_cursorIndexOfRemotename);
                _result.remoteavatar = _cursor.getString(_cursorIndexOfRemoteavatar);
                _result.time = _cursor.getLong(_cursorIndexOfTime);
                _result.type = _cursor.getInt(_cursorIndexOfType);
                _result.text = _cursor.getString(_cursorIndexOfText);
                _result.fileurl = _cursor.getString(_cursorIndexOfFileUrl);
                _result.file = _cursor.getString(_cursorIndexOfLocFile);
                _result.latlng = _cursor.getString(_cursorIndexOfLatLng);
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsSend);
                _result.issend = _tmp != 0;
                _result.interval = _cursor.getLong(_cursorIndexOfInterval);
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfSuccess);
                _result.success = _tmp_1 != 0;
                _result.giftid = _cursor.getString(_cursorIndexOfGiftid);
                _result.giftname = _cursor.getString(_cursorIndexOfGiftname);
                _result.giftpic = _cursor.getString(_cursorIndexOfGiftpic);
                _result.giftcount = _cursor.getString(_cursorIndexOfGiftcount);
                _result.conver_type = _cursor.getInt(_cursorIndexOfConverType);
                _result.groupname = _cursor.getString(_cursorIndexOfGroupname);
                _result.grouppic = _cursor.getString(_cursorIndexOfGrouppic);
                _result.groupid = _cursor.getString(_cursorIndexOfGroupid);
                _result.address = _cursor.getString(_cursorIndexOfAddress);
                _result.lat = _cursor.getString(_cursorIndexOfLat);
                _result.lng = _cursor.getString(_cursorIndexOfLng);
                _result.reviewcount = _cursor.getInt(_cursorIndexOfReviewcount);
                _result.picid = _cursor.getString(_cursorIndexOfPicId);
                _result.picscreenshotid = _cursor.getString(_cursorIndexOfPicScreenShotid);
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfIsScreenshoted);
                _result.isScreenshoted = _tmp_2 != 0;
                // ticket_id is read back as a string, so a returned object carries the value the
                // query matched on.
                _result.ticket_id = _cursor.getString(_cursorIndexOfTicketId);
                _result.roomnumber = _cursor.getString(_cursorIndexOfRoomnumber);
                _result.valied = _cursor.getString(_cursorIndexOfValied);
                _result.netimg = _cursor.getString(_cursorIndexOfNetImg);
                _result.price = _cursor.getString(_cursorIndexOfPrice);
                _result.intro = _cursor.getString(_cursorIndexOfIntro);
                _result.btnname = _cursor.getString(_cursorIndexOfBtnname);
                _result.extraname = _cursor.getString(_cursorIndexOfExtraname);
                _result.validtime = _cursor.getString(_cursorIndexOfValidtime);
                _result.userpageid = _cursor.getString(_cursorIndexOfUserpageid);
                _result.dynamicid = _cursor.getString(_cursorIndexOfDynamicId);
                _result.productid = _cursor.getString(_cursorIndexOfProductId);
            } else {
                _result = null;
            }
            // Returned after the finally block has closed the cursor; the ChatTable holds values
            // copied out of the row, not a live view of the cursor.
            return _result;
        } finally {
            // Both resources are released whether or not a row was found.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * The remoteid counterpart of getGroupNewer: all rows for one remoteid after the given time
     * whose issend is not 1, oldest first, without a cap.
     */
    @Override
    public List<ChatTable> getNewerByRemoteId(String remoteId, long time) {
        // Example: rows at 5 (issend 0), 15 (issend 1) and 25 (issend 0) with time = 0 return 5
        // and 25 in that order; time = 5 returns only 25, since a row at the bound itself is
        // excluded.
        final String _sql = "SELECT * FROM table_chat WHERE remoteid = ? AND time > ? AND issend != 1 ORDER BY time";
        // Two slots only, remoteid then time; there is no limit argument.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        // A null remoteId binds NULL and so yields an empty list.
        if (remoteId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, remoteId);
        }
        _argIndex = 2;
        // Passing a time below every stored value returns all rows for the remoteid whose issend
        // is not 1.
        _statement.bindLong(_argIndex, time);
        final Cursor _cursor = __db.query(_statement);
        try {
            // Each of the eight read methods lists its columns separately, so a column added to
            // the ChatTable mapping has to be added in all eight.
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfConversationId = _cursor.getColumnIndexOrThrow("conversation_id");
            final int _cursorIndexOfRemoteid = _cursor.getColumnIndexOrThrow("remoteid");
            final int _cursorIndexOfRemotename = _cursor.getColumnIndexOrThrow("remotename");
            final int _cursorIndexOfRemoteavatar = _cursor.getColumnIndexOrThrow("remoteavatar");
            final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
            final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
            final int _cursorIndexOfText = _cursor.getColumnIndexOrThrow("text");
            final int _cursorIndexOfFileUrl = _cursor.getColumnIndexOrThrow("fileurl");
            final int _cursorIndexOfLocFile = _cursor.getColumnIndexOrThrow("file");
            final int _cursorIndexOfLatLng = _cursor.getColumnIndexOrThrow("latlng");
            final int _cursorIndexOfIsSend = _cursor.getColumnIndexOrThrow("issend");
            final int _cursorIndexOfInterval = _cursor.getColumnIndexOrThrow("interval");
            final int _cursorIndexOfSuccess = _cursor.getColumnIndexOrThrow("success");
            final int _cursorIndexOfGiftid = _cursor.getColumnIndexOrThrow("giftid");
            final int _cursorIndexOfGiftname = _cursor.getColumnIndexOrThrow("giftname");
            final int _cursorIndexOfGiftpic = _cursor.getColumnIndexOrThrow("giftpic");
            final int _cursorIndexOfGiftcount = _cursor.getColumnIndexOrThrow("giftcount");
            final int _cursorIndexOfConverType = _cursor.getColumnIndexOrThrow("conver_type");
            final int _cursorIndexOfGroupname = _cursor.getColumnIndexOrThrow("groupname");
            final int _cursorIndexOfGrouppic = _cursor.getColumnIndexOrThrow("grouppic");
            final int _cursorIndexOfGroupid = _cursor.getColumnIndexOrThrow("groupid");
            final int _cursorIndexOfAddress = _cursor.getColumnIndexOrThrow("address");
            final int _cursorIndexOfLat = _cursor.getColumnIndexOrThrow("lat");
            final int _cursorIndexOfLng = _cursor.getColumnIndexOrThrow("lng");
            final int _cursorIndexOfReviewcount = _cursor.getColumnIndexOrThrow("reviewcount");
            final int _cursorIndexOfPicId = _cursor.getColumnIndexOrThrow("picid");
            final int _cursorIndexOfPicScreenShotid = _cursor.getColumnIndexOrThrow("picscreenshotid");
            final int _cursorIndexOfIsScreenshoted = _cursor.getColumnIndexOrThrow("isScreenshoted");
            final int _cursorIndexOfTicketId = _cursor.getColumnIndexOrThrow("ticket_id");
            final int _cursorIndexOfRoomnumber = _cursor.getColumnIndexOrThrow("roomnumber");
            final int _cursorIndexOfValied = _cursor.getColumnIndexOrThrow("valied");
            final int _cursorIndexOfNetImg = _cursor.getColumnIndexOrThrow("netimg");
            final int _cursorIndexOfPrice = _cursor.getColumnIndexOrThrow("price");
            final int _cursorIndexOfIntro = _cursor.getColumnIndexOrThrow("intro");
            final int _cursorIndexOfBtnname = _cursor.getColumnIndexOrThrow("btnname");
            final int _cursorIndexOfExtraname = _cursor.getColumnIndexOrThrow("extraname");
            final int _cursorIndexOfValidtime = _cursor.getColumnIndexOrThrow("validtime");
            final int _cursorIndexOfUserpageid = _cursor.getColumnIndexOrThrow("userpageid");
            final int _cursorIndexOfDynamicId = _cursor.getColumnIndexOrThrow("dynamicid");
            final int _cursorIndexOfProductId = _cursor.getColumnIndexOrThrow("productid");
            // Sized from the full match count, since this query has no LIMIT.
            final List<ChatTable> _result = new ArrayList<ChatTable>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final ChatTable _item;
                _item = new ChatTable();
                _item.id = _cursor.getLong(_cursorIndexOfId);
                _item.conversation_id = _cursor.getLong(_cursorIndexOfConversationId);
                _item.remoteid = _cursor.getString(_cursorIndexOfRemoteid);
                _item.remotename = _cursor.getString(_cursorIndexOfRemotename);
                _item.remoteavatar = _cursor.getString(_cursorIndexOfRemoteavatar);
                _item.time = _cursor.getLong(_cursorIndexOfTime);
                _item.type = _cursor.getInt(_cursorIndexOfType);
                _item.text = _cursor.getString(_cursorIndexOfText);
                _item.fileurl = _cursor.getString(_cursorIndexOfFileUrl);
                _item.file = _cursor.getString(_cursorIndexOfLocFile);
                _item.latlng = _cursor.getString(_cursorIndexOfLatLng);
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsSend);
                _item.issend = _tmp != 0;
                _item.interval = _cursor.getLong(_cursorIndexOfInterval);
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfSuccess);
                // success is not part of the filter, so rows with either success value come back.
                _item.success = _tmp_1 != 0;
                _item.giftid = _cursor.getString(_cursorIndexOfGiftid);
                _item.giftname = _cursor.getString(_cursorIndexOfGiftname);
                _item.giftpic = _cursor.getString(_cursorIndexOfGiftpic);
                _item.giftcount = _cursor.getString(_cursorIndexOfGiftcount);
                _item.conver_type = _cursor.getInt(_cursorIndexOfConverType);
                _item.groupname = _cursor.getString(_cursorIndexOfGroupname);
                _item.grouppic = _cursor.getString(_cursorIndexOfGrouppic);
                _item.groupid = _cursor.getString(_cursorIndexOfGroupid);
                _item.address = _cursor.getString(_cursorIndexOfAddress);
                _item.lat = _cursor.getString(_cursorIndexOfLat);
                _item.lng = _cursor.getString(_cursorIndexOfLng);
                _item.reviewcount = _cursor.getInt(_cursorIndexOfReviewcount);
                _item.picid = _cursor.getString(_cursorIndexOfPicId);
                _item.picscreenshotid = _cursor.getString(_cursorIndexOfPicScreenShotid);
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfIsScreenshoted);
                _item.isScreenshoted = _tmp_2 != 0;
                _item.ticket_id = _cursor.getString(_cursorIndexOfTicketId);
                _item.roomnumber = _cursor.getString(_cursorIndexOfRoomnumber);
                _item.valied = _cursor.getString(_cursorIndexOfValied);
                _item.netimg = _cursor.getString(_cursorIndexOfNetImg);
                _item.price = _cursor.getString(_cursorIndexOfPrice);
                _item.intro = _cursor.getString(_cursorIndexOfIntro);
                _item.btnname = _cursor.getString(_cursorIndexOfBtnname);
                _item.extraname = _cursor.getString(_cursorIndexOfExtraname);
                _item.validtime = _cursor.getString(_cursorIndexOfValidtime);
                _item.userpageid = _cursor.getString(_cursorIndexOfUserpageid);
                _item.dynamicid = _cursor.getString(_cursorIndexOfDynamicId);
                _item.productid = _cursor.getString(_cursorIndexOfProductId);
                _result.add(_item);
            }
            // Ascending by time and never null.
            return _result;
        } finally {
            // Both resources are released whether the method returns normally or throws.
            _cursor.close();
            _statement.release();
        }
    }
}
