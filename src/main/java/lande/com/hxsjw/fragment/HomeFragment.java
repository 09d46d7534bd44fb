/*
 * Runs the home screen: it fetches an ad banner and a news list, keeps the account icons and
 * notice banner current, tracks the device location and reports it to the server, and checks for
 * an app update. init builds the list adapter before the first home request so the callback has a
 * list to fill. onEvent creates the location helper and asks for permissions; a grant starts
 * location fixes, which flow through the listener into the shared LocationBean, the APP holder and
 * updateLocation. Each onResume reruns the update check and the account request with the stored
 * userId, and onActivityResult relabels the location text from LocationActivity's reply.
 */
package lande.com.hxsjw.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.superluo.textbannerlibrary.ITextBannerItemClickListener;
import com.superluo.textbannerlibrary.TextBannerView;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.vector.update_app.UpdateAppBean;
import com.vector.update_app.UpdateAppManager;
import com.vector.update_app.UpdateCallback;
import com.vector.update_app.listener.ExceptionHandler;
import com.vector.update_app.listener.IUpdateDialogFragmentListener;
import com.vector.update_app.utils.AppUpdateUtils;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import lande.com.hxsjw.R;
import lande.com.hxsjw.base.APP;
import lande.com.hxsjw.base.BaseFragment;
import lande.com.hxsjw.bean.AccountBean;
import lande.com.hxsjw.bean.HomeBean;
import lande.com.hxsjw.bean.LocationBean;
import lande.com.hxsjw.bean.SuccessBean;
import lande.com.hxsjw.bean.UpdateBean;
import lande.com.hxsjw.net.BaseResponse;
import lande.com.hxsjw.net.retrofit.ObserverService;
import lande.com.hxsjw.net.retrofit.ProcessingLoadUtils;
import lande.com.hxsjw.net.retrofit.RetrofitFactory;
import lande.com.hxsjw.net.retrofit.Scheduler;
import lande.com.hxsjw.utils.GlideImageLoader;
import lande.com.hxsjw.utils.L;
import lande.com.hxsjw.utils.LocationUtils;
import lande.com.hxsjw.utils.ToastUtils;
import lande.com.hxsjw.utils.UpdateAppHttpUtil;
import lande.com.hxsjw.view.WebActivity;
import lande.com.hxsjw.view.center.PersonCenterActivity;
import lande.com.hxsjw.view.center.login.LoginActivity;
import lande.com.hxsjw.view.center.message.MessageActivity;
import lande.com.hxsjw.view.home.LocationActivity;
import lande.com.hxsjw.view.home.NoticeActivity;
import lande.com.hxsjw.widget.ConfirmPop;
import lande.com.hxsjw.widget.recycler.BaseRecyclerAdapter;
import lande.com.hxsjw.widget.recycler.RecyclerViewHelper;

@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
public class HomeFragment extends BaseFragment {


    /**
     * The view fields below are assigned by HomeFragment_ViewBinding from fragment_home and set
     * back to null when it unbinds.
     */
    @BindView(R.id.location_txt)
    TextView locationTxt;
    @BindView(R.id.mine_txt)
    TextView mineTxt;
    @BindView(R.id.mine)
    ImageView mine;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.noticeBanner)
    TextBannerView noticeBanner;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    /**
     * Image URLs for the banner, rebuilt from adList on each home response in the same order, so a
     * banner position is also an adList index.
     */
    private List<String> bannerList;
    private BaseRecyclerAdapter<HomeBean.DataListBean> adapter;
    /**
     * Backing list handed to the adapter; it is cleared and refilled in place, because the adapter
     * keeps this same object and a newly assigned list would not be shown.
     */
    private List<HomeBean.DataListBean> list;
    /**
     * Created in onEvent; requestPermission and onDestroy both call into it, so they rely on
     * onEvent having run first.
     */
    public LocationUtils locationUtils;
    /**
     * Requested together through requestEachCombined, which reports one result for all three:
     * granted only when every one of them is granted.
     */
    private String[] permissions = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    /**
     * A single instance reused for every location fix: each callback overwrites its fields and
     * passes the same object to APP.setLocationBean.
     */
    private LocationBean bean = new LocationBean();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initAdapter();
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        updateDiy();
        getUserData(getString("userId"));
    }

    @Override
    protected void onEvent() {
        noticeBanner.startViewAnimator();
        // locationUtils is built before requestPermission because the grant branch calls
        // startLocation on it; the listener set afterwards receives the fixes.
        locationUtils = new LocationUtils();
        requestPermission();
        locationUtils.setOnLocationListener(new LocationUtils.OnLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                // Shows the district, copies the fix into the shared bean with latitude and
                // longitude as strings, publishes it through APP, then sends the same values on
                // through updateLocation.
                locationTxt.setText(location.getDistrict());
                bean.setProvince(location.getProvince());
                bean.setCity(location.getCity());
                bean.setDistrict(location.getDistrict());
                bean.setLongitude(String.valueOf(location.getLongitude()));
                bean.setLatitude(String.valueOf(location.getLatitude()));
                APP.setLocationBean(bean);
                updateLocation(location.getProvince(), location.getCity(), location.getDistrict(), location.getLatitude(), location.getLongitude());
            }

            @Override
            public void onFailure(String msg) {
                // A failure is only shown as a toast; locationTxt and the stored bean keep their
                // previous values.
                ToastUtils.ToastInfo(msg);
            }
        });
        noticeBanner.setItemOnClickListener(new ITextBannerItemClickListener() {
            @Override
            public void onItemClick(String data, int position) {
                // Any notice item opens MessageActivity; the clicked text and position are not
                // used.
                startActivity(MessageActivity.class);
            }
        });
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // finishRefresh runs right after the request is started rather than from its
                // callback, so the pull indicator closes before the new data arrives.
                initData();
                refresh.finishRefresh();
            }
        });

    }

    @OnClick({R.id.location, R.id.mine, R.id.mine_txt, R.id.notice})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.location:
                // Request code 1 is the one onActivityResult checks, together with a result code
                // of 1, to read the chosen district, city or province.
                startActivityForResult(new Intent(activity, LocationActivity.class), 1);
                break;
            // mine and mine_txt behave alike: an empty stored userId opens LoginActivity, anything
            // else opens PersonCenterActivity.
            case R.id.mine:
                if ("".equals(getString("userId"))) {
                    startActivity(LoginActivity.class);
                } else {
                    startActivity(PersonCenterActivity.class);
                }
                break;
            case R.id.mine_txt:
                if ("".equals(getString("userId"))) {
                    startActivity(LoginActivity.class);
                } else {
                    startActivity(PersonCenterActivity.class);
                }
                break;
            case R.id.notice:
                startActivity(NoticeActivity.class);
                break;
        }
    }

    private void initAdapter() {

        list = new ArrayList<>();
        // Each row binds title, content and time from a DataListBean, and a tap on the row opens
        // WebActivity with that item's url and a fixed title.
        adapter = new BaseRecyclerAdapter<>(activity, list, R.layout.adapter_announcement, new BaseRecyclerAdapter.OnBindViewListener<HomeBean.DataListBean>() {
            @Override
            public void bindView(BaseRecyclerAdapter.ViewHolder viewHolder, final int i, final HomeBean.DataListBean bean) {
                LinearLayout item = viewHolder.getView(R.id.item);
                TextView title = viewHolder.getView(R.id.title);
                TextView content = viewHolder.getView(R.id.content);
                TextView date = viewHolder.getView(R.id.date);
                title.setText(bean.getTitle());
                content.setText(bean.getContent());
                date.setText(bean.getTime());
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("title", "新闻详情");
                        bundle.putString("webUrl", bean.getUrl());
                        startActivity(WebActivity.class, bundle);
                    }
                });
            }
        });
        // The helper lays the recycler out vertically with this adapter and sets the spacing
        // between items.
        RecyclerViewHelper helper = new RecyclerViewHelper(activity, recycler);
        helper.setListViewForVertical(adapter);
        helper.setSpaceList(0, 0, 1, 1);
    }

    private void initData() {
        // Loads the index page; the request shows a loading indicator, switches threads, and is
        // bound to the fragment lifecycle so the subscription ends with the matching lifecycle
        // event.
        RetrofitFactory.getInstance()
                .API()
                .getHome("index")
                .compose(ProcessingLoadUtils.applyLoadingInFragment(this))
                .compose(Scheduler.switcher())
                .compose(bindToLifecycle())
                .subscribe(new ObserverService<HomeBean>(activity) {
                    @Override
                    public void onSuccess(final BaseResponse<HomeBean> response) {
                        // A null data body changes nothing on screen; adList and dataList are each
                        // applied only when present, so either part can update alone.
                        if (response.getData() != null) {
                            if (response.getData().getAdList() != null) {
                                bannerList = new ArrayList<>();
                                for (int i = 0; i < response.getData().getAdList().size(); i++) {
                                    bannerList.add(response.getData().getAdList().get(i).getAd_img());
                                }
                                // Loader, images and start are applied on every response,
                                // restarting the banner with the new image list.
                                banner.setImageLoader(new GlideImageLoader());
                                banner.setImages(bannerList);
                                banner.start();
                                // Clicks index back into the same response's adList; example: an
                                // adList of three ads gives three images, and tapping position 2
                                // opens the url of adList item 2.
                                banner.setOnBannerListener(new OnBannerListener() {
                                    @Override
                                    public void OnBannerClick(int position) {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("webUrl", response.getData().getAdList().get(position).getUrl());
                                        startActivity(WebActivity.class, bundle);
                                    }
                                });
                            }

                            if (response.getData().getDataList() != null) {
                                list.clear();
                                list.addAll(response.getData().getDataList());
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                });
    }

    private void getUserData(String userId) {
        RetrofitFactory.getInstance()
                .API()
                .getUserData("getUserData", userId)
                .compose(ProcessingLoadUtils.applyLoadingInFragment(this))
                .compose(Scheduler.switcher())
                .compose(bindToLifecycle())
                .subscribe(new ObserverService<AccountBean>(activity) {
                    @Override
                    public void onSuccess(final BaseResponse<AccountBean> response) {
                        // A null account leaves the icons and notice banner as they were.
                        if (response.getData() == null) {
                            return;
                        }
                        // String.valueOf lets the comparison work for whatever type getIs_dj
                        // returns; a value of 1 shows a popup with count that back presses and
                        // outside taps cannot close, and skips the VIP and notice updates below.
                        if ("1".equals(String.valueOf(response.getData().getIs_dj()))) {
                            new XPopup.Builder(activity)
                                    .popupAnimation(PopupAnimation.ScaleAlphaFromRightTop)
                                    .dismissOnBackPressed(false)
                                    .dismissOnTouchOutside(false)
                                    .asCustom(new ConfirmPop(activity, response.getData().getCount()))
                                    .show();
                        } else {
                            // An isVip of 1 shows the mine image and hides mine_txt; any other
                            // value, null included, does the reverse.
                            if ("1".equals(response.getData().getIsVip())) {
                                mine.setVisibility(View.VISIBLE);
                                mineTxt.setVisibility(View.GONE);
                            } else {
                                mine.setVisibility(View.GONE);
                                mineTxt.setVisibility(View.VISIBLE);
                            }
                            // The notice banner's items come from the account response, not from
                            // the home request.
                            noticeBanner.setDatas(response.getData().getList());
                        }
                    }
                });
    }

    private void updateLocation(String province, final String city, String district, double latitude, double longitude) {
        // With no stored userId the fix is not sent and LoginActivity is opened instead; this runs
        // for every fix the location listener receives.
        if (isEmpty("userId")) {
            startActivity(LoginActivity.class);
        } else {
            // Latitude and longitude are sent as their String.valueOf text, the same form
            // onLocationChanged stores in the bean.
            RetrofitFactory.getInstance()
                    .API()
                    .updateLocation("updateLocation", getString("userId"), province, city, district, String.valueOf(latitude), String.valueOf(longitude))
                    .compose(ProcessingLoadUtils.applyLoadingInFragment(this))
                    .compose(Scheduler.switcher())
                    .compose(bindToLifecycle())
                    .subscribe(new ObserverService<SuccessBean>(activity) {
                        @Override
                        public void onSuccess(final BaseResponse<SuccessBean> response) {
                            // The reply carries nothing used here; only its message is logged.
                            L.e("1111111",response.getMsg());
                        }
                    });
        }
    }


    public void updateDiy() {
        Environment.getExternalStorageDirectory().getAbsolutePath();

        // The update check posts form fields act=checkUpdate, the stored userId, phoneType 1 and
        // the installed version name.
        Map<String, String> params = new HashMap<>();
        params.put("act", "checkUpdate");
        params.put("userId", getString("userId"));
        params.put("phoneType", "1");
        params.put("version", AppUpdateUtils.getVersionName(activity));

        // The manager sends these params through UpdateAppHttpUtil, prints any exception instead
        // of raising it, and offers an ignore-version choice in its dialog.
        new UpdateAppManager
                .Builder()
                .setActivity(activity)
                .setHttpManager(new UpdateAppHttpUtil())
                .setUpdateUrl("https://update.example/11111/m/user.php")
                .handleException(new ExceptionHandler() {
                    @Override
                    public void onException(Exception e) {
                        e.printStackTrace();
                    }
                })
                .setPost(true)
                .setParams(params)
                .setTopPic(R.mipmap.top_8)
                .setThemeColor(0xffFFAC5D)
                .setUpdateDialogFragmentListener(new IUpdateDialogFragmentListener() {
                    @Override
                    public void onUpdateNotifyDialogCancel(UpdateAppBean appBean) {

                    }
                })
                .showIgnoreVersion()
                .build()
                .checkNewApp(new UpdateCallback() {
                    @Override
                    protected UpdateAppBean parseJson(String json) {
                        // The reply is read as an UpdateBean wrapper; its data member is the
                        // UpdateAppBean handed back to the manager.
                        UpdateBean bean = new Gson().fromJson(json, UpdateBean.class);
                        return bean.getData();
                    }

                    /**
                     * 有新版本
                     *
                     * @param updateApp        新版本信息
                     * @param updateAppManager app更新管理器
                     */
                    @Override
                    protected void hasNewApp(UpdateAppBean updateApp, UpdateAppManager updateAppManager) {
                        // A newer version opens the update dialog; the no-new-version, before and
                        // after callbacks do nothing.
                        updateAppManager.showDialogFragment();
                    }

                    /**
                     * 网络请求之前
                     */
                    @Override
                    public void onBefore() {

                    }

                    /**
                     * 网路请求之后
                     */
                    @Override
                    public void onAfter() {

                    }

                    /**
                     * 没有新版本
                     */
                    @Override
                    public void noNewApp(String error) {

                    }
                });
    }

    @SuppressLint("CheckResult")
    private void requestPermission() {
        // One combined result covers all three permissions: when all are granted location starts;
        // when some were refused without never-ask a toast asks again; otherwise the app details
        // page in system settings opens so they can be enabled there.
        new RxPermissions(this)
                .requestEachCombined(permissions)
                .subscribe(permission -> {
                    if (permission.granted) {
                        // 用户已经同意该权限
                        locationUtils.startLocation(activity);
                    } else if (permission.shouldShowRequestPermissionRationale) {
                        // 用户拒绝了该权限，没有选中『不再询问』（Never ask again）,那么下次再次启动时。还会提示请求权限的对话框
                        ToastUtils.ToastInfo("有权限被拒绝,请允许使用该权限");
                    } else {
                        // 用户拒绝了该权限，并且选中『不再询问』
                        Intent intent = new Intent();
                        intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // The package: URI points the settings screen at this app.
                        intent.setData(Uri.parse("package:" + activity.getPackageName()));
                        startActivity(intent);
                    }
                });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // LocationActivity replies with result code 1, not RESULT_OK; the label takes the first
        // non-empty of district, city and province. Example: an empty district with a city set
        // shows the city.
        if (data != null && requestCode == 1 && resultCode == 1) {
            if (data.getStringExtra("district") != null && !"".equals(data.getStringExtra("district"))) {
                locationTxt.setText(data.getStringExtra("district"));
            } else if (data.getStringExtra("city") != null && !"".equals(data.getStringExtra("city"))) {
                locationTxt.setText(data.getStringExtra("city"));
            } else if (data.getStringExtra("province") != null && !"".equals(data.getStringExtra("province"))) {
                locationTxt.setText(data.getStringExtra("province"));
            }
        }
        // A result for request code 2 with RESULT_OK and non-null data reruns the update check.
        if (data != null && requestCode == 2 && resultCode == android.app.Activity.RESULT_OK) {
            updateDiy();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Autoplay is started here and stopped in onStop, pairing it with the fragment's visible
        // lifetime.
        banner.startAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        banner.stopAutoPlay();
        noticeBanner.stopViewAnimator();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops location updates; locationUtils is set in onEvent, so this assumes onEvent ran.
        locationUtils.stopLocation();
    }

    /**
     * Returns the SHA-1 of the first signing certificate as uppercase hex pairs joined by colons,
     * or null when the package lookup or the digest algorithm fails.
     */
    public static String sHA1(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), PackageManager.GET_SIGNATURES);
            // GET_SIGNATURES fills signatures; only index 0 is hashed.
            byte[] cert = info.signatures[0].toByteArray();
            MessageDigest md = MessageDigest.getInstance("SHA1");
            byte[] publicKey = md.digest(cert);
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < publicKey.length; i++) {
                // 0xFF & turns a signed byte into 0 to 255 before formatting, and single digits
                // get a leading zero. Example: bytes 0x0A and 0xFF build 0A:FF:, and the last
                // colon is then cut, leaving 0A:FF.
                String appendString = Integer.toHexString(0xFF & publicKey[i]).toUpperCase(Locale.US);
                if (appendString.length() == 1)
                    hexString.append("0");
                hexString.append(appendString);
                hexString.append(":");
            }
            String result = hexString.toString();
            return result.substring(0, result.length() - 1);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }
}
