package com.belvador.weixiu.utils;

import java.util.List;

public class IOUtil {

    /**
     * 把id列表拼成以逗号分隔的字符串，如 ["3", "5"] 得到 "3,5"
     */
    public static String getListIds(List<String> ids) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < ids.size(); i++) {
            if (i > 0) {
                sb.append(",");
            }
            sb.append(ids.get(i));
        }
        return sb.toString();
    }
}
