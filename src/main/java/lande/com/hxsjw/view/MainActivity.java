/*
 * Hosts five bottom tabs, each backed by one fragment created in init and kept for the activity's
 * lifetime. init requests the account data, removes any fragments the manager restored and adds
 * the home tab. Each tab click restyles the icons and labels, then swaps the visible fragment with
 * hide and show. lastFragment always names the shown fragment, which switchFragment needs to hide
 * it. The back key finishes the activity when the server's is_dj is 1; otherwise it exits the
 * process on a second press within two seconds.
 */
package lande.com.hxsjw.view;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import lande.com.hxsjw.R;
import lande.com.hxsjw.base.BaseActivity;
import lande.com.hxsjw.bean.AccountBean;
import lande.com.hxsjw.fragment.HomeFragment;
import lande.com.hxsjw.fragment.JobFragment;
import lande.com.hxsjw.fragment.RecruitFragment;
import lande.com.hxsjw.fragment.ServiceFragment;
import lande.com.hxsjw.fragment.TradingFragment;
import lande.com.hxsjw.net.BaseResponse;
import lande.com.hxsjw.net.retrofit.ObserverService;
import lande.com.hxsjw.net.retrofit.RetrofitFactory;
import lande.com.hxsjw.net.retrofit.Scheduler;
import lande.com.hxsjw.utils.ToastUtils;

public class MainActivity extends BaseActivity {
    @BindView(R.id.home_img)
    ImageView homeImg;
    @BindView(R.id.home_txt)
    TextView homeTxt;
    @BindView(R.id.job_img)
    ImageView jobImg;
    @BindView(R.id.job_txt)
    TextView jobTxt;
    @BindView(R.id.recruit_img)
    ImageView recruitImg;
    @BindView(R.id.recruit_txt)
    TextView recruitTxt;
    @BindView(R.id.service_img)
    ImageView serviceImg;
    @BindView(R.id.service_txt)
    TextView serviceTxt;
    @BindView(R.id.trading_img)
    ImageView tradingImg;
    @BindView(R.id.trading_txt)
    TextView tradingTxt;

    private HomeFragment homeFragment;
    public JobFragment jobFragment;
    public RecruitFragment recruitFragment;
    public ServiceFragment serviceFragment;
    public TradingFragment tradingFragment;
    /**
     * The fragment currently in view. switchFragment hides it and then updates it; replaceFragment
     * leaves it unchanged.
     */
    private Fragment lastFragment;
    /**
     * Time of the last back press that showed the exit hint; the starting value 0 makes the first
     * press always show the hint.
     */
    private long firstTime = 0;
    /**
     * is_dj from the server. It stays 0 until getUserData succeeds, so until then back uses the
     * two-press exit.
     */
    private int isFreeze;

    @Override
    protected void onEvent() {
        setStatusBarColor(R.color.colorPrimary);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    protected void init(Bundle savedInstanceState) {
        // The request is asynchronous; the fragments are set up without waiting for it.
        getUserData(getString("userId"));
        homeFragment = new HomeFragment();
        jobFragment = new JobFragment();
        recruitFragment = new RecruitFragment();
        serviceFragment = new ServiceFragment();
        tradingFragment = new TradingFragment();
        // After a rotation or process restore the manager brings back the old fragments; they are
        // dropped so that only the new tabs below are shown.
        FragmentTransaction restored = getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            restored.remove(fragment);
        }
        restored.commit();

        // Adds home and records it as lastFragment. This must come before any switchFragment call,
        // which hides lastFragment.
        setDefaultFragment(homeFragment);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @OnClick({R.id.home, R.id.job, R.id.recruit, R.id.service, R.id.trading})
    public void onViewClicked(View view) {
        // Each case restyles the bar before swapping fragments. The status bar color is the same
        // for every tab.
        switch (view.getId()) {
            case R.id.home:
                home();
                switchFragment(homeFragment);
                setStatusBarColor(R.color.colorPrimary);
                break;
            case R.id.job:
                job();
                switchFragment(jobFragment);
                setStatusBarColor(R.color.colorPrimary);
                break;
            case R.id.recruit:
                recruit();
                switchFragment(recruitFragment);
                setStatusBarColor(R.color.colorPrimary);
                break;
            case R.id.service:
                service();
                switchFragment(serviceFragment);
                setStatusBarColor(R.color.colorPrimary);
                break;
            case R.id.trading:
                trading();
                switchFragment(tradingFragment);
                setStatusBarColor(R.color.colorPrimary);
                break;
            default:
                break;
        }
    }

    /**
     * Uses add rather than replace, so later switches can hide this fragment and keep its state.
     */
    public void setDefaultFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().add(R.id.content, fragment).commit();
        lastFragment = fragment;
    }

    /**
     * Hidden fragments stay added, so each tab keeps its view state. Example: with home shown,
     * tapping job finds job not added, so home is hidden and job is added. Tapping home again
     * finds home added, so job is hidden and home is shown. Tapping the current tab does nothing.
     */
    public void switchFragment(Fragment toFragment) {
        if (lastFragment == toFragment) {
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (!toFragment.isAdded()) {
            ft.hide(lastFragment).add(R.id.content, toFragment).commit();
        } else {
            ft.hide(lastFragment).show(toFragment).commit();
        }
        lastFragment = toFragment;
    }

    /**
     * Clears whatever is in R.id.content and adds toFragment, without touching lastFragment.
     */
    public void replaceFragment(Fragment toFragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.content, toFragment).commit();
    }

    /**
     * Each of the five styling methods gives its own tab the selected icon and colorPrimary, and
     * every other tab the unselected icon and textBlack. A new tab needs a line in each of them.
     */
    private void home() {
        homeImg.setImageResource(R.mipmap.home_select);
        homeTxt.setTextColor(getResources().getColor(R.color.colorPrimary));
        jobImg.setImageResource(R.mipmap.job_unselect);
        jobTxt.setTextColor(getResources().getColor(R.color.textBlack));
        recruitImg.setImageResource(R.mipmap.recruit_unselect);
        recruitTxt.setTextColor(getResources().getColor(R.color.textBlack));
        serviceImg.setImageResource(R.mipmap.service_unselect);
        serviceTxt.setTextColor(getResources().getColor(R.color.textBlack));
        tradingImg.setImageResource(R.mipmap.trading_unselect);
        tradingTxt.setTextColor(getResources().getColor(R.color.textBlack));
    }

    private void job() {
        homeImg.setImageResource(R.mipmap.home_unselect);
        homeTxt.setTextColor(getResources().getColor(R.color.textBlack));
        jobImg.setImageResource(R.mipmap.job_select);
        jobTxt.setTextColor(getResources().getColor(R.color.colorPrimary));
        recruitImg.setImageResource(R.mipmap.recruit_unselect);
        recruitTxt.setTextColor(getResources().getColor(R.color.textBlack));
        serviceImg.setImageResource(R.mipmap.service_unselect);
        serviceTxt.setTextColor(getResources().getColor(R.color.textBlack));
        tradingImg.setImageResource(R.mipmap.trading_unselect);
        tradingTxt.setTextColor(getResources().getColor(R.color.textBlack));
    }

    private void recruit() {
        homeImg.setImageResource(R.mipmap.home_unselect);
        homeTxt.setTextColor(getResources().getColor(R.color.textBlack));
        jobImg.setImageResource(R.mipmap.job_unselect);
        jobTxt.setTextColor(getResources().getColor(R.color.textBlack));
        recruitImg.setImageResource(R.mipmap.recruit_select);
        recruitTxt.setTextColor(getResources().getColor(R.color.colorPrimary));
        serviceImg.setImageResource(R.mipmap.service_unselect);
        serviceTxt.setTextColor(getResources().getColor(R.color.textBlack));
        tradingImg.setImageResource(R.mipmap.trading_unselect);
        tradingTxt.setTextColor(getResources().getColor(R.color.textBlack));
    }

    private void service() {
        homeImg.setImageResource(R.mipmap.home_unselect);
        homeTxt.setTextColor(getResources().getColor(R.color.textBlack));
        jobImg.setImageResource(R.mipmap.job_unselect);
        jobTxt.setTextColor(getResources().getColor(R.color.textBlack));
        recruitImg.setImageResource(R.mipmap.recruit_unselect);
        recruitTxt.setTextColor(getResources().getColor(R.color.textBlack));
        serviceImg.setImageResource(R.mipmap.service_select);
        serviceTxt.setTextColor(getResources().getColor(R.color.colorPrimary));
        tradingImg.setImageResource(R.mipmap.trading_unselect);
        tradingTxt.setTextColor(getResources().getColor(R.color.textBlack));
    }

    private void trading() {
        homeImg.setImageResource(R.mipmap.home_unselect);
        homeTxt.setTextColor(getResources().getColor(R.color.textBlack));
        jobImg.setImageResource(R.mipmap.job_unselect);
        jobTxt.setTextColor(getResources().getColor(R.color.textBlack));
        recruitImg.setImageResource(R.mipmap.recruit_unselect);
        recruitTxt.setTextColor(getResources().getColor(R.color.textBlack));
        serviceImg.setImageResource(R.mipmap.service_unselect);
        serviceTxt.setTextColor(getResources().getColor(R.color.textBlack));
        tradingImg.setImageResource(R.mipmap.trading_select);
        tradingTxt.setTextColor(getResources().getColor(R.color.colorPrimary));
    }


    /**
     * Keeps only is_dj from the account. A null data payload leaves isFreeze as it was.
     */
    private void getUserData(final String userId) {
        RetrofitFactory.getInstance().API().getUserData("getUserData", userId)
                .compose(Scheduler.switcher())
                .compose(this.bindToLifecycle())
                .subscribe(new ObserverService<AccountBean>(activity) {
                    @Override
                    public void onSuccess(BaseResponse<AccountBean> response) {
                        if (response.getData() == null) {
                            return;
                        }
                        isFreeze = response.getData().getIs_dj();
                    }
                });
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        long curTime = System.currentTimeMillis();
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // When isFreeze is 1, one press closes only this activity, with no hint.
            if (1 == isFreeze) {
                finish();
            } else {
                if (curTime - firstTime < 2 * 1000) {
                    // System.exit ends the whole process, not just this activity.
                    System.exit(0);
                } else {
                    ToastUtils.ToastInfo("再按一次返回键退出");
                    firstTime = System.currentTimeMillis();
                }
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
