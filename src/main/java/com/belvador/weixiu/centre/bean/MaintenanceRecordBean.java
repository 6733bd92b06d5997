/*
 * Carries one repair order for the maintenance record list: order and user ids, the customer's
 * name and avatar, the order's coordinates, time, address and contact phone, and its type and
 * state codes with a display text. It also holds four flags kept as Strings. Every field is set
 * once by the constructor and read through getters. There are no setters, so a changed order needs
 * a new instance.
 */
package com.belvador.weixiu.centre.bean;

/**
 * 维修记录
 */
public class MaintenanceRecordBean {

    private String id;//订单id

    private String userId;//用户id

    private String name;//用户昵称

    private String avatar;//用户头像

    private double lng;//经度

    private double lat;//纬度

    private String orderTime;//下单时间

    private String orderAddr;//订单地址

    private String secretphone;//联系电话

    private int type;//订单类型 1实时 2预约

    /**
     * The numeric state and orderStatusText come in as separate arguments, so nothing here keeps
     * them consistent.
     */
    private int state;//订单状态

    private String orderStatusText;//订单状态文字

    /**
     * This and the three flags below are plain Strings with no parsing or default, so a null
     * argument stays null.
     */
    private String orderBelongType;

    private String isStoreWorker;

    private String isFreeRepair;

    private String submitOrderFlag;

    /**
     * Arguments are positional and many share a type, so their order matters. orderId fills id,
     * address fills orderAddr, orderType fills type and orderStatus fills state. The last four
     * Strings go, in order, to orderBelongType, isStoreWorker, isFreeRepair and submitOrderFlag.
     */
    public MaintenanceRecordBean(String orderId, String userId, String name, String avatar, double lng, double lat,
                                 String orderTime, String address, String secretphone, int orderType, int orderStatus,
                                 String orderStatusText, String orderBelongType, String isStoreWorker,
                                 String isFreeRepair, String submitOrderFlag) {
        this.id = orderId;
        this.userId = userId;
        this.name = name;
        this.avatar = avatar;
        // lng is the fifth argument and lat the sixth. Both are doubles, so swapping them at a
        // call site compiles without complaint.
        this.lng = lng;
        this.lat = lat;
        this.orderTime = orderTime;
        this.orderAddr = address;
        this.secretphone = secretphone;
        this.type = orderType;
        this.state = orderStatus;
        this.orderStatusText = orderStatusText;
        this.orderBelongType = orderBelongType;
        this.isStoreWorker = isStoreWorker;
        this.isFreeRepair = isFreeRepair;
        this.submitOrderFlag = submitOrderFlag;
    }

    public String getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public double getLng() {
        return lng;
    }

    public double getLat() {
        return lat;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public String getOrderAddr() {
        return orderAddr;
    }

    public String getSecretphone() {
        return secretphone;
    }

    public int getType() {
        return type;
    }

    public int getState() {
        return state;
    }

    public String getOrderStatusText() {
        return orderStatusText;
    }

    public String getOrderBelongType() {
        return orderBelongType;
    }

    public String getIsStoreWorker() {
        return isStoreWorker;
    }

    public String getIsFreeRepair() {
        return isFreeRepair;
    }

    public String getSubmitOrderFlag() {
        return submitOrderFlag;
    }
}
