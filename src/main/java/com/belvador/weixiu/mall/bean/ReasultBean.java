package com.belvador.weixiu.mall.bean;

/**
 * 通用返回结果: code 为 0 表示成功, msg 为提示内容, data 为布尔结果(如是否已收藏)
 */
public class ReasultBean {

    private int code;
    private String msg;
    private boolean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public boolean isData() {
        return data;
    }
}
