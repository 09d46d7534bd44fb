/*
 * Shows a paged, searchable list of service posts near the user's stored location, and controls a
 * release button from the user's account data. init builds the adapter over list and loads page
 * one. initData replaces the list and resets page, and loadMore appends the next page. Both set
 * isLoadMore from the server's total page count, which the load-more listener reads. keyword holds
 * the last searched term and is sent with every page request, so search, clearing and
 * pull-to-refresh all reload through initData. Account data is fetched on each resume and each
 * show or hide, and push messages received while started can show a banner that triggers a
 * refresh.
 */
package lande.com.hxsjw.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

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
import lande.com.hxsjw.view.details.ServiceDetailsActivity;
import lande.com.hxsjw.view.release.ReleaseServiceActivity;
import lande.com.hxsjw.widget.ConfirmPop;
import lande.com.hxsjw.widget.recycler.BaseRecyclerAdapter;
import lande.com.hxsjw.widget.recycler.RecyclerViewHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ServiceFragment extends BaseFragment {

    @BindView(R.id.content)
    EditText content;
    @BindView(R.id.release)
    TextView release;
    @BindView(R.id.push_refresh)
    TextView pushRefresh;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;

    /**
     * list is the collection handed to the adapter; initData clears and refills it, loadMore
     * appends to it, and each then notifies the adapter.
     */
    private BaseRecyclerAdapter<CommonBean.ListBean> adapter;
    private List<CommonBean.ListBean> list;
    /**
     * Term sent with every page request, where empty means unfiltered; it is set only by the
     * search button and reset by clearing the box or pulling to refresh.
     */
    private String keyword = "";
    /**
     * Last page loaded, 1-based; initData sets it to 1 before requesting and loadMore raises it
     * only after a usable response.
     */
    private int page = 1;
    /**
     * Kept as the server's string and parsed with Integer.parseInt at each comparison.
     */
    private String totalPage = "";
    /**
     * True while page is below totalPage: page 1 of "3" gives true, and after two more loads page
     * 3 gives false, so the next pull only shows the end toast.
     */
    private boolean isLoadMore = false;
    /**
     * Copied from account data when the account is not flagged; only 1 lets the release button
     * open the release screen, and it stays 0 until then.
     */
    private int isFull;
    private Intent intent;

    @SuppressLint("SetTextI18n")
    @Override
    public void onResume() {
        super.onResume();
        // User data is refetched on every resume so the release button and the flagged-account
        // popup follow account changes made on other screens.
        getUserData(getString("userId"));
        // Other screens can request one reload through a flag on the shared location object; the
        // flag is cleared right after so the reload happens once.
        if (APP.getLocationBean()!=null&&APP.getLocationBean().isRefreshService()){
            refresh.autoRefresh();
            APP.getLocationBean().setRefreshService(false);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs on both hide and show, so account data is reloaded each time the fragment's
        // visibility flips.
        getUserData(getString("userId"));
    }

    @Override
    protected void onEvent() {
        setStatusBarColor(R.color.colorPrimary);


        content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Clearing the box reloads the unfiltered list at once. Other text waits for the
                // search button, which stores it as keyword, so load-more keeps the shown term.
                if (editable != null) {
                    // Because of trim, whitespace-only text also counts as cleared.
                    if ("".equals(editable.toString().trim())) {
                        keyword = "";
                        initData();
                    }
                }
            }
        });

        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pulling down drops any search, clearing both keyword and the box before page one
                // is reloaded.
                keyword = "";
                content.setText("");
                initData();
                // The indicator is closed as soon as the request is sent, not when it returns.
                refresh.finishRefresh();

            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Another page is requested only while the last response reported more pages;
                // otherwise a short end-of-list toast is shown and the footer closed.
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
        // The adapter must exist before initData, whose response fills list and notifies adapter.
        initAdapter();
        initData();

    }

    private void initAdapter() {
        list = new ArrayList<>();
        adapter = new BaseRecyclerAdapter<>(activity, list, R.layout.adapter_service, new BaseRecyclerAdapter.OnBindViewListener<CommonBean.ListBean>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void bindView(final BaseRecyclerAdapter.ViewHolder holder, final int position, final CommonBean.ListBean entity) {
                LinearLayout item = holder.getView(R.id.item);
                TextView name = holder.getView(R.id.name);
                TextView content = holder.getView(R.id.content);
                TextView address = holder.getView(R.id.address);
                TextView date = holder.getView(R.id.date);

                // Only the first character of the name is shown, followed by a fixed suffix, so a
                // name starting with W shows as W老板; a null or empty name shows blank.
                if (entity.getName() != null && entity.getName().length() > 0) {
                    name.setText(entity.getName().charAt(0) + "老板");
                } else {
                    name.setText("");
                }
                content.setText(entity.getContent());
                address.setText(entity.getArea());
                date.setText(entity.getTime());

                // The listener is set again on each bind so a recycled row opens the entity it now
                // shows, passed as a Serializable extra under "entity".
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("entity", entity);
                        startActivity(ServiceDetailsActivity.class, bundle);
                    }
                });
            }
        });
        RecyclerViewHelper helper = new RecyclerViewHelper(activity, recycler);
        helper.setListViewForVertical(adapter);
        helper.setSpaceList(0, 0, 1, 1);

    }

    private void initData() {
        // Without a location nothing is requested and a toast asks the user to wait for
        // positioning; list, page and isLoadMore are left unchanged.
        if (APP.getLocationBean() != null) {
            page = 1;
            RetrofitFactory.getInstance()
                    .API()
                    .getServiceList("car_service",
                            getString("userId"),
                            page, keyword,
                            APP.getLocationBean().getProvince(),
                            APP.getLocationBean().getCity(),
                            APP.getLocationBean().getDistrict(),
                            APP.getLocationBean().getLongitude(),
                            APP.getLocationBean().getLatitude())
                    .compose(ProcessingLoadUtils.applyLoadingInFragment(this))
                    .compose(Scheduler.switcher())
                    .compose(bindToLifecycle())
                    .subscribe(new ObserverService<CommonBean>(activity) {
                        @Override
                        public void onSuccess(BaseResponse<CommonBean> response) {
                            // A response missing data, list or total page count is ignored,
                            // leaving the old rows, page and isLoadMore in place.
                            if (response.getData() != null && response.getData().getList() != null && response.getData().getTotalPage() != null) {
                                totalPage = response.getData().getTotalPage();
                                // page is 1 here, so more pages exist only when totalPage is above
                                // 1; "1" or "0" ends load-more.
                                if (page >= Integer.parseInt(totalPage)) {
                                    isLoadMore = false;
                                } else {
                                    isLoadMore = true;
                                }
                                // Clearing before adding makes this a replace, so a search or
                                // refresh never mixes with rows from an earlier query.
                                list.clear();
                                list.addAll(response.getData().getList());
                                adapter.notifyDataSetChanged();

                                // The list is fresh, so the stored push notice is cleared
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

    private void loadMore() {
        // The next page is requested, and page moves on to it only once its rows arrive, so a
        // failed request is asked for again on the next pull.
        // The location is read without a null check. This is reached only while isLoadMore is
        // true, which only responses to location-bearing requests set.
        RetrofitFactory.getInstance()
                .API()
                .getServiceList("car_service",
                        getString("userId"),
                        page + 1,
                        keyword,
                        APP.getLocationBean().getProvince(),
                        APP.getLocationBean().getCity(),
                        APP.getLocationBean().getDistrict(),
                        APP.getLocationBean().getLongitude(),
                        APP.getLocationBean().getLatitude())
                .compose(ProcessingLoadUtils.applyLoadingInFragment(this))
                .compose(Scheduler.switcher())
                .compose(bindToLifecycle())
                .subscribe(new ObserverService<CommonBean>(activity) {
                    @Override
                    public void onSuccess(BaseResponse<CommonBean> response) {
                        if (response.getData() != null && response.getData().getList() != null && response.getData().getTotalPage() != null) {
                            // Raised first so the comparison below uses the page just loaded.
                            page++;
                            totalPage = response.getData().getTotalPage();
                            if (page >= Integer.parseInt(totalPage)) {
                                isLoadMore = false;
                            } else {
                                isLoadMore = true;
                            }
                            // Rows are added after the existing ones, keeping earlier pages on
                            // screen.
                            list.addAll(response.getData().getList());
                            adapter.notifyDataSetChanged();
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
                    public void onSuccess(BaseResponse<AccountBean> response) {
                        // Without data, isFull and the button keep their current state.
                        if (response.getData() == null) {
                            return;
                        }
                        // String.valueOf compares the flag's text form, so any value whose text is
                        // "1" counts. A flagged account gets a popup that back presses and outside
                        // touches can't close, and isFull and the release button keep their
                        // earlier state.
                        if ("1".equals(String.valueOf(response.getData().getIs_dj()))) {
                            new XPopup.Builder(activity)
                                    .popupAnimation(PopupAnimation.ScaleAlphaFromRightTop)
                                    .dismissOnBackPressed(false)
                                    .dismissOnTouchOutside(false)
                                    .asCustom(new ConfirmPop(activity, response.getData().getCount()))
                                    .show();
                        } else {
                            isFull = response.getData().getIsFull();
                            // The release button shows only for type "4" with VIP flag "1"; any
                            // other account has it hidden.
                            if ("4".equals(response.getData().getType()) && "1".equals(response.getData().getIsVip())) {
                                release.setVisibility(View.VISIBLE);
                                release.setText("发布");
                            } else {
                                release.setVisibility(View.GONE);
                            }
                        }

                    }
                });

    }

    @OnClick({R.id.release, R.id.search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.release:
                // An incomplete profile gets a toast and is sent to the personal information
                // screen instead; request code 10002 ties the release screen's result to
                // onActivityResult.
                if (1 == isFull) {
                    intent = new Intent(activity, ReleaseServiceActivity.class);
                    startActivityForResult(intent, 10002);
                } else {
                    ToastUtils.ToastShort("请先完善个人信息");
                    startActivity(PersonalInformationActivity.class);
                }
                break;
            case R.id.search:
                // The box text, untrimmed, becomes the keyword and page one is reloaded.
                keyword = content.getText().toString();
                initData();
                break;
        }
    }

    @OnClick(R.id.push_refresh)
    public void pushRefresh() {
        // refresh is null once the view bindings are cleared, so a late call does nothing.
        if (refresh != null) {
            refresh.autoRefresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("SetTextI18n")
    public void onMessageEvent(MessageEvent event) {
        if (event != null) {
            // Only key "3" events affect this screen; the banner shows the pushed count and stays
            // until a successful page-one load hides it.
            if ("3".equals(event.getKey())) {
                pushRefresh.setVisibility(View.VISIBLE);
                pushRefresh.setText("示例平台为您推荐" + event.getCount() + "条信息(点击刷新)");
            }

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A null result Intent skips handling even when the result is RESULT_OK.
        if (data != null) {
            switch (requestCode) {
                case 10002:
                    if (resultCode == Activity.RESULT_OK) {
                        String isRefresh = data.getStringExtra("isRefresh");
                        // The release screen asks for a reload by returning the extra isRefresh as
                        // "1".
                        if ("1".equals(isRefresh)) {
                            refresh.autoRefresh();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_service;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only between start and stop, so events posted while stopped do not reach
        // onMessageEvent.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }
}
