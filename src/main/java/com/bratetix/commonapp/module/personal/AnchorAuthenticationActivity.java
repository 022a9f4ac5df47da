/*
 * Screen listing four verification items (profile data, contact, photo, video), each drawn from an
 * AuthStatusResponse passed in the launching intent. refreshStatus maps each item's status string
 * to the visibility of a status text, a selected or unselected icon, and an arrow. Tapping an item
 * launches its editor for a result, but only when authStatus allows editing; request codes run
 * from 30 to 33. A RESULT_OK return marks that item as authing locally and redraws the rows. The
 * activity stays registered with EventBus between onCreate and onDestroy.
 */
package com.bratetix.commonapp.module.personal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.module.dynamic.activity.publish.PublishPicActivity;
import com.bratetix.commonapp.module.dynamic.activity.publish.PublishVideoActivity;
import com.bratetix.commonapp.module.identy.merge.auth.ProfileAuthEditActivity;
import com.bratetix.commonapp.module.user.NotifyUserData;
import com.bratetix.commonapp.pojo.iden.AuthStatusResponse;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AnchorAuthenticationActivity extends BaseTitleActivity {

    /**
     * Status snapshot from the launching intent. onActivityResult changes it in place, and
     * refreshStatus and the edit starters read it.
     */
    private AuthStatusResponse authStatus;

    private ConstraintLayout dataLayout;
    private ConstraintLayout contactLayout;
    private ConstraintLayout photoLayout;
    private ConstraintLayout videoLayout;

    private TextView dataStatusText;
    private TextView contactStatusText;
    private TextView photoStatusText;
    private TextView videoStatusText;

    private ImageView dataStatusIcon;
    private ImageView contactStatusIcon;
    private ImageView photoStatusIcon;
    private ImageView videoStatusIcon;

    private ImageView dataArrow;
    private ImageView contactArrow;
    private ImageView photoArrow;
    private ImageView videoArrow;
    private ImageView backButton;

    @Override
    protected void initIntent(Intent intent) {
        super.initIntent(intent);
        // The AUTHSTATUS extra must carry an AuthStatusResponse, because refreshStatus and the
        // edit starters use authStatus without null checks.
        authStatus = (AuthStatusResponse) intent.getSerializableExtra("AUTHSTATUS");
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        backButton = findViewById(R.id.iv_back);

        dataLayout = findViewById(R.id.cl_auth_data);
        contactLayout = findViewById(R.id.cl_auth_contact);
        photoLayout = findViewById(R.id.cl_auth_photo);
        videoLayout = findViewById(R.id.cl_auth_video);

        dataStatusText = findViewById(R.id.tv_status_data);
        contactStatusText = findViewById(R.id.tv_status_contact);
        photoStatusText = findViewById(R.id.tv_status_photo);
        videoStatusText = findViewById(R.id.tv_status_video);

        dataStatusIcon = findViewById(R.id.iv_status_data);
        contactStatusIcon = findViewById(R.id.iv_status_contact);
        photoStatusIcon = findViewById(R.id.iv_status_photo);
        videoStatusIcon = findViewById(R.id.iv_status_video);

        dataArrow = findViewById(R.id.iv_arrow_data);
        contactArrow = findViewById(R.id.iv_arrow_contact);
        photoArrow = findViewById(R.id.iv_arrow_photo);
        videoArrow = findViewById(R.id.iv_arrow_video);
    }

    @Override
    protected void afterInit(Bundle savedInstanceState) {
        refreshStatus();
    }

    /**
     * Depends on the views from findViews and on authStatus from initIntent. Each item uses the
     * same four-way rule, tested in this order: authed, failed, authing, then a fallback. A null
     * layout means the layout has no such item, and that item's block is skipped.
     */
    private void refreshStatus() {
        if (dataLayout != null) {
            // The data item reads nag_pass; the other blocks read ne_pass, photo_pass and
            // video_pass the same way.
            String status = authStatus.nag_pass;

            // Authed: text hidden, icon shown as selected, arrow removed. The arrow uses GONE so
            // it gives up its space, while the text and icon use INVISIBLE so they keep theirs.
            if (authStatus.isAuthed(status)) {
                dataStatusText.setVisibility(View.INVISIBLE);
                dataStatusIcon.setSelected(true);
                dataStatusIcon.setVisibility(View.VISIBLE);
                dataArrow.setVisibility(View.GONE);
            } else if (authStatus.isAuthFail(status)) {
                dataStatusText.setSelected(false);
                dataStatusText.setText(authStatus.getAuth_Txt(getResources(), status));
                dataStatusText.setVisibility(View.VISIBLE);
                dataStatusIcon.setVisibility(View.INVISIBLE);
                dataArrow.setVisibility(View.VISIBLE);
            } else if (authStatus.isAuthing(status)) {
                dataStatusText.setSelected(true);
                dataStatusText.setText(authStatus.getAuth_Txt(getResources(), status));
                dataStatusText.setVisibility(View.VISIBLE);
                dataStatusIcon.setVisibility(View.INVISIBLE);
                dataArrow.setVisibility(View.GONE);
            } else {
                dataStatusText.setVisibility(View.INVISIBLE);
                dataStatusIcon.setSelected(false);
                dataStatusIcon.setVisibility(View.VISIBLE);
                dataArrow.setVisibility(View.VISIBLE);
            }
        }

        // The contact row repeats the rule above for ne_pass.
        if (contactLayout != null) {
            String status = authStatus.ne_pass;

            if (authStatus.isAuthed(status)) {
                contactStatusText.setVisibility(View.INVISIBLE);
                contactStatusIcon.setSelected(true);
                contactStatusIcon.setVisibility(View.VISIBLE);
                contactArrow.setVisibility(View.GONE);
            } else if (authStatus.isAuthFail(status)) {
                contactStatusText.setSelected(false);
                contactStatusText.setText(authStatus.getAuth_Txt(getResources(), status));
                contactStatusText.setVisibility(View.VISIBLE);
                contactStatusIcon.setVisibility(View.INVISIBLE);
                contactArrow.setVisibility(View.VISIBLE);
            } else if (authStatus.isAuthing(status)) {
                contactStatusText.setSelected(true);
                contactStatusText.setText(authStatus.getAuth_Txt(getResources(), status));
                contactStatusText.setVisibility(View.VISIBLE);
                contactStatusIcon.setVisibility(View.INVISIBLE);
                contactArrow.setVisibility(View.GONE);
            } else {
                contactStatusText.setVisibility(View.INVISIBLE);
                contactStatusIcon.setSelected(false);
                contactStatusIcon.setVisibility(View.VISIBLE);
                contactArrow.setVisibility(View.VISIBLE);
            }
        }

        // The photo row repeats the rule for photo_pass.
        if (photoLayout != null) {
            String status = authStatus.photo_pass;

            if (authStatus.isAuthed(status)) {
                photoStatusText.setVisibility(View.INVISIBLE);
                photoStatusIcon.setSelected(true);
                photoStatusIcon.setVisibility(View.VISIBLE);
                photoArrow.setVisibility(View.GONE);
            } else if (authStatus.isAuthFail(status)) {
                photoStatusText.setSelected(false);
                photoStatusText.setText(authStatus.getAuth_Txt(getResources(), status));
                photoStatusText.setVisibility(View.VISIBLE);
                photoStatusIcon.setVisibility(View.INVISIBLE);
                photoArrow.setVisibility(View.VISIBLE);
            } else if (authStatus.isAuthing(status)) {
                photoStatusText.setSelected(true);
                photoStatusText.setText(authStatus.getAuth_Txt(getResources(), status));
                photoStatusText.setVisibility(View.VISIBLE);
                photoStatusIcon.setVisibility(View.INVISIBLE);
                photoArrow.setVisibility(View.GONE);
            } else {
                photoStatusText.setVisibility(View.INVISIBLE);
                photoStatusIcon.setSelected(false);
                photoStatusIcon.setVisibility(View.VISIBLE);
                photoArrow.setVisibility(View.VISIBLE);
            }
        }

        // The video row repeats the rule for video_pass.
        if (videoLayout != null) {
            String status = authStatus.video_pass;

            if (authStatus.isAuthed(status)) {
                videoStatusText.setVisibility(View.INVISIBLE);
                videoStatusIcon.setSelected(true);
                videoStatusIcon.setVisibility(View.VISIBLE);
                videoArrow.setVisibility(View.GONE);
            } else if (authStatus.isAuthFail(status)) {
                videoStatusText.setSelected(false);
                videoStatusText.setText(authStatus.getAuth_Txt(getResources(), status));
                videoStatusText.setVisibility(View.VISIBLE);
                videoStatusIcon.setVisibility(View.INVISIBLE);
                videoArrow.setVisibility(View.VISIBLE);
            } else if (authStatus.isAuthing(status)) {
                videoStatusText.setSelected(true);
                videoStatusText.setText(authStatus.getAuth_Txt(getResources(), status));
                videoStatusText.setVisibility(View.VISIBLE);
                videoStatusIcon.setVisibility(View.INVISIBLE);
                videoArrow.setVisibility(View.GONE);
            } else {
                videoStatusText.setVisibility(View.INVISIBLE);
                videoStatusIcon.setSelected(false);
                videoStatusIcon.setVisibility(View.VISIBLE);
                videoArrow.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_anchor_authentication);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        // backButton is used without the null check the four rows get, so the layout must contain
        // iv_back.
        backButton.setOnClickListener(this);
        if (dataLayout != null) {
            dataLayout.setOnClickListener(this);
        }
        if (contactLayout != null) {
            contactLayout.setOnClickListener(this);
        }
        if (photoLayout != null) {
            photoLayout.setOnClickListener(this);
        }
        if (videoLayout != null) {
            videoLayout.setOnClickListener(this);
        }

    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        super.afterOnCreate(savedInstanceState);
    }


    /**
     * Request codes match the starters below: 30 data, 31 contact, 32 photo, 33 video. Only
     * RESULT_OK changes state, and the status is updated locally rather than fetched again. Any OK
     * result still redraws all four rows through refreshStatus, even with an unknown code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 30) {
                authStatus.setDataAuthing();
            } else if (requestCode == 31) {
                authStatus.setContactAuthing();
            } else if (requestCode == 32) {
                authStatus.setPhotoAuthing();
            } else if (requestCode == 33) {
                authStatus.setVideoAuthing();
            }
            refreshStatus();

        }
    }

    /**
     * Each row's starter checks authStatus first, so tapping an item that cannot be edited does
     * nothing.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.cl_auth_data:
                startDataEdit();
                break;
            case R.id.cl_auth_contact:
                startContactEdit();
                break;
            case R.id.cl_auth_photo:
                startPhotoEdit();
                break;
            case R.id.cl_auth_video:
                startVideoEdit();
                break;
        }
    }

    /**
     * ContactInformationActivity sets RESULT_OK when its submission is confirmed, and that is what
     * leads onActivityResult to mark contact as authing.
     */
    private void startContactEdit() {
        if (authStatus.canEditContact()) {
            Intent intent = new Intent();
            intent.setClass(this, ContactInformationActivity.class);
            startActivityForResult(intent, 31);
        }
    }

    /**
     * The data item is edited in ProfileAuthEditActivity under request code 30.
     */
    private void startDataEdit() {
        if (authStatus.canEditData()) {
            Intent intent = new Intent();
            intent.setClass(this, ProfileAuthEditActivity.class);
            startActivityForResult(intent, 30);
        }
    }

    /**
     * The photo and video starters both pass MODE 1 to their publish screens. The data and contact
     * editors get no extras.
     */
    private void startPhotoEdit() {
        if (authStatus.canEditPhoto()) {
            Intent intent = new Intent();
            intent.setClass(this, PublishPicActivity.class);
            intent.putExtra("MODE", 1);
            startActivityForResult(intent, 32);
        }
    }

    private void startVideoEdit() {
        if (authStatus.canEditVideo()) {
            Intent intent = new Intent();
            intent.setClass(this, PublishVideoActivity.class);
            intent.putExtra("MODE", 1);
            startActivityForResult(intent, 33);
        }
    }

    /**
     * Registration comes before super.onCreate, so the subscriber is in place before anything the
     * base class does there.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    /**
     * Unregistering here pairs with onCreate, so EventBus drops its reference to the destroyed
     * activity.
     */
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserNotify(NotifyUserData data) {

    }


}
