/*
 * Lets a user list a vehicle for sale through a form whose pickers, check boxes and location
 * toggle fill string fields, which release() packs into one request map. On setup it starts
 * locating and fetches the vehicle type and brand lists, whose names feed option pickers; a pick
 * stores the matching id. Picked images come back through onActivityResult: the main image is
 * turned into Base64 at once, while banner images stay as LocalMedia until submit. The location
 * fields hold either the latest fix or the registered region (while the toggle is off or after a
 * failed fix), and release() sends whichever is current.
 */
package lande.com.hxsjw.view.release;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.lxj.xpopup.XPopup;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lande.com.hxsjw.R;
import lande.com.hxsjw.base.BaseActivity;
import lande.com.hxsjw.bean.CarTypeBean;
import lande.com.hxsjw.bean.SuccessBean;
import lande.com.hxsjw.net.BaseResponse;
import lande.com.hxsjw.net.retrofit.ObserverService;
import lande.com.hxsjw.net.retrofit.ProcessingLoadUtils;
import lande.com.hxsjw.net.retrofit.RetrofitFactory;
import lande.com.hxsjw.net.retrofit.Scheduler;
import lande.com.hxsjw.utils.AndroidBug5497Workaround;
import lande.com.hxsjw.utils.FileUtils;
import lande.com.hxsjw.utils.ImageLoader;
import lande.com.hxsjw.utils.LocationUtils;
import lande.com.hxsjw.utils.StringUtils;
import lande.com.hxsjw.utils.ToastUtils;
import lande.com.hxsjw.view.center.login.LoginActivity;
import lande.com.hxsjw.widget.SelectBannerPop;
import lande.com.hxsjw.widget.SelectPicturePop;

/**
 * <pre>
 * desc: 发布交易
 * </pre>
 */

public class ReleaseTradingActivity extends BaseActivity {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.car_primary_img)
    ImageView carPrimaryImg;
    @BindView(R.id.banner_one)
    ImageView bannerOne;
    @BindView(R.id.banner_two)
    ImageView bannerTwo;
    @BindView(R.id.banner_three)
    ImageView bannerThree;
    @BindView(R.id.car_title)
    EditText carTitle;
    @BindView(R.id.car_price)
    EditText carPrice;
    @BindView(R.id.car_type)
    TextView carType;
    @BindView(R.id.car_brand)
    TextView carBrand;
    @BindView(R.id.car_time)
    TextView carTime;
    @BindView(R.id.car_mileage)
    EditText carMileage;
    @BindView(R.id.car_quality)
    EditText carQuality;
    @BindView(R.id.car_emissions)
    EditText carEmissions;
    @BindView(R.id.no)
    RadioButton no;
    @BindView(R.id.yes)
    RadioButton yes;
    @BindView(R.id.mating)
    RadioGroup mating;
    @BindView(R.id.car_horsepower)
    EditText carHorsepower;
    @BindView(R.id.isDB)
    CheckBox isDB;
    @BindView(R.id.isGK)
    CheckBox isGK;
    @BindView(R.id.isFQ)
    CheckBox isFQ;
    @BindView(R.id.details_information)
    EditText detailsInformation;
    @BindView(R.id.isLocation)
    ImageView isLocation;
    @BindView(R.id.address)
    TextView address;

    /**
     * 车辆类型列表
     */
    private List<CarTypeBean.ListBean> carTypeList;
    /**
     * 车辆类型选择列表
     */
    private List<String> carTypePickerViewList;

    /**
     * 车辆品牌列表
     */
    private List<CarTypeBean.ListBean> carBrandList;
    /**
     * 车辆品牌选择列表
     */
    private List<String> carBrandPickerViewList;

    /**
     * 车辆年份选择列表
     */
    private List<String> carTimeList;

    /**
     * 定位工具类
     */
    private LocationUtils locationUtils;

    /**
     * 已选轮播图图片集合
     */
    private List<LocalMedia> bannerList;

    /**
     * 轮播图图片base64编码集合
     */
    private List<String> bannerBase64List;

    /**
     * 开始定位标识
     */
    private boolean isLocationCheck = true;
    /**
     * 经度
     */
    private String longitude = "",
            /**
             * 纬度
             */
            latitude = "",
            /**
             * 省
             */
            province = "",
            /**
             * 市
             */
            city = "",
            /**
             * 区、县
             */
            district = "";
    /**
     * 车辆主图
     */
    private String cover = "",
            /**
             * 轮播图片
             */
            imgs = "";
    /**
     * 车辆类型id
     */
    private String carTypeId = "";
    /**
     * 车辆品牌id
     */
    private String carBrandId = "";
    /**
     * isDB选项,0：未选、1：选中
     */
    private String db = "0";
    /**
     * isGK选项,0：未选、1：选中
     */
    private String gk = "0";
    /**
     * isFQ选项,0：未选、1：选中
     */
    private String fq = "0";
    /**
     * 挂车,默认否
     */
    private String matingStr = "否";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_release_trading;
    }

    @Override
    protected void onEvent() {
        AndroidBug5497Workaround.assistActivity(this);

        title.setText("发布交易");
        // The trailer answer is kept as the literal text 否 or 是, which release() sends as trailer;
        // the field starts as 否, matching the default radio choice.
        mating.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                switch (checkedId) {
                    case R.id.no:
                        matingStr = "否";
                        break;
                    case R.id.yes:
                        matingStr = "是";
                        break;
                }
            }
        });

        // Each of the three check boxes mirrors its state into a string flag, 1 when checked and 0
        // otherwise, so release() can send the flags unchanged; the flags start at 0, matching an
        // unchecked box.
        isDB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    db = "1";
                } else {
                    db = "0";
                }
            }
        });

        isGK.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    gk = "1";
                } else {
                    gk = "0";
                }
            }
        });

        isFQ.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    fq = "1";
                } else {
                    fq = "0";
                }
            }
        });

        //开启本地定位
        locationUtils = new LocationUtils();
        // Locating is started before the listener below is attached. The same LocationUtils
        // instance is restarted by the location toggle and stopped in onDestroy.
        locationUtils.startLocation(this);

        locationUtils.setOnLocationListener(new LocationUtils.OnLocationListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                // A fix that arrives after location was switched off keeps the registered region.
                if (!isLocationCheck) {
                    return;
                }
                // Coordinates are stored as decimal text so they can go straight into the request
                // map.
                longitude = String.valueOf(aMapLocation.getLongitude());
                latitude = String.valueOf(aMapLocation.getLatitude());
                province = aMapLocation.getProvince();
                city = aMapLocation.getCity();
                district = aMapLocation.getDistrict();
                // The label shows province, city and district joined with no separators.
                address.setText(province + city + district);
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onFailure(String errText) {
                // Failure is handled whatever the toggle state: it clears the coordinates and
                // falls back to the region that getString returns for the regProvince, regCity and
                // regDistrict keys.
                ToastUtils.ToastInfo(errText);
                longitude = "";
                latitude = "";
                province = getString("regProvince");
                city = getString("regCity");
                district = getString("regDistrict");
                address.setText(province + city + district);
            }
        });
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // bannerList is created once and then only cleared and refilled, so every SelectBannerPop
        // and release() work on the same list object.
        bannerList = new ArrayList<>();

        // Both lists load asynchronously; until each request succeeds, its picker list is null and
        // the matching click does nothing.
        getCarTypeData();
        getCarBrandData();
    }

    @SuppressLint("SetTextI18n")
    @OnClick({R.id.back, R.id.car_time, R.id.car_type, R.id.car_brand, R.id.confirm, R.id.isLocation, R.id.car_primary_img})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.car_type:
                showCarTypePickerView();
                break;
            case R.id.car_brand:
                showCarBrandPickerView();
                break;
            case R.id.car_time:
                showCarTimePickerView();
                break;
            case R.id.confirm:
                release();
                break;
            case R.id.isLocation:
                // Turning the toggle off swaps the icon, makes the listener ignore later fixes,
                // empties the coordinates and shows the registered region. Turning it on only
                // restarts locating, so the registered region stays in the fields until the next
                // fix arrives.
                if (isLocationCheck) {
                    isLocation.setImageResource(R.mipmap.location_unselect);
                    isLocationCheck = false;
                    longitude = "";
                    latitude = "";
                    province = getString("regProvince");
                    city = getString("regCity");
                    district = getString("regDistrict");
                    address.setText(province + city + district);
                } else {
                    isLocation.setImageResource(R.mipmap.location_select);
                    isLocationCheck = true;
                    locationUtils.startLocation(this);
                }
                break;
            case R.id.car_primary_img:
                // The main vehicle image is chosen through a popup; its result comes back under
                // request code 1 in onActivityResult.
                showPop();
                break;
        }
    }

    @OnClick({R.id.banner_one, R.id.banner_two, R.id.banner_three})
    public void bannerClick(View view) {
        switch (view.getId()) {
            case R.id.banner_one:
                // All three banner slots open the same popup over the shared bannerList, so they
                // form one multi-image selection rather than three separate choices.
                new XPopup.Builder(activity)
                        .asCustom(new SelectBannerPop(activity, bannerList))
                        .show();
                break;
            case R.id.banner_two:
                new XPopup.Builder(activity)
                        .asCustom(new SelectBannerPop(activity, bannerList))
                        .show();
                break;
            case R.id.banner_three:
                new XPopup.Builder(activity)
                        .asCustom(new SelectBannerPop(activity, bannerList))
                        .show();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result, a null intent or an empty selection leaves the form untouched.
        if (data != null && resultCode == RESULT_OK) {
            // 图片选择结果回调
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            if (selectList != null && selectList.size() > 0) {
                switch (requestCode) {
                    // Request code 1 sets the main image. Only the first item is used, and the
                    // compressed file is preferred when one exists, both for the preview and for
                    // the Base64 cover that release() checks.
                    case 1:
                        //车辆主图
                        if (selectList.get(0).isCompressed()) {
                            Glide.with(activity).load(selectList.get(0).getCompressPath()).into(carPrimaryImg);
                            cover = FileUtils.filePathToBase64(selectList.get(0).getCompressPath());
                        } else {
                            Glide.with(activity).load(selectList.get(0).getPath()).into(carPrimaryImg);
                            cover = FileUtils.filePathToBase64(selectList.get(0).getPath());
                        }
                        break;
                    // Request code 666 replaces the whole banner selection. Slots fill in order
                    // and unused slots go back to the add icon; for example, two images fill slots
                    // one and two and reset slot three. With more than three items no preview
                    // changes, yet all of them stay in bannerList and are sent.
                    case 666:
                        //轮播图
                        bannerList.clear();
                        bannerList.addAll(selectList);
                        switch (bannerList.size()) {
                            case 1:
                                // Previews load the original path, while release() encodes the
                                // compressed file when there is one.
                                ImageLoader.loadImage(activity, selectList.get(0).getPath(), bannerOne);
                                bannerTwo.setImageResource(R.mipmap.add);
                                bannerThree.setImageResource(R.mipmap.add);
                                break;
                            case 2:
                                ImageLoader.loadImage(activity, selectList.get(0).getPath(), bannerOne);
                                ImageLoader.loadImage(activity, selectList.get(1).getPath(), bannerTwo);
                                bannerThree.setImageResource(R.mipmap.add);
                                break;
                            case 3:
                                ImageLoader.loadImage(activity, selectList.get(0).getPath(), bannerOne);
                                ImageLoader.loadImage(activity, selectList.get(1).getPath(), bannerTwo);
                                ImageLoader.loadImage(activity, selectList.get(2).getPath(), bannerThree);
                                break;
                        }
                        break;
                }
            }
        }
    }

    /**
     * 获取车辆类型列表
     */
    private void getCarTypeData() {
        RetrofitFactory.getInstance().API().getVehicleType("getVehicleType")
                .compose(ProcessingLoadUtils.applyLoadingInActivity(this))
                .compose(Scheduler.switcher())
                .compose(bindToLifecycle())
                .subscribe(new ObserverService<CarTypeBean>(this) {
                    @Override
                    public void onSuccess(BaseResponse<CarTypeBean> response) {
                        // Each success rebuilds both lists, adding names in the same order as the
                        // beans, so one picker index selects both a label and its id.
                        carTypeList = new ArrayList<>();
                        carTypePickerViewList = new ArrayList<>();
                        carTypeList.clear();
                        carTypeList.addAll(response.getData().getList());

                        for (int index = 0; index < carTypeList.size(); index++) {
                            carTypePickerViewList.add(carTypeList.get(index).getName());
                        }
                    }
                });
    }

    /**
     * 显示车辆类型PickerView
     */
    private void showCarTypePickerView() {
        // Until the type request has succeeded there is nothing to pick.
        if (carTypePickerViewList == null) {
            return;
        }
        OptionsPickerView pickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int option1, int option2, int options3, View v) {
                // option1 is the selected wheel index. It is valid for both lists because they
                // share the same order.
                carType.setText(carTypePickerViewList.get(option1));
                carTypeId = carTypeList.get(option1).getId();
            }
        }).setTitleText("选择车辆类型")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .build();
        pickerView.setPicker(carTypePickerViewList);
        pickerView.show();
    }

    /**
     * 显示车辆品牌PickerView
     */
    private void showCarBrandPickerView() {
        // Until the brand request has succeeded there is nothing to pick.
        if (carBrandPickerViewList == null) {
            return;
        }
        OptionsPickerView pickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int option1, int option2, int options3, View v) {
                // Same index pairing as the type picker: the visible name and the id stored for
                // release() come from the same position.
                carBrand.setText(carBrandPickerViewList.get(option1));
                carBrandId = carBrandList.get(option1).getId();
            }
        }).setTitleText("选择车辆品牌")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .build();
        pickerView.setPicker(carBrandPickerViewList);
        pickerView.show();
    }

    /**
     * 获取车辆品牌列表
     */
    private void getCarBrandData() {
        RetrofitFactory.getInstance().API().getVehicleBrand("getVehicleBrand")
                .compose(Scheduler.switcher())
                .compose(bindToLifecycle())
                .subscribe(new ObserverService<CarTypeBean>(this) {
                    @Override
                    public void onSuccess(BaseResponse<CarTypeBean> response) {
                        // Same rebuild as the type list. carBrandPickerViewList stays null until
                        // this succeeds, which the brand picker checks before it opens.
                        carBrandList = new ArrayList<>();
                        carBrandPickerViewList = new ArrayList<>();
                        carBrandList.clear();
                        carBrandList.addAll(response.getData().getList());

                        for (int index = 0; index < carBrandList.size(); index++) {
                            carBrandPickerViewList.add(carBrandList.get(index).getName());
                        }
                    }
                });
    }

    /**
     * 显示车辆年份PickerView
     */
    private void showCarTimePickerView() {
        // The year list is rebuilt each time the picker opens, so it follows the current calendar
        // year.
        carTimeList = new ArrayList<>();
        // The pre-decrement in the loop makes the first entry one below this start value, the
        // current year. The 30 entries then run down to thirty below it, newest first.
        int year = Calendar.getInstance().get(Calendar.YEAR) + 1;
        // For a current year Y, the entries run Y年, Y−1年 and so on down to Y−29年, with Y年 first.
        for (int index = 0; index < 30; index++) {
            carTimeList.add(--year + "年");
        }
        OptionsPickerView pickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int option1, int option2, int options3, View v) {
                // Only the label is stored; release() reads the year back from carTime's text, so
                // if nothing was picked it sends whatever text that view already shows.
                carTime.setText(carTimeList.get(option1));
            }
        }).setTitleText("选择车辆年份")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .build();
        pickerView.setPicker(carTimeList);
        pickerView.show();
    }

    /**
     * 发布交易
     */
    private void release() {
        // Banner images are Base64-encoded only now, preferring compressed files, and joined with
        // commas into imgs. This runs on every press of confirm, even when a check below then
        // stops the submit.
        bannerBase64List = new ArrayList<>();

        for (int i = 0; i < bannerList.size(); i++) {
            if (bannerList.get(i).isCompressed()) {
                bannerBase64List.add(FileUtils.filePathToBase64(bannerList.get(i).getCompressPath()));
            } else {
                bannerBase64List.add(FileUtils.filePathToBase64(bannerList.get(i).getPath()));
            }
        }
        imgs = StringUtils.listToString(bannerBase64List, ',');

        // Checks run in this order: a missing userId opens login, then a missing cover, then empty
        // imgs. Only the first failing check is reported, and nothing is sent.
        if (isEmpty("userId")) {
            startActivity(LoginActivity.class);
        } else if ("".equals(cover)) {
            ToastUtils.ToastShort("请选择车辆主图");
        } else if ("".equals(imgs)) {
            ToastUtils.ToastShort("请选择轮播照片");
        } else {
            // The remaining text fields go as typed, so blank entries become empty strings. Type
            // and brand ids stay empty if never picked, and the location fields carry either the
            // fix or the registered region.
            Map<String, Object> map = new HashMap<>();
            map.put("act", "releaseDeal");
            map.put("userId", getString("userId"));
            map.put("cover", cover);
            map.put("imgs", imgs);
            map.put("title", carTitle.getText().toString());
            map.put("vehicleId", carTypeId);
            map.put("brandId", carBrandId);
            map.put("money", carPrice.getText().toString());
            map.put("mileage", carMileage.getText().toString());
            map.put("register", carTime.getText().toString());
            map.put("weight", carQuality.getText().toString());
            map.put("standard", carEmissions.getText().toString());
            map.put("soup", carHorsepower.getText().toString());
            map.put("trailer", matingStr);
            map.put("isDB", db);
            map.put("isGK", gk);
            map.put("isFQ", fq);
            map.put("province", province);
            map.put("city", city);
            map.put("district", district);
            map.put("longitude", longitude);
            map.put("latitude", latitude);
            map.put("content", detailsInformation.getText().toString());
            // The request shows the loading indicator, switches threads through Scheduler and is
            // bound to the activity lifecycle, as the type request is.
            RetrofitFactory.getInstance().API().releaseTrading(map)
                    .compose(ProcessingLoadUtils.applyLoadingInActivity(this))
                    .compose(Scheduler.switcher())
                    .compose(bindToLifecycle())
                    .subscribe(new ObserverService<SuccessBean>(this) {
                        @Override
                        public void onSuccess(BaseResponse<SuccessBean> response) {
                            // On success the picture cache files are removed, the launching intent
                            // is returned with isRefresh set to 1 under RESULT_OK so the caller
                            // can reload, and the screen closes.
                            PictureFileUtils.deleteCacheDirFile(ReleaseTradingActivity.this);
                            ToastUtils.ToastSuccess(response.getMsg());
                            Intent intent = getIntent();
                            intent.putExtra("isRefresh", "1");
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    });
        }
    }

    private void showPop() {
        new XPopup.Builder(activity)
                .asCustom(new SelectPicturePop(activity, 1, 1))
                .show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the LocationUtils instance that was started in onEvent.
        locationUtils.stopLocation();
    }
}
