/*
 * Shows a centered popup telling the user how many messages are waiting once the account is
 * unfrozen. Its confirm button closes the popup and opens RechargeActivity with a "freeze" extra.
 */
package lande.com.hxsjw.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.core.CenterPopupView;

import lande.com.hxsjw.R;
import lande.com.hxsjw.view.center.RechargeActivity;

public class ConfirmPop extends CenterPopupView {

    private String count;
    /**
     * The context is kept separately because the confirm handler uses it to start an activity.
     */
    private Context context;

    public ConfirmPop(@NonNull Context context, String count) {
        super(context);
        this.context = context;
        this.count = count;
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate() {
        super.onCreate();
        TextView tips = findViewById(R.id.tips);
        // The count is inserted as given, so a null count shows the literal text "null".
        tips.setText("解冻后有" + count + "条消息待查看");
        findViewById(R.id.confirm).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                // No new-task flag is added to the intent, so the context passed in should be an
                // Activity for startActivity to succeed.
                Intent intent = new Intent(ConfirmPop.this.context, RechargeActivity.class);
                intent.putExtra("freeze", "freeze");
                context.startActivity(intent);
            }
        });
    }

    @Override
    protected int getMaxWidth() {
        return super.getMaxWidth();
    }

    @Override
    protected int getMaxHeight() {
        return super.getMaxHeight();
    }

    @Override
    protected PopupAnimator getPopupAnimator() {
        return super.getPopupAnimator();
    }

    @Override
    protected int getPopupHeight() {
        return 0;
    }

    @Override
    protected int getPopupWidth() {
        return 0;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_freeze_tip;
    }
}
