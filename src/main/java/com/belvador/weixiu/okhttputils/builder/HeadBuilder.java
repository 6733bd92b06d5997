/*
 * Builds a HEAD request from GetBuilder's url, tag, params, headers and id, giving OtherRequest no
 * body.
 */
package com.belvador.weixiu.okhttputils.builder;

import com.belvador.weixiu.okhttputils.request.OtherRequest;
import com.belvador.weixiu.okhttputils.request.RequestCall;

public class HeadBuilder extends GetBuilder
{
    @Override
    public RequestCall build()
    {

        return new OtherRequest(null, null, "HEAD", url, tag, params, headers, id).build();
    }
}
