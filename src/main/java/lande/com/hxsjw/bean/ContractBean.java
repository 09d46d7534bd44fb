/*
 * One page of contracts plus the total page count.
 */
package lande.com.hxsjw.bean;

import java.util.List;

/**
 * 合同列表
 */
public class ContractBean {
    /**
     * Held as text like CommonBean's page count, so it must be parsed before paging arithmetic.
     */
    private String totalPage;
    private List<ListBean> list;

    public String getTotalPage() {
        return totalPage;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String id;
        private String title;
        private String initiateDate;
        /**
         * State and cash are strings, so any comparison or sum must parse them first.
         */
        private String state;
        private String cash;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getInitiateDate() {
            return initiateDate;
        }

        public String getState() {
            return state;
        }

        public String getCash() {
            return cash;
        }
    }
}
