/*
 * Shows a popup attached horizontally beside an anchor, showing the amount of security deposit
 * paid, built from the money string passed to the constructor.
 */
package lande.com.hxsjw.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.TextView;

import com.lxj.xpopup.core.HorizontalAttachPopupView;

import lande.com.hxsjw.R;

public class SecurityMoneyPop extends HorizontalAttachPopupView {

    private String money;

    public SecurityMoneyPop(@NonNull Context context, String money) {
        super(context);
        this.money = money;
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate() {
        super.onCreate();
        TextView tv = findViewById(R.id.money);
        // The amount is concatenated as given, so a null value shows as the text "null".
        tv.setText("已交保证金" + money + "元");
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
    protected int getImplLayoutId() {
        return R.layout.pop_money;
    }
}
