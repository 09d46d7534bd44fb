package lande.com.hxsjw.bean;

/**
 * 站内消息列表, 与消息列表同一格式
 */
public class StationMessageBean extends MessageBean {
}
