/*
 * Lets the user type an invitation text and hands it back to the caller. Save puts the text under
 * "invite_info_text", sets RESULT_OK and finishes, while back finishes without setting a result.
 * initData links the EditParentView to the EditText, and setListeners gives it an
 * InviteKeyboardListener. That listener calls setButtonBottomMargin to move the save button as the
 * keyboard shows or hides.
 */
package com.bratetix.commonapp.module.identy.merge.assist;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.widget.view.edit.EditParentView;

public class InviteSettingActivity extends BaseTitleActivity{
    private ImageView backView;
    private EditParentView editParent;
    private EditText contentEdit;
    private TextView saveView;

    @Override
    protected void initData(Bundle savedInstanceState) {
        editParent.setEditView(contentEdit);
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        backView = (ImageView) findViewById(R.id.iv_back);
        editParent = (EditParentView) findViewById(R.id.editParentView);
        contentEdit = (EditText) findViewById(R.id.et_content);
        saveView = (TextView) findViewById(R.id.tv_save);
    }

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_invite_setting);
    }

    @Override
    protected void setListeners(Bundle savedInstanceState) {
        super.setListeners(savedInstanceState);
        backView.setOnClickListener(this);
        // The layout may omit the save button, so both this and setButtonBottomMargin check for
        // it.
        if (saveView != null) {
            saveView.setOnClickListener(this);
        }
        editParent.setEditListener(new InviteKeyboardListener(this));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_save:
                Intent intent = new Intent();
                intent.putExtra("invite_info_text", contentEdit.getText().toString());
                setResult(RESULT_OK, intent);
                finish();
        }
    }

    void setButtonBottomMargin(int bottomMargin) {
        if (saveView != null) {
            // The cast needs the save button's parent to be a LinearLayout; calling
            // setLayoutParams again makes the changed margin take effect in a new layout pass.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) saveView.getLayoutParams();
            params.bottomMargin = bottomMargin;
            saveView.setLayoutParams(params);
        }
    }

}
