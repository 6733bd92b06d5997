package com.belvador.weixiu.centre.mondel;

import com.belvador.weixiu.common.model.MainModel;

/**
 * 设置Model: getUserMsg, uploadLocation and appUpdate are the same requests as the main screen's.
 */
public class SettingModel<T> extends MainModel<T> {
}
