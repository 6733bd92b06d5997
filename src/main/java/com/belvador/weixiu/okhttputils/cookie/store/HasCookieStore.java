/*
 * Contract for objects that expose the CookieStore they use.
 */
package com.belvador.weixiu.okhttputils.cookie.store;

public interface HasCookieStore
{
    CookieStore getCookieStore();
}
