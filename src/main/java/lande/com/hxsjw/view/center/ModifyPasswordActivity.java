/*
 * Lets a signed-in user change their password. The back and confirm buttons both go through
 * onViewClicked, and confirm runs updatePassword. updatePassword checks the three fields in order
 * and then sends one updatePwd request with the stored userId. On success it shows the server's
 * message and closes the screen. When no userId is stored, it opens the login screen instead and
 * leaves this screen open.
 */
package lande.com.hxsjw.view.center;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import lande.com.hxsjw.R;
import lande.com.hxsjw.base.BaseActivity;
import lande.com.hxsjw.bean.SuccessBean;
import lande.com.hxsjw.net.BaseResponse;
import lande.com.hxsjw.net.retrofit.ObserverService;
import lande.com.hxsjw.net.retrofit.ProcessingLoadUtils;
import lande.com.hxsjw.net.retrofit.RetrofitFactory;
import lande.com.hxsjw.net.retrofit.Scheduler;
import lande.com.hxsjw.utils.ToastUtils;
import lande.com.hxsjw.view.center.login.LoginActivity;

/**
 * 修改密码
 */
public class ModifyPasswordActivity extends BaseActivity {
  @BindView(R.id.title) TextView title;
  @BindView(R.id.original_password) EditText originalPassword;
  @BindView(R.id.new_password) EditText newPassword;
  @BindView(R.id.confirm_password) EditText confirmPassword;

  @Override protected int getLayoutId() {
    return R.layout.activity_modify_password;
  }

  @Override protected void init(Bundle savedInstanceState) {

  }

  @Override protected void onEvent() {
    title.setText(R.string.modify_password);
  }

  /**
   * Both bound ids are handled here; any other id falls through the switch and does nothing.
   */
  @OnClick({ R.id.back, R.id.confirm }) public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.back:
        finish();
        break;
      case R.id.confirm:
        updatePassword();
        break;
    }
  }

  /**
   * 修改密码
   */
  private void updatePassword() {
    // When the userId is missing, the login screen opens without finishing this one, so the user
    // comes back here after signing in.
    if (isEmpty("userId")) {
      startActivity(LoginActivity.class);
    } else {
      if ("".equals(originalPassword.getText().toString())) {
        ToastUtils.ToastShort("请输入原密码");
      } else if ("".equals(newPassword.getText().toString())) {
        ToastUtils.ToastShort("请输入新密码");
      } else if (!confirmPassword.getText().toString().equals(newPassword.getText().toString())) {
        ToastUtils.ToastShort("新密码与确认新密码不一致");
      } else {
        // The request is sent only after every check passes. The compose steps add the loading
        // handling, switch threads and tie the subscription to the activity lifecycle, so a result
        // that arrives late is not delivered to a destroyed screen.
        RetrofitFactory.getInstance()
            .API()
            .updatePwd("updatepass_do", getString("userId"), originalPassword.getText().toString(),
                newPassword.getText().toString())
            .compose(ProcessingLoadUtils.applyLoadingInActivity(this))
            .compose(Scheduler.switcher())
            .compose(bindToLifecycle())
            .subscribe(new ObserverService<SuccessBean>(this) {
              @Override public void onSuccess(BaseResponse<SuccessBean> response) {
                ToastUtils.ToastSuccess(response.getMsg());
                finish();
              }
            });
      }
    }
  }
}
