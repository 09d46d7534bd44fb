/*
 * Connects ReleaseActivity's annotated fields to the views in its layout and routes clicks on five
 * views to onViewClicked. The constructor looks up each view by id and casts it to the field's
 * type. It also keeps every clickable view so that unbind can later remove its listener and null
 * out both those views and the activity's fields. unbind may run once; a second call throws
 * because target is already null.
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

public class ReleaseActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  private ReleaseActivity target;

  private View viewBack;

  private View viewConfirm;

  private View viewIsLocation;

  private View viewLicenseType;

  private View viewDrivingAge;

  @UiThread
  public ReleaseActivity_ViewBinding(ReleaseActivity target) {
    // With no root given, views are looked up under the window's decor view, so the activity's
    // content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReleaseActivity_ViewBinding(final ReleaseActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.driverName = Utils.findRequiredViewAsType(source, R.id.driver_name, "field 'driverName'", TextView.class);
    // license_type is both a bound field and a click source, so it is found once as a View, cast
    // for the field, and kept for unbind.
    view = Utils.findRequiredView(source, R.id.license_type, "field 'licenseType' and method 'onViewClicked'");
    target.licenseType = Utils.castView(view, R.id.license_type, "field 'licenseType'", TextView.class);
    viewLicenseType = view;
    // Each listener only forwards the clicked view, and onViewClicked picks the action by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.driving_age, "field 'drivingAge' and method 'onViewClicked'");
    target.drivingAge = Utils.castView(view, R.id.driving_age, "field 'drivingAge'", TextView.class);
    viewDrivingAge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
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
    // back and confirm have no field in the activity, so they are kept only here for removing
    // their listeners.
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
    ReleaseActivity target = this.target;
    // target is cleared before the fields, so a second call fails at this check instead of
    // touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.name = null;
    target.driverName = null;
    target.licenseType = null;
    target.drivingAge = null;
    target.address = null;
    target.isLocation = null;
    target.detailsInformation = null;

    // Removing the listeners drops the references they hold to the activity.
    viewLicenseType.setOnClickListener(null);
    viewLicenseType = null;
    viewDrivingAge.setOnClickListener(null);
    viewDrivingAge = null;
    viewIsLocation.setOnClickListener(null);
    viewIsLocation = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
  }
}
