/*
 * One page of invited users plus the page count.
 */
package lande.com.hxsjw.bean;

import java.util.List;

/**
 * 我的邀请（lower 为 "1" 时有下级）
 */
public class MyInvitationBean {
    /**
     * Page count held as text, unlike int counts in MessageBean.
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
        private String nameId;
        private String name;
        private String mobile;
        /**
         * Compared as a string; a null value never equals any expected value.
         */
        private String lower;

        public String getNameId() {
            return nameId;
        }

        public String getName() {
            return name;
        }

        public String getMobile() {
            return mobile;
        }

        public String getLower() {
            return lower;
        }
    }
}
