/*
 * Joins string lists into one line of text.
 */
package lande.com.hxsjw.utils;

import java.util.List;

public class StringUtils {

    /**
     * 用分隔符把列表拼成一个字符串, 空列表返回 ""。
     */
    public static String listToString(List<String> list, char separator) {
        StringBuilder sb = new StringBuilder();
        // The separator goes only between items: ["a","b"] with ',' gives "a,b", and a single item
        // gives that item alone.
        for (int i = 0; i < list.size(); i++) {
            if (i > 0) {
                sb.append(separator);
            }
            sb.append(list.get(i));
        }
        return sb.toString();
    }
}
