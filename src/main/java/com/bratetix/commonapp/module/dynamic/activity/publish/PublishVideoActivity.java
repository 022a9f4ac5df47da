/*
 * Publishes a video dynamic in three stages. A video is picked, either from the recorder through
 * the intent or from the gallery; it is uploaded with its cover through OssUploader; then the
 * dynamic is posted through DynamicPublisher once VideoUploadCallback calls publish. setVideo and
 * showVideo always run as a pair: the first resets the chosen file and the cover state, and the
 * second updates the preview and submits a VideoSaveTask on a single worker thread. Its result
 * comes back through EventBus as BitmapData. Publish tags load in initData, arrive as
 * PublishTagStatus, and the first one is preselected.
 */
package com.bratetix.commonapp.module.dynamic.activity.publish;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.dialog.common.PhotoTypeDialog;
import com.bratetix.commonapp.module.record.RecordVideoPreActivity;
import com.bratetix.commonapp.module.taglist.TagListLoader;
import com.bratetix.commonapp.module.taglist.dynamictag.PublishTagStatus;
import com.bratetix.commonapp.pojo.tag.TagItem;
import com.bratetix.commonbase.cache.OssCache;
import com.bratetix.oss.OssUploader;
import com.bratetix.oss.UpLoadVideoOssData_lib;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.util.DateUtil;
import lib.util.ListUtil;
import lib.util.StringUtil;
import lib.util.SysUtil;

/**
 * 发布视频动态：录制（"VIDEOPATH" 由录制页传入）或从相册选一段视频，生成封面，写文字、选话题后
 * 把视频和封面上传到阿里云 OSS（地址和密钥来自服务器下发的 OssCache），上传成功再发布动态。
 * "MODE" 为 1 时是视频认证，发布时带 verify_apply。
 */
public class PublishVideoActivity extends BaseTitleActivity {
    /**
     * The MODE value that adds verify_apply when publishing.
     */
    public static final int MODE_AUTH = 1;
    private static final int REQUEST_ALBUM = 2;

    TextView tagView;
    private TextView submitView;
    private EditText contentEdit;
    private ImageView videoView;
    private ImageView deleteView;
    private PhotoTypeDialog typeDialog;
    private DeletePicDialog deleteDialog;
    private TagPickerDialog tagDialog;

    // 选中的视频文件，没有视频时为 null
    File videoInfo;
    String videoPath;
    String coverPath;
    /**
     * onCover shows a BitmapData only when it is this same instance and holds a bitmap.
     */
    BitmapData coverData;
    // 多段视频时的来源和每段的封面（本地视频地址 → 封面图片地址）
    ArrayList<String> photoSource;
    ArrayList<PhotoDataItem> photoItems;
    HashMap<String, String> photoPathMap;
    TagItem selectedTag;
    private final ArrayList<TagItem> tags = new ArrayList<>();

    private int mode;
    private ExecutorService executor;
    private DynamicPublisher publisher;
    private OssUploader uploader;

    @Override
    protected void getExtraData(Intent intent) {
        mode = intent.getIntExtra("MODE", 0);
        // Runs before the views exist, so only state is set here and initData's showVideo draws
        // it. A missing extra leaves no video.
        setVideo(intent.getStringExtra("VIDEOPATH"));
    }

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_publish_video);
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        tagView = (TextView) findViewById(R.id.tv_tag);
        submitView = (TextView) findViewById(R.id.tv_submit);
        contentEdit = (EditText) findViewById(R.id.et_text);
        videoView = (ImageView) findViewById(R.id.iv_video);
        deleteView = (ImageView) findViewById(R.id.iv_delete);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        tagView.setOnClickListener(this);
        submitView.setOnClickListener(this);
        videoView.setOnClickListener(this);
        deleteView.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        new TagListLoader(getApplication()).loadPublishTags();
        showVideo();
    }

    private void setVideo(String path) {
        videoPath = path;
        // A null or empty path means no video, which submit rejects.
        videoInfo = StringUtil.isEmptyOrNull(path) ? null : new File(path);
        // The old cover path and bitmap are dropped so that neither is shown nor uploaded with a
        // new video.
        coverPath = null;
        if (coverData != null) {
            coverData.bitmap = null;
        }
    }

    /**
     * Makes the cover on a worker; VideoSaveTask posts it as BitmapData.
     */
    private void showVideo() {
        deleteView.setVisibility(videoInfo == null ? View.GONE : View.VISIBLE);
        if (videoInfo == null) {
            videoView.setImageBitmap(null);
            return;
        }
        // A single-thread executor is created lazily and kept, so cover tasks run one at a time in
        // the order they were submitted.
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
        executor.submit(new VideoSaveTask(this));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCover(BitmapData data) {
        if (data == coverData && data.bitmap != null) {
            videoView.setImageBitmap(data.bitmap);
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onTagsResult(PublishTagStatus s) {
        // Delivered on a background thread. An empty result clears the list but keeps any
        // selectedTag chosen earlier.
        tags.clear();
        if (!ListUtil.isEmptyOrNull(s.tags)) {
            tags.addAll(s.tags);
            selectedTag = tags.get(0);
        }
    }

    /**
     * A frame of the video as its cover; null when it cannot be read.
     */
    static Bitmap createVideoBitmap(Context context, String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(context, Uri.fromFile(new File(path)));
            // With no time argument, the retriever picks a representative frame.
            return retriever.getFrameAtTime();
        } catch (Exception e) {
            // Any failure to open or decode the video gives null instead of an exception.
            return null;
        } finally {
            try {
                // Errors on release are swallowed so they cannot replace the returned frame.
                retriever.release();
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_video:
                if (typeDialog == null) {
                    typeDialog = new PhotoTypeDialog(this);
                    typeDialog.setChoiceListener(new PublishVideoActionHandler(this));
                }
                typeDialog.show();
                break;
            case R.id.iv_delete:
                if (deleteDialog == null) {
                    deleteDialog = new DeletePicDialog(this);
                    deleteDialog.setListener(new VideoDeleteConfirmHandler(this));
                }
                deleteDialog.show();
                break;
            case R.id.tv_tag:
                // When no tags are held, because they are not loaded yet or none came back, a
                // toast is shown instead of the picker.
                if (ListUtil.isEmptyOrNull(tags)) {
                    showToast(getString(R.string.publish_tip_no_tag));
                    break;
                }
                if (tagDialog == null) {
                    // The picker is built once with the tag list as it is then; later tag results
                    // do not call setTags again.
                    tagDialog = new TagPickerDialog(this);
                    tagDialog.setTags(tags);
                    tagDialog.setListener(new PublishVideoTagListener(this));
                }
                tagDialog.show();
                break;
            case R.id.tv_submit:
                submit();
                break;
        }
    }

    /**
     * 录一段新视频；录完由录制页重新打开发布页
     */
    final void openCamera() {
        RecordVideoPreActivity.start(this, null);
        finish();
    }

    final void openAlbum() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("video/*");
        startActivityForResult(intent, REQUEST_ALBUM);
    }

    final void deleteVideo() {
        setVideo(null);
        showVideo();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty gallery pick keeps the current video.
        if (requestCode == REQUEST_ALBUM && resultCode == RESULT_OK && data != null) {
            // The content Uri is turned into a file path, because setVideo and the upload work
            // with paths.
            setVideo(SysUtil.getRealpathFromUri(this, data.getData()));
            showVideo();
        }
    }

    private void submit() {
        if (videoInfo == null) {
            showToast(getString(R.string.publish_tip_no_video));
            return;
        }
        OssCache cache = OssCache.getCache(getApplication());
        // The upload is not tried when the server has not supplied an OSS domain.
        if (StringUtil.isEmptyOrNull(cache.upload_file_aliyun_oss_domain)) {
            showError(getString(R.string.publish_video_upload_unavailable));
            return;
        }
        UpLoadVideoOssData_lib uploadData = new UpLoadVideoOssData_lib();
        // The object name is the user id, an underscore, the current milliseconds and .mp4; user
        // 42 at 123456789 ms gives 42_123456789.mp4.
        uploadData.tempname = UserCache.getInstance().getCache().userid + "_" + DateUtil.getCurrentMS() + ".mp4";
        if (uploader == null) {
            uploader = new OssUploader(getApplication(), this);
        }
        showProgress(getString(R.string.publish_video_uploading));
        // coverPath is null whenever setVideo has cleared it and nothing has set it again.
        uploader.uploadVideo(videoPath, coverPath, cache, uploadData, new VideoUploadCallback(this, cache, uploadData));
    }

    /**
     * Called once the video is in OSS; the post names it by its object key.
     */
    final void publish(String videoAddress) {
        if (publisher == null) {
            // Created once, with verify_apply enabled at creation; this is enough because the
            // intent fixes the mode.
            publisher = new DynamicPublisher(getApplication());
            publisher.setHashCode(hashCode());
            if (mode == MODE_AUTH) {
                publisher.enableVerifyApply();
            }
        }
        // With no tag selected, an empty category id is sent.
        String cateid = selectedTag == null ? "" : selectedTag.id;
        publisher.publishVideoWithCover(this, contentEdit.getText().toString(), cateid, videoAddress, false, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (executor != null) {
            // shutdown lets a queued cover task finish but accepts no new ones.
            executor.shutdown();
        }
        super.onDestroy();
    }
}
