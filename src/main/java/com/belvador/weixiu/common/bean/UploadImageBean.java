/*
 * Carries the values of an image upload authorization. They are set only in the constructor, and
 * no setter is defined; the getters read back accessId, host and accessKey.
 */
package com.belvador.weixiu.common.bean;

/**
 * Describe : 上传图片(OSS)授权信息
 */
public class UploadImageBean {

    private String accessId;
    private String host;
    private String dir;
    private String path;
    private String accessKey;

    public UploadImageBean(String accessId, String host, String dir, String path, String accessKey) {
        this.accessId = accessId;
        this.host = host;
        this.dir = dir;
        this.path = path;
        this.accessKey = accessKey;
    }

    public String getAccessId() {
        return accessId;
    }

    public String getHost() {
        return host;
    }

    public String getAccessKey() {
        return accessKey;
    }
}
