/*
 * String helpers for digit extraction, mobile-number format checks and number formatting.
 */
package com.belvador.weixiu.utils;

import android.text.TextUtils;

import java.text.DecimalFormat;
import java.util.regex.Pattern;

/**
 * 正则表达式工具类
 */
public class RegexUtil {

    /**
     * 过滤掉所有非数字字符
     * 返回 只是数字结果
     */
    public static String matcherReg(CharSequence context) {
        // Removes every non-digit, so "+86 138-0000" gives "861380000".
        String regEx = "[^0-9]";
        Pattern pattern = Pattern.compile(regEx);
        return pattern.matcher(context.toString()).replaceAll("").trim();
    }

    /**
     * 验证手机号码是否合法
     */
    public static boolean isMobileNumber(String mobiles) {
        // "[1]"代表第1位为数字1，"[35789]"代表第二位可以为3、5、7、8、9中的一个，"\\d{9}"代表后面是可以是0～9的数字，有9位。
        String telRegex = "[1][35789]\\d{9}";
        // matches needs the whole string to fit: "13812345678" passes, "12812345678" fails on its
        // second digit, and null or empty gives false.
        if (TextUtils.isEmpty(mobiles))
            return false;
        else
            return mobiles.matches(telRegex);
    }

    /**
     * 数字格式化
     */
    public static String numberFormat(String pattern, Number number) {
        DecimalFormat decimalFormat = new DecimalFormat(pattern);
        String str = decimalFormat.format(number);
        // Removing every "-" turns negatives positive: pattern "0.00" with -3.5 gives "3.50".
        return str.replace("-", "");
    }
}
