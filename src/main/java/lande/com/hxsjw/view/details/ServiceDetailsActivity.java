/*
 * Shows the details of one listing passed in the launching intent's extras as a serializable
 * "entity", then loads the current user's account data, which decides what the share and call
 * buttons do. initView fills the text views from that bean, and getUserData later stores isVip,
 * type and isFull, which onViewClicked reads on each click. Until that request succeeds, isVip and
 * type stay empty strings and isFull stays 0, so an early call click opens the profile screen
 * instead of reaching callBefore. Reporting, the pre-call check and the account load each send a
 * request through RetrofitFactory that is bound to this activity's lifecycle.
 */
package lande.com.hxsjw.view.details;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.coder.zzq.smartshow.dialog.DialogBtnClickListener;
import com.coder.zzq.smartshow.dialog.EnsureDialog;
import com.coder.zzq.smartshow.dialog.SmartDialog;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;

import lande.com.hxsjw.R;
import lande.com.hxsjw.base.BaseActivity;
import lande.com.hxsjw.bean.AccountBean;
import lande.com.hxsjw.bean.CommonBean;
import lande.com.hxsjw.bean.PayBean;
import lande.com.hxsjw.bean.SuccessBean;
import lande.com.hxsjw.net.BaseResponse;
import lande.com.hxsjw.net.retrofit.ObserverService;
import lande.com.hxsjw.net.retrofit.ProcessingLoadUtils;
import lande.com.hxsjw.net.retrofit.RetrofitFactory;
import lande.com.hxsjw.net.retrofit.Scheduler;
import lande.com.hxsjw.utils.GeneralUtils;
import lande.com.hxsjw.utils.ToastUtils;
import lande.com.hxsjw.view.center.PersonalInformationActivity;
import lande.com.hxsjw.view.center.RechargeActivity;
import lande.com.hxsjw.view.center.login.LoginActivity;
import lande.com.hxsjw.view.release.ReleaseActivity;
import lande.com.hxsjw.view.release.ReleaseServiceActivity;
import lande.com.hxsjw.view.release.ReleaseTradingActivity;
import lande.com.hxsjw.widget.ConfirmPop;
import lande.com.hxsjw.widget.MyPopupWindow;

/**
 * 货车救援详情
 */
public class ServiceDetailsActivity extends BaseActivity {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.txt)
    TextView txt;
    @BindView(R.id.release_date)
    TextView releaseDate;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.company_name)
    TextView companyName;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.details_information)
    TextView detailsInformation;
    @BindView(R.id.report_information)
    TextView reportInformation;
    @BindView(R.id.report)
    LinearLayout report;
    @BindView(R.id.share)
    LinearLayout share;

    /**
     * Listing read from the extras in initView; it stays null when the extras are missing, and
     * share, report and call all read its id, content or mobile.
     */
    private CommonBean.ListBean bean;
    /**
     * Holds the launching intent first, then is overwritten with the navigation intent built in
     * the ensure dialog.
     */
    private Intent intent;
    private MyPopupWindow popupWindow;
    /**
     * Assigned each time the report popup inflates its view; report() reads its text after the
     * popup has been dismissed.
     */
    private EditText reportContent;

    /**
     * "0" blocks both share and call; any other value, including the initial empty string, lets
     * share go ahead.
     */
    private String isVip = "";
    /**
     * Filled from the account data; "3" or "4" denies calling, and "1" to "4" pick the release
     * screen opened from the ensure dialog.
     */
    private String type = "";
    /**
     * Created on the first onShowEnsureDialog call and reused on later calls.
     */
    private EnsureDialog mEnsureDialog;

    /**
     * 0 sends a call click to the profile screen; any other value lets callBefore run.
     */
    private int isFull;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_service_details;
    }

    @Override
    protected void onEvent() {
        txt.setVisibility(View.VISIBLE);
        txt.setText(R.string.report);
    }

    @Override
    @SuppressLint("SetTextI18n")
    protected void init(Bundle savedInstanceState) {
        initView();
        getUserData(getString("userId"));
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @OnClick({R.id.back, R.id.txt, R.id.share, R.id.call})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.txt:
                showPop();
                break;
            case R.id.share:
                if ("0".equals(isVip)) {
                    ToastUtils.ToastInfo("只有vip用户才能分享");
                    startActivity(RechargeActivity.class);
                } else {
                    // The literal "3" is passed as the share type placed in the share link.
                    showShare(bean.getContent(), "3", bean.getId());
                }
                break;
            case R.id.call:
                if ("0".equals(isVip)) {
                    ToastUtils.ToastInfo("只有vip用户才能查看号码");
                    startActivity(RechargeActivity.class);
                } else if ("4".equals(type) || "3".equals(type)) {
                    //没有权限
                    ToastUtils.ToastInfo("您没有权限");
                } else {
                    if (isFull == 0) {
                        ToastUtils.ToastInfo("请完善信息");
                        startActivity(PersonalInformationActivity.class);
                    } else {
                        callBefore();
                    }
                }
                break;
        }
    }

    @SuppressLint("SetTextI18n")
    private void initView() {
        intent = getIntent();
        Bundle extras = intent.getExtras();
        if (null != extras) {
            bean = (CommonBean.ListBean) extras.getSerializable("entity");
            if (null != bean) {
                releaseDate.setText(bean.getTime());
                // Only the first character of the name is shown, followed by a fixed suffix; a
                // null or empty name leaves the view blank.
                if (null != bean.getName() && bean.getName().length() > 0) {
                    name.setText(bean.getName().charAt(0) + "老板");
                } else {
                    name.setText("");
                }
                companyName.setText(bean.getCompany());
                address.setText(bean.getArea());
                detailsInformation.setText(bean.getContent());
                // The report section is shown only when the bean has non-empty report content.
                if (null == bean.getJubao_content() || "".equals(bean.getJubao_content())) {
                    report.setVisibility(View.GONE);
                } else {
                    report.setVisibility(View.VISIBLE);
                    reportInformation.setText(bean.getJubao_content());
                }
            }
        }

        title.setText("货车救援详情");
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private void showPop() {
        // The popup is the screen width minus 60 pixels wide, closes on an outside touch, and sets
        // its background level to 0.9; the find-view callback wires its buttons before build()
        // returns.
        popupWindow = new MyPopupWindow.Builder(this).setView(R.layout.pop_report).setWidthAndHeight(GeneralUtils.getScreenWidth(this) - 60, ViewGroup.LayoutParams.WRAP_CONTENT).setOutsideTouchable(true).setBackGroundLevel(0.9f).setFindViewListener(new MyPopupWindow.FindViewListener() {
            @Override
            public void itemView(View view) {
                ImageView close = view.findViewById(R.id.close);
                reportContent = view.findViewById(R.id.report_content);
                TextView cancel = view.findViewById(R.id.cancel);
                TextView report = view.findViewById(R.id.report);
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.disappear();
                    }
                });
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.disappear();
                    }
                });
                report.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dismissing first still leaves reportContent pointing at the popup's
                        // EditText, so report() can read the typed text afterwards.
                        popupWindow.disappear();
                        report();
                    }
                });
            }
        }).build();
        popupWindow.showAtScreenCenter(txt);
    }

    /**
     * Not logged in opens login, and an exactly empty text shows a toast; only otherwise is the
     * report sent with the stored user id, the literal "2" and the bean id.
     */
    private void report() {
        if (isEmpty("userId")) {
            startActivity(LoginActivity.class);
        } else if ("".equals(reportContent.getText().toString())) {
            ToastUtils.ToastShort("请输入您要举报的内容");
        } else {
            // The compose order adds a loading indicator, then thread switching, then lifecycle
            // binding, so the request is dropped when the activity ends.
            RetrofitFactory.getInstance().API().inform("jubaoadd", getString("userId"), "2", bean.getId(), reportContent.getText().toString()).compose(ProcessingLoadUtils.applyLoadingInActivity(this)).compose(Scheduler.switcher()).compose(bindToLifecycle()).subscribe(new ObserverService<SuccessBean>(this) {
                @Override
                public void onSuccess(BaseResponse<SuccessBean> result) {
                    ToastUtils.ToastSuccess(result.getMsg());
                }
            });
        }
    }

    /**
     * @param text 分享的描述
     * @param type 分享的类型
     * @param id   产品ID
     */
    private void showShare(final String text, String type, String id) {
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        oks.setTitle("与您分享货车救援信息");
        oks.setText(text);
        // The cast needs the logo resource to decode as a BitmapDrawable.
        oks.setImageData(((BitmapDrawable) getResources().getDrawable(R.mipmap.logo)).getBitmap());
        // The link combines the share type, the listing id and the stored user id as query
        // parameters.
        oks.setUrl("http://share.example/11111/m/con_notice.php?action=fx_driver&type=" + type + "&cid=" + id + "&pid=" + getString("userId"));
        oks.show(this);
    }

    private void getUserData(String userId) {
        // Runs without a loading indicator, so the screen stays usable while account data loads.
        RetrofitFactory.getInstance().API().getUserData("getUserData", userId).compose(Scheduler.switcher()).compose(bindToLifecycle()).subscribe(new ObserverService<AccountBean>(activity) {
            @SuppressLint("SetTextI18n")
            @Override
            public void onSuccess(BaseResponse<AccountBean> result) {
                // Null data leaves the fields at their initial values.
                if (result.getData() == null) {
                    return;
                }
                // String.valueOf lets the check work whatever type getIs_dj returns. On "1", a
                // ConfirmPop with the count is shown that back and outside touches cannot dismiss,
                // and the access fields are left unset.
                if ("1".equals(String.valueOf(result.getData().getIs_dj()))) {
                    new XPopup.Builder(activity)
                            .popupAnimation(PopupAnimation.ScaleAlphaFromRightTop)
                            .dismissOnBackPressed(false)
                            .dismissOnTouchOutside(false)
                            .asCustom(new ConfirmPop(activity, result.getData().getCount()))
                            .show();
                } else {
                    isVip = result.getData().getIsVip();
                    type = result.getData().getType();
                    isFull = result.getData().getIsFull();

                }
            }
        });
    }


    private void callBefore() {
        // After the login check, the server reply decides the path: getIsf "1" shows the ensure
        // dialog with the reply message, and any other value dials the listing's man_mobile.
        if (isEmpty("userId")) {
            startActivity(LoginActivity.class);
        } else {
            RetrofitFactory.getInstance().API().phoneBefore("phoneBefor", getString("userId")).compose(ProcessingLoadUtils.applyLoadingInActivity(this)).compose(Scheduler.switcher()).compose(bindToLifecycle()).subscribe(new ObserverService<PayBean>(this) {
                @Override
                public void onSuccess(BaseResponse<PayBean> result) {
                    if ("1".equals(result.getData().getIsf())) {
                        onShowEnsureDialog(result.getMsg());
                    } else {
                        GeneralUtils.callPhone(activity, bean.getMan_mobile());
                    }
                }
            });
        }
    }

    private void onShowEnsureDialog(String message) {
        // The dialog and its message are built only on the first call; later calls show the same
        // instance.
        if (mEnsureDialog == null) {
            mEnsureDialog = new EnsureDialog().message(message).confirmBtn("确定", new DialogBtnClickListener() {
                @Override
                public void onBtnClick(SmartDialog dialog, int which, Object extra) {
                    dialog.dismiss();
                    // Reads type when the button is pressed. "1" and "2" both open ReleaseActivity
                    // but pass "job" or "recruit" under "from", "3" and "4" open the trading or
                    // service release screens, and any other value only dismisses.
                    switch (type) {
                        case "1":
                            intent = new Intent(activity, ReleaseActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("from", "job");
                            intent.putExtras(bundle);
                            startActivity(intent);
                            break;
                        case "2":
                            intent = new Intent(activity, ReleaseActivity.class);
                            Bundle bundle1 = new Bundle();
                            bundle1.putString("from", "recruit");
                            intent.putExtras(bundle1);
                            startActivity(intent);
                            break;
                        case "3":
                            intent = new Intent(activity, ReleaseTradingActivity.class);
                            startActivity(intent);
                            break;
                        case "4":
                            intent = new Intent(activity, ReleaseServiceActivity.class);
                            startActivity(intent);
                            break;
                    }
                }
            });
        }
        mEnsureDialog.showInActivity(this);
    }
}
