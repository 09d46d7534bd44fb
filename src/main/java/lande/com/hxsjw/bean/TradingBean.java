/*
 * One page of vehicle trading entries plus the page count; each entry can be passed whole to
 * another screen.
 */
package lande.com.hxsjw.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 车辆交易列表
 */
public class TradingBean {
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
     * Serializable so an item can go into an Intent or Bundle as one extra; every field must stay
     * serializable, including the imgs list, which the converter creates as an ArrayList.
     */
    public static class ListBean implements Serializable {
        /**
         * img is a single image and imgs is a list of images; both are filled independently.
         */
        private String img;
        private String title;
        /**
         * Price is text; any sort or sum must parse it first.
         */
        private String money;
        private String time;
        private String area;
        /**
         * Flags are strings, not booleans, so checks compare text values.
         */
        private String isDB;
        private String isGK;
        private String isFQ;
        /**
         * Vehicle attributes are kept as raw text, exactly as received.
         */
        private String mileage;
        private String standard;
        private String register;
        private String soup;
        private String weight;
        private String trailer;
        private String content;
        /**
         * Field named to match its JSON key, like the same field in CommonBean.
         */
        private String jubao_content;
        /**
         * A list set through setImgs must also be serializable, or writing the item into an extra
         * fails.
         */
        private List<String> imgs;
        private String id;
        /**
         * vehicle and brand have getters only, so they cannot be changed in code after parsing.
         */
        private String vehicle;
        private String brand;
        /**
         * Same key as the matching fields in CommonBean and ReportDetailsBean.
         */
        private String man_mobile;

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public String getIsDB() {
            return isDB;
        }

        public void setIsDB(String isDB) {
            this.isDB = isDB;
        }

        public String getIsGK() {
            return isGK;
        }

        public void setIsGK(String isGK) {
            this.isGK = isGK;
        }

        public String getIsFQ() {
            return isFQ;
        }

        public void setIsFQ(String isFQ) {
            this.isFQ = isFQ;
        }

        public String getMileage() {
            return mileage;
        }

        public void setMileage(String mileage) {
            this.mileage = mileage;
        }

        public String getStandard() {
            return standard;
        }

        public void setStandard(String standard) {
            this.standard = standard;
        }

        public String getRegister() {
            return register;
        }

        public void setRegister(String register) {
            this.register = register;
        }

        public String getSoup() {
            return soup;
        }

        public void setSoup(String soup) {
            this.soup = soup;
        }

        public String getWeight() {
            return weight;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }

        public String getTrailer() {
            return trailer;
        }

        public void setTrailer(String trailer) {
            this.trailer = trailer;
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

        public List<String> getImgs() {
            return imgs;
        }

        public void setImgs(List<String> imgs) {
            this.imgs = imgs;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getVehicle() {
            return vehicle;
        }

        public String getBrand() {
            return brand;
        }

        public String getMan_mobile() {
            return man_mobile;
        }

        public void setMan_mobile(String man_mobile) {
            this.man_mobile = man_mobile;
        }
    }
}
