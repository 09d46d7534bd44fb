/*
 * Shows a paged list of recruitment posts fetched for the device's location, with licence,
 * driving-age and sort filters, and controls the release action from the user's account state.
 * initData reloads page 1 from the current filter fields (licenseStr, driveAge, order) and
 * replaces the list. loadMore appends the next page, and both set isLoadMore from totalPage, which
 * the pull-up listener reads. Every picker choice and every pull-down refresh goes through
 * initData. onResume and onHiddenChanged call getUserData, which sets isFull and the release
 * button's visibility that onViewClicked relies on. Push events received through EventBus between
 * onStart and onStop reveal a banner that starts a refresh when tapped.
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

public class RecruitFragment extends BaseFragment {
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
    private Intent intent;
    /**
     * The adapter is built with this same list instance in initAdapter, and the list is never
     * reassigned; the success handlers clear or append to it in place and then call
     * notifyDataSetChanged.
     */
    private BaseRecyclerAdapter<CommonBean.ListBean> adapter;
    private List<CommonBean.ListBean> list;
    /**
     * 1-based page number. initData resets it to 1, and loadMore advances it when a page arrives.
     */
    private int page = 1;
    /**
     * Total page count as the server returns it, a string that is parsed with Integer.parseInt
     * each time a page arrives and compared with page.
     */
    private String totalPage = "";
    /**
     * Stays false until a page has arrived; while it is false, a pull-up only shows the
     * end-of-list toast and closes the spinner.
     */
    private boolean isLoadMore = false;
    /**
     * licenseStr and driveAge are sent as query values, and an empty string means no filter. The
     * pickers set them and a pull-down refresh clears them.
     */
    private String licenseStr = "";
    private String driveAge = "";
    /**
     * Sort code sent with each request: "1" is distance (the default) and "3" is time, as set by
     * showSortingPickerView.
     */
    private String order = "1";
    /**
     * Holds 0 until getUserData succeeds, so a release tap before that reply goes to the
     * personal-information screen rather than ReleaseActivity.
     */
    private int isFull;
    //倒计时
    private CountDownTimer timer;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_job;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initAdapter();
        initData();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onResume() {
        super.onResume();
        //专门刷新用户认证状态
        getUserData(getString("userId"));
        if (APP.getLocationBean() != null && APP.getLocationBean().isRefreshRecruit()) {
            refresh.autoRefresh();
            //复位
            APP.getLocationBean().setRefreshRecruit(false);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        //专门刷新用户认证状态
        getUserData(getString("userId"));
    }

    @Override
    protected void onEvent() {
        setStatusBarColor(R.color.colorPrimary);
        back.setVisibility(View.GONE);
        title.setText(R.string.recruit);
        txt.setText(R.string.release);
        // A pull-down clears the licence and age filters but keeps order, then reloads page 1.
        // finishRefresh is called as soon as the request is issued, not when the reply comes back.
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                licenseStr = "";
                driveAge = "";
                initData();
                refresh.finishRefresh();
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The spinner is closed in both branches; only the true branch requests a further
                // page.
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

    private void initAdapter() {
        list = new ArrayList<>();
        adapter = new BaseRecyclerAdapter<CommonBean.ListBean>(activity, list, R.layout.adapter_job_recruit, new BaseRecyclerAdapter.OnBindViewListener<CommonBean.ListBean>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void bindView(BaseRecyclerAdapter.ViewHolder holder, int position, CommonBean.ListBean entity) {
                // Runs for each visible row and sets its texts and click listeners from that row's
                // entity.
                final LinearLayout itemLayout = holder.getView(R.id.item);
                final ImageView securityMoney = holder.getView(R.id.security_money);
                TextView name = holder.getView(R.id.name);
                TextView content = holder.getView(R.id.content);
                TextView license = holder.getView(R.id.license);
                TextView driving_age = holder.getView(R.id.driving_age);
                TextView date = holder.getView(R.id.date);
                TextView address = holder.getView(R.id.address);
                //名称进行隐藏处理(只取第一个字)
                if (entity.getName() != null && entity.getName().length() > 0) {
                    name.setText(entity.getName().charAt(0) + "老板");
                } else {
                    name.setText("");
                }
                // The badge is hidden only when is_b is exactly "2"; any other value, including
                // null, shows it.
                if ("2".equals(entity.getIs_b())) {
                    securityMoney.setVisibility(View.GONE);
                } else {
                    securityMoney.setVisibility(View.VISIBLE);
                }
                content.setText(entity.getContent());
                license.setText(entity.getLicence());
                date.setText(entity.getTime());
                driving_age.setText(entity.getYear());
                address.setText(entity.getArea());
                // A tap shows a popup anchored to the badge with the entity's money. A 2000 ms
                // timer with 1000 ms ticks then dismisses the popup after two seconds if it is
                // still showing. The timer field keeps only the latest timer, which is the one
                // onStop cancels.
                securityMoney.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final BasePopupView pop = new XPopup.Builder(getContext())
                                .hasShadowBg(false)
                                .atView(securityMoney)
                                .asCustom(new SecurityMoneyPop(activity, entity.getMoney()))
                                .show();
                        timer = new CountDownTimer(2000, 1000) {
                            @Override
                            public void onTick(long l) {
                            }

                            @Override
                            public void onFinish() {
                                if (pop != null && pop.isShow()) {
                                    pop.dismiss();
                                }
                            }
                        };
                        timer.start();
                    }
                });
                // Opens the detail screen with from="recruit" and the row's entity passed as a
                // Serializable.
                itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle data = new Bundle();
                        data.putString("from", "recruit");
                        data.putSerializable("entity", entity);
                        startActivity(DetailsActivity.class, data);
                    }
                });
            }
        });
        // Sets a vertical layout for the recycler, attaches the adapter and applies the item
        // spacing.
        RecyclerViewHelper helper = new RecyclerViewHelper(activity, recycler);
        helper.setListViewForVertical(adapter);
        helper.setSpaceList(0, 0, 1, 1);
    }

    private void initData() {
        // Without a location bean, no request is sent and only a wait-for-location toast appears.
        // The request carries the action name, userId, page, both filters, order, the region names
        // and the coordinates.
        if (APP.getLocationBean() != null) {
            page = 1;
            RetrofitFactory.getInstance().API()
                    .getRecruitList("boss_zhaopin", getString("userId"), page, licenseStr, driveAge, order, APP.getLocationBean().getProvince(), APP.getLocationBean().getCity(), APP.getLocationBean().getDistrict(), APP.getLocationBean().getLongitude(), APP.getLocationBean().getLatitude())
                    .compose(ProcessingLoadUtils.applyLoadingInFragment(this))
                    .compose(Scheduler.switcher())
                    .compose(bindToLifecycle())
                    .subscribe(new ObserverService<CommonBean>(activity) {
                        @Override
                        public void onSuccess(BaseResponse<CommonBean> response) {
                            // If the data, its list or totalPage is null, the current list and
                            // isLoadMore are left unchanged. For example, with page 1 and
                            // totalPage "3", isLoadMore becomes true; with totalPage "1", it
                            // becomes false.
                            if (response.getData() != null && response.getData().getList() != null && response.getData().getTotalPage() != null) {
                                totalPage = response.getData().getTotalPage();
                                if (page >= Integer.parseInt(totalPage)) {
                                    isLoadMore = false;
                                } else {
                                    isLoadMore = true;
                                }
                                // A reload replaces the rows rather than appending to them,
                                // because page has just been reset to 1.
                                list.clear();
                                list.addAll(response.getData().getList());
                                adapter.notifyDataSetChanged();
                                // A successful reload removes the stored key and count entries
                                // under "user" and hides the push banner that onMessageEvent
                                // shows.
                                new SharedPreferencesUtils(activity).remove("user","key");
                                new SharedPreferencesUtils(activity).remove("user","count");
                                pushRefresh.setVisibility(View.GONE);
                            }
                        }
                    });
        } else {
            ToastUtils.ToastInfo("请等待定位");
        }
    }

    //加载更多
    private void loadMore() {
        // The next page is requested, and page moves on to it only once its rows arrive, so a
        // failed request is asked for again on the next pull.
        RetrofitFactory.getInstance().API()
                .getRecruitList("boss_zhaopin", getString("userId"), page + 1, licenseStr, driveAge, order, APP.getLocationBean().getProvince(), APP.getLocationBean().getCity(), APP.getLocationBean().getDistrict(), APP.getLocationBean().getLongitude(), APP.getLocationBean().getLatitude())
                .compose(ProcessingLoadUtils.applyLoadingInFragment(this))
                .compose(Scheduler.switcher())
                .compose(bindToLifecycle())
                .subscribe(new ObserverService<CommonBean>(activity) {
                    @Override
                    public void onSuccess(BaseResponse<CommonBean> response) {
                        // For example, with page 2 and totalPage "3", page becomes 3, and since 3
                        // >= 3, isLoadMore becomes false, so the next pull-up only shows the
                        // toast.
                        if (response.getData() != null && response.getData().getList() != null && response.getData().getTotalPage() != null) {
                            page++;
                            totalPage = response.getData().getTotalPage();
                            if (page >= Integer.parseInt(totalPage)) {
                                isLoadMore = false;
                            } else {
                                isLoadMore = true;
                            }
                            // New rows are appended after the existing ones, so earlier pages stay
                            // in place.
                            list.addAll(response.getData().getList());
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    //查询个人信息
    private void getUserData(String userId) {
        // Fetches the account for the stored userId. The reply decides whether a blocking popup
        // appears, and otherwise sets isFull and the visibility of the release button.
        RetrofitFactory.getInstance().API().getUserData("getUserData", userId)
                .compose(ProcessingLoadUtils.applyLoadingInFragment(this))
                .compose(Scheduler.switcher())
                .compose(bindToLifecycle())
                .subscribe(new ObserverService<AccountBean>(activity) {
                    @Override
                    public void onSuccess(BaseResponse<AccountBean> response) {
                        // A null data body leaves isFull and the release button unchanged.
                        if (response.getData() == null) {
                            return;
                        }
                        // Is_dj is compared through String.valueOf, so a numeric 1 and the string
                        // "1" both match. That case shows a ConfirmPop with the account's count,
                        // which neither the back key nor an outside tap can dismiss, and it skips
                        // the isFull and button updates.
                        if ("1".equals(String.valueOf(response.getData().getIs_dj()))) {
                            new XPopup.Builder(activity)
                                    .popupAnimation(PopupAnimation.ScaleAlphaFromRightTop)
                                    .dismissOnBackPressed(false) //点击返回键是否消失，默认true
                                    .dismissOnTouchOutside(false)//点击外部是否消失，默认true
                                    .asCustom(new ConfirmPop(activity, response.getData().getCount()))
                                    .show();
                        } else {
                            //是否完善个人信息
                            isFull = response.getData().getIsFull();
                            // The release button is shown only when type is "2" and isVip is "1";
                            // any other combination hides it.
                            if ("2".equals(response.getData().getType()) && "1".equals(response.getData().getIsVip())) {
                                txt.setVisibility(View.VISIBLE);
                            } else {
                                txt.setVisibility(View.GONE);
                            }
                        }
                    }
                });
    }

    @OnClick(R.id.txt)
    public void onViewClicked() {
        //个人信息完善(1)后才可发布
        if (1 == isFull) {
            intent = new Intent(activity, ReleaseActivity.class);
            Bundle data = new Bundle();
            data.putString("from", "recruit");
            intent.putExtras(data);
            startActivityForResult(intent, 10002);
        } else {
            ToastUtils.ToastShort("请先完善个人信息");
            startActivity(PersonalInformationActivity.class);
        }
    }

    @OnClick(R.id.push_refresh)
    public void pushRefresh(){
        // unbind in the binding class sets refresh to null, so a tap arriving after that does
        // nothing.
        if(refresh != null){
            refresh.autoRefresh();
        }
    }

    @OnClick({R.id.all_license, R.id.all_age, R.id.sorting})
    public void onViewClicked(View view) {
        // The three filter headers share this handler and are told apart by view id.
        switch (view.getId()) {
            //证件
            case R.id.all_license:
                showCarLicensePickerView();
                break;
            //驾龄
            case R.id.all_age:
                showDriveAgePickerView();
                break;
            //排序
            case R.id.sorting:
                showSortingPickerView();
                break;
        }
    }

    /**
     * 选择证件
     */
    private void showCarLicensePickerView() {
        // Entry 0 stands for all licences. Choosing it sends an empty licenseStr, while any other
        // entry sends its own text. The header label always shows the chosen text.
        final List<String> list = new ArrayList<>();
        list.add("全部驾照");
        list.add("A1");
        list.add("A2");
        list.add("A3");
        list.add("B1");
        list.add("B2");
        list.add("C1");
        OptionsPickerView pickerView = new OptionsPickerBuilder(activity, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                license.setText(list.get(options1));
                if ("全部驾照".equals(list.get(options1))) {
                    licenseStr = "";
                } else {
                    licenseStr = list.get(options1);
                }
                // Reloads from page 1 with the new licence value and the current age and order.
                initData();
            }
        })
                .setTitleText("选择驾照")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .build();
        pickerView.setPicker(list);
        pickerView.show();
    }

    /**
     * 选择驾龄
     */
    private void showDriveAgePickerView() {
        // Entry 0 stands for every driving age and maps to an empty driveAge, while other entries
        // are sent as their displayed range text.
        final List<String> list = new ArrayList<>();
        list.add("全部驾龄");
        list.add("0-3年");
        list.add("3-5年");
        list.add("5-10年");
        list.add("10+年");
        OptionsPickerView pickerView = new OptionsPickerBuilder(activity, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                age.setText(list.get(options1));
                if ("全部驾龄".equals(list.get(options1))) {
                    driveAge = "";
                } else {
                    driveAge = list.get(options1);
                }
                initData();
            }
        })
                .setTitleText("选择驾龄")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .build();
        pickerView.setPicker(list);
        pickerView.show();
    }

    /**
     * 选择排序
     */
    private void showSortingPickerView() {
        final List<String> list = new ArrayList<>();
        //排序 1 距离 3 时间
        list.add("最近距离");
        list.add("最新时间");
        OptionsPickerView pickerView = new OptionsPickerBuilder(activity, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                sortingTxt.setText(list.get(options1));
                // The picker index maps to the sort code: 0 gives "1" and 1 gives "3". The list
                // has two entries, so the default branch keeps the previous order.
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
        })
                .setTitleText("排序")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .build();
        pickerView.setPicker(list);
        pickerView.show();
    }

    @SuppressLint("SetTextI18n")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Only events whose key is "2" are handled. They show the banner with the event's count,
        // and tapping the banner calls pushRefresh.
        if (event != null && "2".equals(event.getKey())) {
            pushRefresh.setVisibility(View.VISIBLE);
            pushRefresh.setText("华夏司机网为您推荐"+event.getCount()+"条信息(点击刷新)");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with null data is ignored even when the result code is RESULT_OK.
        if (data != null) {
            switch (requestCode) {
                case 10002:
                    // A refresh happens only when the release screen returns RESULT_OK together
                    // with isRefresh "1".
                    if (resultCode == Activity.RESULT_OK && "1".equals(data.getStringExtra("isRefresh"))) {
                        refresh.autoRefresh();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop means onMessageEvent receives events
        // only while the fragment is started, and always on the main thread.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        // Only the most recently started popup timer is cancelled here.
        if (timer != null) {
            timer.cancel();
        }
        super.onStop();
    }
}
