package com.belvador.weixiu.common.interfaces;

/**
 * Groups closeDetails and openDetails; each one takes a single boolean flag.
 */
public interface ISlideCallback {
    /**
     * 关闭页面
     *
     * @param flag
     */
    void closeDetails(boolean flag);

    /**
     * 打开页面
     *
     * @param flag
     */
    void openDetails(boolean flag);

}
