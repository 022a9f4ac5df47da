/*
 * Checks the owner's invite path. A GroupMemberAdapter holding only an add tile is placed in a
 * plain activity, and clicking the tile opens GroupUserSelectActivity. There the friend Pal is
 * picked and submitted, and the test polls StubServer's member list until Pal appears. Before
 * that, the owner gets a token, which is shared by UserCache and HttpHelper. Owner and Pal follow
 * each other, and the chat service logs in with a sticky XmppConnectData; the test waits for its
 * web socket before any click. tearDown destroys the service and clears sticky events.
 */
package com.bratetix.commonapp.module.message.activity.group;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.message.activity.group.b.GroupMemberAdapter;
import com.bratetix.commonapp.pojo.message.GroupMemberItem;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.smack.XmppDbManager;
import com.bratetix.smack.XmppService;
import com.bratetix.smack.event.XmppConnectData;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import stub.server.Store;
import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class GroupUserSelectActivityTest {
    private ServiceController<XmppService> service;

    @After
    public void tearDown() {
        if (service != null) {
            service.destroy();
        }
        EventBus.getDefault().removeAllStickyEvents();
    }

    /**
     * The chat service started at login opens the group socket; the owner taps the add tile of
     * the member grid, picks a friend who is not in the group yet and confirms: the invite goes
     * over that socket and the friend is then a member.
     */
    @Test
    public void addTileInvitesPickedFriend() throws Exception {
        StubServer.start();
        Store store = Store.get();
        Store.Account owner = store.byMobile("13800000002");
        // One token serves UserCache, HttpHelper, the chat login and the HTTP checks.
        String token = store.issueToken(owner);
        UserCache.getInstance().getCache().userid = owner.id;
        UserCache.getInstance().getCache().token = token;
        HttpHelper.getInstance(RuntimeEnvironment.getApplication()).setToken(token);
        // The first group in the owner's list is the group the invite goes to.
        String groupId = get("v4/group/list?type=1&token=" + token).getAsJsonArray("data").get(0)
                .getAsJsonObject().get("group_id").getAsString();
        Store.Account pal = store.addAccount("13900001721", "123456", "Pal", "1");
        // Mutual following makes Pal a friend who can be picked; Pal is not in the group yet.
        synchronized (store) {
            owner.following.add(pal.id);
            pal.following.add(owner.id);
        }
        XmppConnectData login = new XmppConnectData();
        login.userid = owner.id;
        login.token = token;
        login.chat_host = ApiUrl.imHost;
        EventBus.getDefault().postSticky(login);
        service = Robolectric.buildService(XmppService.class).create();
        XmppDbManager dbManager = XmppDbManager.getInstance(RuntimeEnvironment.getApplication());
        // Waits up to 100 × 50 ms for the web socket to be open, since the invite is sent over it.
        for (int i = 0; i < 100 && (dbManager.webSocketClient == null || !dbManager.webSocketClient.isOpen()); i++) {
            Thread.sleep(50);
        }

        // A bare Activity hosts the adapter, so no GroupDetailActivity has to load members, and it
        // records the picker's start intent.
        Activity detail = Robolectric.buildActivity(Activity.class).setup().get();
        // The only tile is in MODE_ADD, so child 0 of the grid is the add tile.
        GroupMemberItem addTile = new GroupMemberItem();
        addTile.mode = GroupMemberItem.MODE_ADD;
        ArrayList<GroupMemberItem> tiles = new ArrayList<>();
        tiles.add(addTile);
        GroupMemberAdapter adapter = new GroupMemberAdapter(detail, tiles);
        // The member list, host activity and group id are all set before the grid is laid out and
        // the tile is clicked.
        adapter.setMembers(new ArrayList<>());
        adapter.setActivity(detail);
        adapter.setGroupId(groupId);
        RecyclerView grid = new RecyclerView(detail);
        // A linear layout is enough because only child 0 is clicked.
        grid.setLayoutManager(new LinearLayoutManager(detail));
        grid.setAdapter(adapter);
        // measure(0, 0) is an unspecified spec; with the layout below, it binds the tile so
        // getChildAt(0) exists.
        grid.measure(0, 0);
        grid.layout(0, 0, 1000, 2000);
        grid.getChildAt(0).performClick();
        Intent started = shadowOf(detail).getNextStartedActivity();

        GroupUserSelectActivity picker = Robolectric.buildActivity(GroupUserSelectActivity.class, started).setup().get();
        RecyclerView users = picker.findViewById(R.id.rv_users);
        TextView palRow = null;
        // Runs up to 100 rounds, laying out again at 4000 px of height and scanning the children
        // for a tv_nickname reading "Pal". Rows without that view are skipped by the null check.
        for (int i = 0; i < 100 && palRow == null; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
            users.measure(0, 0);
            users.layout(0, 0, 1000, 4000);
            for (int c = 0; c < users.getChildCount(); c++) {
                TextView name = users.getChildAt(c).findViewById(R.id.tv_nickname);
                if (name != null && "Pal".contentEquals(name.getText())) {
                    palRow = name;
                }
            }
        }
        ((android.view.View) palRow.getParent()).performClick();
        // Submitting finishes the picker at once, while the server-side membership is polled for
        // below.
        picker.findViewById(R.id.tv_submit).performClick();
        assertTrue(picker.isFinishing());

        boolean joined = false;
        for (int i = 0; i < 100 && !joined; i++) {
            Thread.sleep(50);
            // Pal has joined once the member JSON contains the "id":"<pal id>" pair.
            joined = get("v4/group/members?groupid=" + groupId + "&token=" + token).toString()
                    .contains("\"id\":\"" + pal.id + "\"");
        }
        assertTrue(joined);
    }

    /**
     * Same as GroupDetailActivityTest's helper: a GET on ApiUrl.webHost plus path, parsed as a
     * JSON object with the stream closed afterwards.
     */
    private static com.google.gson.JsonObject get(String path) throws Exception {
        try (InputStream in = new URL(ApiUrl.webHost + path).openStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }
}
