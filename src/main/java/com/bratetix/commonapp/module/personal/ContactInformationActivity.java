/*
 * Form for a phone number and an email, submitted as a special authentication request. Text
 * watchers on both fields keep the submit button's selected flag in step: it is selected only when
 * each present field is non-empty. Tapping an unselected button shows the hint for the first
 * missing field. Submitting checks the email, builds UserSaveParams and sends them through a
 * UserInfoManager that is created once and tagged with this activity's hashCode. A
 * SpecialSubmitData event with the same hashCode locks the form and sets RESULT_OK.
 */
package com.bratetix.commonapp.module.personal;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.module.identy.merge.auth.SpecialSubmitData;
import com.bratetix.commonapp.module.user.UserInfoManager;
import com.bratetix.commonapp.module.user.UserSaveParams;
import com.bratetix.commonapp.util.NickNameChecker;

import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ContactInformationActivity extends BaseTitleActivity implements TextWatcher {

    private ImageView backButton;
    private EditText phoneEdit;
    private EditText emailEdit;
    /**
     * Hint shown when submit is tapped while not selected. The default applies until the first
     * text change sets a field-specific hint.
     */
    private int hintResId = R.string.auth_hint_click_default;
    private TextView submitView;

    private UserInfoManager saveTask;

    @Override
    protected void findViews(Bundle savedInstanceState) {
        backButton = findViewById(R.id.iv_back);
        phoneEdit = findViewById(R.id.et_phone);
        emailEdit = findViewById(R.id.et_email);
        submitView = findViewById(R.id.tv_submit);
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_contact_information);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        backButton.setOnClickListener(this);
        if (submitView != null) {
            submitView.setOnClickListener(this);
        }

        if (emailEdit != null) {
            emailEdit.addTextChangedListener(this);
        }
        if (phoneEdit != null) {
            phoneEdit.addTextChangedListener(this);
        }
    }

    @Override
    protected void afterInit(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_submit:
                // Selection is the enable flag here: the button stays clickable and shows a hint
                // instead of submitting.
                if (submitView.isSelected()) {
                    submit();
                } else {
                    showToast(hintResId);
                }
                break;
        }
    }

    private void submit() {

        String email = emailEdit.getText().toString();
        // The email format is checked before anything is sent. The phone is only required to be
        // non-empty, through the button state.
        if (!NickNameChecker.isEmailValid(email)) {
            showToast(R.string.email_format_error_hint);
            return;
        }

        // Created on first submit and reused after that. It is tagged with hashCode(), the value
        // onSubmitResult compares against the event's hashCode.
        if (saveTask == null) {
            saveTask = new UserInfoManager(getApplication());
            saveTask.setHashCodeTag(hashCode());
        }
        UserSaveParams params = new UserSaveParams();
        if (phoneEdit != null) {
            params.mobile = phoneEdit.getText().toString();
        }
        if (emailEdit != null) {
            params.email = emailEdit.getText().toString();
        }
        // The result does not come back here; it arrives as a SpecialSubmitData event in
        // onSubmitResult.
        saveTask.submitSpecialAuth(this, params, null);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registering before super.onCreate puts the event subscriber in place before the base
        // class's own setup.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSubmitResult(SpecialSubmitData data) {
        // Events carrying another hashCode are ignored. On a match, submit is hidden and both
        // fields are disabled. RESULT_OK is set so the calling screen marks contact as authing;
        // this activity does not finish itself.
        if (data.hashCode == hashCode()) {
            submitView.setVisibility(View.INVISIBLE);
            if (phoneEdit != null) {
                phoneEdit.setEnabled(false);
            }
            if (emailEdit != null) {
                emailEdit.setEnabled(false);
            }
            setResult(Activity.RESULT_OK);
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        updateSubmitState();
    }

    /**
     * The phone is checked first, so with both fields empty the hint asks for the phone; the email
     * is checked only if the phone passed. Example: phone "123" with an empty email gives
     * canSubmit false and the second hint.
     */
    private void updateSubmitState() {
        boolean canSubmit = true;
        if (phoneEdit != null) {
            if (StringUtil.isEmptyOrNull(phoneEdit.getText().toString())) {
                hintResId = R.string.auth_hint_click_contact_submit_1;
                canSubmit = false;
            }
        }

        if (emailEdit != null) {
            if (canSubmit) {
                if (StringUtil.isEmptyOrNull(emailEdit.getText().toString())) {
                    hintResId = R.string.auth_hint_click_contact_submit_2;
                    canSubmit = false;
                }
            }
        }
        if (submitView != null) {
            submitView.setSelected(canSubmit);
        }

    }
}
