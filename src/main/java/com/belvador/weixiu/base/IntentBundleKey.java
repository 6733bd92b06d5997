/*
 * Shared string keys for Intent extras and Bundle arguments, grouped by feature area; a sender and
 * a receiver must use the same constant for a value to be found.
 */
package com.belvador.weixiu.base;

public class IntentBundleKey {
    //地址跳转相关参数

    /**
     * 添加和修改地址的跳转Key
     */
    public static final String ADDRESS_EXTRA = "address_extra";
    /**
     * The longitude and latitude of a picked location travel under these two separate keys.
     */
    public static final String LAT_LNG_EXTRA_LNG = "lat_lng_extra_lng";
    public static final String LAT_LNG_EXTRA_LAT = "lat_lng_extra_lat";
    public static final String ADDRESS_VALUES = "address_values";
    public static final String ADDRESS = "address";
    public static final String PROVINCE = "province";
    public static final String CITY = "city";
    public static final String DISTRICT = "district";
    public static final String AREA = "area";
    public static final String STREET = "street";
    //地址跳转相关参数

    //商家相关参数
    public static final String DATA = "data";
    public static final String PRODUCT = "product";
    public static final String PRODUCT_TYPE = "product_type";
    public static final String ORDER = "order";
    public static final String PRODUCT_COUNT = "product_count";


    public static final String CATEGORY = "category";
    //商家相关参数

    //服务相关参数
    public static final String PRODUCT_NAME = "product_name";
    public static final String PRODUCT_STANDARD = "product_standard";
    public static final String PRODUCT_ID = "product_id";
    public static final String PRODUCT_STOCK = "product_stock";
    public static final String PRODUCT_PRICE = "product_price";
    public static final String PRODUCT_IMG_URL = "product_img_url";
    public static final String PRODUCT_REQ_FLAG = "product_req_flag";
    //服务相关参数

    //订单相关参数
    public static final String ORDER_PRODUCT = "order_product";
    public static final String ORDER_PAY_METHOD = "order_pay_method";
    public static final String ORDER_MONEY = "order_money";
    /**
     * The stored value is 'is_from_order_detail', not the constant name, so any raw-string lookup
     * must use that value.
     */
    public static final String ORDER_DETAIL = "is_from_order_detail";
    public static final String ORDER_ID = "order_id";
    /**
     * Unlike the final keys, this field and several below are plain static fields, so they are not
     * compile-time constants and cannot serve as switch case labels.
     */
    public static String  CHANGEADD_ID = "changeadd_id";
    public static String ORDER_SERVICE="order_service";
    //订单相关参数
    public static String PICTURE_TITLE = "picture_title";
    public static String PICTURE_URL = "picture_url";
    public static String PICTURE_INDEX = "picture_index";
    public static String PICTURE_DEL = "picture_del";
    public static String PICTURE_ENTITY ="picture_entity";
    //商城相关参数
    public static String REDIRECT_TYPE ="redirect_type";
    public static String IMAGE_PATH ="image_path";
    public static final String ID ="id";
    public static String URL ="url";
    public static String PATH ="path";
    public static String LOCCITY ="loc_city";
    /**
     * 从首页购物车跳转到商家页面的标识
     */
    public static final String IS_FROM_HOME_CART = "from_where";
    /**
     * Matches the literal 'type' extra that BaseFragment.isToLogin puts on the login Intent.
     */
    public static String TYPE = "type";
    public static String SERVICE_ID ="service_id";
    public static String TECH_ORDER_DETAIL ="tech_order_detail";
    public static String  TECH_MONEY="tech_money";
    public static String  TECH_CASH_ID="tech_cash_id";
    public static String BALANCE_PRICE="balance_price";
    /**
     * Its value 'from_order' differs from IS_FROM_HOME_CART's 'from_where', so the two flags never
     * overwrite each other in one Intent.
     */
    public static final String IS_FROM_ORDER = "from_order";
    public static String USER_NAME="user_name";
    public static String  USER_PASS="user_pass";
    public static String  VOUCHER_ID="voucher_extra";//代金券id
    public static String  VOUCHER_VALUE="voucher_money";//代金券面额
    public static String  VOUCHER_NEEDED="voucher_needed";//代金券使用价格区间
    public static String  TECH_ID="tech_id";
    public static String  PUSH="push";
}
