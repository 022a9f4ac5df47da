/*
 * Edits the stored user-search filter and broadcasts it when saved. initData loads a SearchParams
 * object from SearchParamCache and mirrors it onto three switches, four role toggles and six text
 * views. onClick toggles roles or opens one of six lazily created dialogs, whose listener objects
 * are given this activity. submitFilter reads the role selections and three text views back into
 * the same SearchParams object, saves it to the cache, posts it on EventBus inside a
 * SearchSubmitData, and finishes. A master switch shows or hides most filter rows through
 * updateFilterViews.
 */
package com.bratetix.commonapp.module.search.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.cache.search.SearchParamCache;
import com.bratetix.commonapp.module.search.SearchParams;
import com.bratetix.commonapp.module.search.SearchSubmitData;
import com.bratetix.commonapp.module.search.dialog.AgeRangeDialog;
import com.bratetix.commonapp.module.search.dialog.EmotionDialog;
import com.bratetix.commonapp.module.search.dialog.HeightSelectionDialog;
import com.bratetix.commonapp.module.search.dialog.HeisDialog;
import com.bratetix.commonapp.module.search.dialog.LookDialog;
import com.bratetix.commonapp.module.search.dialog.WeightSelectionDialog;
import com.kyleduo.switchbutton.SwitchButton;

import org.greenrobot.eventbus.EventBus;

import lib.util.StringUtil;

public class AmiSearchUserActivity extends BaseTitleActivity {
    private android.widget.ImageView backButton;
    private android.widget.TextView saveText;
    /**
     * Label beside the master switch; updateFilterViews sets it to the on or off string.
     */
    private android.widget.TextView filterSwitchText;
    private SwitchButton filterSwitch;
    private SwitchButton onlineSwitch;
    private SwitchButton avatarSwitch;
    /**
     * The four role toggles keep their state in View.isSelected, and their label text is what gets
     * written to and matched against searchParams.role.
     */
    private android.widget.TextView role0Text;
    private android.widget.TextView role05Text;
    private android.widget.TextView role1Text;
    private android.widget.TextView roleOtherText;
    /**
     * Heis, helook and emotion are read back in submitFilter; age, height and weight are filled in
     * initData and open dialogs on click, but submitFilter does not read their text.
     */
    TextView heisText;
    TextView helookText;
    TextView emotionText;
    TextView ageText;
    TextView heightText;
    TextView weightText;

    /**
     * Rows, shadows and separators that updateFilterViews shows or hides together as one set.
     */
    private android.widget.LinearLayout filterGroup2;
    private android.widget.LinearLayout filterGroup3;
    private android.widget.LinearLayout filterGroup4;
    private android.widget.LinearLayout filterGroup5;
    private android.widget.LinearLayout filterGroup6;
    private android.widget.LinearLayout filterGroup7;
    private android.widget.LinearLayout filterGroup8;
    private android.widget.LinearLayout filterGroup9;
    private android.widget.LinearLayout filterGroup10;
    private android.view.View shadowView1;
    private android.view.View shadowView2;
    private android.view.View shadowView3;
    private android.view.View shadowView4;
    private android.view.View lineView1;
    private android.view.View lineView2;
    private android.view.View lineView3;
    private android.view.View lineView4;
    private android.view.View lineView5;
    private android.view.View lineView6;
    private android.view.View lineView7;

    /**
     * Loaded from SearchParamCache in initData and edited in place by submitFilter and afterInit;
     * it is the object that is saved and posted on submit.
     */
    SearchParams searchParams;

    /**
     * Created on the first submit and then reused; it carries searchParams as the EventBus
     * payload.
     */
    private SearchSubmitData submitData;

    /**
     * Holds the HeisDialog opened from heisText; like the other dialog fields, it stays null until
     * first opened and is then reused.
     */
    private HeisDialog ageDialog;
    private LookDialog helookDialog;
    private EmotionDialog emotionDialog;
    /**
     * Holds the AgeRangeDialog opened from ageText by showAgeDialog.
     */
    private AgeRangeDialog ageDialogUnused;
    private HeightSelectionDialog heightDialog;
    private WeightSelectionDialog weightDialog;

    /**
     * Collects the screen's choices into searchParams, then persists them, then notifies
     * subscribers, in that order, and closes the screen.
     */
    private void submitFilter() {

        // The role string is rebuilt from scratch so selections from a previous save do not
        // linger. Each selected label is appended in toggle order, with a comma only when
        // something is already there. Selecting the first and third toggles gives their two labels
        // joined by one comma; selecting none leaves an empty string.
        searchParams.role = "";
        if (role0Text.isSelected()) {
            searchParams.role += (StringUtil.isEmptyOrNull(searchParams.role) ? "" : ",") + role0Text.getText().toString();
        }

        if (role05Text.isSelected()) {
            searchParams.role += (StringUtil.isEmptyOrNull(searchParams.role) ? "" : ",") + role05Text.getText().toString();
        }

        if (role1Text.isSelected()) {
            searchParams.role += (StringUtil.isEmptyOrNull(searchParams.role) ? "" : ",") + role1Text.getText().toString();
        }

        if (roleOtherText.isSelected()) {
            searchParams.role += (StringUtil.isEmptyOrNull(searchParams.role) ? "" : ",") + roleOtherText.getText().toString();
        }

        // These three take whatever the text view shows, including its layout default when
        // initData found nothing in the cache to put there.
        searchParams.heis = heisText.getText().toString();
        searchParams.helook = helookText.getText().toString();
        searchParams.emotion = emotionText.getText().toString();

        // The same SearchSubmitData instance is posted on every submit, with its searchParams
        // reassigned each time.
        if (submitData == null) {
            submitData = new SearchSubmitData();
        }
        // The cache is written before the event is posted, so a subscriber that reads
        // SearchParamCache sees the new values.
        SearchParamCache.saveCache(getApplication(), searchParams);
        submitData.searchParams = searchParams;
        EventBus.getDefault().post(submitData);
        finish();
    }

    @Override
    protected void findViews(android.os.Bundle savedInstanceState) {
        this.backButton = ((android.widget.ImageView) findViewById(R.id.iv_back));
        this.saveText = ((android.widget.TextView) findViewById(R.id.tv_save));
        this.filterSwitchText = ((android.widget.TextView) findViewById(R.id.tv_sb_on_off));
        this.filterSwitch = ((SwitchButton) findViewById(R.id.sb_on_off));
        this.onlineSwitch = ((SwitchButton) findViewById(R.id.sb_online));
        this.avatarSwitch = ((SwitchButton) findViewById(R.id.sb_avatar));
        this.role0Text = ((android.widget.TextView) findViewById(R.id.tv_role_0));
        this.role05Text = ((android.widget.TextView) findViewById(R.id.tv_role_0_5));
        this.role1Text = ((android.widget.TextView) findViewById(R.id.tv_role_1));
        this.roleOtherText = ((android.widget.TextView) findViewById(R.id.tv_role_other));

        this.heisText = ((android.widget.TextView) findViewById(R.id.tv_heis));
        this.helookText = ((android.widget.TextView) findViewById(R.id.tv_helook));
        this.emotionText = ((android.widget.TextView) findViewById(R.id.tv_emotion));
        this.ageText = ((android.widget.TextView) findViewById(R.id.tv_age));
        this.heightText = ((android.widget.TextView) findViewById(R.id.tv_shengao));
        this.weightText = ((android.widget.TextView) findViewById(R.id.tv_tizhong));

        this.filterGroup2 = ((android.widget.LinearLayout) findViewById(R.id.ll_ami_search_2));
        this.filterGroup3 = ((android.widget.LinearLayout) findViewById(R.id.ll_ami_search_3));
        this.filterGroup4 = ((android.widget.LinearLayout) findViewById(R.id.ll_ami_search_4));
        this.filterGroup5 = ((android.widget.LinearLayout) findViewById(R.id.ll_ami_search_5));
        this.filterGroup6 = ((android.widget.LinearLayout) findViewById(R.id.ll_ami_search_6));
        this.filterGroup7 = ((android.widget.LinearLayout) findViewById(R.id.ll_ami_search_7));
        this.filterGroup8 = ((android.widget.LinearLayout) findViewById(R.id.ll_ami_search_8));
        this.filterGroup9 = ((android.widget.LinearLayout) findViewById(R.id.ll_ami_search_9));
        this.filterGroup10 = ((android.widget.LinearLayout) findViewById(R.id.ll_ami_search_10));

        this.shadowView1 = findViewById(R.id.view_shadow1);
        this.shadowView2 = findViewById(R.id.view_shadow2);
        this.shadowView3 = findViewById(R.id.view_shadow3);
        this.shadowView4 = findViewById(R.id.view_shadow4);

        this.lineView1 = findViewById(R.id.view_line_1);
        this.lineView2 = findViewById(R.id.view_line_2);
        this.lineView3 = findViewById(R.id.view_line_3);
        this.lineView4 = findViewById(R.id.view_line_4);
        this.lineView5 = findViewById(R.id.view_line_5);
        this.lineView6 = findViewById(R.id.view_line_6);
        this.lineView7 = findViewById(R.id.view_line_7);
    }

    @Override
    protected void initData(android.os.Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Everything below mirrors this cached object onto the views; submitFilter later writes
        // back into this same instance.
        searchParams = SearchParamCache.getCache(getApplication());
        // setCheckedNoEvent sets the switch without firing its change listener, so restoring saved
        // state does not act like a user toggle.
        filterSwitch.setCheckedNoEvent(searchParams.isFilterOn);
        onlineSwitch.setCheckedNoEvent(searchParams.isonline);
        avatarSwitch.setCheckedNoEvent(searchParams.hasavatar);
        // An empty or null role string clears all four toggles outright; otherwise each toggle is
        // selected when its label occurs anywhere in the stored string.
        if (StringUtil.isEmptyOrNull(searchParams.role)) {
            role0Text.setSelected(false);
            role05Text.setSelected(false);
            role1Text.setSelected(false);
            roleOtherText.setSelected(false);
        } else {
            // "0.5" is removed before this check, so a stored "0.5" entry cannot count as a match
            // for this first label when that label's text is contained in "0.5".
            role0Text.setSelected(searchParams.role.replace("0.5", "").contains(role0Text.getText().toString()));
            role05Text.setSelected(searchParams.role.contains(role05Text.getText().toString()));
            role1Text.setSelected(searchParams.role.contains(role1Text.getText().toString()));
            roleOtherText.setSelected(searchParams.role.contains(roleOtherText.getText().toString()));
        }

        // Each of these text views keeps its layout text unless the cache holds a non-empty value.
        if (!StringUtil.isEmptyOrNull(searchParams.heis)) {
            heisText.setText(searchParams.heis);
        }
        if (!StringUtil.isEmptyOrNull(searchParams.helook)) {
            helookText.setText(searchParams.helook);
        }
        if (!StringUtil.isEmptyOrNull(searchParams.emotion)) {
            emotionText.setText(searchParams.emotion);
        }
        // Each range shows as min-max, with a fixed placeholder string standing in for an empty or
        // null bound; for example, a min of "20" with no max becomes "20-" followed by the
        // placeholder.
        String ageMin = StringUtil.isEmptyOrNull(searchParams.age_min) ? "不限" : searchParams.age_min;
        String ageMax = StringUtil.isEmptyOrNull(searchParams.age_max) ? "不限" : searchParams.age_max;
        ageText.setText(ageMin + "-" + ageMax);
        String heightMin = StringUtil.isEmptyOrNull(searchParams.shengao_min) ? "不限"  :  searchParams.shengao_min;
        String heightMax = StringUtil.isEmptyOrNull(searchParams.shengao_max) ? "不限" : searchParams.shengao_max;
        heightText.setText(heightMin + "-" + heightMax);
        String weightMin = StringUtil.isEmptyOrNull(searchParams.tizhong_min) ?"不限" : searchParams.tizhong_min;
        String weightMax = StringUtil.isEmptyOrNull(searchParams.tizhong_max) ?"不限" : searchParams.tizhong_max;
        weightText.setText(weightMin + "-" + weightMax);
    }

    @Override
    protected void setContentLayout(android.os.Bundle savedInstanceState) {
        setContentView(R.layout.activity_amisearch);
    }

    @Override
    protected void initListeners(android.os.Bundle savedInstanceState) {
        // Back, save, the role toggles and the six filter text views all route to onClick; each
        // switch gets its own listener object built with this activity.
        super.initListeners(savedInstanceState);
        backButton.setOnClickListener(this);
        saveText.setOnClickListener(this);
        role0Text.setOnClickListener(this);
        role05Text.setOnClickListener(this);
        role1Text.setOnClickListener(this);
        roleOtherText.setOnClickListener(this);

        heisText.setOnClickListener(this);
        helookText.setOnClickListener(this);
        emotionText.setOnClickListener(this);
        ageText.setOnClickListener(this);
        weightText.setOnClickListener(this);
        heightText.setOnClickListener(this);

        filterSwitch.setOnCheckedChangeListener(new AmiSearchFilterSwitchListener(this));
        onlineSwitch.setOnCheckedChangeListener(new AmiSearchOnlineSwitchListener(this));
        avatarSwitch.setOnCheckedChangeListener(new AmiSearchAvatarSwitchListener(this));
    }

    @Override
    public void onClick(View v) {
        // Role cases only flip the selected state; nothing is written to searchParams until the
        // save id reaches submitFilter.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_role_0:
                role0Text.setSelected(!role0Text.isSelected());
                break;
            case R.id.tv_role_0_5:
                role05Text.setSelected(!role05Text.isSelected());
                break;
            case R.id.tv_role_1:
                role1Text.setSelected(!role1Text.isSelected());
                break;
            case R.id.tv_role_other:
                roleOtherText.setSelected(!roleOtherText.isSelected());
                break;
            case R.id.tv_heis:
                showHeisDialog();
                break;
            case R.id.tv_helook:
                showHelookDialog();
                break;
            case R.id.tv_emotion:
                showEmotionDialog();
                break;
            case R.id.tv_age:
                showAgeDialog();
                break;
            case R.id.tv_shengao:
                showHeightDialog();
                break;
            case R.id.tv_tizhong:
                showWeightDialog();
                break;
            case R.id.tv_save:
                submitFilter();
                break;
        }
    }

    @Override
    protected void afterInit(Bundle savedInstanceState) {
        // Sets the mode on the in-memory params only; it reaches the cache and subscribers with
        // the rest of the object when submitFilter runs.
        searchParams.search_mode = 1;
    }

    @Override
    protected void onViewsReady(Bundle savedInstanceState) {
        super.onViewsReady(savedInstanceState);
        // Applies visibility from the switch's current state, so the rows match the switch before
        // the user touches anything.
        boolean filterOn = filterSwitch.isChecked();
        updateFilterViews(filterOn);
    }

    /**
     * Each show method creates its dialog and attaches the listener only on first use, then shows
     * the same instance on later clicks.
     */
    private void showAgeDialog() {
        if (ageDialogUnused == null) {
            ageDialogUnused = new AgeRangeDialog(this);
            ageDialogUnused.setCallback(new AmiSearchAgeRangeListener(this));
        }
        ageDialogUnused.show();
    }

    private void showHeightDialog() {
        if (heightDialog == null) {
            heightDialog = new HeightSelectionDialog(this);
            heightDialog.setListener(new AmiSearchHeightRangeListener(this));
        }
        heightDialog.show();
    }

    private void showWeightDialog() {
        if (weightDialog == null) {
            weightDialog = new WeightSelectionDialog(this);
            weightDialog.setListener(new AmiSearchWeightRangeListener(this));
        }
        weightDialog.show();
    }

    private void showHeisDialog() {
        if (ageDialog == null) {
            ageDialog = new HeisDialog(this);
            ageDialog.setCallback(new AmiSearchHeisListener(this));
        }
        ageDialog.show();
    }

    private void showHelookDialog() {
        if (helookDialog == null) {
            helookDialog = new LookDialog(this);
            helookDialog.setCallback(new AmiSearchHelookListener(this));
        }
        helookDialog.show();
    }

    private void showEmotionDialog() {
        if (emotionDialog == null) {
            emotionDialog = new EmotionDialog(this);
            emotionDialog.setCallback(new AmiSearchEmotionListener(this));
        }
        emotionDialog.show();
    }

    /**
     * The two branches are exact opposites. On shows rows 2 to 10, shadows 1 to 3 and all seven
     * lines, and hides shadow 4. Off hides all of those and shows shadow 4 alone. The label beside
     * the switch follows the same flag.
     */
    public void updateFilterViews(boolean nowVisibleState) {
        if (nowVisibleState) {
            filterSwitchText.setText(R.string.filter_on);
            filterGroup2.setVisibility(View.VISIBLE);
            filterGroup3.setVisibility(View.VISIBLE);
            filterGroup4.setVisibility(View.VISIBLE);
            filterGroup5.setVisibility(View.VISIBLE);
            filterGroup6.setVisibility(View.VISIBLE);
            filterGroup7.setVisibility(View.VISIBLE);
            filterGroup8.setVisibility(View.VISIBLE);
            filterGroup9.setVisibility(View.VISIBLE);
            filterGroup10.setVisibility(View.VISIBLE);

            shadowView1.setVisibility(View.VISIBLE);
            shadowView2.setVisibility(View.VISIBLE);
            shadowView3.setVisibility(View.VISIBLE);
            shadowView4.setVisibility(View.GONE);

            lineView1.setVisibility(View.VISIBLE);
            lineView2.setVisibility(View.VISIBLE);
            lineView3.setVisibility(View.VISIBLE);
            lineView4.setVisibility(View.VISIBLE);
            lineView5.setVisibility(View.VISIBLE);
            lineView6.setVisibility(View.VISIBLE);
            lineView7.setVisibility(View.VISIBLE);
        } else {
            filterSwitchText.setText(R.string.filter_off);
            filterGroup2.setVisibility(View.GONE);
            filterGroup3.setVisibility(View.GONE);
            filterGroup4.setVisibility(View.GONE);
            filterGroup5.setVisibility(View.GONE);
            filterGroup6.setVisibility(View.GONE);
            filterGroup7.setVisibility(View.GONE);
            filterGroup8.setVisibility(View.GONE);
            filterGroup9.setVisibility(View.GONE);
            filterGroup10.setVisibility(View.GONE);

            shadowView1.setVisibility(View.GONE);
            shadowView2.setVisibility(View.GONE);
            shadowView3.setVisibility(View.GONE);
            shadowView4.setVisibility(View.VISIBLE);

            lineView1.setVisibility(View.GONE);
            lineView2.setVisibility(View.GONE);
            lineView3.setVisibility(View.GONE);
            lineView4.setVisibility(View.GONE);
            lineView5.setVisibility(View.GONE);
            lineView6.setVisibility(View.GONE);
            lineView7.setVisibility(View.GONE);
        }
    }
}
