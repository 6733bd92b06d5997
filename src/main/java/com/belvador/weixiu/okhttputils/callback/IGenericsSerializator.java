/*
 * Contract that turns a response string into an instance of the given class.
 */
package com.belvador.weixiu.okhttputils.callback;

public interface IGenericsSerializator
{
    public <T> T transform(String response, Class<T> classOfT);
}
