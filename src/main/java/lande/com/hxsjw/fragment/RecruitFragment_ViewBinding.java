/*
 * Attaches RecruitFragment's annotated view fields to views looked up in source, and routes clicks
 * on five views to the fragment's handler methods through debouncing listeners, which ignore rapid
 * repeated clicks. The views that have click handlers are kept in fields so that unbind can remove
 * their listeners. unbind can run once; it clears the fragment's view fields and detaches every
 * listener.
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

public class RecruitFragment_ViewBinding implements Unbinder {
  private RecruitFragment target;

  private View view2131296860;

  private View view2131296650;

  private View view2131296303;

  private View view2131296301;

  private View view2131296758;

  @UiThread
  public RecruitFragment_ViewBinding(final RecruitFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an exception naming the field or method if the id is not
    // found in source.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // txt is routed to the no-argument onViewClicked, the release action. The filter headers below
    // go to the onViewClicked(View) overload and pass p0, which that overload switches on by id.
    view = Utils.findRequiredView(source, R.id.txt, "field 'txt' and method 'onViewClicked'");
    target.txt = Utils.castView(view, R.id.txt, "field 'txt'", TextView.class);
    view2131296860 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.push_refresh, "field 'pushRefresh' and method 'pushRefresh'");
    target.pushRefresh = Utils.castView(view, R.id.push_refresh, "field 'pushRefresh'", TextView.class);
    view2131296650 = view;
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
    view = Utils.findRequiredView(source, R.id.all_license, "method 'onViewClicked'");
    view2131296303 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.all_age, "method 'onViewClicked'");
    view2131296301 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sorting, "method 'onViewClicked'");
    view2131296758 = view;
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
    RecruitFragment target = this.target;
    // A second call throws, because target is set to null right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point the fragment's view fields are null, which is why pushRefresh checks
    // refresh for null before using it.
    target.back = null;
    target.title = null;
    target.txt = null;
    target.pushRefresh = null;
    target.license = null;
    target.sortingTxt = null;
    target.age = null;
    target.recycler = null;
    target.refresh = null;

    view2131296860.setOnClickListener(null);
    view2131296860 = null;
    view2131296650.setOnClickListener(null);
    view2131296650 = null;
    view2131296303.setOnClickListener(null);
    view2131296303 = null;
    view2131296301.setOnClickListener(null);
    view2131296301 = null;
    view2131296758.setOnClickListener(null);
    view2131296758 = null;
  }
}
