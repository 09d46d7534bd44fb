/*
 * Feedback form: it checks that the text box is not empty, submits its text with the stored user
 * id, then shows the server's message and closes.
 */
package lande.com.hxsjw.view.center;

import android.os.Bundle;
import android.widget.EditText;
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
 * 意见反馈
 */
public class FeedbackActivity extends BaseActivity {

    /**
     * Looked up once in init; feedback reads it again on each submit.
     */
    private EditText content;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        content = findViewById(R.id.content);
    }

    @Override
    protected void onEvent() {
        ((TextView) findViewById(R.id.title)).setText("意见反馈");
        findViewById(R.id.back).setOnClickListener(v -> finish());
        findViewById(R.id.commit).setOnClickListener(v -> feedback());
    }

    private void feedback() {
        // Only a completely empty box is rejected; text made only of spaces passes this check.
        if ("".equals(content.getText().toString())) {
            ToastUtils.ToastShort("请输入反馈内容");
            return;
        }
        // The chain adds a loading indicator, runs the request on the io thread with the result on
        // the main thread, and binds to the lifecycle, so no callback arrives after the screen is
        // destroyed.
        RetrofitFactory.getInstance().API().feedback("feedback", getString("userId"), content.getText().toString())
                .compose(ProcessingLoadUtils.applyLoadingInActivity(this))
                .compose(Scheduler.switcher())
                .compose(bindToLifecycle())
                .subscribe(new ObserverService<SuccessBean>(this) {
                    @Override
                    public void onSuccess(BaseResponse<SuccessBean> response) {
                        ToastUtils.ToastSuccess(response.getMsg());
                        // Finishing after success returns the user to the previous screen.
                        finish();
                    }
                });
    }
}
