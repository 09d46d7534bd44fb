/*
 * Shows a paged list of job posts fetched for the current location, filtered by licence and
 * driving age and ordered by a chosen sort, and decides whether the user may publish. init builds
 * the adapter and then loads page 1; pull-to-refresh clears both filters and reloads, each picker
 * choice sets one filter field and reloads, and load-more appends the next page while isLoadMore
 * is true. page, totalPage and isLoadMore are shared by initData and loadMore, and the filter
 * fields feed every request. getUserData runs on each resume and visibility change, and either
 * shows a popup that back press and outside touch don't close, or sets isFull and the publish
 * button's visibility, which onViewClicked then reads. EventBus push messages reveal a banner
 * whose tap triggers a refresh.
 */
package lande.com.hxsjw.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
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
import lande.com.hxsjw.bean.CommonBean;
import lande.com.hxsjw.jpush.MessageEvent;
import lande.com.hxsjw.net.BaseResponse;
import lande.com.hxsjw.net.retrofit.ObserverService;
import lande.com.hxsjw.net.retrofit.ProcessingLoadUtils;
import lande.com.hxsjw.net.retrofit.RetrofitFactory;
import lande.com.hxsjw.net.retrofit.Scheduler;
import lande.com.hxsjw.utils.SharedPreferencesUtils;
import lande.com.hxsjw.utils.ToastUtils;
import lande.com.hxsjw.view.center.PersonalInformationActivity;
import lande.com.hxsjw.view.details.DetailsActivity;
import lande.com.hxsjw.view.release.ReleaseActivity;
import lande.com.hxsjw.widget.ConfirmPop;
import lande.com.hxsjw.widget.SecurityMoneyPop;
import lande.com.hxsjw.widget.recycler.BaseRecyclerAdapter;
import lande.com.hxsjw.widget.recycler.RecyclerViewHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class JobFragment extends BaseFragment {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.txt)
    TextView txt;
    @BindView(R.id.push_refresh)
    TextView pushRefresh;
    @BindView(R.id.license)
    TextView license;
    @BindView(R.id.sorting_txt)
    TextView sortingTxt;
    @BindView(R.id.age)
    TextView age;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;

    /**
     * Renders the rows held in list; the list is changed in place and then notifyDataSetChanged is
     * called, so the two must stay the same instance.
     */
    private BaseRecyclerAdapter<CommonBean.ListBean> adapter;
    private List<CommonBean.ListBean> list;
    private Intent intent;
    /**
     * The last page loaded. initData resets it to 1, and loadMore increments it when the next page
     * arrives.
     */
    private int page = 1;
    /**
     * Page count as the server sends it. It is parsed with Integer.parseInt, so it must be a
     * decimal integer string.
     */
    private String totalPage = "";
    /**
     * Set after each page arrives to whether pages remain; while false, a pull-up only shows a
     * toast.
     */
    private boolean isLoadMore = false;
    /**
     * Only 1 lets the publish button open ReleaseActivity. It starts at 0, so until getUserData
     * succeeds a tap goes to the profile screen.
     */
    private int isFull;
    /**
     * Empty means no licence filter; otherwise it holds the picker label sent as is.
     */
    private String licenseStr = "";
    private String driveAge = "";
    /**
     * Sort code sent with every request; "1" matches the picker's first entry, so the default and
     * that choice agree.
     */
    private String order = "1";
    /**
     * Holds only the most recently started popup timer, which is the one onStop cancels.
     */
    private CountDownTimer timer;

    @SuppressLint("SetTextI18n")
    @Override
    public void onResume() {
        super.onResume();
        // Reloaded on every resume so the publish button and the account popup follow the current
        // account state.
        getUserData(getString("userId"));
        // The location bean's flag asks for one refresh; clearing it right away keeps later
        // resumes from refreshing again until it is set anew.
        if (null != APP.getLocationBean() && APP.getLocationBean().isRefreshJob()) {
            refresh.autoRefresh();
            APP.getLocationBean().setRefreshJob(false);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs on both hide and show, so account state is fetched either way.
        getUserData(getString("userId"));
    }

    @Override
    protected void onEvent() {
        back.setVisibility(View.GONE);
        title.setText(R.string.job);
        txt.setText(R.string.release);
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh drops both filters but keeps the chosen sort order, and hides the push
                // banner.
                licenseStr = "";
                driveAge = "";
                pushRefresh.setVisibility(View.GONE);
                initData();
                // finishRefresh runs right after initData issues its asynchronous request, not
                // when the response arrives.
                refresh.finishRefresh();
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // isLoadMore comes from the last page response, so this gate is only as fresh as
                // that response.
                if (isLoadMore) {
                    loadMore();
                    refresh.finishLoadMore();
                } else {
                    ToastUtils.ToastShort("已经到底了");
                    refresh.finishLoadMore();
                }
            }
        });
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The adapter must exist before the first load, because onSuccess skips filling the list
        // while list or adapter is null.
        initAdapter();
        initData();
    }


    /**
     * 初始化adapter
     */
    private void initAdapter() {
        list = new ArrayList<>();
        adapter = new BaseRecyclerAdapter<>(activity, list, R.layout.adapter_job_recruit, new BaseRecyclerAdapter.OnBindViewListener<CommonBean.ListBean>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void bindView(BaseRecyclerAdapter.ViewHolder holder, int position, final CommonBean.ListBean entity) {
                LinearLayout item = holder.getView(R.id.item);
                ImageView securityMoney = holder.getView(R.id.security_money);
                TextView name = holder.getView(R.id.name);
                TextView content = holder.getView(R.id.content);
                TextView license = holder.getView(R.id.license);
                TextView age = holder.getView(R.id.driving_age);
                TextView date = holder.getView(R.id.date);
                TextView address = holder.getView(R.id.address);

                // The first character of the name is shown followed by a fixed suffix; a null or
                // empty name shows blank text instead.
                if (null != entity.getName() && entity.getName().length() > 0) {
                    name.setText(entity.getName().charAt(0) + "师傅");
                } else {
                    name.setText("");
                }
                // The deposit icon is hidden only for the value "2"; any other value, null
                // included, shows it.
                if ("2".equals(entity.getIs_b())) {
                    securityMoney.setVisibility(View.GONE);
                } else {
                    securityMoney.setVisibility(View.VISIBLE);
                }
                content.setText(entity.getContent());
                license.setText(entity.getLicence());
                date.setText(entity.getTime());
                age.setText(entity.getYear());
                address.setText(entity.getArea());

                // Listeners are set again on each bind, so they capture this row's entity even
                // when the holder is recycled.
                securityMoney.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Anchored at the icon, the popup shows the row's money value without a
                        // shadow and without taking focus.
                        BasePopupView pop = new XPopup.Builder(getContext())
                                .hasShadowBg(false)
                                .isRequestFocus(false)
                                .atView(securityMoney)
                                .asCustom(new SecurityMoneyPop(activity, entity.getMoney())).show();
                        // A 2000 ms countdown with empty ticks only serves to close the popup
                        // after two seconds, if it is still showing.
                        timer = new CountDownTimer(2000, 1000) {
                            @SuppressLint("SetTextI18n")
                            @Override
                            public void onTick(long millisUntilFinished) {

                            }

                            @Override
                            public void onFinish() {
                                if (null != pop && pop.isShow()) {
                                    pop.dismiss();
                                }
                            }
                        };
                        timer.start();
                    }
                });
                // Tapping a row opens DetailsActivity with the source tag "job" and the row's
                // entity put in as a Serializable.
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("from", "job");
                        bundle.putSerializable("entity", entity);
                        startActivity(DetailsActivity.class, bundle);
                    }
                });
            }
        });
        // Vertical list; setSpaceList's arguments set the item spacing.
        RecyclerViewHelper helper = new RecyclerViewHelper(activity, recycler);
        helper.setListViewForVertical(adapter);
        helper.setSpaceList(0, 0, 1, 1);
    }


    /**
     * 初始化数据
     */
    private void initData() {
        // Nothing is fetched until a location is known, since the request needs province, city,
        // district and coordinates.
        if (null != APP.getLocationBean()) {
            // page goes back to 1 before the request, so onSuccess compares the first page against
            // the total.
            page = 1;
            RetrofitFactory.getInstance().API().getJobsList("driver", getString("userId"), page, licenseStr, driveAge, order,
                    APP.getLocationBean().getProvince(), APP.getLocationBean().getCity(),
                    APP.getLocationBean().getDistrict(), APP.getLocationBean().getLongitude(),
                    APP.getLocationBean().getLatitude())
                    .compose(ProcessingLoadUtils.applyLoadingInFragment(this))
                    .compose(Scheduler.switcher())
                    .compose(bindToLifecycle())
                    .subscribe(new ObserverService<CommonBean>(activity) {
                        @Override
                        public void onSuccess(BaseResponse<CommonBean> response) {
                            if (null != list && null != adapter && null != response.getData()
                                    && null != response.getData().getList()
                                    && null != response.getData().getTotalPage()) {
                                totalPage = response.getData().getTotalPage();
                                // Example: totalPage "3" gives 1 < 3, so isLoadMore is true;
                                // totalPage "1" gives 1 >= 1, so it is false.
                                if (page >= Integer.parseInt(totalPage)) {
                                    isLoadMore = false;
                                } else {
                                    isLoadMore = true;
                                }
                                // A full load replaces the rows instead of appending, so a filter
                                // change never mixes in old results.
                                list.clear();
                                list.addAll(response.getData().getList());
                                adapter.notifyDataSetChanged();
                                // After each successful full load, the "key" and "count" entries
                                // are removed from the "user" preferences.
                                new SharedPreferencesUtils(activity).remove("user", "key");
                                new SharedPreferencesUtils(activity).remove("user", "count");
                            }
                        }
                    });
        } else {
            ToastUtils.ToastInfo("请等待定位");
        }
    }


    /**
     * 加载更多
     */
    private void loadMore() {
        // The next page is requested, and page moves on to it only once its rows arrive, so a
        // failed request is asked for again on the next pull.
        RetrofitFactory.getInstance().API().getJobsList("driver", getString("userId"), page + 1, licenseStr, driveAge, order,
                APP.getLocationBean().getProvince(), APP.getLocationBean().getCity(),
                APP.getLocationBean().getDistrict(), APP.getLocationBean().getLongitude(),
                APP.getLocationBean().getLatitude())
                .compose(ProcessingLoadUtils.applyLoadingInFragment(this))
                .compose(Scheduler.switcher())
                .compose(bindToLifecycle())
                .subscribe(new ObserverService<CommonBean>(activity) {
                    @Override
                    public void onSuccess(BaseResponse<CommonBean> response) {
                        if (null != response.getData()
                                && null != response.getData().getList()
                                && null != response.getData().getTotalPage()) {
                            // Example: page 2 with totalPage "3" becomes 3, and 3 >= 3 turns
                            // load-more off.
                            page++;
                            totalPage = response.getData().getTotalPage();
                            if (page >= Integer.parseInt(totalPage)) {
                                isLoadMore = false;
                            } else {
                                isLoadMore = true;
                            }
                            // Rows are appended after the existing ones; the list is not cleared
                            // here.
                            list.addAll(response.getData().getList());
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }


    /**
     * 获取用户信息
     *
     * @param userId 用户id
     */
    private void getUserData(String userId) {
        RetrofitFactory.getInstance().API().getUserData("getUserData", userId)
                .compose(ProcessingLoadUtils.applyLoadingInFragment(this))
                .compose(Scheduler.switcher())
                .compose(bindToLifecycle())
                .subscribe(new ObserverService<AccountBean>(activity) {
                    @Override
                    public void onSuccess(BaseResponse<AccountBean> response) {
                        if (response.getData() == null) {
                            return;
                        }
                        // Comparing through String.valueOf works whether getIs_dj is a number or a
                        // string. In this branch isFull and the button visibility keep their
                        // previous values.
                        if ("1".equals(String.valueOf(response.getData().getIs_dj()))) {
                            new XPopup.Builder(activity)
                                    .popupAnimation(PopupAnimation.ScaleAlphaFromRightTop)
                                    .dismissOnBackPressed(false)
                                    .dismissOnTouchOutside(false)
                                    .asCustom(new ConfirmPop(activity, response.getData().getCount())).show();
                        } else {
                            //判断资料是否完善
                            isFull = response.getData().getIsFull();
                            // The publish button shows only when type and isVip are both "1"; any
                            // other combination hides it.
                            if ("1".equals(response.getData().getType())) {
                                if ("1".equals(response.getData().getIsVip())) {
                                    txt.setVisibility(View.VISIBLE);
                                } else {
                                    txt.setVisibility(View.GONE);
                                }
                            } else {
                                txt.setVisibility(View.GONE);
                            }
                        }
                    }
                });
    }

    @OnClick(R.id.txt)
    public void onViewClicked() {
        // Request code 10001 is the one onActivityResult checks before refreshing.
        if (1 == isFull) {
            intent = new Intent(activity, ReleaseActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("from", "job");
            intent.putExtras(bundle);
            startActivityForResult(intent, 10001);
        } else {
            ToastUtils.ToastShort("请先完善个人信息");
            startActivity(PersonalInformationActivity.class);
        }
    }

    @OnClick(R.id.push_refresh)
    public void pushRefresh() {
        if (null != refresh) {
            // autoRefresh runs the same onRefresh listener, so it also hides this banner and
            // clears the filters.
            refresh.autoRefresh();
        }
    }


    @OnClick({R.id.all_license, R.id.all_age, R.id.sorting})
    public void onViewClicked(View view) {
        // One handler serves all three filter triggers and dispatches on the clicked view's id.
        switch (view.getId()) {
            case R.id.all_license:
                showCarLicensePickerView();
                break;
            case R.id.all_age:
                showDriveAgePickerView();
                break;
            case R.id.sorting:
                showSortingPickerView();
                break;
            default:
                break;
        }
    }


    /**
     * 驾照
     */
    private void showCarLicensePickerView() {
        // This local list hides the field of the same name; the listener uses it to map the picked
        // index back to its label.
        final List<String> list = new ArrayList<>();
        list.add("全部驾照");
        list.add("A1");
        list.add("A2");
        list.add("A3");
        list.add("B1");
        list.add("B2");
        list.add("C1");

        OptionsPickerView pvOptions = new OptionsPickerBuilder(activity, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                license.setText(list.get(options1));
                // The first entry means no filter and is sent as an empty string; any other label
                // is sent verbatim, so index 2 sends "A2".
                if ("全部驾照".equals(list.get(options1))) {
                    licenseStr = "";
                } else {
                    licenseStr = list.get(options1);
                }
                // initData starts again from page 1 with the new filter.
                initData();
            }
        }).setTitleText("选择驾照").setDividerColor(Color.BLACK).setTextColorCenter(Color.BLACK)
                .setContentTextSize(20).build();
        pvOptions.setPicker(list);
        pvOptions.show();
    }


    /**
     * 驾龄
     */
    private void showDriveAgePickerView() {
        final List<String> list = new ArrayList<>();
        list.add("全部驾龄");
        list.add("0-3年");
        list.add("3-5年");
        list.add("5-10年");
        list.add("10+年");

        OptionsPickerView pvOptions = new OptionsPickerBuilder(activity, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                age.setText(list.get(options1));
                // As with licences, the first entry clears the filter, and any other range label
                // is sent as the text shown.
                if ("全部驾龄".equals(list.get(options1))) {
                    driveAge = "";
                } else {
                    driveAge = list.get(options1);
                }
                initData();
            }
        }).setTitleText("选择驾龄").setDividerColor(Color.BLACK).setTextColorCenter(Color.BLACK)
                .setContentTextSize(20).build();
        pvOptions.setPicker(list);
        pvOptions.show();
    }


    /**
     * 排序
     */
    private void showSortingPickerView() {
        final List<String> list = new ArrayList<>();
        list.add("最近距离");
        list.add("最新时间");

        OptionsPickerView pvOptions = new OptionsPickerBuilder(activity, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                sortingTxt.setText(list.get(options1));
                // Index 0 sends order "1" and index 1 sends "3"; the picker has only these two
                // entries, so the default branch never runs.
                switch (options1) {
                    case 0:
                        order = "1";
                        break;
                    case 1:
                        order = "3";
                        break;
                    default:
                        break;
                }
                initData();
            }
        }).setTitleText("排序").setDividerColor(Color.BLACK).setTextColorCenter(Color.BLACK)
                .setContentTextSize(20).build();
        pvOptions.setPicker(list);
        pvOptions.show();
    }


    /**
     * Delivered on the main thread, and only while the fragment is registered between onStart and
     * onStop.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("SetTextI18n")
    public void onMessageEvent(MessageEvent event) {
        // Only events with key "1" show the banner, which carries the event's count.
        if (null != event && "1".equals(event.getKey())) {
            pushRefresh.setVisibility(View.VISIBLE);
            pushRefresh.setText("示例平台为您推荐" + event.getCount() + "条信息(点击刷新)");
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A refresh happens only when request 10001 returns with the extra isRefresh set to "1".
        if (null != data && 10001 == requestCode && Activity.RESULT_OK == resultCode && "1".equals(data.getStringExtra("isRefresh"))) {
            refresh.autoRefresh();
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop limits push events to the time the fragment
        // is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        // Cancelling stops a pending two-second dismissal from running after the fragment stops.
        if (null != timer) {
            timer.cancel();
        }
        super.onStop();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_job;
    }
}
