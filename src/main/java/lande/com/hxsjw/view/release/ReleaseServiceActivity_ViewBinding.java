/*
 * Connects ReleaseServiceActivity's six annotated fields to its layout views and sends clicks on
 * back, confirm and isLocation to onViewClicked. The three clickable views are kept so that unbind
 * can remove their listeners. unbind then nulls the activity's fields and throws if it is run a
 * second time.
 */
package lande.com.hxsjw.view.release;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import lande.com.hxsjw.R;

public class ReleaseServiceActivity_ViewBinding implements Unbinder {
  private ReleaseServiceActivity target;

  private View viewBack;

  private View viewConfirm;

  private View viewIsLocation;

  @UiThread
  public ReleaseServiceActivity_ViewBinding(ReleaseServiceActivity target) {
    // Without an explicit root, views are looked up under the window's decor view, so the content
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReleaseServiceActivity_ViewBinding(final ReleaseServiceActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.companyName = Utils.findRequiredViewAsType(source, R.id.company_name, "field 'companyName'", EditText.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    // isLocation is found once, cast for the field, and also kept as a click source.
    view = Utils.findRequiredView(source, R.id.isLocation, "field 'isLocation' and method 'onViewClicked'");
    target.isLocation = Utils.castView(view, R.id.isLocation, "field 'isLocation'", ImageView.class);
    viewIsLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.detailsInformation = Utils.findRequiredViewAsType(source, R.id.details_information, "field 'detailsInformation'", EditText.class);
    // back and confirm are click sources only, with no field in the activity.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm, "method 'onViewClicked'");
    viewConfirm = view;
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
    ReleaseServiceActivity target = this.target;
    // target is cleared first, so a later unbind fails here rather than reaching views already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.name = null;
    target.companyName = null;
    target.address = null;
    target.isLocation = null;
    target.detailsInformation = null;

    // Removing the listeners drops the references they hold to the activity.
    viewIsLocation.setOnClickListener(null);
    viewIsLocation = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
  }
}
