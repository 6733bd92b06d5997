/*
 * Stand-in for iFlytek MSC (com.iflytek.cloud): a speaking error, written from this app's callers
 * (speech.SpeechSynthesis reads getPlainDescription).
 */
package com.iflytek.cloud;

public class SpeechError extends Exception {
    private final int mErrorCode;
    private final String mDescription;

    public SpeechError(int errorCode, String description) {
        super(description);
        mErrorCode = errorCode;
        mDescription = description;
    }

    public String getPlainDescription(boolean withCode) {
        return withCode ? mDescription + "(错误码:" + mErrorCode + ")" : mDescription;
    }
}
