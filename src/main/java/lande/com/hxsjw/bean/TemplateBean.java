/*
 * Two strings for a contract image, filled only by deserialization.
 */
package lande.com.hxsjw.bean;

/**
 * 合同图片：imgUrl 为 Base64，imgUrl1 为下载地址
 */
public class TemplateBean {
    private String imgUrl;
    private String imgUrl1;

    public String getImgUrl() {
        return imgUrl;
    }

    public String getImgUrl1() {
        return imgUrl1;
    }
}
