/*
 * Gathers the messaging screens' data work in one place, from two sources. Server requests go to
 * ApiUrl.webHost endpoints with a callback built around this controller. Local reads and writes go
 * through the per-user chat database that XmppDbManager opens for the cached user id. Most methods
 * lazily create one holder object per kind of result, reuse it on every call, fill it with the
 * request's context or the query result, and post it or its request's outcome on the default
 * EventBus. Because the holders are shared, a second call of the same kind replaces the first
 * call's values, even while the first request is still pending.
 */
package com.bratetix.commonapp.module.message;

import android.app.Application;

import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.message.activity.AllConversationData;
import com.bratetix.commonapp.module.message.activity.group.entity.GroupDetailData;
import com.bratetix.commonapp.module.message.activity.group.entity.GroupMembersData;
import com.bratetix.commonapp.module.message.chat.UserChatData;
import com.bratetix.commonapp.module.message.chat.UserNewChatData;
import com.bratetix.commonapp.module.message.chat.event.ChatOrderInfoData;
import com.bratetix.commonapp.module.message.chat.event.OrderConfirmData;
import com.bratetix.commonapp.module.message.chat.event.TicketCheckData;
import com.bratetix.commonapp.module.message.fragment.dynamictip.DynamicTipListData;
import com.bratetix.commonapp.module.message.fragment.dynamictip.NoticeUnreadData;
import com.bratetix.commonapp.module.message.yuxun.YuXunListData;
import com.bratetix.commonapp.pojo.message.NoticeItem;
import com.bratetix.commonapp.pojo.message.SysNewItem;
import com.bratetix.commonapp.pojo.user.friend.FanFavItem;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonbase.activity.base.BaseActivity;
import com.bratetix.smack.XmppDbManager;
import com.bratetix.smack.db.table.ChatTableDao;
import com.bratetix.smack.db.table.Conversation;
import com.bratetix.smack.db.table.ConversationDao;
import com.bratetix.smack.db.table.FollowDao;
import com.bratetix.smack.db.table.FollowTable;
import com.bratetix.smack.db.table.FriendDao;
import com.bratetix.smack.db.table.FriendTable;
import com.bratetix.smack.event.NewXmppMessageEvent;

import java.util.ArrayList;
import java.util.Iterator;

import lib.okhttp.simple.RequestParam;
import lib.util.ListUtil;
import lib.util.StringUtil;
import org.greenrobot.eventbus.EventBus;

public class MessageController {
    public Application application;
    /**
     * Set to the caller's activity by finishOrder, confirmOrder and checkTicket, and replaced on
     * each such call.
     */
    BaseActivity activity;
    /**
     * These holders are package-private, so the callbacks in this package that are constructed
     * with this controller can reach them; each is created on first use and then reused.
     */
    GroupMembersData groupMembersData;
    GroupDetailData groupDetailData;
    /**
     * Created by OrderNewCallback with remote id "0" the first time it needs one, then reused for
     * each later post.
     */
    NewXmppMessageEvent newXmppMessageEvent;
    OrderConfirmData orderConfirmData;
    ChatOrderInfoData chatOrderInfoData;
    TicketCheckData ticketCheckData;
    NoticeUnreadData noticeUnreadData;
    DynamicTipListData dynamicTipListData;
    YuXunListData yuXunListData;
    SysMsgListData sysMsgListData;
    private UserNewChatData userNewChatData;
    private UserChatData userChatData;
    private AllConversationData allConversationData;
    private UnReadChatTotalData unReadChatTotalData;

    public MessageController(Application application) {
        this.application = application;
    }

    /**
     * A new query event is posted on every call; clearUnread calls this after it resets a count.
     */
    public static void postQueryUnRead() {
        QueryUnReadData queryUnReadData = new QueryUnReadData();
        EventBus.getDefault().post(queryUnReadData);
    }

    private void buildType3Params() {
        new HttpHelper.RequestParams().add("type", "3");
    }

    private void buildType2Params() {
        new HttpHelper.RequestParams().add("type", "2");
    }

    /**
     * numMode 2 marks the shared holder as counting post notices, where loadNoticeAll uses 0 and
     * loadNoticeFav uses 1; the mode is set before the request goes out.
     */
    public void loadNoticePostUnread() {
        if (this.noticeUnreadData == null) {
            this.noticeUnreadData = new NoticeUnreadData();
        }
        this.noticeUnreadData.numMode = 2;
        HttpHelper.RequestParams requestParams = new HttpHelper.RequestParams();
        requestParams.add("notice_type", "post");
        loadNoticeNum(requestParams);
    }

    public void loadFirstSysMsgPage() {
        loadSysMsgs(0, 1);
    }

    /**
     * isOnlyLast is true only for page 0 with num 1, the call loadFirstSysMsgPage makes: (0, 1)
     * gives true, while (0, 20) and (1, 1) give false.
     */
    public void loadSysMsgs(int page, int num) {
        if (this.sysMsgListData == null) {
            this.sysMsgListData = new SysMsgListData();
        }
        if (page == 0 && num == 1) {
            this.sysMsgListData.isOnlyLast = true;
        } else {
            this.sysMsgListData.isOnlyLast = false;
        }
        RequestParam requestParams = new HttpHelper.RequestParams();
        requestParams.add("page", String.valueOf(page));
        requestParams.add("num", String.valueOf(num));
        HttpHelper.getInstance(this.application).request(ApiUrl.webHost + "v4/system/notice?", requestParams, new SysNewsWithCacheCallback(this));
    }

    public void loadLocalNews(int page, int num) {
        loadLocalNewsByPlace(page, num, null, null);
    }

    public void loadLocalNewsInPlace(int page, int num, String place) {
        loadLocalNewsByPlace(page, num, place, null);
    }

    /**
     * Worked cases: place "A" with otherPlace "B" sends place=B; place "A" with otherPlace "B区"
     * sends place=A; when both are null or empty, no place parameter is sent and only page and num
     * go out.
     */
    public void loadLocalNewsByPlace(int page, int num, String place, String otherPlace) {
        if (this.yuXunListData == null) {
            this.yuXunListData = new YuXunListData();
        }
        RequestParam requestParams = new HttpHelper.RequestParams();
        requestParams.add("page", String.valueOf(page));
        requestParams.add("num", String.valueOf(num));
        // the second place wins unless it is a district name
        if (!StringUtil.isEmptyOrNull(otherPlace) && !otherPlace.endsWith("区")) {
            place = otherPlace;
        }
        if (!StringUtil.isEmptyOrNull(place)) {
            requestParams.add("place", place);
        }
        HttpHelper.getInstance(this.application).request(ApiUrl.webHost + "v4/localnews/list?", requestParams, new LocalNewsListCallback(this));
    }

    /**
     * The three dynamic-tip loaders share one holder: listMode 2 means post notices, 0 means all
     * and 1 means favourites. Each one sets the mode before delegating to loadDynamicTipPage.
     */
    public void loadDynamicTipPosts(int page, int num) {
        if (this.dynamicTipListData == null) {
            this.dynamicTipListData = new DynamicTipListData();
        }
        this.dynamicTipListData.listMode = 2;
        HttpHelper.RequestParams requestParams = new HttpHelper.RequestParams();
        requestParams.add("notice_type", "post");
        loadDynamicTipPage(page, num, requestParams);
    }

    public void loadDynamicTips(int page, int num) {
        if (this.dynamicTipListData == null) {
            this.dynamicTipListData = new DynamicTipListData();
        }
        this.dynamicTipListData.listMode = 0;
        loadDynamicTipPage(page, num, new HttpHelper.RequestParams());
    }

    public void loadDynamicFav(int page, int num) {
        if (this.dynamicTipListData == null) {
            this.dynamicTipListData = new DynamicTipListData();
        }
        this.dynamicTipListData.listMode = 1;
        HttpHelper.RequestParams requestParams = new HttpHelper.RequestParams();
        requestParams.add("notice_type", "fav");
        loadDynamicTipPage(page, num, requestParams);
    }

    /**
     * page and num are added to the caller's params object, so passing the same object twice adds
     * them twice. The null check lets direct callers with their own params use the page loader
     * without going through the other loaders.
     */
    public void loadDynamicTipPage(int page, int num, HttpHelper.RequestParams requestParams) {
        if (this.dynamicTipListData == null) {
            this.dynamicTipListData = new DynamicTipListData();
        }
        requestParams.add("page", String.valueOf(page));
        requestParams.add("num", String.valueOf(num));
        HttpHelper.getInstance(this.application).request(ApiUrl.webHost + "v4/notice/list?", requestParams, new NoticeListCallback(this));
    }

    /**
     * finishOrder and confirmOrder share one order holder: step 1 marks a finish and step 0 marks
     * a confirm. Each one then sends its request with a different callback.
     */
    public void finishOrder(BaseActivity baseActivity, String orderId) {
        this.activity = baseActivity;
        if (this.orderConfirmData == null) {
            this.orderConfirmData = new OrderConfirmData();
        }
        this.orderConfirmData.orderid = orderId;
        this.orderConfirmData.step = 1;
        RequestParam requestParams = new HttpHelper.RequestParams();
        requestParams.add("orderid", orderId);
        HttpHelper.getInstance(this.application).request(ApiUrl.webHost + "v4/skillorder/finish?", requestParams, new ChatResultRetryCallback(this));
    }

    public void confirmOrder(BaseActivity baseActivity, String orderId) {
        this.activity = baseActivity;
        if (this.orderConfirmData == null) {
            this.orderConfirmData = new OrderConfirmData();
        }
        this.orderConfirmData.orderid = orderId;
        this.orderConfirmData.step = 0;
        RequestParam requestParams = new HttpHelper.RequestParams();
        requestParams.add("orderid", orderId);
        HttpHelper.getInstance(this.application).request(ApiUrl.webHost + "v4/skillorder/confirm?", requestParams, new ChatResultCallback(this));
    }

    private void loadNoticeNum(HttpHelper.RequestParams requestParams) {
        HttpHelper.getInstance(this.application).request(ApiUrl.webHost + "v4/notice/num?", requestParams, new NoticeNumCallback(this));
    }

    public void loadNoticeAll() {
        if (this.noticeUnreadData == null) {
            this.noticeUnreadData = new NoticeUnreadData();
        }
        this.noticeUnreadData.numMode = 0;
        loadNoticeNum(new HttpHelper.RequestParams());
    }

    public void loadNoticeFav() {
        if (this.noticeUnreadData == null) {
            this.noticeUnreadData = new NoticeUnreadData();
        }
        this.noticeUnreadData.numMode = 1;
        HttpHelper.RequestParams requestParams = new HttpHelper.RequestParams();
        requestParams.add("notice_type", "fav");
        loadNoticeNum(requestParams);
    }

    /**
     * Only id is sent; chatId is kept on the shared holder beside the request.
     */
    public void checkTicket(BaseActivity baseActivity, String id, long chatId) {
        this.activity = baseActivity;
        if (this.ticketCheckData == null) {
            this.ticketCheckData = new TicketCheckData();
        }
        this.ticketCheckData.chat_id = chatId;
        RequestParam requestParams = new HttpHelper.RequestParams();
        requestParams.add("id", id);
        HttpHelper.getInstance(this.application).request(ApiUrl.webHost + "v4/chatroom/vaild?", requestParams, new TicketCheckCallback(this));
    }

    public void loadGroupMembers(String groupId) {
        loadGroupMembersOf(groupId, null);
    }

    /**
     * selfId stays null when called through loadGroupMembers; both ids are written to the shared
     * holder before the request.
     */
    public void loadGroupMembersOf(String groupId, String selfId) {
        RequestParam requestParams = new HttpHelper.RequestParams();
        requestParams.add("groupid", groupId);
        if (this.groupMembersData == null) {
            this.groupMembersData = new GroupMembersData();
        }
        this.groupMembersData.groupId = groupId;
        this.groupMembersData.selfId = selfId;
        HttpHelper.getInstance(this.application).request(ApiUrl.webHost + "v4/group/members?", requestParams, new GroupMembersCallback(this));
    }

    public void loadGroupDetail(String groupId) {
        loadGroupDetailOf(groupId, null);
    }

    /**
     * Mirrors loadGroupMembersOf for the detail endpoint, with its own shared holder.
     */
    public void loadGroupDetailOf(String groupId, String selfId) {
        RequestParam requestParams = new HttpHelper.RequestParams();
        requestParams.add("groupid", groupId);
        if (this.groupDetailData == null) {
            this.groupDetailData = new GroupDetailData();
        }
        this.groupDetailData.selfId = selfId;
        this.groupDetailData.groupId = groupId;
        HttpHelper.getInstance(this.application).request(ApiUrl.webHost + "v4/group/detail?", requestParams, new GroupDetailCallback(this));
    }

    public void loadOrderStatus(String remoteUserId) {
        if (this.chatOrderInfoData == null) {
            this.chatOrderInfoData = new ChatOrderInfoData();
        }
        this.chatOrderInfoData.remoteuserid = remoteUserId;
        RequestParam requestParams = new HttpHelper.RequestParams();
        requestParams.add("withuserid", remoteUserId);
        HttpHelper.getInstance(this.application).request(ApiUrl.webHost + "v4/skillorder/status?", requestParams, new PaiDanItemCallback(this));
    }

    /**
     * Each getter looks up the database of the currently cached user on every call, so after a
     * user switch it returns that user's tables. A cached user must exist, because its userid is
     * read directly.
     */
    public FriendDao getFriendDao() {
        UserCache cache = UserCache.getInstance().getCache();
        return XmppDbManager.getInstance(this.application).getDatabase(cache.userid).friendDao();
    }

    public FollowDao getFollowDao() {
        UserCache cache = UserCache.getInstance().getCache();
        return XmppDbManager.getInstance(this.application).getDatabase(cache.userid).followDao();
    }

    public ChatTableDao getChatDao() {
        UserCache cache = UserCache.getInstance().getCache();
        return XmppDbManager.getInstance(this.application).getDatabase(cache.userid).chatTableDao();
    }

    public ConversationDao getConversationDao() {
        UserCache cache = UserCache.getInstance().getCache();
        return XmppDbManager.getInstance(this.application).getDatabase(cache.userid).conversationDao();
    }

    /**
     * Returns the first stored follow that matches on userid, or failing that on usernumber; a key
     * that is null on either side is skipped. For example, a stored row {userid null, usernumber
     * "N"} matches a query {userid "U", usernumber "N"} through the number. Returns null when
     * nothing matches or the DAO returns null.
     */
    public FollowTable findFollow(FollowTable followTable) {
        ArrayList<FollowTable> allFollows = (ArrayList) getFollowDao().getAllFollows();
        if (allFollows != null) {
            Iterator<FollowTable> it = allFollows.iterator();
            while (it.hasNext()) {
                FollowTable next = it.next();
                String userid = next.userid;
                // Returns only when both userids are non-null and equal.
                if (!(userid == null || followTable.userid == null || !userid.equals(followTable.userid))) {
                    return next;
                }
                String usernumber = next.usernumber;
                if (usernumber != null && followTable.usernumber != null && usernumber.equals(followTable.usernumber)) {
                    return next;
                }
            }
        }
        return null;
    }

    /**
     * The table is cleared first, so a null or empty list leaves it empty. Otherwise each item's
     * user id, number and nickname become one new row.
     */
    public void replaceFollows(ArrayList<FanFavItem> arrayList) {
        getFollowDao().clear();
        if (!ListUtil.isEmptyOrNull(arrayList)) {
            Iterator<FanFavItem> it = arrayList.iterator();
            while (it.hasNext()) {
                FanFavItem next = it.next();
                FollowTable followTable = new FollowTable();
                followTable.userid = next.getUser().id;
                followTable.usernumber = next.getUser().haoma;
                followTable.nickname = next.getUser().nickname;
                getFollowDao().insert(followTable);
            }
        }
    }

    /**
     * Row ids are assigned 1, 2, 3 and so on in list order. Clearing the table first is what keeps
     * them from colliding with the ids of the previous list.
     */
    public void replaceFriends(ArrayList<FanFavItem> arrayList) {
        getFriendDao().clear();
        if (!ListUtil.isEmptyOrNull(arrayList)) {
            Iterator<FanFavItem> it = arrayList.iterator();
            int i = 1;
            while (it.hasNext()) {
                FanFavItem next = it.next();
                FriendTable friendTable = new FriendTable();
                friendTable.id = i;
                friendTable.userid = next.getUser().id;
                friendTable.usernumber = next.getUser().haoma;
                friendTable.nickname = next.getUser().nickname;
                getFriendDao().insert(friendTable);
                i++;
            }
        }
    }

    /**
     * Uses the same userid-then-usernumber matching as findFollow, so a follow known under either
     * key is not inserted again.
     */
    public void addFollowIfAbsent(FollowTable followTable) {
        if (findFollow(followTable) == null) {
            getFollowDao().insert(followTable);
        }
    }

    /**
     * The stored row that was found is deleted, not the argument, since the two may differ in
     * fields such as the id.
     */
    public void removeFollow(FollowTable followTable) {
        FollowTable findFollow = findFollow(followTable);
        if (findFollow != null) {
            getFollowDao().delete(findFollow);
        }
    }

    /**
     * Fills the shared holder with the visible, friend and non-friend conversation lists and posts
     * it. nofriendunread is the sum of unread counts over the non-friend list, for example 2 + 0 +
     * 3 = 5.
     */
    public void loadAllConversations() {
        if (this.allConversationData == null) {
            this.allConversationData = new AllConversationData();
        }
        ArrayList<Conversation> friendConversations = (ArrayList) getConversationDao().getFriendConversations();
        ArrayList<Conversation> nonFriendConversations = (ArrayList) getConversationDao().getNonFriendConversations();
        // The special conversation is put at index 0 so it always heads the list.
        ArrayList<Conversation> visibleConversations = (ArrayList) getConversationDao().getVisibleConversations();
        Conversation specialConversation = getConversationDao().getSpecialConversation();
        if (visibleConversations == null) {
            // A null result from the DAO becomes an empty list, so the special conversation can
            // still be inserted at index 0.
            visibleConversations = new ArrayList<>();
        }
        if (specialConversation != null) {
            visibleConversations.add(0, specialConversation);
        }
        this.allConversationData.list = visibleConversations;
        this.allConversationData.friendlist = friendConversations;
        this.allConversationData.nofriendlist = nonFriendConversations;
        // The reset is needed because the holder is reused; without it each call would add onto
        // the previous total.
        this.allConversationData.nofriendunread = 0;
        for (Conversation conversation : nonFriendConversations) {
            this.allConversationData.nofriendunread += conversation.unreadcount;
        }
        EventBus.getDefault().post(this.allConversationData);
    }

    /**
     * True only when the DAO reports at least one deleted row.
     */
    public boolean removeConversation(Conversation conversation) {
        return getConversationDao().delete(conversation) > 0;
    }

    /**
     * Returns false when there are no conversations. Otherwise it deletes them one at a time and
     * returns true without checking each delete's result.
     */
    public boolean removeAllConversations() {
        ArrayList arrayList = (ArrayList) getConversationDao().getAllConversations();
        if (ListUtil.isEmptyOrNull(arrayList)) {
            return false;
        }
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            Conversation conversation = (Conversation) it.next();
            getConversationDao().delete(conversation);
        }
        return true;
    }

    public void loadGroupList() {
        RequestParam requestParams = new HttpHelper.RequestParams();
        requestParams.add("type", "1");
        HttpHelper.getInstance(this.application).request(ApiUrl.webHost + "v4/group/list?", requestParams, new GroupListCallback(this));
    }

    /**
     * Sums the unread counts of all conversations, for example 1 + 4 = 5, and posts 0 when there
     * are none; the shared holder is overwritten and posted on every call.
     */
    public void countUnreadTotal() {
        if (this.unReadChatTotalData == null) {
            this.unReadChatTotalData = new UnReadChatTotalData();
        }
        ArrayList arrayList = (ArrayList) getConversationDao().getAllConversations();
        int i = 0;
        if (!ListUtil.isEmptyOrNull(arrayList)) {
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                i += ((Conversation) it.next()).unreadcount;
            }
        }
        this.unReadChatTotalData.unread = i;
        EventBus.getDefault().post(this.unReadChatTotalData);
    }

    /**
     * The conversation with remoteId (a group's by its id) is read: its unread count goes to 0 and
     * the lists and the unread total are told.
     */
    public void clearUnread(String remoteId, int chatType) {
        // chatType 1 looks the conversation up by group id; any other value looks it up by remote
        // id.
        Conversation conversation = chatType == 1 ? getConversationDao().findByGroupId(remoteId) : getConversationDao().findByRemoteId(remoteId);
        // A conversation that is missing or already at 0 unread causes no database write and no
        // events.
        if (conversation != null && conversation.unreadcount > 0) {
            conversation.unreadcount = 0;
            getConversationDao().update(conversation);
            EventBus.getDefault().post(new NewXmppMessageEvent(remoteId));
            postQueryUnRead();
        }
    }

    /**
     * Loads up to count chats with remoteId relative to time through getRecentByRemoteId.
     * loadUserChatsPage does the same through getGroupRecent; both write and post the same holder,
     * so subscribers cannot tell which query filled it.
     */
    public void loadUserChats(String remoteId, long time, int count) {
        if (this.userChatData == null) {
            this.userChatData = new UserChatData();
        }
        this.userChatData.list = (ArrayList) getChatDao().getRecentByRemoteId(remoteId, time, count);
        EventBus.getDefault().post(this.userChatData);
    }

    public void loadUserChatsPage(String remoteId, long time, int count) {
        if (this.userChatData == null) {
            this.userChatData = new UserChatData();
        }
        this.userChatData.list = (ArrayList) getChatDao().getGroupRecent(remoteId, time, count);
        EventBus.getDefault().post(this.userChatData);
    }

    /**
     * loadNewChats and loadNewChatsPage share one holder the same way, using getNewerByRemoteId
     * and getGroupNewer respectively.
     */
    public void loadNewChats(String remoteId, long time) {
        if (this.userNewChatData == null) {
            this.userNewChatData = new UserNewChatData();
        }
        this.userNewChatData.list = (ArrayList) getChatDao().getNewerByRemoteId(remoteId, time);
        EventBus.getDefault().post(this.userNewChatData);
    }

    public void loadNewChatsPage(String remoteId, long time) {
        if (this.userNewChatData == null) {
            this.userNewChatData = new UserNewChatData();
        }
        this.userNewChatData.list = (ArrayList) getChatDao().getGroupNewer(remoteId, time);
        EventBus.getDefault().post(this.userNewChatData);
    }

    /**
     * False for an empty or null list; otherwise true when the size is a multiple of pageSize, so
     * 20 with a pageSize of 10 is true and 25 is false. A pageSize of 0 with a non-empty list
     * throws ArithmeticException.
     */
    public static boolean isSysNewEvenlyDivisible(ArrayList<SysNewItem> list, int pageSize) {
        if (ListUtil.isEmptyOrNull(list)) {
            return false;
        }
        return list.size() % pageSize == 0;
    }

    /**
     * Integer division counts only full pages: 25 items with a pageSize of 10 give 2, and an empty
     * list gives 0.
     */
    public static int countSysNewPages(ArrayList<SysNewItem> list, int pageSize) {
        if (ListUtil.isEmptyOrNull(list)) {
            return 0;
        }
        return list.size() / pageSize;
    }

    /**
     * Same rule as countSysNewPages, applied to notice items.
     */
    public static int countPages(ArrayList<NoticeItem> list, int pageSize) {
        if (ListUtil.isEmptyOrNull(list)) {
            return 0;
        }
        return list.size() / pageSize;
    }

    /**
     * Same rule as isSysNewEvenlyDivisible, applied to notice items.
     */
    public static boolean isNoticeEvenlyDivisible(ArrayList<NoticeItem> list, int pageSize) {
        if (ListUtil.isEmptyOrNull(list)) {
            return false;
        }
        return list.size() % pageSize == 0;
    }

    public void release() {
    }
}
