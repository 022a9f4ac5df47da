/*
 * Confirmation dialog that shows a gift image and a price followed by the cached balance name. On
 * confirm it passes the stored room number to a ConfirmListener. setGiftData may be called before
 * or after the views are found: values are stored first and applied at once only if the views
 * exist, otherwise afterOnCreate applies them. The code relies on BaseDialog running onFindView
 * before onInitViews, onSetListener and afterOnCreate, because those read the found views.
 */
package com.bratetix.commonapp.module.room.dialog.game;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonbase.dialog.base.BaseDialog;

import lib.util.DisplayUtil;

public class DaShangTipDialog extends BaseDialog {
    private View closeButton;
    private ImageView okButton;
    private ImageView giftImage;
    private TextView priceText;
    private String priceValue;
    private String giftIcon;
    private ConfirmListener confirmListener;
    private String roomNumber;

    /**
     * Callback base class with an empty default, so callers override only onConfirm. It receives
     * the room number given to setGiftData, which is null if that was never called.
     */
    public static class ConfirmListener {
        public void onConfirm(String roomnumber) {

        }
    }

    public void setConfirmListener(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    public DaShangTipDialog(@NonNull Context context) {
        super(context);
    }

    public DaShangTipDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected DaShangTipDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        ImageLoader.loadImage(getActivity(), giftImage, ApiUrl.absoluteUrl(giftIcon));
        priceText.setText(priceValue + TxtCache.getCache(getActivity().getApplication()).balance_name);
    }

    public void setGiftData(String roomnumber, String gifticon, String price) {
        this.priceValue = price;
        this.giftIcon = gifticon;
        this.roomNumber = roomnumber;
        // giftImage is null until onFindView runs, so before that this only stores the values.
        if (giftImage != null) {
            ImageLoader.loadImage(getActivity(), giftImage, ApiUrl.absoluteUrl(giftIcon));
            priceText.setText(priceValue + TxtCache.getCache(getActivity().getApplication()).balance_name);
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // Close just dismisses. OK first notifies the listener, if one is set, and then dismisses.
        if (i == R.id.iv_close) {
            dismiss();
        } else if (i == R.id.iv_ok) {
            if (confirmListener != null) {
                confirmListener.onConfirm(roomNumber);
            }
            dismiss();

        }
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        closeButton = findViewById(R.id.iv_close);
        okButton = findViewById(R.id.iv_ok);
        giftImage = findViewById(R.id.iv_gift);
        priceText = findViewById(R.id.tv_price);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        // The dialog is 70% of screen width, and its height is width divided by 0.7373, given as a
        // fraction of screen height. For a 1080 px wide screen: width 756 px, height about 1025
        // px.
        float ratio = 0.7f;
        float v = DisplayUtil.getDisplayMetrics(getContext()).widthPixels * ratio;
        initWindow(ratio, v / 0.7373f / DisplayUtil.getScreenHeight(getContext()), Gravity.CENTER);

        // Child sizes scale against a 225-unit design width. For 756 px, scale is 3.36, giving a
        // close button of 100 px, an OK button of 504 by 110 px, a gift image of 201 px and text
        // of 40.32 px.
        float scale = v / 225f;
        closeButton.getLayoutParams().width = closeButton.getLayoutParams().height = (int) (30 * scale);

        okButton.getLayoutParams().width = (int) (150 * scale);
        okButton.getLayoutParams().height = (int) (33 * scale);

        giftImage.getLayoutParams().width = giftImage.getLayoutParams().height = (int) (60 * scale);

        priceText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scale * 12f);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_dashangtip);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        closeButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
    }
}
