/*
 * Connects TradingFragment's annotated fields and click handlers to the inflated layout. The
 * constructor looks up each id, casts the view into the matching field and attaches debounced
 * click listeners that forward to onViewClicked or pushRefresh. The clickable views are kept so
 * unbind can detach their listeners, and unbind also nulls every field. Unbinding may happen only
 * once; a second call throws IllegalStateException.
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

public class TradingFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null after that marks the bindings as cleared.
   */
  private TradingFragment target;

  /**
   * Kept only so unbind can remove their click listeners.
   */
  private View releaseView;
  private View pushRefreshView;
  private View searchView;
  private View allTypeView;
  private View allBrandView;
  private View allPriceView;

  /**
   * Lookups fail with the description string naming the field or method, so a layout missing any
   * of these ids fails here rather than later.
   */
  @UiThread
  public TradingFragment_ViewBinding(final TradingFragment target, View source) {
    this.target = target;

    View view;
    // release is both a field and a click source, so it is cast into the field and also given a
    // listener.
    view = Utils.findRequiredView(source, R.id.release, "field 'release' and method 'onViewClicked'");
    target.release = Utils.castView(view, R.id.release, "field 'release'", TextView.class);
    releaseView = view;
    // Debounced listeners drop rapid repeated clicks, so one tap does not dispatch twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", EditText.class);
    target.type = Utils.findRequiredViewAsType(source, R.id.type, "field 'type'", TextView.class);
    target.brand = Utils.findRequiredViewAsType(source, R.id.brand, "field 'brand'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    view = Utils.findRequiredView(source, R.id.push_refresh, "field 'pushRefresh' and method 'pushRefresh'");
    target.pushRefresh = Utils.castView(view, R.id.push_refresh, "field 'pushRefresh'", TextView.class);
    pushRefreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pushRefresh();
      }
    });
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    // search and the filter headers have no fields; they only route clicks to onViewClicked, which
    // switches on the view id.
    view = Utils.findRequiredView(source, R.id.search, "method 'onViewClicked'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.all_type, "method 'onViewClicked'");
    allTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.all_brand, "method 'onViewClicked'");
    allBrandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.all_price, "method 'onViewClicked'");
    allPriceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TradingFragment target = this.target;
    // Reading target into a local first lets a second unbind be detected before anything is
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.release = null;
    target.content = null;
    target.type = null;
    target.brand = null;
    target.price = null;
    target.pushRefresh = null;
    target.recycler = null;
    target.refresh = null;

    // Listeners are removed before the references are dropped, so these views no longer call into
    // the fragment.
    releaseView.setOnClickListener(null);
    releaseView = null;
    pushRefreshView.setOnClickListener(null);
    pushRefreshView = null;
    searchView.setOnClickListener(null);
    searchView = null;
    allTypeView.setOnClickListener(null);
    allTypeView = null;
    allBrandView.setOnClickListener(null);
    allBrandView = null;
    allPriceView.setOnClickListener(null);
    allPriceView = null;
  }
}
