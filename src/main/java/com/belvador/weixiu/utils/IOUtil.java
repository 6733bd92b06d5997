/*
 * Forwards a list of string ids to CommonUtils.getListIds, which joins them with commas.
 */
package com.belvador.weixiu.utils;

import java.util.List;

public class IOUtil {

    /**
     * 把id列表拼成以逗号分隔的字符串，如 ["3", "5"] 得到 "3,5"
     */
    public static String getListIds(List<String> ids) {
        return CommonUtils.getListIds(ids);
    }
}
