/*
 * Collects a cash withdrawal: each time the screen resumes it fetches the user's account. When the
 * account is flagged, it blocks the screen with a popup; otherwise it fills the balance hint and
 * the saved card fields. Confirm checks login, the three fields, the stored balance and the typed
 * amount in that order, and sends the withdraw request only when every check passes. The
 * bank-account picker offers a single entry and writes it into bankAccount.
 */
package lande.com.hxsjw.view.center;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;

import java.util.ArrayList;
import java.util.List;

import lande.com.hxsjw.R;
import lande.com.hxsjw.base.BaseActivity;
import lande.com.hxsjw.bean.AccountBean;
import lande.com.hxsjw.bean.SuccessBean;
import lande.com.hxsjw.net.BaseResponse;
import lande.com.hxsjw.net.retrofit.ObserverService;
import lande.com.hxsjw.net.retrofit.ProcessingLoadUtils;
import lande.com.hxsjw.net.retrofit.RetrofitFactory;
import lande.com.hxsjw.net.retrofit.Scheduler;
import lande.com.hxsjw.utils.ToastUtils;
import lande.com.hxsjw.view.center.login.LoginActivity;
import lande.com.hxsjw.widget.ConfirmPop;

public class WithdrawalActivity extends BaseActivity {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.withdrawal_money)
    EditText withdrawalMoney;
    @BindView(R.id.card_number)
    EditText cardNumber;
    @BindView(R.id.bank_account)
    TextView bankAccount;
    @BindView(R.id.card_name)
    EditText cardName;
    /**
     * Kept as text from the server. It stays "0.00" until getUserData succeeds with the account
     * not flagged, then becomes the server value or "0.00".
     */
    private String balance = "0.00";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdrawal;
    }

    @Override
    protected void init(Bundle bundle) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching on every resume, rather than once in init, refreshes the balance and card
        // fields whenever the user returns to this screen.
        getUserData(getString("userId"));
    }

    @Override
    protected void onEvent() {
        title.setText("提现");
    }

    @OnClick({R.id.back, R.id.confirm, R.id.select_bank_account})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;

            case R.id.confirm:
                withdraw();
                break;

            case R.id.select_bank_account:
                showBankAccountPickerView();
                break;
        }
    }

    private void showBankAccountPickerView() {
        // The picker has one level and one entry, so options1 is always 0 and options2 and
        // options3 go unused.
        final List<String> list = new ArrayList<>();
        list.add("银行账户");

        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                bankAccount.setText(list.get(options1));
            }
        }).setTitleText("选择提现账户")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .build();

        pvOptions.setPicker(list);
        pvOptions.show();
    }

    private void getUserData(String id) {
        RetrofitFactory.getInstance().API()
                .getUserData("getUserData", id)
                .compose(ProcessingLoadUtils.applyLoadingInActivity(this))
                .compose(Scheduler.switcher())
                .compose(bindToLifecycle())
                .subscribe(new ObserverService<AccountBean>(activity) {
                    @Override
                    public void onSuccess(BaseResponse<AccountBean> response) {
                        // With no data object, nothing changes and balance keeps its previous
                        // value.
                        if (response.getData() == null) {
                            return;
                        }
                        // String.valueOf lets the flag match "1" whether the getter returns a
                        // number or text. A null flag becomes "null" and does not match.
                        if ("1".equals(String.valueOf(response.getData().getIs_dj()))) {
                            // The flagged popup cannot be closed by back or by an outside tap, and
                            // the form fields are left unfilled.
                            new XPopup.Builder(activity)
                                    .popupAnimation(PopupAnimation.ScaleAlphaFromRightTop) //指定动画
                                    .dismissOnBackPressed(false)
                                    .dismissOnTouchOutside(false)
                                    .asCustom(new ConfirmPop(activity, response.getData().getCount()))
                                    .show();
                        } else {
                            if (response.getData().getBalance() != null) {
                                balance = response.getData().getBalance();
                                withdrawalMoney.setHint("可提现金额" + balance + "元");
                            } else {
                                balance = "0.00";
                                withdrawalMoney.setHint("可提现金额" + balance + "元");
                            }

                            // The saved card number and holder name prefill the form, and the user
                            // may still edit them.
                            cardNumber.setText(response.getData().getTx_bank());
                            cardName.setText(response.getData().getTx_name());
                        }
                    }
                });
    }

    private void withdraw() {
        if (isEmpty("userId")) {
            // finish runs after opening login, so backing out of the login screen does not return
            // to this form.
            startActivity(LoginActivity.class);
            finish();
        } else {
            // Checks run in order, and only the first failure is shown. For example, balance
            // "80.50" with amount "150" stops at the balance check, and balance "250.00" with
            // amount "50" stops at the minimum check. An amount of "." parses to 0 and also stops
            // at the minimum check.
            if ("".equals(withdrawalMoney.getText().toString())) {
                ToastUtils.ToastError("提现金额不能为空");
            } else if ("".equals(cardNumber.getText().toString())) {
                ToastUtils.ToastError("银行卡号不能为空");
            } else if ("".equals(cardName.getText().toString())) {
                ToastUtils.ToastError("银行姓名不能为空");
            } else if (100.00 > Double.valueOf(balance)) {
                ToastUtils.ToastError("余额不足100元");
            } else if (100 > amount()) {
                ToastUtils.ToastError("最低提现100元");
            } else {
                // The amount is sent as typed, not as the parsed double, so "100.0" reaches the
                // server as that text.
                RetrofitFactory.getInstance().API()
                        .withdraw("withdraw", getString("userId"),
                                withdrawalMoney.getText().toString(),
                                cardNumber.getText().toString(),
                                cardName.getText().toString())
                        .compose(ProcessingLoadUtils.applyLoadingInActivity(this))
                        .compose(Scheduler.switcher())
                        .compose(bindToLifecycle())
                        .subscribe(new ObserverService<SuccessBean>(this) {
                            @Override
                            public void onSuccess(BaseResponse<SuccessBean> response) {
                                // Success only shows the server message; the form and balance are
                                // not refreshed until the next resume.
                                ToastUtils.ToastSuccess(response.getMsg());
                            }
                        });
            }
        }
    }

    /** The typed amount. Text that is no number, such as a lone ".", counts as 0. */
    private double amount() {
        try {
            return Double.parseDouble(withdrawalMoney.getText().toString());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

}
