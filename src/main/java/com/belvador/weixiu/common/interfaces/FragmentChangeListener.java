/*
 * Callback that reports a fragment change with two positions, postion and currentPostion.
 */
package com.belvador.weixiu.common.interfaces;

public interface FragmentChangeListener {
    void onCurrentposition(int postion,int currentPostion);
}
