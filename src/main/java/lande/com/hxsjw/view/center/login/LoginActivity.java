/*
 * One screen holds two panes, login and password reset, and only one is shown at a time. Login
 * checks its fields, sends the phone, password and JPush registration id, stores the returned user
 * fields, sets the push alias, and opens the main screen. The reset pane first requests an SMS
 * code, which starts a 60-second countdown on its button, then submits phone, code and new
 * password, and returns to the login pane on success. One click handler dispatches every button by
 * view id, and onDestroy stops a running countdown.
 */
package lande.com.hxsjw.view.center.login;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import lande.com.hxsjw.R;
import lande.com.hxsjw.base.BaseActivity;
import lande.com.hxsjw.bean.SuccessBean;
import lande.com.hxsjw.bean.UserInfo;
import lande.com.hxsjw.net.BaseResponse;
import lande.com.hxsjw.net.retrofit.ObserverService;
import lande.com.hxsjw.net.retrofit.ProcessingLoadUtils;
import lande.com.hxsjw.net.retrofit.RetrofitFactory;
import lande.com.hxsjw.net.retrofit.Scheduler;
import lande.com.hxsjw.utils.ToastUtils;
import lande.com.hxsjw.view.MainActivity;

/**
 * 登录，以及同一页面上的忘记密码
 */
public class LoginActivity extends BaseActivity {

    /**
     * loginBox and forgetBox are toggled together, so exactly one pane is visible.
     */
    private LinearLayout loginBox;
    private LinearLayout forgetBox;
    private EditText mobile;
    private EditText password;
    private EditText forgetMobile;
    private EditText forgetCode;
    private EditText forgetPassword;
    private TextView getCode;
    /**
     * Holds the countdown most recently started, so onDestroy can cancel it.
     */
    private CountDownTimer timer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        loginBox = findViewById(R.id.login_box);
        forgetBox = findViewById(R.id.forget_box);
        mobile = findViewById(R.id.mobile);
        password = findViewById(R.id.password);
        forgetMobile = findViewById(R.id.forget_mobile);
        forgetCode = findViewById(R.id.forget_code);
        forgetPassword = findViewById(R.id.forget_password);
        getCode = findViewById(R.id.get_code);
    }

    @Override
    protected void onEvent() {
        // Every id here must have a matching case in onViewClicked, otherwise the click does
        // nothing.
        int[] ids = {R.id.login, R.id.reg, R.id.forget, R.id.get_code, R.id.forget_commit, R.id.back_login};
        for (int id : ids) {
            findViewById(id).setOnClickListener(this::onViewClicked);
        }
    }

    /**
     * Routes clicks by view id; switching panes only changes visibility, so any text already
     * entered stays.
     */
    private void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.login:
                login();
                break;
            case R.id.reg:
                startActivity(RegActivity.class);
                break;
            case R.id.forget:
                loginBox.setVisibility(View.GONE);
                forgetBox.setVisibility(View.VISIBLE);
                break;
            case R.id.back_login:
                forgetBox.setVisibility(View.GONE);
                loginBox.setVisibility(View.VISIBLE);
                break;
            case R.id.get_code:
                // Only the reset pane's phone field is checked; the code request uses that number
                // too.
                if ("".equals(forgetMobile.getText().toString())) {
                    ToastUtils.ToastShort("请输入手机号码");
                } else {
                    // As on the registration screen: the countdown starts with the request.
                    timer = new CountDownTimer(60000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            // The button stays disabled while ticks arrive, which blocks repeat
                            // requests until onFinish re-enables it.
                            getCode.setEnabled(false);
                            getCode.setText(millisUntilFinished / 1000 + "");
                        }

                        @Override
                        public void onFinish() {
                            getCode.setEnabled(true);
                            getCode.setText("获取验证码");
                        }
                    }.start();
                    // The countdown does not depend on the request's outcome; it runs its full 60
                    // seconds either way.
                    getCode();
                }
                break;
            case R.id.forget_commit:
                forget();
                break;
        }
    }

    private void login() {
        // Fields are checked in order, and only the first empty one is reported.
        if ("".equals(mobile.getText().toString())) {
            ToastUtils.ToastShort("请输入手机号码");
            return;
        }
        if ("".equals(password.getText().toString())) {
            ToastUtils.ToastShort("请输入密码");
            return;
        }
        // The JPush registration id is sent with the credentials; the chain shows a loading
        // indicator, runs on io and delivers on main, bound to this activity's lifecycle.
        RetrofitFactory.getInstance().API().login("login", mobile.getText().toString(),
                password.getText().toString(), JPushInterface.getRegistrationID(this))
                .compose(ProcessingLoadUtils.applyLoadingInActivity(this))
                .compose(Scheduler.switcher())
                .compose(bindToLifecycle())
                .subscribe(new ObserverService<UserInfo>(this) {
                    @Override
                    public void onSuccess(BaseResponse<UserInfo> response) {
                        UserInfo user = response.getData();
                        // These keys are read elsewhere with getString, for example "userId" by
                        // the agent and feedback screens.
                        put("userId", user.getUserId());
                        put("type", user.getType());
                        put("mobile", user.getMobile());
                        put("regProvince", user.getProvince());
                        put("regCity", user.getCity());
                        put("regDistrict", user.getDistrict());
                        // Logout deletes this alias.
                        JPushInterface.setAlias(LoginActivity.this, 10086, user.getUserId());
                        // The main screen is opened before finishing, so pressing back from it
                        // does not return to login.
                        startActivity(MainActivity.class);
                        finish();
                    }
                });
    }

    private void getCode() {
        // Takes the number from the reset pane's phone field, not from the login field.
        RetrofitFactory.getInstance().API().getCode("reg_dxyz", "1", forgetMobile.getText().toString())
                .compose(ProcessingLoadUtils.applyLoadingInActivity(this))
                .compose(Scheduler.switcher())
                .compose(bindToLifecycle())
                .subscribe(new ObserverService<SuccessBean>(this) {
                    @Override
                    public void onSuccess(BaseResponse<SuccessBean> response) {
                        ToastUtils.ToastSuccess(response.getMsg());
                    }
                });
    }

    private void forget() {
        // The reset fields are checked in order: phone, then code, then new password.
        if ("".equals(forgetMobile.getText().toString())) {
            ToastUtils.ToastShort("请输入手机号码");
            return;
        }
        if ("".equals(forgetCode.getText().toString())) {
            ToastUtils.ToastShort("请输入验证码");
            return;
        }
        if ("".equals(forgetPassword.getText().toString())) {
            ToastUtils.ToastShort("请输入新密码");
            return;
        }
        RetrofitFactory.getInstance().API().forget("forget", forgetMobile.getText().toString(),
                forgetCode.getText().toString(), forgetPassword.getText().toString())
                .compose(ProcessingLoadUtils.applyLoadingInActivity(this))
                .compose(Scheduler.switcher())
                .compose(bindToLifecycle())
                .subscribe(new ObserverService<SuccessBean>(this) {
                    @Override
                    public void onSuccess(BaseResponse<SuccessBean> response) {
                        ToastUtils.ToastSuccess(response.getMsg());
                        // After a successful reset the login pane is shown again; the reset fields
                        // keep their text.
                        forgetBox.setVisibility(View.GONE);
                        loginBox.setVisibility(View.VISIBLE);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops onTick and onFinish from touching views after the activity is gone.
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
    }
}
