/*
 * Single callback for cancelling a progress indicator, implemented by ProgressObserver.
 */
package com.belvador.weixiu.network.progress;

public interface ProgressCancelListener {
    void onCancelProgress();
}
