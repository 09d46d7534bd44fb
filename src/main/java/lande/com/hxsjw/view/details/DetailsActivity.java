/*
 * Shows the details of one driver job-seeking or owner recruiting listing passed in the launching
 * Intent, and allows calling and sharing based on the viewer's account data. init fills the labels
 * from the "from" extra and the serialized "entity" listing, then fetches the account, whose
 * isVip, type and isFull values the call and share branches of onViewClicked read later. Calling
 * first asks the server through callBefore, which either dials the listing's mobile number or
 * shows a dialog that leads to a publishing screen chosen by vipType. The toolbar text opens a
 * popup whose text is posted as a report against the listing id.
 */
package lande.com.hxsjw.view.details;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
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
 * Screen state is filled in two steps: initView sets it synchronously from the Intent, and
 * getUserData later sets the membership fields when its request returns.
 */
public class DetailsActivity extends BaseActivity {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.txt)
    TextView txt;
    @BindView(R.id.release_date)
    TextView releaseDate;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.driver_name)
    TextView driverName;
    @BindView(R.id.license_type)
    TextView licenseType;
    @BindView(R.id.driving_age)
    TextView drivingAge;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.details_information)
    TextView detailsInformation;
    @BindView(R.id.report_information)
    TextView reportInformation;
    @BindView(R.id.report)
    LinearLayout report;
    @BindView(R.id.call_txt)
    TextView callTxt;
    @BindView(R.id.share)
    LinearLayout share;
    /**
     * Rebuilt on every showPop call; the popup's button listeners dismiss it through this field.
     */
    private MyPopupWindow popupWindow;
    /**
     * Set only when showPop's find-view callback runs, and read by report() after the popup is
     * dismissed.
     */
    private EditText reportContent;
    /**
     * Listing taken from the "entity" extra; the comment, share, report and call paths all read
     * its id, name, content or mobile from here.
     */
    private CommonBean.ListBean bean;
    /**
     * Either "job" or "recruit"; it picks the labels, the salutation, the share title and which
     * vipType value may place a call.
     */
    private String from = "";
    private Intent intent;
    /**
     * Set to "0" for job and "1" for recruit listings, and sent both to the report request and in
     * the share link.
     */
    private String type = "";
    /**
     * vipType, isVip and isFull are copied from getUserData's response, and keep their defaults
     * when the data is null or the account has is_dj "1".
     */
    private String vipType = "";
    private String isVip = "";
    private int isFull;
    /**
     * Created on the first onShowEnsureDialog call and reused afterwards, so later calls only show
     * it again.
     */
    private EnsureDialog mEnsureDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_details;
    }

    /**
     * Turns the toolbar's text view into the report entry; onViewClicked sends its clicks to
     * showPop.
     */
    @Override
    protected void onEvent() {
        txt.setVisibility(View.VISIBLE);
        txt.setText(R.string.report);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void init(Bundle savedInstanceState) {
        // initView runs first so from, type and bean are set before any click; getUserData is
        // asynchronous and fills the membership fields later.
        initView();
        getUserData(getString("userId"));
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @OnClick({R.id.back, R.id.txt, R.id.comment, R.id.call, R.id.share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.txt:
                showPop();
                break;
            case R.id.comment:
                Bundle bundle = new Bundle();
                // Uses the same first-letter salutation as driverName, so the comment screen shows
                // the name as listed, and blank when there is no name.
                if (bean.getName() == null || bean.getName().length() == 0) {
                    bundle.putString("name", "");
                } else if (("job").equals(from)) {
                    bundle.putString("name", bean.getName().charAt(0) + "师傅");
                } else {
                    bundle.putString("name", bean.getName().charAt(0) + "老板");
                }
                // The comment screen receives the listing id under the key "Id", with a capital I.
                bundle.putString("Id", bean.getId());
                startActivity(CommentActivity.class, bundle);
                break;
            case R.id.call:
                // An isVip of "0" never reaches the number; the user is sent to recharge instead.
                if ("0".equals(isVip)) {
                    ToastUtils.ToastInfo("只有vip用户才能查看号码");
                    startActivity(RechargeActivity.class);
                } else {
                    // A "job" listing may be called only with vipType "2", and a "recruit" listing
                    // only with vipType "1". Both also need isFull to be non-zero before
                    // callBefore runs. Any other from value does nothing.
                    switch (from) {
                        case "job":
                            if ("2".equals(vipType)) {
                                if (isFull == 0) {
                                    ToastUtils.ToastInfo("请完善信息");
                                    startActivity(PersonalInformationActivity.class);
                                } else {
                                    callBefore();
                                }
                            } else {
                                ToastUtils.ToastInfo("您没有权限");
                            }
                            break;
                        case "recruit":
                            if ("1".equals(vipType)) {
                                if (isFull == 0) {
                                    ToastUtils.ToastInfo("请完善信息");
                                    startActivity(PersonalInformationActivity.class);
                                } else {
                                    callBefore();
                                }
                            } else {
                                ToastUtils.ToastInfo("您没有权限");
                            }
                            break;
                    }
                }
                break;
            case R.id.share:
                if ("0".equals(isVip)) {
                    ToastUtils.ToastInfo("只有vip用户才能分享");
                    startActivity(RechargeActivity.class);
                } else {
                    // Sharing needs a listing, because the shared text and link come from its
                    // content and id.
                    if (bean != null) {
                        showShare(bean.getContent(), type, bean.getId());
                    }
                }
                break;
        }
    }

    /**
     * Reads the launch extras once; without extras the labels keep their layout text and bean
     * stays null.
     */
    @SuppressLint("SetTextI18n")
    private void initView() {
        intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            from = bundle.getString("from");
            // Sets type here, and both the report request and the share link send it as the
            // listing kind.
            switch (from) {
                case "job":
                    title.setText("司机求职详情");
                    name.setText("司机姓名");
                    callTxt.setText("联系司机");
                    type = "0";
                    break;
                case "recruit":
                    title.setText("车主招聘信息");
                    callTxt.setText("联系车主");
                    name.setText("车主姓名");
                    type = "1";
                    break;
            }
            bean = (CommonBean.ListBean) bundle.getSerializable("entity");
            if (bean != null) {
                releaseDate.setText(bean.getTime());
                // Shows only the first character plus a salutation, so a name "Li Wei" on a job
                // listing becomes "L" followed by the driver suffix.
                if (bean.getName() != null && bean.getName().length() > 0) {
                    if (("job").equals(from)) {
                        driverName.setText(bean.getName().charAt(0) + "师傅");
                    } else {
                        driverName.setText(bean.getName().charAt(0) + "老板");
                    }
                } else {
                    driverName.setText("");
                }
                licenseType.setText(bean.getLicence());
                drivingAge.setText(bean.getYear());
                address.setText(bean.getArea());
                detailsInformation.setText(bean.getContent());
                address.setText(bean.getArea());
                // The report row appears only when the listing carries non-empty report text;
                // otherwise it is removed from layout with GONE.
                if (bean.getJubao_content() != null && !"".equals(bean.getJubao_content())) {
                    report.setVisibility(View.VISIBLE);
                    reportInformation.setText(bean.getJubao_content());
                } else {
                    report.setVisibility(View.GONE);
                }
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private void showPop() {
        // The popup is 60 pixels narrower than the screen, for example 1020 on a 1080-pixel-wide
        // display, and its height wraps the content.
        popupWindow = new MyPopupWindow.Builder(this).setView(R.layout.pop_report).setWidthAndHeight(GeneralUtils.getScreenWidth(this) - 60, ViewGroup.LayoutParams.WRAP_CONTENT)//设置popupwindow宽高
                .setOutsideTouchable(true)//设置外部是否可点击
                .setBackGroundLevel(0.9f)
                .setFindViewListener(new MyPopupWindow.FindViewListener() {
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
                                // The popup is dismissed before report() runs, and report() still
                                // reads reportContent from the field.
                                popupWindow.disappear();
                                report();
                            }
                        });
                    }
                }).build();
        popupWindow.showAtScreenCenter(txt);
    }

    /**
     * Sends the report only for a logged-in user with non-empty text; otherwise it opens login or
     * shows a toast.
     */
    private void report() {
        if (isEmpty("userId")) {
            startActivity(LoginActivity.class);
        } else {
            if ("".equals(reportContent.getText().toString())) {
                ToastUtils.ToastShort("请输入您要举报的内容");
            } else {
                // Posts action "jubaoadd" with user id, listing kind, listing id and text. The
                // transformers add a loading indicator, switch threads and tie the request to the
                // activity lifecycle.
                RetrofitFactory.getInstance().API().inform("jubaoadd", getString("userId"), type, bean.getId(), reportContent.getText().toString())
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
        }
    }

    /**
     * Builds a share sheet whose title follows from, whose text is the listing content and whose
     * image is the app logo. The link carries type, listing id and the sharer's user id.
     */
    private void showShare(String content, String type, String id) {
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        switch (from) {
            case "job":
                oks.setTitle("与您分享司机求职信息");
                break;
            case "recruit":
                oks.setTitle("与您分享车主招聘信息");
                break;
        }
        oks.setText(content);
        Resources resources = this.getResources();
        Drawable drawable = resources.getDrawable(R.mipmap.logo);
        BitmapDrawable bd = (BitmapDrawable) drawable;
        Bitmap bitmap = bd.getBitmap();
        oks.setImageData(bitmap);
        oks.setUrl("http://share.example/11111/m/con_notice.php?action=fx_driver&type=" + type + "&cid=" + id + "&pid=" + getString("userId"));
        // 启动分享GUI
        oks.show(this);
    }

    private void getUserData(String userId) {
        // Unlike report and callBefore, this request shows no loading indicator.
        RetrofitFactory.getInstance().API().getUserData("getUserData", userId)
                .compose(Scheduler.switcher())
                .compose(bindToLifecycle())
                .subscribe(new ObserverService<AccountBean>(activity) {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onSuccess(BaseResponse<AccountBean> response) {
                        if (response.getData() == null) {
                            return;
                        }
                        // String.valueOf lets the check work whether is_dj is numeric or text. A
                        // value of "1" shows a confirm popup that cannot be dismissed by back or
                        // outside touch, and it leaves the membership fields untouched.
                        if ("1".equals(String.valueOf(response.getData().getIs_dj()))) {
                            new XPopup.Builder(activity).popupAnimation(PopupAnimation.ScaleAlphaFromRightTop).dismissOnBackPressed(false).dismissOnTouchOutside(false).asCustom(new ConfirmPop(activity, response.getData().getCount())).show();
                        } else {
                            isVip = response.getData().getIsVip();
                            vipType = response.getData().getType();
                            isFull = response.getData().getIsFull();
                        }
                    }
                });
    }

    /**
     * Needs login. The server's isf flag decides the outcome: "1" shows its message in the ensure
     * dialog, and any other value dials the listing's man_mobile number.
     */
    private void callBefore() {
        if (isEmpty("userId")) {
            startActivity(LoginActivity.class);
        } else {
            RetrofitFactory.getInstance().API().phoneBefore("phoneBefor", getString("userId")).
                    compose(ProcessingLoadUtils.applyLoadingInActivity(this))
                    .compose(Scheduler.switcher())
                    .compose(bindToLifecycle())
                    .subscribe(new ObserverService<PayBean>(this) {
                        @Override
                        public void onSuccess(BaseResponse<PayBean> response) {
                            if ("1".equals(response.getData().getIsf())) {
                                onShowEnsureDialog(response.getMsg());
                            } else {
                                GeneralUtils.callPhone(DetailsActivity.this, bean.getMan_mobile());
                            }
                        }
                    });
        }
    }

    /**
     * The message is set only when the dialog is first built, so later calls show the first
     * message again.
     */
    private void onShowEnsureDialog(String message) {
        if (mEnsureDialog == null) {
            mEnsureDialog = new EnsureDialog()
                    .message(message)
                    .confirmBtn("确定", new DialogBtnClickListener() {
                        @Override
                        public void onBtnClick(SmartDialog dialog, int which, Object extra) {
                            dialog.dismiss();
                            // vipType "1" opens the job publishing form and "2" opens the recruit
                            // form, both through ReleaseActivity with a from extra. "3" opens
                            // trading and "4" opens service publishing; any other value just
                            // closes the dialog.
                            switch (vipType) {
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
