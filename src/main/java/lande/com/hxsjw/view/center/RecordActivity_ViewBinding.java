/*
 * Wires a RecordActivity to its layout: the constructor looks up six views and stores them in the
 * activity's fields. It then attaches a click listener to four tappable views, and each listener
 * forwards to the one onViewClicked(View) handler with the tapped view. Each tapped view is also
 * kept in a field of this binding so that unbind can later detach its listener and drop the
 * reference. unbind may run only once per binding.
 */
package lande.com.hxsjw.view.center;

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

public class RecordActivity_ViewBinding implements Unbinder {
  private RecordActivity target;

  private View view2131296311;

  private View view2131296655;

  private View view2131296883;

  private View view2131296488;

  @UiThread
  public RecordActivity_ViewBinding(RecordActivity target) {
    // Searches from the window's decor view, the root of the whole activity view tree, so ids
    // anywhere in the activity content are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecordActivity_ViewBinding(final RecordActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws when the id is missing from the layout or the view has another type, and
    // the quoted text names the field in that error.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.rechargeLine = Utils.findRequiredViewAsType(source, R.id.recharge_line, "field 'rechargeLine'", ImageView.class);
    target.withdrawLine = Utils.findRequiredViewAsType(source, R.id.withdraw_line, "field 'withdrawLine'", ImageView.class);
    target.invitationLine = Utils.findRequiredViewAsType(source, R.id.invitation_line, "field 'invitationLine'", ImageView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view2131296311 = view;
    // The debouncing listener drops a second click that arrives before the first has been handled.
    // Passing p0 lets the single handler tell back, recharge, withdraw and invitation apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.recharge, "method 'onViewClicked'");
    view2131296655 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.withdraw, "method 'onViewClicked'");
    view2131296883 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.invitation, "method 'onViewClicked'");
    view2131296488 = view;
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
    RecordActivity target = this.target;
    // Clearing target on the first call makes a second unbind throw rather than run the release
    // steps again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.rechargeLine = null;
    target.withdrawLine = null;
    target.invitationLine = null;
    target.recycler = null;
    target.refresh = null;

    // Listeners are removed so these views no longer hold the anonymous classes that capture
    // target.
    view2131296311.setOnClickListener(null);
    view2131296311 = null;
    view2131296655.setOnClickListener(null);
    view2131296655 = null;
    view2131296883.setOnClickListener(null);
    view2131296883 = null;
    view2131296488.setOnClickListener(null);
    view2131296488 = null;
  }
}
