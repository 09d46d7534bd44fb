/*
 * Lets a logged-in user publish either a job-seeking post or a recruitment post, chosen by the
 * "from" extra, which sets the request action, the page title and the name label. A locator fills
 * longitude, latitude and the province, city and district fields, and the isLocation toggle
 * switches between that live fix and the user's registered region. License type and driving age
 * come from two wheel pickers, and init loads the user's name from the server. release validates
 * the form and posts every field under the chosen action, and on success the page returns
 * RESULT_OK with an isRefresh extra to its caller.
 */
package lande.com.hxsjw.view.release;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

import java.util.ArrayList;
import java.util.List;

import lande.com.hxsjw.R;
import lande.com.hxsjw.base.BaseActivity;
import lande.com.hxsjw.bean.AccountBean;
import lande.com.hxsjw.bean.SuccessBean;
import lande.com.hxsjw.net.BaseResponse;
import lande.com.hxsjw.net.retrofit.ObserverService;
import lande.com.hxsjw.net.retrofit.ProcessingLoadUtils;
import lande.com.hxsjw.net.retrofit.RetrofitFactory;
import lande.com.hxsjw.net.retrofit.Scheduler;
import lande.com.hxsjw.utils.LocationUtils;
import lande.com.hxsjw.utils.ToastUtils;
import lande.com.hxsjw.view.center.login.LoginActivity;

//发布招聘/求职页
public class ReleaseActivity extends BaseActivity{

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.driver_name)
    TextView driverName;
    @BindView(R.id.license_type)
    TextView licenseType;
    @BindView(R.id.driving_age)
    TextView drivingAge;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.isLocation)
    ImageView isLocation;
    @BindView(R.id.details_information)
    EditText detailsInformation;

    /**
     * True while the live location is in use; the click handler flips it, and the location
     * listener reads it to decide whether a fix may overwrite the address fields.
     */
    private boolean isLocationCheck = true;
    /**
     * Server action sent with the publish request; it stays empty when the activity is started
     * without extras.
     */
    private String act = "";
    private LocationUtils locationUtils;
    /**
     * Coordinates and region sent with the publish request; the coordinates are empty strings
     * whenever the registered region is used instead of a live fix.
     */
    private String longitude = "";
    private String latitude = "";
    private String province = "";
    private String city = "";
    private String district = "";
    /**
     * Kept so the success callback can add the isRefresh extra to the same intent that started the
     * page and hand it back through setResult.
     */
    private Intent intent;

    @Override
    protected void onEvent() {

        intent = getIntent();
        Bundle bundle = intent.getExtras();
        if(null != bundle)
        {
            String from = bundle.getString("from");
            // Any value other than "job", including a missing one, selects the recruitment mode.
            if("job".equals(from))
            {
                act = "issuseJobs";
                title.setText("发布求职");
                driverName.setText("司机姓名");
            }else
            {
                act = "owneradd";
                title.setText("发布招聘");
                driverName.setText("车主姓名");
            }
        }

        //初始化定位
        locationUtils = new LocationUtils();
        // The listener is set right after starting, so results arrive through it; a later restart
        // from the toggle reports through the same listener.
        locationUtils.startLocation(ReleaseActivity.this);
        locationUtils.setOnLocationListener(new LocationUtils.OnLocationListener() {
            @Override
            @SuppressLint("SetTextI18n")
            public void onLocationChanged(AMapLocation aMapLocation) {
                // A fix that arrives after location was switched off keeps the registered region.
                if (!isLocationCheck) {
                    return;
                }
                // The address shown is the plain concatenation of the three region names, e.g.
                // "广东省" + "广州市" + "天河区" gives "广东省广州市天河区".
                longitude = String.valueOf(aMapLocation.getLongitude());
                latitude = String.valueOf(aMapLocation.getLatitude());
                province = aMapLocation.getProvince();
                city = aMapLocation.getCity();
                district = aMapLocation.getDistrict();
                address.setText(province + city + district);
            }

            @Override
            @SuppressLint("SetTextI18n")
            public void onFailure(String msg) {
                // On failure the coordinates are cleared and the region falls back to the values
                // stored under the reg* keys, the same fallback the toggle uses, so a publish
                // still carries a region.
                ToastUtils.ToastInfo(msg);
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
        //获取昵称
        getUserData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_release;
    }


    @SuppressLint("SetTextI18n")
    @OnClick({R.id.back, R.id.license_type, R.id.driving_age, R.id.confirm, R.id.isLocation})
    public void onViewClicked(View view) {
        switch (view.getId())
        {
            case R.id.back: //返回
                finish();
                break;
            case R.id.license_type: //选择驾照类型
                showLicenseTypePickerView();
                break;
            case R.id.driving_age: //选择驾龄
                showDrivingAgePickerView();
                break;
            case R.id.confirm: //发布
                release();
                break;
            case R.id.isLocation:
                // Turning location off clears the coordinates and shows the registered region at
                // once; turning it on only restarts the locator, and the address keeps the
                // registered region until the next fix reaches onLocationChanged.
                if(isLocationCheck)
                {
                    isLocation.setImageResource(R.mipmap.location_unselect);
                    isLocationCheck = false;
                    longitude = "";
                    latitude = "";
                    province = getString("regProvince");
                    city = getString("regCity");
                    district = getString("regDistrict");
                    address.setText(province + city + district);
                }else
                {
                    isLocation.setImageResource(R.mipmap.location_select);
                    isLocationCheck = true;
                    locationUtils.startLocation(ReleaseActivity.this);
                }
                break;
            default:
                break;
        }
    }

    private void getUserData()
    {
        // Fills the name view from the account data fetched for the stored userId; when the
        // response has no data the name keeps its layout text, and release then stops at the name
        // check.
        RetrofitFactory.getInstance()
                .API()
                .getUserData("getUserData",getString("userId"))
                .compose(ProcessingLoadUtils.applyLoadingInActivity(ReleaseActivity.this))
                .compose(Scheduler.switcher())
                .compose(bindToLifecycle())
                .subscribe(new ObserverService<AccountBean>(activity) {
                    @Override
                    @SuppressLint("SetTextI18n")
                    public void onSuccess(BaseResponse<AccountBean> response) {
                        if (response.getData() == null) {
                            return;
                        }
                        name.setText(response.getData().getName());
                    }
                });
    }


    private void release()
    {
        // Without a stored userId the user is sent to log in and nothing is published.
        if(isEmpty("userId"))
        {
            startActivity(LoginActivity.class);
        }else
        {
            // Fields are checked in order and the first empty one stops with a toast; only exactly
            // empty text counts, so text of just spaces passes.
            if("".equals(name.getText().toString()))
            {
                ToastUtils.ToastInfo("请输入车主姓名");
                return;
            }

            if("".equals(licenseType.getText().toString()))
            {
                ToastUtils.ToastInfo("请选择驾照类型");
                return;
            }

            if("".equals(drivingAge.getText().toString()))
            {
                ToastUtils.ToastInfo("请选择驾龄");
                return;
            }

            if("".equals(detailsInformation.getText().toString()))
            {
                ToastUtils.ToastInfo("请输入详细信息");
                return;
            }

            // Sends the form with the current coordinate and region fields, which hold either the
            // last fix or the registered region depending on the toggle.
            RetrofitFactory.getInstance()
                    .API()
                    .issuseRecruit(act,getString("userId"),licenseType.getText().toString(),drivingAge.getText().toString(),detailsInformation.getText().toString(),longitude,latitude,province,city,district)
                    .compose(ProcessingLoadUtils.applyLoadingInActivity(ReleaseActivity.this))
                    .compose(Scheduler.switcher())
                    .compose(bindToLifecycle())
                    .subscribe(new ObserverService<SuccessBean>(this) {
                        @Override
                        public void onSuccess(BaseResponse<SuccessBean> response) {
                            ToastUtils.ToastSuccess(response.getMsg());
                            // The caller can read isRefresh "1" from the result intent to learn
                            // that a post was added.
                            intent.putExtra("isRefresh","1");
                            setResult(RESULT_OK,intent);
                            finish();
                        }
                    });

        }
    }


    //选择驾照类型
    private void showLicenseTypePickerView() {
        // 选项选择器
        final List<String> list = new ArrayList<>();
        list.add("A1");
        list.add("A2");
        list.add("A3");
        list.add("B1");
        list.add("B2");
        list.add("C1");

        // options1 is the index of the chosen row in list, e.g. the fourth row gives index 3 and
        // sets "B1"; the other two indices are unused because only one column is set.
        OptionsPickerView mPickerView = new OptionsPickerBuilder(ReleaseActivity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                licenseType.setText(list.get(options1));
            }
        }).setTitleText("选择驾照类型") //标题
                .setDividerColor(Color.BLACK)   //设置分割线的颜色
                .setTextColorCenter(Color.BLACK)    //设置选中项的颜色
                .setContentTextSize(20) //设置滚轮文字大小
                .build();

        mPickerView.setPicker(list);
        mPickerView.show();
    }

    //选择驾龄
    private void showDrivingAgePickerView() {
        // 选项选择器
        final List<String> list = new ArrayList<>();
        list.add("0-3年");
        list.add("3-5年");
        list.add("5-10年");
        list.add("10+年");

        // Same single-column picker as the license type: the first row, index 0, sets "0-3年".
        OptionsPickerView mPickerView = new OptionsPickerBuilder(ReleaseActivity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                drivingAge.setText(list.get(options1));
            }
        }).setTitleText("选择驾龄") //标题
                .setDividerColor(Color.BLACK)   //设置分割线的颜色
                .setTextColorCenter(Color.BLACK)    //设置选中项的颜色
                .setContentTextSize(20) //设置滚轮文字大小
                .build();

        mPickerView.setPicker(list);
        mPickerView.show();
    }


    /**
     * 销毁定位
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the locator started in onEvent so it no longer reports to this finished page.
        locationUtils.stopLocation();
    }

}
