/*
 * Keeps the signed-in user's profile screen in step with UserCache. Every edit is written into the
 * shared saveParams and sent by updateInfo. When NotifyUserData arrives, saveParams is replaced
 * and showInfo redraws every row from the cache. The callback, task and timer classes are all
 * built with this activity. Upload, switch and download results come back on the main thread
 * through EventBus, so the activity registers in onCreate and unregisters in onDestroy. The voice
 * row is driven by three flags: recording, voiceReady and voiceUploading.
 */
package com.bratetix.commonapp.module.editinfo;

import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.dialog.IncomeDialog;
import com.bratetix.commonapp.dialog.common.EditInfoDialog;
import com.bratetix.commonapp.dialog.common.PhotoTypeDialog;
import com.bratetix.commonapp.module.city.db.table.CityTable;
import com.bratetix.commonapp.module.city.db.table.ProvinceTable;
import com.bratetix.commonapp.module.editinfo.dialog.CityPickerDialog;
import com.bratetix.commonapp.module.editinfo.dialog.DatePickerDialog;
import com.bratetix.commonapp.module.editinfo.dialog.EmotionDialog;
import com.bratetix.commonapp.module.editinfo.dialog.GenderDialog;
import com.bratetix.commonapp.module.editinfo.dialog.SaveVoiceDialog;
import com.bratetix.commonapp.module.editinfo.widget.EditHeightActivity;
import com.bratetix.commonapp.module.editinfo.widget.EditJobActivity;
import com.bratetix.commonapp.module.editinfo.widget.EditTiZhongActivity;
import com.bratetix.commonapp.module.editinfo.widget.EditXingGeActivity;
import com.bratetix.commonapp.module.setting.switchhelper.OneToOneData;
import com.bratetix.commonapp.module.setting.switchhelper.PrivateToggleData;
import com.bratetix.commonapp.module.setting.switchhelper.SwitchHelper;
import com.bratetix.commonapp.module.user.NotifyUserData;
import com.bratetix.commonapp.module.user.UpLoadVoiceApiData;
import com.bratetix.commonapp.module.user.UserInfoManager;
import com.bratetix.commonapp.module.user.UserSaveParams;
import com.bratetix.commonapp.module.user.skill.mineedit.up.voice.SkillVoiceDialog;
import com.bratetix.commonapp.upload.avatar.AvatarUploader;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonapp.util.LogUtil;
import com.bratetix.commonapp.widget.activity.imagecrop.ImageCropActivity;
import com.bratetix.commonbase.cache.OssCache;
import com.bratetix.commonbase.config.AppPaths;
import com.bratetix.oss.UpLoadFileOssData_lib;
import com.tbruyelle.rxpermissions2.RxPermissions;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import lib.util.DateUtil;
import lib.util.StringUtil;
import lib.util.SysUtil;

/**
 * 编辑资料：昵称、签名在输入框里修改，职业、身高、体重、性格由各自的编辑页返回，性别、生日、城市、情感状况、
 * 收入由底部选择框选择；每改一项就把 saveParams 提交给 v4/users/save，保存成功后按用户缓存刷新显示。
 * 头像拍照或从相册选图，裁切后上传。语音介绍：点一下开始录音（最长 60 秒），再点停止，确认保存后
 * 上传录音并把文件名和秒数（radio_intro、radio_time）一起保存；已有语音时可试听或重录。
 * 一对一开关带上输入的价格、资料隐私开关由 SwitchHelper 提交，服务器的回答决定开关状态。
 */
public class EditInfoActivity extends BaseTitleActivity {
    /**
     * Request codes for startActivityForResult. The first four map to the extras JOB, HEIGHT,
     * TIZHONG and XINGGE. REQUEST_ALBUM, REQUEST_CAMERA and REQUEST_CROP chain the avatar steps:
     * pick or shoot, then crop, then upload.
     */
    private static final int REQUEST_JOB = 3;
    private static final int REQUEST_HEIGHT = 4;
    private static final int REQUEST_TIZHONG = 5;
    private static final int REQUEST_XINGGE = 6;
    private static final int REQUEST_ALBUM = 12;
    private static final int REQUEST_CAMERA = 13;
    private static final int REQUEST_CROP = 14;
    /**
     * Limit in milliseconds. initView copies it into recordDuration, which both the count-down
     * timer and recordLimitTask use.
     */
    private static final long MAX_RECORD_DURATION = 60000;
    // 少于 3 秒的录音不保存
    private static final long MIN_RECORD_DURATION = 3000;

    private TextView nicknameText;
    private TextView genderText;
    private TextView birthdayText;
    private TextView cityText;
    private TextView emotionText;
    private TextView summaryText;
    private TextView jobText;
    private TextView heightText;
    private TextView tizhongText;
    private TextView xinggeText;
    private TextView incomeText;
    private ImageView avatarImage;
    private TextView voiceText;
    private CompoundButton otoSwitch;
    private CompoundButton privateSwitch;
    // 一对一价格的输入框，SwitchCheckListener 把它的内容随开关状态一起交出
    EditText inputView;
    /**
     * Kept in fields so setChecked can detach them and put them back around changes made in code.
     */
    private SwitchCheckListener otoSwitchListener;
    private SwitchStateListener privateSwitchListener;

    private GenderDialog genderDialog;
    private DatePickerDialog dateDialog;
    private CityPickerDialog cityDialog;
    private EmotionDialog emotionDialog;
    private IncomeDialog incomeDialog;
    private PhotoTypeDialog photoDialog;
    private SaveVoiceDialog saveVoiceDialog;
    private SkillVoiceDialog voiceDialog;
    private RxPermissions rxPermissions;
    private AvatarUploader uploader;
    private SwitchHelper switchHelper;
    /**
     * Set in onPermissionGranted just before the camera starts and read again on the
     * REQUEST_CAMERA result to find the photo.
     */
    private String cameraImagePath;
    private MediaRecorder mediaRecorder;
    private RecordCountDownTimer recordTimer;
    /**
     * True from a successful MediaRecorder.start until stopRecord or onDestroy. It makes a second
     * start and a second stop into no-ops.
     */
    private boolean recording;
    private long recordStartTime;
    /**
     * Posted on recordTimeView for recordDuration ms so recording ends at the limit. stopRecord
     * removes it, so a pending run cannot stop a later recording.
     */
    private final Runnable recordLimitTask = this::stopRecord;
    // voiceSavePath 里是否已有用户的语音（下载来的或刚录的），录音的秒数和上传时的文件名
    private boolean voiceReady;
    private String recordSeconds;
    private String voiceTempName;
    /**
     * Set when a voice upload starts and cleared in saveVoiceName. Upload events that arrive while
     * it is false are ignored.
     */
    private boolean voiceUploading;

    // 待保存的修改，保存成功后清空
    UserSaveParams saveParams = new UserSaveParams();
    // 城市数据由 CityLoadTask 在后台线程读出
    ArrayList<ProvinceTable> provinceList;
    HashMap<ProvinceTable, ArrayList<CityTable>> cityMap;
    private UserInfoManager userSaver;
    // 昵称、签名的输入框，NicknameCallback / SummaryCallback 保存后关闭
    EditInfoDialog nicknameDialog;
    EditInfoDialog summaryDialog;
    // 语音介绍：录音计时显示和录音时长（毫秒），RecordCountDownTimer 按它们显示已录秒数
    TextView recordTimeView;
    long recordDuration;
    // 语音介绍的下载地址和保存位置，VoiceDownloadTask 下载完成后发出 voiceDownloadData
    String voiceUrl;
    String voiceSavePath;
    VoiceDownloadData voiceDownloadData;

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_editinfo);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        nicknameText = (TextView) findViewById(R.id.tv_nickname);
        genderText = (TextView) findViewById(R.id.tv_gender);
        birthdayText = (TextView) findViewById(R.id.tv_birthday);
        cityText = (TextView) findViewById(R.id.tv_city);
        emotionText = (TextView) findViewById(R.id.tv_emotion);
        summaryText = (TextView) findViewById(R.id.tv_summary);
        jobText = (TextView) findViewById(R.id.tv_job);
        heightText = (TextView) findViewById(R.id.tv_height);
        tizhongText = (TextView) findViewById(R.id.tv_tizhong);
        xinggeText = (TextView) findViewById(R.id.tv_xingge);
        incomeText = (TextView) findViewById(R.id.tv_income);
        avatarImage = (ImageView) findViewById(R.id.iv_avatar);
        voiceText = (TextView) findViewById(R.id.tv_voice);
        recordTimeView = (TextView) findViewById(R.id.tv_record_time);
        otoSwitch = (CompoundButton) findViewById(R.id.sw_oto);
        privateSwitch = (CompoundButton) findViewById(R.id.sw_private);
        inputView = (EditText) findViewById(R.id.et_oto_price);
        // The timer is built once from this value, in the first startRecord.
        recordDuration = MAX_RECORD_DURATION;
        // Downloaded and newly recorded voices share this one file, so a new recording overwrites
        // the downloaded one.
        voiceSavePath = AppPaths.tempDir + "/uservoice.mp3";
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        // Each profile row routes its click to onClick. The two switches get their own listeners
        // below.
        int[] rows = {R.id.ll_nickname, R.id.ll_gender, R.id.ll_birthday, R.id.ll_city, R.id.ll_emotion,
                R.id.ll_summary, R.id.ll_job, R.id.ll_height, R.id.ll_tizhong, R.id.ll_xingge, R.id.ll_income,
                R.id.ll_avatar, R.id.ll_voice};
        for (int row : rows) {
            findViewById(row).setOnClickListener(this);
        }
        otoSwitchListener = new SwitchCheckListener(this);
        privateSwitchListener = new SwitchStateListener(this);
        otoSwitch.setOnCheckedChangeListener(otoSwitchListener);
        privateSwitch.setOnCheckedChangeListener(privateSwitchListener);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        userSaver = new UserInfoManager(getApplication());
        // First draw from the cache. cityMap is still null here, so the city row shows the raw
        // city id.
        showInfo();
        // Until this thread fills provinceList, tapping the city row does nothing.
        new Thread(new CityLoadTask(this)).start();
        String voice = UserCache.getInstance().getCache().radio_intro;
        // Only an existing voice intro is downloaded. When onVoiceDownloaded runs, voiceReady
        // becomes true and a tap on the voice row offers playback instead of a new recording.
        if (!StringUtil.isEmptyOrNull(voice)) {
            voiceUrl = ApiUrl.absoluteUrl(voice);
            new Thread(new VoiceDownloadTask(this)).start();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_nickname:
                // Each dialog is built on its first tap and reused, so its listener is attached
                // only once.
                if (nicknameDialog == null) {
                    nicknameDialog = new EditInfoDialog(this);
                    nicknameDialog.setTitleText(getString(R.string.editinfo_nickname));
                    nicknameDialog.setHintText(getString(R.string.edit_no_nick_tip));
                    nicknameDialog.setOnEditListener(new NicknameCallback(this));
                }
                nicknameDialog.show();
                break;
            case R.id.ll_summary:
                if (summaryDialog == null) {
                    summaryDialog = new EditInfoDialog(this);
                    summaryDialog.setTitleText(getString(R.string.editinfo_summary));
                    summaryDialog.setHintText(getString(R.string.profile_auth_summary_hint));
                    summaryDialog.setOnEditListener(new SummaryCallback(this));
                }
                summaryDialog.show();
                break;
            case R.id.ll_job:
                startActivityForResult(new Intent(this, EditJobActivity.class), REQUEST_JOB);
                break;
            case R.id.ll_height:
                startActivityForResult(new Intent(this, EditHeightActivity.class), REQUEST_HEIGHT);
                break;
            case R.id.ll_tizhong:
                startActivityForResult(new Intent(this, EditTiZhongActivity.class), REQUEST_TIZHONG);
                break;
            case R.id.ll_xingge:
                startActivityForResult(new Intent(this, EditXingGeActivity.class), REQUEST_XINGGE);
                break;
            case R.id.ll_gender:
                if (genderDialog == null) {
                    genderDialog = new GenderDialog(this);
                    genderDialog.setListener(new GenderPickCallback(this));
                }
                genderDialog.show();
                break;
            case R.id.ll_birthday:
                if (dateDialog == null) {
                    dateDialog = new DatePickerDialog(this);
                    dateDialog.setOnDateSelectListener(new BirthdayPickCallback(this));
                    dateDialog.setOnAgeSelectListener(new BirthdayInputCallback(this));
                }
                dateDialog.show();
                break;
            case R.id.ll_city:
                // 城市数据还没读出时不弹出
                if (provinceList == null) {
                    break;
                }
                // Built once, so it keeps the city data it was given when it first opened.
                if (cityDialog == null) {
                    cityDialog = new CityPickerDialog(this);
                    cityDialog.setCityData(provinceList, cityMap);
                    cityDialog.setOnCityPickedListener(new CityPickCallback(this));
                }
                cityDialog.show();
                break;
            case R.id.ll_emotion:
                if (emotionDialog == null) {
                    emotionDialog = new EmotionDialog(this);
                    emotionDialog.setOnEmotionSelectListener(new EmotionCallback(this));
                }
                emotionDialog.show();
                break;
            case R.id.ll_avatar:
                if (photoDialog == null) {
                    photoDialog = new PhotoTypeDialog(this);
                    photoDialog.setChoiceListener(new ItemActionCallback(this));
                }
                photoDialog.show();
                break;
            case R.id.ll_voice:
                // The voice row has three states: stop a running recording, open the existing
                // voice for play or redo, or request the microphone (result to
                // VoicePermissionObserver).
                if (recording) {
                    stopRecord();
                } else if (voiceReady) {
                    if (voiceDialog == null) {
                        voiceDialog = new SkillVoiceDialog(this);
                        voiceDialog.setListener(new SkillUpdateCallback(this));
                    }
                    voiceDialog.setVoicePath(voiceSavePath);
                    voiceDialog.show();
                } else {
                    permissions().request("android.permission.RECORD_AUDIO").subscribe(new VoicePermissionObserver(this));
                }
                break;
            case R.id.ll_income:
                if (incomeDialog == null) {
                    incomeDialog = new IncomeDialog(this);
                    incomeDialog.setOnSelectListener(new IncomeCallback(this));
                }
                incomeDialog.show();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Tested before the data-null check, so the crop starts even when the camera returns no
        // Intent; the path comes from cameraImagePath.
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK) {
            startImageCrop(cameraImagePath);
            return;
        }
        // Every other result needs RESULT_OK and a result Intent.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_ALBUM) {
            // The album returns a Uri, which is turned into a file path for the cropper.
            startImageCrop(SysUtil.getRealpathFromUri(this, data.getData()));
            return;
        } else if (requestCode == REQUEST_CROP) {
            // 上传成功后 AvatarUploader 重新读取用户，头像随 NotifyUserData 刷新
            uploader().upload(this, data.getStringExtra("PICPATH"), true);
            return;
        } else if (requestCode == REQUEST_JOB) {
            // Only the changed field is set. Any earlier edits still in saveParams are sent again
            // with it.
            saveParams.job = data.getStringExtra("JOB");
        } else if (requestCode == REQUEST_HEIGHT) {
            saveParams.height = data.getStringExtra("HEIGHT");
        } else if (requestCode == REQUEST_TIZHONG) {
            saveParams.tizhong = data.getStringExtra("TIZHONG");
        } else if (requestCode == REQUEST_XINGGE) {
            saveParams.xingge = data.getStringExtra("XINGGE");
        } else {
            // Unknown request codes return without saving, so updateInfo is reached only by the
            // four editor results.
            return;
        }
        updateInfo();
    }

    /**
     * 提交待保存的修改；成功后 UserInfoManager 写入用户缓存并发出 NotifyUserData
     */
    final void updateInfo() {
        userSaver.saveUserProfile(this, saveParams);
    }

    /**
     * 年龄换算成生日：今年减去年龄的今天，例如 2026 年选 20 岁得到 2006 年的今天
     */
    final String ageToBirthday(String age) {
        Calendar calendar = Calendar.getInstance();
        try {
            // A null age or text that is not an int throws here, and the method then returns null
            // instead of a date.
            calendar.add(Calendar.YEAR, -Integer.parseInt(age.trim()));
        } catch (Exception e) {
            return null;
        }
        // Locale.US keeps ASCII digits in the yyyy-MM-dd string whatever the device locale is.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(calendar.getTime());
    }

    private RxPermissions permissions() {
        // Created on first use and reused; uploader() and switches() follow the same pattern.
        if (rxPermissions == null) {
            rxPermissions = new RxPermissions(this);
        }
        return rxPermissions;
    }

    private AvatarUploader uploader() {
        if (uploader == null) {
            uploader = new AvatarUploader(getApplication());
        }
        return uploader;
    }

    /**
     * The camera opens once CAMERA is granted (PermissionObserver).
     */
    final void openCamera() {
        permissions().request("android.permission.CAMERA").subscribe(new PermissionObserver(this));
    }

    final void onPermissionGranted() {
        // A new name from the current milliseconds for each photo, so earlier shots are not
        // overwritten.
        cameraImagePath = AppPaths.tempDir + DateUtil.getCurrentMS() + ".jpg";
        SysUtil.startCamera(this, new File(cameraImagePath), REQUEST_CAMERA);
    }

    final void choosePhoto() {
        SysUtil.choosePhoto(this, REQUEST_ALBUM);
    }

    private void startImageCrop(String picPath) {
        Intent intent = new Intent(this, ImageCropActivity.class);
        intent.putExtra("PICPATH", picPath);
        intent.putExtra("TYPE", 0);
        startActivityForResult(intent, REQUEST_CROP);
    }

    /**
     * Records the voice introduction into voiceSavePath; RecordCountDownTimer shows the seconds and
     * recording stops by itself at recordDuration.
     */
    final void startRecord() {
        if (recording) {
            return;
        }
        // Parent folders are made first so that MediaRecorder can open the output file.
        File file = new File(voiceSavePath);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        // MediaRecorder needs this order: source, format, file, encoder, then prepare and start.
        // On failure mediaRecorder is set to null and recording stays false, so the row is
        // unchanged.
        try {
            mediaRecorder = new MediaRecorder();
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mediaRecorder.setOutputFile(voiceSavePath);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mediaRecorder.prepare();
            mediaRecorder.start();
        } catch (Exception e) {
            LogUtil.log(e.toString());
            mediaRecorder = null;
            return;
        }
        recording = true;
        // The file in voiceSavePath is being overwritten, so the old voice is no longer offered
        // for playback.
        voiceReady = false;
        recordStartTime = SystemClock.elapsedRealtime();
        voiceText.setText(R.string.editinfo_voice_recording);
        // Built once with the duration of that moment and restarted for each recording.
        if (recordTimer == null) {
            recordTimer = new RecordCountDownTimer(this, recordDuration, 1000);
        }
        recordTimer.start();
        // Stops the recording at recordDuration even if the user never taps again.
        recordTimeView.postDelayed(recordLimitTask, recordDuration);
    }

    /**
     * Ends the recording; one long enough is offered for saving (SaveVoiceDialog).
     */
    final void stopRecord() {
        // Both the tap and recordLimitTask call this. The flag makes whichever comes second return
        // at once.
        if (!recording) {
            return;
        }
        recording = false;
        recordTimeView.removeCallbacks(recordLimitTask);
        recordTimer.stop();
        recordTimeView.setSelected(false);
        try {
            // MediaRecorder.stop throws when almost nothing was recorded. The error is only logged
            // and the recorder is still released below.
            mediaRecorder.stop();
        } catch (Exception e) {
            LogUtil.log(e.toString());
        }
        mediaRecorder.release();
        mediaRecorder = null;
        // Capped at recordDuration because the limit task can run a little late. For example,
        // 60350 ms elapsed becomes 60000.
        long length = Math.min(SystemClock.elapsedRealtime() - recordStartTime, recordDuration);
        // The row goes back to the saved voice from the cache. The new recording counts only after
        // the save dialog confirms it.
        showVoice(UserCache.getInstance().getCache());
        // Under 3000 ms, for example 2500, voiceReady stays false, so the next tap records again.
        if (length < MIN_RECORD_DURATION) {
            showToast(getString(R.string.record_voice_time_less_hint));
            return;
        }
        // Integer division truncates: 4200 ms gives "4" and 59999 ms gives "59".
        recordSeconds = String.valueOf(length / 1000);
        voiceReady = true;
        if (saveVoiceDialog == null) {
            saveVoiceDialog = new SaveVoiceDialog(this);
            saveVoiceDialog.setListener(new RequestCallback(this));
        }
        saveVoiceDialog.show();
    }

    /**
     * Uploads the recording the way the config says (api or aliyun OSS); the name it is stored
     * under is then saved with its length.
     */
    final void saveVoice() {
        // Nothing to upload until a recording long enough has set recordSeconds.
        if (StringUtil.isEmptyOrNull(recordSeconds)) {
            return;
        }
        // Set before the upload starts so the matching result event is accepted.
        voiceUploading = true;
        OssCache cache = OssCache.getCache(getApplication());
        if (OssCache.VIDEO_UPLOAD_TYPE_API.equals(cache.upload_file_type)) {
            uploader().uploadVoiceByApi(this, voiceSavePath, cache.upload_file_api_radio_address);
        } else {
            // Points the shared OssCache object's upload folder at the voice-intro folder for this
            // upload.
            cache.upload_file_aliyun_filedir = cache.upload_file_aliyun_radio_intro_filedir;
            // Unique name from user id, underscore, current ms and .mp3. onVoiceUploadedOss
            // accepts only the event whose tempname equals it.
            voiceTempName = UserCache.getInstance().getCache().userid + "_" + DateUtil.getCurrentMS() + ".mp3";
            uploader().uploadFileOss(this, voiceSavePath, null, cache, voiceTempName, getString(R.string.skill_edit_detail_voice_txt4));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVoiceUploaded(UpLoadVoiceApiData data) {
        // Any API voice upload result is taken while an upload is pending, and the stored name
        // comes from the event.
        if (voiceUploading) {
            saveVoiceName(data.tempname);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVoiceUploadedOss(UpLoadFileOssData_lib data) {
        // OSS results can come from other uploads, so only the one carrying this upload's name is
        // used.
        if (voiceUploading && data.tempname != null && data.tempname.equals(voiceTempName)) {
            saveVoiceName(data.tempname);
        }
    }

    /**
     * Ends the pending upload, hides the progress and saves the stored name together with the
     * recorded seconds in one profile save.
     */
    private void saveVoiceName(String name) {
        voiceUploading = false;
        dismissProgress();
        saveParams.radio_intro = name;
        saveParams.radio_time = recordSeconds;
        updateInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVoiceDownloaded(VoiceDownloadData data) {
        // The event's filepath is not read; the download is assumed to be in voiceSavePath, which
        // the voice dialog plays.
        voiceReady = true;
    }

    /**
     * The one-to-one switch, sent with the price typed beside it.
     */
    final void checkSwitch(boolean isOn, String price) {
        switches().setOneToOne(this, isOn, price);
    }

    /**
     * The privacy switch of the profile.
     */
    final void changeSwitchState(boolean isOn) {
        switches().setPrivateToggle(this, isOn);
    }

    private SwitchHelper switches() {
        if (switchHelper == null) {
            switchHelper = new SwitchHelper(getApplication());
        }
        return switchHelper;
    }

    /**
     * The server's answer to the one-to-one switch (reverted when refused); the user is read again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOtoToggle(OneToOneData data) {
        // The switch takes the server's answer without firing its listener.
        setChecked(otoSwitch, otoSwitchListener, data.isOn);
        userSaver.loadUsers();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPrivateToggle(PrivateToggleData data) {
        setChecked(privateSwitch, privateSwitchListener, data.isOn);
        UserCache cache = UserCache.getInstance().getCache();
        // The privacy state is written into the cache so that a later showInfo keeps it.
        cache.isprivateon = data.isOn;
        UserCache.getInstance().saveCache(cache);
    }

    /**
     * Sets a switch without sending it again.
     */
    private void setChecked(CompoundButton button, CompoundButton.OnCheckedChangeListener listener, boolean checked) {
        // The listener is removed first. Otherwise setChecked would call it and send the state to
        // the server again, and the answer would trigger the same change once more.
        button.setOnCheckedChangeListener(null);
        button.setChecked(checked);
        button.setOnCheckedChangeListener(listener);
    }

    private void showVoice(UserCache cache) {
        // With no saved voice name, the row shows the "none" text. Otherwise it shows radio_time,
        // or "0" when that is empty.
        if (StringUtil.isEmptyOrNull(cache.radio_intro)) {
            voiceText.setText(R.string.editinfo_voice_none);
        } else {
            voiceText.setText(getString(R.string.editinfo_voice_length, StringUtil.isEmptyOrNull(cache.radio_time) ? "0" : cache.radio_time));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserSaved(NotifyUserData data) {
        // A fresh object so that the next save sends only the edits made after this one.
        saveParams = new UserSaveParams();
        showInfo();
    }

    private void showInfo() {
        UserCache cache = UserCache.getInstance().getCache();
        nicknameText.setText(cache.nickname);
        // Gender is "1" or "0" in the cache. Any other value, null included, leaves the row blank.
        if ("1".equals(cache.gender)) {
            genderText.setText(R.string.gender_boy);
        } else if ("0".equals(cache.gender)) {
            genderText.setText(R.string.gender_girl);
        } else {
            genderText.setText("");
        }
        birthdayText.setText(cache.birthday);
        cityText.setText(cityName(cache.hometown_city));
        emotionText.setText(cache.emotion);
        summaryText.setText(cache.summary);
        jobText.setText(cache.job);
        heightText.setText(cache.shengao);
        tizhongText.setText(cache.tizhong);
        xinggeText.setText(cache.character);
        incomeText.setText(cache.income);
        ImageLoader.loadAvatar(this, avatarImage, ApiUrl.avatarUrl(cache.userid, cache.update_avatar_time));
        // While recording, the row keeps its recording text and a refresh does not overwrite it.
        if (!recording) {
            showVoice(cache);
        }
        // The price is filled from the cache only while the box is empty, so a price being typed
        // survives a refresh.
        if (StringUtil.isEmptyOrNull(inputView.getText().toString()) && !StringUtil.isEmptyOrNull(cache.otoprice)) {
            inputView.setText(cache.otoprice);
        }
        // Both switches follow the cache without sending anything.
        setChecked(otoSwitch, otoSwitchListener, cache.isotoon);
        setChecked(privateSwitch, privateSwitchListener, cache.isprivateon);
    }

    /**
     * The saved city is its id; its name once the city data is read, the id until then.
     */
    private String cityName(String cityId) {
        if (StringUtil.isEmptyOrNull(cityId) || cityMap == null) {
            return cityId;
        }
        // A linear search over every province's cities by cityid. An id that is not found is shown
        // as it is.
        for (Map.Entry<ProvinceTable, ArrayList<CityTable>> entry : cityMap.entrySet()) {
            for (CityTable city : entry.getValue()) {
                if (cityId.equals(city.cityid)) {
                    return city.name;
                }
            }
        }
        return cityId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate, ahead of anything the base class starts there.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // 离开时还在录的录音不保存
        if (recording) {
            recording = false;
            recordTimeView.removeCallbacks(recordLimitTask);
            recordTimer.stop();
            // Released without stop, so the partial recording is never offered for saving.
            mediaRecorder.release();
        }
        super.onDestroy();
    }

    /**
     * 语音介绍已下载到 filepath
     */
    public class VoiceDownloadData {
        /**
         * onVoiceDownloaded does not read this path; it relies on voiceSavePath.
         */
        public String filepath;
    }
}
