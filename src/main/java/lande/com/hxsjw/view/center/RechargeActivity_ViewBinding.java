/*
 * Connects RechargeActivity's five view fields to the layout and routes clicks on back, wx,
 * balance, select_recharge_type and confirm to its single onViewClicked handler through debouncing
 * listeners. The clickable views have no fields in the activity, so this class keeps them itself
 * in order to remove their listeners in unbind. unbind may run once, and a second call throws.
 */
package lande.com.hxsjw.view.center;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import lande.com.hxsjw.R;

public class RechargeActivity_ViewBinding implements Unbinder {
  private RechargeActivity target;

  /**
   * Held only so that unbind can clear the listener set on this view.
   */
  private View view2131296311;

  private View view2131296894;

  private View view2131296312;

  private View view2131296715;

  private View view2131296386;

  @UiThread
  public RechargeActivity_ViewBinding(RechargeActivity target) {
    // Searches the window's decor view, so the activity's layout must already be set for the
    // required lookups to succeed.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RechargeActivity_ViewBinding(final RechargeActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has another type, naming the
    // field in the message.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.wxImg = Utils.findRequiredViewAsType(source, R.id.wx_img, "field 'wxImg'", ImageView.class);
    target.balanceImg = Utils.findRequiredViewAsType(source, R.id.balance_img, "field 'balanceImg'", ImageView.class);
    target.canBalance = Utils.findRequiredViewAsType(source, R.id.can_balance, "field 'canBalance'", TextView.class);
    target.rechargeType = Utils.findRequiredViewAsType(source, R.id.recharge_type, "field 'rechargeType'", TextView.class);
    // findRequiredView is enough here, because the view is needed only for its listener and is not
    // stored in a typed field.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view2131296311 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wx, "method 'onViewClicked'");
    view2131296894 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.balance, "method 'onViewClicked'");
    view2131296312 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_recharge_type, "method 'onViewClicked'");
    view2131296715 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm, "method 'onViewClicked'");
    view2131296386 = view;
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
    RechargeActivity target = this.target;
    // Reading and then clearing target first makes a repeat call fail at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.wxImg = null;
    target.balanceImg = null;
    target.canBalance = null;
    target.rechargeType = null;

    // Removes each listener so the views no longer reach the activity through them.
    view2131296311.setOnClickListener(null);
    view2131296311 = null;
    view2131296894.setOnClickListener(null);
    view2131296894 = null;
    view2131296312.setOnClickListener(null);
    view2131296312 = null;
    view2131296715.setOnClickListener(null);
    view2131296715 = null;
    view2131296386.setOnClickListener(null);
    view2131296386 = null;
  }
}
