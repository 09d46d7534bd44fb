package lande.com.hxsjw.jpush;

/**
 * 推送消息事件: key 是列表类型("1" 求职, "2" 招聘, "3" 服务, "4" 交易), count 是推荐条数。
 */
public class MessageEvent {
    private String key;
    private String count;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
