/*
 * Home page data: advertisement image and link pairs plus a list of news items.
 */
package lande.com.hxsjw.bean;

import java.util.List;

/**
 * 首页广告和新闻
 */
public class HomeBean {
    /**
     * Null when the response has no adList key; callers must check before iterating.
     */
    private List<AdListBean> adList;
    /**
     * Items reuse NoticeBean.ListBean fields through DataListBean, so any change to that class
     * also changes the home news.
     */
    private List<DataListBean> dataList;

    public List<AdListBean> getAdList() {
        return adList;
    }

    public List<DataListBean> getDataList() {
        return dataList;
    }

    public static class AdListBean {
        private String ad_img;
        private String url;

        public String getAd_img() {
            return ad_img;
        }

        public String getUrl() {
            return url;
        }
    }

    /**
     * 首页的新闻, 与头条新闻列表的条目同一格式
     */
    public static class DataListBean extends NoticeBean.ListBean {
    }
}
