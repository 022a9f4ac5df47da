/*
 * Screen for editing a room's title, profile, password flag, category tag and type, seeded from
 * intent extras and then from a room info request. Edits arrive three ways: through views on this
 * screen, as RoomTxtEditData events from a separate text-edit screen, and from dialog listeners
 * that write cateId and roomTypeCode directly. On submit it builds a ChangeRoomSettingData, posts
 * it on the default EventBus and finishes. Admin and blacklist taps likewise post an event and
 * finish. It registers with EventBus in onCreate and unregisters in onDestroy.
 */
package com.bratetix.commonapp.module.room.extra.audio;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.application.activity.BaseRouterActivity;
import com.bratetix.commonapp.cache.show.ShowCateCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.room.dialog.action.StartShowTagDialog;
import com.bratetix.commonapp.module.room.extra.audio.edit.RoomTxtEditData;
import com.bratetix.commonapp.module.room.extra.audio.edit.VoiceRoomTypeDialog;
import com.bratetix.commonapp.module.room.extra.audio.setting.VoiceRoomTypeConfig;
import com.bratetix.commonapp.pojo.tag.TagItem;
import com.bratetix.commonapp.router.activity.ActivityRouter;
import com.bratetix.commonapp.util.HttpHelper;
import com.kyleduo.switchbutton.SwitchButton;

import java.util.ArrayList;
import java.util.Iterator;

import lib.util.ListUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RoomSettingActivity extends BaseRouterActivity {

    private String showTitle;
    private String roomProfile;
    /**
     * Type code from the intent; it labels the type row and is the baseline for detecting a
     * changed type on submit.
     */
    private String originalRoomType;
    /**
     * Package-visible so CateSelectListener and RoomInfoCallback can overwrite it; whatever value
     * it holds at submit is sent as cateid.
     */
    String cateId;
    /**
     * Compared with the switch state on submit to choose keep, set or clear.
     */
    private boolean roomHasPwd;//该房间初始状态是否有密码
    private String roomNumber; // 房间房号

    private ImageView backIv;
    private TextView submitText;
    private EditText roomTitleEdit;
    private TextView roomTitleText; // 跳转页面修改时，显示该text
    private EditText roomProfileEdit;
    private TextView roomProfileText; // 跳转页面修改时，显示该text
    private LinearLayout adminLayout;
    private LinearLayout blacklistLayout;
    private SwitchButton pwdSwitch; // 房间密码开关
    private SwitchButton recommendSwitch; // 是否推荐房间
    /**
     * Package-visible so CateSelectListener can show the chosen tag name.
     */
    TextView tagText; // 标签 跳转
    private LinearLayout tagLayout;
    private LinearLayout roomTitleLayout; // 跳转页面修改时，显示该布局
    private LinearLayout roomProfileLayout; // 跳转页面修改时，显示该布局
    /**
     * Package-visible so RoomTypePickListener can show the picked type name.
     */
    TextView roomTypeText; // 房间类型 跳转
    private LinearLayout roomTypeLayout;
    private LinearLayout changeBgLayout;
    /**
     * One instance is shared by the title and profile editors; each tap overwrites its content and
     * type before launching.
     */
    private RoomTxtEditData txtEditData;
    private StartShowTagDialog tagDialog;
    private VoiceRoomTypeDialog roomTypeDialog; // 轰趴房类型Dialog
    /**
     * Null until a type is picked in the dialog; null means no type change on submit.
     */
    String roomTypeCode; // 轰趴房类型代号

    @Override
    protected void getExtraData(Intent intent) {
        super.getExtraData(intent);
        showTitle = intent.getStringExtra("SHOWTITLE");
        roomProfile = intent.getStringExtra("ROOMPROFILE");
        originalRoomType = intent.getStringExtra("ROOMTYPE");
        cateId = intent.getStringExtra("CATEID");
        roomNumber = intent.getStringExtra("ROOMNUMBER");
        roomHasPwd = intent.getBooleanExtra("ROOM_HAS_PWD", false);
    }

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_room_setting);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        backIv = findViewById(R.id.iv_back);
        submitText = findViewById(R.id.tv_submit);
        roomTitleEdit = findViewById(R.id.et_room_title);
        roomTitleText = findViewById(R.id.tv_roomtitle);
        roomProfileEdit = findViewById(R.id.et_room_profile);
        roomProfileText = findViewById(R.id.tv_roomprofile);
        adminLayout = findViewById(R.id.adminLL);
        blacklistLayout = findViewById(R.id.blacklistLL);
        pwdSwitch = findViewById(R.id.sb_pwd);
        recommendSwitch = findViewById(R.id.sb_tuijian);
        tagText = findViewById(R.id.tv_biaoqian);
        tagLayout = findViewById(R.id.biaoqianLL);
        roomTitleLayout = findViewById(R.id.roomtitleLL);
        roomProfileLayout = findViewById(R.id.roomprofileLL);
        roomTypeText = findViewById(R.id.tv_roomtype);
        roomTypeLayout = findViewById(R.id.roomtypeLL);
        changeBgLayout = findViewById(R.id.changebgLL);
    }

    @Override
    protected void setListener(Bundle savedInstanceState) {
        super.setListener(savedInstanceState);
        backIv.setOnClickListener(this);
        submitText.setOnClickListener(this);
        adminLayout.setOnClickListener(this);
        if (blacklistLayout != null) {
            blacklistLayout.setOnClickListener(this);
        }
        if (roomTitleLayout != null) {
            roomTitleLayout.setOnClickListener(this);
        }
        if (roomProfileLayout != null) {
            roomProfileLayout.setOnClickListener(this);
        }
        if (tagLayout != null) {
            tagLayout.setOnClickListener(this);
        }
        if (roomTypeLayout != null) {
            roomTypeLayout.setOnClickListener(this);
        }
        if (changeBgLayout != null) {
            changeBgLayout.setOnClickListener(this);
        }
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        if (!StringUtil.isEmptyOrNull(showTitle)) {
            if (roomTitleText != null) {
                roomTitleText.setText(showTitle);
            }
            if (roomTitleEdit != null) {
                roomTitleEdit.setText(showTitle);
            }
        }

        if (!StringUtil.isEmptyOrNull(roomProfile)) {
            if (roomProfileText != null) {
                roomProfileText.setText(roomProfile);
            }
            if (roomProfileEdit != null) {
                roomProfileEdit.setText(roomProfile);
            }
        }
        // Sets the switch without firing its change event, so the starting state is not handled as
        // a user change.
        pwdSwitch.setCheckedImmediatelyNoEvent(roomHasPwd);
        if (roomTypeText != null) {
            roomTypeText.setText(VoiceRoomTypeConfig.filtterTypeName(getResources(), originalRoomType));
        }
        refreshTagName();
        loadRoomInfo();

    }

    /**
     * Looks cateId up in the cached category list and shows the first matching name. If nothing
     * matches, the label keeps its current text; if the cache is null or empty, the label is
     * cleared. A null or empty cateId leaves the label as it is.
     */
    private void refreshTagName() {
        if (StringUtil.isEmptyOrNull(cateId)) {
            return;
        }
        if (tagText != null) {
            ArrayList<TagItem> cateCache = ShowCateCache.getCateCache(getApplication());
            if (!ListUtil.isEmptyOrNull(cateCache)) {
                for (TagItem item : cateCache) {
                    if (item.id.equals(cateId)) {
                        tagText.setText(item.name);
                        break;
                    }
                }
            } else {
                tagText.setText("");
            }
        }
    }

    /**
     * The dialog is created once and reused, so its listener is attached only on the first call.
     */
    private void showTagDialog() {
        if (tagDialog == null) {
            tagDialog = new StartShowTagDialog(this);
            tagDialog.setResultListener(new CateSelectListener(this));
        }
        tagDialog.show();
    }

    /**
     * The response is handled by RoomInfoCallback, which updates cateId and posts RoomInfoData
     * back to this activity.
     */
    private void loadRoomInfo() {
        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        params.setAction("get_room_info");
        params.add("roomnumber", roomNumber);
        HttpHelper.getInstance(getApplication()).request(ApiUrl.webHost + "iumobile/apis/index.php?", params, new RoomInfoCallback(this));
    }

    /**
     * Null until the first successful room info response; RoomInfoCallback relies on this to post
     * only once.
     */
    RoomInfoData roomInfoData;

    private RoomTxtEditData getTxtEditData() {
        if (txtEditData == null) {
            txtEditData = new RoomTxtEditData();
        }
        return txtEditData;
    }

    private void showRoomTypeDialog() {
        if (roomTypeDialog == null) {
            roomTypeDialog = new VoiceRoomTypeDialog(this);
            roomTypeDialog.setListener(new RoomTypePickListener(this));
        }
        roomTypeDialog.show();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        Intent intent;
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_submit:
                submitSettings();
                break;
            case R.id.adminLL:
                EventBus.getDefault().post(new OpenAdminClickData());
                finish();
                break;
            case R.id.blacklistLL:
                EventBus.getDefault().post(new OpenBlacklistClickData());
                this.finish();
                break;
            case R.id.changebgLL:
                intent = new Intent();
                // The background page opens in the web screen with the room number and the current
                // user's token in its query string.
                intent.putExtra("URL", ApiUrl.webHost + "/iumobile/h5/templates/roombg.html?roomnumber=" + roomNumber + "&token=" + UserCache.getInstance().getCache().token);
                ActivityRouter.getRoute("WEBACTIVITY").startActivity(this, intent);
                break;
            case R.id.roomtitleLL:
                intent = new Intent();
                // The shared edit object is overwritten here, and edit_type tells onTxtChange
                // which field the returned text belongs to.
                getTxtEditData().edit_content = showTitle;
                getTxtEditData().edit_type = 0; // 0：标题
                intent.putExtra("ROOMTXTEDIT", getTxtEditData());
                ActivityRouter.getRoute("ROOMTXTEDITACTIVITY").startActivity(this, intent);
                break;
            case R.id.roomprofileLL:
                intent = new Intent();
                getTxtEditData().edit_content = roomProfile;
                getTxtEditData().edit_type = 1; // 1：简介
                intent.putExtra("ROOMTXTEDIT", getTxtEditData());
                ActivityRouter.getRoute("ROOMTXTEDITACTIVITY").startActivity(this, intent);
                break;
            case R.id.biaoqianLL:
                showTagDialog();
                break;
            case R.id.roomtypeLL:
                // 如果房间类型是派单房间 不能修改类型
                if (roomTypeText.getText().equals(getResources().getString(R.string.roomtype_txt_paidan))) {
                    // The check compares the displayed label with the resource string, so it
                    // depends on the label text rather than on a type code.
                    showToast(getResources().getString(R.string.roomtype_txt_paidan_hint));
                    return;
                }
                showRoomTypeDialog();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered before the base onCreate runs, so the subscriber is in place before the base
        // class's setup.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Title and profile are read from the edit box first and then from the text view, so the text
     * view's value wins when both exist. An empty title aborts with a toast, and an empty profile
     * is sent as an empty string.
     */
    private void submitSettings() {
        String title = null;
        if (roomTitleEdit != null) {
            title = roomTitleEdit.getText().toString();
        }
        if (roomTitleText != null) {
            title = roomTitleText.getText().toString();
        }
        if (StringUtil.isEmptyOrNull(title)) {
            showToast(getResources().getString(R.string.roomsetting_showtitle_notip));
            return;
        }
        String profile = null;
        if (roomProfileEdit != null) {
            profile = roomProfileEdit.getText().toString();
        }
        if (roomProfileText != null) {
            profile = roomProfileText.getText().toString();
        }
        if (StringUtil.isEmptyOrNull(profile)) {
            profile = "";
        }
        ChangeRoomSettingData data = new ChangeRoomSettingData();
        data.roomprofile = profile;
        data.showtitle = title;
        boolean roomNewPwd = pwdSwitch.isChecked();
        // Example: a room that started with a password (true) and a switch now off (false) gives
        // clearPwd, status -1. Both true gives keepPwd, 0, and false then true gives setPwd, 1.
        if (roomNewPwd == roomHasPwd) {
            data.keepPwd();
        } else if (roomNewPwd) {
            data.setPwd();
        } else {
            data.clearPwd();
        }
        // No pick, or a pick equal to the original type, reports no change; only a different code
        // sets roomtype.
        if (StringUtil.isEmptyOrNull(roomTypeCode)) {
            data.roomtypechanged = false;
        } else if (roomTypeCode.equals(originalRoomType)) {
            data.roomtypechanged = false;
        } else {
            data.roomtypechanged = true;
            data.roomtype = roomTypeCode;
        }
        // cateId holds whichever of the intent, the room info response or the tag dialog wrote it
        // last.
        data.cateid = cateId;
        // The settings are only posted here; this activity does not apply them itself.
        EventBus.getDefault().post(data);
        finish();
    }

    @Override
    public void finish() {
        super.finish();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTxtChange(RoomTxtEditData data) {
        if (data.edit_type == 0) {
            showTitle = data.edit_content;
            roomTitleText.setText(data.edit_content);
        } else if (1 == data.edit_type) {
            roomProfile = data.edit_content;
            roomProfileText.setText(data.edit_content);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomInfoResult(RoomInfoData data) {
        refreshTagName();
    }
}
