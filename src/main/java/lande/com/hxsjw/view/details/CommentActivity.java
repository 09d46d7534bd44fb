/*
 * Shows the comments for one item and lets the user post a new one. init reads the item's Id and
 * title from the intent extras, builds the list adapter over a shared list, then fetches page 1.
 * Pull-to-refresh repeats that fetch, and pull-up fetches the next page and appends it while page
 * is below totalPage. Sending Base64-encodes the typed text, posts it with the stored userId and
 * type, clears the input and reloads from page 1.
 */
package lande.com.hxsjw.view.details;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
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
import lande.com.hxsjw.bean.CommentBean;
import lande.com.hxsjw.bean.SuccessBean;
import lande.com.hxsjw.net.BaseResponse;
import lande.com.hxsjw.net.retrofit.ObserverService;
import lande.com.hxsjw.net.retrofit.ProcessingLoadUtils;
import lande.com.hxsjw.net.retrofit.RetrofitFactory;
import lande.com.hxsjw.net.retrofit.Scheduler;
import lande.com.hxsjw.utils.ToastUtils;
import lande.com.hxsjw.view.center.login.LoginActivity;
import lande.com.hxsjw.widget.recycler.BaseRecyclerAdapter;
import lande.com.hxsjw.widget.recycler.RecyclerViewHelper;

/**
 * 评论页
 */
public class CommentActivity extends BaseActivity {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.content)
    EditText content;
    @BindView(R.id.nothing)
    TextView nothing;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;

    /**
     * Both initData and loadMore change the same list object that this adapter was built with,
     * then call notifyDataSetChanged.
     */
    private BaseRecyclerAdapter<CommentBean.ListBean> adapter;
    private List<CommentBean.ListBean> list;
    /**
     * Last page held in list, counted from 1; initData resets it and loadMore advances it only
     * when a reply carries rows.
     */
    private int page = 1;
    /**
     * Page count from the latest reply; compared with page to set isLoadMore.
     */
    private int totalPage = 1;
    /**
     * True while page is below totalPage, so another page exists; it is false until the first
     * reply arrives, so a pull-up before then only shows the end toast.
     */
    private boolean isLoadMore = false;
    /**
     * Read from the extras key "Id"; stays null when the activity is opened without extras, and is
     * sent as is with every list and post request.
     */
    private String Id;

    @Override
    protected void onEvent() {
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // finishRefresh runs right after the request is started, not when it returns, so
                // the pull indicator closes before the new rows arrive.
                initData();
                refresh.finishRefresh();
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Whether another page exists was decided by the last reply; both branches call
                // finishLoadMore so the footer does not stay open.
                if (isLoadMore) {//上拉加载
                    loadMore();
                    refresh.finishLoadMore();
                } else {
                    ToastUtils.ToastInfo("已经到底了");
                    refresh.finishLoadMore();
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_comment;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The order matters: initView sets Id before initData sends it, and initAdapter creates
        // list before a reply can write into it.
        initView();
        initAdapter();
        initData();
    }

    @OnClick(R.id.back)
    public void back() {
        finish();
    }

    @OnClick(R.id.send)
    public void send() {
        sendComment();
    }

    /**
     * 读取传入的编号和标题
     */
    private void initView() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            Id = bundle.getString("Id");
            title.setText(bundle.getString("name"));
        }
    }

    /**
     * 初始化适配器
     */
    private void initAdapter() {
        list = new ArrayList<>();
        adapter = new BaseRecyclerAdapter<>(this, list, R.layout.adapter_comment, new BaseRecyclerAdapter.OnBindViewListener<CommentBean.ListBean>() {
            @Override
            public void bindView(BaseRecyclerAdapter.ViewHolder holder, int position, CommentBean.ListBean bean) {
                // Each row shows the bean's name, time and content; this content is the row's own
                // TextView and hides the input field of the same name.
                TextView name = holder.getView(R.id.name);
                TextView time = holder.getView(R.id.time);
                TextView content = holder.getView(R.id.content);
                name.setText(bean.getName());
                time.setText(bean.getTime());
                content.setText(bean.getContent());
            }
        });
        RecyclerViewHelper helper = new RecyclerViewHelper(this, recycler);
        helper.setListViewForVertical(adapter);
        helper.setSpaceList(0, 0, 1, 1);
    }

    /**
     * 获取评论列表
     */
    private void initData() {
        // Reset first so the check below compares totalPage against page 1; for example totalPage
        // 3 gives 1 < 3, so isLoadMore becomes true.
        page = 1;
        RetrofitFactory.getInstance()
                .API()
                .getCommentList("getRevlist", Id, page)
                .compose(ProcessingLoadUtils.applyLoadingInActivity(this))
                .compose(Scheduler.switcher())
                .compose(bindToLifecycle())
                .subscribe(new ObserverService<CommentBean>(this) {
                    @Override
                    public void onSuccess(BaseResponse<CommentBean> bean) {
                        // A reply without data or without a list leaves list, page state and the
                        // empty hint as they were.
                        if (bean.getData() != null && bean.getData().getList() != null) {
                            totalPage = bean.getData().getTotalPage();
                            if (page >= totalPage) {
                                isLoadMore = false;
                            } else {
                                isLoadMore = true;
                            }
                            // Clearing before adding makes a refresh replace the old rows instead
                            // of appending to them; a reply with an empty page shows the nothing
                            // hint.
                            list.clear();
                            list.addAll(bean.getData().getList());
                            if (list.size() > 0) {
                                adapter.notifyDataSetChanged();
                                nothing.setVisibility(View.GONE);
                            } else {
                                adapter.notifyDataSetChanged();
                                nothing.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                });
    }

    /**
     * 加载更多
     */
    private void loadMore() {
        // The next page is requested, and page moves on to it only once its rows arrive, so a
        // failed request is asked for again. For example, page 3 of totalPage 3 clears
        // isLoadMore, so the next pull shows the end toast.
        RetrofitFactory.getInstance()
                .API()
                .getCommentList("getRevlist", Id, page + 1)
                .compose(ProcessingLoadUtils.applyLoadingInActivity(this))
                .compose(Scheduler.switcher())
                .compose(bindToLifecycle())
                .subscribe(new ObserverService<CommentBean>(this) {
                    @Override
                    public void onSuccess(BaseResponse<CommentBean> bean) {
                        if (bean.getData() != null && bean.getData().getList() != null) {
                            page++;
                            totalPage = bean.getData().getTotalPage();
                            if (page >= totalPage) {
                                isLoadMore = false;
                            } else {
                                isLoadMore = true;
                            }
                            // New rows go after those already shown, and the nothing hint keeps
                            // the state initData gave it.
                            list.addAll(bean.getData().getList());
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * 发表评论
     */
    private void sendComment() {
        // Encoding runs before the checks below; getBytes uses the platform default charset (UTF-8
        // on Android), and Base64.DEFAULT adds line breaks to the encoded text.
        String con_encoded = Base64.encodeToString(content.getText().toString().getBytes(), Base64.DEFAULT);
        // If either the userId or the type check reports empty, the login screen is opened and
        // nothing is posted.
        if (isEmpty("userId") || isEmpty("type")) {
            startActivity(LoginActivity.class);
        } else {
            // Only a zero-length input is refused; text made only of spaces passes and is posted.
            if ("".equals(content.getText().toString())) {
                ToastUtils.ToastInfo("请输入评论内容");
            } else {
                RetrofitFactory.getInstance()
                        .API()
                        .sendComment("doRev", getString("userId"), getString("type"), Id, con_encoded)
                        .compose(ProcessingLoadUtils.applyLoadingInActivity(this))
                        .compose(Scheduler.switcher())
                        .compose(bindToLifecycle())
                        .subscribe(new ObserverService<SuccessBean>(this) {
                            @Override
                            public void onSuccess(BaseResponse<SuccessBean> bean) {
                                // After a successful post the input is cleared and the list is
                                // fetched again from page 1, so the new comment can show up.
                                ToastUtils.ToastSuccess(bean.getMsg());
                                content.setText("");
                                initData();
                            }
                        });
            }
        }
    }
}
