/*
 * Connects ServiceFragment's layout views to its fields and click handlers, and undoes that on
 * unbind. The constructor looks up each required view in source, assigns the fields and keeps the
 * clickable views so unbind can remove their listeners. The search view gets only a listener, no
 * field. Clicks go through ButterKnife's DebouncingOnClickListener: release and search both reach
 * onViewClicked, and push_refresh reaches pushRefresh.
 */
package lande.com.hxsjw.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import lande.com.hxsjw.R;

public class ServiceFragment_ViewBinding implements Unbinder {
  private ServiceFragment target;

  private View releaseView;
  private View pushRefreshView;
  private View searchView;

  @UiThread
  public ServiceFragment_ViewBinding(final ServiceFragment target, View source) {
    this.target = target;

    View view;
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", EditText.class);
    view = Utils.findRequiredView(source, R.id.release, "field 'release' and method 'onViewClicked'");
    target.release = Utils.castView(view, R.id.release, "field 'release'", TextView.class);
    releaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.push_refresh, "field 'pushRefresh' and method 'pushRefresh'");
    target.pushRefresh = Utils.castView(view, R.id.push_refresh, "field 'pushRefresh'", TextView.class);
    pushRefreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.pushRefresh();
      }
    });
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.search, "method 'onViewClicked'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ServiceFragment target = this.target;
    // A second unbind throws, since the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // With the fields nulled, the null check in pushRefresh skips work after unbind.
    target.content = null;
    target.release = null;
    target.pushRefresh = null;
    target.recycler = null;
    target.refresh = null;

    // Listeners are removed so the views no longer hold the fragment through the anonymous
    // listener classes.
    releaseView.setOnClickListener(null);
    releaseView = null;
    pushRefreshView.setOnClickListener(null);
    pushRefreshView = null;
    searchView.setOnClickListener(null);
    searchView = null;
  }
}
