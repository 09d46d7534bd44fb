/*
 * Connects the views of the person-center screen to a PersonCenterActivity and sends clicks on 21
 * views to its single onViewClicked handler. The constructor looks up each view by resource id in
 * one root view and stores thirteen of them in the activity's fields. It also keeps its own
 * reference to every clickable view so that unbind can later detach the listener. The bindings
 * stay live from construction until unbind, and unbind may run only once.
 */
package lande.com.hxsjw.view.center;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import lande.com.hxsjw.R;
import lande.com.hxsjw.widget.CircleImageView;

/**
 * Holds the link between one activity and its views; the target and view fields below are nulled
 * by unbind.
 */
public class PersonCenterActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. It is set to null by unbind, which is how a second unbind
   * call is detected.
   */
  private PersonCenterActivity target;

  /**
   * Each View field from here down holds one clickable view found in the constructor. These fields
   * are read only by unbind, to remove the listener.
   */
  private View txtView;

  private View codeView;

  private View messageView;

  private View pushView;

  private View backView;

  private View personalInformationView;

  private View changePasswordView;

  private View reportView;

  private View clearView;

  private View feedbackView;

  private View aboutUsView;

  private View againView;

  private View shareView;

  private View invitationView;

  private View recordView;

  private View withdrawalView;

  private View customerServiceView;

  private View stationMessageView;

  private View contractView;

  private View checkView;

  private View exitView;

  /**
   * Uses the window's decor view as the search root, so the activity's layout must already be set;
   * otherwise the first required lookup throws.
   */
  @UiThread
  public PersonCenterActivity_ViewBinding(PersonCenterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup below is required: a missing id or a view of the wrong class throws
   * IllegalStateException, and the description string names the field or method in that message.
   */
  @UiThread
  public PersonCenterActivity_ViewBinding(final PersonCenterActivity target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // One local is reused for each clickable view, because each needs the same three steps: find
    // it, remember it in a field of this class, and attach a listener.
    View view;
    // txt is both an activity field and a click target, so it is found once, then cast separately,
    // and the same object is stored and given the listener.
    view = Utils.findRequiredView(source, R.id.txt, "field 'txt' and method 'onViewClicked'");
    target.txt = Utils.castView(view, R.id.txt, "field 'txt'", TextView.class);
    txtView = view;
    // ButterKnife's debouncing listener drops further clicks until the current one has been
    // handled, so a quick double tap reaches the activity once. Every listener in this constructor
    // forwards to the same onViewClicked, which must tell the views apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These views are display-only: they are stored on the activity and get no listener.
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.isVipImg = Utils.findRequiredViewAsType(source, R.id.isVipImg, "field 'isVipImg'", ImageView.class);
    target.expire = Utils.findRequiredViewAsType(source, R.id.expire, "field 'expire'", TextView.class);
    target.balance = Utils.findRequiredViewAsType(source, R.id.balance, "field 'balance'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    target.head = Utils.findRequiredViewAsType(source, R.id.head, "field 'head'", CircleImageView.class);
    view = Utils.findRequiredView(source, R.id.code, "field 'code' and method 'onViewClicked'");
    target.code = Utils.castView(view, R.id.code, "field 'code'", ImageView.class);
    codeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.message, "field 'message' and method 'onViewClicked'");
    target.message = Utils.castView(view, R.id.message, "field 'message'", LinearLayout.class);
    messageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.stationImg = Utils.findRequiredViewAsType(source, R.id.station_img, "field 'stationImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.push, "field 'push' and method 'onViewClicked'");
    target.push = Utils.castView(view, R.id.push, "field 'push'", LinearLayout.class);
    pushView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // isShowContract is stored but not clickable; its visibility is left to the activity.
    target.isShowContract = Utils.findRequiredViewAsType(source, R.id.isShowContract, "field 'isShowContract'", LinearLayout.class);
    // From here on the views are click targets only. They are not stored on the activity, which is
    // why the error text names just the method.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_information, "method 'onViewClicked'");
    personalInformationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.change_password, "method 'onViewClicked'");
    changePasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.report, "method 'onViewClicked'");
    reportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clear, "method 'onViewClicked'");
    clearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.feedback, "method 'onViewClicked'");
    feedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_us, "method 'onViewClicked'");
    aboutUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.again, "method 'onViewClicked'");
    againView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share, "method 'onViewClicked'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.invitation, "method 'onViewClicked'");
    invitationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.record, "method 'onViewClicked'");
    recordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.withdrawal, "method 'onViewClicked'");
    withdrawalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.customer_service, "method 'onViewClicked'");
    customerServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.station_message, "method 'onViewClicked'");
    stationMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.contract, "method 'onViewClicked'");
    contractView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.check, "method 'onViewClicked'");
    checkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Last of the clickable views. Each view found in this constructor has a matching clear-up
    // line in unbind.
    view = Utils.findRequiredView(source, R.id.exit, "method 'onViewClicked'");
    exitView = view;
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
    PersonCenterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before anything else, so any later or repeated call fails the check
    // above instead of running the clear-up again.
    this.target = null;

    // Nulling the activity's view fields drops its references to the layout. Code that reads them
    // after unbind gets null.
    target.title = null;
    target.txt = null;
    target.name = null;
    target.isVipImg = null;
    target.expire = null;
    target.balance = null;
    target.address = null;
    target.head = null;
    target.code = null;
    target.message = null;
    target.stationImg = null;
    target.push = null;
    target.isShowContract = null;

    // Each listener captures the final target, so removing it cuts the path from the view back to
    // the activity; the field is then nulled too.
    txtView.setOnClickListener(null);
    txtView = null;
    codeView.setOnClickListener(null);
    codeView = null;
    messageView.setOnClickListener(null);
    messageView = null;
    pushView.setOnClickListener(null);
    pushView = null;
    backView.setOnClickListener(null);
    backView = null;
    personalInformationView.setOnClickListener(null);
    personalInformationView = null;
    changePasswordView.setOnClickListener(null);
    changePasswordView = null;
    reportView.setOnClickListener(null);
    reportView = null;
    clearView.setOnClickListener(null);
    clearView = null;
    feedbackView.setOnClickListener(null);
    feedbackView = null;
    aboutUsView.setOnClickListener(null);
    aboutUsView = null;
    againView.setOnClickListener(null);
    againView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    invitationView.setOnClickListener(null);
    invitationView = null;
    recordView.setOnClickListener(null);
    recordView = null;
    withdrawalView.setOnClickListener(null);
    withdrawalView = null;
    customerServiceView.setOnClickListener(null);
    customerServiceView = null;
    stationMessageView.setOnClickListener(null);
    stationMessageView = null;
    contractView.setOnClickListener(null);
    contractView = null;
    checkView.setOnClickListener(null);
    checkView = null;
    exitView.setOnClickListener(null);
    exitView = null;
  }
}
