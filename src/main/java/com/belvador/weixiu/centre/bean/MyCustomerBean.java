/*
 * Immutable holder for one customer's id, avatar URL and nickname. id has no getter, so only the
 * avatar and nickname can be read.
 */
package com.belvador.weixiu.centre.bean;

/**
 * 我的客户
 */
public class MyCustomerBean {

    private String id;

    private String avatarUrl;//头像

    private String nickName;//昵称

    public MyCustomerBean(String id, String avatarUrl, String nickName) {
        this.id = id;
        this.avatarUrl = avatarUrl;
        this.nickName = nickName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getNickName() {
        return nickName;
    }
}
