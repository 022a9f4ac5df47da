/*
 * Offers a single identity-type option and returns it to the caller as CODE and NAME extras, with
 * the option's own text used for both. The back button also finishes with RESULT_OK, but with both
 * extras empty.
 */
package com.bratetix.commonapp.module.identy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;

public class IdTypeChooseActivity extends BaseTitleActivity {
    private ImageView backButton;
    private TextView typeOption;

    @Override
    protected void findViews(Bundle bundle) {
        backButton = (ImageView) findViewById(R.id.iv_back);
        typeOption = (TextView) findViewById(R.id.tv_0);
    }

    /**
     * Nothing is loaded, because the only choice is fixed in the layout.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void setLayout(Bundle bundle) {
        setContentView(R.layout.activity_idtypechoose);
    }

    @Override
    protected void initListeners(Bundle bundle) {
        super.initListeners(bundle);
        backButton.setOnClickListener(this);
        typeOption.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();

        String code = "";
        String name = "";
        switch (id) {
            case R.id.iv_back:
                break;
            case R.id.tv_0:
                name = typeOption.getText().toString();
                // The type is identified by its displayed text, so changing the label also changes
                // the code sent back.
                code = name;
                break;
        }
        Intent intent = new Intent();
        intent.putExtra("CODE", code);
        intent.putExtra("NAME", name);
        setResult(RESULT_OK, intent);
        finish();
    }

}
