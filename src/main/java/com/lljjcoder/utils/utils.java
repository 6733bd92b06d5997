/*
 * Reads a whole asset file as UTF-8 text; lines are appended with no separator, since readLine
 * drops line endings, so multi-line JSON comes back as one line.
 */
package com.lljjcoder.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * 工具类
 */
public class utils {

    /**
     * 读取 assets 下的 json 文件，读取失败返回空串
     */
    public static String getJson(Context context, String fileName) {
        StringBuilder stringBuilder = new StringBuilder();
        try {
            BufferedReader bf = new BufferedReader(new InputStreamReader(
                    context.getAssets().open(fileName), "UTF-8"));
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
            bf.close();
        } catch (IOException e) {
            // On an IOException the text read so far is returned, empty when the file could not be
            // opened.
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }
}
