/*
 * Layout that inflates its close image in every constructor, starts hidden, and keeps the image's
 * visibility in step with its own. setImageBitmap swaps the picture shown.
 */
package com.bratetix.commonapp.module.room.extra;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bratetix.commonapp.R;

public class VideoCloseView extends RelativeLayout {
    private ImageView closeImage;

    public VideoCloseView(Context context) {
        super(context);
        initView();
    }

    public VideoCloseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public VideoCloseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public VideoCloseView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_userclosevideo, this, true);
        closeImage = (ImageView) view.findViewById(R.id.iv_videoclose);
        // Called after closeImage is bound, so the override also hides the image itself.
        setVisibility(INVISIBLE);
    }

    public void setImageBitmap(Bitmap bitmap) {
        // findViewById gives null when the inflated layout lacks that id, and the bitmap is then
        // ignored.
        if (closeImage != null) {
            closeImage.setImageBitmap(bitmap);
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Forwards the same constant, so VISIBLE, INVISIBLE and GONE all apply to the image too.
        if (closeImage != null) {
            closeImage.setVisibility(visibility);
        }
    }
}
