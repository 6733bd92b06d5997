/*
 * Hands out one SharedPreferences, opened on first use with whichever file name the first caller
 * passed.
 */
package com.belvador.weixiu.common.single;

import android.content.Context;
import android.content.SharedPreferences;

import com.belvador.weixiu.base.WXApplication;

public class SharedPreferencesSingle {

    private static String mFileName;

    private SharedPreferencesSingle(){}
        public static SharedPreferences getSpInstance(String fileName){
            mFileName=fileName;
            return SingletonHolder.mInstance;
    }

    public static SharedPreferences.Editor getEditInstance(String fileName){
        mFileName=fileName;
        return SingletonHolder.mInstance.edit();
    }

    private static class SingletonHolder{
        /**
         * The JVM loads the holder class only once, so later calls just overwrite mFileName and
         * get the same instance.
         */
        private static final SharedPreferences mInstance =
                WXApplication.getContext().getSharedPreferences(mFileName,
                        Context.MODE_PRIVATE);
    }
}
