/*
 * Binds the contract-template screen's views to its activity. The constructor looks up the title
 * text and the large image into the activity's fields, and wires the back and confirm buttons to
 * the activity's single click handler. unbind undoes all of it and may run only once after
 * construction.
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

//合同模板
public class ContractTemplateActivity_ViewBinding implements Unbinder {
  private ContractTemplateActivity target;

  private View view2131296311;

  private View view2131296386;

  @UiThread
  public ContractTemplateActivity_ViewBinding(ContractTemplateActivity target) {
    // With no source view given, lookups run against the window's decor view, so the activity's
    // layout must already be set when this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContractTemplateActivity_ViewBinding(final ContractTemplateActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", LargeImageView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view2131296311 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm, "method 'onViewClicked'");
    view2131296386 = view;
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
    ContractTemplateActivity target = this.target;
    // A second unbind fails here instead of reaching the view fields that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.img = null;

    view2131296311.setOnClickListener(null);
    view2131296311 = null;
    view2131296386.setOnClickListener(null);
    view2131296386 = null;
  }
}
