/*
 * Response for two requests: one returns an order for payment and another returns a flag.
 */
package lande.com.hxsjw.bean;

import com.google.gson.annotations.SerializedName;

/**
 * recharge 返回微信支付订单（order）；phoneBefor 返回 isf（"1" 表示还没有发布过信息）。
 */
public class PayBean {
    /**
     * Null when the response lacks the key, so string comparison should start from the literal.
     */
    private String isf;
    private OrderBean order;

    public String getIsf() {
        return isf;
    }

    public OrderBean getOrder() {
        return order;
    }

    /**
     * 微信 PayReq 需要的参数
     */
    public static class OrderBean {
        private String appid;
        private String partnerid;
        private String prepayid;
        /**
         * The JSON key is package, a reserved Java word, so the field uses another name and maps
         * back through the annotation.
         */
        @SerializedName("package")
        private String packageX;
        private String noncestr;
        /**
         * The timestamp stays as text.
         */
        private String timestamp;
        private String sign;

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getPackageX() {
            return packageX;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getSign() {
            return sign;
        }
    }
}
