/*
 * Shows the user's personal centre. Each onResume checks whether notifications are enabled,
 * offering a settings shortcut if not, and reloads the account through getUserData. That response
 * fills the profile views and sets the isVip and isFull flags. onViewClicked routes every tapped
 * item: most send users with no stored userId to LoginActivity, and the share, code,
 * station-message and contract items read the flags left by the last response. Other items toggle
 * JPush, check for an app update, clear the cache or log out.
 */
package lande.com.hxsjw.view.center;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationManagerCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.coder.zzq.smartshow.dialog.DialogBtnClickListener;
import com.coder.zzq.smartshow.dialog.EnsureDialog;
import com.coder.zzq.smartshow.dialog.SmartDialog;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.vector.update_app.UpdateAppBean;
import com.vector.update_app.UpdateAppManager;
import com.vector.update_app.UpdateCallback;
import com.vector.update_app.listener.ExceptionHandler;
import com.vector.update_app.listener.IUpdateDialogFragmentListener;
import com.vector.update_app.utils.AppUpdateUtils;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

import lande.com.hxsjw.R;
import lande.com.hxsjw.base.BaseActivity;
import lande.com.hxsjw.bean.AccountBean;
import lande.com.hxsjw.bean.UpdateBean;
import lande.com.hxsjw.net.BaseResponse;
import lande.com.hxsjw.net.retrofit.ObserverService;
import lande.com.hxsjw.net.retrofit.RetrofitFactory;
import lande.com.hxsjw.net.retrofit.Scheduler;
import lande.com.hxsjw.utils.ActivityCollector;
import lande.com.hxsjw.utils.CacheUtil;
import lande.com.hxsjw.utils.ToastUtils;
import lande.com.hxsjw.utils.UpdateAppHttpUtil;
import lande.com.hxsjw.view.WebActivity;
import lande.com.hxsjw.view.center.contract.ContractActivity;
import lande.com.hxsjw.view.center.login.LoginActivity;
import lande.com.hxsjw.view.center.message.MessageActivity;
import lande.com.hxsjw.view.center.message.StationMessageActivity;
import lande.com.hxsjw.widget.CenterPop;
import lande.com.hxsjw.widget.CircleImageView;
import lande.com.hxsjw.widget.ConfirmPop;

@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
public class PersonCenterActivity extends BaseActivity {


  @BindView(R.id.title)
  TextView title;
  @BindView(R.id.message)
  LinearLayout message;
  @BindView(R.id.head)
  CircleImageView head;
  @BindView(R.id.name)
  TextView name;
  @BindView(R.id.isVipImg)
  ImageView isVipImg;
  @BindView(R.id.expire)
  TextView expire;
  @BindView(R.id.txt)
  TextView txt;
  @BindView(R.id.balance)
  TextView balance;
  @BindView(R.id.push)
  LinearLayout push;
  @BindView(R.id.address)
  TextView address;
  @BindView(R.id.code)
  ImageView code;
  @BindView(R.id.isShowContract)
  LinearLayout isShowContract;
  @BindView(R.id.station_img)
  ImageView stationImg;

  /**
   * Created in init, so it is ready before any click reaches the personal_information case.
   */
  private RxPermissions rxPermissions;
  /**
   * All three are requested together by requestEachCombined, so the consumer gets one combined
   * result rather than one result per permission.
   */
  private String[] permissions = new String[]{Manifest.permission.CAMERA,
      Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

  /**
   * Each dialog is built on first use and reused on later taps.
   */
  private EnsureDialog stopPushDialog;
  private EnsureDialog resumePushDialog;
  private EnsureDialog goSettingDialog;

  /**
   * Both flags start false and change only when getUserData gets non-null data whose getIs_dj is
   * not 1. Until then, share and code send the user to RechargeActivity, and contract opens
   * PersonalInformationActivity.
   */
  private boolean isVip = false;
  private boolean isFull = false;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_person_center;
  }

  @Override
  protected void init(Bundle savedInstanceState) {
    rxPermissions = new RxPermissions(this);
  }

  @Override
  protected void onResume() {
    super.onResume();
    // This runs on every resume, so the prompt reappears each time the user comes back while
    // notifications are still off.
    if (!NotificationManagerCompat.from(this).areNotificationsEnabled()) {
      showGoSettingDialog();
    }

    // The account is reloaded on every resume rather than once in init, so the views show data
    // changed on screens started from here.
    getUserData(getString("userId"));

  }

  @Override
  protected void onEvent() {
    title.setText(R.string.person_center);
    txt.setText(R.string.recharge_vip);
  }

  @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
  @TargetApi(Build.VERSION_CODES.KITKAT)
  @OnClick({R.id.message, R.id.change_password, R.id.check, R.id.back,
      R.id.customer_service, R.id.again, R.id.withdrawal, R.id.contract, R.id.clear, R.id.report,
      R.id.record, R.id.exit, R.id.personal_information, R.id.share, R.id.txt, R.id.invitation,
      R.id.code, R.id.station_message, R.id.feedback, R.id.about_us, R.id.push})
  public void onViewClicked(View view) {
    // Most cases begin with the same guard: when isEmpty reports no userId, LoginActivity starts
    // and the method returns before the target screen opens. The check, clear, about_us, exit,
    // personal_information, share, code, back and push cases skip that guard.
    switch (view.getId()) {
      case R.id.message:
        if (isEmpty("userId")) {
          startActivity(LoginActivity.class);
          return;
        }

        startActivity(MessageActivity.class);
        break;
      case R.id.change_password:
        if (isEmpty("userId")) {
          startActivity(LoginActivity.class);
          return;
        }

        startActivity(ModifyPasswordActivity.class);
        break;
      case R.id.check:
        updateDiy();
        break;
      case R.id.again:
        if (isEmpty("userId")) {
          startActivity(LoginActivity.class);
          return;
        }

        startActivity(ResendActivity.class);
        break;
      case R.id.withdrawal:
        if (isEmpty("userId")) {
          startActivity(LoginActivity.class);
          return;
        }

        startActivity(WithdrawalActivity.class);
        break;
      case R.id.contract:
        if (isEmpty("userId")) {
          startActivity(LoginActivity.class);
          return;
        }
        // isFull reflects getIsFull equal to 1 in the last response. Without it, the user gets a
        // toast and is sent to fill in personal information first.
        if (isFull) {
          startActivity(ContractActivity.class);
        } else {
          ToastUtils.ToastInfo("请完善个人信息");
          startActivity(PersonalInformationActivity.class);
        }
        break;
      case R.id.record:
        if (isEmpty("userId")) {
          startActivity(LoginActivity.class);
          return;
        }

        startActivity(RecordActivity.class);
        break;
      case R.id.customer_service:
        if (isEmpty("userId")) {
          startActivity(LoginActivity.class);
          return;
        }

        startActivity(CustomerServiceActivity.class);
        break;
      case R.id.clear:
        CacheUtil.clearAllCache(this);
        ToastUtils.ToastSuccess("清除成功");
        break;
      case R.id.about_us:
        Bundle bundle = new Bundle();
        // The page address is the base_url string resource plus a fixed path, and it is passed to
        // WebActivity together with a page title.
        bundle.putString("webUrl", getString(R.string.base_url) + "m/user.php?act=about");
        bundle.putString("title", "关于我们");
        startActivity(WebActivity.class, bundle);
        break;
      case R.id.exit:
        // The session is cleared and the JPush alias removed before the login screen starts.
        // finishAll and finish then close the collected screens and this one.
        clear();
        JPushInterface.deleteAlias(activity, 10086);
        startActivity(LoginActivity.class);
        ActivityCollector.finishAll();
        finish();
        break;
      case R.id.report:
        if (isEmpty("userId")) {
          startActivity(LoginActivity.class);
          return;
        }

        startActivity(MyReportActivity.class);
        break;
      case R.id.personal_information:
        //判断动态权限
        rxPermissions
            .requestEachCombined(permissions)
            .subscribe(new Consumer<Permission>() {
              @Override
              public void accept(Permission permission) throws Exception {
                if (permission.granted) {
                  startActivity(PersonalInformationActivity.class);
                } else if (permission.shouldShowRequestPermissionRationale) {
                  ToastUtils.ToastInfo("有权限被拒绝,请允许使用该权限");
                } else {
                  Intent intent = new Intent();
                  intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                  Uri uri = Uri.parse("package:" + activity.getPackageName());
                  intent.setData(uri);
                  activity.startActivity(intent);
                }
              }
            });
        break;
      case R.id.share:
        // Share has no userId guard; it relies on isVip, which only becomes true after a
        // successful account load.
        if (isVip) {
          showShare();
        } else {
          ToastUtils.ToastInfo("只有VIP用户才能分享");
          startActivity(RechargeActivity.class);
        }

        break;
      case R.id.txt:
        if (isEmpty("userId")) {
          startActivity(LoginActivity.class);
          return;
        }

        startActivity(RechargeActivity.class);
        break;
      case R.id.invitation:
        if (isEmpty("userId")) {
          startActivity(LoginActivity.class);
          return;
        }

        startActivity(MyInvitationActivity.class);
        break;
      case R.id.back:
        finish();
        break;
      case R.id.code:
        if (isVip) {
          showCode();
        } else {
          ToastUtils.ToastInfo("只有VIP用户才能查看二维码");
          startActivity(RechargeActivity.class);
        }
        break;
      case R.id.station_message:
        if (isEmpty("userId")) {
          startActivity(LoginActivity.class);
          return;
        }
        if (isVip) {
          startActivity(StationMessageActivity.class);
        } else {
          ToastUtils.ToastInfo("请先充值成为会员");
          startActivity(RechargeActivity.class);
        }
        break;
      case R.id.feedback:
        if (isEmpty("userId")) {
          startActivity(LoginActivity.class);
          return;
        }

        startActivity(FeedbackActivity.class);
        break;
      case R.id.push:
        // The current JPush state picks the dialog: a stopped service offers to resume, and a
        // running one offers to stop.
        if (JPushInterface.isPushStopped(activity)) {
          resumePush();
        } else {
          stopPush();
        }
        break;
      default:
        break;
    }
  }

  /**
   * 获取用户数据
   */
  private void getUserData(String userId) {
    // The request sends the action name and userId. compose(bindToLifecycle()) ties the
    // subscription to this activity's lifecycle, so a response arriving after that point does not
    // touch the views.
    RetrofitFactory.getInstance()
        .API()
        .getUserData("getUserData", userId)
        .compose(Scheduler.switcher())
        .compose(bindToLifecycle())
        .subscribe(new ObserverService<AccountBean>(this) {
          @SuppressLint("SetTextI18n")
          @Override
          public void onSuccess(BaseResponse<AccountBean> response) {
            // With null data, the views and both flags keep their previous values.
            if (response.getData() == null) {
              return;
            }
            // getIs_dj is compared as text through String.valueOf, so both a number 1 and the
            // string "1" match. In that case, only a ConfirmPop that cannot be dismissed by an
            // outside touch is shown, and no profile field or flag is updated.
            if ("1".equals(String.valueOf(response.getData().getIs_dj()))) {
              new XPopup.Builder(activity)
                  .popupAnimation(PopupAnimation.ScaleAlphaFromRightTop)
                  .dismissOnTouchOutside(false)
                  .asCustom(new ConfirmPop(activity, response.getData().getCount()))
                  .show();
            } else {
              name.setText(response.getData().getName());
              expire.setText(response.getData().getVip_time() + "到期");
              balance.setText(response.getData().getBalance() + "元");
              // The address is the plain concatenation of province, city and district, with no
              // separator.
              address.setText(response.getData().getProvince() + response.getData().getCity()
                  + response.getData().getDistrict());

              // For a VIP account, the badge, expiry date and push row are shown and the recharge
              // text is hidden. The contract row is shown only for type "1" or "2". Otherwise it
              // becomes INVISIBLE, which keeps its layout space, while the non-VIP branch uses
              // GONE.
              if ("1".equals(response.getData().getIsVip())) {//充值
                isVip = true;
                isVipImg.setVisibility(View.VISIBLE);
                expire.setVisibility(View.VISIBLE);
                txt.setVisibility(View.GONE);
                push.setVisibility(View.VISIBLE);
                push.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                if ("1".equals(response.getData().getType()) || "2".equals(response.getData().getType())) {
                  isShowContract.setVisibility(View.VISIBLE);
                } else {
                  isShowContract.setVisibility(View.INVISIBLE);
                }
              } else {//未充值
                isVip = false;
                isVipImg.setVisibility(View.GONE);
                expire.setVisibility(View.GONE);
                txt.setVisibility(View.VISIBLE);
                // The push row is INVISIBLE rather than GONE, so the layout keeps its space while
                // it cannot be tapped or seen.
                push.setVisibility(View.INVISIBLE);
                isShowContract.setVisibility(View.GONE);
                push.setBackgroundColor(getResources().getColor(R.color.colorLine));
              }

              // getIsFull is compared as an int, unlike the string checks on the other fields.
              if (1 == response.getData().getIsFull()) {
                isFull = true;
              } else {
                isFull = false;
              }

              // The station message icon changes when getIszn is "1", marking that state on the
              // entry that opens StationMessageActivity.
              if ("1".equals(response.getData().getIszn())) {
                stationImg.setImageResource(R.mipmap.have_zn);
              } else {
                stationImg.setImageResource(R.mipmap.station_message);
              }
            }

          }
        });

  }


  /**
   * 分享
   */
  private void showShare() {
    OnekeyShare share = new OnekeyShare();
    share.disableSSOWhenAuthorize();
    share.setTitle("示例司机邀您注册");
    // The cast requires the logo drawable to be a BitmapDrawable, or it throws ClassCastException.
    Bitmap icon = ((BitmapDrawable) getResources().getDrawable(R.mipmap.logo)).getBitmap();
    share.setImageData(icon);
    // The link carries the stored userId as its uid parameter, so registrations through it can be
    // tied to this user.
    share.setUrl("http://app.example/11111/m/reg.php?uid=" + getString("userId"));
    share.show(this);
  }

  /**
   * 显示二维码
   */
  private void showCode() {
    // CenterPop receives the userId and mobile to render. The callback adds nothing beyond the
    // default onCreated.
    XPopup.Builder builder = new XPopup.Builder(this);
    builder.popupAnimation(PopupAnimation.ScaleAlphaFromRightTop)
        .setPopupCallback(new SimpleCallback() {
          @Override
          public void onCreated() {
            super.onCreated();

          }
        })
        .asCustom(new CenterPop(this, getString("userId"), getString("mobile")))
        .show();
  }

  /**
   * 打开推送
   */
  private void resumePush() {
    // Confirming dismisses the dialog first and then calls JPushInterface.resumePush on this
    // activity.
    if (resumePushDialog == null) {
      resumePushDialog = new EnsureDialog()
          .message("确定打开推送")
          .cancelBtn("取消", R.color.textBlack)
          .confirmBtn("确定", new DialogBtnClickListener() {
            @Override
            public void onBtnClick(SmartDialog dialog, int which, Object data) {
              dialog.dismiss();
              JPushInterface.resumePush(activity);
            }
          });
    }
    resumePushDialog.showInActivity(this);
  }

  /**
   * 关闭推送
   */
  private void stopPush() {
    // Confirming dismisses the dialog first and then calls JPushInterface.stopPush on this
    // activity.
    if (stopPushDialog == null) {
      stopPushDialog = new EnsureDialog()
          .message("确定关闭推送")
          .confirmBtn("确定", new DialogBtnClickListener() {
            @Override
            public void onBtnClick(SmartDialog dialog, int which, Object data) {
              dialog.dismiss();
              JPushInterface.stopPush(activity);
            }
          });
    }
    stopPushDialog.showInActivity(this);
  }

  public void updateDiy() {
    Environment.getExternalStorageDirectory().getAbsolutePath();

    // These are sent as POST form parameters: the action name, the stored userId, and the
    // installed version name from AppUpdateUtils.
    Map<String, String> params = new HashMap<>();
    params.put("act", "checkUpdate");
    params.put("userId", getString("userId"));
    params.put("version", AppUpdateUtils.getVersionName(activity));

    // UpdateAppManager posts the parameters through UpdateAppHttpUtil and hands the reply to
    // checkNewApp's callback. Exceptions are only printed, so a failed check shows no message to
    // the user.
    new UpdateAppManager
        .Builder()
        //当前Activity
        .setActivity(activity)
        //更新地址（POST）
        .setHttpManager(new UpdateAppHttpUtil())
        .setUpdateUrl("https://app.example/11111/m/user.php")
        .handleException(new ExceptionHandler() {
          @Override
          public void onException(Exception e) {
            e.printStackTrace();
          }
        })
        .setPost(true)
        .setParams(params)
        .setTopPic(R.mipmap.top_8)
        .setThemeColor(0xffffac5d)
        .setUpdateDialogFragmentListener(new IUpdateDialogFragmentListener() {
          @Override
          public void onUpdateNotifyDialogCancel(UpdateAppBean updateApp) {
          }
        })
        .build()
        .checkNewApp(new UpdateCallback() {
          @Override
          protected UpdateAppBean parseJson(String json) {
            // The reply is a wrapper object, and its data field holds the UpdateAppBean the
            // manager uses to decide whether a newer version exists.
            return new Gson()
                .fromJson(json, UpdateBean.class)
                .getData();
          }

          @Override
          protected void hasNewApp(UpdateAppBean updateApp, UpdateAppManager updateAppManager) {
            // When a newer version is found, the manager's own dialog offers the download.
            updateAppManager.showDialogFragment();
          }

          @Override
          public void onBefore() {
          }

          @Override
          public void noNewApp(String error) {
            // This toast is the only feedback when the server reports no newer version.
            ToastUtils.ToastInfo("当前已是最新版");
          }

          @Override
          public void onAfter() {
          }


        });
  }

  private void showGoSettingDialog() {
    // Confirming dismisses the dialog and then opens the notification settings through goSetting.
    if (goSettingDialog == null) {
      goSettingDialog = new EnsureDialog()
          .message("跳转到设置打开应用推送通知及声音")
          .confirmBtn("确定", new DialogBtnClickListener() {
            @Override
            public void onBtnClick(SmartDialog dialog, int which, Object data) {
              dialog.dismiss();
              goSetting();
            }
          });
    }

    goSettingDialog.showInActivity(this);
  }

  private void goSetting() {
    Intent intent = new Intent();
    // The intent form depends on the SDK level. Android 8.0 and later use the standard APP_PACKAGE
    // extra. Android 5.0 to 7.1 use the app_package and app_uid extras. Older versions open the
    // app details page with a package: URI.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      // android 8.0引导
      intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
      intent.putExtra("android.provider.extra.APP_PACKAGE", getPackageName());
    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      // android 5.0-7.0
      intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
      intent.putExtra("app_package", getPackageName());
      intent.putExtra("app_uid", getApplicationInfo().uid);
    } else {
      // 其他
      intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
      intent.setData(Uri.fromParts("package", getPackageName(), null));
    }
    // FLAG_ACTIVITY_NEW_TASK opens the settings screen in its own task.
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    startActivity(intent);
  }



}
