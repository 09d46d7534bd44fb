/*
 * Ties JobFragment's fields and click handlers to the views of a layout root, and undoes that
 * link. The constructor looks up each view by id, assigns it to the fragment's fields, and gives
 * the clickable ones debouncing listeners that call the fragment's handlers. It keeps those five
 * clickable views so unbind can detach their listeners. unbind clears the fragment's fields and
 * listeners, and a second call throws IllegalStateException because target is already null.
 */
package lande.com.hxsjw.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import lande.com.hxsjw.R;

public class JobFragment_ViewBinding implements Unbinder {
  private JobFragment target;

  /**
   * Kept only so unbind can remove the listeners; the last three views are never assigned to
   * fragment fields.
   */
  private View txtView;
  private View pushRefreshView;
  private View allLicenseView;
  private View allAgeView;
  private View sortingView;

  @UiThread
  public JobFragment_ViewBinding(final JobFragment target, View source) {
    this.target = target;

    View view;
    // The findRequired lookups fail at bind time if an id is missing from source, naming the field
    // in the message.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // txt is both a field and a click target and calls the no-argument onViewClicked.
    view = Utils.findRequiredView(source, R.id.txt, "field 'txt' and method 'onViewClicked'");
    target.txt = Utils.castView(view, R.id.txt, "field 'txt'", TextView.class);
    txtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.push_refresh, "field 'pushRefresh' and method 'pushRefresh'");
    target.pushRefresh = Utils.castView(view, R.id.push_refresh, "field 'pushRefresh'", TextView.class);
    pushRefreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pushRefresh();
      }
    });
    target.license = Utils.findRequiredViewAsType(source, R.id.license, "field 'license'", TextView.class);
    target.sortingTxt = Utils.findRequiredViewAsType(source, R.id.sorting_txt, "field 'sortingTxt'", TextView.class);
    target.age = Utils.findRequiredViewAsType(source, R.id.age, "field 'age'", TextView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    // The three filter views share the View-taking onViewClicked; the clicked view p0 is passed on
    // so the fragment can switch on its id.
    view = Utils.findRequiredView(source, R.id.all_license, "method 'onViewClicked'");
    allLicenseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.all_age, "method 'onViewClicked'");
    allAgeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sorting, "method 'onViewClicked'");
    sortingView = view;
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
    JobFragment target = this.target;
    // target doubles as the bound flag, so unbind works exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.title = null;
    target.txt = null;
    target.pushRefresh = null;
    target.license = null;
    target.sortingTxt = null;
    target.age = null;
    target.recycler = null;
    target.refresh = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the fragment.
    txtView.setOnClickListener(null);
    txtView = null;
    pushRefreshView.setOnClickListener(null);
    pushRefreshView = null;
    allLicenseView.setOnClickListener(null);
    allLicenseView = null;
    allAgeView.setOnClickListener(null);
    allAgeView = null;
    sortingView.setOnClickListener(null);
    sortingView = null;
  }
}
