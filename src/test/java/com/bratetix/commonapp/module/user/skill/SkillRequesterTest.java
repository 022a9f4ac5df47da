/*
 * Calls SkillRequester's detail and comment loads against StubServer and waits for the posted
 * result with a CountDownLatch instead of idling the looper. Both subscriber methods put their
 * data in one field and count the latch down. Each test therefore expects exactly one event and
 * casts the field to the type it asked for. The tests fix null versus empty: an unknown skill
 * gives a null list, and a skill without orders gives an empty comment list.
 */
package com.bratetix.commonapp.module.user.skill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bratetix.commonapp.module.dynamic.user.skill.UserSkillListData;
import com.bratetix.commonapp.module.dynamic.user.skill.comment.SkillCommentListData;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import stub.server.Store;
import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SkillRequesterTest {
    /**
     * A count of one, so the first event of either type releases the wait; JUnit makes a new
     * instance per test, which resets it.
     */
    private final CountDownLatch done = new CountDownLatch(1);
    /**
     * Not volatile: the write happens before countDown, and a successful await makes it visible to
     * the test thread.
     */
    private Object result;

    @Subscribe
    public void onDetail(UserSkillListData data) {
        result = data;
        done.countDown();
    }

    @Subscribe
    public void onComments(SkillCommentListData data) {
        result = data;
        done.countDown();
    }

    @Before
    public void setUp() {
        StubServer.start();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * The skill detail screen's request brings the asked user's skill of the asked type with its
     * price (the seeded anchor Lily sings, type 1, at 30).
     */
    @Test
    public void skillDetailBringsTheUsersSkill() throws InterruptedException {
        String lily = Store.get().byMobile("13800000002").id;
        new SkillRequester(RuntimeEnvironment.getApplication()).loadSkillDetail(lily, "1");
        // Waits at most ten seconds; await returns false on timeout and the assertion fails.
        assertTrue(done.await(10, TimeUnit.SECONDS));
        UserSkillListData data = (UserSkillListData) result;
        assertEquals(lily, data.userid);
        // Type 1 at price 30 is the skill seeded for this account.
        assertEquals(1, data.list.size());
        assertEquals("1", data.list.get(0).getSkillType());
        assertEquals("30", data.list.get(0).price);
    }

    /**
     * A skill the user does not have gives no list (null, not empty).
     */
    @Test
    public void unknownSkillGivesNoList() throws InterruptedException {
        String lily = Store.get().byMobile("13800000002").id;
        // Type 9 is one this account does not have.
        new SkillRequester(RuntimeEnvironment.getApplication()).loadSkillDetail(lily, "9");
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertNull(((UserSkillListData) result).list);
    }

    /**
     * A skill without orders has an empty comment page, which is a list, so paging can tell it
     * from a failed request.
     */
    @Test
    public void commentPageWithoutOrdersIsEmpty() throws InterruptedException {
        String lily = Store.get().byMobile("13800000002").id;
        // After the two numbers come the skill type and then the user id, the reverse of
        // loadSkillDetail's order.
        new SkillRequester(RuntimeEnvironment.getApplication()).loadCommentList(0, 20, "1", lily);
        assertTrue(done.await(10, TimeUnit.SECONDS));
        SkillCommentListData data = (SkillCommentListData) result;
        // The reply carries the asked skill type back in skill.
        assertEquals("1", data.skill);
        assertNotNull(data.list);
        assertTrue(data.list.isEmpty());
    }
}
