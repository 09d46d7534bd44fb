/*
 * Shows the signed-in user's transaction records, page by page, for one of three tabs whose type
 * is "0", "1" or "2". initData fetches page 1 for the current type and replaces the rows, while
 * loadMore fetches the next page and appends it. Both set totalPage and isLoadMore from the reply,
 * and the load-more gesture sends a request only when isLoadMore is true. Tab clicks change the
 * type and the underline, then reload from page 1. The adapter renders each row from its own type
 * and status.
 */
package lande.com.hxsjw.view.center;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import lande.com.hxsjw.R;
import lande.com.hxsjw.base.BaseActivity;
import lande.com.hxsjw.bean.RecordBean;
import lande.com.hxsjw.net.BaseResponse;
import lande.com.hxsjw.net.retrofit.ObserverService;
import lande.com.hxsjw.net.retrofit.ProcessingLoadUtils;
import lande.com.hxsjw.net.retrofit.RetrofitFactory;
import lande.com.hxsjw.net.retrofit.Scheduler;
import lande.com.hxsjw.utils.ToastUtils;
import lande.com.hxsjw.view.center.login.LoginActivity;
import lande.com.hxsjw.widget.recycler.BaseRecyclerAdapter;
import lande.com.hxsjw.widget.recycler.RecyclerViewHelper;

public class RecordActivity extends BaseActivity {

  @BindView(R.id.title)
  TextView title;
  @BindView(R.id.recycler)
  RecyclerView recycler;
  @BindView(R.id.refresh)
  SmartRefreshLayout refresh;
  @BindView(R.id.recharge_line)
  ImageView rechargeLine;
  @BindView(R.id.withdraw_line)
  ImageView withdrawLine;
  @BindView(R.id.invitation_line)
  ImageView invitationLine;

  /**
   * Backing list shared with adapter; replies change it in place and then call
   * notifyDataSetChanged, so it must not be reassigned after initAdapter.
   */
  private List<RecordBean.ListBean> list;
  private BaseRecyclerAdapter<RecordBean.ListBean> adapter;
  /**
   * Current tab, sent as the record type: "0" for recharge, "1" for withdraw and "2" for
   * invitation, as set by the tab clicks.
   */
  private String type = "0";
  /**
   * Last page shown. initData resets it to 1 and loadMore advances it when a page arrives.
   */
  private int page = 1;
  /**
   * Page count taken from the latest reply; starts at 1.
   */
  private int totalPage = 1;
  /**
   * True only when the latest reply showed pages beyond page; for example, page 1 of totalPage 3
   * sets it true.
   */
  private boolean isLoadMore = false;

  @Override
  protected int getLayoutId() {

    return R.layout.activity_record;
  }

  @Override
  protected void onEvent() {
    title.setText(R.string.record);
    // finishRefresh is called as soon as the request is sent, not when its reply arrives.
    refresh.setOnRefreshListener(refreshLayout -> {
      initData(type);
      refresh.finishRefresh();
    });
    refresh.setOnLoadMoreListener(refreshLayout -> {
      // isLoadMore false means the last reply already reached totalPage, so only a toast is shown
      // and nothing is requested.
      if (isLoadMore) {
        loadMore(type);
        refresh.finishLoadMore();
      } else {
        ToastUtils.ToastShort("已经到底了");
        refresh.finishLoadMore();
      }
    });
  }

  @Override
  protected void init(Bundle savedInstanceState) {
    // The adapter must exist before initData, because the reply fills list and notifies adapter.
    initAdapter();
    initData(type);
  }

  @OnClick({ R.id.back, R.id.withdraw, R.id.recharge, R.id.invitation }) public void onViewClicked(
      View view) {
    switch (view.getId()) {
      case R.id.back:
        finish();
        break;
      case R.id.recharge:
        // Each tab shows only its own underline, stores its type and reloads from page 1; the
        // previous tab's rows are replaced once the reply arrives.
        rechargeLine.setVisibility(View.VISIBLE);
        withdrawLine.setVisibility(View.GONE);
        invitationLine.setVisibility(View.GONE);
        type = "0";
        initData(type);
        break;
      case R.id.withdraw:
        rechargeLine.setVisibility(View.GONE);
        withdrawLine.setVisibility(View.VISIBLE);
        invitationLine.setVisibility(View.GONE);
        type = "1";
        initData(type);
        break;
      case R.id.invitation:
        rechargeLine.setVisibility(View.GONE);
        withdrawLine.setVisibility(View.GONE);
        invitationLine.setVisibility(View.VISIBLE);
        type = "2";
        initData(type);
        break;
    }
  }

  private void initAdapter() {
    list = new ArrayList<>();
    // The adapter holds this same list instance, so the clear and addAll calls in later replies
    // are what it displays.
    adapter = new BaseRecyclerAdapter<>(this, list, R.layout.adapter_record,
        new BaseRecyclerAdapter.OnBindViewListener<RecordBean.ListBean>() {
          @SuppressLint("SetTextI18n")
          @Override public void bindView(BaseRecyclerAdapter.ViewHolder holder, int position,
              RecordBean.ListBean item) {

            TextView type = holder.getView(R.id.type);
            TextView state = holder.getView(R.id.state);
            TextView money = holder.getView(R.id.money);
            TextView time = holder.getView(R.id.time);
            time.setText(item.getTime());

            // Row layout depends on the record type: recharge rows hide the state and show the
            // kind from getType1, withdraw rows show a status, and invitation rows show a plus
            // amount.
            switch (item.getType()) {
              case "0":
                state.setVisibility(View.GONE);
                type.setText(item.getType1() + "充值");
                money.setText("-" + item.getMoney());
                break;
              case "1":
                type.setText("提现");
                money.setText("-" + item.getMoney());
                state.setVisibility(View.VISIBLE);

                // Status "0" means under review, "1" means success and "2" means failure with the
                // reason appended; for example, reason X gives 提现失败(X).
                switch (item.getStatus()) {
                  case "0":
                    state.setText("审核中");
                    break;
                  case "1":
                    state.setText("提现成功");
                    break;
                  case "2":
                    state.setText("提现失败(" + item.getReason() + ")");
                    break;
                }

                break;
              case "2":
                state.setVisibility(View.GONE);
                type.setText("邀请");
                money.setText("+" + item.getMoney());
                break;
            }
          }
        });
    RecyclerViewHelper helper = new RecyclerViewHelper(this, recycler);
    helper.setListViewForVertical(adapter);
    helper.setSpaceList(0, 0, 1, 1);
  }

  private void initData(String s) {
    // Without a userId the login screen opens and this screen closes.
    if (isEmpty("userId")) {
      startActivity(LoginActivity.class);
      finish();
    } else {
      // page is reset before the request, so a new tab or a refresh starts over at 1 and the next
      // loadMore asks for page 2.
      page = 1;
      RetrofitFactory.getInstance()
          .API()
          .getMyDealList("getMyDealList", getString("userId"), s, page)
          .compose(ProcessingLoadUtils.applyLoadingInActivity(this))
          .compose(Scheduler.switcher())
          .compose(bindToLifecycle())
          .subscribe(new ObserverService<RecordBean>(this) {
            @Override public void onSuccess(BaseResponse<RecordBean> response) {

              // A reply without data or list leaves the previous rows, totalPage and isLoadMore
              // unchanged.
              if (response.getData() != null && response.getData().getList() != null) {

                totalPage = response.getData().getTotalPage();

                // For example, totalPage 1 on page 1 turns load more off, while totalPage 4 turns
                // it on.
                if (page >= totalPage) {
                  isLoadMore = false;
                } else {
                  isLoadMore = true;
                }

                // Rows are replaced, not appended, since this reply is page 1.
                list.clear();
                list.addAll(response.getData().getList());
                adapter.notifyDataSetChanged();
              }
            }
          });
    }
  }

  private void loadMore(String s) {
    if (isEmpty("userId")) {
      // Unlike initData, this branch opens login without closing the screen.
      startActivity(LoginActivity.class);
    } else {
      // The next page is requested, and page moves on to it only once its rows arrive, so a
      // failed request is asked for again. For example, page 2 with totalPage 2 sets isLoadMore
      // to false.
      RetrofitFactory.getInstance()
          .API()
          .getMyDealList("getMyDealList", getString("userId"), s, page + 1)
          .compose(ProcessingLoadUtils.applyLoadingInActivity(this))
          .compose(Scheduler.switcher())
          .compose(bindToLifecycle())
          .subscribe(new ObserverService<RecordBean>(this) {
            @Override public void onSuccess(BaseResponse<RecordBean> response) {

              if (response.getData() != null && response.getData().getList() != null) {
                page = page + 1;
                totalPage = response.getData().getTotalPage();

                if (page >= totalPage) {
                  isLoadMore = false;
                } else {
                  isLoadMore = true;
                }
                // Appended after the existing rows, so earlier pages stay on screen.
                list.addAll(response.getData().getList());
                adapter.notifyDataSetChanged();
              }
            }
          });
    }
  }
}
