/*
 * Shows a carousel of advertising images fetched from the server, then moves on to the login or
 * main screen. init starts the request. onSuccess fills the Banner with image URLs, sets its slide
 * delay from the server duration and starts a CountDownTimer that lasts through every slide. When
 * the timer finishes, or the skip label is tapped, the screen opens LoginActivity if
 * isEmpty("userId") holds and MainActivity otherwise, then closes itself. onStart and onStop
 * resume and pause banner autoplay, and onDestroy cancels the timer.
 */
package lande.com.hxsjw.view;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.leaf.library.StatusBarUtil;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import lande.com.hxsjw.R;
import lande.com.hxsjw.base.BaseActivity;
import lande.com.hxsjw.bean.AdvertisingBean;
import lande.com.hxsjw.net.BaseResponse;
import lande.com.hxsjw.net.retrofit.ObserverService;
import lande.com.hxsjw.net.retrofit.ProcessingLoadUtils;
import lande.com.hxsjw.net.retrofit.RetrofitFactory;
import lande.com.hxsjw.net.retrofit.Scheduler;
import lande.com.hxsjw.utils.GlideImageLoader;
import lande.com.hxsjw.view.center.login.LoginActivity;

public class AdvertisingActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.skip)
    TextView skip;

    /**
     * Defaults in milliseconds: 3.0f * 2000 = 6000 in total and 1.0f * 2000 = 2000 per slide.
     * onSuccess replaces both from the server's per-slide duration before the timer or banner uses
     * them.
     */
    private int totalDuration = (int) (3.0f * 2000);//总共倒计时的时长
    private int duration = (int) (1.0f * 2000);//每条显示的时长
    /**
     * Image URLs in server order, so banner position i matches element i of the response list,
     * which the click listener relies on.
     */
    private List<String> bannerList;
    /**
     * Null until onSuccess runs, which is why the skip handler and onDestroy check it before
     * cancelling.
     */
    private CountDownTimer timer;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onEvent() {
        StatusBarUtil.setGradientColor(this, toolbar);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        getAdvertising();
    }

    private void getAdvertising() {
        // The request shows a loading indicator, switches threads and is bound to this activity's
        // lifecycle. The banner and timer are set up only inside onSuccess.
        RetrofitFactory.getInstance().API().getAdvertising("getAdvertising1")
                .compose(ProcessingLoadUtils.applyLoadingInActivity(this))
                .compose(Scheduler.switcher())
                .compose(this.bindToLifecycle())
                .subscribe(new ObserverService<AdvertisingBean>(this) {
                    @Override
                    public void onSuccess(BaseResponse<AdvertisingBean> response) {
                        // The server value is one slide's time, which CountDownTimer and
                        // setDelayTime read as milliseconds, so the countdown lasts as long as all
                        // the slides.
                        totalDuration = Integer.parseInt(response.getData().getDuration()) * response.getData().getList().size();
                        // Worked example with the line above: a duration of "2000" and three
                        // images give 6000 ms in total and 2000 ms per slide. An empty list gives
                        // a total of 0, and a non-numeric duration makes parseInt throw
                        // NumberFormatException.
                        duration = Integer.parseInt(response.getData().getDuration());
                        bannerList = new ArrayList<>();
                        // Copies only the image URLs; the web links stay in the response and are
                        // read on click.
                        for (int i = 0; i < response.getData().getList().size(); i++) {
                            bannerList.add(response.getData().getList().get(i).getImgUrl());
                        }
                        //设置图片加载器
                        banner.setImageLoader(new GlideImageLoader());
                        //设置图片集合
                        banner.setImages(bannerList);
                        //设置轮播时间
                        banner.setDelayTime(duration);
                        //开始调用的方法，启动轮播图
                        banner.start();
                        // position indexes the response list directly. The chosen link goes to
                        // WebActivity under the "webUrl" key, which is the key WebActivity reads
                        // from its extras.
                        banner.setOnBannerListener(new OnBannerListener() {
                            @Override
                            public void OnBannerClick(int position) {
                                Bundle bundle = new Bundle();
                                bundle.putString("webUrl", response.getData().getList().get(position).getWebUrl());
                                startActivity(WebActivity.class, bundle);
                            }
                        });
                        // Ticks every 1000 ms. Integer division truncates, so 5999 ms remaining
                        // shows as 跳过5.
                        timer = new CountDownTimer(totalDuration, 1000) {
                            @SuppressLint("SetTextI18n")
                            @Override
                            public void onTick(long millisUntilFinished) {
                                String time = "" + (millisUntilFinished / 1000);
                                skip.setText("跳过" + time);
                            }

                            @Override
                            public void onFinish() {
                                skip.setText("跳过");
                                // Both branches call finish, so back does not return to the advert
                                // screen.
                                if (isEmpty("userId")) {
                                    startActivity(LoginActivity.class);
                                    finish();
                                } else {
                                    startActivity(MainActivity.class);
                                    finish();
                                }
                            }
                        };
                        timer.start();//开始计时
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_advertising;
    }

    @OnClick(R.id.skip)
    public void onViewClicked() {
        // Same routing as onFinish, but the timer is cancelled first so its onFinish cannot start
        // a second screen later.
        if (isEmpty("userId")) {
            if (timer != null) {
                timer.cancel();
            }
            startActivity(LoginActivity.class);
            finish();
        } else {
            if (timer != null) {
                timer.cancel();
            }
            startActivity(MainActivity.class);
            finish();
        }

    }

    @Override
    public void onStart() {
        // Autoplay runs only while the screen is visible; onStop pauses it.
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //结束计时
        if (timer != null) {
            timer.cancel();
        }
    }
}
