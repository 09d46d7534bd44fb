/*
 * Turns a JPush custom message into an app event: the message's extra JSON is parsed by Gson into
 * a TypeBean, and its key and count are posted as a MessageEvent on the default EventBus.
 */
package lande.com.hxsjw.jpush;

import android.content.Context;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.google.gson.Gson;

import lande.com.hxsjw.bean.TypeBean;

import org.greenrobot.eventbus.EventBus;

public class JPushReceiver extends JPushMessageReceiver {

    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        super.onMessage(context, customMessage);
        TypeBean bean = new Gson().fromJson(customMessage.extra, TypeBean.class);
        // Gson returns null for a null or empty extra, so such a message posts no event.
        if (bean!=null){
            MessageEvent messageEvent = new MessageEvent();
            messageEvent.setKey(bean.getKey());
            messageEvent.setCount(bean.getCount());
            EventBus.getDefault().post(messageEvent);
        }

    }

}
