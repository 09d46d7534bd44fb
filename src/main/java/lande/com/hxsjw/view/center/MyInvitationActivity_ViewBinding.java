/*
 * Looks up the title, the recycler and the refresh layout from a root view and assigns them to
 * MyInvitationActivity's fields. It sends clicks on back to the activity's no-argument
 * onViewClicked. Only backView is kept, because it is the one view given a listener. unbind nulls
 * the fields and detaches that listener, and a second call throws because target is then null.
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

public class MyInvitationActivity_ViewBinding implements Unbinder {
  private MyInvitationActivity target;

  private View backView;

  @UiThread public MyInvitationActivity_ViewBinding(MyInvitationActivity target) {
    // With no root given, the lookups search the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread public MyInvitationActivity_ViewBinding(final MyInvitationActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.recycler =
        Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.refresh =
        Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // The tapped view is not passed on, which matches the handler's empty parameter list.
        target.onViewClicked();
      }
    });
  }

  @Override @CallSuper public void unbind() {
    MyInvitationActivity target = this.target;
    // A null target means unbind has already run once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.recycler = null;
    target.refresh = null;

    // Detaching the listener lets the back view stop holding the activity through the anonymous
    // class.
    backView.setOnClickListener(null);
    backView = null;
  }
}
