package lande.com.hxsjw.bean;

import java.util.List;

/**
 * 首页广告和新闻
 */
public class HomeBean {
    private List<AdListBean> adList;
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

    public static class DataListBean {
        private String title;
        private String content;
        private String time;
        private String url;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getTime() {
            return time;
        }

        public String getUrl() {
            return url;
        }
    }
}
