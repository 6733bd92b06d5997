/*
 * Generic factory contract where build returns a constructed value of type T.
 */
package com.belvador.weixiu.map.util;

public interface IBuilder <T> {
    T build();
}
