/*
 * Binds ResendActivity's title, list and refresh layout from its view tree. Debounced clicks on
 * the back view are routed to the activity's no-argument onViewClicked, and that view is kept so
 * unbind can remove its listener.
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

public class ResendActivity_ViewBinding implements Unbinder {
  private ResendActivity target;

  private View view2131296311;

  @UiThread
  public ResendActivity_ViewBinding(ResendActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResendActivity_ViewBinding(final ResendActivity target, View source) {
    this.target = target;

    View view;
    // A missing or mistyped view makes the lookup throw, and the quoted text names the field in
    // that error.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view2131296311 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ResendActivity target = this.target;
    // A second unbind throws, since target is cleared on the first call. The fields and the back
    // listener are then released so the views stop referencing the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.recycler = null;
    target.refresh = null;

    view2131296311.setOnClickListener(null);
    view2131296311 = null;
  }
}
