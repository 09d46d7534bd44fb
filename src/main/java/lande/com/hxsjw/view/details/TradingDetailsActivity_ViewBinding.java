/*
 * Connects TradingDetailsActivity's annotated fields and its click handler to views found under a
 * given root, and undoes that link on unbind. The constructor looks up each required id, casting
 * it to the field's declared type. It gives the four clickable views (txt, share, back, call) a
 * debouncing listener that forwards to onViewClicked, and keeps those views so unbind can detach
 * them. unbind clears the target's fields and the listeners, and it can succeed only once.
 */
package lande.com.hxsjw.view.details;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.youth.banner.Banner;

import lande.com.hxsjw.R;

public class TradingDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound; unbind sets it to null, which is how a second unbind is detected.
     */
    private TradingDetailsActivity target;

    /**
     * Clickable views kept only so that unbind can remove their listeners; back and call have no
     * field in the activity.
     */
    private View txtView;
    private View shareView;
    private View backView;
    private View callView;

    @UiThread
    public TradingDetailsActivity_ViewBinding(TradingDetailsActivity target) {
        // Uses the window's decor view as the root, so the activity's layout must already be set
        // before this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TradingDetailsActivity_ViewBinding(final TradingDetailsActivity target, View source) {
        this.target = target;

        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        // txt is both a field and a click source, so it is found once as a plain View and then
        // cast.
        View view = Utils.findRequiredView(source, R.id.txt, "field 'txt' and method 'onViewClicked'");
        target.txt = Utils.castView(view, R.id.txt, "field 'txt'", TextView.class);
        txtView = view;
        // The debouncing listener ignores a second click that arrives before the first has been
        // handled, so onViewClicked cannot run twice for one double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
        target.tradingTitle = Utils.findRequiredViewAsType(source, R.id.trading_title, "field 'tradingTitle'", TextView.class);
        target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
        target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
        target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
        target.changeName = Utils.findRequiredViewAsType(source, R.id.change_name, "field 'changeName'", TextView.class);
        target.provide = Utils.findRequiredViewAsType(source, R.id.provide, "field 'provide'", TextView.class);
        target.installment = Utils.findRequiredViewAsType(source, R.id.installment, "field 'installment'", TextView.class);
        target.mileage = Utils.findRequiredViewAsType(source, R.id.mileage, "field 'mileage'", TextView.class);
        target.emissions = Utils.findRequiredViewAsType(source, R.id.emissions, "field 'emissions'", TextView.class);
        target.registrationTime = Utils.findRequiredViewAsType(source, R.id.registration_time, "field 'registrationTime'", TextView.class);
        target.horsepower = Utils.findRequiredViewAsType(source, R.id.horsepower, "field 'horsepower'", TextView.class);
        target.quality = Utils.findRequiredViewAsType(source, R.id.quality, "field 'quality'", TextView.class);
        target.trailer = Utils.findRequiredViewAsType(source, R.id.trailer, "field 'trailer'", TextView.class);
        target.detailsInformation = Utils.findRequiredViewAsType(source, R.id.details_information, "field 'detailsInformation'", TextView.class);
        target.report = Utils.findRequiredViewAsType(source, R.id.report, "field 'report'", LinearLayout.class);
        target.reportInformation = Utils.findRequiredViewAsType(source, R.id.report_information, "field 'reportInformation'", TextView.class);
        View view2 = Utils.findRequiredView(source, R.id.share, "field 'share' and method 'onViewClicked'");
        target.share = Utils.castView(view2, R.id.share, "field 'share'", LinearLayout.class);
        shareView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // back and call are found only to attach the shared click handler; nothing is assigned to
        // the activity.
        View view3 = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
        backView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View view4 = Utils.findRequiredView(source, R.id.call, "method 'onViewClicked'");
        callView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is read and cleared first, so a second call finds null and throws.
        TradingDetailsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the view fields stops the activity from holding on to views from this layout.
        target.title = null;
        target.txt = null;
        target.banner = null;
        target.tradingTitle = null;
        target.price = null;
        target.date = null;
        target.address = null;
        target.changeName = null;
        target.provide = null;
        target.installment = null;
        target.mileage = null;
        target.emissions = null;
        target.registrationTime = null;
        target.horsepower = null;
        target.quality = null;
        target.trailer = null;
        target.detailsInformation = null;
        target.report = null;
        target.reportInformation = null;
        target.share = null;

        // Removing the listeners breaks the link from each view back to the activity through the
        // forwarding listener.
        txtView.setOnClickListener(null);
        txtView = null;
        shareView.setOnClickListener(null);
        shareView = null;
        backView.setOnClickListener(null);
        backView = null;
        callView.setOnClickListener(null);
        callView = null;
    }
}
