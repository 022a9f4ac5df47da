/*
 * Plays a queue of KaiShouHuInfo announcements one at a time as an SVGA animation, along with
 * sender and receiver names and avatars. enqueue only adds to the list, and playNext starts
 * playback unless it is already running. showNext takes the head item, fills the views and decodes
 * the asset, after which LuxParseCallback makes the view visible and plays it. When showNext finds
 * the queue empty, it releases the animation and hides the view, and stop empties the queue and
 * halts the current animation.
 */
package com.bratetix.commonapp.module.room.extra.shouhu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.live.entity.KaiShouHuInfo;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.util.ArrayList;

public class ShouHuLuxView extends RelativeLayout {

    private ImageView senderAvatar;
    private ImageView receiverAvatar;
    private TextView senderName;
    private TextView receiverName;

    /**
     * Set by showNext and cleared only when showNext finds the queue empty, so playNext cannot
     * start a second chain while items remain.
     */
    private boolean isPlaying = false;
    private SVGAParser parser;
    /**
     * Created on first enqueue; items are taken from the front, so they play in the order they
     * were added.
     */
    private ArrayList<KaiShouHuInfo> pending;
    private SVGAParser.ParseCompletion parseCallback;
    private SVGACallback svgaCallback;
    SVGAImageView svgaView;
    SVGAVideoEntity videoEntity;

    public ShouHuLuxView(Context context) {
        super(context);
        initViews();
    }

    /**
     * A single LuxParseCallback is created and reused for every decode.
     */
    private SVGAParser.ParseCompletion getParseCallback() {
        if (parseCallback == null) {
            parseCallback = new LuxParseCallback(this);
        }
        return parseCallback;
    }

    final SVGACallback getSvgaCallback() {
        if (svgaCallback == null) {
            svgaCallback = new LuxSvgaCallback(this);
        }
        return svgaCallback;
    }

    /**
     * Example: after enqueue(A) and enqueue(B), playNext shows A and leaves [B]; the next showNext
     * shows B; the one after that finds the list empty, releases the entity and hides the view.
     */
    final void showNext() {
        isPlaying = true;
        if (pending == null || pending.size() == 0) {
            if (videoEntity != null) {
                videoEntity.release();
                videoEntity = null;
            }
            setVisibility(INVISIBLE);
            isPlaying = false;
            return;
        }
        KaiShouHuInfo info = pending.remove(0);
        senderName.setText(info.fromnickname);
        receiverName.setText(info.tonickname);
        ImageLoader.loadImage(getContext(), senderAvatar, ApiUrl.avatarUrl(info.fromuserid, info.fromavatarupdatetime));
        ImageLoader.loadImage(getContext(), receiverAvatar, ApiUrl.avatarUrl(info.touserid, info.toavatarupdatetime));
        playAnimation();
    }

    private void playAnimation() {
        if (parser == null) {
            parser = new SVGAParser(getContext());
        }
        // The same asset is decoded for every item; only the names and avatars differ.
        parser.decodeFromAssets("marry/marry_wedding.svga", getParseCallback());
    }

    private void initViews() {
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_shouhu_lux, this, true);
        svgaView = rootView.findViewById(R.id.shouhu_svga);
        senderAvatar = rootView.findViewById(R.id.iv_shouhulux_sender);
        receiverAvatar = rootView.findViewById(R.id.iv_shouhulux_receiver);
        senderName = rootView.findViewById(R.id.tv_shouhulux_sender);
        receiverName = rootView.findViewById(R.id.tv_shouhulux_receiver);
        setVisibility(INVISIBLE);
    }

    public void playNext() {
        if (isPlaying) {
            return;
        }
        showNext();
    }

    public void enqueue(KaiShouHuInfo info) {
        if (pending == null) {
            pending = new ArrayList<>();
        }
        pending.add(info);
    }

    public ShouHuLuxView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * Passing true to stopAnimation asks SVGAImageView to clear the drawn frame as well.
     */
    public void stop() {
        if (pending != null) {
            pending.clear();
        }
        svgaView.stopAnimation(true);
        if (videoEntity != null) {
            videoEntity.release();
            videoEntity = null;
        }
    }

    public ShouHuLuxView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public ShouHuLuxView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }
}
