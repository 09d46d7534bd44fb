/*
 * One page of job, recruitment or service entries plus the page count; the entries are
 * Serializable so a whole item can be handed to another screen.
 */
package lande.com.hxsjw.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 求职 / 招聘 / 服务列表
 */
public class CommonBean {
    /**
     * Text here, while CommentBean, NoticeBean and others use int, so paging code must parse it
     * before comparing with a page number.
     */
    private String totalPage;
    private List<ListBean> list;

    public String getTotalPage() {
        return totalPage;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * Serializable lets an item travel as a single Intent or Bundle extra; every field is a
     * String, so nothing blocks serialization, and any field added later must also be
     * serializable.
     */
    public static class ListBean implements Serializable {
        private String id;
        private String time;
        private String name;
        private String licence;
        private String year;
        private String area;
        private String content;
        /**
         * Name kept as in the JSON key, since the converter matches fields by name; renaming it
         * breaks deserialization.
         */
        private String jubao_content;
        private String company;
        /**
         * Only this field and money lack setters, so they can be read but never changed in code
         * after deserialization.
         */
        private String is_b;
        private String money;
        /**
         * Same name as the matching field in TradingBean.ListBean and ReportDetailsBean.ListBean,
         * which keeps the three JSON shapes aligned.
         */
        private String man_mobile;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getLicence() {
            return licence;
        }

        public void setLicence(String licence) {
            this.licence = licence;
        }

        public String getYear() {
            return year;
        }

        public void setYear(String year) {
            this.year = year;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getJubao_content() {
            return jubao_content;
        }

        public void setJubao_content(String jubao_content) {
            this.jubao_content = jubao_content;
        }

        public String getCompany() {
            return company;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public String getIs_b() {
            return is_b;
        }

        public String getMoney() {
            return money;
        }

        public String getMan_mobile() {
            return man_mobile;
        }

        public void setMan_mobile(String man_mobile) {
            this.man_mobile = man_mobile;
        }
    }
}
