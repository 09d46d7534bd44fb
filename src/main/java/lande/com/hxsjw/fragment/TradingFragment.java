/*
 * Shows a paged, filterable list of trade listings for the current location, and lets qualified
 * users open the publishing screen. Each resume reloads the user record, the type list and the
 * brand list, and the user record decides whether the publish button shows and whether publishing
 * is allowed. The type, brand and price pickers and the search box set filter fields that initData
 * sends with page 1, replacing the shared list. loadMore appends the next page to that same list,
 * and both methods recompute isLoadMore from totalPage. A bus event reveals a banner, and tapping
 * it reloads page 1, as pulling down does.
 */
package lande.com.hxsjw.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import lande.com.hxsjw.R;
import lande.com.hxsjw.base.APP;
import lande.com.hxsjw.base.BaseFragment;
import lande.com.hxsjw.bean.AccountBean;
import lande.com.hxsjw.bean.CarTypeBean;
import lande.com.hxsjw.bean.TradingBean;
import lande.com.hxsjw.jpush.MessageEvent;
import lande.com.hxsjw.net.BaseResponse;
import lande.com.hxsjw.net.retrofit.ObserverService;
import lande.com.hxsjw.net.retrofit.ProcessingLoadUtils;
import lande.com.hxsjw.net.retrofit.RetrofitFactory;
import lande.com.hxsjw.net.retrofit.Scheduler;
import lande.com.hxsjw.utils.SharedPreferencesUtils;
import lande.com.hxsjw.utils.ToastUtils;
import lande.com.hxsjw.view.center.PersonalInformationActivity;
import lande.com.hxsjw.view.details.TradingDetailsActivity;
import lande.com.hxsjw.view.release.ReleaseTradingActivity;
import lande.com.hxsjw.widget.ConfirmPop;
import lande.com.hxsjw.widget.recycler.BaseRecyclerAdapter;
import lande.com.hxsjw.widget.recycler.RecyclerViewHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 交易
 */
public class TradingFragment extends BaseFragment {

    /**
     * These views are assigned when the layout is bound and reset to null when the bindings are
     * cleared; getUserData shows or hides release, onMessageEvent shows pushRefresh and initData
     * hides it.
     */
    @BindView(R.id.release)
    TextView release;
    @BindView(R.id.content)
    EditText content;
    @BindView(R.id.type)
    TextView type;
    @BindView(R.id.brand)
    TextView brand;
    @BindView(R.id.price)
    TextView price;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.push_refresh)
    TextView pushRefresh;

    /**
     * page is 1-based and holds the last page loaded: initData resets it to 1 and loadMore
     * increments it when the next page arrives.
     */
    private int page = 1;
    /**
     * Total pages reported by the last successful load; it is compared with page to decide
     * isLoadMore.
     */
    private int totalPage = 1;//总页数
    /**
     * Stays false until a load reports more pages than page; while it is false, pulling up only
     * shows a toast and sends no request.
     */
    private boolean isLoadMore = false;//是否可以加载更多
    private BaseRecyclerAdapter<TradingBean.ListBean> adapter;
    /**
     * The same list instance is handed to the adapter, so initData and loadMore change rows by
     * mutating it and then notifying the adapter.
     */
    private List<TradingBean.ListBean> list;
    private List<String> carList;
    /**
     * Index-aligned with carTypePickerViewList: position 0 is a local entry with an empty id,
     * followed by the server's types, so a picker index selects the matching id.
     */
    private List<CarTypeBean.ListBean> carTypeList;//车辆车型数据集合
    /**
     * Aligned with carBrandPickerViewList in the same way, with the empty-id entry first.
     */
    private List<CarTypeBean.ListBean> carBrandList;//车辆品牌数据集合
    private List<String> carPricePickerViewList;//车辆价格选择器数据集合
    private List<String> carTypePickerViewList;//车辆车型选择器数据集合
    private List<String> carBrandPickerViewList;//车辆品牌选择器数据集合
    /**
     * The filter strings are sent with every request as they stand; choosing a picker's first
     * entry sets them back to empty.
     */
    private String typeId = "";//类型ID
    private String brandId = "";//品牌ID
    /**
     * Holds the picker position as text, e.g. "2" for the second price range, or empty for no
     * price filter.
     */
    private String priceStr = "";//价格
    /**
     * The trimmed search keyword; typing only stores it, and it is sent with the next load.
     */
    private String key = "";//关键词
    /**
     * Stays 0 until getUserData succeeds, and publishing is allowed only when it equals 1.
     */
    private int isFull;//信息是否完善

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_trading;
    }

    /**
     * Every resume fetches the user, type and brand data again, so the picker lists and the
     * publish button follow server changes. The location bean's flag triggers one refresh and is
     * cleared right away, so later resumes reload only if something sets it again.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onResume() {
        super.onResume();
        getUserData(getString("userId"));
        getCarTypeData();
        getCarBrandData();
        if (null != APP.getLocationBean() && APP.getLocationBean().isRefreshTrading()) {
            refresh.autoRefresh();
            APP.getLocationBean().setRefreshTrading(false);
        }
    }

    /**
     * Runs on both hiding and showing, and fetches the user record each time.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        getUserData(getString("userId"));
    }

    /**
     * The adapter must exist before initData, because a successful load fills the list the adapter
     * reads.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        initAdapter();
        initData();
    }

    @Override
    protected void onEvent() {
        // finishRefresh runs right after initData starts its request, so the pull indicator closes
        // without waiting for the response.
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                initData();
                refresh.finishRefresh();//刷新完成
            }
        });

        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // isLoadMore reflects the last reply's totalPage; when it is false nothing is
                // requested.
                if (isLoadMore) {
                    loadMore();
                    refresh.finishLoadMore();//加载更多完成
                } else {
                    ToastUtils.ToastShort("已经到底了");
                    refresh.finishLoadMore();//加载更多完成
                }
            }
        });
        //搜索框的文字改变监听
        content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the box reloads page 1 at once with no keyword; non-blank text is only
                // stored, and the search button or a picker choice applies it.
                if (s == null) return;
                if ("".equals(s.toString().trim())) {
                    key = "";
                    initData();
                } else {
                    key = s.toString().trim();
                }
            }
        });
    }

    /**
     * Triggers the same refresh as pulling down; initData hides the banner once data arrives.
     */
    @OnClick(R.id.push_refresh)
    public void pushRefresh() {
        if (refresh != null) {
            refresh.autoRefresh();
        }
    }

    /**
     * The type, brand and price headers open pickers whose choices reload page 1; search reloads
     * page 1 with the stored keyword.
     */
    @OnClick({R.id.search, R.id.release,
            R.id.all_type, R.id.all_brand, R.id.all_price})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.all_type://车辆类型
                showCarTypePickerView();
                break;
            case R.id.all_brand://车辆品牌
                showCarBrandPickerView();
                break;
            case R.id.all_price://车辆价格
                showCarPricePickerView();
                break;
            case R.id.search:
                initData();
                break;
            // Request code 10002 is matched in onActivityResult to refresh after publishing. Until
            // getUserData succeeds, isFull is 0, so an early tap takes the personal-information
            // path.
            case R.id.release://发布
                //判断信息是否完善
                if (1 == isFull) {
                    startActivityForResult(new Intent(activity,
                            ReleaseTradingActivity.class), 10002);
                } else {
                    ToastUtils.ToastShort("请先完善个人信息");
                    startActivity(PersonalInformationActivity.class);
                }
                break;
        }
    }

    //初始化适配器
    private void initAdapter() {
        list = new ArrayList<>();
        // Each row shows the money value with 万 appended, and a tap opens the details screen with
        // the row's entity passed as a serializable extra under "entity".
        adapter = new BaseRecyclerAdapter<>(activity, list,
                R.layout.adapter_trading, new BaseRecyclerAdapter.OnBindViewListener<TradingBean.ListBean>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void bindView(BaseRecyclerAdapter.ViewHolder holder, int i,
                                 TradingBean.ListBean entity) {
                LinearLayout item = holder.getView(R.id.item);
                ImageView img = holder.getView(R.id.img);
                TextView title = holder.getView(R.id.title);
                TextView type = holder.getView(R.id.type);
                TextView brand = holder.getView(R.id.brand);
                TextView price = holder.getView(R.id.price);
                TextView address = holder.getView(R.id.address);
                TextView serviceOne = holder.getView(R.id.service_one);
                TextView serviceTwo = holder.getView(R.id.service_two);
                //封面
                Glide.with(activity).load(entity.getImg()).into(img);
                title.setText(entity.getTitle());
                type.setText(entity.getVehicle());
                brand.setText(entity.getBrand());
                price.setText(entity.getMoney() + "万");
                address.setText(entity.getArea());
                //isDB为"1"时显示
                if ("1".equals(entity.getIsDB())) {
                    serviceOne.setVisibility(View.VISIBLE);
                } else {
                    // Setting GONE in this branch matters because holders are reused: a row
                    // recycled from a "1" entry would otherwise keep the badge.
                    serviceOne.setVisibility(View.GONE);
                }
                //isGK为"1"时显示
                if ("1".equals(entity.getIsGK())) {
                    serviceTwo.setVisibility(View.VISIBLE);
                } else {
                    serviceTwo.setVisibility(View.GONE);
                }
                //详情
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("entity", entity);
                        startActivity(TradingDetailsActivity.class, bundle);
                    }
                });
            }
        });
        RecyclerViewHelper helper = new RecyclerViewHelper(activity, recycler);
        helper.setListViewForVertical(adapter);
        helper.setSpaceList(0, 0, 1, 1);
    }

    //初始化数据
    private void initData() {
        // Without a location bean no request is made; the user gets a toast and the rows stay as
        // they are.
        if (null != APP.getLocationBean()) {
            // Reset before the request, so a new filter or keyword starts from the first page even
            // after several loadMore calls.
            page = 1;
            RetrofitFactory.getInstance()
                    .API()
                    .getDealList("getDealList", getString("userId"),
                            page, typeId, brandId, priceStr, key,
                            APP.getLocationBean().getProvince(),
                            APP.getLocationBean().getCity(),
                            APP.getLocationBean().getDistrict(),
                            APP.getLocationBean().getLongitude(),
                            APP.getLocationBean().getLatitude())
                    .compose(ProcessingLoadUtils.applyLoadingInFragment(this))
                    .compose(Scheduler.switcher())
                    .compose(bindToLifecycle())
                    .subscribe(new ObserverService<TradingBean>(activity) {
                        @Override
                        public void onSuccess(BaseResponse<TradingBean> response) {
                            // When data or its list is missing, the current rows, paging state and
                            // banner are left untouched.
                            if (null == response.getData()||null == response.getData().getList()) {
                                return;
                            }
                            totalPage = response.getData().getTotalPage();
                            // Example: with totalPage 3, 1 >= 3 is false, so isLoadMore becomes
                            // true; totalPage 1 or 0 ends paging.
                            if (page >= totalPage) {
                                isLoadMore = false;//没数据了
                            } else {
                                isLoadMore = true;//更新isLoadMore状态
                            }
                            // Clearing before adding is what makes a page-1 load discard rows from
                            // earlier pages and earlier filters.
                            list.clear();
                            list.addAll(response.getData().getList());
                            adapter.notifyDataSetChanged();
                            //清除消息推送数据
                            new SharedPreferencesUtils(activity).remove("user", "key");
                            new SharedPreferencesUtils(activity).remove("user", "count");
                            pushRefresh.setVisibility(View.GONE);
                        }
                    });
        } else {
            ToastUtils.ToastInfo("请等待定位");
        }
    }

    //加载更多
    private void loadMore() {
        // The next page is requested, and page moves on to it only once its rows arrive, so a
        // failed or null response leaves it on the page shown.
        RetrofitFactory.getInstance()
                .API()
                .getDealList("getDealList", getString("userId"),
                        page + 1, typeId, brandId, priceStr, key,
                        APP.getLocationBean().getProvince(),
                        APP.getLocationBean().getCity(),
                        APP.getLocationBean().getDistrict(),
                        APP.getLocationBean().getLongitude(),
                        APP.getLocationBean().getLatitude())
                .compose(ProcessingLoadUtils.applyLoadingInFragment(this))
                .compose(Scheduler.switcher())
                .compose(bindToLifecycle())
                .subscribe(new ObserverService<TradingBean>(activity) {
                    @Override
                    public void onSuccess(BaseResponse<TradingBean> response) {
                        if (null == response.getData()||null == response.getData().getList()) {
                            return;
                        }
                        // Example: while page 1 is shown, the request asks for page 2; on success
                        // page becomes 2, and with totalPage 2 the check 2 >= 2 turns isLoadMore
                        // off.
                        page++;
                        totalPage = response.getData().getTotalPage();
                        if (page >= totalPage) {
                            isLoadMore = false;//没数据了
                        } else {
                            isLoadMore = true;//更新isLoadMore状态
                        }
                        // New rows go after the ones already shown.
                        list.addAll(response.getData().getList());
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    //获取用户信息
    private void getUserData(String id) {
        RetrofitFactory.getInstance()
                .API()
                .getUserData("getUserData", id)
                .compose(ProcessingLoadUtils.applyLoadingInFragment(this))
                .compose(Scheduler.switcher())
                .compose(bindToLifecycle())
                .subscribe(new ObserverService<AccountBean>(activity) {
                    @Override
                    public void onSuccess(BaseResponse<AccountBean> response) {
                        // Null data leaves isFull and the publish button as they were.
                        if (response.getData() == null) {
                            return;
                        }
                        // When is_dj is "1", a popup that ignores back presses and outside touches
                        // is shown with the record's count, and isFull and the publish button keep
                        // their previous state.
                        if ("1".equals(String.valueOf(response.getData().getIs_dj()))) {
                            //信息已锁定
                            new XPopup.Builder(activity)
                                    .popupAnimation(PopupAnimation.ScaleAlphaFromRightTop)
                                    .dismissOnBackPressed(false)
                                    .dismissOnTouchOutside(false)
                                    .asCustom(new ConfirmPop(activity, response.getData().getCount()))
                                    .show();
                        } else {
                            //信息是否完善
                            isFull = response.getData().getIsFull();
                            //类型为3且会员已开通时显示发布
                            if ("3".equals(response.getData().getType())
                                    && "1".equals(response.getData().getIsVip())) {
                                release.setVisibility(View.VISIBLE);
                                release.setText("发布");
                            } else {
                                release.setVisibility(View.GONE);
                            }
                        }
                    }
                });
    }

    //获取车辆类型数据
    private void getCarTypeData() {
        RetrofitFactory.getInstance()
                .API()
                .getVehicleType("getVehicleType")
                .compose(ProcessingLoadUtils.applyLoadingInFragment(this))
                .compose(Scheduler.switcher())
                .compose(bindToLifecycle())
                .subscribe(new ObserverService<CarTypeBean>(activity) {
                    @Override
                    public void onSuccess(BaseResponse<CarTypeBean> response) {
                        // Fresh lists replace the old references on every success, so a picker
                        // opened afterwards sees the new data.
                        carTypeList = new ArrayList<>();
                        carTypePickerViewList = new ArrayList<>();
                        carTypeList.clear();
                        // Index 0 is a local entry with an empty id, so choosing it clears the
                        // type filter; the server's entries follow in their order.
                        CarTypeBean.ListBean listBean = new CarTypeBean.ListBean();
                        listBean.setId("");
                        listBean.setName("全部类型");
                        carTypeList.add(listBean);
                        carTypeList.addAll(response.getData().getList());
                        //本地车辆类型选择器数据集合
                        for (int i = 0; i < carTypeList.size(); i++) {
                            // Names are copied in the same order, which keeps both lists
                            // index-aligned.
                            carTypePickerViewList.add(carTypeList.get(i).getName());
                        }
                    }
                });
    }

    //显示车辆类型选择器
    private void showCarTypePickerView() {
        OptionsPickerView pvOptions = new OptionsPickerBuilder(activity, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // options1 indexes both lists at once, relying on their alignment; the choice then
                // reloads page 1 with the new typeId.
                type.setText(carTypePickerViewList.get(options1));
                typeId = carTypeList.get(options1).getId();
                initData();
            }
        }).setTitleText("选择车辆类型").setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK).setContentTextSize(20).
                        build();
        pvOptions.setPicker(carTypePickerViewList);
        pvOptions.show();
    }

    //获取车辆品牌数据
    private void getCarBrandData() {
        RetrofitFactory.getInstance()
                .API()
                .getVehicleBrand("getVehicleBrand")
                .compose(ProcessingLoadUtils.applyLoadingInFragment(this))
                .compose(Scheduler.switcher())
                .compose(bindToLifecycle())
                .subscribe(new ObserverService<CarTypeBean>(activity) {
                    @Override
                    public void onSuccess(BaseResponse<CarTypeBean> response) {
                        // Built the same way as the type lists: an empty-id entry first, then the
                        // server's brands, with the names copied in the same order.
                        carBrandList = new ArrayList<>();
                        carBrandPickerViewList = new ArrayList<>();
                        carBrandList.clear();
                        CarTypeBean.ListBean listBean = new CarTypeBean.ListBean();
                        listBean.setId("");
                        listBean.setName("全部品牌");
                        carBrandList.add(listBean);
                        carBrandList.addAll(response.getData().getList());
                        //本地车辆品牌选择器数据集合
                        for (int i = 0; i < carBrandList.size(); i++) {
                            carBrandPickerViewList.add(carBrandList.get(i).getName());
                        }
                    }
                });
    }

    //显示车辆品牌选择器
    private void showCarBrandPickerView() {
        OptionsPickerView pvOptions = new OptionsPickerBuilder(activity, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // As with types, index 0 clears brandId, and any choice reloads page 1.
                brand.setText(carBrandPickerViewList.get(options1));
                brandId = carBrandList.get(options1).getId();
                initData();
            }
        }).setTitleText("选择车辆品牌").setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK).setContentTextSize(20).
                        build();
        pvOptions.setPicker(carBrandPickerViewList);
        pvOptions.show();
    }

    //显示车辆价格选择器
    private void showCarPricePickerView() {
        //本地车辆价格选择器数据集合
        carPricePickerViewList = new ArrayList<>();
        // The list is rebuilt each time the picker opens, and its order defines the price codes
        // sent to the server.
        carPricePickerViewList.add("全部价格");
        carPricePickerViewList.add("0-10万");
        carPricePickerViewList.add("10-20万");
        carPricePickerViewList.add("20-35万");
        carPricePickerViewList.add("35万+");
        OptionsPickerView pvOptions = new OptionsPickerBuilder(activity, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                price.setText(carPricePickerViewList.get(options1));
                // The value sent is the position, not the label: index 0 gives empty, and picking
                // "20-35万" at index 3 sends "3".
                if (carPricePickerViewList.get(options1).equals("全部价格")){
                    priceStr = "";
                }else {
                    priceStr = String.valueOf(options1);
                }
                initData();
            }
        }).setTitleText("选择车辆价格").setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK).setContentTextSize(20).
                        build();
        pvOptions.setPicker(carPricePickerViewList);
        pvOptions.show();
    }

    //推送
    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("SetTextI18n")
    public void onMessageEvent(MessageEvent event) {
        // Only events with key "4" reveal the banner with the pushed count; others are ignored.
        // Delivery is on the main thread, so the view can be changed directly.
        if (null != event) {
            if ("4".equals(event.getKey())) {
                pushRefresh.setVisibility(View.VISIBLE);
                pushRefresh.setText("示例平台为您推荐" + event.getCount() + "条信息(点击刷新)");
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result from the publish screen (10002) with RESULT_OK and isRefresh "1" reloads
        // the list.
        if (null != data) {
            //交易发布完成
            if (requestCode == 10002 && resultCode == Activity.RESULT_OK) {
                if ("1".equals(data.getStringExtra("isRefresh"))){
                    refresh.autoRefresh();
                }
            }
        }
    }

    /**
     * Registering here and unregistering in onStop limit bus events to the started period;
     * onMessageEvent must stay public and annotated for the bus to find it.
     */
    @Override
    public void onStart() {
        super.onStart();
        //注册订阅
        EventBus.getDefault().register(this);
    }

    /**
     * Unregistering before super.onStop pairs with the registration in onStart, so the fragment is
     * not registered twice after a restart.
     */
    @Override
    public void onStop() {
        //反注册订阅
        EventBus.getDefault().unregister(this);
        super.onStop();
    }
}
