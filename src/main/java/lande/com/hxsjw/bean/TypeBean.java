/*
 * Key and count parsed from a push message extra; count is text, and MessageEvent carries the same
 * two fields.
 */
package lande.com.hxsjw.bean;

/**
 * 推送自定义消息的 extra
 */
public class TypeBean {
    private String key;
    private String count;

    public String getKey() {
        return key;
    }

    public String getCount() {
        return count;
    }
}
