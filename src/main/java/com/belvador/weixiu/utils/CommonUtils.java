/*
 * Small string and number helpers for response text, id lists and money amounts.
 */
package com.belvador.weixiu.utils;

import java.util.List;

public class CommonUtils {

    /**
     * 把返回内容里的空对象 {} 换成空字符串 ""，以便按字符串字段解析
     */
    public static String removeBrace(String result) {
        // Replaces every occurrence of {} in the text, nested ones included, e.g. {"a":{}} becomes
        // {"a":""}.
        return result.replace("{}", "\"\"");
    }

    /**
     * 把id列表拼成以逗号分隔的字符串，如 [1, 2] 得到 "1,2"，["3", "5"] 得到 "3,5"
     */
    public static String getListIds(List<?> ids) {
        StringBuilder sb = new StringBuilder();
        // An empty list yields ""; elements are appended through toString, so a null element
        // becomes "null".
        for (int i = 0; i < ids.size(); i++) {
            if (i > 0) {
                sb.append(",");
            }
            sb.append(ids.get(i));
        }
        return sb.toString();
    }

    /**
     * 金额元转为分，如 12.5 得到 1250
     */
    public static long turnDoubleToLong(Double money) {
        // A null argument throws NullPointerException on unboxing; 0.125 becomes 12.5 and rounds
        // half up to 13.
        return Math.round(money * 100);
    }
}
