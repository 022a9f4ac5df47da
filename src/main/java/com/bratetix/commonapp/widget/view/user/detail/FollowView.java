/*
 * A follow button that inflates layout_followbtn into itself and switches its icon and label
 * between a followed and a not-followed look. Every constructor runs initViews, so the icon and
 * label are looked up once. setData then picks the drawable, loaded through BitmapLoader, the
 * string and the label's selected state from one boolean. Null checks on both children let the
 * layout leave out either one.
 */
package com.bratetix.commonapp.widget.view.user.detail;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.util.BitmapLoader;

public class FollowView extends RelativeLayout {

    private ImageView statusIcon;
    private TextView statusText;


    public FollowView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View root = inflater.inflate(R.layout.layout_followbtn, this, true);
        statusIcon = (ImageView) root.findViewById(R.id.iv_status);
        statusText = (TextView) root.findViewById(R.id.tv_status);

    }

    /**
     * Both branches set the icon, the label and the selected state. True uses follow_user_on and
     * the on text, false uses follow_user_no and the no text.
     */
    public void setData(boolean followed) {
        if (followed) {
            if (statusIcon != null) {
                statusIcon.setImageBitmap(BitmapLoader.getInstance().getBitmap(R.drawable.follow_user_on));
            }
            if (statusText != null) {
                statusText.setText(getResources().getString(R.string.userinfo_followbtn_txt_on));
                // The label's selected state mirrors the flag, so a state-dependent color or
                // background on it can change with the follow status.
                statusText.setSelected(followed);
            }
        } else {
            if (statusIcon != null) {
                statusIcon.setImageBitmap(BitmapLoader.getInstance().getBitmap(R.drawable.follow_user_no));
            }
            if (statusText != null) {
                statusText.setText(getResources().getString(R.string.userinfo_followbtn_txt_no));
                statusText.setSelected(followed);
            }
        }
    }

    public FollowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public FollowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public FollowView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }
}
