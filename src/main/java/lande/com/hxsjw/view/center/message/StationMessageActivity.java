/*
 * Shows the user's station messages as a paged, pull-to-refresh list and opens a tapped message in
 * WebActivity. On every onResume it builds a new adapter over an empty list and reloads page 1
 * through initData. A pull-up calls loadMore only while isLoadMore is true; otherwise it shows a
 * short end-of-list toast. initData and loadMore share page, totalPage, isLoadMore, list and
 * adapter: initData resets page and replaces the rows, and loadMore appends the next page. Both
 * touch state only in onSuccess, and only when data and its list are non-null.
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
import lande.com.hxsjw.bean.StationMessageBean;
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

public class StationMessageActivity extends BaseActivity {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    private BaseRecyclerAdapter<StationMessageBean.ListBean> adapter;
    private List<StationMessageBean.ListBean> list;
    /**
     * 1-based number of the page last loaded; initData sets it back to 1, and loadMore raises it
     * only after a successful response.
     */
    private int page = 1;
    /**
     * Page count reported by the server; it is overwritten by each successful response before
     * being compared with page.
     */
    private int totalPage = 1;
    /**
     * Starts false, so pulling up before the first response makes no request.
     */
    private boolean isLoadMore = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_station_message;
    }

    @Override
    protected void init(Bundle savedInstanceState) {

    }

    /**
     * Each resume, including a return from WebActivity, replaces the adapter and list and fetches
     * page 1 again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initAdapter();
        initData();
    }

    @Override
    protected void onEvent() {
        title.setText("站内消息");
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The header is closed right after the request starts, not when it finishes;
                // onSuccess fills the rows later.
                StationMessageActivity.this.initData();
                refresh.finishRefresh();
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Without more pages, no request is sent; the footer is closed and a short toast
                // says the end is reached.
                if (StationMessageActivity.this.isLoadMore) {
                    StationMessageActivity.this.loadMore();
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
        // Rows use the same adapter_message layout, showing title, time and a read dot for each
        // bean.
        adapter = new BaseRecyclerAdapter<>(this, list, R.layout.adapter_message, new BaseRecyclerAdapter.OnBindViewListener<StationMessageBean.ListBean>() {
            @Override
            public void bindView(BaseRecyclerAdapter.ViewHolder holder, int position, final StationMessageBean.ListBean entity) {
                TextView content = holder.getView(R.id.content);
                CircleImageView isRead = holder.getView(R.id.is_read);
                TextView time = holder.getView(R.id.time);
                content.setText(entity.getTitle());
                time.setText(entity.getTime());
                LinearLayout item = holder.getView(R.id.item);
                // Visibility is set in both branches because recycled views keep the previous
                // row's state; only an isRead of "1" hides the dot, and null or any other value
                // shows it.
                if ("1".equals(entity.getIsRead())) {
                    isRead.setVisibility(View.INVISIBLE);
                } else {
                    isRead.setVisibility(View.VISIBLE);
                }
                // The final entity lets each row's listener send its own bean's url to WebActivity
                // under "webUrl".
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("title", "站内消息详情");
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
        // page is set to 1 first, so a refresh after earlier load-mores starts over at the first
        // page.
        this.page = 1;
        RetrofitFactory.getInstance()
                .API()
                .getInstlist("getInstlist", getString("userId"), page)
                .compose(ProcessingLoadUtils.applyLoadingInActivity(this))
                .compose(Scheduler.switcher())
                .compose(bindToLifecycle())
                .subscribe(new ObserverService<StationMessageBean>(this) {
                    @Override
                    public void onSuccess(BaseResponse<StationMessageBean> value) {
                        if (value.getData() != null && value.getData().getList() != null) {
                            StationMessageActivity.this.totalPage = value.getData().getTotalPage();
                            // Worked example: a response with totalPage 4 and page 1 enables
                            // loading more; totalPage 1 disables it.
                            if (StationMessageActivity.this.page >= StationMessageActivity.this.totalPage) {
                                isLoadMore = false;
                            } else {
                                isLoadMore = true;
                            }
                            // Clearing before addAll makes a refresh replace the rows instead of
                            // appending to them.
                            StationMessageActivity.this.list.clear();
                            StationMessageActivity.this.list.addAll(value.getData().getList());
                            StationMessageActivity.this.adapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * The next page is requested, and page moves on to it only once its rows arrive, so a failed
     * request is asked for again on the next pull.
     */
    private void loadMore() {
        // Asks for page + 1, one past the last page loaded.
        RetrofitFactory.getInstance()
                .API()
                .getInstlist("getInstlist", getString("userId"), page + 1)
                .compose(ProcessingLoadUtils.applyLoadingInActivity(this))
                .compose(Scheduler.switcher())
                .compose(bindToLifecycle())
                .subscribe(new ObserverService<StationMessageBean>(this) {
                    @Override
                    public void onSuccess(BaseResponse<StationMessageBean> value) {
                        if (value.getData() != null && value.getData().getList() != null) {
                            // Worked example: page 3 becomes 4, and with totalPage 4 isLoadMore
                            // turns false, so the next pull-up only shows the toast.
                            StationMessageActivity.this.page++;
                            StationMessageActivity.this.totalPage = value.getData().getTotalPage();
                            if (StationMessageActivity.this.page >= StationMessageActivity.this.totalPage) {
                                isLoadMore = false;
                            } else {
                                isLoadMore = true;
                            }
                            // Appending to the list the adapter already holds lets
                            // notifyDataSetChanged show the new rows below the old ones.
                            StationMessageActivity.this.list.addAll(value.getData().getList());
                            StationMessageActivity.this.adapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * Tapping the back view closes this screen.
     */
    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }
}
