/*
 * Declares an empty type with no fields or methods.
 */
package com.belvador.weixiu.mall.bean;

public class ProvinceCityBean {
}
