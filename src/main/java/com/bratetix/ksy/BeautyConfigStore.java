/*
 * Applies base beauty levels and the mirror flag from a BaseBeautyConfig to the first
 * image-texture filter of a KSYStreamerJava publisher. initBaseBeauty must run first: it creates
 * and loads the config and installs the filter, and the change, mirror and isMirror methods
 * dereference that config. Each change writes one config field, then calls changeBaseParams, which
 * reapplies everything at once. Methods that touch the publisher return early while its isValid
 * flag is false. The FaceU, Kiwi and lifecycle methods have empty bodies.
 */
package com.bratetix.ksy;

import android.app.Activity;
import android.content.Context;

import com.ksyun.media.streamer.filter.imgtex.ImgFilterBase;
import com.ksyun.media.streamer.kit.KSYStreamerJava;

public class BeautyConfigStore {
    public static final int BEAUTY_VERSION = 0;


    protected Context mContext;
    protected Activity mActivity;
    protected KSYStreamerJava mPublisher;
    /**
     * Cached filter, fetched lazily by changeBaseParams and set to null by turnOffBaseBeauty so
     * that the next apply fetches it again.
     */
    private ImgFilterBase mImgFilter;
    private boolean isBeautyOn = true;//默认开启
    /**
     * Null until initBaseBeauty creates it.
     */
    private BaseBeautyConfig mBeautyConfig;


    public BeautyConfigStore(KSYStreamerJava mPublisher) {
        this.mPublisher = mPublisher;
    }

    /**
     * Pushes the mirror flag and all three levels on every call, so changing one level also
     * reapplies the others. Levels use a 0-100 scale.
     */
    private void changeBaseParams() {
        if (!mPublisher.isValid) {
            return;
        }
        mPublisher.setFrontCameraMirror(mBeautyConfig.mMirrorPush);
        if (mImgFilter == null) {
            // Takes the first filter the manager holds, which turnOnBaseBeauty installs.
            mImgFilter = mPublisher.getImgTexFilterMgt().getFilter().get(0);
        }
        // Each ratio is set only if the filter reports support for it; unsupported ones are
        // skipped without notice.
        if (mImgFilter != null) {
            if (mImgFilter.isGrindRatioSupported()) {
                // Grind and white map to 0..1 by dividing by 100; the default grind 70 becomes
                // 0.7.
                mImgFilter.setGrindRatio(mBeautyConfig.nowGrind / 100f);
            }
            if (mImgFilter.isWhitenRatioSupported()) {
                mImgFilter.setWhitenRatio(mBeautyConfig.nowWhite / 100f);
            }
            if (mImgFilter.isRuddyRatioSupported()) {
                // Ruddy uses a -1..1 range: red/50 - 1 maps 0 to -1, 50 to 0 and 100 to 1, and the
                // default 35 gives -0.3.
                mImgFilter.setRuddyRatio(mBeautyConfig.nowRed / 50f - 1f);
            }
        }
    }

    /**
     * Stores the raw progress without clamping, then reapplies all parameters.
     */
    public void changeBaseGrind(float progress) {
        mBeautyConfig.nowGrind = progress;
        changeBaseParams();
    }

    public void changeBaseRed(float progress) {
        mBeautyConfig.nowRed = progress;
        changeBaseParams();
    }

    public void changeBaseWhite(float progress) {
        mBeautyConfig.nowWhite = progress;
        changeBaseParams();
    }

    /**
     * Returns the BaseBeautyConfig typed as its base, or null before initBaseBeauty.
     */
    public BeautyConfigImp getBeautyConfig() {
        return mBeautyConfig ;
    }

    /**
     * Reuses an existing config on repeat calls and reloads it from preferences. It then installs
     * the filter and applies the loaded values; that last step is skipped while the publisher is
     * invalid.
     */
    public void initBaseBeauty(Context context) {
        if (mBeautyConfig == null) {
            mBeautyConfig = new BaseBeautyConfig();
        }
        mBeautyConfig.getBaseBeautyConfig(context);
        turnOnBaseBeauty();
    }

    public boolean isBeautyOn() {
        return isBeautyOn;
    }

    public boolean isMirror() {
        return mBeautyConfig .mMirrorPush;
    }

    /**
     * Does nothing before initBaseBeauty; otherwise persists all levels and the mirror flag.
     */
    public void saveBaseBeautyConfig(Context context) {
        if(mBeautyConfig!=null) {
            mBeautyConfig .saveBaseBeautyConfig(context);
        }
    }

    /**
     * Dropping the cached filter keeps later applies from using a filter object that is no longer
     * installed. isBeautyOn changes only when the publisher is valid.
     */
    public void turnOffBaseBeauty() {
        if (!mPublisher.isValid) {
            return;
        }
        isBeautyOn = false;
        mPublisher.getImgTexFilterMgt().setFilter((ImgFilterBase) null);
        mImgFilter = null;
    }

    public void turnOffBaseMirror() {
        // The mirror flag is saved with the levels and applied through changeBaseParams.
        mBeautyConfig .mMirrorPush = false;
        changeBaseParams();
    }

    public void turnOnBaseBeauty() {
        if (!mPublisher.isValid) {
            return;
        }
        isBeautyOn = true;
        // Installs the filter chosen by 23 on the streamer's GL render; changeBaseParams then
        // caches it as the first filter.
        mPublisher.getImgTexFilterMgt().setFilter(mPublisher.getGLRender(), 23);
        changeBaseParams();
    }

    public void turnOnBaseMirror() {
        mBeautyConfig .mMirrorPush = true;
        changeBaseParams();
    }





    /**
     * From here to the end of the class every method body is empty, so calls leave the filter and
     * config unchanged.
     */
    public void changeFaceU_5_0ALLBlurLevel(int value) {

    }

    public void changeFaceU_5_0BlurLevel(int known) {

    }

    public void changeFaceU_5_0CheekThin(float known) {

    }

    public void changeFaceU_5_0ColorLevel(float known) {

    }

    public void changeFaceU_5_0EnlargeEye(float known) {

    }

    public void changeFaceU_5_0FaceShape(int known) {

    }

    public void changeFaceU_5_0FaceShapeLevel(float known) {

    }

    public void changeFaceU_5_0Filter(String known) {

    }

    public void changeFaceU_5_0FilterLevel(float known) {

    }

    public void changeFaceU_5_0RedLevel(float known) {

    }



    public void changeFaceU_5_3BlurLevel(float value) {

    }

    public void changeFaceU_5_3CheekThin(float value) {

    }

    public void changeFaceU_5_3ColorLevel(float value) {

    }

    public void changeFaceU_5_3EyeBright(float value) {

    }

    public void changeFaceU_5_3EyeEnlarge(float value) {

    }

    public void changeFaceU_5_3FaceShape(float value) {

    }

    public void changeFaceU_5_3Filter(String path) {

    }

    public void changeFaceU_5_3FilterLevel(float value) {

    }

    public void changeFaceU_5_3HeavyBlur(float value) {

    }

    public void changeFaceU_5_3IntensityChin(float value) {

    }

    public void changeFaceU_5_3IntensityForehead(float value) {

    }

    public void changeFaceU_5_3IntensityMouth(float value) {

    }

    public void changeFaceU_5_3IntensityNose(float value) {

    }

    public void changeFaceU_5_3RedLevel(float value) {

    }

    public void changeFaceU_5_3SkinDetect(float value) {

    }

    public void changeFaceU_5_3ToothWhiten(float value) {

    }






    public void initRoomBeauty(Context context) {

    }

    public void initActivity(Activity activity) {

    }

    public void onPause() {

    }

    public void onResume() {

    }


    public void onDestory() {

    }

    public void onCameraToggle() {

    }

    public void saveRoomBeautyConfig(Context context) {
    }

    public void onPreviewSizeChange() {
    }

    private void changeFaceU_5_0Params() {
    }


    public void turnOffKiwiBeauty() {
    }

    public void turnOnKiwiBeauty() {
    }

    public void turnOffFaceU_5_0Beauty() {
    }

    public void turnOnFaceU_5_0Beauty() {
    }



    public void turnOffFaceU_5_3Beauty() {
    }

    public void turnOffKiwiMirror() {

    }

    public void turnOffFaceU_5_0Mirror() {
    }

    public void turnOffFaceU_5_3Mirror() {
    }

    public void turnOnKiwiMirror() {
    }

    public void turnOnFaceU_5_0Mirror() {
    }

    public void turnOnFaceU_5_3Mirror() {
    }

    public void turnOffBeauty() {
    }

    public void turnOnBeauty() {

    }

    public void updateFaceunitParams() {
    }

    public void turnOnFaceU_5_3Beauty() {

    }

    public void turnOffMirror() {

    }

    public void turnOnMirror() {

    }

}
