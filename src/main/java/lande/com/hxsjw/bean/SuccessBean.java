package lande.com.hxsjw.bean;

/**
 * 成功
 */
public class SuccessBean {
}
