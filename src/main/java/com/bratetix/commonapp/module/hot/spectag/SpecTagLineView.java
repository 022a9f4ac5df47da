/*
 * A list row that shows the category header and up to three anchor slots for the SpecTagItem at
 * one position of a list, and reports clicks to a LineClickListener. setData picks the entry and
 * hides the whole row when that entry has no LiveItems. Otherwise it sets the header text, calls
 * bindItems to fill and hide slots, and rebuilds a TagItem list from every entry. onClick maps
 * each clickable area to a slot index or to the header and forwards to the listener. When listType
 * is "live_skillcatelist", skill fields are used for the header, the slot titles and the cover and
 * header callbacks.
 */
package com.bratetix.commonapp.module.hot.spectag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.module.room.extra.audio.type.VoiceTypeView;
import com.bratetix.commonapp.pojo.livelist.LiveItem;
import com.bratetix.commonapp.pojo.livelist.SpecTagItem;
import com.bratetix.commonapp.pojo.tag.TagItem;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonapp.widget.view.live.CoverIconsView;
import com.bratetix.commonapp.widget.view.live.GenderView;
import com.bratetix.commonapp.widget.view.live.LiveTitleView;
import com.bratetix.commonapp.widget.view.live.StatusView;

import java.util.ArrayList;

import lib.util.ListUtil;
import lib.util.StringUtil;

public class SpecTagLineView extends LinearLayout implements View.OnClickListener {

    /**
     * Optional; while it is null, onClick and the slot handlers drop every click.
     */
    private LineClickListener listener;

    public void setListener(LineClickListener listener) {
        this.listener = listener;
    }

    /**
     * specTagItems is the whole list given to setData, while liveItems is currentTag.data, the
     * entries shown in the three slots.
     */
    private ArrayList<SpecTagItem> specTagItems;
    private ArrayList<LiveItem> liveItems;

    private LinearLayout cateLayout;
    private TextView cateText;

    private LinearLayout user1Layout;
    private RelativeLayout cover1Layout;
    private ImageView cover1Image;
    private CoverIconsView coverIcons1;
    private StatusView status1;
    private RelativeLayout user1Container;
    private LiveTitleView liveTitle1;
    private TextView peopleNum1;
    private VoiceTypeView voiceType1;

    private LinearLayout user2Layout;
    private RelativeLayout cover2Layout;
    private ImageView cover2Image;
    private CoverIconsView coverIcons2;
    private StatusView status2;
    private RelativeLayout user2Container;
    private LiveTitleView liveTitle2;
    private TextView peopleNum2;
    private VoiceTypeView voiceType2;

    private LinearLayout user3Layout;
    private RelativeLayout cover3Layout;
    private ImageView cover3Image;
    private CoverIconsView coverIcons3;
    private StatusView status3;
    private RelativeLayout user3Container;
    private LiveTitleView liveTitle3;
    private TextView peopleNum3;
    private VoiceTypeView voiceType3;
    /**
     * The entry at index in specTagItems; the header and skill callbacks read its skill and cover
     * fields.
     */
    private SpecTagItem currentTag;

    private TextView name1;
    private TextView name2;
    private TextView name3;
    private GenderView gender1;
    private GenderView gender2;
    private GenderView gender3;

    /**
     * Selects skill mode when it equals "live_skillcatelist"; equals is called on it, so it must
     * be non-null once setData has run and before any click arrives.
     */
    private String listType;

    public SpecTagLineView(Context context) {
        super(context);
        initViews();
    }

    public SpecTagLineView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public SpecTagLineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public SpecTagLineView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    /**
     * Inflates with attachToRoot true, so the returned view is this row and the lookups search its
     * new children. bindItems uses each slot's layout, cover image, title, icon and status views
     * without null checks, so the layout must provide them; the voice type, people count, gender
     * and name views are optional and checked before use.
     */
    private void initViews() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_spec_tagline, this, true);
        cateLayout = view.findViewById(R.id.cateLL);
        cateText = view.findViewById(R.id.tv_cate);

        user1Layout = view.findViewById(R.id.user1PLL);
        cover1Layout = view.findViewById(R.id.cover1RL);
        cover1Image = view.findViewById(R.id.iv_cover1);
        coverIcons1 = view.findViewById(R.id.coverIconsView1);
        status1 = view.findViewById(R.id.statusView1);
        user1Container = view.findViewById(R.id.user1RL);
        liveTitle1 = view.findViewById(R.id.livetitleView1);
        peopleNum1 = view.findViewById(R.id.tv_num1);
        voiceType1 = view.findViewById(R.id.voiceTypeView1);

        user2Layout = view.findViewById(R.id.user2PLL);
        cover2Layout = view.findViewById(R.id.cover2RL);
        cover2Image = view.findViewById(R.id.iv_cover2);
        coverIcons2 = view.findViewById(R.id.coverIconsView2);
        status2 = view.findViewById(R.id.statusView2);
        user2Container = view.findViewById(R.id.user2RL);
        liveTitle2 = view.findViewById(R.id.livetitleView2);
        peopleNum2 = view.findViewById(R.id.tv_num2);
        voiceType2 = view.findViewById(R.id.voiceTypeView2);

        user3Layout = view.findViewById(R.id.user3PLL);
        cover3Layout = view.findViewById(R.id.cover3RL);
        cover3Image = view.findViewById(R.id.iv_cover3);
        coverIcons3 = view.findViewById(R.id.coverIconsView3);
        status3 = view.findViewById(R.id.statusView3);
        user3Container = view.findViewById(R.id.user3RL);
        liveTitle3 = view.findViewById(R.id.livetitleView3);
        peopleNum3 = view.findViewById(R.id.tv_num3);
        voiceType3 = view.findViewById(R.id.voiceTypeView3);

        gender1 = view.findViewById(R.id.iv_gender1);
        gender2 = view.findViewById(R.id.iv_gender2);
        gender3 = view.findViewById(R.id.iv_gender3);
        name1 = view.findViewById(R.id.tv_name1);
        name2 = view.findViewById(R.id.tv_name2);
        name3 = view.findViewById(R.id.tv_name3);

        // All seven clickable areas share this view as their listener, and onClick tells them
        // apart by view id.
        if (cover1Layout != null) {
            cover1Layout.setOnClickListener(this);
        }
        if (cover2Layout != null) {
            cover2Layout.setOnClickListener(this);
        }
        if (cover3Layout != null) {
            cover3Layout.setOnClickListener(this);
        }
        if (user1Container != null) {
            user1Container.setOnClickListener(this);
        }
        if (user2Container != null) {
            user2Container.setOnClickListener(this);
        }
        if (user3Container != null) {
            user3Container.setOnClickListener(this);
        }
        if (cateLayout != null) {
            cateLayout.setOnClickListener(this);
        }
    }

    /**
     * Position of currentTag in specTagItems, passed back through onTagClick so the receiver can
     * find the chosen tag in tagItems.
     */
    private int index;
    private ArrayList<TagItem> tagItems;

    /**
     * index must be within specTagItems, or ArrayList.get throws. When the entry has no data, the
     * method returns before index and tagItems are updated, and the row is GONE so none of its
     * click targets are shown.
     */
    public void setData(ArrayList<SpecTagItem> specTagItems, int index, String listType) {
        this.specTagItems = specTagItems;
        currentTag = this.specTagItems.get(index);
        this.liveItems = currentTag.data;
        this.listType = listType;
        if (ListUtil.isEmptyOrNull(liveItems)) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        if (cateText != null) {
            // Skill mode labels the header with skill_name; every other type uses catename.
            if (this.listType.equals("live_skillcatelist"))
                cateText.setText(currentTag.skill_name);
            else
                cateText.setText(currentTag.catename);
        }
        // Runs after listType is stored because bindItems reads it to choose the title format.
        bindItems();
        this.index = index;
        // Made from every entry, not only the current one, so a header click can hand over the
        // full list. For example, with four entries and index 2, tagItems has four TagItems built
        // from cateid and catename, and onTagClick receives (tagItems, 2).
        this.tagItems = new ArrayList<>();
        for (SpecTagItem item : this.specTagItems) {
            TagItem tagItem = new TagItem();
            tagItem.id = item.cateid;
            tagItem.name = item.catename;
            tagItems.add(tagItem);
        }
    }

    /**
     * Fills the first min(size, 3) slots from liveItems and makes the remaining slots invisible. A
     * slot is set back to VISIBLE each time it is filled, so calling setData again with more items
     * restores slots that an earlier call hid.
     */
    private void bindItems() {
        int size = liveItems.size();
        // The i < 3 bound ignores extra items; with five LiveItems only the first three are shown.
        for (int i = 0; i < size && i < 3; i++) {
            LiveItem item = liveItems.get(i);
            // Falls back to the default_balance2 string when the anchor's balance2 is null or
            // empty; the value is used only in the skill-mode title.
            String balance2 = StringUtil.isEmptyOrNull(item.anchor.balance2) ? getResources().getString(R.string.default_balance2) : item.anchor.balance2;
            if (i == 0) {
                user1Layout.setVisibility(VISIBLE);

                // The banner path is passed through ApiUrl.absoluteUrl before loading into the
                // slot's cover image.
                ImageLoader.loadImage(getContext(), cover1Image, ApiUrl.absoluteUrl(item.getAnchor().live_banner));
                // The skill title is skill_price + balance2 + "/" + unit_num + skill_price_unit;
                // for example "20", "coins", "1" and "hour" give "20coins/1hour". Other types show
                // showtitle.
                if (listType.equals("live_skillcatelist"))
                    liveTitle1.setLiveTitle(
                            item.anchor.skill_price + balance2 + "/" + item.anchor.unit_num + item.anchor.skill_price_unit
                    );
                else
                    liveTitle1.setLiveTitle(item.showtitle);
                coverIcons1.updateIcons(0, item.img1, item.img2, item.img3, item.img4);
                status1.setData(item);
                if (voiceType1 != null) {
                    voiceType1.setVoiceType(item.voice_type);
                    voiceType1.setCategory(item.showcatename, item.cate_bg_color);
                    voiceType1.setVisibility(VISIBLE);
                }
                if (peopleNum1 != null) {
                    peopleNum1.setText(item.people_num);
                }
                if (gender1 != null) {
                    gender1.setGender(item.getAnchor().gender);
                }
                if (name1 != null) {
                    name1.setText(item.getAnchor().nickname);
                }
            } else if (i == 1) {
                user2Layout.setVisibility(VISIBLE);

                ImageLoader.loadImage(getContext(), cover2Image, ApiUrl.absoluteUrl(item.getAnchor().live_banner));
                if (listType.equals("live_skillcatelist"))
                    liveTitle2.setLiveTitle(
                            item.anchor.skill_price + balance2 + "/" + item.anchor.unit_num + item.anchor.skill_price_unit
                    );
                else
                    liveTitle2.setLiveTitle(item.showtitle);

                coverIcons2.updateIcons(0, item.img1, item.img2, item.img3, item.img4);
                status2.setData(item);
                if (voiceType2 != null) {
                    voiceType2.setVoiceType(item.voice_type);
                    voiceType2.setCategory(item.showcatename, item.cate_bg_color);
                    voiceType2.setVisibility(VISIBLE);
                }
                if (peopleNum2 != null) {
                    peopleNum2.setText(item.people_num);
                }
                if (gender2 != null) {
                    gender2.setGender(item.getAnchor().gender);
                }
                if (name2 != null) {
                    name2.setText(item.getAnchor().nickname);
                }
            } else if (i == 2) {
                user3Layout.setVisibility(VISIBLE);

                ImageLoader.loadImage(getContext(), cover3Image, ApiUrl.absoluteUrl(item.getAnchor().live_banner));
                if (listType.equals("live_skillcatelist"))
                    liveTitle3.setLiveTitle(
                            item.anchor.skill_price + balance2 + "/" + item.anchor.unit_num + item.anchor.skill_price_unit
                    );
                else
                    liveTitle3.setLiveTitle(item.showtitle);

                coverIcons3.updateIcons(0, item.img1, item.img2, item.img3, item.img4);
                status3.setData(item);

                if (voiceType3 != null) {
                    voiceType3.setVoiceType(item.voice_type);
                    voiceType3.setCategory(item.showcatename, item.cate_bg_color);
                    voiceType3.setVisibility(VISIBLE);
                }
                if (peopleNum3 != null) {
                    peopleNum3.setText(item.people_num);
                }
                if (gender3 != null) {
                    gender3.setGender(item.getAnchor().gender);
                }
                if (name3 != null) {
                    name3.setText(item.getAnchor().nickname);
                }
            }
        }
        // Hides slots size through 2; only i values 0, 1 and 2 have a branch, so the bound of 6
        // adds nothing. With size 1, slots 2 and 3 become INVISIBLE; with size 3 or more, nothing
        // changes. INVISIBLE keeps the empty slots' space in the row, unlike GONE.
        for (int i = size; i < 6; i++) {
            if (i == 0) {
                user1Layout.setVisibility(INVISIBLE);
            } else if (i == 1) {
                user2Layout.setVisibility(INVISIBLE);
            } else if (i == 2) {
                user3Layout.setVisibility(INVISIBLE);
            }
        }
    }

    @Override
    public void onClick(View v) {

        // Cover and user areas of slot n map to index n - 1, so the first slot is index 0; cateLL
        // is the header.
        switch (v.getId()) {
            case R.id.cover1RL:
                onCoverClicked(0);
                break;
            case R.id.cover2RL:
                onCoverClicked(1);
                break;
            case R.id.cover3RL:
                onCoverClicked(2);
                break;
            case R.id.user1RL:
                onUserClicked(0);
                break;
            case R.id.user2RL:
                onUserClicked(1);
                break;
            case R.id.user3RL:
                onUserClicked(2);
                break;
            // In skill mode, the header sends currentTag's cover_bg, skill_name and skill_cateid;
            // otherwise it sends the full tagItems list with this row's index.
            case R.id.cateLL:
                if (listener != null) {
                    if (listType.equals("live_skillcatelist")) {
                        listener.onSkillMoreClick(currentTag.cover_bg, currentTag.skill_name, currentTag.skill_cateid);
                    } else
                        listener.onTagClick(tagItems, index);
                }
                break;
        }
    }

    /**
     * Ignores indexes beyond liveItems; for example, with two items a click reported for the third
     * cover does nothing. Skill mode sends the slot anchor's id with the tag's skill_cateid, and
     * other types send the whole LiveItem.
     */
    private void onCoverClicked(int index) {
        if (ListUtil.isEmptyOrNull(liveItems)) {
            return;
        }
        if (index >= liveItems.size()) {
            return;
        }
        if (listener != null) {
            if (listType.equals("live_skillcatelist"))
                listener.onSkillClick(liveItems.get(index).anchor.id, currentTag.skill_cateid);
            else
                listener.onCoverClick(liveItems.get(index));
        }
    }

    /**
     * Uses the same bounds checks as onCoverClicked but always calls onUserClick, whatever the
     * list type.
     */
    private void onUserClicked(int index) {
        if (ListUtil.isEmptyOrNull(liveItems)) {
            return;
        }
        if (index >= liveItems.size()) {
            return;
        }
        if (listener != null) {
            listener.onUserClick(liveItems.get(index));
        }
    }

    /**
     * A concrete class with empty bodies rather than an interface, so a subclass overrides only
     * the callbacks it needs.
     */
    public static class LineClickListener {
        public void onUserClick(LiveItem item) {

        }

        public void onCoverClick(LiveItem item) {

        }

        public void onSkillClick(String uid, String skillCateid) {

        }

        public void onSkillMoreClick(String cover_bg, String skill_name, String skill_cateid) {

        }

        public void onTagClick(ArrayList<TagItem> tagItems, int index) {

        }
    }
}
