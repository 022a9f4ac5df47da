/*
 * Reuses the whole image picker and changes only the extra key, the title and the media-store
 * table, through the three hooks it overrides.
 */
package com.bratetix.commonapp.widget.activity.multipick;

import android.net.Uri;
import android.provider.MediaStore;

import com.bratetix.commonapp.R;

/**
 * 多选本机视频：同图片多选，列出相册里的视频，已选和结果都在 VIDEOS 里。
 */
public class MultiVideoPickActivity extends MultiImagePickActivity {

    @Override
    protected String getExtraKey() {
        return "VIDEOS";
    }

    @Override
    protected int getTitleRes() {
        return R.string.multipick_video_title;
    }

    @Override
    protected Uri getMediaUri() {
        // Video rows have the same DATA and DATE_ADDED columns that the parent's query reads.
        return MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
    }
}
