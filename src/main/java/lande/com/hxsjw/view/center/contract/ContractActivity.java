/*
 * Lists the current user's contracts in a pull-to-refresh, paged list and opens either a
 * contract's detail or the template screen. Each time the screen resumes, it asks for the user's
 * data to decide whether the txt action is shown, rebuilds the adapter over a fresh list and
 * reloads page one. initData and loadMore share page, totalPage and isLoadMore. initData resets to
 * the first page and replaces the rows, while loadMore appends the next page. Both recompute
 * whether another page exists, and the load-more listener checks that before asking.
 */
package lande.com.hxsjw.view.center.contract;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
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
import lande.com.hxsjw.bean.AccountBean;
import lande.com.hxsjw.bean.ContractBean;
import lande.com.hxsjw.net.BaseResponse;
import lande.com.hxsjw.net.retrofit.ObserverService;
import lande.com.hxsjw.net.retrofit.ProcessingLoadUtils;
import lande.com.hxsjw.net.retrofit.RetrofitFactory;
import lande.com.hxsjw.net.retrofit.Scheduler;
import lande.com.hxsjw.utils.ToastUtils;
import lande.com.hxsjw.widget.recycler.BaseRecyclerAdapter;
import lande.com.hxsjw.widget.recycler.RecyclerViewHelper;

public class ContractActivity extends BaseActivity {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.txt)
    TextView txt;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;

    /**
     * Both are replaced on every onResume. list is the adapter's backing list, so rows change by
     * editing it and then notifying the adapter.
     */
    private BaseRecyclerAdapter<ContractBean.ListBean> adapter;

    private List<ContractBean.ListBean> list;
    private String webUrl = "";

    /**
     * page is the last page whose rows are shown. isLoadMore is true only while page is below
     * totalPage, as computed from the last successful response.
     */
    private int page = 1;
    private int totalPage = 1;
    private boolean isLoadMore = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contract;
    }

    @Override
    protected void init(Bundle savedInstanceState) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // initAdapter creates the list and adapter that the responses of initData and loadMore
        // fill. Doing all three here rather than in init reloads the user type and page one
        // whenever the screen comes back into view, for example after returning from a contract's
        // detail.
        getUserData(getString("userId"));
        initAdapter();
        initData();
    }

    @Override
    protected void onEvent() {
        title.setText("合同");

        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // initData resets page to 1, and the refresh indicator is closed at once rather
                // than when the response arrives.
                initData();
                refresh.finishRefresh();
            }
        });

        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Both branches close the load-more indicator straight away. When there is no
                // further page, a short toast is shown and no request is made.
                if (isLoadMore){
                    loadMore();
                    refresh.finishLoadMore();
                }else {
                    refresh.finishLoadMore();
                    ToastUtils.ToastShort("已经到底了");
                }
            }
        });

    }

    @OnClick({R.id.back, R.id.txt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.txt:
                startActivity(ContractTemplateActivity.class);
                break;
        }
    }


    private void initAdapter() {
        list = new ArrayList<>();
        // Rows are built from the adapter_contract layout, and bindView fills one row from its
        // entity each time that row is shown.
        adapter = new BaseRecyclerAdapter<>(this, list, R.layout.adapter_contract, new BaseRecyclerAdapter.OnBindViewListener<ContractBean.ListBean>() {
            @Override
            public void bindView(BaseRecyclerAdapter.ViewHolder holder, int position, ContractBean.ListBean entity) {

                LinearLayout item = holder.getView(R.id.item);
                ImageView cash = holder.getView(R.id.cash);
                TextView title = holder.getView(R.id.title);
                TextView time = holder.getView(R.id.time);
                TextView state = holder.getView(R.id.state);
                title.setText(entity.getTitle());
                time.setText(entity.getInitiateDate());
                state.setText(entity.getState());

                // Visibility is set in both branches because a row's views can be reused for
                // another entity. Only a cash value of "1" shows the icon.
                if ("1".equals(entity.getCash())){
                    cash.setVisibility(View.VISIBLE);
                }else{
                    cash.setVisibility(View.GONE);
                }

                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The detail screen reads the contract id from the "Id" key.
                        Bundle bundle = new Bundle();
                        bundle.putString("Id", entity.getId());
                        bundle.putString("state", entity.getState());
                        startActivity(ContractDetailActivity.class,bundle);

                    }
                });
            }
        });

        RecyclerViewHelper helper = new RecyclerViewHelper(this, recycler);
        helper.setListViewForVertical(adapter);
        helper.setSpaceList(0, 0, 1, 1);

    }

    private void initData() {
        // Reset before the request, so both the query and the page check in the response use page
        // 1.
        page = 1;
        RetrofitFactory.getInstance()
                .API()
                .getContractList("getContractList", getString("userId"), page)
                .compose(ProcessingLoadUtils.applyLoadingInActivity(ContractActivity.this))
                .compose(Scheduler.switcher())
                .compose(bindToLifecycle())
                .subscribe(new ObserverService<ContractBean>(this) {
                    @Override
                    public void onSuccess(BaseResponse<ContractBean> response) {
                        if (response.getData() != null && response.getData().getList() != null) {
                            // totalPage arrives as a string, and Integer.parseInt throws on a
                            // non-numeric value. Example: with totalPage "3", page 1 leaves
                            // isLoadMore true, and after two successful loadMore calls page is 3
                            // and isLoadMore turns false. A response with no data or no list
                            // leaves the rows and isLoadMore as they were.
                            totalPage = Integer.parseInt(response.getData().getTotalPage());
                            if (page >= totalPage){
                                isLoadMore = false;
                            }else{
                                isLoadMore = true;
                            }
                            // The first page replaces whatever was listed, so a refresh does not
                            // duplicate rows.
                            list.clear();
                            list.addAll(response.getData().getList());
                            adapter.notifyDataSetChanged();
                        }
                    }
                });

    }


    private void loadMore() {
        // The next page is requested, and page moves on to it only once its rows arrive, so a
        // failed request is asked for again on the next pull.
        RetrofitFactory.getInstance()
                .API()
                .getContractList("getContractList", getString("userId"), page + 1)
                .compose(ProcessingLoadUtils.applyLoadingInActivity(ContractActivity.this))
                .compose(Scheduler.switcher())
                .compose(bindToLifecycle())
                .subscribe(new ObserverService<ContractBean>(this) {
                    @Override
                    public void onSuccess(BaseResponse<ContractBean> response) {
                        if (response.getData() != null && response.getData().getList() != null) {
                            page = page + 1;
                            totalPage = Integer.parseInt(response.getData().getTotalPage());
                            if (page >= totalPage){
                                isLoadMore = false;
                            }else{
                                isLoadMore = true;
                            }
                            // Appends to the rows already shown, unlike initData.
                            list.addAll(response.getData().getList());
                            adapter.notifyDataSetChanged();
                        }
                    }
                });

    }


    private void getUserData(final String userId) {
        RetrofitFactory.getInstance()
                .API()
                .getUserData("getUserData", userId)
                .compose(ProcessingLoadUtils.applyLoadingInActivity(ContractActivity.this))
                .compose(Scheduler.switcher())
                .compose(bindToLifecycle())
                .subscribe(new ObserverService<AccountBean>(activity) {
                    @Override
                    public void onSuccess(BaseResponse<AccountBean> response) {
                        // Only a type of "2" shows txt with its label. Any other type hides it,
                        // and a missing type leaves it as the layout set it.
                        if (response.getData() != null && response.getData().getType() != null) {
                            if ("2".equals(response.getData().getType())) {
                                txt.setVisibility(View.VISIBLE);
                                txt.setText("发起合同");
                            } else {
                                txt.setVisibility(View.GONE);
                            }
                        }
                    }
                });
    }

}
