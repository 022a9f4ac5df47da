package com.bratetix.commonapp.module.editinfo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.dialog.IncomeDialog;
import com.bratetix.commonapp.dialog.common.EditInfoDialog;
import com.bratetix.commonapp.module.city.db.table.CityTable;
import com.bratetix.commonapp.module.city.db.table.ProvinceTable;
import com.bratetix.commonapp.module.editinfo.dialog.CityPickerDialog;
import com.bratetix.commonapp.module.editinfo.dialog.DatePickerDialog;
import com.bratetix.commonapp.module.editinfo.dialog.EmotionDialog;
import com.bratetix.commonapp.module.editinfo.dialog.GenderDialog;
import com.bratetix.commonapp.module.editinfo.widget.EditHeightActivity;
import com.bratetix.commonapp.module.editinfo.widget.EditJobActivity;
import com.bratetix.commonapp.module.editinfo.widget.EditNickActivity;
import com.bratetix.commonapp.module.editinfo.widget.EditSummaryActivity;
import com.bratetix.commonapp.module.editinfo.widget.EditTiZhongActivity;
import com.bratetix.commonapp.module.editinfo.widget.EditXingGeActivity;
import com.bratetix.commonapp.module.user.NotifyUserData;
import com.bratetix.commonapp.module.user.UserInfoManager;
import com.bratetix.commonapp.module.user.UserSaveParams;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import lib.util.StringUtil;

/**
 * 编辑资料：昵称、签名、职业、身高、体重、性格由各自的编辑页返回，性别、生日、城市、情感状况、
 * 收入由底部选择框选择；每改一项就把 saveParams 提交给 v4/users/save，保存成功后按用户缓存刷新显示。
 */
public class EditInfoActivity extends BaseTitleActivity {
    private static final int REQUEST_NICKNAME = 1;
    private static final int REQUEST_SUMMARY = 2;
    private static final int REQUEST_JOB = 3;
    private static final int REQUEST_HEIGHT = 4;
    private static final int REQUEST_TIZHONG = 5;
    private static final int REQUEST_XINGGE = 6;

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

    private GenderDialog genderDialog;
    private DatePickerDialog dateDialog;
    private CityPickerDialog cityDialog;
    private EmotionDialog emotionDialog;
    private IncomeDialog incomeDialog;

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
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        int[] rows = {R.id.ll_nickname, R.id.ll_gender, R.id.ll_birthday, R.id.ll_city, R.id.ll_emotion,
                R.id.ll_summary, R.id.ll_job, R.id.ll_height, R.id.ll_tizhong, R.id.ll_xingge, R.id.ll_income};
        for (int row : rows) {
            findViewById(row).setOnClickListener(this);
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        userSaver = new UserInfoManager(getApplication());
        showInfo();
        new Thread(new CityLoadTask(this)).start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_nickname:
                startActivityForResult(new Intent(this, EditNickActivity.class), REQUEST_NICKNAME);
                break;
            case R.id.ll_summary:
                startActivityForResult(new Intent(this, EditSummaryActivity.class), REQUEST_SUMMARY);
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
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_NICKNAME) {
            saveParams.nickname = data.getStringExtra("NICKNAME");
        } else if (requestCode == REQUEST_SUMMARY) {
            saveParams.summary = data.getStringExtra("SUMMARY");
        } else if (requestCode == REQUEST_JOB) {
            saveParams.job = data.getStringExtra("JOB");
        } else if (requestCode == REQUEST_HEIGHT) {
            saveParams.height = data.getStringExtra("HEIGHT");
        } else if (requestCode == REQUEST_TIZHONG) {
            saveParams.tizhong = data.getStringExtra("TIZHONG");
        } else if (requestCode == REQUEST_XINGGE) {
            saveParams.xingge = data.getStringExtra("XINGGE");
        } else {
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
            calendar.add(Calendar.YEAR, -Integer.parseInt(age.trim()));
        } catch (Exception e) {
            return null;
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(calendar.getTime());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserSaved(NotifyUserData data) {
        saveParams = new UserSaveParams();
        showInfo();
    }

    private void showInfo() {
        UserCache cache = UserCache.getInstance().getCache();
        nicknameText.setText(cache.nickname);
        if ("1".equals(cache.gender)) {
            genderText.setText(R.string.gender_boy);
        } else if ("2".equals(cache.gender)) {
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
    }

    /**
     * The saved city is its id; its name once the city data is read, the id until then.
     */
    private String cityName(String cityId) {
        if (StringUtil.isEmptyOrNull(cityId) || cityMap == null) {
            return cityId;
        }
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
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 语音介绍已下载到 filepath
     */
    public class VoiceDownloadData {
        public String filepath;
    }
}
