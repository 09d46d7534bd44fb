/*
 * Screen where the signed-in user picks a recharge type and a payment method, then submits a
 * recharge. Each onResume fetches the account, to show the balance and remember isFull, and the
 * list of recharge types, which fills two lists kept in step by index: labels for the picker and
 * ids for the request. Clicks on the wx and balance rows set payType and swap the selection icons,
 * and confirm calls recharge, which needs a stored userId and a chosen type id. A reply with no
 * data and code "0" ends with a success toast; any other reply starts WeChat pay with the returned
 * order.
 */
package lande.com.hxsjw.view.center;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

import java.util.ArrayList;
import java.util.List;

import lande.com.hxsjw.R;
import lande.com.hxsjw.base.BaseActivity;
import lande.com.hxsjw.bean.AccountBean;
import lande.com.hxsjw.bean.PayBean;
import lande.com.hxsjw.bean.RechargeTypeBean;
import lande.com.hxsjw.net.BaseResponse;
import lande.com.hxsjw.net.retrofit.ObserverService;
import lande.com.hxsjw.net.retrofit.ProcessingLoadUtils;
import lande.com.hxsjw.net.retrofit.RetrofitFactory;
import lande.com.hxsjw.net.retrofit.Scheduler;
import lande.com.hxsjw.utils.ToastUtils;
import lande.com.hxsjw.utils.pay.PayUtils;
import lande.com.hxsjw.view.center.login.LoginActivity;

public class RechargeActivity extends BaseActivity {

  @BindView(R.id.title)
  TextView title;
  @BindView(R.id.wx_img)
  ImageView wxImg;
  @BindView(R.id.balance_img)
  ImageView balanceImg;
  @BindView(R.id.can_balance)
  TextView canBalance;
  @BindView(R.id.recharge_type)
  TextView rechargeType;

  /**
   * Display names of the recharge types, in the same order as typeList, so one picker index
   * selects both the label and the id.
   */
  private List<String> list = new ArrayList<>();
  /**
   * Payment method sent to the server: "0" when the wx row is chosen, which is the default, and
   * "1" for balance.
   */
  private String payType = "0";
  /**
   * Id of the chosen recharge type; it is empty until the picker is used, and recharge refuses to
   * submit while it is empty.
   */
  private String rechargeTypeId = "";
  /**
   * Copied from the account reply and left at 0 until getUserData succeeds; recharge uses it to
   * decide whether to open PersonalInformationActivity and passes it to wxPay.
   */
  private int isFull;
  /**
   * Null until the first rechargeType reply arrives, then replaced with a new list on each reply.
   */
  private List<RechargeTypeBean.ListBean> typeList;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_recharge;
  }

  @Override
  protected void init(Bundle savedInstanceState) {

  }

  @Override
  protected void onResume() {
    // Both requests run on every resume, so the balance and the type list are refreshed whenever
    // the user comes back from another screen.
    super.onResume();

    getUserData(getString("userId"));
    getRechargeType();

  }

  @Override
  protected void onEvent() {
    title.setText("成为会员");
  }

  /**
   * Every bound click listener routes here, and the switch dispatches on the clicked view's id.
   */
  @OnClick({ R.id.back, R.id.confirm, R.id.balance, R.id.wx,R.id.select_recharge_type }) public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.back:
        finish();
        break;
      case R.id.balance:
        payType = "1";
        wxImg.setImageResource(R.mipmap.unselected);
        balanceImg.setImageResource(R.mipmap.selected);
        break;
      case R.id.confirm:
        recharge();
        break;
      case R.id.wx:
        payType = "0";
        wxImg.setImageResource(R.mipmap.selected);
        balanceImg.setImageResource(R.mipmap.unselected);
        break;
      case R.id.select_recharge_type:
        showRechargeTypePickerView();
        break;
    }
  }

  /**
   * Requests the account for id; a reply without data leaves both the balance label and isFull
   * unchanged.
   */
  private void getUserData(String id) {
    RetrofitFactory.getInstance()
        .API()
        .getUserData("getUserData", id)
        .compose(Scheduler.switcher())
        .compose(bindToLifecycle())
        .subscribe(new ObserverService<AccountBean>(activity) {
          @SuppressLint("SetTextI18n") @Override
          public void onSuccess(BaseResponse<AccountBean> response) {
            if (response.getData() == null) {
              return;
            }
            canBalance.setText("(可用余额: ¥" + response.getData().getBalance() + "元)");
            isFull = response.getData().getIsFull();
          }
        });
  }



  private void getRechargeType() {
    // Without a stored userId the screen closes and the login screen opens instead of the types
    // being requested.
    if (isEmpty("userId")) {
      finish();
      startActivity(LoginActivity.class);
    } else {
      RetrofitFactory.getInstance()
              .API()
              .rechargeType("rechargeType", getString("userId"))
              .compose(ProcessingLoadUtils.applyLoadingInActivity(this))
              .compose(Scheduler.switcher())
              .compose(bindToLifecycle())
              .subscribe(new ObserverService<RechargeTypeBean>(this) {


                @Override
                public void onSuccess(BaseResponse<RechargeTypeBean> response) {
                  // list is cleared and typeList replaced before the null check, so a reply
                  // without a list leaves the picker empty rather than showing stale types.
                  list.clear();
                  typeList = new ArrayList<>();
                  if (response.getData() != null && response.getData().getList() != null) {
                    typeList.addAll(response.getData().getList());
                    for (int i = 0; i < typeList.size(); i++) {
                      list.add(typeList.get(i).getChongzhi_name());
                    }
                  }
                }
              });
    }
  }


  /**
   * Builds a new picker over list each time it opens; options1 indexes both list and typeList, so
   * they must match in length and order. For example, if the reply held types A then B, choosing
   * the second row shows B and sets rechargeTypeId to B's id.
   */
  private void showRechargeTypePickerView() {
    OptionsPickerView optionsPickerView =
        new OptionsPickerBuilder(RechargeActivity.this, new OnOptionsSelectListener() {
          @Override
          public void onOptionsSelect(int options1, int option2, int options3, View v) {

            rechargeType.setText(list.get(options1));
            rechargeTypeId=typeList.get(options1).getId();
          }
        }).setTitleText("选择充值类型").setDividerColor(Color.BLACK).setTextColorCenter(Color.BLACK).setContentTextSize(20).build();

    optionsPickerView.setPicker(list);
    optionsPickerView.show();
  }

  private void recharge() {

    // Checks run in order: login first, then a chosen type, and only then the request.
    if (isEmpty("userId")) {
      startActivity(LoginActivity.class);
    } else if("".equals(rechargeTypeId)){
      ToastUtils.ToastError("请选择充值类型");
    } else {
      RetrofitFactory.getInstance()
          .API()
          .recharge("recharge", getString("userId"), payType,rechargeTypeId)
          .compose(ProcessingLoadUtils.applyLoadingInActivity(this))
          .compose(Scheduler.switcher())
          .compose(bindToLifecycle())
          .subscribe(new ObserverService<PayBean>(this) {


            @Override
            public void onSuccess(BaseResponse<PayBean> response) {

              // The no-payment path needs both conditions, data absent and code "0"; every other
              // reply goes to WeChat pay with isFull passed as its decimal text.
              if (response.getData() == null && "0".equals(response.getCode())) {

                ToastUtils.ToastSuccess(response.getMsg());
                // With isFull 0 this screen closes and PersonalInformationActivity opens; any
                // other value leaves the screen open after the toast.
                if (isFull == 0) {
                  finish();
                  startActivity(PersonalInformationActivity.class);
                }
              } else {
                //调起微信支付
                new PayUtils(RechargeActivity.this).wxPay(response.getData().getOrder(),
                    String.valueOf(isFull));
              }
            }
          });
    }
  }
}
