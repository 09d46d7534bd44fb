/*
 * Binds the initiate-contract screen. It looks up the title, seven text inputs, the start-date
 * label and five checkboxes into the activity's fields. Clicks on the start-date label and the
 * back and initiate buttons are routed to the activity's one click handler. unbind clears every
 * field and listener and must run only once.
 */
package lande.com.hxsjw.view.center.contract;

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

//发起合同
public class InitiateContractActivity_ViewBinding implements Unbinder {
  private InitiateContractActivity target;

  private View view2131296778;

  private View view2131296311;

  private View view2131296485;

  @UiThread
  public InitiateContractActivity_ViewBinding(InitiateContractActivity target) {
    // Without a source view, lookups use the window's decor view, so the activity's layout must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InitiateContractActivity_ViewBinding(final InitiateContractActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, with the quoted field name in its message, if the id is missing
    // from the layout or the view has the wrong type.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.partyBAccount = Utils.findRequiredViewAsType(source, R.id.party_b_account, "field 'partyBAccount'", EditText.class);
    target.partyAName = Utils.findRequiredViewAsType(source, R.id.party_a_name, "field 'partyAName'", EditText.class);
    target.idCard = Utils.findRequiredViewAsType(source, R.id.id_card, "field 'idCard'", EditText.class);
    target.mobile = Utils.findRequiredViewAsType(source, R.id.mobile, "field 'mobile'", EditText.class);
    target.company = Utils.findRequiredViewAsType(source, R.id.company, "field 'company'", EditText.class);
    target.wage = Utils.findRequiredViewAsType(source, R.id.wage, "field 'wage'", EditText.class);
    target.mortgageTime = Utils.findRequiredViewAsType(source, R.id.mortgageTime, "field 'mortgageTime'", EditText.class);
    // The start-date view is both a field and a click target, so it is found once and then cast.
    // The cast fails if the layout gives it a type other than TextView.
    view = Utils.findRequiredView(source, R.id.start_date, "field 'startDate' and method 'onViewClicked'");
    target.startDate = Utils.castView(view, R.id.start_date, "field 'startDate'", TextView.class);
    view2131296778 = view;
    // The debouncing listener drops a click that comes in before its reset has run, so a quick
    // second tap on any bound view is ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.isMortgage = Utils.findRequiredViewAsType(source, R.id.isMortgage, "field 'isMortgage'", CheckBox.class);
    target.isEat = Utils.findRequiredViewAsType(source, R.id.isEat, "field 'isEat'", CheckBox.class);
    target.isSmoke = Utils.findRequiredViewAsType(source, R.id.isSmoke, "field 'isSmoke'", CheckBox.class);
    target.isLive = Utils.findRequiredViewAsType(source, R.id.isLive, "field 'isLive'", CheckBox.class);
    target.isInsurance = Utils.findRequiredViewAsType(source, R.id.isInsurance, "field 'isInsurance'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view2131296311 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.initiate, "method 'onViewClicked'");
    view2131296485 = view;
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
    InitiateContractActivity target = this.target;
    // A second unbind fails here before it reaches the fields that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.partyBAccount = null;
    target.partyAName = null;
    target.idCard = null;
    target.mobile = null;
    target.company = null;
    target.wage = null;
    target.mortgageTime = null;
    target.startDate = null;
    target.isMortgage = null;
    target.isEat = null;
    target.isSmoke = null;
    target.isLive = null;
    target.isInsurance = null;

    // Each listener is removed before its reference is dropped, so the views no longer call into
    // the released activity.
    view2131296778.setOnClickListener(null);
    view2131296778 = null;
    view2131296311.setOnClickListener(null);
    view2131296311 = null;
    view2131296485.setOnClickListener(null);
    view2131296485 = null;
  }
}
