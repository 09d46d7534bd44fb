/*
 * Shows a paged list of the users invited by a superior id. That id is the stored userId by
 * default, or the superiorId passed in extras, which lets a row with its own invitees open a
 * nested copy of this screen. initData loads page 1 and replaces the list, and loadMore fetches
 * the next page and appends to it. Both write the shared fields page, totalPage and isLoadMore,
 * which the pull-to-refresh and load-more listeners read. The adapter is built before the first
 * fetch because every response writes into its backing list.
 */
package lande.com.hxsjw.view.center;

import android.annotation.SuppressLint;
import android.content.Intent;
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
import lande.com.hxsjw.bean.MyInvitationBean;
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
 * 我的邀请
 */
public class MyInvitationActivity extends BaseActivity {
  @BindView(R.id.title) TextView title;
  @BindView(R.id.recycler) RecyclerView recycler;
  @BindView(R.id.refresh) SmartRefreshLayout refresh;
  /**
   * The last page shown, counted from 1.
   */
  private int page = 1;
  /**
   * Kept as text from the server and read with Integer.parseInt on each response, so it has to
   * hold a whole number.
   */
  private String totalPage = "";
  /**
   * Starts false, so a load-more pull made before the first response only shows the end-of-list
   * toast.
   */
  private boolean isLoadMore = false;
  private List<MyInvitationBean.ListBean> list;
  private BaseRecyclerAdapter<MyInvitationBean.ListBean> adapter;
  private Intent intent;
  private String superiorId = "";

  @Override protected int getLayoutId() {
    return R.layout.activity_my_invitation;
  }

  @Override protected void init(Bundle savedInstanceState) {
    intent = getIntent();
    Bundle bundle = intent.getExtras();
    if (bundle != null) {
      // An empty superiorId extra falls back to the user's own id, the same as when no extras are
      // passed.
      if ("".equals(bundle.getString("superiorId"))) {
        superiorId = getString("userId");
      } else {
        superiorId = bundle.getString("superiorId");
      }
    } else {
      superiorId = getString("userId");
    }
    // The adapter has to exist before initData, because the success callback adds rows to list and
    // notifies adapter.
    initAdapter();
    initData();
  }

  @Override protected void onEvent() {
    title.setText(R.string.invitation);
    refresh.setOnRefreshListener(new OnRefreshListener() {
      // The refresh animation is ended right away, without waiting for the request to finish.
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
    adapter = new BaseRecyclerAdapter<>(this, list, R.layout.adapter_invitation,
        new BaseRecyclerAdapter.OnBindViewListener<MyInvitationBean.ListBean>() {
          @SuppressLint("SetTextI18n") @Override public void bindView(BaseRecyclerAdapter.ViewHolder holder, int dataPosition,
              MyInvitationBean.ListBean entity) {
            LinearLayout item = holder.getView(R.id.item);
            TextView name = holder.getView(R.id.name);
            TextView mobile = holder.getView(R.id.mobile);
            // A lower value of "1" marks a user who has invitees of their own. That name gets a
            // "[+]" prefix, so "A" shows as "[+]A", and only those rows respond to a tap.
            if ("1".equals(entity.getLower())) {
              name.setText("[+]" + entity.getName());
            } else {
              name.setText(entity.getName());
            }
            mobile.setText(entity.getMobile());
            // The listener is set again on every bind, so a recycled holder always acts on the
            // entity it currently shows.
            item.setOnClickListener(new View.OnClickListener() {
              @Override public void onClick(View v) {
                if ("1".equals(entity.getLower())) {
                  Bundle bundle = new Bundle();
                  // The tapped row's nameId becomes the superiorId of the new screen, which then
                  // lists that user's invitees.
                  bundle.putString("superiorId", entity.getNameId());
                  startActivity(MyInvitationActivity.class, bundle);
                }
              }
            });
          }
        });
    RecyclerViewHelper helper = new RecyclerViewHelper(MyInvitationActivity.this, recycler);
    helper.setListViewForVertical(adapter);
    helper.setSpaceList(0, 0, 1, 1);
  }

  /**
   * 初始化数据
   */
  private void initData() {
    // When no userId is stored, this screen is also closed, unlike loadMore, which only opens the
    // login screen.
    if (isEmpty("userId")) {
      startActivity(LoginActivity.class);
      finish();
    } else {
      // page is reset before the request so that the callback compares totalPage against page 1.
      page = 1;
      RetrofitFactory.getInstance()
          .API()
          .getMyInviteList("getMyInviteList", superiorId, page)
          .compose(ProcessingLoadUtils.applyLoadingInActivity(this))
          .compose(Scheduler.switcher())
          .compose(bindToLifecycle())
          .subscribe(new ObserverService<MyInvitationBean>(this) {
            @Override public void onSuccess(BaseResponse<MyInvitationBean> response) {
              if (response.getData() != null && response.getData().getList() != null) {
                totalPage = response.getData().getTotalPage();
                // For example, with totalPage "3", 1 >= 3 is false, so isLoadMore becomes true;
                // with "1", it becomes false. A response with null data or a null list leaves the
                // list and both flags as they were.
                if (page >= Integer.parseInt(totalPage)) {
                  isLoadMore = false;
                } else {
                  isLoadMore = true;
                }
                // Clearing first makes a refresh replace the shown rows instead of adding them a
                // second time.
                list.clear();
                list.addAll(response.getData().getList());
                adapter.notifyDataSetChanged();
              }
            }
          });
    }
  }

  /**
   * 加载更多数据
   */
  private void loadMore() {
    if (isEmpty("userId")) {
      startActivity(LoginActivity.class);
    } else {
      // The next page is requested, and page moves on to it only once its rows arrive, so a
      // failed request is asked for again on the next pull.
      RetrofitFactory.getInstance()
          .API()
          .getMyInviteList("getMyInviteList", superiorId, page + 1)
          .compose(ProcessingLoadUtils.applyLoadingInActivity(this))
          .compose(Scheduler.switcher())
          .compose(bindToLifecycle())
          .subscribe(new ObserverService<MyInvitationBean>(this) {
            @Override public void onSuccess(BaseResponse<MyInvitationBean> response) {
              if (response.getData() != null && response.getData().getList() != null) {
                page++;
                totalPage = response.getData().getTotalPage();
                // page has already moved on here. For example, after loading page 2 of "3", more
                // remains; after page 3, loading stops.
                if (page >= Integer.parseInt(totalPage)) {
                  isLoadMore = false;
                } else {
                  isLoadMore = true;
                }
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
