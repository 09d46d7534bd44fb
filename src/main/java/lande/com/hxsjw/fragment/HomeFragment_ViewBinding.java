/*
 * Connects HomeFragment to its layout: the constructor looks up each required view by id, casts
 * and stores it in the fragment's fields, and wires four ids to onViewClicked through debouncing
 * click listeners. The clickable views are also kept here so unbind can remove their listeners and
 * clear every field, and a second unbind throws because target is already null.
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
import com.superluo.textbannerlibrary.TextBannerView;
import com.youth.banner.Banner;

import lande.com.hxsjw.R;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * Held only so unbind can detach the click listeners; location and notice have no fragment field
   * of their own.
   */
  private View mineTxtView;

  private View mineView;

  private View locationView;

  private View noticeView;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the given description when an id is missing, so a layout
    // lacking one of these views fails at binding time.
    target.locationTxt = Utils.findRequiredViewAsType(source, R.id.location_txt, "field 'locationTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mine_txt, "field 'mineTxt' and method 'onViewClicked'");
    target.mineTxt = Utils.castView(view, R.id.mine_txt, "field 'mineTxt'", TextView.class);
    mineTxtView = view;
    // DebouncingOnClickListener drops taps that come too close together, and all four wired views
    // call the same onViewClicked, which tells them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine, "field 'mine' and method 'onViewClicked'");
    target.mine = Utils.castView(view, R.id.mine, "field 'mine'", ImageView.class);
    mineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.noticeBanner = Utils.findRequiredViewAsType(source, R.id.noticeBanner, "field 'noticeBanner'", TextBannerView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.location, "method 'onViewClicked'");
    locationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.notice, "method 'onViewClicked'");
    noticeView = view;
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
    HomeFragment target = this.target;
    // Clearing target first makes this null check reject any later unbind call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.locationTxt = null;
    target.mineTxt = null;
    target.mine = null;
    target.refresh = null;
    target.banner = null;
    target.noticeBanner = null;
    target.recycler = null;

    // Listeners are removed so the views no longer hold references to this binding or the
    // fragment.
    mineTxtView.setOnClickListener(null);
    mineTxtView = null;
    mineView.setOnClickListener(null);
    mineView = null;
    locationView.setOnClickListener(null);
    locationView = null;
    noticeView.setOnClickListener(null);
    noticeView = null;
  }
}
