/*
 * Shows the signed-in user's own posts in a paged list, lets each one be sent again or deleted,
 * and opens a detail screen for a tapped row. initData loads page 1 and replaces the rows, while
 * loadMore appends the following page. Both set isLoadMore from the server's totalPage, so the
 * load-more gesture knows whether another request is worth making. Deleting reloads from page 1,
 * while a resend only shows the server message. Every network action first checks for a stored
 * userId and opens LoginActivity instead when there is none.
 */
package lande.com.hxsjw.view.center;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import lande.com.hxsjw.R;
import lande.com.hxsjw.base.BaseActivity;
import lande.com.hxsjw.bean.CommonBean;
import lande.com.hxsjw.bean.ReportDetailsBean;
import lande.com.hxsjw.bean.SuccessBean;
import lande.com.hxsjw.bean.TradingBean;
import lande.com.hxsjw.net.BaseResponse;
import lande.com.hxsjw.net.retrofit.ObserverService;
import lande.com.hxsjw.net.retrofit.ProcessingLoadUtils;
import lande.com.hxsjw.net.retrofit.RetrofitFactory;
import lande.com.hxsjw.net.retrofit.Scheduler;
import lande.com.hxsjw.utils.ToastUtils;
import lande.com.hxsjw.view.center.login.LoginActivity;
import lande.com.hxsjw.view.details.DetailsActivity;
import lande.com.hxsjw.view.details.ServiceDetailsActivity;
import lande.com.hxsjw.view.details.TradingDetailsActivity;
import lande.com.hxsjw.widget.recycler.BaseRecyclerAdapter;
import lande.com.hxsjw.widget.recycler.RecyclerViewHelper;

public class ResendActivity extends BaseActivity {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;

    /**
     * initAdapter hands this list to the adapter, and later loads only clear it or add to it
     * before calling notifyDataSetChanged; it is never reassigned.
     */
    private BaseRecyclerAdapter<ReportDetailsBean.ListBean> adapter;
    private List<ReportDetailsBean.ListBean> list;
    /**
     * page is the last page whose rows are shown, starting at 1. totalPage and isLoadMore are
     * overwritten by every successful load that returns a row list.
     */
    private int page = 1;
    private int totalPage = 1;
    private boolean isLoadMore = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_resend;
    }

    /**
     * Sets the title and the two gesture listeners here; loading itself starts from init.
     */
    @Override
    protected void onEvent() {
        title.setText(R.string.again);

        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                initData();
                // finishRefresh runs as soon as the request is started, not when it answers, so
                // the pull spinner closes before the new rows arrive.
                refresh.finishRefresh();
            }
        });

        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // When isLoadMore is false, no request is sent and a toast says the end is reached
                // instead; both branches end the load-more gesture.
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
    protected void init(Bundle bundle) {
        // The adapter must exist before initData, since the success callback clears and fills list
        // and then notifies adapter.
        initAdapter();
        initData();
    }

    private void initAdapter() {
        list = new ArrayList<>();
        // Runs for each visible row. The three listeners are set again on every bind and capture
        // that row's entity, so a reused holder acts on the row it now shows.
        adapter = new BaseRecyclerAdapter<>(this, list, R.layout.adapter_resend,
                new BaseRecyclerAdapter.OnBindViewListener<ReportDetailsBean.ListBean>() {
                    @Override
                    public void bindView(BaseRecyclerAdapter.ViewHolder holder, int position, final ReportDetailsBean.ListBean entity) {
                        LinearLayout item = holder.getView(R.id.item);
                        TextView time = holder.getView(R.id.time);
                        TextView resend = holder.getView(R.id.resend);
                        TextView del = holder.getView(R.id.del);

                        time.setText(entity.getTime());

                        resend.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                resend(entity.getId(), entity.getDb());
                            }
                        });

                        del.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                del(entity.getId());
                            }
                        });

                        item.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The screen opened depends on the value getString("type")
                                // returns. "1" and "2" open DetailsActivity, "3" opens
                                // TradingDetailsActivity and "4" opens ServiceDetailsActivity,
                                // while any other value opens nothing. Each case copies fields
                                // from the report row into the bean type that screen reads from
                                // the "entity" extra.
                                switch (getString("type")) {
                                    case "1":
                                        CommonBean.ListBean jobBean = new CommonBean.ListBean();
                                        jobBean.setId(entity.getId());
                                        jobBean.setMan_mobile(entity.getMan_mobile());
                                        jobBean.setTime(entity.getTime());
                                        jobBean.setName(entity.getName());
                                        jobBean.setLicence(entity.getLicence());
                                        jobBean.setYear(entity.getYear());
                                        jobBean.setContent(entity.getContent());

                                        Bundle job = new Bundle();
                                        // Cases "1" and "2" build identical copies and differ only
                                        // in this "from" value: job here and recruit below.
                                        job.putString("from", "job");
                                        job.putSerializable("entity", jobBean);

                                        startActivity(DetailsActivity.class, job);
                                        break;

                                    case "2":
                                        CommonBean.ListBean recruitBean = new CommonBean.ListBean();
                                        recruitBean.setId(entity.getId());
                                        recruitBean.setMan_mobile(entity.getMan_mobile());
                                        recruitBean.setTime(entity.getTime());
                                        recruitBean.setName(entity.getName());
                                        recruitBean.setLicence(entity.getLicence());
                                        recruitBean.setYear(entity.getYear());
                                        recruitBean.setContent(entity.getContent());

                                        Bundle recruit = new Bundle();
                                        recruit.putString("from", "recruit");
                                        recruit.putSerializable("entity", recruitBean);

                                        startActivity(DetailsActivity.class, recruit);
                                        break;

                                    case "3":
                                        // The trading copy carries no "from" key, only the id,
                                        // the poster's mobile, listing fields and the report content.
                                        TradingBean.ListBean tradingBean = new TradingBean.ListBean();
                                        tradingBean.setId(entity.getId());
                                        tradingBean.setMan_mobile(entity.getMan_mobile());
                                        tradingBean.setImg(entity.getImg());
                                        tradingBean.setImgs(entity.getImgs());
                                        tradingBean.setTitle(entity.getTitle());
                                        tradingBean.setMoney(entity.getMoney());
                                        tradingBean.setTime(entity.getTime());
                                        tradingBean.setArea(entity.getArea());
                                        tradingBean.setIsDB(entity.getIsDB());
                                        tradingBean.setIsGK(entity.getIsGK());
                                        tradingBean.setIsFQ(entity.getIsFQ());
                                        tradingBean.setMileage(entity.getMileage());
                                        tradingBean.setStandard(entity.getStandard());
                                        tradingBean.setRegister(entity.getRegister());
                                        tradingBean.setSoup(entity.getSoup());
                                        tradingBean.setWeight(entity.getWeight());
                                        tradingBean.setTrailer(entity.getTrailer());
                                        tradingBean.setContent(entity.getContent());
                                        tradingBean.setJubao_content(entity.getJubao_content());

                                        Bundle trading = new Bundle();
                                        trading.putSerializable("entity", tradingBean);

                                        startActivity(TradingDetailsActivity.class, trading);
                                        break;

                                    case "4":
                                        // The service copy sets only the fields listed here.
                                        CommonBean.ListBean serviceBean = new CommonBean.ListBean();
                                        serviceBean.setId(entity.getId());
                                        serviceBean.setMan_mobile(entity.getMan_mobile());
                                        serviceBean.setTime(entity.getTime());
                                        serviceBean.setName(entity.getName());
                                        serviceBean.setCompany(entity.getCompany());
                                        serviceBean.setArea(entity.getArea());
                                        serviceBean.setContent(entity.getContent());

                                        Bundle service = new Bundle();
                                        service.putSerializable("entity", serviceBean);

                                        startActivity(ServiceDetailsActivity.class, service);
                                        break;
                                }
                            }
                        });
                    }
                });

        RecyclerViewHelper helper = new RecyclerViewHelper(this, recycler);
        helper.setListViewForVertical(adapter);
        helper.setSpaceList(0, 0, 1, 1);
    }

    private void initData() {
        // Without a stored userId, the login screen opens and nothing loads.
        if (isEmpty("userId")) {
            startActivity(LoginActivity.class);
        } else {
            // page is reset before the request so the comparison in onSuccess runs against page 1.
            // With totalPage 3 it sets isLoadMore true, and with totalPage 1 it sets it false.
            page = 1;

            // Requests the "userrelease" list for this user. The loading composer, the thread
            // switcher and the lifecycle binding are applied in that order before subscribing, and
            // bindToLifecycle ties the subscription to this activity's lifecycle.
            RetrofitFactory.getInstance().API()
                    .getMyIssueList("userrelease", getString("userId"), page)
                    .compose(ProcessingLoadUtils.applyLoadingInActivity(ResendActivity.this))
                    .compose(Scheduler.switcher())
                    .compose(bindToLifecycle())
                    .subscribe(new ObserverService<ReportDetailsBean>(this) {
                        @Override
                        public void onSuccess(BaseResponse<ReportDetailsBean> response) {
                            // A missing data object or row list leaves the shown rows, page and
                            // flags as they were.
                            if (response.getData() != null && response.getData().getList() != null) {
                                totalPage = response.getData().getTotalPage();

                                if (page >= totalPage) {
                                    isLoadMore = false;
                                } else {
                                    isLoadMore = true;
                                }

                                // Clearing before adding makes a refresh replace the rows rather
                                // than stack a second copy of page 1 under the old ones.
                                list.clear();
                                list.addAll(response.getData().getList());
                                adapter.notifyDataSetChanged();
                            }
                        }
                    });
        }
    }

    private void loadMore() {
        if (isEmpty("userId")) {
            startActivity(LoginActivity.class);
        } else {
            // The next page is requested, and page moves on to it only once its rows arrive, so a
            // failed request is asked for again on the next pull.
            RetrofitFactory.getInstance().API()
                    .getMyIssueList("userrelease", getString("userId"), page + 1)
                    .compose(ProcessingLoadUtils.applyLoadingInActivity(ResendActivity.this))
                    .compose(Scheduler.switcher())
                    .compose(bindToLifecycle())
                    .subscribe(new ObserverService<ReportDetailsBean>(this) {
                        @Override
                        public void onSuccess(BaseResponse<ReportDetailsBean> response) {
                            if (response.getData() != null && response.getData().getList() != null) {
                                // Trace with totalPage 3: after page 1 is shown, the pull asks for
                                // 2, page becomes 2 and isLoadMore stays true. The next pull asks
                                // for 3, page becomes 3 and isLoadMore turns false, so any further
                                // pull only shows the toast.
                                page += 1;
                                totalPage = response.getData().getTotalPage();

                                if (page >= totalPage) {
                                    isLoadMore = false;
                                } else {
                                    isLoadMore = true;
                                }

                                // New rows are appended after the existing ones, without clearing.
                                list.addAll(response.getData().getList());
                                adapter.notifyDataSetChanged();
                            }
                        }
                    });
        }
    }

    private void del(String id) {
        if (isEmpty("userId")) {
            startActivity(LoginActivity.class);
        } else {
            // Deletes by the row's id under the stored userId.
            RetrofitFactory.getInstance().API()
                    .deleteIssue("deleteIssue", getString("userId"), id)
                    .compose(ProcessingLoadUtils.applyLoadingInActivity(ResendActivity.this))
                    .compose(Scheduler.switcher())
                    .compose(bindToLifecycle())
                    .subscribe(new ObserverService<SuccessBean>(this) {
                        @Override
                        public void onSuccess(BaseResponse<SuccessBean> response) {
                            // The list reloads from page 1 after a delete, so any later pages
                            // loaded before are dropped until the user pulls for more again.
                            ToastUtils.ToastSuccess(response.getMsg());

                            initData();
                        }
                    });
        }
    }

    private void resend(String id, String db) {
        if (isEmpty("userId")) {
            startActivity(LoginActivity.class);
        } else {
            // Sends the row's db value along with its id.
            RetrofitFactory.getInstance().API()
                    .againSend("againSend", getString("userId"), id, db)
                    .compose(ProcessingLoadUtils.applyLoadingInActivity(ResendActivity.this))
                    .compose(Scheduler.switcher())
                    .compose(bindToLifecycle())
                    .subscribe(new ObserverService<String>(this) {
                        @Override
                        public void onSuccess(BaseResponse<String> response) {
                            // Only the server message is shown; the list is not reloaded after a
                            // resend.
                            ToastUtils.ToastSuccess(response.getMsg());
                        }
                    });
        }
    }

    /**
     * Bound through ResendActivity_ViewBinding, which calls this without the tapped view.
     */
    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }

}
