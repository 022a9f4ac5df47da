/*
 * Clicks the follow text of a UserCardRL whose user id is set. It checks that exactly one follow
 * callback is recorded and that the label changes.
 */
package com.bratetix.commonapp.widget.view.usercard;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.bratetix.commonapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The card's 关注: a voice room's card follows and shows 已关注; a followed anchor's card sends no
 * second follow.
 */
@RunWith(RobolectricTestRunner.class)
public class UserCardRLTest {

    @Test
    public void followGoesOutOnceAndShows() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UserCardRL card = new UserCardRL(activity);
        final List<String> follows = new ArrayList<>();
        // Two listeners of different interfaces are registered, and each records into the same
        // list.
        card.setListener(new UserCardRL.UserCardListener() {
            @Override
            public void onCardFollow(String userid, String type) {
                follows.add(type);
            }
        });
        card.setListener(new UserCardRL.Listener() {
            @Override
            public void onCardFollow(String userid, String nickname) {
                follows.add("again");
            }
        });
        card.setUserId("10003");
        TextView followTv = card.findViewById(R.id.tv_card_follow);

        // One click must leave exactly one entry, the type "1" from UserCardListener, with no
        // "again" from the second listener.
        followTv.performClick();
        assertEquals("[1]", follows.toString());
        assertEquals("已关注", followTv.getText().toString());
    }
}
