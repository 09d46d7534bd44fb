/*
 * Connects a ReleaseTradingActivity to the views of its layout and routes their clicks back into
 * it. The constructor looks up each view by id, stores it in the matching activity field and
 * attaches a debouncing click listener where a handler is bound. Clicks go to onViewClicked,
 * except the three banner images, which go to bannerClick. The click-bound views are also kept in
 * this object, so that unbind can clear every activity field and detach every listener it
 * attached. Unbind must run once, after construction.
 */
package lande.com.hxsjw.view.release;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import lande.com.hxsjw.R;

public class ReleaseTradingActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first in unbind; a null value marks the bindings as already
   * released.
   */
  private ReleaseTradingActivity target;

  /**
   * Each of these view fields holds one view that was given a click listener, kept only so unbind
   * can remove that listener later.
   */
  private View view2131296351;

  private View view2131296320;

  private View view2131296322;

  private View view2131296321;

  private View view2131296355;

  private View view2131296346;

  private View view2131296353;

  private View view2131296498;

  private View view2131296311;

  private View view2131296386;

  @UiThread
  public ReleaseTradingActivity_ViewBinding(ReleaseTradingActivity target) {
    // Uses the window's decor view as the search root, so the ids are looked up across the whole
    // activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReleaseTradingActivity_ViewBinding(final ReleaseTradingActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups throw instead of returning null when the id is absent or the view has
    // the wrong class; the quoted description names the field in that error.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // Views with a click binding are fetched once as a plain View, cast for the field, then
    // remembered so unbind can detach the same listener.
    view = Utils.findRequiredView(source, R.id.car_primary_img, "field 'carPrimaryImg' and method 'onViewClicked'");
    target.carPrimaryImg = Utils.castView(view, R.id.car_primary_img, "field 'carPrimaryImg'", ImageView.class);
    view2131296351 = view;
    // The debouncing listener drops rapid repeat taps, so a double tap does not run the handler
    // twice; the handler receives the clicked view and must tell the views apart by it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // All three banner images share bannerClick, so that method receives the clicked banner and
    // must branch on it to know which slot was tapped.
    view = Utils.findRequiredView(source, R.id.banner_one, "field 'bannerOne' and method 'bannerClick'");
    target.bannerOne = Utils.castView(view, R.id.banner_one, "field 'bannerOne'", ImageView.class);
    view2131296320 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.bannerClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.banner_two, "field 'bannerTwo' and method 'bannerClick'");
    target.bannerTwo = Utils.castView(view, R.id.banner_two, "field 'bannerTwo'", ImageView.class);
    view2131296322 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.bannerClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.banner_three, "field 'bannerThree' and method 'bannerClick'");
    target.bannerThree = Utils.castView(view, R.id.banner_three, "field 'bannerThree'", ImageView.class);
    view2131296321 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.bannerClick(v);
      }
    });
    target.carTitle = Utils.findRequiredViewAsType(source, R.id.car_title, "field 'carTitle'", EditText.class);
    view = Utils.findRequiredView(source, R.id.car_type, "field 'carType' and method 'onViewClicked'");
    target.carType = Utils.castView(view, R.id.car_type, "field 'carType'", TextView.class);
    view2131296355 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.car_brand, "field 'carBrand' and method 'onViewClicked'");
    target.carBrand = Utils.castView(view, R.id.car_brand, "field 'carBrand'", TextView.class);
    view2131296346 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.carPrice = Utils.findRequiredViewAsType(source, R.id.car_price, "field 'carPrice'", EditText.class);
    target.carMileage = Utils.findRequiredViewAsType(source, R.id.car_mileage, "field 'carMileage'", EditText.class);
    view = Utils.findRequiredView(source, R.id.car_time, "field 'carTime' and method 'onViewClicked'");
    target.carTime = Utils.castView(view, R.id.car_time, "field 'carTime'", TextView.class);
    view2131296353 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.carQuality = Utils.findRequiredViewAsType(source, R.id.car_quality, "field 'carQuality'", EditText.class);
    target.carEmissions = Utils.findRequiredViewAsType(source, R.id.car_emissions, "field 'carEmissions'", EditText.class);
    target.carHorsepower = Utils.findRequiredViewAsType(source, R.id.car_horsepower, "field 'carHorsepower'", EditText.class);
    target.no = Utils.findRequiredViewAsType(source, R.id.no, "field 'no'", RadioButton.class);
    target.yes = Utils.findRequiredViewAsType(source, R.id.yes, "field 'yes'", RadioButton.class);
    target.mating = Utils.findRequiredViewAsType(source, R.id.mating, "field 'mating'", RadioGroup.class);
    target.isDB = Utils.findRequiredViewAsType(source, R.id.isDB, "field 'isDB'", CheckBox.class);
    target.isGK = Utils.findRequiredViewAsType(source, R.id.isGK, "field 'isGK'", CheckBox.class);
    target.isFQ = Utils.findRequiredViewAsType(source, R.id.isFQ, "field 'isFQ'", CheckBox.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    view = Utils.findRequiredView(source, R.id.isLocation, "field 'isLocation' and method 'onViewClicked'");
    target.isLocation = Utils.castView(view, R.id.isLocation, "field 'isLocation'", ImageView.class);
    view2131296498 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.detailsInformation = Utils.findRequiredViewAsType(source, R.id.details_information, "field 'detailsInformation'", EditText.class);
    // The back and confirm views only bind a method and no field, so the only reference kept is
    // the one needed to remove the listener.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view2131296311 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm, "method 'onViewClicked'");
    view2131296386 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the target to a local and nulls the field before clearing, so a second unbind call
    // hits the null check and throws.
    ReleaseTradingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from holding its views after unbind.
    target.title = null;
    target.carPrimaryImg = null;
    target.bannerOne = null;
    target.bannerTwo = null;
    target.bannerThree = null;
    target.carTitle = null;
    target.carType = null;
    target.carBrand = null;
    target.carPrice = null;
    target.carMileage = null;
    target.carTime = null;
    target.carQuality = null;
    target.carEmissions = null;
    target.carHorsepower = null;
    target.no = null;
    target.yes = null;
    target.mating = null;
    target.isDB = null;
    target.isGK = null;
    target.isFQ = null;
    target.address = null;
    target.isLocation = null;
    target.detailsInformation = null;

    // The listeners capture the activity, so detaching them stops the views from keeping the
    // activity reachable.
    view2131296351.setOnClickListener(null);
    view2131296351 = null;
    view2131296320.setOnClickListener(null);
    view2131296320 = null;
    view2131296322.setOnClickListener(null);
    view2131296322 = null;
    view2131296321.setOnClickListener(null);
    view2131296321 = null;
    view2131296355.setOnClickListener(null);
    view2131296355 = null;
    view2131296346.setOnClickListener(null);
    view2131296346 = null;
    view2131296353.setOnClickListener(null);
    view2131296353 = null;
    view2131296498.setOnClickListener(null);
    view2131296498 = null;
    view2131296311.setOnClickListener(null);
    view2131296311 = null;
    view2131296386.setOnClickListener(null);
    view2131296386 = null;
  }
}
