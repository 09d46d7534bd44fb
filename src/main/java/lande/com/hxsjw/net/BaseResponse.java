/*
 * Generic response wrapper; T is the bean type chosen by each call, and data is null when the key
 * is missing.
 */
package lande.com.hxsjw.net;

/**
 * 接口返回的统一格式 {"code","msg","data"}, code为"0"表示成功
 */
public class BaseResponse<T> {
    private String code;
    private String msg;
    private T data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
