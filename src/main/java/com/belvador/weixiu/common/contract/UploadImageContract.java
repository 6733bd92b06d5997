/*
 * Two callbacks for an upload outcome: success with an int code, failure with nothing.
 */
package com.belvador.weixiu.common.contract;

public interface UploadImageContract {
    void uploadImageAliSuccess(int code);

    void uploadImageAliFail();
}
