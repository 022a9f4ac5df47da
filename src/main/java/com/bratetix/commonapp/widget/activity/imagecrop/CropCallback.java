/*
 * Relays the crop view's load and crop results back to the image crop activity. Every result
 * closes the loading dialog. Only a successful crop returns the saved path under the "PICPATH"
 * extra with RESULT_OK and then ends the activity.
 */
package com.bratetix.commonapp.widget.activity.imagecrop;

import android.app.Activity;
import android.content.Intent;

import lib.glide.costumcrop.CropImageView;

class CropCallback extends CropImageView.CropListener {
    final ImageCropActivity activity;

    CropCallback(ImageCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadFailure(Exception e) {
        activity.dismissLoading();
    }

    @Override
    public void onCropFailure(Exception e) {
        activity.dismissLoading();
    }

    @Override
    public void onLoadSuccess() {
        activity.dismissLoading();
    }

    @Override
    public void onCropSuccess(String path) {
        activity.dismissLoading();
        Intent returnIntent = new Intent();
        returnIntent.putExtra("PICPATH", path);
        activity.setResult(Activity.RESULT_OK, returnIntent);
        activity.finish();
    }
}
