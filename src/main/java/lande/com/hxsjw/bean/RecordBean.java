/*
 * One page of transaction records plus the page count.
 */
package lande.com.hxsjw.bean;

import java.util.List;

/**
 * 交易记录（type: 0 充值, 1 提现, 2 邀请奖励）
 */
public class RecordBean {
    /**
     * An int, so it reads as 0 when the key is absent.
     */
    private int totalPage;
    private List<ListBean> list;

    public int getTotalPage() {
        return totalPage;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String time;
        /**
         * Type is text, so checks compare strings like "0".
         */
        private String type;
        /**
         * A separate key from type; both are read as strings.
         */
        private String type1;
        private String money;
        /**
         * Status and reason are text and null when the key is absent.
         */
        private String status;
        private String reason;

        public String getTime() {
            return time;
        }

        public String getType() {
            return type;
        }

        public String getType1() {
            return type1;
        }

        public String getMoney() {
            return money;
        }

        public String getStatus() {
            return status;
        }

        public String getReason() {
            return reason;
        }
    }
}
