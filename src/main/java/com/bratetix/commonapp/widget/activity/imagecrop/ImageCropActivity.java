/*
 * Screen that loads one picture into a crop view and, on confirm, saves the cropped part as a new
 * file; the picture comes from the launching intent as a path or a Uri. initData closes the screen
 * at once when neither is given. Otherwise it starts loading behind a progress dialog and sets a
 * square output size and the crop mode from the "TYPE" extra. The CropCallback set on the crop
 * view hides the dialog when loading or cropping ends, and passes the output path back to the
 * caller.
 */
package com.bratetix.commonapp.widget.activity.imagecrop;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonbase.config.AppPaths;

import lib.glide.costumcrop.CropImageView;
import lib.util.DateUtil;
import lib.util.DisplayUtil;
import lib.util.StringUtil;

public class ImageCropActivity extends BaseTitleActivity {

    private String picPath;
    private Uri picUri;
    private CropImageView cropView;

    private ImageView backView;
    private TextView confirmView;
    private int cropMode;

    private void cropImage() {
        // The file name is the current time in milliseconds, so each crop writes its own .jpg in
        // the temp directory.
        String to = AppPaths.tempDir + DateUtil.getCurrentMS() + ".jpg";
        showLoading(getResources().getString(R.string.crop_image_progress));
        cropView.crop(0.5f, to);
    }

    @Override
    protected void initIntent(Intent intent) {
        super.initIntent(intent);
        picPath = intent.getStringExtra("PICPATH");
        picUri = intent.getParcelableExtra("PICURI");
        cropMode = intent.getIntExtra("TYPE",0);
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        backView = findViewById(R.id.iv_back);
        cropView = findViewById(R.id.iv_src);
        confirmView = findViewById(R.id.tv_confirm);

    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_image_crop);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        confirmView.setOnClickListener(this);
        backView.setOnClickListener(this);
        cropView.setListener(new CropCallback(this));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        if (TextUtils.isEmpty(picPath) && picUri == null) {
            finish();
            return;
        }
        showLoading(getResources().getString(R.string.crop_image_loading));
        // When both sources are present, a non-empty path is used and the Uri is ignored.
        if (!StringUtil.isEmptyOrNull(picPath)) {
            cropView.loadImage(picPath);
        } else if (picUri != null) {
            cropView.loadImage(picUri);
        }
        // The output is a square two thirds of the screen width, and the integer division runs
        // first: a 1080-pixel-wide screen gives 1080 / 3 * 2 = 720 pixels per side.
        cropView.setOutputSize(DisplayUtil.getDisplayMetrics(this).widthPixels / 3 * 2, DisplayUtil.getDisplayMetrics(this).widthPixels / 3 * 2);
        cropView.setCropMode(cropMode);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_confirm) {
            cropImage();
        }
    }
}
