/*
 * Lets the user edit one room text, either its title or its profile, on a single screen. The
 * RoomTxtEditData read from the intent picks the header text and the length cap and seeds the
 * input. On submit, the object is filled with the typed text and posted on the default EventBus,
 * and then the screen closes. A live counter beside the cap shows the current length.
 */
package com.bratetix.commonapp.module.room.extra.audio.edit;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseRouterActivity;

import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;

public class RoomTxtEditActivity extends BaseRouterActivity implements TextWatcher {
    private ImageView backView;
    private TextView submitView;
    private EditText contentView;
    private RoomTxtEditData editData;
    private TextView maxLengthView;
    private TextView countView;
    /**
     * Character cap read from an integer resource for the edit type; it stays 0 when edit_type
     * matches neither constant.
     */
    private int maxLength;
    private TextView titleView;

    @Override
    protected void onHandleIntent(Intent intent) {
        super.onHandleIntent(intent);
        // Null when the extra is absent, in which case onInitViews returns early and leaves the
        // views as the layout defines them.
        editData = (RoomTxtEditData) intent.getSerializableExtra("ROOMTXTEDIT");
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        titleView = (TextView) findViewById(R.id.tv_title);
        backView = (ImageView) findViewById(R.id.iv_back);
        submitView = (TextView) findViewById(R.id.tv_submit);
        contentView = (EditText) findViewById(R.id.et_content);
        maxLengthView = (TextView) findViewById(R.id.tv_maxlen);
        countView = (TextView) findViewById(R.id.tv_nowlen);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_room_txt_edit);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        backView.setOnClickListener(this);
        submitView.setOnClickListener(this);
        // The activity itself is the watcher, so afterTextChanged keeps countView in step with
        // every change to the field.
        contentView.addTextChangedListener(this);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_submit) {
            submit();
        }
    }

    private void submit() {
        String content = contentView.getText().toString();
        // Only a title must be non-empty; a profile may be submitted blank.
        if (editData.edit_type == RoomTxtEditData.EDIT_ROOM_TITLE) {
            if (StringUtil.isEmptyOrNull(content)) {
                showToast(getResources().getString(R.string.roomsetting_showtitle_notip));
                return;
            }
        }
        // The object received in the intent is posted back, so subscribers get the original
        // edit_type together with the new content.
        editData.edit_content = content;
        EventBus.getDefault().post(editData);
        // The screen closes only after the event is posted, and a blank title returns earlier
        // without posting or closing.
        finish();
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        if (editData == null) {
            return;
        }
        if (editData.edit_type == RoomTxtEditData.EDIT_ROOM_TITLE) {
            titleView.setText(getResources().getString(R.string.roomsetting_et_title));
            maxLength = getResources().getInteger(R.integer.flav_room_title_maxlength);
        } else if (RoomTxtEditData.EDIT_ROOM_PROFILE == editData.edit_type) {
            titleView.setText(getResources().getString(R.string.roomsetting_et_profile));
            maxLength = getResources().getInteger(R.integer.flav_room_profile_maxlength);
        }
        // Existing text is placed in the field for editing; with none, the header text just set
        // serves as the hint.
        if(!StringUtil.isEmptyOrNull(editData.edit_content)){
            contentView.setText(editData.edit_content);
        }else {
            contentView.setHint(titleView.getText().toString());
        }

        // The filter keeps typed or pasted text to at most maxLength chars, so the counter can
        // never pass the shown cap.
        InputFilter.LengthFilter lenFilter = new InputFilter.LengthFilter(maxLength);
        contentView.setFilters(new InputFilter[]{lenFilter});

        // one line per 20 characters, between 1 and 6 lines
        int line = maxLength / 20;
        // For example, a cap of 30 gives 30 / 20 = 1 line, a cap of 10 gives 0 and is raised to 1,
        // and a cap of 200 gives 10 and is cut to 6.
        if (line <= 0) {
            line = 1;
        }
        if (line > 6) {
            line = 6;
        }
        // Equal min and max fix the box height at that many lines.
        contentView.setMinLines(line);
        contentView.setMaxLines(line);
        maxLengthView.setText(String.valueOf(maxLength));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Counts UTF-16 chars, the same unit LengthFilter limits, so a character outside the basic
        // plane such as many emoji counts as 2.
        countView.setText(String.valueOf(contentView.getText().toString().length()));
    }
}
