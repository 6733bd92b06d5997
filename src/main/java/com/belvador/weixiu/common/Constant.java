/*
 * Holds static state and keys shared across the app. The first group is mutable globals that
 * screens write and read directly, so every reader sees the last write. The path constants are
 * built from the application's external cache directory when the class is first loaded, so
 * WXApplication.getContext() must be ready before anything touches Constant. The rest are fixed
 * key strings for Intent extras and stored preferences.
 */
package com.belvador.weixiu.common;

import com.belvador.weixiu.base.WXApplication;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.io.File;
import java.util.List;

/**
 * 全局常量与全局变量
 */
public class Constant {

    /*********************************************全局变量*********************************************/
    //用户token，请求头使用
    public static String token = "";
    //当前经纬度
    public static double longitude;
    /**
     * Like longitude, this stays 0.0 until something assigns it, so an unset location looks the
     * same as the real point 0,0.
     */
    public static double latitude;
    //微信api，WXApplication中初始化
    public static IWXAPI wx_api;
    //微信授权用途 0、1 绑定 2 登录 3 收入 4 个人资料
    public static int bindFlag;
    //区域编码、城市编码
    public static String adCode = "";
    /**
     * Both codes start as empty strings, not null.
     */
    public static String cityCode = "";
    //头像裁剪文件
    public static File headFile;
    //商品图片
    public static List<String> goodPhotos;
    //当前选中规格的库存
    public static int CURRENT_REST_NUM;

    /*********************************************微信*********************************************/
    //微信开放平台应用id
    public static final String WX_APP_ID = "wx_app_id";

    /*********************************************本地路径*********************************************/
    //应用外部缓存目录
    private static final String ROOT_PATH = WXApplication.getContext().getExternalCacheDir().getPath() + "/";
    //车辆照片目录
    public static final String CARIMAGEPATH = ROOT_PATH + "car/";
    //压缩后的车辆照片目录
    public static final String PATH_CARIMAGE_COMPRESSED = ROOT_PATH + "carCompressed/";
    //头像目录
    public static final String headFolder = ROOT_PATH + "head/";
    //安装包目录
    public static final String APKSTOREURLMARK = ROOT_PATH + "apk/";
    //安装包文件
    public static final String APKSTOREURL = APKSTOREURLMARK + "weixiu.apk";
    //二维码保存目录
    public static final String CODEPATH = ROOT_PATH + "code/";

    /*********************************************页面传值key*********************************************/
    public static final String CONFIG_INTENT_ORDER_CODE = "config_intent_order_code";
    /**
     * These values name Intent extras, so sender and receiver must use the same constant. The
     * values must stay distinct, because two extras put under one key in the same Intent overwrite
     * each other.
     */
    public static final String CONFIG_INTENT_PAY_MONEY = "config_intent_pay_money";
    public static final String CONFIG_INTENT_PAY_CODE = "config_intent_pay_code";
    public static final String CONFIG_INTENT_ORDER_ID = "config_intent_order_id";
    public static final String CONFIG_INTENT_ORDER_IS_FROM_ORDER = "config_intent_order_is_from_order";
    public static final String CONFIG_INTENT_ID = "config_intent_id";
    public static final String CONFIG_INTENT_IMG = "config_intent_img";
    public static final String CONFIG_INTENT_NAME = "config_intent_name";
    public static final String CONFIG_INTENT_IS_PRIVACY = "config_intent_is_privacy";
    public static final String CONFIG_INTENT_EVALUATE_FLAG = "config_intent_evaluate_flag";
    public static final String CONFIG_INTENT_IS_DEFAULT = "config_intent_is_default";
    public static final String CONFIG_INTENT_SELECT_POSITION = "config_intent_select_position";
    public static final String CONFIG_INTENT_SHOPCART_LIST = "config_intent_shopcart_list";
    public static final String CONFIG_INTENT_IS_FROM_SEARCH = "config_intent_is_from_search";
    public static final String CONFIG_INTENT_COMPANY_DETAIL_URL = "config_intent_company_detail_url";
    public static final String CONFIG_INTENT_COMPANY_NEWS_DETAIL = "config_intent_company_news_detail";
    //地址
    public static final String CONFIG_INTENT_ADDRESS_ID = "config_intent_address_id";
    /**
     * Each address key has its own value, so all five can travel in one Intent.
     */
    public static final String CONFIG_INTENT_ADDRESS_NAME = "config_intent_address_name";
    public static final String CONFIG_INTENT_ADDRESS_PHONE = "config_intent_address_phone";
    public static final String CONFIG_INTENT_ADDRESS_DETAIL = "config_intent_address_detail";
    public static final String CONFIG_INTENT_ADDRESS_PROVINCE = "config_intent_address_province";
    //商品分类
    public static final String CONFIG_INTENT_GOOGS_CATEGORY_NAME = "config_intent_goods_category_name";
    public static final String CONFIG_INTENT_GOOGS_CATEGORY_ID = "config_intent_goods_category_id";
    /**
     * Its value differs from CONFIG_INTENT_GOOGS_CATEGORY_ID, so both ids can be sent together.
     */
    public static final String CONFIG_INTENT_FIRST_GOOGS_CATEGORY_ID = "config_intent_first_goods_category_id";
    //订单
    public static final String CONFIG_INENT_MENU_CUR_SELECT = "config_intent_menu_cur_select";
    /**
     * Intent extra keys again; the same distinct-value rule applies.
     */
    public static final String CONFIG_INENT_ORDER_BEAN_LIST = "config_intent_order_bean_list";
    public static final String CONFIG_INENT_ORDER_SPECES = "config_intent_order_speces";
    public static final String CONFIG_INENT_IS_BUY_NOW = "config_intent_is_buy_now";

    /*********************************************本地存储key*********************************************/
    public static final String CONFIG_PREFERENCE_IS_SEARCH_DIRECT = "config_preference_is_search_direct";
    /**
     * Preference keys. The string is what is saved on disk, so changing a value orphans data
     * already stored under the old key.
     */
    public static final String CONFIG_PREFERENCE_GOODS_ID = "config_preference_goods_id";
    public static final String CONFIG_PREFERENCE_GOODS_DES = "config_preference_goods_des";
    public static final String CONFIG_PREFERENCE_SEARCH_LAST_CONTENT = "config_preference_search_last_content";
    public static final String CONFIG_PREFERENCE_SEARCH_HISTORY = "config_preference_search_history";
    public static final String CONFIG_PREFERENCE_BANNER = "config_preference_banner";
    //是否同意隐私政策
    public static final String CONFIG_IS_AGREE_PRIVACY = "config_is_agree_privacy";
}
