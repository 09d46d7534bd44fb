/*
 * Binds MyReportActivity's title, recycler and refresh fields to views found under a root view,
 * and routes clicks on the back view to target.onViewClicked through a debouncing listener. The
 * one-argument constructor uses the window's decor view as that root. unbind clears the fields and
 * detaches the listener, and a second call throws.
 */
package lande.com.hxsjw.view.center;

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

public class MyReportActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind sets it to null, and that null is how a repeated unbind is
   * detected.
   */
  private MyReportActivity target;

  /**
   * Kept only so unbind can remove the click listener it set.
   */
  private View backView;

  @UiThread
  public MyReportActivity_ViewBinding(MyReportActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyReportActivity_ViewBinding(final MyReportActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    // Each lookup is required, so a missing id in the layout fails here with the quoted field or
    // method name in the message.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyReportActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.recycler = null;
    target.refresh = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
