/*
 * Looks up the four views that ModifyPasswordActivity needs from a root view and assigns them to
 * its fields, then routes clicks on back and confirm to its onViewClicked. It keeps the two
 * clicked views so that unbind can detach their listeners. Each required lookup fails when its id
 * is missing from the layout, so binding must happen after the layout has been set. unbind clears
 * everything once, and a second call throws.
 */
package lande.com.hxsjw.view.center;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import lande.com.hxsjw.R;

public class ModifyPasswordActivity_ViewBinding implements Unbinder {
  private ModifyPasswordActivity target;

  private View backView;
  private View confirmView;

  @UiThread public ModifyPasswordActivity_ViewBinding(ModifyPasswordActivity target) {
    // With no root view given, the window's decor view serves as the root, so it covers the whole
    // content of the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread public ModifyPasswordActivity_ViewBinding(final ModifyPasswordActivity target,
      View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.originalPassword =
        Utils.findRequiredViewAsType(source, R.id.original_password, "field 'originalPassword'",
            EditText.class);
    target.newPassword =
        Utils.findRequiredViewAsType(source, R.id.new_password, "field 'newPassword'",
            EditText.class);
    target.confirmPassword =
        Utils.findRequiredViewAsType(source, R.id.confirm_password, "field 'confirmPassword'",
            EditText.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    backView = view;
    // The debouncing listener filters rapid repeat taps, which keeps a double tap on confirm from
    // easily sending two requests. The tapped view is passed on so that onViewClicked can switch
    // on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm, "method 'onViewClicked'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override @CallSuper public void unbind() {
    ModifyPasswordActivity target = this.target;
    // A null target means unbind has already run, so each binding may be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.originalPassword = null;
    target.newPassword = null;
    target.confirmPassword = null;

    // Removing the listeners drops the anonymous classes that hold the activity, so the views no
    // longer keep it reachable.
    backView.setOnClickListener(null);
    backView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
