/*
 * Holds one version-update answer. All five values are set only in the constructor, and no setter
 * is defined, so each new answer needs a new instance. upFlag equal to 1 is the only value named
 * in the code.
 */
package com.belvador.weixiu.common.bean;

/**
 * 版本更新信息
 */
public class AppUpdateBean {

    private int versionCode;//版本号

    private String versionName;//版本名称

    private String content;//更新内容

    private String apkUrl;//安装包下载地址

    private int upFlag;//1 强制更新

    public AppUpdateBean(int versionCode, String versionName, String content, String apkUrl, int upFlag) {
        this.versionCode = versionCode;
        this.versionName = versionName;
        this.content = content;
        this.apkUrl = apkUrl;
        this.upFlag = upFlag;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getContent() {
        return content;
    }

    public String getApkUrl() {
        return apkUrl;
    }

    public int getUpFlag() {
        return upFlag;
    }
}
