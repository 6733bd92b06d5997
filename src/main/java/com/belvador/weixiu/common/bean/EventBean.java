/*
 * Carries one event: an action string saying what happened, plus at most one payload chosen by the
 * constructor used. Each constructor sets action and one payload group (goodBean, count, msg, or
 * order id, price and sum). It leaves the rest at null or 0, so a receiver must switch on action
 * and read only the matching fields. The constants list the known action values.
 */
package com.belvador.weixiu.common.bean;

import com.belvador.weixiu.mall.bean.CountBean;
import com.belvador.weixiu.mall.bean.ShopCartBean;

public class EventBean {

    /*页面刷新*/
    public static final String EVENT_REFRESH_ORDER_LIST = "EVENT_REFRESH_ORDER_LIST";
    /**
     * Every constant's value spells its own name, so all action strings are distinct and must be
     * compared by value.
     */
    public static final String EVENT_REFRESH_COMPLETED_LIST = "EVENT_REFRESH_COMPLETED_LIST";
    public static final String EVENT_REFRESH_RECHARGE_INFO = "EVENT_REFRESH_RECHARGE_INFO";
    public static final String EVENT_REFRESH_PERSON_INFO = "EVENT_REFRESH_PERSON_INFO";
    public static final String EVENT_PAY_SUCCESS = "EVENT_PAY_SUCCESS";
    public static final String EVENT_WXPAY_SUCCESS = "EVENT_WXPAY_SUCCESS";
    public static final String EVENT_RECHARGE_CARD_INFO = "EVENT_RECHARGE_CARD_INFO";    //车卡信息
    public static final String EVENT_CONFIRM_TRANSFER_ACCOUNT_INFO = "EVENT_CONFIRM_TRANSFER_ACCOUNT_INFO";
    public static final String EVENT_CONFIRM_DELETE_ORDER = "EVENT_CONFIRM_DELETE_ORDER";    //删除订单(二次确认)
    public static final String EVENT_CONFIRM_DELETE_ORDER_ACTIVITY = "EVENT_CONFIRM_DELETE_ORDER_ACTIVITY";    //删除活动(二次确认)
    public static final String EVENT_CONFIRM_DELETE_SHOP = "EVENT_CONFIRM_DELETE_SHOP";    //删除购物车
    public static final String EVENT_CONFIRM_DELETE = "EVENT_CONFIRM_DELETE";    //删除个人中心中的收货地址(二次确认)
    public static final String CONFIRM_DELETE_COLLECT = "CONFIRM_DELETE_COLLECT";    //删除收藏的车修车(二次确认)
    public static final String CONFIRM_DELETE_COLLECT_GOODS = "CONFIRM_DELETE_COLLECT_GOODS";    //删除收藏的配件(二次确认)
    public static final String CONFIRM_DELETE_BROWSE_COLLECT = "CONFIRM_DELETE_BROWSE_COLLECT";    //删除浏览记录(二次确认)
    public static final String EVENT_PAY_ERROR = "EVENT_PAY_ERROR";  //订单支付不成功
    public static final String EVENT_JUMP_TO_SHOPCART = "EVENT_JUMP_TO_SHOPCART";
    public static final String EVENT_JUMP_TO_SHOPCART_SEARCH = "EVENT_JUMP_TO_SHOPCART_SEARCH";  //搜索页跳转购物车
    /**
     * EVENT_REFRESH_SHOP_CAR and EVENT_REFRESH_CART_SHOP share a description but are different
     * strings; a listener matching one never sees events posted with the other.
     */
    public static final String EVENT_REFRESH_SHOP_CAR = "EVENT_REFRESH_SHOP_CAR";  //刷新购物车
    public static final String EVENT_REFRESH_CART_SHOP = "EVENT_REFRESH_CART_SHOP";  //刷新购物车

    public static final String EVENT_SUB_ORDER = "EVENT_SUB_ORDER";  //减订单数量
    public static final String EVENT_ADD_ORDER = "EVENT_ADD_ORDER";  //加订单数量


    public static final String EVENT_GOODS_NUM_ADD = "EVENT_GOODS_NUM_ADD";  //加购物车数量
    public static final String EVENT_GOODS_NUM_SUB = "EVENT_GOODS_NUM_SUB";  //减购物车数量

    public static final String EVENT_GOODS_BEAN_ADD = "EVENT_GOODS_BEAN_ADD"; //商品数据加1
    public static final String EVENT_GOODS_BEAN_SUB = "EVENT_GOODS_BEAN_SUB"; //商品数据减1
    public static final String EVENT_GET_GOODS_DETAIL = "EVENT_GET_GOODS_DETAIL"; //获取数据


    public static final String CONFIRM_ORDER_DELETE = "CONFIRM_ORDER_DELETE";
    public static final String CONFIRM_ORDER_CANCEL = "CONFIRM_ORDER_CANCEL";
    public static final String CONFIRM_ORDER_RECEPT = "CONFIRM_ORDER_RECEPT";
    public static final String EVENT_EXIT_ACCOUNT = "EVENT_EXIT_ACCOUNT";    //退出账号


    public static final String CONFIRM_DELETE = "CONFIRM_DELETE";    //删除配件(二次确认)
    public static final String CONFIRM_TRANSFRER_ACCOUNT = "CONFIRM_TRANSFRER_ACCOUNT";    //转账成功

    public static final String EVENT_EMPTY = "EVENT_EMPTY";
    public static final String EVENT_END = "EVENT_END";    //退出转账界面
    public static final String EVENT_ENABLE_ROLL = "EVENT_ENABLE_ROLL";
    public static final String EVENT_ENABLE_DISTANCE = "EVENT_ENABLE_DISTANCE";
    public static final String EVENT_REFRESH_UI = "EVENT_REFRESH_UI";
    public static final String EVENT_CANCEL_DELETE = "EVENT_CANCEL_DELETE";    //取消删除
    public static final String EVENT_EXIT_APP = "EVENT_EXIT_APP";  //退出App
    public static final String EVENT_DEL_ACCOUNT = "EVENT_DEL_ACCOUNT";  //注销账号
    public static final String EVENT_CONFIM_SUBMIT = "EVENT_CONFIM_SUBMIT";  //点击提交  后的动画
    public static final String EVENT_GOODS_ADD = "EVENT_GOODS_ADD";  //点击加号  后的动画
    public static final String EVENT_GOODS_SUB = "EVENT_GOODS_SUB";  //点击减号  后的动画

    public static final String EVENT_UPLOAD_CERTIFICATION_SUCCESS = "EVENT_UPLOAD_CERTIFICATION_SUCCESS";
    //订单评价成功
    public static final String EVENT_ORDER_EVALUATION_SUCCESS = "EVENT_ORDER_EVALUATION_SUCCESS";

    public double orderPrice;
    public int orderId;
    /**
     * orderSum has a getter but no setter; only the four-argument constructor assigns it.
     */
    private int orderSum;
    public String msg;
    public String action;
    public CountBean count;
    /**
     * Package-private, unlike the other payload fields; outside this package it is reached only
     * through getGoodBean and setGoodBean.
     */
    ShopCartBean.DataEntity.DatasEntity goodBean;

    public ShopCartBean.DataEntity.DatasEntity getGoodBean() {
        return goodBean;
    }

    public void setGoodBean(ShopCartBean.DataEntity.DatasEntity goodBean) {
        this.goodBean = goodBean;
    }

    public CountBean getCount() {
        return count;
    }

    public void setCount(CountBean count) {
        this.count = count;
    }

    /**
     * Leaves action and every payload unset until the setters or public fields are assigned.
     */
    public EventBean() {

    }

    public EventBean(String action) {
        this.action = action;
    }

    public String getAction() {
        return this.action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * orderPrice and orderId are public yet have no setters; they are written by the four-argument
     * constructor or by direct field assignment.
     */
    public double getOrderPrice() {
        return orderPrice;
    }

    public int getOrderSum() {
        return orderSum;
    }

    public int getOrderId() {
        return orderId;
    }

    /**
     * Payload for a cart item event; count, msg and the order fields stay at null or 0.
     */
    public EventBean(String acttion, ShopCartBean.DataEntity.DatasEntity bean) {
        this.action = acttion;
        this.goodBean = bean;
    }

    public EventBean(String action, CountBean bean) {
        this.action = action;
        this.count = bean;
    }

    public EventBean(String action, String msg) {
        this.action = action;
        this.msg = msg;
    }

    /**
     * Example: new EventBean(action, 12, 99.5, 3) gives getOrderId() 12, getOrderPrice() 99.5 and
     * getOrderSum() 3, while msg, count and goodBean stay null.
     */
    public EventBean(String action, int id, double price, int sum) {
        this.action = action;
        this.orderId = id;
        this.orderPrice = price;
        this.orderSum = sum;
    }
}
