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

/**
 * 我的举报
 */
public class MyReportActivity extends BaseActivity {
  @BindView(R.id.title) TextView title;
  @BindView(R.id.recycler) RecyclerView recycler;
  @BindView(R.id.refresh) SmartRefreshLayout refresh;
  private List<ReportDetailsBean.ListBean> list;
  private BaseRecyclerAdapter<ReportDetailsBean.ListBean> adapter;
  private int page = 1;
  /**
   * totalPage is an int here, starting at 1, unlike the string used on the invitation screen.
   */
  private int totalPage = 1;
  private boolean isLoadMore = false;

  @Override protected int getLayoutId() {
    return R.layout.activity_my_report;
  }

  @Override protected void init(Bundle savedInstanceState) {
    // The adapter must exist before initData, because the response callback fills the list and
    // notifies it.
    initAdapter();
    initData();
  }

  @Override protected void onEvent() {
    title.setText("我的举报");
    refresh.setOnRefreshListener(new OnRefreshListener() {
      @Override public void onRefresh(RefreshLayout refreshLayout) {
        initData();
        refresh.finishRefresh();
      }
    });
    refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
      @Override public void onLoadMore(RefreshLayout refreshLayout) {
        // isLoadMore is false until a response reports more pages. Until then, pulling up only
        // shows the end-of-list toast.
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

  /**
   * 初始化适配器
   */
  private void initAdapter() {
    list = new ArrayList<>();
    adapter = new BaseRecyclerAdapter<>(this, list, R.layout.adapter_my_report,
        new BaseRecyclerAdapter.OnBindViewListener<ReportDetailsBean.ListBean>() {
          @Override public void bindView(BaseRecyclerAdapter.ViewHolder holder, int dataPosition,
              ReportDetailsBean.ListBean entity) {
            LinearLayout item = holder.getView(R.id.item);
            TextView name = holder.getView(R.id.name);
            TextView time = holder.getView(R.id.time);
            TextView type = holder.getView(R.id.type);
            name.setText(entity.getName());
            time.setText(entity.getAddtime());
            type.setText(entity.getType());
            item.setOnClickListener(new View.OnClickListener() {
              @Override public void onClick(View v) {
                // getTy picks the detail screen. "1" and "2" both open DetailsActivity and differ
                // only in "from". "3" opens ServiceDetailsActivity and "4" opens
                // TradingDetailsActivity. Any other value does nothing.
                switch (entity.getTy()) {
                  case "1":
                    // The report row is copied into a CommonBean.ListBean sent under key "entity".
                    // Only the fields set below are carried over, including jubao_content.
                    CommonBean.ListBean bean1 = new CommonBean.ListBean();
                    bean1.setId(entity.getId());
                    bean1.setMan_mobile(entity.getMan_mobile());
                    bean1.setTime(entity.getTime());
                    bean1.setName(entity.getName());
                    bean1.setLicence(entity.getLicence());
                    bean1.setYear(entity.getYear());
                    bean1.setArea(entity.getArea());
                    bean1.setContent(entity.getContent());
                    bean1.setJubao_content(entity.getJubao_content());
                    Bundle bundle1 = new Bundle();
                    // "job" here versus "recruit" in case "2" is the only difference between the
                    // two bundles.
                    bundle1.putString("from", "job");
                    bundle1.putSerializable("entity", bean1);
                    startActivity(DetailsActivity.class, bundle1);
                    break;
                  case "2":
                    CommonBean.ListBean bean ;
                    bean = new CommonBean.ListBean();
                    bean.setId(entity.getId());
                    bean.setMan_mobile(entity.getMan_mobile());
                    bean.setTime(entity.getTime());
                    bean.setName(entity.getName());
                    bean.setLicence(entity.getLicence());
                    bean.setYear(entity.getYear());
                    bean.setArea(entity.getArea());
                    bean.setContent(entity.getContent());
                    bean.setJubao_content(entity.getJubao_content());
                    Bundle bundle = new Bundle();
                    bundle.putString("from", "recruit");
                    bundle.putSerializable("entity", bean);
                    startActivity(DetailsActivity.class, bundle);
                    break;
                  case "3": //服务
                    // Service rows carry company, and no licence or year, unlike cases "1" and "2".
                    CommonBean.ListBean bean2 = new CommonBean.ListBean();
                    bean2.setId(entity.getId());
                    bean2.setMan_mobile(entity.getMan_mobile());
                    bean2.setTime(entity.getTime());
                    bean2.setName(entity.getName());
                    bean2.setCompany(entity.getCompany());
                    bean2.setArea(entity.getArea());
                    bean2.setContent(entity.getContent());
                    bean2.setJubao_content(entity.getJubao_content());
                    Bundle bundle2 = new Bundle();
                    bundle2.putSerializable("entity", bean2);
                    startActivity(ServiceDetailsActivity.class, bundle2);
                    break;
                  case "4": //交易
                    // Trading rows use TradingBean.ListBean, carrying images, price and vehicle
                    // fields along with content and jubao_content.
                    TradingBean.ListBean bean3 = new TradingBean.ListBean();
                    bean3.setId(entity.getId());
                    bean3.setMan_mobile(entity.getMan_mobile());
                    bean3.setImg(entity.getImg());
                    bean3.setImgs(entity.getImgs());
                    bean3.setTitle(entity.getTitle());
                    bean3.setMoney(entity.getMoney());
                    bean3.setTime(entity.getTime());
                    bean3.setArea(entity.getArea());
                    bean3.setIsDB(entity.getIsDB());
                    bean3.setIsGK(entity.getIsGK());
                    bean3.setIsFQ(entity.getIsFQ());
                    bean3.setMileage(entity.getMileage());
                    bean3.setStandard(entity.getStandard());
                    bean3.setRegister(entity.getRegister());
                    bean3.setSoup(entity.getSoup());
                    bean3.setWeight(entity.getWeight());
                    bean3.setTrailer(entity.getTrailer());
                    bean3.setContent(entity.getContent());
                    bean3.setJubao_content(entity.getJubao_content());
                    Bundle bundle3 = new Bundle();
                    bundle3.putSerializable("entity", bean3);
                    startActivity(TradingDetailsActivity.class, bundle3);
                    break;
                }
              }
            });
          }
        });
    RecyclerViewHelper helper = new RecyclerViewHelper(MyReportActivity.this, recycler);
    helper.setListViewForVertical(adapter);
    // Set after the adapter is built so the helper attaches the finished adapter to the recycler.
    helper.setSpaceList(0, 0, 1, 1);
  }

  /**
   * 初始化数据
   */
  private void initData() {
    if (isEmpty("userId")) {
      // Unlike the invitation screen, this screen stays open after redirecting to login.
      startActivity(LoginActivity.class);
    } else {
      page = 1;
      RetrofitFactory.getInstance()
          .API()
          .userreport("userreport", getString("userId"), page)
          .compose(ProcessingLoadUtils.applyLoadingInActivity(this))
          .compose(Scheduler.switcher())
          .compose(bindToLifecycle())
          .subscribe(new ObserverService<ReportDetailsBean>(this) {
            @Override public void onSuccess(BaseResponse<ReportDetailsBean> response) {
              if (response.getData() != null && response.getData().getList() != null) {
                totalPage = response.getData().getTotalPage();
                // Example: at page 1, totalPage 1 stops loading more, while totalPage 4 allows it.
                if (page >= totalPage) {
                  isLoadMore = false;
                } else {
                  isLoadMore = true;
                }
                // The list is refilled in place, keeping the instance handed to the adapter.
                list.clear();
                list.addAll(response.getData().getList());
                adapter.notifyDataSetChanged();
              }
            }
          });
    }
  }

  /**
   * 加载更多
   */
  private void loadMore() {
    if (isEmpty("userId")) {
      startActivity(LoginActivity.class);
    } else {
      // The next page is requested, and page moves on to it only once its rows arrive, so a
      // failed request is asked for again on the next pull.
      RetrofitFactory.getInstance()
          .API()
          .userreport("userreport", getString("userId"), page + 1)
          .compose(ProcessingLoadUtils.applyLoadingInActivity(this))
          .compose(Scheduler.switcher())
          .compose(bindToLifecycle())
          .subscribe(new ObserverService<ReportDetailsBean>(this) {
            @Override public void onSuccess(BaseResponse<ReportDetailsBean> response) {
              if (response.getData() != null && response.getData().getList() != null) {
                page++;
                totalPage = response.getData().getTotalPage();
                // Uses >= so reaching or passing the last page stops further loads. For example,
                // page 2 with totalPage 2 stops.
                if (page >= totalPage) {
                  isLoadMore = false;
                } else {
                  isLoadMore = true;
                }
                // Appended after the existing rows, not cleared.
                list.addAll(response.getData().getList());
                adapter.notifyDataSetChanged();
              }
            }
          });
    }
  }

  @OnClick(R.id.back) public void onViewClicked() {
    finish();
  }
}
