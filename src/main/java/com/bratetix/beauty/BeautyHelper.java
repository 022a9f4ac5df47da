/*
 * Drives a Faceunity image filter on a KSY streamer from a saved FaceUBeautyConfig_5_0.
 * initRoomBeauty loads the saved settings and turns beauty on. Turning beauty on creates the
 * filter lazily, installs it as the streamer's extra filter, and then pushes all settings, the
 * preview size and the camera mirror to it. Most change methods write one scaled value into the
 * config and then push the whole set again through changeFaceU_5_0Params, so the filter always
 * reflects the config. mPublisher and mContext come from the base class, and onDestory clears
 * both.
 */
package com.bratetix.beauty;

import android.content.Context;

import com.bratetix.beauty.kit.ImgFaceunityFilter;
import com.bratetix.ksy.BeautyConfigImp;
import com.bratetix.ksy.BeautyConfigStore;
import com.ksyun.media.streamer.kit.KSYStreamerJava;

public class BeautyHelper extends BeautyConfigStore {

    public static final int BEAUTY_VERSION = 1;

    /**
     * Created by initRoomBeauty; any method that reads it, such as changeFaceU_5_0Params or
     * isMirror, needs that call first.
     */
    private FaceUBeautyConfig_5_0 mFaceUBeautyConfig;

    /**
     * Null until turnOnFaceU_5_0Beauty runs with a valid publisher, and set back to null by
     * onDestory; its users check for null.
     */
    private ImgFaceunityFilter mImgFaceunityFilter;
    /**
     * Starts true before any filter exists; turnOnFaceU_5_0Beauty sets it only after the publisher
     * check passes.
     */
    private boolean isBeautyOn = true;

    public BeautyHelper(KSYStreamerJava kSYStreamerJava) {
        super(kSYStreamerJava);
    }

    /**
     * Applies the whole config again. The mirror always goes to the publisher, while the fixed
     * values and the config levels go only to an existing filter. While the publisher is invalid
     * it returns early, so changes stay only in the config until the next push.
     */
    private void changeFaceU_5_0Params() {
        if (!mPublisher.isValid) {
            return;
        }
        mPublisher.setFrontCameraMirror(mFaceUBeautyConfig.mMirrorPush);
        if (mImgFaceunityFilter != null) {
            //以下均为自定义的一些值
            mImgFaceunityFilter.setHeavyBlur(0);
            mImgFaceunityFilter.setEyeBright(0);
            mImgFaceunityFilter.setToothWhiten(0);
            mImgFaceunityFilter.setIntensityChin(0.5f);
            mImgFaceunityFilter.setIntensityForehead(0.5f);
            mImgFaceunityFilter.setIntensityNose(0);
            mImgFaceunityFilter.setIntensityMouth(0.5f);

            //可调控参数皮肤美化设置
            mImgFaceunityFilter.setALLBlurLevel(mFaceUBeautyConfig.mFaceBeautyALLBlurLevel);
            mImgFaceunityFilter.setFilterLevel(mFaceUBeautyConfig.mFilterLevel);
            mImgFaceunityFilter.setFaceShape(mFaceUBeautyConfig.mFaceShape);
            mImgFaceunityFilter.setFaceShapeLevel(mFaceUBeautyConfig.mFaceShapeLevel);
            // Caps the stored blur level at 1 and writes it back into the config; for example,
            // changeFaceU_5_0BlurLevel(9) stores 1.5, which becomes 1.0 here. The cap is skipped
            // when no filter exists.
            if (mFaceUBeautyConfig.mFaceBeautyBlurLevel > 1) {
                mFaceUBeautyConfig.mFaceBeautyBlurLevel = 1;
            }

            mImgFaceunityFilter.setBeautyBlurLevel(mFaceUBeautyConfig.mFaceBeautyBlurLevel);
            mImgFaceunityFilter.setBeautyRedLevel(mFaceUBeautyConfig.mFaceBeautyRedLevel);
            mImgFaceunityFilter.setBeautyColorLevel(mFaceUBeautyConfig.mFaceBeautyColorLevel);
            mImgFaceunityFilter.setBeautyCheekLevel(mFaceUBeautyConfig.mFaceBeautyCheekThin);
            mImgFaceunityFilter.setBeautyEyeLevel(mFaceUBeautyConfig.mFaceBeautyEnlargeEye);
        }
    }

    @Override
    public void changeFaceU_5_0ALLBlurLevel(int v) {
        mFaceUBeautyConfig.mFaceBeautyALLBlurLevel = v;
        changeFaceU_5_0Params();
    }

    @Override
    public void changeFaceU_5_0BlurLevel(int v) {
        // Maps an integer step to a fraction by dividing by 6: 3 becomes 0.5 and 6 becomes 1.0.
        // Anything above 6 is cut to 1 on the next push.
        mFaceUBeautyConfig.mFaceBeautyBlurLevel = (v / 6f);
        changeFaceU_5_0Params();
    }

    @Override
    public void changeFaceU_5_0CheekThin(float v) {
        // Doubles the incoming value, so 0.5 becomes 1.0; the color, eye and red setters scale the
        // same way.
        mFaceUBeautyConfig.mFaceBeautyCheekThin = v * 2.0f;
        changeFaceU_5_0Params();
    }

    @Override
    public void changeFaceU_5_0ColorLevel(float v) {
        mFaceUBeautyConfig.mFaceBeautyColorLevel = v * 2.0f;
        changeFaceU_5_0Params();
    }

    @Override
    public void changeFaceU_5_0EnlargeEye(float v) {
        mFaceUBeautyConfig.mFaceBeautyEnlargeEye = v * 2.0f;
        changeFaceU_5_0Params();
    }

    @Override
    public void changeFaceU_5_0FaceShape(int i) {
        mFaceUBeautyConfig.mFaceShape = i;
        changeFaceU_5_0Params();
    }

    @Override
    public void changeFaceU_5_0FaceShapeLevel(float i) {
        mFaceUBeautyConfig.mFaceShapeLevel = i;
        changeFaceU_5_0Params();
    }

    @Override
    public void changeFaceU_5_0Filter(String filter_name) {
        // The filter name goes straight to the filter and is not stored in the config. It is
        // therefore not saved, and changeFaceU_5_0Params does not apply it again.
        if (mImgFaceunityFilter != null) {
            mImgFaceunityFilter.setBeautyFilter(filter_name);
        }
    }

    @Override
    public void changeFaceU_5_0FilterLevel(float i) {
        // Stored and applied directly rather than through changeFaceU_5_0Params, so the level is
        // set even while the publisher is invalid.
        mFaceUBeautyConfig.mFilterLevel = i;
        if (mImgFaceunityFilter != null) {
            mImgFaceunityFilter.setFilterLevel(i);
        }
    }

    @Override
    public void changeFaceU_5_0RedLevel(float v) {
        mFaceUBeautyConfig.mFaceBeautyRedLevel = v * 2.0f;
        changeFaceU_5_0Params();
    }

    @Override
    public BeautyConfigImp getBeautyConfig() {
        // Null until initRoomBeauty has run.
        return mFaceUBeautyConfig;
    }

    @Override
    public void initRoomBeauty(Context mContext) {
        // An existing config object is reused, and the saved values are then loaded over it.
        if (mFaceUBeautyConfig == null) {
            mFaceUBeautyConfig = new FaceUBeautyConfig_5_0();
        }
        // Stored before beauty is turned on, because turnOnFaceU_5_0Beauty passes mContext to the
        // filter constructor.
        this.mContext = mContext;
        mFaceUBeautyConfig.getBeautyConfig(mContext);
        turnOnFaceU_5_0Beauty();
    }

    @Override
    public boolean isBeautyOn() {
        return isBeautyOn;
    }

    @Override
    public boolean isMirror() {
        // Reads the config directly, so initRoomBeauty must have run.
        return mFaceUBeautyConfig.mMirrorPush;
    }

    @Override
    public void onCameraToggle() {
        if (mImgFaceunityFilter != null) {
            // Mirrors the filter for the front camera and not for the back one. This is separate
            // from mMirrorPush, which goes only to the publisher.
            if (mPublisher.isFrontCamera()) {
                mImgFaceunityFilter.setMirror(true);
            } else {
                mImgFaceunityFilter.setMirror(false);
            }
        }
    }

    @Override
    public void onDestory() {
        super.onDestory();
        // Releases the filter and then drops the publisher and context. The helper must not be
        // used after this, since most methods dereference mPublisher.
        if (mImgFaceunityFilter != null) {
            mImgFaceunityFilter.outRelease();
            mImgFaceunityFilter = null;
        }

        mPublisher = null;
        mContext = null;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onPreviewSizeChange() {
        // Passes the publisher's preview size to the filter; nothing happens while the publisher
        // is invalid or no filter exists.
        if (!mPublisher.isValid) {
            return;
        }
        if (mImgFaceunityFilter != null) {
            mImgFaceunityFilter.setTargetSize(mPublisher.getPreviewWidth(), mPublisher.getPreviewHeight());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void saveRoomBeautyConfig(Context mContext) {
        // Skips saving when initRoomBeauty never ran.
        if (mFaceUBeautyConfig != null) {
            mFaceUBeautyConfig.saveBeautyConfig(mContext);
        }
    }

    @Override
    public void turnOffBeauty() {
        turnOffFaceU_5_0Beauty();
    }

    /**
     * Only records the off state if beauty was never turned on, since the filter is created only there.
     */
    @Override
    public void turnOffFaceU_5_0Beauty() {
        isBeautyOn = false;
        if (mImgFaceunityFilter != null) {
            // The filter stays installed, and turnOnFaceU_5_0Beauty later sets type 0 on this same
            // instance.
            mImgFaceunityFilter.setBeautyType(-1);
        }
    }

    @Override
    public void turnOffFaceU_5_0Mirror() {
        mFaceUBeautyConfig.mMirrorPush = false;
        changeFaceU_5_0Params();
    }

    /**
     * Same effect as turnOffFaceU_5_0Mirror.
     */
    @Override
    public void turnOffFaceU_5_3Mirror() {
        mFaceUBeautyConfig.mMirrorPush = false;
        changeFaceU_5_0Params();
    }

    @Override
    public void turnOffMirror() {
        turnOffFaceU_5_0Mirror();
    }

    @Override
    public void turnOnBeauty() {
        turnOnFaceU_5_0Beauty();
    }

    @Override
    public void turnOnFaceU_5_0Beauty() {
        // With an invalid publisher this returns without changing isBeautyOn or the filter.
        if (!mPublisher.isValid) {
            return;
        }
        isBeautyOn = true;
        if (mImgFaceunityFilter == null) {
            // Created once and registered as the streamer's extra filter; later calls reuse it.
            mImgFaceunityFilter = new ImgFaceunityFilter(mContext, mPublisher.getGLRender(), mPublisher);
            mPublisher.getImgTexFilterMgt().setExtraFilter(mImgFaceunityFilter);
        }
        // A newly created filter gets its type first, and then the settings, preview size and
        // camera mirror, so it starts fully configured.
        mImgFaceunityFilter.setBeautyType(0);
        changeFaceU_5_0Params();
        onPreviewSizeChange();
        onCameraToggle();
    }

    @Override
    public void turnOnFaceU_5_0Mirror() {
        mFaceUBeautyConfig.mMirrorPush = true;
        changeFaceU_5_0Params();
    }

    /**
     * Same effect as turnOnFaceU_5_0Mirror.
     */
    @Override
    public void turnOnFaceU_5_3Mirror() {
        mFaceUBeautyConfig.mMirrorPush = true;
        changeFaceU_5_0Params();
    }

    @Override
    public void turnOnMirror() {
        turnOnFaceU_5_0Mirror();
    }

    @Override
    public void updateFaceunitParams() {
        // Unlike onPreviewSizeChange, this skips the publisher validity check and needs only an
        // existing filter; it also refreshes the camera mirror.
        if (mImgFaceunityFilter != null) {
            mImgFaceunityFilter.setTargetSize(mPublisher.getPreviewWidth(), mPublisher.getPreviewHeight());
            onCameraToggle();
        }
    }
}
