/*
 * Lets a logged-in user publish a service post with a company name and details, using the action
 * "serviceadd". It shares the recruitment page's location scheme: a locator fills coordinates and
 * region, and the isLocation toggle switches to the region stored under the reg* keys. init loads
 * the user's name for display. release checks name, company and details before sending them with
 * the location fields, and on success the page returns RESULT_OK with isRefresh "1".
 */
package lande.com.hxsjw.view.release;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;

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

public class ReleaseServiceActivity extends BaseActivity {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.company_name)
    EditText companyName;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.isLocation)
    ImageView isLocation;
    @BindView(R.id.details_information)
    EditText detailsInformation;

    /**
     * Read by the location listener to ignore fixes while the user has chosen the registered
     * region.
     */
    private boolean isLocationCheck = true;
    private LocationUtils locationUtils;
    /**
     * Sent with the publish request; the coordinates are empty strings whenever no live fix is in
     * use.
     */
    private String longitude = "";
    private String latitude = "";
    private String province = "";
    private String city = "";
    private String district = "";

    @Override
    protected void onEvent() {
        title.setText("发布服务");
        //初始化定位
        locationUtils = new LocationUtils();
        // The listener is set right after starting, and a later restart from the toggle reports
        // through the same listener.
        locationUtils.startLocation(ReleaseServiceActivity.this);
        locationUtils.setOnLocationListener(new LocationUtils.OnLocationListener() {
            @Override
            @SuppressLint("SetTextI18n")
            public void onLocationChanged(AMapLocation aMapLocation) {
                // A fix that arrives after location was switched off keeps the registered region.
                if (!isLocationCheck) {
                    return;
                }
                // The address shows the three region names joined without separators.
                longitude = String.valueOf(aMapLocation.getLongitude());
                latitude = String.valueOf(aMapLocation.getLatitude());
                province = aMapLocation.getProvince();
                city = aMapLocation.getCity();
                district = aMapLocation.getDistrict();
                address.setText(province + city + district);
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onFailure(String msg) {
                // A failed fix falls back to the registered region with empty coordinates, just as
                // switching location off does.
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
        return R.layout.activity_release_service;
    }

    @SuppressLint("SetTextI18n")
    @OnClick({R.id.back, R.id.confirm, R.id.isLocation})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back: //返回
                finish();
                break;
            case R.id.confirm: //发布
                release();
                break;
            case R.id.isLocation:
                // Switching off resets to the registered region at once; switching on only
                // restarts the locator, so the address changes only when the next fix arrives.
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
                    locationUtils.startLocation(ReleaseServiceActivity.this);
                }
                break;
            default:
                break;
        }
    }

    private void getUserData() {
        // When the account response has no data the name keeps its layout text, and release then
        // stops at its name check.
        RetrofitFactory.getInstance()
                .API()
                .getUserData("getUserData", getString("userId"))
                .compose(ProcessingLoadUtils.applyLoadingInActivity(ReleaseServiceActivity.this))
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

    private void release() {
        // Without a stored userId the login page opens and nothing is sent.
        if (isEmpty("userId")) {
            startActivity(LoginActivity.class);
        } else {
            // The first empty field stops with a short toast; only exactly empty text counts, so
            // spaces pass.
            if ("".equals(name.getText().toString())) {
                ToastUtils.ToastShort("请输入姓名");
                return;
            }

            if ("".equals(companyName.getText().toString())) {
                ToastUtils.ToastShort("请输入公司姓名");
                return;
            }

            if ("".equals(detailsInformation.getText().toString())) {
                ToastUtils.ToastShort("请输入详细信息");
                return;
            }

            // Sends company name, details and the location fields as they currently stand, which
            // is either the last fix or the registered region.
            RetrofitFactory.getInstance()
                    .API()
                    .issuseService("serviceadd", getString("userId"), companyName.getText().toString(), detailsInformation.getText().toString(), longitude, latitude, province, city, district)
                    .compose(ProcessingLoadUtils.applyLoadingInActivity(ReleaseServiceActivity.this))
                    .compose(Scheduler.switcher())
                    .compose(bindToLifecycle())
                    .subscribe(new ObserverService<SuccessBean>(this) {
                        @Override
                        public void onSuccess(BaseResponse<SuccessBean> response) {
                            ToastUtils.ToastSuccess(response.getMsg());
                            // Puts isRefresh "1" on the starting intent and returns it, so the
                            // caller can tell that a post was added.
                            Intent intent = getIntent();
                            intent.putExtra("isRefresh", "1");
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the locator started in onEvent once the page is gone.
        locationUtils.stopLocation();
    }
}
