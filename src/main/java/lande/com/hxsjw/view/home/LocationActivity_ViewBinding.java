/*
 * Connects LocationActivity's annotated fields to views found under a root view. Clicks on the
 * three header labels, the confirm text and the back view all go to onViewClicked, which switches
 * on the view id. Each clickable view is kept in a field so unbind can remove its listener later.
 * unbind clears every bound field and throws if it is called a second time.
 */
package lande.com.hxsjw.view.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import lande.com.hxsjw.R;

public class LocationActivity_ViewBinding implements Unbinder {
  private LocationActivity target;

  /**
   * The five clickable views, held only so unbind can detach their listeners.
   */
  private View view2131296733;

  private View view2131296731;

  private View view2131296732;

  private View view2131296860;

  private View view2131296311;

  @UiThread
  public LocationActivity_ViewBinding(LocationActivity target) {
    // The one-argument form searches the activity window's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LocationActivity_ViewBinding(final LocationActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from source; the description string names the
    // field and method for that error.
    view = Utils.findRequiredView(source, R.id.show_province, "field 'showProvince' and method 'onViewClicked'");
    target.showProvince = Utils.castView(view, R.id.show_province, "field 'showProvince'", TextView.class);
    view2131296733 = view;
    // The debouncing listener ignores clicks that follow each other too closely and passes the
    // rest to onViewClicked; the same pattern repeats for each clickable view below.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.show_city, "field 'showCity' and method 'onViewClicked'");
    target.showCity = Utils.castView(view, R.id.show_city, "field 'showCity'", TextView.class);
    view2131296731 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.show_district, "field 'showDistrict' and method 'onViewClicked'");
    target.showDistrict = Utils.castView(view, R.id.show_district, "field 'showDistrict'", TextView.class);
    view2131296732 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The title and the three recyclers are only bound as fields, with no listener.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txt, "field 'txt' and method 'onViewClicked'");
    target.txt = Utils.castView(view, R.id.txt, "field 'txt'", TextView.class);
    view2131296860 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.provinceRecycler = Utils.findRequiredViewAsType(source, R.id.province_recycler, "field 'provinceRecycler'", RecyclerView.class);
    target.cityRecycler = Utils.findRequiredViewAsType(source, R.id.city_recycler, "field 'cityRecycler'", RecyclerView.class);
    target.districtRecycler = Utils.findRequiredViewAsType(source, R.id.district_recycler, "field 'districtRecycler'", RecyclerView.class);
    // The back view has no field in the activity, so only its listener is set and kept.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view2131296311 = view;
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
    LocationActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields and removing the listeners drops the links between the views and the
    // activity in both directions.
    target.showProvince = null;
    target.showCity = null;
    target.showDistrict = null;
    target.title = null;
    target.txt = null;
    target.provinceRecycler = null;
    target.cityRecycler = null;
    target.districtRecycler = null;

    view2131296733.setOnClickListener(null);
    view2131296733 = null;
    view2131296731.setOnClickListener(null);
    view2131296731 = null;
    view2131296732.setOnClickListener(null);
    view2131296732 = null;
    view2131296860.setOnClickListener(null);
    view2131296860 = null;
    view2131296311.setOnClickListener(null);
    view2131296311 = null;
  }
}
