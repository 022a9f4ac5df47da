/*
 * Collects a merchant's shop details and three photos (business license, ID front, ID back) and
 * submits them as a shop application. A cached thread pool preloads example pictures and parses
 * the province, city and area tree; results return through EventBus (YuShangNextBitmapData) or
 * runOnUiThread. Photos are picked with request codes 1 to 3, and each pick gets a compression
 * target path. submit validates the form and compresses on the pool; then uploadImages builds
 * YuShangInfoParam and calls applyShop on the main thread. The screen closes once a NotifyUserData
 * event shows no role choice is still needed.
 */
package com.bratetix.commonapp.module.login.role;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseRouterActivity;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.city.cityjson.AreaJson;
import com.bratetix.commonapp.module.city.cityjson.CityJson;
import com.bratetix.commonapp.module.city.cityjson.ProvinceJson;
import com.bratetix.commonapp.module.city.db.table.AreaTable;
import com.bratetix.commonapp.module.city.db.table.CityTable;
import com.bratetix.commonapp.module.city.db.table.ProvinceTable;
import com.bratetix.commonapp.module.editinfo.dialog.AreaPickerDialog;
import com.bratetix.commonapp.module.login.role.shenfen.IdentityDialog;
import com.bratetix.commonapp.module.user.NotifyUserData;
import com.bratetix.commonapp.module.user.UserInfoManager;
import com.bratetix.commonbase.config.AppPaths;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.util.StringUtil;
import lib.util.SysUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 渔商认证：填写店铺资料，选择营业执照和身份证照片，压缩后一并提交
 */
public class RoleYuShangNextActivity extends BaseRouterActivity {

    private ImageView ivBack;
    private EditText nameEdit;
    private EditText fanweiEdit;
    private EditText addressEdit;
    private EditText shopAgeEdit;
    private EditText legalPersonEdit;
    private ImageView licenseImage;
    private ImageView idFrontImage;
    private ImageView idBackImage;
    private TextView tvSubmit;

    /**
     * Shows the chosen identity's text, which uploadImages also passes to applyShop.
     */
    TextView identityView;
    TextView placeView;
    // 法人和营业执照两行，个人身份时隐藏
    View extraView;
    View extraView2;

    /**
     * The code sent as shenfen; for "0", the license photo and legal person are neither required
     * nor sent.
     */
    String identityId;
    /**
     * Empty until an area is picked, and submit refuses while it is empty.
     */
    String placeName;
    /**
     * Paths of the picked originals for slots 1 to 3 (license, ID front, ID back). A non-empty
     * path also keeps the example picture off that slot.
     */
    String imagePath1;
    String imagePath2;
    String imagePath3;
    /**
     * Target files for the compressed copies, one per slot, chosen when the photo is picked; these
     * are the paths that get uploaded.
     */
    String compressPath1;
    String compressPath2;
    String compressPath3;
    /**
     * When set, its three bitmaps are recycled in onDestroy.
     */
    YuShangNextBitmapData bitmapData;

    /**
     * Created in afterOnCreate and used again by submit for compression, so submit relies on
     * afterOnCreate having run.
     */
    private ExecutorService executor;
    private IdentityDialog identityDialog;
    /**
     * Null until parseCityJson finishes, so a tap on the place row before then does nothing.
     */
    private AreaPickerDialog areaDialog;
    /**
     * Created on the first upload and reused for later submits.
     */
    private UserInfoManager shopApplier;

    @Override
    protected void setContentLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_yushang_renzheng);
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        ivBack = (ImageView) findViewById(R.id.iv_back);
        nameEdit = (EditText) findViewById(R.id.et_name);
        identityView = (TextView) findViewById(R.id.tv_shenfen);
        fanweiEdit = (EditText) findViewById(R.id.et_fanwei);
        placeView = (TextView) findViewById(R.id.tv_place);
        addressEdit = (EditText) findViewById(R.id.et_address);
        shopAgeEdit = (EditText) findViewById(R.id.et_shop_age);
        extraView = findViewById(R.id.legalLL);
        legalPersonEdit = (EditText) findViewById(R.id.et_legal_person);
        extraView2 = findViewById(R.id.licenseLL);
        licenseImage = (ImageView) findViewById(R.id.iv_license);
        idFrontImage = (ImageView) findViewById(R.id.iv_sfz_zm);
        idBackImage = (ImageView) findViewById(R.id.iv_sfz_fm);
        tvSubmit = (TextView) findViewById(R.id.tv_submit);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        ivBack.setOnClickListener(this);
        identityView.setOnClickListener(this);
        placeView.setOnClickListener(this);
        licenseImage.setOnClickListener(this);
        idFrontImage.setOnClickListener(this);
        idBackImage.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);
    }

    /**
     * 示例图和城市数据都在后台线程载入
     */
    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // Example preload and city parsing run in parallel on the same pool.
        executor = Executors.newCachedThreadPool();
        executor.submit(new RoleBitmapPreloader(this));
        executor.submit(new RoleCityJsonLoader(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate so events posted during the base class's creation steps
        // already reach this screen.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (executor != null) {
            // shutdownNow interrupts preload, parsing or compression that is still running.
            executor.shutdownNow();
        }
        if (bitmapData != null) {
            recycle(bitmapData.bitmap1);
            recycle(bitmapData.bitmap2);
            recycle(bitmapData.bitmap3);
            bitmapData = null;
        }
        super.onDestroy();
    }

    private void recycle(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_shenfen:
                // Created once and reused; the listener reports the picked identity back to this
                // screen.
                if (identityDialog == null) {
                    identityDialog = new IdentityDialog(this);
                    identityDialog.setListener(new RoleOptionPickListener(this));
                }
                identityDialog.show();
                break;
            case R.id.tv_place:
                if (areaDialog != null) {
                    areaDialog.show();
                }
                break;
            // 请求码1到3对应营业执照、身份证正面、身份证反面
            case R.id.iv_license:
                SysUtil.choosePhoto(this, 1);
                break;
            case R.id.iv_sfz_zm:
                SysUtil.choosePhoto(this, 2);
                break;
            case R.id.iv_sfz_fm:
                SysUtil.choosePhoto(this, 3);
                break;
            case R.id.tv_submit:
                submit();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or an empty result leaves the current photo unchanged.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        // A URI that cannot be resolved to a file path is ignored, and the slot stays as it was.
        String path = SysUtil.getRealpathFromUri(this, data.getData());
        if (StringUtil.isEmptyOrNull(path)) {
            return;
        }
        // The name joins the current time and the request code. For example, code 2 at time 12345
        // gives tempDir + "12345_2.jpg", so picking a slot again gets a fresh file.
        String compressPath = AppPaths.tempDir + System.currentTimeMillis() + "_" + requestCode + ".jpg";
        // An unknown request code still computes a path but stores nothing.
        if (requestCode == 1) {
            imagePath1 = path;
            compressPath1 = compressPath;
            licenseImage.setImageURI(data.getData());
        } else if (requestCode == 2) {
            imagePath2 = path;
            compressPath2 = compressPath;
            idFrontImage.setImageURI(data.getData());
        } else if (requestCode == 3) {
            imagePath3 = path;
            compressPath3 = compressPath;
            idBackImage.setImageURI(data.getData());
        }
    }

    /**
     * 示例图只在用户还没选自己的照片时显示
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadBitmap(YuShangNextBitmapData data) {
        // Because of this check, a preload that finishes after the user picked a photo cannot
        // replace that photo.
        showExample(licenseImage, data.bitmap1, imagePath1);
        showExample(idFrontImage, data.bitmap2, imagePath2);
        showExample(idBackImage, data.bitmap3, imagePath3);
    }

    private void showExample(ImageView view, Bitmap bitmap, String chosenPath) {
        if (bitmap != null && !bitmap.isRecycled() && StringUtil.isEmptyOrNull(chosenPath)) {
            view.setImageBitmap(bitmap);
        }
    }

    final String buildPlaceName(String province, String city, String area) {
        // province must not be null, since the StringBuilder constructor rejects null. A city
        // equal to its province is dropped: (Beijing, Beijing, Chaoyang) gives BeijingChaoyang,
        // and (Zhejiang, Hangzhou, empty) gives ZhejiangHangzhou.
        StringBuilder place = new StringBuilder(province);
        if (!StringUtil.isEmptyOrNull(city) && !city.equals(province)) {
            place.append(city);
        }
        if (!StringUtil.isEmptyOrNull(area)) {
            place.append(area);
        }
        return place.toString();
    }

    /**
     * 后台线程调用：没有城市数据时地区无法选择
     */
    final void onCityJsonEmpty() {
        // placeView is a view, so it is disabled on the main thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                placeView.setEnabled(false);
            }
        });
    }

    /**
     * 后台线程调用：把省市区的树转成地区选择框的三级数据
     */
    final void parseCityJson(String json) {
        // RoleProvinceTypeToken supplies the list's generic type for Gson.
        ArrayList<ProvinceJson> provinceJsons = new Gson().fromJson(json, new RoleProvinceTypeToken(this).getType());
        final ArrayList<ProvinceTable> provinces = new ArrayList<>();
        // Both maps are keyed by the same objects added to the lists, so the dialog can find a
        // province's cities and a city's areas from the picked item.
        final HashMap<ProvinceTable, ArrayList<CityTable>> cityMap = new HashMap<>();
        final HashMap<CityTable, ArrayList<AreaTable>> areaMap = new HashMap<>();
        for (ProvinceJson provinceJson : provinceJsons) {
            ProvinceTable province = new ProvinceTable();
            province.name = provinceJson.name;
            province.code = provinceJson.code;
            provinces.add(province);
            ArrayList<CityTable> cities = new ArrayList<>();
            // A province or city with no child list still gets an empty list, so every key it adds
            // maps to a list, never null.
            if (provinceJson.cityList != null) {
                for (CityJson cityJson : provinceJson.cityList) {
                    CityTable city = new CityTable();
                    city.name = cityJson.name;
                    city.code = cityJson.code;
                    city.province_name = province.name;
                    cities.add(city);
                    ArrayList<AreaTable> areas = new ArrayList<>();
                    if (cityJson.areaList != null) {
                        for (AreaJson areaJson : cityJson.areaList) {
                            AreaTable area = new AreaTable();
                            area.name = areaJson.name;
                            area.code = areaJson.code;
                            area.city_name = city.name;
                            areas.add(area);
                        }
                    }
                    areaMap.put(city, areas);
                }
            }
            cityMap.put(province, cities);
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The dialog is built on the main thread; until this runs, areaDialog stays null.
                areaDialog = new AreaPickerDialog(RoleYuShangNextActivity.this);
                areaDialog.setAreaData(provinces, cityMap, areaMap);
                areaDialog.setOnAreaPickedListener(new RoleAreaPickListener(RoleYuShangNextActivity.this));
            }
        });
    }

    /**
     * 必填：姓名、身份、主营范围、地区、身份证两面；企业身份还要营业执照
     */
    private void submit() {
        // Text fields are trimmed, so input of only spaces counts as empty. With any identity
        // other than "0" and no license photo, the toast shows; with "0", a missing license is
        // accepted.
        if (StringUtil.isEmptyOrNull(nameEdit.getText().toString().trim())
                || StringUtil.isEmptyOrNull(identityId)
                || StringUtil.isEmptyOrNull(fanweiEdit.getText().toString().trim())
                || StringUtil.isEmptyOrNull(placeName)
                || StringUtil.isEmptyOrNull(imagePath2) || StringUtil.isEmptyOrNull(imagePath3)
                || (!"0".equals(identityId) && StringUtil.isEmptyOrNull(imagePath1))) {
            showToast(getResources().getString(R.string.yushang_renzheng_tip_fill));
            return;
        }
        // Compression runs on the pool, and RoleImageCompressTask then calls uploadImages.
        executor.submit(new RoleImageCompressTask(this));
    }

    /**
     * 压缩线程调用，提交压缩后的照片
     */
    final void uploadImages() {
        // Runs on the compression thread, so the request itself is handed to the main thread
        // below.
        final YuShangInfoParam param = new YuShangInfoParam();
        param.player = nameEdit.getText().toString().trim();
        param.shenfen = identityId;
        param.fanwei = fanweiEdit.getText().toString().trim();
        param.place = placeName;
        param.address = addressEdit.getText().toString().trim();
        param.shop_age = shopAgeEdit.getText().toString().trim();
        // Legal person and license path are sent only for identities other than "0"; for "0" they
        // stay unset even if filled in.
        if (!"0".equals(identityId)) {
            param.legal_person = legalPersonEdit.getText().toString().trim();
            param.business_license = compressPath1;
        }
        // The compressed copies are sent, not the picked originals.
        param.sfz_zm = compressPath2;
        param.sfz_fm = compressPath3;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (shopApplier == null) {
                    shopApplier = new UserInfoManager(getApplication());
                }
                // The identity's display text is passed along with the param.
                shopApplier.applyShop(RoleYuShangNextActivity.this, identityView.getText().toString(), param);
            }
        });
    }

    /*用户信息更新后，若已无需选择身份则关闭页面*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoNotify(NotifyUserData data) {
        // Any user update that reaches this screen closes it once needChooseRole is false,
        // whatever triggered the update.
        if (!UserCache.getInstance().getCache().needChooseRole()) {
            finish();
        }
    }
}
