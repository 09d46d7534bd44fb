/*
 * Application class that sets up process-wide libraries and holds two shared static values. The
 * static block runs when the class is initialized, before onCreate, and registers classic header
 * and footer factories as SmartRefreshLayout defaults. onCreate stores the application context,
 * then initializes SmartShow, MobSDK, JPush and Umeng in turn. locationBean is a static slot that
 * any code can set and read through the accessors.
 */
package lande.com.hxsjw.base;

import android.app.Notification;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.multidex.MultiDexApplication;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.coder.zzq.smartshow.core.SmartShow;
import com.mob.MobSDK;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.umeng.commonsdk.UMConfigure;

import lande.com.hxsjw.bean.LocationBean;

public class APP extends MultiDexApplication {
    public static Context context;
    public static LocationBean locationBean;

    static {
        //静态代码段 在类初始化时调用 在onCreate()方法前调用
        //设置全局的Header构建器
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @NonNull
            @Override
            public RefreshHeader createRefreshHeader(@NonNull Context context, @NonNull RefreshLayout layout) {
                return new ClassicsHeader(context);//指定为经典Header
            }
        });
        //设置全局的Footer构建器
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            // The factory runs once for each layout, so every SmartRefreshLayout gets its own
            // footer instance with drawable size 20.
            @NonNull
            @Override
            public RefreshFooter createRefreshFooter(@NonNull Context context, @NonNull RefreshLayout layout) {
                //指定为经典Footer
                return new ClassicsFooter(context).setDrawableSize(20);
            }
        });
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so getContext() returns this Application from here on; before onCreate it
        // returns null.
        context = this;
        SmartShow.init(this);
        MobSDK.init(this);
        //极光推送
        JPushInterface.setDebugMode(true);    // 设置开启日志,发布时请关闭日志
        JPushInterface.init(this);            // 初始化 JPush
        BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(this);
        builder.notificationDefaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS;  //设置为铃声、震动、呼吸灯闪烁都要
        // Registers the builder under id 1, so pushes that select builder 1 play sound, vibrate
        // and flash the light together.
        JPushInterface.setPushNotificationBuilder(1, builder);
        //友盟
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", "hxsjw_android", UMConfigure.DEVICE_TYPE_PHONE, null);
        UMConfigure.setLogEnabled(true);  //设置打印日志
    }

    /**
     * Returns whatever was last passed to setLocationBean, or null if nothing has been set yet.
     */
    public static LocationBean getLocationBean() {
        return locationBean;
    }

    public static void setLocationBean(LocationBean locationBean) {
        APP.locationBean = locationBean;
    }

    /**
     * Returns the same object as the context field, which stays null until onCreate runs.
     */
    public static Context getContext() {
        return context;
    }
}
