/*
 * Lets the user compose a post from text and up to maxPhotos photos, with an optional tag, comment
 * setting and fee switch, in a normal mode or an auth mode chosen by the MODE extra. The photo
 * grid is driven by photoItems: real photos, followed by one add placeholder while there is room.
 * Camera and multi-picker results rebuild that list, and updatePhotoState then restores the
 * placeholder and refreshes the submit button. Tags arrive through EventBus after TagListLoader
 * runs. Submitting checks the text and photo count, hands a PhotoSizeTask to a thread pool, and
 * doPublish passes the collected fields to DynamicPublisher.
 */
package com.bratetix.commonapp.module.dynamic.activity.publish;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.dialog.common.PhotoTypeDialog;
import com.bratetix.commonapp.module.dynamic.event.AddDynamicData;
import com.bratetix.commonapp.module.taglist.TagListLoader;
import com.bratetix.commonapp.module.taglist.dynamictag.PublishTagStatus;
import com.bratetix.commonapp.pojo.tag.TagItem;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonapp.widget.activity.multipick.MultiImagePickActivity;
import com.bratetix.commonapp.widget.layout.AttrConstraintLayout;
import com.bratetix.commonbase.adapter.base.BaseDataAdapter;
import com.bratetix.commonbase.config.AppPaths;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.recyclerview.AutoMeasureGrideLayoutManager;
import lib.util.DateUtil;
import lib.util.ListUtil;
import lib.util.StringUtil;
import lib.util.SysUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//发布图文
public class PublishPicActivity extends BaseTitleActivity implements TextWatcher {
    /**
     * Values for the MODE intent extra read in parseIntent; MODE_AUTH changes the layout, how
     * submit is gated and what happens after publishing.
     */
    public static final int MODE_NORMAL = 0;
    public static final int MODE_AUTH = 1;
    private TextView submitView;
    private ImageView backView;
    TextView tagView;
    private TagPickerDialog tagDialog;
    private TagListLoader tagLoader;
    private EditText contentEdit;
    private MyRecyclerView photoRecyclerView;
    private PhotoAdapter photoAdapter;
    /**
     * Grid data: photo items (isPhoto true) in order, followed by at most one non-photo
     * placeholder, which must stay last because setAddPlaceholder and the camera result drop it by
     * removing the last index.
     */
    ArrayList<PhotoDataItem> photoItems;
    private DeletePicDialog photoOptionDialog;

    private DynamicPublisher publisher;
    private com.tbruyelle.rxpermissions2.RxPermissions permissions;
    private ArrayList<TagItem> tags;
    TagItem selectedTag;
    private TextView commentView;
    private CommentSettingData commentSetting;
    private LinearLayout commentLayout;

    private AttrConstraintLayout attrLayout;
    /**
     * Lower bound on real photos needed to submit; initData replaces it with the attribute
     * layout's minimum when attrLayout exists.
     */
    private int minPhotos = 1;
    /**
     * Cap on grid entries; it is also sent to the multi-picker as COUNT.
     */
    private int maxPhotos = 9;
    private ArrayList<String> photoPaths;
    /**
     * Target file of the last openCamera call, read back when request code 3 returns.
     */
    private String cameraPath;
    private PhotoDataItem pendingDeleteItem;
    private PhotoTypeDialog photoTypeDialog;
    private int mode;
    /**
     * Passed unchanged to publishPicsFull; nothing in this class assigns it, so it holds whatever
     * was stored into it before doPublish runs.
     */
    String photoSizes;
    /**
     * Created on the first submit and shut down in onDestroy.
     */
    private ExecutorService executor;
    private View submitTipView, topDesView;
    private LinearLayout chargeLayout;
    private TextView chargeView;
    private boolean feeEnabled = false;
    /**
     * One reusable click listener per photo item, keyed by the item's hashCode; emptied when the
     * picker replaces the list and on destroy.
     */
    private HashMap<Integer, PhotoClickListener> clickListeners;
    private String content;


    /**
     * Dropping the cached listeners means the next bind creates listeners holding the new item
     * objects, instead of returning one still bound to an old item with an equal hash code.
     */
    private void clearClickListeners() {
        if (clickListeners != null) {
            clickListeners.clear();
        }
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        backView = (ImageView) findViewById(R.id.iv_back);
        tagView = (TextView) findViewById(R.id.tv_tag);
        submitView = (TextView) findViewById(R.id.tv_submit);
        contentEdit = (EditText) findViewById(R.id.et_text);
        photoRecyclerView = (MyRecyclerView) findViewById(R.id.rv_photo);
        chargeLayout = (LinearLayout) findViewById(R.id.publishshoufeiLL);
        chargeView = (TextView) findViewById(R.id.tv_publish_shoufei);
        commentLayout = (LinearLayout) findViewById(R.id.publishcommentLL);
        commentView = (TextView) findViewById(R.id.tv_publish_comment);
        attrLayout = (AttrConstraintLayout) findViewById(R.id.attrCL);
        submitTipView = findViewById(R.id.submit_tipCL);
        topDesView = findViewById(R.id.tv_top_des);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // The default setting is type 0 with the "all" label, so a post made without visiting the
        // comment screen still sends configid "0".
        if (commentView != null) {
            commentSetting = new CommentSettingData();
            commentSetting.typename = getResources().getString(R.string.publish_comment_all);
            commentSetting.type = 0;
            commentView.setText(commentSetting.typename);
        }
    }

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        // Relies on parseIntent having already set mode; otherwise mode is still 0 and the normal
        // layout is used.
        if (mode == MODE_AUTH) {
            setContentView(R.layout.activity_auth_upphotos);
        } else {
            setContentView(R.layout.activity_publish_pic);
        }
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);

        backView.setOnClickListener(this);
        submitView.setOnClickListener(this);
        // Only the back and submit views are used without a check; the other controls may be
        // absent from the chosen layout.
        if (tagView != null) {
            tagView.setOnClickListener(this);
        }
        if (commentLayout != null) {
            commentLayout.setOnClickListener(this);
        }
        if (chargeLayout != null) {
            chargeLayout.setOnClickListener(this);
        }
        if (contentEdit != null) {
            contentEdit.addTextChangedListener(this);
        }
    }

    @Override
    protected void parseIntent(Intent intent) {
        super.parseIntent(intent);
        mode = intent.getIntExtra("MODE", MODE_NORMAL);
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        if (attrLayout != null) {
            minPhotos = attrLayout.getAttrs().getMinPicCount();
        }
        // initAdapter creates photoItems and photoAdapter, which the result handlers and
        // checkAndSubmit use without null checks.
        initAdapter();
        initTags();
    }

    private void initTags() {
        if (tags == null) {
            tags = new ArrayList<>();
        }
        if (tagLoader == null) {
            tagLoader = new TagListLoader(getApplication());
        }
        // No tags are returned here; onTagsResult fills them from a PublishTagStatus event.
        tagLoader.loadPublishTags();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_tag:
                showTagDialog();
                break;
            case R.id.publishshoufeiLL:
                feeEnabled = !feeEnabled;
                if (feeEnabled) {
                    chargeView.setText(getResources().getString(R.string.publishvideo_shoufei_on));
                } else {
                    chargeView.setText(getResources().getString(R.string.publishvideo_shoufei_no));
                }
                break;
            case R.id.publishcommentLL:
                Intent intent = new Intent(this, CommentSettingActivity.class);
                // Request code 20 is matched in onActivityResult to read the chosen
                // CommentSettingData.
                startActivityForResult(intent, 20);
                break;
            case R.id.tv_submit:
                // In auth mode the button stays clickable, and its selected state, set by
                // updateSubmitEnabled, decides between submitting and a hint; the return skips the
                // normal-mode path.
                if (mode == MODE_AUTH) {
                    if (submitView.isSelected()) {
                        checkAndSubmit();
                    } else {
                        showToast(R.string.auth_hint_click_photo_submit);
                    }
                    return;
                }
                checkAndSubmit();
                break;
        }
    }

    private void checkAndSubmit() {
        if (contentEdit != null) {
            hideSoftInput(contentEdit);
            // The text is cached in content, which doPublish later sends.
            content = contentEdit.getText().toString();
            if (StringUtil.isEmptyOrNull(content)) {
                showToast(getResources().getString(R.string.publish_edit_hint));
                return;
            }
        }

        // The flavour flag flav_pub_can_no_pic skips the photo check. photoItems.size() counts the
        // add placeholder while it is shown, hence the +1: with minPhotos 1, one photo plus the
        // placeholder gives 2 and passes, while the placeholder alone gives 1 and shows a toast.
        if (!getResources().getBoolean(R.bool.flav_pub_can_no_pic)) {
            if (photoItems.size() < minPhotos + 1) {
                showToast(getResources().getString(R.string.publish_tip_no_pic));
                return;
            }
        }

        submitAsync();
    }

    /**
     * Publishing goes through PhotoSizeTask on a cached thread pool rather than on the click's
     * thread; the pool is built once and reused for later submits.
     */
    private void submitAsync() {
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        executor.submit(new PhotoSizeTask(this));
    }

    /**
     * The publisher is built once. Its hash code is this activity's hashCode, the value
     * onAddDynamic compares against, and auth mode switches it to verify-apply before first use.
     */
    final void doPublish() {
        photoPaths = getPhotoPaths();
        if (publisher == null) {
            publisher = new DynamicPublisher(getApplication());
            publisher.setHashCode(hashCode());
            if (mode == MODE_AUTH) {
                publisher.enableVerifyApply();
            }
        }
        // With no selected tag the id is empty; configid is the comment type as text, for example
        // "0" for the default setting.
        String id = "";
        if (selectedTag != null) {
            id = selectedTag.id;
        }
        String configid = null;
        if (commentSetting != null) {
            configid = String.valueOf(commentSetting.type);
        }
        publisher.publishPicsFull(this, content, id, photoPaths, configid, photoSizes, feeEnabled);
    }

    final void requestCameraPermission() {
        if (permissions == null) {
            permissions = new com.tbruyelle.rxpermissions2.RxPermissions(this);
        }
        // The RxPermissions instance is created lazily and bound to this activity; the grant or
        // denial goes to PublishPicPermissionObserver.
        permissions.request("android.permission.CAMERA").subscribe(new PublishPicPermissionObserver(this));
    }


    /**
     * Starts the three-column grid with a single add placeholder, so an empty draft shows only the
     * add cell.
     */
    private void initAdapter() {
        photoItems = new ArrayList<>();
        photoItems.add(new PhotoDataItem());
        photoAdapter = new PhotoAdapter(this, photoItems);
        photoRecyclerView.setLayoutManager(new AutoMeasureGrideLayoutManager(this, 3, LinearLayout.VERTICAL, false));
        photoRecyclerView.setAdapter(photoAdapter);
    }


    /**
     * 添加/删除 图片占位
     *
     * @param add true 时添加占位，false时删除占位
     */
    private void setAddPlaceholder(boolean add) {
        // Looks for the non-photo entry first so the placeholder is never duplicated; removal
        // drops the last index, relying on the placeholder being last.
        PhotoDataItem addItem = null;
        for (PhotoDataItem item : photoItems) {
            if (!item.isPhoto) {
                addItem = item;
                break;
            }
        }
        if (add && addItem == null) {//需要添加，而又没有这个位置，就添加
            photoItems.add(new PhotoDataItem());
        }
        if ((!add) && addItem != null) {//需要删除，而又添加了
            int lastIndex = photoItems.size() - 1;
            photoItems.remove(lastIndex);
        }
    }

    private void showPhotoOptionDialog() {
        if (photoOptionDialog == null) {
            // Built once and reused; confirmation goes to DeletePicConfirmHandler.
            photoOptionDialog = new DeletePicDialog(this);
            photoOptionDialog.setListener(new DeletePicConfirmHandler(this));
        }
        photoOptionDialog.show();
    }

    private void showPhotoTypeDialog() {
        if (photoTypeDialog == null) {
            // Built on first use; the chosen photo source goes to PublishPicActionHandler.
            photoTypeDialog = new PhotoTypeDialog(this);
            photoTypeDialog.setChoiceListener(new PublishPicActionHandler(this));
        }
        photoTypeDialog.show();
    }

    private void showTagDialog() {
        // Without loaded tags only a toast appears; the dialog is built on first use, given the
        // tags list then, and reused afterwards.
        if (ListUtil.isEmptyOrNull(tags)) {
            showToast(getResources().getString(R.string.publish_tip_no_tag));
            return;
        }
        if (tagDialog == null) {
            tagDialog = new TagPickerDialog(this);
            tagDialog.setTags(tags);
            tagDialog.setListener(new PublishPicTagListener(this));
        }
        tagDialog.show();
    }

    public void openCamera() {
        // The file name is the temp directory plus the current time in milliseconds plus .jpg.
        // onActivityResult reads the photo from cameraPath, not from the returned intent, and
        // request code 3 routes that result.
        cameraPath = AppPaths.tempDir + DateUtil.getCurrentMS() + ".jpg";
        File file = new File(cameraPath);
        SysUtil.startCamera(this, file, 3);
    }

    public int getPhotoCount() {
        // Counts only real photos, so the placeholder never counts toward minPhotos; returns 0
        // before initAdapter has run.
        if (photoItems == null) {
            return 0;
        }
        int count = 0;
        for (PhotoDataItem item : photoItems) {
            if (item.isPhoto) {
                count++;
            }
        }
        return count;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results leave the draft untouched for all three request codes.
        if (resultCode != RESULT_OK) {
            return;
        }
        // Camera result: the last entry is taken to be the add placeholder and is replaced by the
        // new photo. Example: 3 photos plus placeholder become 4 photos, then size 4 < 9 adds the
        // placeholder back.
        if (requestCode == 3) {
            PhotoDataItem item = new PhotoDataItem();
            item.path = cameraPath;
            item.isPhoto = true;
            photoItems.remove(photoItems.size() - 1);//移除添加占位
            photoItems.add(item);

            updatePhotoState();
        } else if (requestCode == 2) {
            ArrayList<String> pics = data.getStringArrayListExtra("PICS");
            photoItems.clear();
            clearClickListeners();
            if (pics != null && pics.size() != 0) {
                for (String path : pics) {
                    photoItems.add(new PhotoDataItem(path));
                }
            }
            updatePhotoState();
        } else if (requestCode == 20) {
            if (commentView != null) {
                commentSetting = (CommentSettingData) data.getSerializableExtra("COMMENTSETTING");
                commentView.setText(commentSetting.typename);
            }
        }
    }

    /**
     * Keeps the placeholder only while entries are below maxPhotos: 8 photos give size 8 and a
     * placeholder is ensured, 9 photos give size 9 and any placeholder is removed. Then it
     * refreshes the grid and the submit state.
     */
    private void updatePhotoState() {
        if (photoItems.size() < maxPhotos) {
            setAddPlaceholder(true);
        } else {
            setAddPlaceholder(false);
        }
        photoAdapter.notifyDataSetChanged();

        updateSubmitEnabled();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddDynamic(AddDynamicData d) {
        // Only events whose hashCode equals this activity's, the value given to the publisher, are
        // handled; in normal mode a match changes nothing here.
        if (d.hashCode != hashCode()) {
            return;
        }
        // Auth mode switches to the submitted state: tip shown, description and submit hidden,
        // deletes disabled, and RESULT_OK set for the caller.
        if (mode == MODE_AUTH) {
            if (submitTipView != null) {
                submitTipView.setVisibility(View.VISIBLE);
            }
            if (topDesView != null) {
                topDesView.setVisibility(View.INVISIBLE);
            }
            submitView.setVisibility(View.INVISIBLE);
            disablePhotoDelete();
            setResult(RESULT_OK);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registering before super.onCreate means any event posted during the base class's
        // creation steps already finds this subscriber.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (executor != null) {
            executor.shutdown();
            // shutdownNow also tries to interrupt a task still running and drops queued ones.
            executor.shutdownNow();
        }
        clearClickListeners();
        super.onDestroy();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {


    }

    @Override
    public void afterTextChanged(Editable s) {
        updateSubmitEnabled();
    }


    /**
     * Without an edit field the text counts as present. Photos are required only when the flavour
     * flag forbids picture-less posts, and then at least minPhotos real ones. Auth mode reports
     * the result through the selected state, which onClick checks; normal mode enables or disables
     * the button.
     */
    private void updateSubmitEnabled() {
        boolean hasContent = true;

        if (contentEdit != null) {
            content = contentEdit.getText().toString();
            hasContent = !StringUtil.isEmptyOrNull(content);
        }

        boolean canSubmit = hasContent;
        if (!getResources().getBoolean(R.bool.flav_pub_can_no_pic) && hasContent) {
            canSubmit = this.getPhotoCount() >= minPhotos;
        }

        if (mode == MODE_AUTH) {
            submitView.setSelected(canSubmit);
        } else {
            submitView.setEnabled(canSubmit);
        }
    }

    public static void start(Context context, Intent intent) {
        // A caller's intent keeps its extras, such as MODE, and is only retargeted to this class.
        if (intent == null) {
            intent = new Intent(context, PublishPicActivity.class);
        } else {
            intent.setClass(context, PublishPicActivity.class);
        }
        context.startActivity(intent);
    }


    /**
     * Binds photoItems, shared with the activity, to two cell layouts: view type 0 for photos and
     * 1 for the add placeholder.
     */
    private class PhotoAdapter extends BaseDataAdapter<PhotoViewHolder, PhotoDataItem> {

        public PhotoAdapter(Context context, ArrayList<PhotoDataItem> list) {
            super(context, list);
        }

        @Override
        protected PhotoViewHolder createViewHolder(ViewGroup viewGroup, View convertView, int viewType) {
            return new PhotoViewHolder(convertView);
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            switch (viewType) {
                case 0:
                    return LayoutInflater.from(getContext()).inflate(R.layout.item_up_photo, parent, false);
                case 1:
                    return LayoutInflater.from(getContext()).inflate(R.layout.item_up_photo_add, parent, false);
            }
            return null;
        }

        @Override
        protected void afterBindViewHolder(PhotoViewHolder vh, int position) {
            PhotoDataItem item = (PhotoDataItem) getItem(position);
            if (item.isPhoto) {
                ImageLoader.loadImage((Object) getContext(), vh.imageView, item.path);
            }
            // The cell and its delete button share one cached listener, which tells them apart by
            // view id.
            vh.itemView.setOnClickListener(getClickListener(item.hashCode(), item));
            // Placeholder cells may lack a delete view; enable becomes false only through
            // disablePhotoDelete.
            if (vh.deleteView != null) {
                if (item.enable) {//不可点击时 处于隐藏状态
                    vh.deleteView.setVisibility(View.VISIBLE);
                } else {
                    vh.deleteView.setVisibility(View.INVISIBLE);
                }
                vh.deleteView.setOnClickListener(getClickListener(item.hashCode(), item));
            }
        }

        @Override
        public int getItemViewType(int position) {
            PhotoDataItem item = (PhotoDataItem) getItem(position);
            if (item.isPhoto) {
                return 0;
            }
            return 1;
        }

    }

    private PhotoClickListener getClickListener(int hashCode, PhotoDataItem item) {
        if (clickListeners == null) {
            clickListeners = new HashMap<>();
        }
        PhotoClickListener listener = clickListeners.get(hashCode);
        if (listener == null) {
            listener = new PhotoClickListener(item);
            clickListeners.put(hashCode, listener);
        }
        return listener;
    }


    /**
     * 禁用所有的照片删除按钮
     */
    private void disablePhotoDelete() {
        // Marks each photo as not deletable and removes the placeholder only when it is the last
        // entry; the break stops the loop right away, because the size read before the loop no
        // longer holds.
        if (photoItems != null) {
            int size = photoItems.size();
            for (int i = 0; i < size; i++) {
                PhotoDataItem item = photoItems.get(i);
                if (item.isPhoto) {
                    item.enable = false;
                } else {//不要占位图
                    if (i == size - 1) {
                        photoItems.remove(i);
                        break;
                    }
                }
            }
            photoAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Runs on a background thread. Refills the tag list in place and preselects the first tag; an
     * empty result clears the list but leaves selectedTag as it was.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onTagsResult(PublishTagStatus s) {
        tags.clear();
        if (!ListUtil.isEmptyOrNull(s.tags)) {
            tags.addAll(s.tags);
            selectedTag = tags.get(0);
        }
    }

    /**
     * The delete button on a photo removes it at once, without the option dialog; a tap on the
     * placeholder opens the photo source dialog; a tap on a photo cell does nothing.
     */
    private class PhotoClickListener implements View.OnClickListener {
        private PhotoDataItem item;

        public PhotoClickListener(PhotoDataItem item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_delete:
                    if (item.isPhoto) {
                        pendingDeleteItem = item;
                        removePendingPhoto();
                    }
                    break;
                default:
                    if (!item.isPhoto) {
                        showPhotoTypeDialog();
                    }
                    break;
            }
        }
    }

    private class PhotoViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public ImageView deleteView;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.iv_image);
            // findViewById returns null when the inflated layout has no iv_delete, which
            // afterBindViewHolder checks for.
            deleteView = (ImageView) itemView.findViewById(R.id.iv_delete);
        }
    }

    /**
     * Removes pendingDeleteItem by equals, then updatePhotoState brings the placeholder back if
     * there is room again; for example, 9 photos minus one gives 8 plus the placeholder.
     */
    final void removePendingPhoto() {
        photoItems.remove(pendingDeleteItem);
        updatePhotoState();
        photoAdapter.notifyDataSetChanged();
    }

    /**
     * Paths in grid order, skipping the placeholder; this is the list sent to the publisher.
     */
    private ArrayList<String> getPhotoPaths() {
        ArrayList<String> pics = new ArrayList<>();
        for (PhotoDataItem item : photoItems) {
            if (item.isPhoto) {
                pics.add(item.path);
            }
        }
        return pics;
    }

    /**
     * 使用多选图片控件
     */
    final void pickPhotos() {
        Intent intent = new Intent(this, MultiImagePickActivity.class);
        // COUNT is the whole cap, and the current paths go in as PICS so the picker starts from
        // the present selection; request code 2 routes the reply.
        intent.putExtra("COUNT", maxPhotos);
        ArrayList<String> pics = new ArrayList<>();
        for (PhotoDataItem item : photoItems) {
            if (item.isPhoto) {
                pics.add(item.path);
            }
        }
        intent.putExtra("PICS", pics);
        startActivityForResult(intent, 2);
    }
}
