/*
 * Recharge options as id and display name pairs.
 */
package lande.com.hxsjw.bean;

import java.util.List;

/**
 * 充值套餐
 */
public class RechargeTypeBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String id;
        /**
         * Field name matches the JSON key exactly; renaming it breaks deserialization.
         */
        private String chongzhi_name;

        public String getId() {
            return id;
        }

        public String getChongzhi_name() {
            return chongzhi_name;
        }
    }
}
