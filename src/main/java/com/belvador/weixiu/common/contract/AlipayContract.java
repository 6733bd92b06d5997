/*
 * Single callback through which an implementer receives an Alipay result as a plain string.
 */
package com.belvador.weixiu.common.contract;

public interface AlipayContract {

    void alipayResult(String result);

}
