/*
 * Shows one vehicle-trade listing that arrives in the launching Intent's extras under "entity",
 * and gates its share and call actions on the viewer's account flags. init fills the views from
 * the listing first, then fetches the account for the stored "userId". Until that response
 * arrives, isVip and type are empty and isFull is 0, so a call tap ends at the "complete your
 * information" prompt. The report popup collects text and posts it. The call path first asks the
 * server whether a publish step is needed, and then either shows a confirm dialog that routes by
 * account type to a publishing screen or dials the listing's mobile number.
 */
package lande.com.hxsjw.view.details;

import android.annotation.SuppressLint;
import android.content.Intent;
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

import cc.shinichi.library.ImagePreview;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.coder.zzq.smartshow.dialog.DialogBtnClickListener;
import com.coder.zzq.smartshow.dialog.EnsureDialog;
import com.coder.zzq.smartshow.dialog.SmartDialog;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import lande.com.hxsjw.R;
import lande.com.hxsjw.base.BaseActivity;
import lande.com.hxsjw.bean.AccountBean;
import lande.com.hxsjw.bean.PayBean;
import lande.com.hxsjw.bean.SuccessBean;
import lande.com.hxsjw.bean.TradingBean;
import lande.com.hxsjw.net.BaseResponse;
import lande.com.hxsjw.net.retrofit.ObserverService;
import lande.com.hxsjw.net.retrofit.ProcessingLoadUtils;
import lande.com.hxsjw.net.retrofit.RetrofitFactory;
import lande.com.hxsjw.net.retrofit.Scheduler;
import lande.com.hxsjw.utils.GeneralUtils;
import lande.com.hxsjw.utils.GlideImageLoader;
import lande.com.hxsjw.utils.ToastUtils;
import lande.com.hxsjw.view.center.PersonalInformationActivity;
import lande.com.hxsjw.view.center.RechargeActivity;
import lande.com.hxsjw.view.center.login.LoginActivity;
import lande.com.hxsjw.view.release.ReleaseActivity;
import lande.com.hxsjw.view.release.ReleaseServiceActivity;
import lande.com.hxsjw.view.release.ReleaseTradingActivity;
import lande.com.hxsjw.widget.ConfirmPop;
import lande.com.hxsjw.widget.MyPopupWindow;

public class TradingDetailsActivity extends BaseActivity {


    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.txt)
    TextView txt;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.trading_title)
    TextView tradingTitle;
    @BindView(R.id.price)
    TextView price;
    @BindView(R.id.date)
    TextView date;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.change_name)
    TextView changeName;
    @BindView(R.id.provide)
    TextView provide;
    @BindView(R.id.installment)
    TextView installment;
    @BindView(R.id.mileage)
    TextView mileage;
    @BindView(R.id.emissions)
    TextView emissions;
    @BindView(R.id.registration_time)
    TextView registrationTime;
    @BindView(R.id.horsepower)
    TextView horsepower;
    @BindView(R.id.quality)
    TextView quality;
    @BindView(R.id.trailer)
    TextView trailer;
    @BindView(R.id.details_information)
    TextView detailsInformation;
    @BindView(R.id.report)
    LinearLayout report;
    @BindView(R.id.report_information)
    TextView reportInformation;
    @BindView(R.id.share)
    LinearLayout share;
    /**
     * Image URLs of the listing, built only when the listing has an image list; the banner and the
     * full-screen preview read this same list, so a tapped banner position indexes straight into
     * it.
     */
    private List<String> bannerList;
    /**
     * Listing taken from the extras; it stays null when no bundle or "entity" entry was passed,
     * and then every view keeps its layout default.
     */
    private TradingBean.ListBean bean;
    private Intent intent;
    private EnsureDialog mEnsureDialog;
    /**
     * Account flags written only by getUserData's success path. isVip "0" blocks share and call,
     * type "3" or "4" blocks call and also picks the publish screen in onShowEnsureDialog, and
     * isFull 0 sends the user to the profile screen.
     */
    private String isVip = "";
    private String type = "";
    private int  isFull;
    private MyPopupWindow popupWindow;
    /**
     * Input inside the report popup, assigned when showPop inflates it; report() reads it, so
     * report() depends on the popup having been built first.
     */
    private EditText reportContent;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_trading_details;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // initView runs before the request so that bean is already set when any click or network
        // callback reads it.
        initView();
        getUserData(getString("userId"));
    }

    @Override
    @SuppressLint("SetTextI18n")
    protected void onEvent() {

    }


    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @OnClick({R.id.back, R.id.txt,  R.id.share,R.id.call})
    public void onViewClicked(View view) {
        // Call taps pass their checks in a fixed order: VIP, then type, then profile completeness,
        // then callBefore. For example, isVip "1", type "2" and isFull 1 reach callBefore, while
        // isVip "1", type "3" stops at the no-permission toast.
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
                    // The fixed "4" becomes the type parameter of the share link, next to the
                    // listing id.
                    showShare(bean.getContent(),"4",bean.getId());
                }
                break;
            case R.id.call:
                if ("0".equals(isVip)) {
                    ToastUtils.ToastInfo("只有vip用户才能查看号码");
                    startActivity(RechargeActivity.class);
                } else {
                    if ("4".equals(type) || "3".equals(type)) {
                        ToastUtils.ToastInfo("您没有权限");
                    } else {
                        if (isFull == 0 ){
                            ToastUtils.ToastInfo("请完善信息");
                            startActivity(PersonalInformationActivity.class);
                        }else {
                            callBefore();
                        }
                    }
                }
                break;
        }
    }

    @SuppressLint("SetTextI18n")
    private void initView() {
        title.setText("汽车交易详情");
        txt.setVisibility(View.VISIBLE);
        txt.setText("举报");
        intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            // The extra is read as a Serializable and cast, so the sender must put a
            // TradingBean.ListBean under "entity".
            bean = (TradingBean.ListBean) bundle.getSerializable("entity");
            if (bean != null) {
                // The banner is set up only when an image list exists; onStart still calls
                // startAutoPlay either way.
                if (bean.getImgs() != null) {
                    bannerList = new ArrayList<>();
                    bannerList.addAll(bean.getImgs());
                    banner.setImageLoader(new GlideImageLoader());
                    banner.setImages(bannerList);
                    banner.start();
                    banner.setOnBannerListener(new OnBannerListener() {
                        @Override
                        public void OnBannerClick(int position) {
                            // The preview opens at the tapped index within the same URL list that
                            // the banner shows.
                            ImagePreview.getInstance()
                                    // 上下文
                                    .setContext(activity)
                                    // 设置从第几张开始看（索引从0开始）
                                    .setIndex(position)
                                    .setImageList(bannerList)
                                    // 是否显示下载按钮
                                    .setShowDownButton(false)
                                    // 开启预览
                                    .start();
                        }
                    });
                }
                tradingTitle.setText(bean.getTitle());
                // The amount is shown with a fixed unit suffix, e.g. money "12.5" displays as
                // "12.5万".
                price.setText(bean.getMoney() + "万");
                date.setText(bean.getTime() + "发布");
                address.setText(bean.getArea());
                // Each badge shows only for the exact string "1"; any other value, null included,
                // hides it.
                if ("1".equals(bean.getIsDB())) {
                    changeName.setVisibility(View.VISIBLE);
                } else {
                    changeName.setVisibility(View.GONE);
                }

                if ("1".equals(bean.getIsGK())) {
                    provide.setVisibility(View.VISIBLE);
                } else {
                    provide.setVisibility(View.GONE);
                }
                if ("1".equals(bean.getIsFQ())) {
                    installment.setVisibility(View.VISIBLE);
                } else {
                    installment.setVisibility(View.GONE);
                }

                mileage.setText(bean.getMileage());
                // Only standard and soup are null-guarded to an empty string; the other fields go
                // to setText as returned.
                emissions.setText(bean.getStandard() == null ? "" : bean.getStandard());
                registrationTime.setText(bean.getRegister());
                horsepower.setText(bean.getSoup() == null ? "" : bean.getSoup());
                quality.setText(bean.getWeight());
                trailer.setText(bean.getTrailer());
                detailsInformation.setText(bean.getContent());

                // The report section appears only when the listing carries non-empty report text.
                if (bean.getJubao_content() == null || "".equals(bean.getJubao_content())) {
                    report.setVisibility(View.GONE);
                } else {
                    report.setVisibility(View.VISIBLE);
                    reportInformation.setText(bean.getJubao_content());
                }
            }

        }
    }

    private void getUserData(String id) {
        RetrofitFactory.getInstance().API().getUserData("getUserData", id)
                .compose(Scheduler.switcher())
                .compose(bindToLifecycle())
                .subscribe(new ObserverService<AccountBean>(activity) {

                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onSuccess(BaseResponse<AccountBean> response) {
                        // With no data the flags keep their defaults, which still allows sharing
                        // and leads calls to the profile prompt.
                        if (response.getData() == null) {
                            return;
                        }
                        // String.valueOf lets the comparison work whether is_dj comes back as a
                        // number or as text. When it is "1", a popup that back-press and outside
                        // taps cannot dismiss shows the count, and the flags are not stored.
                        if ("1".equals(String.valueOf(response.getData().getIs_dj()))) {
                            new XPopup.Builder(activity)
                                    .popupAnimation(PopupAnimation.ScaleAlphaFromRightTop)
                                    .dismissOnBackPressed(false)
                                    .dismissOnTouchOutside(false)
                                    .asCustom(new ConfirmPop(activity, response.getData().getCount()))
                                    .show();
                        } else {
                            isVip = response.getData().getIsVip();
                            type = response.getData().getType();
                            isFull = response.getData().getIsFull();
                        }
                    }
                });
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private void showPop() {
        // The popup is 60 narrower than the screen width that GeneralUtils reports (1080 gives
        // 1020), and its height wraps the content.
        popupWindow = new MyPopupWindow
                .Builder(this)
                .setView(R.layout.pop_report)//弹框布局id
                //设置宽高
                .setWidthAndHeight(GeneralUtils.getScreenWidth(this)-60, ViewGroup.LayoutParams.WRAP_CONTENT)
                //设置点击弹框外部取消弹框
                .setOutsideTouchable(true)
                //设置外部灰色区域透明度
                .setBackGroundLevel(0.9f)
                //弹框事件以及获取控件ID
                .setFindViewListener(new MyPopupWindow.FindViewListener() {
                    @Override
                    public void itemView(View view) {
                        ImageView close = view.findViewById(R.id.close);
                        reportContent = view.findViewById(R.id.report_content);
                        TextView cancel = view.findViewById(R.id.cancel);
                        TextView report = view.findViewById(R.id.report);
                        close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                popupWindow.disappear();
                            }
                        });
                        cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                popupWindow.disappear();
                            }
                        });
                        report.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The popup is dismissed before sending; report() then reads the
                                // text from reportContent, which this inflation assigned.
                                popupWindow.disappear();
                                report();
                            }
                        });

                    }
                })
                .build();
        popupWindow.showAtScreenCenter(txt);
    }

    private void report() {
        // Without a stored user id nothing is sent and the login screen opens instead.
        if (isEmpty("userId")) {
            startActivity(LoginActivity.class);
        } else {
            // Only exactly empty text is rejected; whitespace-only text is still sent.
            if ("".equals(reportContent.getText().toString())) {
                ToastUtils.ToastShort("请输入您要举报的内容");
            } else {
                // Sends the reporter id, the fixed category "3", the listing id and the typed
                // text; a loading indicator covers the request and the server message is toasted
                // on success.
                RetrofitFactory.getInstance().API().inform("jubaoadd", getString("userId"),
                        "3", bean.getId(), reportContent.getText().toString())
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

    @Override
    public void onStart() {
        // Auto-play runs only while the activity is visible and is stopped again in onStop.
        super.onStart();
        //开始轮播
        banner.startAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        //结束轮播
        banner.stopAutoPlay();
    }

    /**
     * Opens the share sheet with the listing text and the app logo as image data; the link carries
     * the type, the post id and the sharer's user id.
     */
    private void showShare(String content,String type,String postId) {
        OnekeyShare oks = new OnekeyShare();

        oks.disableSSOWhenAuthorize();
        oks.setTitle("与您分享汽车交易信息");
        oks.setText(content);
        Drawable drawable = getResources().getDrawable(R.mipmap.logo);
        Bitmap bitmap = ((BitmapDrawable)drawable).getBitmap();
        oks.setImageData(bitmap);
        oks.setUrl("http://share.example/11111/m/con_notice.php?action=fx_driver&type=" + type + "&cid=" + postId + "&pid=" + getString("userId"));
        oks.show(this);
    }

    /**
     * Asks the server, for the logged-in user, whether a publish step must come before showing the
     * number.
     */
    private void callBefore() {
        if (this.isEmpty("userId")) {
            startActivity(LoginActivity.class);
        } else {
            RetrofitFactory.getInstance().API().phoneBefore("phoneBefor", getString("userId"))
                    .compose(ProcessingLoadUtils.applyLoadingInActivity(this))
                    .compose(Scheduler.switcher())
                    .compose(bindToLifecycle())
                    .subscribe(new ObserverService<PayBean>(this) {
                        @Override
                        public void onSuccess(BaseResponse<PayBean> response) {
                            // isf "1" shows the server message in the confirm dialog; any other
                            // value dials the listing's man_mobile at once.
                            if ("1".equals(response.getData().getIsf())) {
                                onShowEnsureDialog(response.getMsg());
                            } else {
                                GeneralUtils.callPhone(activity,bean.getMan_mobile());
                            }
                        }
                    });
        }
    }

    private void onShowEnsureDialog(String msg) {
        // The dialog is built on first use only, so later calls reuse its message and listener and
        // only show it again.
        if (mEnsureDialog == null) {
            mEnsureDialog = new EnsureDialog()
                    .message(msg)
                    .confirmBtn("确定", new DialogBtnClickListener() {
                        @Override
                        public void onBtnClick(SmartDialog dialog, int clickViewId, Object extra) {
                            dialog.dismiss();
                            // The confirm button routes by account type: "1" and "2" open the same
                            // release screen with a "from" extra of "job" or "recruit", "3" and
                            // "4" open their own screens, and any other type just closes the
                            // dialog.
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
                                    Bundle bundle2 = new Bundle();
                                    bundle2.putString("from", "recruit");
                                    intent.putExtras(bundle2);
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
                                default:
                                    break;
                            }
                        }
                    });
        }
        mEnsureDialog.showInActivity(this);
    }

}
