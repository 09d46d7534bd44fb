/*
 * Screen for confirming an application to become an agent. The confirm button sends one request
 * with the stored user id; on success it shows the server's message and closes.
 */
package lande.com.hxsjw.view.center;

import android.os.Bundle;
import android.widget.TextView;

import lande.com.hxsjw.R;
import lande.com.hxsjw.base.BaseActivity;
import lande.com.hxsjw.bean.SuccessBean;
import lande.com.hxsjw.net.BaseResponse;
import lande.com.hxsjw.net.retrofit.ObserverService;
import lande.com.hxsjw.net.retrofit.ProcessingLoadUtils;
import lande.com.hxsjw.net.retrofit.RetrofitFactory;
import lande.com.hxsjw.net.retrofit.Scheduler;
import lande.com.hxsjw.utils.ToastUtils;

/**
 * 确认申请成为代理
 */
public class ConfirmApplyActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_confirm_apply;
    }

    @Override
    protected void init(Bundle savedInstanceState) {

    }

    @Override
    protected void onEvent() {
        ((TextView) findViewById(R.id.title)).setText("申请代理");
        findViewById(R.id.back).setOnClickListener(v -> finish());
        findViewById(R.id.confirm).setOnClickListener(v -> apply());
    }

    private void apply() {
        // "userId" is the key that login stores. The chain adds a loading indicator, sets the
        // threads and binds to the activity lifecycle, so the subscription is disposed when the
        // screen ends.
        RetrofitFactory.getInstance().API().applyforagency("applyforagency", getString("userId"))
                .compose(ProcessingLoadUtils.applyLoadingInActivity(this))
                .compose(Scheduler.switcher())
                .compose(bindToLifecycle())
                .subscribe(new ObserverService<SuccessBean>(this) {
                    @Override
                    public void onSuccess(BaseResponse<SuccessBean> response) {
                        ToastUtils.ToastSuccess(response.getMsg());
                        // Closing after success stops a second tap from sending another
                        // application.
                        finish();
                    }
                });
    }
}
