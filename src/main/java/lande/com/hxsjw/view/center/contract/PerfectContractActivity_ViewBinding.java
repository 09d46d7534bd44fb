/*
 * Binds the complete-contract screen. The title, the name, id card and mobile inputs and the date
 * label become activity fields. Clicks on the date label and the back and submit buttons all route
 * to the activity's one click handler. unbind clears fields and listeners and may run only once.
 */
package lande.com.hxsjw.view.center.contract;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import lande.com.hxsjw.R;

//完善合同
public class PerfectContractActivity_ViewBinding implements Unbinder {
  private PerfectContractActivity target;

  private View view2131296604;

  private View view2131296311;

  private View view2131296603;

  @UiThread
  public PerfectContractActivity_ViewBinding(PerfectContractActivity target) {
    // Without a source view, lookups use the window's decor view, so the layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PerfectContractActivity_ViewBinding(final PerfectContractActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.secondPartyName = Utils.findRequiredViewAsType(source, R.id.second_party_name, "field 'secondPartyName'", EditText.class);
    target.idCard = Utils.findRequiredViewAsType(source, R.id.id_card, "field 'idCard'", EditText.class);
    target.mobile = Utils.findRequiredViewAsType(source, R.id.mobile, "field 'mobile'", EditText.class);
    // The date label is looked up once and then cast, since it serves as both a field and a click
    // target. The cast fails if the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.perfect_date, "field 'perfectDate' and method 'onViewClicked'");
    target.perfectDate = Utils.castView(view, R.id.perfect_date, "field 'perfectDate'", TextView.class);
    view2131296604 = view;
    // The debouncing listener ignores a click that arrives before its reset runs, so a fast second
    // tap on any bound view has no effect.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view2131296311 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.perfect, "method 'onViewClicked'");
    view2131296603 = view;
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
    PerfectContractActivity target = this.target;
    // A second unbind fails here before reaching the nulled fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.secondPartyName = null;
    target.idCard = null;
    target.mobile = null;
    target.perfectDate = null;

    // Each listener is detached before its view reference is dropped, so the views stop calling
    // into the released activity.
    view2131296604.setOnClickListener(null);
    view2131296604 = null;
    view2131296311.setOnClickListener(null);
    view2131296311 = null;
    view2131296603.setOnClickListener(null);
    view2131296603 = null;
  }
}
