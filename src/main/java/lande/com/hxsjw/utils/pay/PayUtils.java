/*
 * Launches a WeChat payment from an order the server has already prepared: it builds a PayReq from
 * the order fields and hands it to the WeChat SDK.
 */
package lande.com.hxsjw.utils.pay;

import android.app.Activity;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import lande.com.hxsjw.bean.PayBean;

/**
 * 微信支付: 用服务端下的订单调起微信; 没有安装微信时提示, 不支付。
 */
public class PayUtils {
    private final Activity activity;

    public PayUtils(Activity activity) {
        this.activity = activity;
    }

    /**
     * @param isFull 资料是否完善("0"/"1"), 放在 extData 里随支付结果带回
     */
    public void wxPay(PayBean.OrderBean order, String isFull) {
        // The API object is bound to the order's own app id, so the app id comes from the server
        // response.
        IWXAPI api = WXAPIFactory.createWXAPI(activity, order.getAppid());
        if (!api.isWXAppInstalled()) {
            Toast.makeText(activity, "未安装微信", Toast.LENGTH_SHORT).show();
            return;
        }
        // The app is registered with WeChat before sendReq, because the request is sent under that
        // id.
        api.registerApp(order.getAppid());
        PayReq req = new PayReq();
        req.appId = order.getAppid();
        req.partnerId = order.getPartnerid();
        req.prepayId = order.getPrepayid();
        req.packageValue = order.getPackageX();
        req.nonceStr = order.getNoncestr();
        req.timeStamp = order.getTimestamp();
        req.sign = order.getSign();
        req.extData = isFull;
        // sendReq only hands the request to WeChat; the payment outcome and extData come back
        // through the SDK's response, not from this method.
        api.sendReq(req);
    }
}
