/*
 * An empty class with no fields or methods. MyCollectionMenuActivity only creates an instance of
 * it.
 */
package com.belvador.weixiu.mall.activity.mine.my_collection;

public class CBFrag {
}
