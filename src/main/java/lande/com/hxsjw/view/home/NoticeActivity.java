/*
 * Shows a paged list of notices from the "gglist" action, with pull to refresh and pull to load
 * more. initData fetches page 1 and replaces the list; loadMore asks for page + 1 and appends.
 * Both set isLoadMore by comparing page with the server's totalPage, and the load-more listener
 * checks that flag before making a request. Tapping a row opens WebActivity on the row's URL with
 * the title "新闻详情".
 */
package lande.com.hxsjw.view.home;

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
import lande.com.hxsjw.bean.NoticeBean;
import lande.com.hxsjw.net.BaseResponse;
import lande.com.hxsjw.net.retrofit.ObserverService;
import lande.com.hxsjw.net.retrofit.ProcessingLoadUtils;
import lande.com.hxsjw.net.retrofit.RetrofitFactory;
import lande.com.hxsjw.net.retrofit.Scheduler;
import lande.com.hxsjw.utils.ToastUtils;
import lande.com.hxsjw.view.WebActivity;
import lande.com.hxsjw.widget.recycler.BaseRecyclerAdapter;
import lande.com.hxsjw.widget.recycler.RecyclerViewHelper;

/**
 * <h2>公告通知</h2>
 * */

public class NoticeActivity extends BaseActivity {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;

    private BaseRecyclerAdapter<NoticeBean.ListBean> adapter;
    private List<NoticeBean.ListBean> list;
    /**
     * Last page whose rows are in list; it starts at 1, is reset by initData and rises only in
     * loadMore.
     */
    private int page = 1;
    /**
     * Page count from the latest response that carried a list.
     */
    private int totalPage;
    /**
     * Stays false until a response shows pages beyond page.
     */
    private boolean isLoadMore = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notice;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // initAdapter runs first so list and adapter exist when initData's response arrives.
        initAdapter();
        initData();
    }

    private void initAdapter() {
        list = new ArrayList<>();
        adapter = new BaseRecyclerAdapter<>(activity, list, R.layout.adapter_announcement, new BaseRecyclerAdapter.OnBindViewListener<NoticeBean.ListBean>() {
            @Override
            public void bindView(BaseRecyclerAdapter.ViewHolder holder, int position, NoticeBean.ListBean entity) {
                LinearLayout item = holder.getView(R.id.item);
                TextView title = holder.getView(R.id.title);
                TextView content = holder.getView(R.id.content);
                TextView date = holder.getView(R.id.date);
                title.setText(entity.getTitle());
                content.setText(entity.getContent());
                date.setText(entity.getTime());
                // Each bind sets a fresh listener on the row, so a recycled row opens the URL of
                // the entry it now shows.
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle bundle = new Bundle();
                        bundle.putString("title", "新闻详情");
                        bundle.putString("webUrl", entity.getUrl());
                        startActivity(WebActivity.class, bundle);
                    }
                });
            }
        });
        RecyclerViewHelper helper = new RecyclerViewHelper(activity, recycler);
        helper.setListViewForVertical(adapter);
        helper.setSpaceList(0, 0, 1, 1);
    }

    private void initData() {
        // Refresh restarts at page 1, so the next loadMore asks for page 2.
        page = 1;
        RetrofitFactory.getInstance().API().getNoticeList("gglist", page)
                .compose(ProcessingLoadUtils.applyLoadingInActivity(this))
                .compose(Scheduler.switcher())
                .compose(bindToLifecycle())
                .subscribe(new ObserverService<NoticeBean>(this) {
                    @Override
                    public void onSuccess(BaseResponse<NoticeBean> response) {
                        // A response with no data or no list leaves list, page, totalPage and
                        // isLoadMore unchanged.
                        if (response.getData() != null) {
                            if (response.getData().getList() != null) {
                                totalPage = response.getData().getTotalPage();
                                // Uses >= as loadMore does, so totalPage 0 for an empty list
                                // also switches loading off.
                                if (page >= totalPage) {
                                    isLoadMore = false;
                                } else {
                                    isLoadMore = true;
                                }
                                // Clearing first replaces all earlier pages instead of appending
                                // to them.
                                list.clear();
                                list.addAll(response.getData().getList());
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                });
    }

    private void loadMore() {
        // The next page is requested, and page moves on to it only once its rows arrive, so a
        // failed request is asked for again on the next pull.
        RetrofitFactory.getInstance().API().getNoticeList("gglist", page + 1)
                .compose(ProcessingLoadUtils.applyLoadingInActivity(this))
                .compose(Scheduler.switcher())
                .compose(bindToLifecycle())
                .subscribe(new ObserverService<NoticeBean>(this) {
                    @Override
                    public void onSuccess(BaseResponse<NoticeBean> response) {
                        if (response.getData() != null) {
                            if (response.getData().getList() != null) {
                                page++;
                                totalPage = response.getData().getTotalPage();
                                // With totalPage 3, initData leaves page 1 and loading on; two
                                // loadMore calls take page to 2 and then 3, where 3 >= 3 turns
                                // loading off.
                                if (page >= totalPage) {
                                    isLoadMore = false;
                                } else {
                                    isLoadMore = true;
                                }
                                // Rows are appended, so the list keeps the order in which the
                                // pages arrive.
                                list.addAll(response.getData().getList());
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                });
    }

    @Override
    protected void onEvent() {
        title.setText("头条新闻");
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // finishRefresh is called right after the request starts, not when its response
                // arrives.
                initData();
                refresh.finishRefresh();
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // When isLoadMore is false no request is made and a toast reports the end of the
                // list.
                if (isLoadMore){
                    loadMore();
                    refresh.finishLoadMore();
                }else {
                    ToastUtils.ToastShort("已经到底了");
                    refresh.finishLoadMore();
                }
            }
        });
    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }

}
