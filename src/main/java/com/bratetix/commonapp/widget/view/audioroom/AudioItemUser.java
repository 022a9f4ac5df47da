/*
 * Shows one microphone seat of an audio room: an avatar or a seat/lock picture, a name, a
 * closed-mic icon, a looping wave animation while the occupant speaks, and SVGA effects parsed on
 * demand. Each constructor reads the host flag from XML where attributes are given, then inflates
 * the layout and puts the seat into its empty state. The occupant is known only by the userId and
 * userNumber stored through setUser, and a null userId is what marks the seat as free. The strings
 * "-" and "--", passed as avatar or name, stand for an empty and a locked seat.
 */
package com.bratetix.commonapp.widget.view.audioroom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.util.ImageLoader;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;

import lib.shapeview.xfer.XfermodeImageView;

public class AudioItemUser extends RelativeLayout {

    private XfermodeImageView avatarView;
    private ImageView seatImage;
    private ImageView noVoiceImage;
    private ImageView waveImage;
    private ImageView hostBadge;
    private RelativeLayout avatarLayout;
    private LinearLayout contentLayout;
    private RelativeLayout shengboLayout;
    private AnimationDrawable waveAnimation;
    /**
     * Read from the first AudioItemUser styleable attribute before initView runs, so it decides at
     * inflation whether the host badge shows; the Context-only constructor never reads attributes
     * and leaves it false.
     */
    private boolean host = false;
    SVGAImageView svgaView;
    /**
     * Created on the first playSvga call and reused for every later parse on this seat.
     */
    private SVGAParser.ParseCompletion parseCompletion;
    private SVGAParser svgaParser;
    private TextView nameView;
    /**
     * Null while the seat is free; AudioUserView.fillEmptySeat picks the first seat whose id is
     * null.
     */
    private String userId;
    private String userNumber;

    public AudioItemUser(Context context) {
        super(context);
        initView();
    }

    public AudioItemUser(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(context, attrs, 0, 0);
        initView();
    }

    public AudioItemUser(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadAttributes(context, attrs, defStyleAttr, 0);
        initView();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public AudioItemUser(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        loadAttributes(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        // Inflated without attaching and then added, so the layout root becomes a child of this
        // view.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_audioitem, this, false);
        addView(view);
        avatarView = (XfermodeImageView) view.findViewById(R.id.iv_avatar);
        noVoiceImage = (ImageView) view.findViewById(R.id.iv_novoice);
        waveImage = (ImageView) view.findViewById(R.id.iv_shengbo);
        contentLayout = (LinearLayout) view.findViewById(R.id.viewLL);
        avatarLayout = (RelativeLayout) view.findViewById(R.id.avatarRL);
        hostBadge = (ImageView) view.findViewById(R.id.iv_zhuchi_quan);
        seatImage = (ImageView) view.findViewById(R.id.iv_seat);
        shengboLayout = (RelativeLayout) view.findViewById(R.id.shengboRL);
        svgaView = (SVGAImageView) view.findViewById(R.id.svgaview);
        nameView = (TextView) view.findViewById(R.id.tv_name);
        noVoiceImage.setVisibility(INVISIBLE);
        if (host) {
            hostBadge.setVisibility(VISIBLE);
            hostBadge.setImageResource(R.drawable.au_zhuchi);
        } else {
            hostBadge.setVisibility(INVISIBLE);
        }
        // These calls leave a fresh seat with no occupant, the default seat picture, the default
        // name text and the mute icon hidden.
        setUser(null, null);
        stopWave();
        resetSeat();
        resetName();
        hideNoVoice();
    }

    private SVGAParser.ParseCompletion getParseCompletion() {
        if (parseCompletion == null) {
            parseCompletion = new AudioItemUserSvgCallback(this);
        }
        return parseCompletion;
    }

    public void setAvatar(String url) {
        // "-" keeps whatever picture is showing, "--" swaps in the lock picture and hides the
        // avatar, and any other value is handed to ImageLoader as the avatar address.
        if ("-".equals(url)) {
            return;
        }
        if ("--".equals(url)) {
            seatImage.setImageResource(R.drawable.audio_lock);
            seatImage.setVisibility(VISIBLE);
            avatarView.setVisibility(INVISIBLE);
            return;
        }
        seatImage.setVisibility(INVISIBLE);
        avatarView.setVisibility(VISIBLE);
        ImageLoader.loadImage(getContext(), avatarView, url);
    }

    public void setName(String name) {
        // Both markers keep the current text, so a placeholder seat keeps the default name set by
        // resetName.
        if ("-".equals(name)) {
            return;
        }
        if ("--".equals(name)) {
            return;
        }
        nameView.setText(name);
    }

    public void showNoVoice() {
        noVoiceImage.setVisibility(VISIBLE);
        // The flag mirrors the icon's visibility so isNoVoice can answer without reading the view.
        noVoice = true;
    }

    /**
     * Only stored by setGlodenSeat; it changes the picture at the next resetSeat, which is why
     * AudioUserView calls resetSeat right after setting it.
     */
    private boolean golden=false;

    public void setGlodenSeat(boolean b) {
        golden=b;
    }

    public void resetName() {
        nameView.setText(getResources().getString(R.string.AUDIOROOM_txt_1));
    }

    public void hideNoVoice() {
        noVoiceImage.setVisibility(INVISIBLE);
        noVoice = false;
    }

    public void resetSeat() {
        avatarView.setTag(R.integer.img_cache, "-");
        avatarView.setVisibility(INVISIBLE);
        // The avatar is hidden and the seat picture shown, choosing the golden or the default
        // picture from the flag.
        if (golden){
            seatImage.setImageResource(R.drawable.glodenseat);
        }else{
            seatImage.setImageResource(R.drawable.de_seat);
        }
        seatImage.setVisibility(VISIBLE);
    }

    public void startWave() {
        // The waving flag makes repeated calls harmless and keeps starts and stops paired.
        if (waving) {
            return;
        }
        waving = true;
        if (waveAnimation == null) {
            // The wave image's drawable must be an AnimationDrawable or this cast throws; it is
            // fetched once and kept.
            waveAnimation = (AnimationDrawable) waveImage.getDrawable();
        }
        waveAnimation.start();
        waveImage.setVisibility(VISIBLE);
    }

    public void stopWave() {
        if (!waving) {
            return;
        }
        waving = false;
        if (waveAnimation == null) {
            waveAnimation = (AnimationDrawable) waveImage.getDrawable();
        }
        waveAnimation.stop();
        // Rewinds to the first frame so the next startWave plays from the start of the sequence.
        waveAnimation.selectDrawable(0);
        waveImage.setVisibility(INVISIBLE);
    }

    private boolean waving = false;

    public String getUserId() {
        return userId;
    }

    public String getUserNumber() {
        return userNumber;
    }

    /**
     * Stores identity only; none of the displayed views change here.
     */
    public void setUser(String userId, String userNumber) {
        this.userNumber = userNumber;
        this.userId = userId;
    }

    public void setLayout(int width) {
        // Intentionally left empty.
    }

    private void loadAttributes(Context context, AttributeSet attrs, int defStyle, int styleResId) {
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.AudioItemUser, defStyle, 0);
        // Index 0 is the first attribute of the AudioItemUser styleable and defaults to false when
        // absent; after recycle the TypedArray must not be read again.
        host = a.getBoolean(0, false);
        a.recycle();
    }

    /**
     * Each call starts a new parse of url with the shared completion object,
     * AudioItemUserSvgCallback, which receives the result.
     */
    public void playSvga(String url) {
        if (svgaParser == null) {
            svgaParser = new SVGAParser(getContext());
        }
        svgaParser.parse(url, getParseCompletion());
    }

    private boolean noVoice = false;


    public boolean isNoVoice() {
        return noVoice;
    }

}
