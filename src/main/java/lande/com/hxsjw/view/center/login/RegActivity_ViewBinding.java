/*
 * Connects RegActivity's annotated fields to views found in its layout, and routes clicks on six
 * views to onViewClicked through debouncing listeners. Each clickable view is also kept in its own
 * field so unbind can later remove its listener. unbind clears everything it set up and may run
 * only once; a second call throws.
 */
package lande.com.hxsjw.view.center.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import lande.com.hxsjw.R;

public class RegActivity_ViewBinding implements Unbinder {
  private RegActivity target;

  private View view2131296450;

  private View view2131296292;

  private View view2131296297;

  private View view2131296311;

  private View view2131296877;

  private View view2131296665;

  /**
   * Uses the activity's decor view as the root, so lookups search the whole window.
   */
  @UiThread
  public RegActivity_ViewBinding(RegActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: a missing id or a wrong type throws with the quoted field name.
   * get_code, address and agreement are both fields and click targets, so each is found once,
   * cast, stored and given a listener. back, vip and reg are click targets only.
   */
  @UiThread
  public RegActivity_ViewBinding(final RegActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.vipTxt = Utils.findRequiredViewAsType(source, R.id.vip_txt, "field 'vipTxt'", TextView.class);
    target.mobile = Utils.findRequiredViewAsType(source, R.id.mobile, "field 'mobile'", EditText.class);
    target.code = Utils.findRequiredViewAsType(source, R.id.code, "field 'code'", EditText.class);
    view = Utils.findRequiredView(source, R.id.get_code, "field 'getCode' and method 'onViewClicked'");
    target.getCode = Utils.castView(view, R.id.get_code, "field 'getCode'", TextView.class);
    view2131296450 = view;
    // DebouncingOnClickListener filters out rapid repeated clicks before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.address, "field 'address' and method 'onViewClicked'");
    target.address = Utils.castView(view, R.id.address, "field 'address'", TextView.class);
    view2131296292 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.initialPassword = Utils.findRequiredViewAsType(source, R.id.initial_password, "field 'initialPassword'", TextView.class);
    target.isCheck = Utils.findRequiredViewAsType(source, R.id.isCheck, "field 'isCheck'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.agreement, "field 'agreement' and method 'onViewClicked'");
    target.agreement = Utils.castView(view, R.id.agreement, "field 'agreement'", TextView.class);
    view2131296297 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views bound only for clicks are not stored on the activity, only in this class's own fields.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view2131296311 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vip, "method 'onViewClicked'");
    view2131296877 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.reg, "method 'onViewClicked'");
    view2131296665 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears the target first so a second call fails at once. It then nulls every bound field and
   * detaches each stored listener, so the views no longer reach the activity.
   */
  @Override
  @CallSuper
  public void unbind() {
    RegActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.vipTxt = null;
    target.mobile = null;
    target.code = null;
    target.getCode = null;
    target.address = null;
    target.initialPassword = null;
    target.isCheck = null;
    target.agreement = null;

    view2131296450.setOnClickListener(null);
    view2131296450 = null;
    view2131296292.setOnClickListener(null);
    view2131296292 = null;
    view2131296297.setOnClickListener(null);
    view2131296297 = null;
    view2131296311.setOnClickListener(null);
    view2131296311 = null;
    view2131296877.setOnClickListener(null);
    view2131296877 = null;
    view2131296665.setOnClickListener(null);
    view2131296665 = null;
  }
}
