/*
 * Abstract activity base that sets up the layout, view binding, status bar, preferences and
 * analytics for its subclasses. onCreate inflates getLayoutId(), binds views, registers the
 * activity with ActivityCollector, then calls init and onEvent in that order, so subclasses see
 * bound views and a ready preference helper. put, getString, clear and isEmpty all work on the
 * "user" preference group, and the loading and notification dialogs are created once and reused.
 * onDestroy unbinds the views and removes the activity from the collector.
 */
package lande.com.hxsjw.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.inputmethod.InputMethodManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.coder.zzq.smartshow.dialog.LoadingDialog;
import com.coder.zzq.smartshow.dialog.NotificationDialog;
import com.leaf.library.StatusBarUtil;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.umeng.analytics.MobclickAgent;

import lande.com.hxsjw.R;
import lande.com.hxsjw.utils.ActivityCollector;
import lande.com.hxsjw.utils.SharedPreferencesUtils;

/**
 * 父类Activity 封装一些通用方法
 **/
public abstract class BaseActivity extends RxAppCompatActivity {
    public Activity activity;
    private Unbinder unbinder;
    private SharedPreferencesUtils sharedPreferencesUtils;
    /**
     * Group name passed as the first argument to every SharedPreferencesUtils call here.
     */
    private String USER = "user";
    private LoadingDialog loadingDialog;
    private NotificationDialog notificationDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before ButterKnife.bind, which looks up views in it.
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        activity = this;
        ActivityCollector.addActivity(this);
        setStatusBarColor();
        // Prepared before init so subclasses can read and write preferences there.
        setSharedPreferencesUtils();//初始化sharedPreferences
        init(savedInstanceState);
        onEvent();
    }

    protected abstract void init(Bundle savedInstanceState);

    protected abstract void onEvent();

    @LayoutRes
    protected abstract int getLayoutId();

    public void setStatusBarColor() {
        setStatusBarColor(R.color.colorPrimary);
    }

    /**
     * color is a color resource id, resolved to its value here, not a raw color.
     */
    public void setStatusBarColor(int color) {
        StatusBarUtil.setColor(this, getResources().getColor(color));
    }

    private void setSharedPreferencesUtils() {
        sharedPreferencesUtils = new SharedPreferencesUtils(this);
    }

    public void put(String key, Object value) {
        if (sharedPreferencesUtils != null) {
            sharedPreferencesUtils.put(USER, key, value);
        }
    }

    /**
     * Returns an empty string when the helper is not yet created, that is before onCreate.
     */
    public String getString(String key) {
        if (sharedPreferencesUtils != null) {
            return sharedPreferencesUtils.getString(USER, key);
        }
        return "";
    }

    public void clear() {
        if (sharedPreferencesUtils != null) {
            sharedPreferencesUtils.clear(USER);
        }
    }

    /**
     * True when the stored value is null or "", and also when no helper exists yet.
     */
    public boolean isEmpty(String key) {
        if (sharedPreferencesUtils != null) {
            return sharedPreferencesUtils.getString(USER, key) == null
                    || "".equals(sharedPreferencesUtils.getString(USER, key));
        }
        return true;
    }

    public void showLoading() {
        // Built lazily once; later calls reuse the same centered dialog with its fixed message.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog()
                    .middle()
                    .withMsg(true)
                    .message("正在加载");
        }
        loadingDialog.showInActivity(this);
    }

    public void dismissLoading() {
        // Checked so that calling this when nothing was shown, or calling it twice, does nothing.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void showNotificationDialog(String message) {
        if (notificationDialog == null) {
            notificationDialog = new NotificationDialog();
        }
        // The single dialog instance gets the new message each time before it is shown.
        notificationDialog.message(message).showInActivity(this);
    }

    /**
     * 页面跳转，并传值Bundle
     */
    public void startActivity(Class<?> cls) {
        // Passing null skips putExtras, so the target starts with no extras.
        startActivity(cls, null);
    }

    public void startActivity(Class<?> cls, Bundle mBundle) {
        Intent intent = new Intent();
        intent.setClass(this, cls);
        if (mBundle != null) {
            intent.putExtras(mBundle);
        }
        startActivity(intent);
    }

    public void hideKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // 得到InputMethodManager的实例
        if (getCurrentFocus() != null) {
            // 没有获得焦点的View时getCurrentFocus返回null，因此需要对此加以判断。
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        ActivityCollector.removeActivity(this);
    }

}
