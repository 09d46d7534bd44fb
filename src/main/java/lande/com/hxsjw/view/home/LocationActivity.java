/*
 * Lets the user pick a province, city and district from three three-column grids filled by the
 * "getArea" request, or take the device position through LocationUtils by tapping the first
 * province cell. Each pick or location fix writes into the shared LocationBean bean and the
 * provinceStr, cityStr and districtStr strings, and shows the names in three header labels.
 * Tapping a header label goes back to an earlier grid. On the confirm text, bean gets its four
 * refresh flags, is stored with APP.setLocationBean and is sent by updateLocation. The three names
 * then go back to the caller as intent extras with result code 1.
 */
package lande.com.hxsjw.view.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;

import java.util.ArrayList;
import java.util.List;

import lande.com.hxsjw.R;
import lande.com.hxsjw.base.APP;
import lande.com.hxsjw.base.BaseActivity;
import lande.com.hxsjw.bean.LocationBean;
import lande.com.hxsjw.bean.SuccessBean;
import lande.com.hxsjw.bean.address.AddressBean;
import lande.com.hxsjw.bean.address.CityBean;
import lande.com.hxsjw.bean.address.DistrictBean;
import lande.com.hxsjw.bean.address.ProvinceBean;
import lande.com.hxsjw.net.BaseResponse;
import lande.com.hxsjw.net.retrofit.ObserverService;
import lande.com.hxsjw.net.retrofit.ProcessingLoadUtils;
import lande.com.hxsjw.net.retrofit.RetrofitFactory;
import lande.com.hxsjw.net.retrofit.Scheduler;
import lande.com.hxsjw.utils.L;
import lande.com.hxsjw.utils.LocationUtils;
import lande.com.hxsjw.utils.ToastUtils;
import lande.com.hxsjw.view.center.login.LoginActivity;
import lande.com.hxsjw.widget.recycler.BaseRecyclerAdapter;
import lande.com.hxsjw.widget.recycler.RecyclerViewHelper;

/**
 * <h2>选择地区</h2>
 * */

public class LocationActivity extends BaseActivity {


    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.txt)
    TextView txt;
    @BindView(R.id.province_recycler)
    RecyclerView provinceRecycler;
    @BindView(R.id.city_recycler)
    RecyclerView cityRecycler;
    @BindView(R.id.district_recycler)
    RecyclerView districtRecycler;
    /**
     * Header labels for the chosen province, city and district; tapping one of them reopens a grid
     * through onViewClicked.
     */
    @BindView(R.id.show_province)
    TextView showProvince;
    @BindView(R.id.show_city)
    TextView showCity;
    @BindView(R.id.show_district)
    TextView showDistrict;

    /**
     * Once loaded, index 0 holds the "当前定位" placeholder added in getAddressData, which the
     * province click handler treats as a request for a location fix.
     */
    private List<ProvinceBean> provinceList;
    private BaseRecyclerAdapter<ProvinceBean> provinceAdapter;
    /**
     * The city and district lists start empty and are refilled from the tapped province's
     * getCitys() and the tapped city's getDistricts().
     */
    private List<CityBean> cityList;
    private BaseRecyclerAdapter<CityBean> cityAdapter;
    private List<DistrictBean> districtList;
    private BaseRecyclerAdapter<DistrictBean> districtAdapter;
    /**
     * Selection that confirm stores and sends; it is created in onEvent, and every click handler
     * and the location listener write into it.
     */
    private LocationBean bean;
    private LocationUtils locationUtils;
    /**
     * Names of the current pick, used to build the address and as the result extras; any level
     * below a newly picked one is reset to empty.
     */
    private String provinceStr = "";
    private String cityStr = "";
    private String districtStr = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_location;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The lists and adapters must exist before getAddressData's response clears and refills
        // provinceList.
        initProvinceAdapter();
        initCityAdapter();
        initDistrictAdapter();
        getAddressData();
        // Only the cell click handlers and onDestroy use locationUtils, so it is set before any
        // tap reaches it.
        locationUtils = new LocationUtils();
        locationUtils.setOnLocationListener(new LocationUtils.OnLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                // A location fix overwrites the names and coordinates in bean and clears the ids
                // of any earlier manual pick. The three name strings take the located names.
                dismissLoading();
                bean.setProvinceId("");
                bean.setCityId("");
                bean.setDistrictId("");
                bean.setProvince(aMapLocation.getProvince());
                bean.setCity(aMapLocation.getCity());
                bean.setDistrict(aMapLocation.getDistrict());
                bean.setLongitude(String.valueOf(aMapLocation.getLongitude()));
                bean.setLatitude(String.valueOf(aMapLocation.getLatitude()));
                bean.setAddress(aMapLocation.getProvince() + aMapLocation.getCity() + aMapLocation.getDistrict());
                showProvince.setText(aMapLocation.getProvince());
                showCity.setText(aMapLocation.getCity());
                showDistrict.setText(aMapLocation.getDistrict());
                provinceStr = aMapLocation.getProvince();
                cityStr = aMapLocation.getCity();
                districtStr = aMapLocation.getDistrict();
            }

            @Override
            public void onFailure(String msg) {
                ToastUtils.ToastError(msg);
                dismissLoading();
            }
        });
    }

    private void initProvinceAdapter() {
        provinceList = new ArrayList<>();
        provinceAdapter = new BaseRecyclerAdapter<ProvinceBean>(this, provinceList, R.layout.adapter_area, (holder, position, entity) -> {
            TextView area = holder.getView(R.id.area);
            area.setText(entity.getProvince());
            area.setOnClickListener(view -> {
                // The placeholder at position 0 has no cities, so tapping it starts a fix instead;
                // the result arrives in onLocationChanged while the province grid stays in view.
                if (position == 0) {
                    //当前定位
                    showLoading();
                    locationUtils.startLocation(this);
                    provinceRecycler.setVisibility(View.VISIBLE);
                    cityRecycler.setVisibility(View.GONE);
                    districtRecycler.setVisibility(View.GONE);
                } else {
                    // Stops any location fix started from position 0 before the manual pick is
                    // written.
                    locationUtils.stopLocation();
                    cityList.clear();
                    cityList.addAll(entity.getCitys());
                    cityAdapter.notifyDataSetChanged();
                    provinceRecycler.setVisibility(View.GONE);
                    cityRecycler.setVisibility(View.VISIBLE);
                    districtRecycler.setVisibility(View.GONE);
                    showProvince.setText(entity.getProvince());
                    showCity.setText("");
                    showDistrict.setText("");
                    // A new province clears the city and district in bean, the labels and the
                    // strings, so no city of an earlier province is left behind; coordinates are
                    // left as they are until a district is picked.
                    bean.setProvinceId(entity.getProvinceId());
                    bean.setProvince(entity.getProvince());
                    bean.setCityId("");
                    bean.setCity("");
                    bean.setDistrictId("");
                    bean.setDistrict("");
                    provinceStr = entity.getProvince();
                    cityStr = "";
                    districtStr = "";
                }
            });
        });
        // The same three-column grid setup is repeated for the city and district recyclers.
        RecyclerViewHelper helper = new RecyclerViewHelper(this, provinceRecycler);
        helper.setGridView(3, provinceAdapter);
        helper.setSpaceGrid(3, 10, true);
    }

    private void initCityAdapter() {
        cityList = new ArrayList<>();
        cityAdapter = new BaseRecyclerAdapter<CityBean>(this, cityList, R.layout.adapter_area, (holder, position, entity) -> {
            TextView area = holder.getView(R.id.area);
            area.setText(entity.getCity());
            area.setOnClickListener(view -> {
                // Picking a city opens the district grid and clears only the district fields,
                // keeping the province fields set by the province click.
                locationUtils.stopLocation();
                provinceRecycler.setVisibility(View.GONE);
                cityRecycler.setVisibility(View.GONE);
                districtRecycler.setVisibility(View.VISIBLE);
                showCity.setText(entity.getCity());
                districtList.clear();
                districtList.addAll(entity.getDistricts());
                districtAdapter.notifyDataSetChanged();
                bean.setCityId(entity.getCityId());
                bean.setCity(entity.getCity());
                bean.setDistrictId("");
                bean.setDistrict("");
                cityStr = entity.getCity();
                districtStr = "";
            });
        });
        RecyclerViewHelper helper = new RecyclerViewHelper(this, cityRecycler);
        helper.setGridView(3, cityAdapter);
        helper.setSpaceGrid(3, 10, true);
    }

    private void initDistrictAdapter() {
        districtList = new ArrayList<>();
        districtAdapter = new BaseRecyclerAdapter<DistrictBean>(this, districtList, R.layout.adapter_area, (holder, position, entity) -> {
            TextView area = holder.getView(R.id.area);
            area.setText(entity.getDistrict());
            area.setOnClickListener(view -> {
                locationUtils.stopLocation();
                showDistrict.setText(entity.getDistrict());
                bean.setDistrictId(entity.getDistrictId());
                bean.setDistrict(entity.getDistrict());
                districtStr = entity.getDistrict();
                // A district pick completes the manual path: the address joins the three strings,
                // so "A", "B" and "C" give "ABC". Longitude and latitude are then set empty, so no
                // coordinates from an earlier fix stay with a manual pick.
                bean.setAddress(provinceStr + cityStr + districtStr);
                bean.setLongitude("");
                bean.setLatitude("");
            });
        });
        RecyclerViewHelper helper = new RecyclerViewHelper(this, districtRecycler);
        helper.setGridView(3, districtAdapter);
        helper.setSpaceGrid(3, 10, true);
    }

    private void getAddressData() {
        // Requests the area tree with the "getArea" action, shows a loading view in this activity
        // and ties the subscription to the activity lifecycle through bindToLifecycle.
        RetrofitFactory.getInstance().API().getArea("getArea")
                .compose(ProcessingLoadUtils.loadingInActivity(this))
                .compose(Scheduler.switcher())
                .compose(bindToLifecycle())
                .subscribe(new ObserverService<AddressBean>(this) {

                    @Override
                    public void onSuccess(BaseResponse<AddressBean> response) {
                        // The province list is rebuilt as the placeholder followed by the server's
                        // provinces, so server province i lands at adapter position i + 1.
                        provinceList.clear();
                        // This local ProvinceBean hides the LocationBean field of the same name
                        // inside this method.
                        ProvinceBean bean = new ProvinceBean();
                        bean.setProvince("当前定位");
                        provinceList.add(bean);
                        provinceList.addAll(response.getData().getList());
                        provinceAdapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    protected void onEvent() {
        // The click handlers and the location listener all write into this bean.
        bean = new LocationBean();
        txt.setVisibility(View.VISIBLE);
        txt.setText("确定");
        title.setText("选择地区");
    }

    @OnClick({R.id.back, R.id.txt, R.id.show_province, R.id.show_city, R.id.show_district})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            // Blanks all three labels and shows the province grid; bean and the name strings keep
            // the earlier pick until a new cell is tapped.
            case R.id.show_province:
                provinceRecycler.setVisibility(View.VISIBLE);
                cityRecycler.setVisibility(View.GONE);
                districtRecycler.setVisibility(View.GONE);
                showProvince.setText("");
                showCity.setText("");
                showDistrict.setText("");
                break;
            // Blanks the city and district labels and shows the province grid.
            case R.id.show_city:
                provinceRecycler.setVisibility(View.VISIBLE);
                cityRecycler.setVisibility(View.GONE);
                districtRecycler.setVisibility(View.GONE);
                showCity.setText("");
                showDistrict.setText("");
                break;
            // Goes back to the city grid, which cityList still fills with the cities of the
            // province picked last.
            case R.id.show_district:
                provinceRecycler.setVisibility(View.GONE);
                cityRecycler.setVisibility(View.VISIBLE);
                districtRecycler.setVisibility(View.GONE);
                showDistrict.setText("");
                break;
            case R.id.txt:
                bean.setRefreshJob(true);
                bean.setRefreshRecruit(true);
                bean.setRefreshService(true);
                bean.setRefreshTrading(true);
                APP.setLocationBean(bean);
                // If no "userId" is stored, updateLocation opens LoginActivity instead of sending;
                // this activity still sets its result and finishes.
                updateLocation(bean.getProvince(), bean.getCity(), bean.getDistrict(), bean.getLongitude(), bean.getLatitude());
                // The extras go on the intent that started this activity. After a fix they hold
                // the located names, after a manual pick the picked ones, and any level not picked
                // is empty.
                Intent intent = getIntent();
                intent.putExtra("province", provinceStr);
                intent.putExtra("city", cityStr);
                intent.putExtra("district", districtStr);
                setResult(1, intent);
                finish();
                break;
        }
    }

    /**
     * <h2>更新定位信息</h2>
     * */
    private void updateLocation(String province, String city, String district, String longitude, String latitude) {
        // Without a stored "userId" nothing is sent; otherwise the selection goes to the
        // "updateLocation" action, with latitude passed before longitude.
        if (isEmpty("userId")) {
            startActivity(LoginActivity.class);
        } else {
            RetrofitFactory.getInstance().API().updateLocation("updateLocation",
                    getString("userId"), province, city, district, latitude, longitude)
                    .compose(ProcessingLoadUtils.applyLoadingInActivity(this))
                    .compose(Scheduler.switcher())
                    .compose(bindToLifecycle())
                    .subscribe(new ObserverService<SuccessBean>(activity) {

                        @Override
                        public void onSuccess(BaseResponse<SuccessBean> response) {
                            // The success response is only logged; nothing on screen changes.
                            L.e("1111111", response.getMsg());
                        }
                    });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any location fix still running when the activity is destroyed.
        locationUtils.stopLocation();
    }
}
