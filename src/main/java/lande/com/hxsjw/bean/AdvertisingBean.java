/*
 * Startup advertisement data: a display duration and a list of image and link pairs, both filled
 * only by deserialization.
 */
package lande.com.hxsjw.bean;

import java.util.List;

/**
 * 启动页广告（duration 为毫秒）
 */
public class AdvertisingBean {
    /**
     * Text, so it must be parsed to a number before use as a delay; a non-numeric value makes the
     * parse throw.
     */
    private String duration;
    private List<ListBean> list;

    public String getDuration() {
        return duration;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String imgUrl;
        private String webUrl;

        public String getImgUrl() {
            return imgUrl;
        }

        public String getWebUrl() {
            return webUrl;
        }
    }
}
