/*
 * Connects PersonalInformationActivity's view fields and click handling to a layout, and later
 * breaks those links. The constructor looks up each required view under a source root, which is
 * the window's decor view when none is given, and stores typed references in the activity's
 * fields. It attaches a debouncing click listener to five views, all of which forward to the one
 * onViewClicked method, which tells them apart by the clicked view. Each clickable view is also
 * kept in a private field so unbind can remove its listener. unbind may run once after
 * construction, and a second call throws.
 */
package lande.com.hxsjw.view.center;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import lande.com.hxsjw.R;
import lande.com.hxsjw.widget.CircleImageView;

public class PersonalInformationActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled here; unbind sets this to null, which is how a repeated
   * unbind is detected.
   */
  private PersonalInformationActivity target;

  /**
   * Clickable views are kept here as well as in the activity, because back and commit have no
   * activity field and unbind still has to clear their listeners.
   */
  private View view2131296477;

  private View view2131296622;

  private View view2131296674;

  private View view2131296311;

  private View view2131296383;

  @UiThread
  public PersonalInformationActivity_ViewBinding(PersonalInformationActivity target) {
    // Searches the whole decor view, so the activity's layout must already be set or the required
    // lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalInformationActivity_ViewBinding(final PersonalInformationActivity target,
      View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // findRequiredView followed by castView, rather than findRequiredViewAsType, because the same
    // untyped view is needed both for the typed field and for the click listener.
    view = Utils.findRequiredView(source, R.id.img, "field 'img' and method 'onViewClicked'");
    target.img = Utils.castView(view, R.id.img, "field 'img'", CircleImageView.class);
    view2131296477 = view;
    // The debouncing listener ignores a second click that arrives before the main thread
    // re-enables clicks, so a double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    target.isAgent = Utils.findRequiredViewAsType(source, R.id.isAgent, "field 'isAgent'", LinearLayout.class);
    target.agent = Utils.findRequiredViewAsType(source, R.id.agent, "field 'agent'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
    target.nameEdit = Utils.findRequiredViewAsType(source, R.id.name_edit, "field 'nameEdit'", EditText.class);
    target.wxEdit = Utils.findRequiredViewAsType(source, R.id.wx_edit, "field 'wxEdit'", EditText.class);
    target.positiveBox = Utils.findRequiredViewAsType(source, R.id.positive_box, "field 'positiveBox'", RelativeLayout.class);
    target.reverseBox = Utils.findRequiredViewAsType(source, R.id.reverse_box, "field 'reverseBox'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.positive, "field 'positive' and method 'onViewClicked'");
    target.positive = Utils.castView(view, R.id.positive, "field 'positive'", ImageView.class);
    view2131296622 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.reverse, "field 'reverse' and method 'onViewClicked'");
    target.reverse = Utils.castView(view, R.id.reverse, "field 'reverse'", ImageView.class);
    view2131296674 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // back and commit are bound only for clicks, with no activity field, so the lookup message
    // names just the method.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view2131296311 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.commit, "method 'onViewClicked'");
    view2131296383 = view;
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
    PersonalInformationActivity target = this.target;
    // Clearing target before anything else makes a second unbind throw instead of touching fields
    // that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields drops its references into the view tree.
    target.title = null;
    target.img = null;
    target.name = null;
    target.address = null;
    target.isAgent = null;
    target.agent = null;
    target.phone = null;
    target.nameEdit = null;
    target.wxEdit = null;
    target.positiveBox = null;
    target.reverseBox = null;
    target.positive = null;
    target.reverse = null;

    // Listeners are removed from the views themselves, since each anonymous listener holds the
    // activity.
    view2131296477.setOnClickListener(null);
    view2131296477 = null;
    view2131296622.setOnClickListener(null);
    view2131296622 = null;
    view2131296674.setOnClickListener(null);
    view2131296674 = null;
    view2131296311.setOnClickListener(null);
    view2131296311 = null;
    view2131296383.setOnClickListener(null);
    view2131296383 = null;
  }
}
