/*
 * Lists the signed-in user's reports in pages. Tapping a row converts it into the bean type that a
 * detail screen expects and opens that screen. The row's ty value picks the target: "1" and "2" go
 * to DetailsActivity, "3" to ServiceDetailsActivity and "4" to TradingDetailsActivity. initData
 * loads page 1 and replaces the list, and loadMore fetches the next page and appends. Both share
 * page, totalPage and isLoadMore, which the refresh listeners read. Unlike the invitation list,
 * totalPage arrives as an int and the query always uses the stored userId.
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
  /**
   * The last page shown, counted from 1.
   */
  private int page = 1;
  /**
   * Held as an int, so it is compared directly without parsing.
   */
  private int totalPage = 1;
  /**
   * Starts false, so a load-more pull made before the first response only shows the end-of-list
   * toast.
   */
  private boolean isLoadMore = false;

  @Override protected int getLayoutId() {
    return R.layout.activity_my_report;
  }

  @Override protected void init(Bundle savedInstanceState) {
    // The adapter is created before the first fetch, because the success callback fills its
    // backing list.
    initAdapter();
    initData();
  }

  @Override protected void onEvent() {
    title.setText("我的举报");
    refresh.setOnRefreshListener(new OnRefreshListener() {
      // The refresh animation ends at once, without waiting for the request to finish.
      @Override public void onRefresh(RefreshLayout refreshLayout) {
        initData();
        refresh.finishRefresh();
      }
    });
    refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
      @Override public void onLoadMore(RefreshLayout refreshLayout) {
        // A further page is fetched only while isLoadMore is true; otherwise the user gets the
        // toast saying the bottom has been reached.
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
            // The listener is set again on every bind, so a recycled holder always opens the
            // entity it currently shows.
            item.setOnClickListener(new View.OnClickListener() {
              @Override public void onClick(View v) {
                // Any ty value other than "1" to "4" matches no case, so tapping that row does
                // nothing.
                switch (entity.getTy()) {
                  case "1":
                    // Cases "1" and "2" copy the same fields into a CommonBean.ListBean, including
                    // the report text from getJubao_content.
                    CommonBean.ListBean jobBean = new CommonBean.ListBean();
                    jobBean.setId(entity.getId());
                    jobBean.setMan_mobile(entity.getMan_mobile());
                    jobBean.setTime(entity.getTime());
                    jobBean.setName(entity.getName());
                    jobBean.setLicence(entity.getLicence());
                    jobBean.setYear(entity.getYear());
                    jobBean.setArea(entity.getArea());
                    jobBean.setContent(entity.getContent());
                    jobBean.setJubao_content(entity.getJubao_content());
                    Bundle jobBundle = new Bundle();
                    // Both cases open the same DetailsActivity. The "from" extra, "job" here and
                    // "recruit" below, is the only thing that tells them apart.
                    jobBundle.putString("from", "job");
                    // putSerializable requires the bean to be Serializable. The bean is stored
                    // under the key "entity", which every case in this switch uses.
                    jobBundle.putSerializable("entity", jobBean);
                    startActivity(DetailsActivity.class, jobBundle);
                    break;
                  case "2":
                    CommonBean.ListBean recruitBean = new CommonBean.ListBean();
                    recruitBean.setId(entity.getId());
                    recruitBean.setMan_mobile(entity.getMan_mobile());
                    recruitBean.setTime(entity.getTime());
                    recruitBean.setName(entity.getName());
                    recruitBean.setLicence(entity.getLicence());
                    recruitBean.setYear(entity.getYear());
                    recruitBean.setArea(entity.getArea());
                    recruitBean.setContent(entity.getContent());
                    recruitBean.setJubao_content(entity.getJubao_content());
                    Bundle recruitBundle = new Bundle();
                    recruitBundle.putString("from", "recruit");
                    recruitBundle.putSerializable("entity", recruitBean);
                    startActivity(DetailsActivity.class, recruitBundle);
                    break;
                  case "3": //服务
                    // Service rows carry company, and no licence or year, unlike cases "1" and "2".
                    CommonBean.ListBean serviceBean = new CommonBean.ListBean();
                    serviceBean.setId(entity.getId());
                    serviceBean.setMan_mobile(entity.getMan_mobile());
                    serviceBean.setTime(entity.getTime());
                    serviceBean.setName(entity.getName());
                    serviceBean.setCompany(entity.getCompany());
                    serviceBean.setArea(entity.getArea());
                    serviceBean.setContent(entity.getContent());
                    serviceBean.setJubao_content(entity.getJubao_content());
                    Bundle serviceBundle = new Bundle();
                    // This case puts no "from" extra in the bundle, only "entity".
                    serviceBundle.putSerializable("entity", serviceBean);
                    startActivity(ServiceDetailsActivity.class, serviceBundle);
                    break;
                  case "4": //交易
                    // Trade rows go into a TradingBean.ListBean instead. It keeps the image
                    // fields, money and the other trade-specific fields, plus the report text.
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
                    Bundle tradingBundle = new Bundle();
                    tradingBundle.putSerializable("entity", tradingBean);
                    startActivity(TradingDetailsActivity.class, tradingBundle);
                    break;
                }
              }
            });
          }
        });
    RecyclerViewHelper helper = new RecyclerViewHelper(MyReportActivity.this, recycler);
    helper.setListViewForVertical(adapter);
    // The spacing arguments are passed exactly as in the invitation list, so both lists share the
    // same item spacing.
    helper.setSpaceList(0, 0, 1, 1);
  }

  /**
   * 初始化数据
   */
  private void initData() {
    if (isEmpty("userId")) {
      // When no userId is stored, the login screen opens and this screen stays open.
      startActivity(LoginActivity.class);
    } else {
      // page is reset before the request so that the callback compares totalPage against page 1.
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
                // For example, with totalPage 3, 1 >= 3 is false, so isLoadMore becomes true; with
                // totalPage 1, it becomes false. A response with null data or a null list changes
                // nothing.
                if (page >= totalPage) {
                  isLoadMore = false;
                } else {
                  isLoadMore = true;
                }
                // Clearing first makes a refresh replace the rows instead of duplicating them.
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
                // page has already moved on here. For example, after loading page 2 with totalPage
                // 2, 2 >= 2 ends paging.
                if (page >= totalPage) {
                  isLoadMore = false;
                } else {
                  isLoadMore = true;
                }
                // Appending keeps the rows already shown above the new page.
                list.addAll(response.getData().getList());
                adapter.notifyDataSetChanged();
              }
            }
          });
    }
  }

  /**
   * The only handler bound on this screen; it closes the screen from the back button.
   */
  @OnClick(R.id.back) public void onViewClicked() {
    finish();
  }
}
