/*
 * Checks how TagLiveWithActvity builds itself from its intent. The TAGLIST extra gives one banner
 * page per tag, and the TAG extra picks the starting page. Tapping an entry in tagView turns the
 * banner's ViewPager. With no extras, the activity finishes during setup.
 */
package com.bratetix.commonapp.module.taglive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.bratetix.commonapp.pojo.tag.TagItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class TagLiveWithActvityTest {

    /**
     * Builds a TagItem whose name is derived from its id; for example, id 2 gives the name tag2.
     */
    private static TagItem tag(String id) {
        TagItem t = new TagItem();
        t.id = id;
        t.name = "tag" + id;
        return t;
    }

    /**
     * One live-list page per tag, opened on the tapped tag.
     */
    @Test
    public void opensOnTheTappedTag() {
        StubServer.start();
        ArrayList<TagItem> tags = new ArrayList<>();
        tags.add(tag("1"));
        tags.add(tag("2"));
        tags.add(tag("3"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TagLiveWithActvity.class);
        intent.putExtra("TAG", tag("2"));
        // An ArrayList is passed so the list matches an Intent putExtra overload.
        intent.putExtra("TAGLIST", tags);

        TagLiveWithActvity activity = Robolectric.buildActivity(TagLiveWithActvity.class, intent).setup().get();

        assertEquals(3, activity.bannerView.getViewPager().getAdapter().getCount());
        // Tag 2 is second in the list, so the starting page is index 1.
        assertEquals(1, activity.bannerView.getViewPager().getCurrentItem());
    }

    /**
     * The tag strip shows with a height of its own, and a tap on a tag turns to its page.
     */
    @Test
    public void tagStripShowsAndATapTurnsThePage() {
        StubServer.start();
        ArrayList<TagItem> tags = new ArrayList<>();
        tags.add(tag("1"));
        tags.add(tag("2"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TagLiveWithActvity.class);
        intent.putExtra("TAG", tag("1"));
        intent.putExtra("TAGLIST", tags);

        // visible() attaches the window so the views are laid out and tagView gets a real height.
        TagLiveWithActvity activity = Robolectric.buildActivity(TagLiveWithActvity.class, intent).setup().visible().get();

        assertTrue(activity.tagView.getHeight() > 0 && activity.tagView.getChildCount() == 2);
        // The second child is tag 2 at index 1; the page is checked right after the click, with no
        // looper idling.
        activity.tagView.getChildAt(1).performClick();
        assertEquals(1, activity.bannerView.getViewPager().getCurrentItem());
    }

    /**
     * The intent carries no extras and StubServer is not started here; the test expects the
     * activity to have called finish after setup.
     */
    @Test
    public void noTagClosesTheScreen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TagLiveWithActvity.class);
        TagLiveWithActvity activity = Robolectric.buildActivity(TagLiveWithActvity.class, intent).setup().get();
        assertTrue(activity.isFinishing());
    }
}
