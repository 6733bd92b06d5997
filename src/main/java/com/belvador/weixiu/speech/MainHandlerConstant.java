/*
 * Shared integer codes for any class implementing or referencing this interface.
 */
package com.belvador.weixiu.speech;

//定义常量接口
public interface MainHandlerConstant {
    int INIT_SUCCESS = 2;
    int PRINT = 0;
    int UI_CHANGE_INPUT_TEXT_SELECTION = 1;
    int UI_CHANGE_SYNTHES_TEXT_SELECTION = 2;
}
