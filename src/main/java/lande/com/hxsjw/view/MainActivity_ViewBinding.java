/*
 * Binds MainActivity's ten icon and label fields to views under a root view. Clicks on the five
 * tab containers go to onViewClicked, which receives the clicked view so its id selects the tab.
 * Each container is kept in a field so unbind can remove its listener. unbind then nulls every
 * field and the target, and a second call throws. The one-argument constructor uses the activity's
 * decor view as the root.
 */
package lande.com.hxsjw.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import lande.com.hxsjw.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * The five tab container views, kept only so unbind can detach their click listeners.
   */
  private View view2131296516;

  private View view2131296822;

  private View view2131296659;

  private View view2131296719;

  private View view2131296458;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws when the id is missing or the view has another type, so a layout
    // lacking any of these fails when binding.
    target.homeImg = Utils.findRequiredViewAsType(source, R.id.home_img, "field 'homeImg'", ImageView.class);
    target.homeTxt = Utils.findRequiredViewAsType(source, R.id.home_txt, "field 'homeTxt'", TextView.class);
    target.jobImg = Utils.findRequiredViewAsType(source, R.id.job_img, "field 'jobImg'", ImageView.class);
    target.jobTxt = Utils.findRequiredViewAsType(source, R.id.job_txt, "field 'jobTxt'", TextView.class);
    target.recruitImg = Utils.findRequiredViewAsType(source, R.id.recruit_img, "field 'recruitImg'", ImageView.class);
    target.recruitTxt = Utils.findRequiredViewAsType(source, R.id.recruit_txt, "field 'recruitTxt'", TextView.class);
    target.serviceImg = Utils.findRequiredViewAsType(source, R.id.service_img, "field 'serviceImg'", ImageView.class);
    target.serviceTxt = Utils.findRequiredViewAsType(source, R.id.service_txt, "field 'serviceTxt'", TextView.class);
    target.tradingImg = Utils.findRequiredViewAsType(source, R.id.trading_img, "field 'tradingImg'", ImageView.class);
    target.tradingTxt = Utils.findRequiredViewAsType(source, R.id.trading_txt, "field 'tradingTxt'", TextView.class);
    // The containers are not fields of MainActivity; they are looked up only to attach listeners.
    // The message string names the method for error reporting.
    view = Utils.findRequiredView(source, R.id.home, "method 'onViewClicked'");
    view2131296458 = view;
    // p0 is the clicked container, forwarded as is. Debouncing ignores a click that follows
    // another too closely, so a double tap does not run two fragment transactions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.job, "method 'onViewClicked'");
    view2131296516 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.recruit, "method 'onViewClicked'");
    view2131296659 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.service, "method 'onViewClicked'");
    view2131296719 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.trading, "method 'onViewClicked'");
    view2131296822 = view;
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
    MainActivity target = this.target;
    // Calling unbind twice throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.homeImg = null;
    target.homeTxt = null;
    target.jobImg = null;
    target.jobTxt = null;
    target.recruitImg = null;
    target.recruitTxt = null;
    target.serviceImg = null;
    target.serviceTxt = null;
    target.tradingImg = null;
    target.tradingTxt = null;

    // Removing the listeners releases the anonymous classes, which capture the target activity.
    view2131296458.setOnClickListener(null);
    view2131296458 = null;
    view2131296516.setOnClickListener(null);
    view2131296516 = null;
    view2131296659.setOnClickListener(null);
    view2131296659 = null;
    view2131296719.setOnClickListener(null);
    view2131296719 = null;
    view2131296822.setOnClickListener(null);
    view2131296822 = null;
  }
}
