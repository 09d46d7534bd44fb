/*
 * One page of entries from the user's own reports or posts, holding the union of the job or
 * service fields and the vehicle trading fields in one class.
 */
package lande.com.hxsjw.bean;

import java.util.List;

/**
 * 我的举报 / 我的发布
 */
public class ReportDetailsBean {
    /**
     * An int that reads as 0 when the key is absent.
     */
    private int totalPage;
    private List<ListBean> list;

    public int getTotalPage() {
        return totalPage;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * Unlike CommonBean.ListBean and TradingBean.ListBean, this class is not Serializable, so an
     * item cannot be put into a Bundle as is.
     */
    public static class ListBean {
        private String id;
        /**
         * Two short keys whose meanings are not set here; they are read only as strings.
         */
        private String db;
        private String ty;
        /**
         * Type is text, so any branching on it compares strings.
         */
        private String type;
        private String name;
        private String addtime;
        /**
         * Two time fields are present: addtime and time.
         */
        private String time;
        /**
         * From licence to company, the fields match CommonBean.ListBean by name.
         */
        private String licence;
        private String year;
        private String area;
        private String content;
        private String jubao_content;
        private String company;
        /**
         * From img to trailer, the fields match TradingBean.ListBean by name.
         */
        private String img;
        /**
         * Null when the key is missing, so callers must check before iterating.
         */
        private List<String> imgs;
        private String title;
        /**
         * Money is text and must be parsed before any arithmetic.
         */
        private String money;
        /**
         * These three flags are strings, not booleans.
         */
        private String isDB;
        private String isGK;
        private String isFQ;
        /**
         * Vehicle attributes are all kept as text exactly as received.
         */
        private String mileage;
        private String standard;
        private String register;
        private String soup;
        private String weight;
        private String trailer;
        /**
         * Same key as in CommonBean and TradingBean.
         */
        private String man_mobile;

        public String getId() {
            return id;
        }

        public String getDb() {
            return db;
        }

        public String getTy() {
            return ty;
        }

        public String getType() {
            return type;
        }

        public String getName() {
            return name;
        }

        public String getAddtime() {
            return addtime;
        }

        public String getTime() {
            return time;
        }

        public String getLicence() {
            return licence;
        }

        public String getYear() {
            return year;
        }

        public String getArea() {
            return area;
        }

        public String getContent() {
            return content;
        }

        public String getJubao_content() {
            return jubao_content;
        }

        public String getCompany() {
            return company;
        }

        public String getImg() {
            return img;
        }

        public List<String> getImgs() {
            return imgs;
        }

        public String getTitle() {
            return title;
        }

        public String getMoney() {
            return money;
        }

        public String getIsDB() {
            return isDB;
        }

        public String getIsGK() {
            return isGK;
        }

        public String getIsFQ() {
            return isFQ;
        }

        public String getMileage() {
            return mileage;
        }

        public String getStandard() {
            return standard;
        }

        public String getRegister() {
            return register;
        }

        public String getSoup() {
            return soup;
        }

        public String getWeight() {
            return weight;
        }

        public String getTrailer() {
            return trailer;
        }

        public String getMan_mobile() {
            return man_mobile;
        }
    }
}
