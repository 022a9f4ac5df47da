/*
 * Opens the home screen against the stub server and checks the hot tab: its live room list, advert
 * banner, weather text, newest-anchors strip, category list, first-time guide and 1v1 block. Every
 * test starts the server, builds HomeActivity and waits until the view pager has an adapter; the
 * hot page is always pager item 2. openHot also makes the activity visible so its views get laid
 * out, and hotView reaches the hot fragment's view through the pager adapter. Navigation is
 * checked by reading the next started activity from the activity's shadow, not by running it.
 */
package com.bratetix.commonapp.module.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.hot.HotFragment;
import com.bratetix.commonapp.module.hot.bannerview.HotBannerView;
import com.bratetix.commonapp.module.room.WatchLiveActivity;
import com.bratetix.commonapp.module.oto.user.OtoUserInfoActivity;
import com.bratetix.commonapp.module.taglive.NewLiveActvity;
import com.bratetix.commonapp.module.taglive.TagLiveWithActvity;
import com.bratetix.commonapp.pojo.tag.TagItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import stub.server.Store;
import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /**
     * Idles the main looper and sleeps 50 ms, up to 200 times or about 10 seconds, until done
     * holds; a timeout returns quietly and leaves the failure to the assertions that follow.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /**
     * The home opens on the flavour's default tab (hot), whose list shows the rooms that are live
     * on the server, and the top bar shows the weather the server gives and the banner its adverts.
     */
    @Test
    public void homeShowsTheLiveRoomsOnTheHotTab() throws InterruptedException {
        StubServer.start();
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.vp_home);
        // The pager's adapter can still be null when setup returns, so every tab check waits for
        // it first.
        waitFor(() -> pager.getAdapter() != null);

        // attention, guizu_tuijian, hot, near: every flavour tab has a page
        assertEquals(4, pager.getAdapter().getCount());
        // Item 2 is the hot page, so this asserts the home starts on hot.
        assertEquals(2, pager.getCurrentItem());
        // Reading views off the returned fragment relies on getItem handing back the hot fragment
        // already shown, not a fresh one.
        HotFragment hot = (HotFragment) ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(2);
        RecyclerView list = hot.getView().findViewById(R.id.rv_list);
        // Waits for at least one row, then requires two or more, so the server must have at least
        // two live rooms.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        assertTrue(list.getAdapter().getItemCount() >= 2);
        // the hot banner shows the server's adverts for its slot
        HotBannerView banner = hot.getView().findViewById(R.id.advbanner);
        // hasAdv turning true means the banner got adverts; only then is its visibility checked.
        waitFor(banner::hasAdv);
        assertEquals(android.view.View.VISIBLE, banner.getVisibility());

        TextView weather = activity.findViewById(R.id.tv_weather);
        waitFor(() -> weather.getText().length() > 0);
        // Only the start of the text is checked, the city in the server's weather; whatever
        // follows is not pinned down.
        assertTrue(weather.getText().toString().startsWith("Shanghai"));
    }

    /**
     * The hot list's rows are laid out with a height of their own under the home's top bar, and a
     * tap on the live room's row opens the room.
     */
    @Test
    public void hotRowsShowAndATapOpensTheRoom() throws InterruptedException {
        StubServer.start();
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.vp_home);
        waitFor(() -> pager.getAdapter() != null);
        HotFragment hot = (HotFragment) ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(2);
        RecyclerView list = hot.getView().findViewById(R.id.rv_list);
        // A child count above zero means at least one row has been attached and laid out, which
        // the height checks need.
        waitFor(() -> list.getChildCount() > 0);

        android.view.View row = list.getChildAt(0);
        // A zero list height would mean the list got no room under the top bar; the row must also
        // have a height of its own.
        assertTrue(list.getHeight() > 0);
        assertTrue(row.getHeight() > 0);
        // The click opens the room, recorded on the shadow as a start of WatchLiveActivity.
        row.performClick();
        assertEquals(WatchLiveActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * The home's hot page, shown and laid out.
     */
    private static HomeActivity openHot() throws InterruptedException {
        StubServer.start();
        // visible() attaches the window, so the views are measured and laid out, which the strip,
        // category list and guide checks depend on.
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
        ViewPager pager = activity.findViewById(R.id.vp_home);
        waitFor(() -> pager.getAdapter() != null);
        return activity;
    }

    private static View hotView(HomeActivity activity) {
        ViewPager pager = activity.findViewById(R.id.vp_home);
        // The same getItem(2) route as above; getView is null if the hot fragment has not created
        // its view yet.
        return ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(2).getView();
    }

    /**
     * The hot page's newest-anchors strip shows the live anchors; its title opens the newest list.
     */
    @Test
    public void newestAnchorsTitleOpensTheNewestList() throws InterruptedException {
        HomeActivity activity = openHot();
        View news = hotView(activity).findViewById(R.id.hotNewsView);
        TextView firstName = news.findViewById(R.id.hriv_1).findViewById(R.id.tv_name);
        // Waits until the first newest-anchor card shows a name, so the strip has its data before
        // its title is clicked.
        waitFor(() -> firstName.getText().length() > 0);

        // The strip's title row opens NewLiveActvity.
        news.findViewById(R.id.titleLL).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewLiveActvity.class.getName(), started.getComponent().getClassName());
    }

    /**
     * The hot page lists the live categories; a category's header opens the tag lists on it.
     */
    @Test
    public void categoryHeaderOpensItsTagLists() throws InterruptedException {
        HomeActivity activity = openHot();
        RecyclerView cates = hotView(activity).findViewById(R.id.specTagListView);
        // Waits for the category list to attach its first row before reading the header from it.
        waitFor(() -> cates.getChildCount() > 0);

        View header = cates.getChildAt(0).findViewById(R.id.cateLL);
        // The header's label is read before the click, so the TAG extra can be matched against
        // what the row showed.
        String cate = ((TextView) header.findViewById(R.id.tv_cate)).getText().toString();
        header.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(TagLiveWithActvity.class.getName(), started.getComponent().getClassName());
        assertEquals(cate, ((TagItem) started.getSerializableExtra("TAG")).name);
        // The first category's name must be one of these two.
        assertTrue(cate.equals("音乐") || cate.equals("聊天"));
    }

    /**
     * The hot guide shows its word over the first list that shows, and a tap closes it.
     */
    @Test
    public void hotGuideShowsItsWordAndATapClosesIt() throws InterruptedException {
        HomeActivity activity = openHot();
        android.view.ViewGroup guides = activity.findViewById(R.id.guideFL);
        // Waits for the guide view to be added to guideFL; only its first child is checked.
        waitFor(() -> guides.getChildCount() > 0);
        View guide = guides.getChildAt(0);
        java.util.ArrayList<View> words = new java.util.ArrayList<>();
        // Collects the guide's views whose text contains hot_guide_tip; exactly one, and shown up
        // its whole parent chain, means the word is visible.
        guide.findViewsWithText(words, activity.getString(R.string.hot_guide_tip), View.FIND_VIEWS_WITH_TEXT);
        assertTrue(words.size() == 1 && words.get(0).isShown());
        guide.performClick();
        // The click takes the guide out of guideFL, leaving it with no children.
        assertEquals(0, guides.getChildCount());
    }

    /**
     * The 1v1 block's title names a tab the home does not have, so the pager stays on its tab.
     */
    @Test
    public void oneToOneTitleLeavesTheTab() throws InterruptedException {
        HomeActivity activity = openHot();
        ViewPager pager = activity.findViewById(R.id.vp_home);
        hotView(activity).findViewById(R.id.simpleOtoView).findViewById(R.id.titleLL).performClick();
        // One idle lets any posted page change run before the check; the pager must still be on
        // item 2.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, pager.getCurrentItem());
    }

    /**
     * The hot page's 1v1 block shows the anchors who take calls; a card opens that anchor's page.
     */
    @Test
    public void oneToOneCardOpensTheAnchorPage() throws InterruptedException {
        HomeActivity activity = openHot();
        View card = hotView(activity).findViewById(R.id.simpleOtoView).findViewById(R.id.item1);
        TextView name = card.findViewById(R.id.tv_name);
        // Waits until the first card shows the name of the store's anchor, so the card is bound
        // before it is clicked.
        waitFor(() -> "Lily".contentEquals(name.getText()));

        card.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(OtoUserInfoActivity.class.getName(), started.getComponent().getClassName());
        // USERID must equal the id of the store account with that mobile; it is looked up because
        // the store assigns the ids.
        assertEquals(Store.get().byMobile("13800000002").id, started.getStringExtra("USERID"));
    }
}
