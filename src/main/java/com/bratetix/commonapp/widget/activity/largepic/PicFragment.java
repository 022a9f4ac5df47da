/*
 * One banner page of the large picture screen, showing the large image of a single PicItem. An
 * address that contains the external storage path is loaded directly. Any other address is loaded
 * from its absolute URL while a circular progress bar is shown, and the LoadProgressCallback and
 * LoadListener passed along report back by posting this fragment's PicLoadEvent. Every page
 * subscribes to the same event type, so onLoadStatusChange acts only on events that carry this
 * page's own PicItem.
 */
package com.bratetix.commonapp.widget.activity.largepic;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonbase.ui.fragment.BaseFragment;

import lib.progressbar.circleprogressbar.CircleProgressBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("ValidFragment")
public class PicFragment extends BaseFragment {

    private ImageView imageView;
    private CircleProgressBar progressBar;
    /**
     * Compared by reference in onLoadStatusChange to pick out this page's events from those of the
     * other pages.
     */
    PicItem picItem;
    /**
     * Created by whichever callback fires first, then reused and changed for every later event
     * from this page.
     */
    PicLoadEvent loadEvent;

    /**
     * A fragment made through this constructor has no picItem, so loadImage returns with the
     * progress bar hidden and no image loaded.
     */
    public PicFragment() {
    }

    public PicFragment(PicItem picItem) {
        this.picItem = picItem;
    }

    @Override
    protected void bindViews(Bundle savedInstanceState) {
        imageView = (ImageView) findView(R.id.iv_photo);
        progressBar = (CircleProgressBar) findView(R.id.cpb_progress);
    }

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        setLayout(R.layout.fragment_largepic);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
        loadImage();
    }

    @Override
    public void onShow() {
        super.onShow();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void loadImage() {
        progressBar.setMax(100);
        progressBar.setVisibility(View.GONE);
        if (picItem == null) {
            return;
        }
        String url = picItem.large;
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // A substring check against the external storage path marks local files, which load
        // without the progress display.
        if (url.contains(Environment.getExternalStorageDirectory().getAbsolutePath())) {
            ImageLoader.loadImage(getContext(), imageView, url);
        } else {
            progressBar.setProgress(0);
            progressBar.setVisibility(View.VISIBLE);
            // The image stays hidden while it loads and is shown again when a READY or EXCEPTION
            // event arrives.
            imageView.setVisibility(View.INVISIBLE);
            ImageLoader.loadImageWithProgress(getContext(), imageView, ApiUrl.absoluteUrl(url), new LoadProgressCallback(this), new LoadListener(this));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadStatusChange(PicLoadEvent event) {
        // Reference equality, not equals, ties an event to this page, because each callback tags
        // its event with the same PicItem object the fragment holds.
        if (event.picItem == picItem) {
            if (event.status == PicLoadEvent.LOADING) {
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(event.progress);
            } else if (event.status == PicLoadEvent.EXCEPTION) {
                progressBar.setVisibility(View.GONE);
                imageView.setVisibility(View.VISIBLE);
                showToastMessage(getResources().getString(R.string.largepic_nopic_tip));
            } else if (event.status == PicLoadEvent.READY) {
                progressBar.setVisibility(View.GONE);
                imageView.setVisibility(View.VISIBLE);
            }
        }
    }
}
