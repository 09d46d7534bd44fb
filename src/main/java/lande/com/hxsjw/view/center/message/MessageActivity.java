/*
 * Shows the user's notice list as a paged, pull-to-refresh list and opens a tapped notice in
 * WebActivity. Each onResume builds a new adapter over an empty list, then initData loads page 1.
 * The refresh layout's load-more callback calls loadMore only while isLoadMore is true. initData
 * and loadMore share page, totalPage, isLoadMore, list and adapter: initData replaces the rows,
 * and loadMore appends the next page. Both change state only in onSuccess, and only when the
 * response's data and its list are non-null.
 */
package lande.com.hxsjw.view.center.message;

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
import lande.com.hxsjw.bean.MessageBean;
import lande.com.hxsjw.net.BaseResponse;
import lande.com.hxsjw.net.retrofit.ObserverService;
import lande.com.hxsjw.net.retrofit.ProcessingLoadUtils;
import lande.com.hxsjw.net.retrofit.RetrofitFactory;
import lande.com.hxsjw.net.retrofit.Scheduler;
import lande.com.hxsjw.utils.ToastUtils;
import lande.com.hxsjw.view.WebActivity;
import lande.com.hxsjw.widget.CircleImageView;
import lande.com.hxsjw.widget.recycler.BaseRecyclerAdapter;
import lande.com.hxsjw.widget.recycler.RecyclerViewHelper;

public class MessageActivity extends BaseActivity {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    private BaseRecyclerAdapter<MessageBean.ListBean> adapter;
    private List<MessageBean.ListBean> list;
    /**
     * 1-based page last loaded. initData sets it back to 1 and loadMore raises it by one.
     */
    private int page;
    /**
     * Page count from the last successful response, compared with page to set isLoadMore.
     */
    private int totalPage;
    /**
     * True only while the last response reported more pages than the one now loaded; it starts
     * false, so a pull-up before any response only shows the end-of-list toast.
     */
    private boolean isLoadMore = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message;
    }

    @Override
    protected void init(Bundle savedInstanceState) {

    }

    /**
     * This runs on first show and again on every return, for example back from WebActivity, so the
     * adapter and list are rebuilt and page 1 is fetched each time.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initAdapter();
        initData();
    }

    @Override
    protected void onEvent() {
        title.setText("消息中心");
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // finishRefresh runs right after initData starts its asynchronous request, so the
                // header closes before the response; the new rows appear later, when onSuccess
                // runs.
                MessageActivity.this.initData();
                refresh.finishRefresh();
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // When isLoadMore is false, no request is made: the toast tells the user the end
                // is reached and the footer is closed.
                if (isLoadMore) {
                    MessageActivity.this.loadMore();
                    refresh.finishLoadMore();
                } else {
                    ToastUtils.ToastInfo("已经到底了");
                    refresh.finishLoadMore();
                }

            }
        });
    }

    private void initAdapter() {
        list = new ArrayList<>();
        // Each row shows the bean's title in content and its time in time, and opens its url on
        // tap.
        adapter = new BaseRecyclerAdapter<>(this, list, R.layout.adapter_message, new BaseRecyclerAdapter.OnBindViewListener<MessageBean.ListBean>() {
            @Override
            public void bindView(BaseRecyclerAdapter.ViewHolder holder, int position, final MessageBean.ListBean entity) {
                TextView content = holder.getView(R.id.content);
                CircleImageView isRead = holder.getView(R.id.is_read);
                TextView time = holder.getView(R.id.time);
                content.setText(entity.getTitle());
                time.setText(entity.getTime());
                LinearLayout item = holder.getView(R.id.item);
                // Both branches set visibility because a recycled row view keeps what the previous
                // row set; the dot is hidden only for "1", and any other value, null included,
                // shows it.
                if ("1".equals(entity.getIsRead())) {
                    isRead.setVisibility(View.INVISIBLE);
                } else {
                    isRead.setVisibility(View.VISIBLE);
                }
                // entity is final, so each listener captures its own row's bean and passes that
                // bean's url as "webUrl".
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("title", "消息详情");
                        bundle.putString("webUrl", entity.getUrl());
                        startActivity(WebActivity.class, bundle);
                    }
                });
            }
        });
        // The adapter is attached to the bound RecyclerView as a vertical list.
        RecyclerViewHelper viewHelper = new RecyclerViewHelper(this, recycler);
        viewHelper.setListViewForVertical(adapter);
        viewHelper.setSpaceList(0, 0, 1, 1);

    }

    private void initData() {
        // page is reset before the request so that both the request and the later check use page
        // 1.
        this.page = 1;
        RetrofitFactory.getInstance()
                .API()
                .getNoticeList("getNoticelist", getString("userId"), page)
                .compose(ProcessingLoadUtils.applyLoadingInActivity(this))
                .compose(Scheduler.switcher())
                .compose(bindToLifecycle())
                .subscribe(new ObserverService<MessageBean>(this) {
                    @Override
                    public void onSuccess(BaseResponse<MessageBean> value) {
                        if (value.getData() != null && value.getData().getList() != null) {
                            MessageActivity.this.totalPage = value.getData().getTotalPage();
                            // Worked example: page 1 with totalPage 3 sets isLoadMore to true;
                            // totalPage 1 or 0 sets it to false.
                            if (MessageActivity.this.page >= MessageActivity.this.totalPage) {
                                isLoadMore = false;
                            } else {
                                isLoadMore = true;
                            }
                            // Clearing before addAll makes a refresh replace the rows instead of
                            // appending to them.
                            MessageActivity.this.list.clear();
                            MessageActivity.this.list.addAll(value.getData().getList());
                            MessageActivity.this.adapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * The next page is requested, and page moves on to it only once its rows arrive, so a failed
     * request is asked for again on the next pull.
     */
    private void loadMore() {
        RetrofitFactory.getInstance()
                .API()
                .getNoticeList("getNoticelist", getString("userId"), page + 1)
                .compose(ProcessingLoadUtils.applyLoadingInActivity(this))
                .compose(Scheduler.switcher())
                .compose(bindToLifecycle())
                .subscribe(new ObserverService<MessageBean>(this) {
                    @Override
                    public void onSuccess(BaseResponse<MessageBean> value) {
                        if (value.getData() != null && value.getData().getList() != null) {
                            // Worked example: after page 1, a successful load makes page 2; with
                            // totalPage 3 more remain, and at page 3 isLoadMore turns false.
                            MessageActivity.this.page++;
                            MessageActivity.this.totalPage = value.getData().getTotalPage();
                            if (MessageActivity.this.page >= MessageActivity.this.totalPage) {
                                isLoadMore = false;
                            } else {
                                isLoadMore = true;
                            }
                            // The rows go into the same list object the adapter holds, so
                            // notifyDataSetChanged is enough to show them.
                            MessageActivity.this.list.addAll(value.getData().getList());
                            MessageActivity.this.adapter.notifyDataSetChanged();
                        }
                    }
                });
    }


    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }
}
