/*
 * Binds a ContractDetailActivity's title, img and perfect views and sends clicks on perfect and
 * back to onViewClicked. unbind reverses this, once.
 */
package lande.com.hxsjw.view.center.contract;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.shizhefei.view.largeimage.LargeImageView;

import lande.com.hxsjw.R;

public class ContractDetailActivity_ViewBinding implements Unbinder {
  private ContractDetailActivity target;

  private View view2131296603;

  private View view2131296311;

  @UiThread
  public ContractDetailActivity_ViewBinding(ContractDetailActivity target) {
    // Uses the decor view as the search root, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContractDetailActivity_ViewBinding(final ContractDetailActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", LargeImageView.class);
    // perfect needs both a field and a listener, so the view is found once and cast for the field.
    // A view of another type fails the cast, and the error names the field.
    view = Utils.findRequiredView(source, R.id.perfect, "field 'perfect' and method 'onViewClicked'");
    target.perfect = Utils.castView(view, R.id.perfect, "field 'perfect'", TextView.class);
    view2131296603 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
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
    ContractDetailActivity target = this.target;
    // A second unbind throws here because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.img = null;
    target.perfect = null;

    // Listeners are removed before the view references are dropped, so the anonymous classes
    // holding the activity are released.
    view2131296603.setOnClickListener(null);
    view2131296603 = null;
    view2131296311.setOnClickListener(null);
    view2131296311 = null;
  }
}
