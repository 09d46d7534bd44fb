/*
 * Connects a StationMessageActivity to its layout. The constructor finds title, recycler and
 * refresh by id under the given root view and assigns them to the activity's fields. It also wires
 * the back view to onViewClicked through a debouncing click listener. unbind clears those fields
 * and the back view's listener, and it can be called only once per binding.
 */
package lande.com.hxsjw.view.center.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import lande.com.hxsjw.R;

public class StationMessageActivity_ViewBinding implements Unbinder {
  private StationMessageActivity target;

  private View view7f090037;

  @UiThread
  public StationMessageActivity_ViewBinding(StationMessageActivity target) {
    // This constructor uses the activity window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StationMessageActivity_ViewBinding(final StationMessageActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    // The back view is stored in view7f090037 so that unbind can later remove its click listener.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view7f090037 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StationMessageActivity target = this.target;
    // The first unbind nulls target, so any later call throws here instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.recycler = null;
    target.refresh = null;

    view7f090037.setOnClickListener(null);
    view7f090037 = null;
  }
}
