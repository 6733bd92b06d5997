/*
 * Wraps the shop backend's endpoints in static request methods. The constants hold full URLs of
 * two kinds: bare addresses ending in "?" that take a JSON or form body, and templates whose %s
 * slots String.format fills in the order the template lists them. Most request methods store the
 * caller's listener in mCallback, build a field map, and call get, getWithOutCheck, post or
 * postWithOutCheck. Those four copy mCallback into a local before sending, so the assignment has
 * to come first. isParse decides whether a reply goes out under the request's code or under 405,
 * while the two upload methods and the blocking doPost work outside this path.
 */
package com.belvador.weixiu.network;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.belvador.weixiu.common.Constant;
import com.belvador.weixiu.common.interfaces.GetResultCallBack;
import com.belvador.weixiu.mall.bean.CountBean;
import com.belvador.weixiu.mall.bean.GoodsInfoBean;
import com.belvador.weixiu.mall.bean.LableBean;
import com.belvador.weixiu.mall.bean.ShopCartBean;
import com.belvador.weixiu.okhttputils.OkHttpUtils;
import com.belvador.weixiu.okhttputils.callback.StringCallback;
import com.belvador.weixiu.okhttputils.interfaces.GetStringCallBack;
import com.belvador.weixiu.utils.CommonUtils;
import com.belvador.weixiu.utils.LogsUtil;
import com.belvador.weixiu.utils.Utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Static client for the shop backend. Each public method fills a parameter map or a URL template
 * and hands it to get, getWithOutCheck, post or postWithOutCheck with a result code. The reply
 * reaches the listener that mCallback held when the request was sent, as (body, code). A
 * transport failure arrives as 404, and a body whose "code" is not "0" arrives as 405.
 */
public class AppClient {
    /**
     * All requests share this one static slot. Each public method overwrites it before sending,
     * and the request keeps the listener it holds at that moment, so with two requests in flight
     * each reply goes to its own listener. The int code passed to getResult is the only thing that
     * tells one result of a listener from another.
     */
    public static GetResultCallBack mCallback;
    public static final String TAG = "AppClient";
    /**
     * Each endpoint constant in this class writes out its full address instead of appending a path
     * to BASE_URL. Moving the backend to another host therefore means editing the literal in every
     * constant, not just this one.
     */
    public final static String BASE_URL = "https://api.shop-backend.example/";
    /**
     * Has no %s slot, so nothing is formatted into it. getGuessLikeList posts its pageIndex and
     * pageSize fields as a JSON body to this address, and the reply code tells a refresh from a
     * further page.
     */
    public static final String API_GET_GUESS_LIKE_LIST = "https://api.shop-backend.example/admin/mallGoodsInfo/pageHotGoods?";

    /**
     * 首页商家banner图超链接
     */
    public static final String API_GET_BANNER_DETAIL = "https://api.shop-backend.example/user/getImgDetail?id=%s";
    /**
     * Has no placeholders, so the String.format call in getBannerList returns it unchanged. A
     * literal percent sign added to this URL would make that call throw instead.
     */
    public static final String API_GET_BANNER_LIST = "https://api.shop-backend.example/user/imgs?";
    /**
     * 公司资讯详情
     */
    public static final String API_GET_COMPANY_INFO_DETAIL = "https://api.shop-backend.example/shopNotice/detail?id=%s";

    /**
     * 编辑店铺图片信息
     */
    public static final String API_GET_EDIT_SHOP_INFO = "https://api.shop-backend.example/user/editImages?";

    /**
     * 获取微信openid
     */
    public static final String API_GET_WEIXIN_OPENID = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=%s&secret=%s&code=%s&grant_type=authorization_code";
    /**
     * 获取手机验证码
     */
    public static final String API_GET_PHONE_CODE = "https://api.shop-backend.example/vercode/getCode?mobile=%s&vercode_type=%s";

    /**
     * 百度地图根据经纬度获取城市
     */
    public static final String API_GET_CITY_BY_BMAPI = "http://api.map.baidu.com/geocoder/v2/?ak=YOUR_BAIDU_AK&location=%s&output=json&pois=1&mcode=YOUR_BAIDU_MCODE";

    /**
     * Filled by getCitysListFromProvince with the province argument as the id. The reply arrives
     * under 205, the same code as getCitysList and getProvinceCityInfo, so a listener that asks
     * for more than one of these cannot tell the replies apart by code.
     */
    public static final String API_GET_CITYS_LIST_FROM_PROVINCE = "https://api.shop-backend.example/shop/getCityList?id=%s";

    /**
     * 城市列表
     */
    public static final String API_GET_CITYS_LIST = "https://api.shop-backend.example/common/citys?";
    /**
     * 获取省列表
     */
    public static final String API_GET_PROVINCE_LIST = "https://api.shop-backend.example/shop/getProvinceList?";

    /**
     * 获取商品分组
     */
    public static final String API_GET_GOODS_GROUPING_LIST = "https://api.shop-backend.example/admin/mallHomeImg/getAllUseImg?";
    /**
     * 商品分组列表
     */
    public static final String API_GET_GOODS_LIST_FROM_CATEGORY_LIST = "https://api.shop-backend.example/admin/mallGoodsInfo/getGoodsInfoList?";
    /**
     * 商品搜索结果列表
     */
    public static final String API_POST_GOODS_SEARCH_INFO = "https://api.shop-backend.example/admin/mallGoodsInfo/fuzzySearch?";
    /**
     * 商品详情
     */
    public static final String API_GET_GOODS_LIST_DETAIL = "https://api.shop-backend.example/admin/mallGoodsInfo/getGoodsDetail?";
    /**
     * 商城商品首页banner列表获取
     */
    public static final String API_GET_GOODS_BANNER_LIST = "https://api.shop-backend.example/goods/firstCategoryList?category_id=%s";
    /**
     * Fetched by GET with no parameters when getLineGoodsCategoryList is given an empty category
     * id; that reply comes under 233.
     */
    public static final String API_GET_GOODS_CATEGORY_ALL_LIST = "https://api.shop-backend.example/category/queryFirstClass?";
    /**
     * 获取商品属性列表
     */
    public static final String API_GET_GOOD_ATTR_INFO = "https://api.shop-backend.example/goods/speces?lt-id=%s&lt-token=%s&goods_id=%s";
    /**
     * Posted by postAttrGetRestNum with goods_id and speces in the JSON body, plus the two
     * identity fields; its reply code is 268.
     */
    public static final String API_POST_ATTR_GET_RESTNUM = "https://api.shop-backend.example/goods/num?";
    /**
     * 获取品牌列表
     */
    public static final String API_GET_BRAND_LIST = "https://api.shop-backend.example/labelAndBrand/brandList?category_id=%s";
    /**
     * 获取标签列表
     */
    public static final String API_GET_LABEL_LIST = "https://api.shop-backend.example/labelAndBrand/labelList?category_id=%s";
    /**
     * 获取商品详情销量
     */
    public static final String API_GET_GOODS_SALES = "https://api.shop-backend.example/goods/sales?goods_id=%s&pageNo=%s&size=%s";
    /**
     * 商品评价列表
     */
    public static final String API_GET_GOODS_REVIEW = "https://api.shop-backend.example/orderReview/list?goods_id=%s&pageNo=%s&size=%s";
    /**
     * 商品详情
     */
    public static final String API_GET_GOODS_DETAIL = "https://api.shop-backend.example/goods/detail?goods_id=%s";
    /**
     * 是否是我收藏品列表
     */
    public static final String API_POST_IS_MY_FAVOURITES = "https://api.shop-backend.example//admin/mallGoodsCollect/checkIsCollected?";
    /**
     * 添加收藏列表
     */
    public static final String API_POST_ADD_FAVOURITES = "https://api.shop-backend.example/admin/mallGoodsCollect/saveMallGoodsCollect?";
    /**
     * 是否是我收藏店铺
     */
    public static final String API_POST_IS_MY_FAVOURITES_SHOP = "https://api.shop-backend.example/favourites/isfavouriteShop?";
    /**
     * 添加收藏店铺
     */
    public static final String API_POST_ADD_SHOP_FAVOURITES = "https://api.shop-backend.example/favourites/favouriteShop?";
    /**
     * 我的商城收藏列表
     */
    public static final String API_GET_MINE_COLLECTION_INFO = "https://api.shop-backend.example/admin/mallGoodsCollect/findPageMallGoodsCollect?";
    /**
     * 我的店铺收藏列表
     */
    public static final String API_GET_MINE_SHOP_COLLECTION_INFO = "https://api.shop-backend.example/favourites/favouriteShopList?lt-id=%s&lt-token=%s&pageNo=%s&size=%s";
    /**
     * 我的浏览历史列表
     */
    public static final String API_GET_MINE_HISTORY_BROW_INFO = "https://api.shop-backend.example/user/browseHistoryList?lt-id=%s&lt-token=%s&pageNo=%s&size=%s";
    /**
     * 取消收藏店铺
     */
    public static final String API_POST_DEL_SHOP_COLLECT = "https://api.shop-backend.example/favourites/notFavouriteShop?";
    /**
     * 删除浏览历史列表
     */
    public static final String API_POST_DEL_SHOP_BROWSE_COLLECT = "https://api.shop-backend.example/user/browseHistoryDel?";
    /**
     * 删除收藏商品
     */
    public static final String API_POST_DEL_COLLECT = "https://api.shop-backend.example/admin/mallGoodsCollect/removeMallGoodsCollect?";

    /**
     * 添加购物车
     */
    public static final String API_POST_ADD_TO_CARSHOP = "https://api.shop-backend.example/admin/mallShoppingCart/saveMallShoppingCart?";

    /**
     * 保存收货地址
     */
    public static final String API_POST_MODIFY_ADDRESS = "https://api.shop-backend.example/admin/mallAddress/saveMallAddress?";
    /**
     * 获取购物车列表
     */
    public static final String API_GET_SHOPCAR_LIST = "https://api.shop-backend.example/admin/mallShoppingCart/findPageMallShoppingCart?";
    /**
     * 删除购物车商品
     */
    public static final String API_POST_DEL_SHOP_CART = "https://api.shop-backend.example/admin/mallShoppingCart/removeMallShoppingCartByIds?";
    /**
     * 获取邮费信息
     */
    public static final String API_GET_FREIGHT_PRICE_INFO = "https://api.shop-backend.example/freight/search?lt-id=%s&lt-token=%s&shop_ids=%s";
    /**
     * 计算购物车订单及运费
     */
    public static final String API_POST_SHOP_CART_CALC = "https://api.shop-backend.example/order/mallOrder/placeOrder?";
    /**
     * 创建订单
     */
    public static final String API_POST_CREATE_ORDER = "https://api.shop-backend.example/order/mallOrder/placeOrder?";
    /**
     * 退款订单详情
     */
    public static final String API_GET_ORDER_DETAIL_INFO_REFUND = "https://api.shop-backend.example/manageOrder/refundDetail?lt-id=%s&lt-token=%s&order_id=%s";

    /**
     * 订单详情
     */
    public static final String API_GET_ORDER_DETAIL_INFO = "https://api.shop-backend.example/order/mallOrder/listMallOrderDetailById";
    /**
     * 更新购物车商品数量
     */
    public static final String API_POST_UPDATE_GOODS_NUM = "https://api.shop-backend.example/admin/mallShoppingCart/saveMallShoppingCart?";
    /**
     * 点击立即购买结算
     */
    public static final String API_POST_IMMEDIATE_BUT_GET_ORDERID = "https://api.shop-backend.example/cart/buyNow?";
    /**
     * 获取支付宝充值参数
     */
    public static final String API_GET_ALIPAY_RECHARGE_PARMS = "https://api.shop-backend.example/aliPayParams/getRechargeByAliPayParams?lt-id=%s&lt-token=%s&order_id=%s";
    /**
     * 获取微信充值参数
     */
    public static final String API_GET_WX_RECHARGE_PARMS = "https://api.shop-backend.example/wXPayParams/getCodeForRechargePay?lt-id=%s&lt-token=%s&order_id=%s";

    /**
     * 获取申请线上开店的余额账户支付
     */
    public static final String API_POST_APPLY_ONLINE_ACCOUNTS = "https://api.shop-backend.example/pay/restMoneyForApplyOnlineShop?";
    /**
     * 事后支付宝充值成功
     */
    public static final String API_POST_TRANSFER_BACK_SUCESS = "https://api.shop-backend.example/pay/transferForAliPayBack?";
    /**
     * 支付宝支付失败后回退优惠券
     */
    public static final String API_POST_REVERT_VOUCHER = "https://api.shop-backend.example/cleanReserve/alipayFailed?";
    /**
     * 获取申请线上开店的支付code
     */
    public static final String API_POST_APPLY_ONLINE_SHOP_CODE = "https://api.shop-backend.example/onlineShop/applyOnlineShop?";
    /**
     * 余额转账
     */
    public static final String API_POST_TRANSFERACCOUNTS = "https://api.shop-backend.example/pay/transferForRestMoney?";
    /**
     * 获取转账的Code
     */
    public static final String API_POST_TRANSFER_CODE = "https://api.shop-backend.example/pay/getTransferCode?";
    /**
     * 获取会员升级的支付code
     */
    public static final String API_POST_UPGRADE_MEMBER_CODE = "https://api.shop-backend.example/userLevel/getLevelCode?";
    /**
     * 获取会员升级的支付账户
     */
    public static final String API_POST_USER_LEVEL_ACCOUNTS = "https://api.shop-backend.example/pay/restMoneyForUserLevel?";
    /**
     * 获取话费充值的支付账户
     */
    public static final String API_POST_RECHARGE_MOBILE_ACCOUNTS = "https://api.shop-backend.example/pay/restMoneyForMoblieRecharge?";
    /**
     * 获取流量充值的支付账户
     */
    public static final String API_POST_RECHARGE_FLOW_ACCOUNTS = "https://api.shop-backend.example/pay/restMoneyForFlowRecharge?";
    /**
     * 获取加油卡充值的支付账户
     */
    public static final String API_POST_RECHARGE_OIL_ACCOUNTS = "https://api.shop-backend.example/pay/restMoneyForOilRecharge?";
    /**
     * 获取流量充值验证号码
     */
    public static final String API_POST_RECHARGE_FLOW_CHECK = "https://api.shop-backend.example/autoRechargeFlow/checkMobile?";
    /**
     * 获取加油卡限额
     */
    public static final String API_POST_RECHARGE_LIMIT = "https://api.shop-backend.example/autoRechargeOil/overMobileAndOil?";
    /**
     * 获取加油卡列表
     */
    public static final String API_POST_RECHARGE_OLIL_CHECK = "https://api.shop-backend.example/autoRechargeOil/oilList?";
    /**
     * 创建话费充值订单
     */
    public static final String API_POST_RECHARGE_MOBILE_CODE = "https://api.shop-backend.example/autoRechargeMobileMoney/createOrder?";
    /**
     * 创建流量充值订单
     */
    public static final String API_POST_RECHARGE_FLOW_CODE = "https://api.shop-backend.example/autoRechargeFlow/createOrder?";
    /**
     * 创建加油卡充值订单
     */
    public static final String API_POST_RECHARGE_OIL_CODE = "https://api.shop-backend.example/autoRechargeOil/createOrder?";

    /**
     * 获取订单评价信息
     */
    public static final String API_GET_ORDER_REVIEW_INFO = "https://api.shop-backend.example/manageOrder/review?lt-id=%s&lt-token=%s&order_id=%s";
    /**
     * 获取订单物流信息
     */
    public static final String API_GET_ORDER_LOGIS_INFO = "https://api.shop-backend.example/manageOrder/logistics?lt-id=%s&lt-token=%s&order_id=%s";
    /**
     * 获取物流进度
     */
    public static final String API_GET_ORDER_LOGIS_PROGRESS = "https://api.shop-backend.example/logisticsInfo/info?lt-id=%s&lt-token=%s&express_company=%s&express_code=%s";
    /**
     * 修改物流单号
     */
    public static final String API_POST_MODIFY_ORDER_LOGIS = "https://api.shop-backend.example/manageOrder/editLogistics?";
    /**
     * Second-level category list. getMyShopGoodsCategoryList posts here when level is "2" and
     * answers under 233, while level "3" goes to the third-level list under 232.
     */
    public static final String API_GET_SHOP_GOODS_CATEGORY_ALL_LIST = "https://api.shop-backend.example/category/list?";
    /**
     * 首页店铺分类
     */
    public static final String API_GET_INDEX_SHOP_GOODS_CATEGORY_LIST = "https://api.shop-backend.example//admin/mallHomeRegion/getAllUpperRegion?";

    /**
     * 三级分类列表
     */
    public static final String API_GET_SHOP_GOODS_CATEGORY_THIRD_LIST = "https://api.shop-backend.example/category/queryThirdClass?";
    /**
     * 线上商城店铺商品指定列表列表
     */
    public static final String API_GET_SHOP_CSATEGORY_GOODS_LIST = "https://api.shop-backend.example/shop/getShopGoodsList?";
    /**
     * 线下我要开店
     */
    public static final String API_GET_APPLY_SHOP = "https://api.shop-backend.example/shop/apply?";
    /**
     * 获取商品大类列表
     */
    public static final String API_GET_FRUIT_CATEGORIES = "https://api.shop-backend.example/admin/mallBigGoodsType/getTypeAll?";
    /**
     * 线下开店获取商家分类列表
     */
    public static final String API_GET_BUSIBNESS_CATEGORIES = "https://api.shop-backend.example/lineShop/categoryList?";
    /**
     * 获取线下店铺列表
     */
    public static final String API_GET_LINE_CATEGORY_ALL_LIST = "https://api.shop-backend.example/lineShop/shopList?";
    /**
     * 线下店铺猜你喜欢
     */
    public static final String API_GET_LINE_GUESS_LIKE_LIST = "https://api.shop-backend.example/lineShop/shopList?";
    /**
     * 获取线下门店详情
     */
    public static final String API_GET_LINE_DETAIL_INFO = "https://api.shop-backend.example/lineShop/shopDetail?lt-id=%s&lt-token=%s&id=%s";
    /**
     * 物流公司信息
     */
    public static final String API_GET_LOGISTICS_INFORMATION_INFO = "https://api.shop-backend.example/logisticsInfo/weishopInfo?";
    /**
     * 订单列表
     */
    public static final String API_POST_ORDER = "https://api.shop-backend.example/order/mallOrder/pageMallOrder?";
    /**
     * 再来一单
     */
    public static final String API_POST_ORDER_ANOTHER_ONE = "https://api.shop-backend.example/order/anotherOne?";
    /**
     * 取消订单
     */
    public static final String API_POST_ORDER_CANCEL = "https://api.shop-backend.example/order/mallOrder/cancelMallOrderNoPay?";
    /**
     * 确认收货
     */
    public static final String API_POST_ORDER_ONFIRM = "https://api.shop-backend.example/order/mallOrder/confirmReceiveGoods?";
    /**
     * 订单删除
     */
    public static final String API_POST_ORDER_DELETE = "https://api.shop-backend.example/order/mallOrder/deleteFinishedOrder?";
    /**
     * 众筹支持信息
     */
    public static final String API_POST_ORDER_CROWDFUNDING = "https://api.shop-backend.example/crowdFunding/support?";
    /**
     * 订单评价
     */
    public static final String API_POST_ORDER_EVALUATION = "https://api.shop-backend.example/orderReview/review?";

    /**
     * 线上订单发货
     */
    public static final String API_POST_ORDER_DELIVER_INFO = "https://api.shop-backend.example/onlineShop/deliver?";
    /**
     * 线上订单是否备货
     */
    public static final String API_POST_ORDER_CHECK_GOODS_INFO = "https://api.shop-backend.example/onlineShop/checkGoods?";
    /**
     * 店铺订单列表
     */
    public static final String API_GET_SHOP_ORDER_LIST = "https://api.shop-backend.example/onlineShop/orderList?";
    /**
     * 获取支付宝支付参数
     */
    public static final String API_GET_ALIPAY_PAY_PARMS = "https://api.shop-backend.example/order/mallOrder/toPayForUserApp?";
    /**
     * 获取微信支付参数
     */
    public static final String API_GET_WX_PAY_PARMS = "https://api.shop-backend.example/order/mallOrder/toPayForUserApp?";

    /**
     * 积分账单列表
     */
    public static final String API_GET_I_INTEGRAL_LIST = "https://api.shop-backend.example/bill/pointsBillList?";
    /**
     * 申请提现
     */
    public static final String API_POST_WITHDRAW = "https://api.shop-backend.example/spreadAwards/apply?";
    /**
     * 余额提现
     */
    public static final String API_POST_WITHDRAW_YUE = "https://api.shop-backend.example/spreadAwards/withdraw?";
    /**
     * Same path as API_POST_RECOMMEND_AWARDS_INFO and API_GET_TEAM_PERSONS_LIST. getBillList posts
     * here when isBalanceBill is "pointBill".
     */
    public static final String API_GET_RECHARGE_BILL_LIST = "https://api.shop-backend.example/spreadAwards/list?";
    /**
     * 提现申请列表
     */
    public static final String API_GET_APPLY_BILL_LIST = "https://api.shop-backend.example/spreadAwards/applyList?";
    /**
     * 获取邀请规则
     */
    public static final String API_GET_RELUS = "https://api.shop-backend.example/activity/sharePageTip?";
    /**
     * 获取推荐奖励列表
     */
    public static final String API_POST_RECOMMEND_AWARDS_INFO = "https://api.shop-backend.example/spreadAwards/list?";
    /**
     * 余额账单列表
     */
    public static final String API_GET_BILL_LIST = "https://api.shop-backend.example/bill/moneyBillList?";
    /**
     * 实名认证说明
     */
    public static final String API_GET_CERTIFICATION_INTRODUCTION = "https://api.shop-backend.example/realnameAuth/declare?";

    /**
     * 检测商品是否可售
     */
    public static final String API_GETI_IS_CAN_BUY = "https://api.shop-backend.example/cart/canBuy?lt-id=%s&lt-token=%s&goods_id=%s&provice=%s&city=%s";
    /**
     * 众筹订单详情
     */
    public static final String API_GET_CROWDFUNDING_ORDER_DETAIL = "https://api.shop-backend.example/crowdFunding/detail?lt-id=%s&lt-token=%s&order_id=%s";
    /**
     * 众筹介绍
     */
    public static final String API_GET_CROWD_FUNDING_INTRODUCTION = "https://api.shop-backend.example/crowdFunding/intro?";
    /**
     * 众筹支持记录
     */
    public static final String API_GET_CROWDFUNDIG = "https://api.shop-backend.example/crowdFunding/orders?crowd_funding_id=%s&pageNo=%s&size=%s";
    /**
     * 众筹汇总
     */
    public static final String API_GET_CROWDFUNDIG_NUMBER = "https://api.shop-backend.example/crowdFunding/summary?crowd_funding_id=%s";

    /**
     * 设置默认地址
     */
    public static final String API_GET_ADDRESS_DEFAULT_URL = "https://api.shop-backend.example/address/setDefault?";
    /**
     * 获取地址列表
     */
    public static final String API_GET_ADDRESS_URL = "https://api.shop-backend.example/admin/mallAddress/findPageMallAddress?";

    /**
     * 众筹账单列表
     */
    public static final String API_GET_CROWDFUNDING_BILL_LIST = "https://api.shop-backend.example/user/crowdMoneyRecords?lt-id=%s&lt-token=%s&pageNo=%s&size=%s";

    /**
     * 修改支付密码
     */
    public static final String API_POST_USER_MODIFY_PAY_PWD = "https://api.shop-backend.example/user/editPayPwd?";
    /**
     * 修改登录密码
     */
    public static final String API_POST_USER_MODIFY_LOGIN_PWD = "https://api.shop-backend.example/user/editPwd?";

    /**
     * 获取用户基本信息
     */
    public static final String API_GET_USER_BASE_INFO = "https://api.shop-backend.example/user/personInfo?lt-id=%s&lt-token=%s";

    /**
     * 版本更新
     */
    public static final String UPDATA_VERSION_INFO = "https://api.shop-backend.example/system/upgrade?";
    /**
     * Same path as API_GET_KEFU_PHONE_NUMBER but without the shop_id query.
     * getIntroduceFunctionInfo fetches it as it stands under code 203.
     */
    public static final String INTRODUCE_FUNCTION_INFO = "https://api.shop-backend.example/user/getMobileNumber?";
    /**
     * 获取常见问题
     */
    public static final String COMMOM_PROBLEM_INFO = "https://api.shop-backend.example/user/commonProblem?";
    /**
     * 更新头像
     */
    public static final String API_POST_AVATAR_INFO = "https://api.shop-backend.example/user/updateIcon?";
    /**
     * 更新昵称
     */
    public static final String API_POST_NICK_NAME_INFO = "https://api.shop-backend.example/user/updateNickname?";

    /**
     * 修改性别
     */
    public static final String API_POST_GENDER_INFO = "https://api.shop-backend.example/user/updateGender?";
    /**
     * 修改出生日期
     */
    public static final String API_POST_BIRTH_INFO = "https://api.shop-backend.example/user/updateBirthday?";

    /**
     * 积分记录列表
     */
    public static final String API_POST_POINTS_RECORD_INFO = "https://api.shop-backend.example/user/iPointsRecordList?";

    public static final String API_POST_ADD_NEWS = "https://api.shop-backend.example/user/distribution?";
    /**
     * 是否可以申请退款
     */
    public static final String API_POST_IS_REFUND_APPLY = "https://api.shop-backend.example/refund/applyIsOk?";
    /**
     * 修改商品
     */
    public static final String API_POST_GOODS_MODIFY = "https://api.shop-backend.example/onlineShop/editGoods?";
    /**
     * 发布商品
     */
    public static final String API_POST_GOODS_RELEASE = "https://api.shop-backend.example/onlineShop/addGoods?";
    /**
     * 修改商品状态
     */
    public static final String API_POST_GOODS_EDIT_STATUS = "https://api.shop-backend.example/onlineShop/editGoods?";

    /**
     * 用户注册
     */
    public static final String API_POST_USER_REGISTER_INFO = "https://api.shop-backend.example/user/signUp?";

    /**
     * 上传图片
     */
    public static final String API_POST_PICTURE_INFO = "https://api.shop-backend.example/upload/shop_upload?";

    /**
     * 上传店铺图片
     */
    public static final String API_POST_SHOP_PICTURE_INFO = "https://api.shop-backend.example/aliYunOss/upload?";
    /**
     * 线上服务店铺邮费接口
     */
    public static final String API_POST_SERVICE_FREIGHT_INFO = "https://api.shop-backend.example/onlineShop/setFreight?";
    /**
     * 线上服务店铺电话接口
     */
    public static final String API_POST_SERVICE_MOBILE_INFO = "https://api.shop-backend.example/onlineShop/setMobile?";

    /**
     * 校验支付密码
     */
    public static final String API_POST_PAY_PWD = "https://api.shop-backend.example/user/checkPayPassword?";
    /**
     * 获取余额充值列表
     */
    public static final String API_GET_BALANCE_HISTORY_URL = "https://api.shop-backend.example/user/moneyrecords?lt-id=%s&lt-token=%s&no=%s&size=%s";
    /**
     * 获取分享链接
     */
    public static final String API_GET_H5_URL = "https://api.shop-backend.example/user/share_url?";
    /**
     * 意见反馈
     */
    public static final String API_POST_SUGGEST_INFO = "https://api.shop-backend.example/user/feedback?";
    /**
     * 获取我的推荐奖列表
     */
    public static final String API_POST_MYREWARDDETAIL_INFO = "https://api.shop-backend.example/spread/getRewards?";
    /**
     * 推荐成员列表
     */
    public static final String API_POST_MYRECOMMENDDETAIL_INFO = "https://api.shop-backend.example/spreadAwards/memberList?";
    /**
     * 获取个人团成员
     */
    public static final String API_GET_TEAM_PERSONS_LIST = "https://api.shop-backend.example/spreadAwards/list?";
    /**
     * 提交真实信息
     */
    public static final String API_POST_SUGGSEST = "https://api.shop-backend.example/user/addRealInfo?";
    /**
     * 获取实名认证状态
     */
    public static final String API_POST_IDCARD_CERTIFICATION_STATUS = "https://api.shop-backend.example/idCard/getStatus?";
    /**
     * 获取推荐总奖励信息
     */
    public static final String API_POST_SUMREWARD_INFO = "https://api.shop-backend.example/spread/getSumRewards?";
    /**
     * 提交实名信息
     */
    public static final String API_POST_CERTIFICATION = "https://api.shop-backend.example/idCard/check?";
    /**
     * 充值
     */
    public static final String API_POST_RECHARGE_INFO = "https://api.shop-backend.example/user/charge?";

    /**
     * 签约员申请
     */
    public static final String API_POST_DISTRIBUTION = "https://api.shop-backend.example/user/distributionApply?";
    /**
     * 查询省市区列表
     */
    public static final String API_GET_SHOP_APP_PROVINCE_CITY = "https://api.shop-backend.example/ucenter/sysArea/getJSONAllProvinceCityArea?";
    /**
     * 提交服务器后，得到回应的订单号
     */
    public static final String API_POST_PAY_BEFORE_RECHARGE_INFO = "https://api.shop-backend.example/user/getRechargeCode?";
    /**
     * 提交预约
     */
    public static final String API_POST_RESERVER_INFO = "https://api.shop-backend.example/cleanReserve/reserve?";
    /**
     * 取消预约
     */
    public static final String API_POST_CANCEL_ORDER = "https://api.shop-backend.example/cleanReserve/cancel?";
    /**
     * 预约支付
     */
    public static final String API_POST_PAY_BEFORE_INFO = "https://api.shop-backend.example/cleanReserve/cleanRsvPay?";
    /**
     * 余额支付
     */
    public static final String API_POST_PAY_AFTER_INFO = "https://api.shop-backend.example/pay/restmoney?";
    /**
     * 货到付款
     */
    public static final String API_POST_PAY_AFTER_DELIVERY = "https://api.shop-backend.example/pay/cashOnDelivery?";

    public static final String API_POST_WITHDRAW_INFO = "https://api.shop-backend.example/cleanReserve/withdraw?";

    /**
     * 公告列表
     */
    public static final String API_GET_NOTICE_LIST = "https://api.shop-backend.example/notice/list?pageNo=%s&pageSize=%s";

    /**
     * 立即购买当时商品提交订单接口
     */
    public static final String API_POST_ORDER_IMMEDIATE_ADD = "https://api.shop-backend.example/order/add?";

    /**
     * 立即领取
     */
    public static final String API_POST_ORDER_RECEIVE = "https://api.shop-backend.example/taskHall/receiveNow?lt-id=%s&lt-token=%s&goods_id=%s";

    /**
     * 线下转账支付信息
     */
    public static final String API_POST_INTEGRAL_PAY_AFTER_INFO = "https://api.shop-backend.example/offlinePay/transferAccounts?";

    /**
     * 获取后续支付时间限定
     */
    public static final String API_GET_OFFLINE_PAY_TIME = "https://api.shop-backend.example/offlinePay/getPayInfo?";

    /**
     * 校验手机号
     */
    public static final String API_POST_CHANGE_PHONE_VALIDATE_CODE = "https://api.shop-backend.example/user/checkMobile?";
    /**
     * 根据验证码修改手机号
     */
    public static final String API_POST_CHANGE_PHONE_BY_CODE = "https://api.shop-backend.example/user/editMobile?";
    /**
     * 用户密码登录
     */
    public static final String API_POST_LOGIN_BY_PASSWORD_INFO = "https://api.shop-backend.example/user/login?";
    /**
     * 用户验证码登录
     */
    public static final String API_POST_LOGIN_BY_CODE_INFO = "https://api.shop-backend.example/user/login?";
    public static final String API_POST_LOGOUT_INFO = "https://api.shop-backend.example/user/logout?";
    /**
     * Formatted with uid and then token by getUserDelBefore, whose reply code 241 is shared with
     * getOrderLogisInfo.
     */
    public static final String API_GET_USER_DETAIL = "https://api.shop-backend.example/user/userDel?lt-id=%s&lt-token=%s";
    /**
     * 获取优惠券数量
     */
    public static final String API_GET_USER_VOUCHER_COUNT_INFO = "https://api.shop-backend.example/voucher/count?lt-id=%s&lt-token=%s";

    /**
     * 获取订单数量
     */
    public static final String API_GET_USER_ORDER_COUNT_INFO = "https://api.shop-backend.example/order/orderCount?lt-id=%s&lt-token=%s";

    /**
     * 获取我的优惠券列表接口
     */
    public static final String API_GET_MY_VOUCHER_INFO = "https://api.shop-backend.example/voucher/list?lt-id=%s&lt-token=%s&no=%s&size=%s";

    /**
     * 获取我的充值卡信息接口
     */
    public static final String API_GET_VOUCHERCARDS_INFO = "https://api.shop-backend.example/user/vouchercards?lt-id=%s&lt-token=%s";
    public static final String API_GET_VOUCHERCARDS_BEFORE = "https://api.shop-backend.example/user/nextChargeCode?lt-id=%s&lt-token=%s";

    /**
     * 获取余额提现状态信息接口
     */
    public static final String API_POST_WITHDRAW_STATUS = "https://api.shop-backend.example/payAccount/result?";

    /**
     * Same path as API_POST_RECHARGE_INFO. postVouchercardsBefore posts vid, type and money here
     * under code 226.
     */
    public static final String API_POST_VOUCHERCARDS_BEFORE = "https://api.shop-backend.example/user/charge?";
    /**
     * Target of postVouchercardsAfter, which sends chargeMoney, pay_code and pay_method and
     * reports under 227.
     */
    public static final String API_POST_VOUCHERCARDS_AFTER = "https://api.shop-backend.example/payAccount/charge?";

    /**
     * 获取店铺详情
     */
    public static final String API_GET_SHOP_DETAIL_INFO = "https://api.shop-backend.example/shop/getShopInfo?";
    /**
     * 我的充值卡充值接口
     */
    public static final String API_POST_RECHARGE_CARD = "https://api.shop-backend.example/user/chargeByCard?";
    /**
     * 话费充值账单
     */
    public static final String API_GET_RECHARGE_MOBILE_BILL_LIST = "https://api.shop-backend.example/autoRechargeMobileMoney/orderList?lt-id=%s&lt-token=%s&pageNo=%s&size=%s";
    /**
     * 流量充值账单
     */
    public static final String API_GET_RECHARGE_FLOW_BILL_LIST = "https://api.shop-backend.example/autoRechargeFlow/orderList?lt-id=%s&lt-token=%s&pageNo=%s&size=%s";
    /**
     * 加油卡充值账单
     */
    public static final String API_GET_RECHARGE_OIL_BILL_LIST = "https://api.shop-backend.example/autoRechargeOil/orderList?lt-id=%s&lt-token=%s&pageNo=%s&size=%s";

    /**
     * 获取预约时间
     */
    public static final String API_GET_BOOKING_TIME = "https://api.shop-backend.example/cleanReserve/rsvTime?";
    /**
     * 完成预约订单列表
     */
    public static final String API_GET_COMPLETED_ORDER = "https://api.shop-backend.example/cleanReserve/ordersForUser?lt-id=%s&lt-token=%s&pageNo=%s&pageSize=%s&status=FINISHED";
    /**
     * 未完成预约列表
     */
    public static final String API_GET_UNCOMPLETED_ORDER = "https://api.shop-backend.example/cleanReserve/ordersForUser?lt-id=%s&lt-token=%s&pageNo=%s&pageSize=%s";

    /**
     * 返现规则
     */
    public static final String API_GET_CASH_BACK_RELUS = "https://api.shop-backend.example/activity/cashBackRule?";
    /**
     * 返现说明
     */
    public static final String API_GET_CASH_BACK_INTRODUCTION = "https://api.shop-backend.example/activity/cashBackNotice?";
    /**
     * 退货收货地址信息
     */
    public static final String API_GET_CONSIGNEE_INFO_SUCESS = "https://api.shop-backend.example/refund/getAddress?lt-id=%s&lt-token=%s&order_id=%s";

    /**
     * 申请退款
     */
    public static final String API_POST_REFUND_APPLY = "https://api.shop-backend.example/order/refund?";

    public static final String API_POST_REFUND_APPLY_PASS = "https://api.shop-backend.example/refund/applyPass?";
    public static final String API_GET_UNION_PAY_URL = "http://203.0.113.10:8091/sim/getacptn";
    public static final String API_GET_BONUS_DETAIL_LIST = "https://api.shop-backend.example/user/backDetail?lt-id=%s&lt-token=%s&pageNo=%s&size=%s";
    /**
     * 转账记录
     */
    public static final String API_GE_TRANSFER_BILL_LIST = "https://api.shop-backend.example/user/transferedUserList?lt-id=%s&lt-token=%s&pageNo=%s&size=%s&recordType=%s";

    /**
     * 申请售后接口
     */
    public static final String API_POST_AFTER_SALES_APPLY = "https://api.shop-backend.example/afterSales/apply?";

    /**
     * 申请售后列表接口
     */
    public static final String API_GET_AFTER_SALES_LIST = "https://api.shop-backend.example/afterSales/list?lt-id=%s&lt-token=%s&pageNo=%s&size=%s";

    /**
     * 获取公司资讯信息
     */
    public static final String API_GET_COMPANY_INFO = "https://api.shop-backend.example/shop/msgList?pageNo=%s&size=%s";
    /**
     * 新品列表
     */
    public static final String API_GET_NEW_GOODS_LIST = "https://api.shop-backend.example/goods/newGoods?pageNo=%s&pageSize=%s";

    /**
     * 获取洗衣价格标题
     */
    public static final String API_GET_WASH_CLOTHES_TITLE = "https://api.shop-backend.example/cleanPrice/getTitle?type=%s";

    /**
     * 获取洗衣价格列表
     */
    public static final String API_GET_CLOTHES_LIST_INFO = "https://api.shop-backend.example/cleanPrice/list?categoryId=%s&city=%s";

    /**
     * 配送中心列表
     */
    public static final String API_GET_DISTRIBUTION_CENTER_BEFORE = "https://api.shop-backend.example/order/getDistributionCenter?pageNo=%s&pageSize=%s";

    /**
     * 获取客服电话
     */
    public static final String API_GET_KEFU_PHONE_NUMBER = "https://api.shop-backend.example/user/getMobileNumber?shop_id=%s";

    /**
     * Three slots, filled in the order uid, token, shop id by getShopGoodsKindsNum.
     */
    public static final String API_GET_GOODS_KIND_NUM = "https://api.shop-backend.example/goods/count?lt-id=%s&lt-token=%s&shop_id=%s";
    /**
     * The goods_ids slot takes whatever string getGoodsRestNumber receives as goods_id. Several
     * ids must already be joined by the caller, because nothing here adds separators.
     */
    public static final String API_GET_GOODS_REST_NUMBER = "https://api.shop-backend.example/goods/getRestNum?lt-id=%s&lt-token=%s&goods_ids=%s";
    public static final String API_GET_LOGIN_INFO = "https://api.shop-backend.example//user/sns?snsid=%s";
    public static final String API_GET_ORDER_LOCK = "https://api.shop-backend.example/order/lock?order_id=%s";
    public static final String API_GET_ORDER_UNLOCKING = "https://api.shop-backend.example/order/unlock?order_id=%s";
    public static final String API_GET_REFUND_LIST = "https://api.shop-backend.example/order/refundList?lt-id=%s&lt-token=%s&pageNo=%s&size=%s";
    /**
     * Only the goods id slot exists. getShopGoodsDetail reports under 257, the same code
     * getGoodsDetail uses, so a screen listening for 257 handles both detail sources alike.
     */
    public static final String API_GET_SHOP_GOODS_DETAIL = "https://api.shop-backend.example/onlineShop/goodsDetail?id=%s";
    /**
     * Posted by getShopGoodsList with identity, paging, status and category in the body, and
     * answered under 238.
     */
    public static final String API_GET_SHOP_GOODS_LIST = "https://api.shop-backend.example/onlineShop/goodsList?";
    /**
     * Five slots in the order uid, token, page, size, status. getShopRefundOrderList fills them in
     * exactly that order.
     */
    public static final String API_GET_SHOP_REFUND_LIST = "https://api.shop-backend.example/onlineShop/refundList?lt-id=%s&lt-token=%s&pageNo=%s&size=%s&status=%s";
    public static final String API_POST_ADD_ADDRESS = "https://api.shop-backend.example/admin/mallAddress/saveMallAddress?";
    /**
     * Posted by postCompliantInfo with content and category alongside the identity fields.
     */
    public static final String API_POST_COMPLAINT_INFO = "https://api.shop-backend.example/user/complaint?";
    /**
     * Posted by postDelAddressInfo with the address id under the key "id"; reply code 211.
     */
    public static final String API_POST_DEL_ADDRESS = "https://api.shop-backend.example/admin/mallAddress/removeMallAddress?";
    /**
     * Posted by postShopImagesInfo with the images string; reply code 201.
     */
    public static final String API_POST_EDIT_BANNER = "https://api.shop-backend.example/onlineShop/editBanner?";
    public static final String API_POST_FIND_PAY_PWD_INFO = "https://api.shop-backend.example/user/forgetPayPwd?";
    public static final String API_POST_FIND_PWD_INFO = "https://api.shop-backend.example/user/forgetPwd?";
    public static final String API_POST_MODIFY_PWD_INFO = "https://api.shop-backend.example/user/updatePassword?";
    /**
     * Posted by postModShopApplyApi with contact, location and shop-face fields; reply code 233.
     */
    public static final String API_POST_MOD_SHOP_INFO = "https://api.shop-backend.example/lineShop/editInfo?";
    /**
     * Posted by postOpenShopApply with the full application form; reply code 233.
     */
    public static final String API_POST_OPEN_SHOP_APPLY_INFO = "https://api.shop-backend.example/lineShop/applyLineShop?";
    /**
     * Despite the POST prefix in its name, getRefundRepeal sends this with get after filling uid,
     * token and order id in that order. Its reply code is 281.
     */
    public static final String API_POST_REFUND_APPLY_REPEAL = "https://api.shop-backend.example/refund/cancel?lt-id=%s&lt-token=%s&order_id=%s";
    /**
     * getNotificationSendOrder posts the orderId here and listens for 278.
     */
    public static final String API_POST_REFUND_APPLY_STATUS = "https://api.shop-backend.example/admin/news/remindSend?";
    /**
     * Sent with get by getRefundSureApi, filled with uid, token and order id; reply code 280.
     */
    public static final String API_POST_REFUND_APPLY_SURE = "https://api.shop-backend.example/refund/sure?lt-id=%s&lt-token=%s&order_id=%s";
    /**
     * Sent with get by getRefunOfGoodsdStatus, filled in the same uid, token, order id order;
     * reply code 279.
     */
    public static final String API_POST_REFUND_OF_GOODS_APPLY_STATUS = "https://api.shop-backend.example/refund/result?lt-id=%s&lt-token=%s&order_id=%s";
    /**
     * Posted by postSettlement with money and a mobile field.
     */
    public static final String API_POST_SETTLEMENT = "https://api.shop-backend.example/user/recharge?";
    /**
     * Chosen by postCertificationStatus when type is "shop"; reply code 270.
     */
    public static final String API_POST_SHOP_CERTIFICATION_STATUS = "https://api.shop-backend.example/shop/getShopStatus?";
    /**
     * Same path as API_POST_SERVICE_FREIGHT_INFO. postSetDeliveryMoney sends it as form fields
     * through postWithOutCheck rather than as JSON.
     */
    public static final String API_POST_SHOP_DELIVERY_MONEY = "https://api.shop-backend.example/onlineShop/setFreight?";
    /**
     * postRefundStatus posts here for any status other than "REFUNDED", null included, still under
     * 259.
     */
    public static final String API_POST_SHOP_DENY_REFUND_STATUS = "https://api.shop-backend.example/onlineShop/refuseRefund?";
    /**
     * Posted by getShopInfo with lt-id and lt-token; reply code 201.
     */
    public static final String API_POST_SHOP_INFO = "https://api.shop-backend.example/user/getImages?";
    /**
     * Same address as API_POST_SHOP_RETURN_REFUND. postRefundStatus uses this name for status
     * "REFUNDED" and reports under 259.
     */
    public static final String API_POST_SHOP_REFUND_STATUS = "https://api.shop-backend.example/onlineShop/agreeRefund?";
    /**
     * postReturnRefundStatus posts here under 247, adding money only when it is non-empty.
     */
    public static final String API_POST_SHOP_RETURN_REFUND = "https://api.shop-backend.example/onlineShop/agreeRefund?";


    /**
     * Builds a fresh AppClient on every call. Each field and request method is static, so the
     * returned object carries no state of its own and calling the static methods directly has the
     * same effect.
     */
    public static AppClient getInstance() {
        return new AppClient();
    }

    /**
     * Asks for page 1 with a page size of 100, so the formatted URL ends in
     * notice/list?pageNo=1&pageSize=100; the reply code is 284.
     */
    public static void getNoticeList(final GetResultCallBack getResultCallBack) {
        // Setting mCallback before calling get matters: get copies the field into its own local
        // when it starts, so a listener assigned after the call would not receive this reply.
        mCallback = getResultCallBack;
        get(String.format(API_GET_NOTICE_LIST, 1, 100), 284);
    }

    /**
     * Formats the shop id into the single slot of the customer-service template; reply code 308.
     */
    public static void getKefuPhone(String shop_id, final GetResultCallBack getResultCallBack) {
        mCallback = getResultCallBack;
        get(String.format(API_GET_KEFU_PHONE_NUMBER, shop_id), 308);
    }

    /**
     * startIndex fills pageNo and pageSize fills size; %s turns the ints into decimal text, so (1,
     * 20) gives pageNo=1&size=20. Reply code 220.
     */
    public static void getCompanyInfo(int startIndex, int pageSize, final GetResultCallBack getResultCallBack) {
        mCallback = getResultCallBack;
        get(String.format(API_GET_COMPANY_INFO, startIndex, pageSize), 220);
    }

    /**
     * getBannerDetail below also reports under 201, as do many other calls, so a listener that
     * starts both cannot tell their replies apart by code.
     */
    public static void getCompanyInfoDetail(String pid, final GetResultCallBack getResultCallBack) {
        mCallback = getResultCallBack;
        get(String.format(API_GET_COMPANY_INFO_DETAIL, pid), 201);
    }

    /**
     * Same shape as getCompanyInfoDetail; only the template differs, and pid fills its single id
     * slot.
     */
    public static void getBannerDetail(String pid, final GetResultCallBack getResultCallBack) {
        mCallback = getResultCallBack;
        get(String.format(API_GET_BANNER_DETAIL, pid), 201);
    }

    /**
     * Uses the same URL as getUserBaseInfo but code 219 instead of 224, which lets one listener
     * handle the two callers' replies differently.
     */
    public static void getUserInfo(String uid, String token, final GetResultCallBack getResultCallBack) {
        mCallback = getResultCallBack;
        get(String.format(API_GET_USER_BASE_INFO, uid, token), 219);
    }

    /**
     * String.format with no arguments returns the constant unchanged because it holds no % sign;
     * reply code 208.
     */
    public static void getOfflinePayInfoTime(final GetResultCallBack getResultCallBack) {
        mCallback = getResultCallBack;
        get(String.format(API_GET_OFFLINE_PAY_TIME), 208);
    }

    /**
     * informationType decides both the body field and the endpoint, and nickName carries the new
     * value whatever the field is. Every branch answers under 222, the same code postModifyNick
     * and postMyRewardDetail use.
     */
    public static void postModifyUserBaseInfo(String uid, String token, String nickName, String informationType, final GetResultCallBack getResultCallBack) {
        mCallback = getResultCallBack;
        Map<String, String> map = new HashMap<>();
        map.put("lt-id", uid);
        map.put("lt-token", token);
        // A type matching none of the five labels sends no request, so the listener stored in
        // mCallback never hears back for this call.
        if ("nickName".equals(informationType)) {
            map.put("nickname", nickName);
            post(API_POST_NICK_NAME_INFO, map, 222);
        } else if ("gender".equals(informationType)) {
            map.put("gender", nickName);
            post(API_POST_GENDER_INFO, map, 222);
        } else if ("修改所在地区".equals(informationType)) {
            map.put("specificAddress", nickName);
            post(API_POST_GENDER_INFO, map, 222);
        } else if ("修改手机号".equals(informationType)) {
            map.put("mobile", nickName);
            post(API_POST_SERVICE_MOBILE_INFO, map, 222);
        } else if ("birthday".equals(informationType)) {
            map.put("birthday", nickName);
            post(API_POST_BIRTH_INFO, map, 222);
        }
    }

    /**
     * Sends the feedback text under content; code 201. A five-argument overload further down posts
     * to a different endpoint, so the argument count decides which request goes out.
     */
    public static void postSuggestInfo(String uid, String token, String mes, final GetResultCallBack getResultCallBack) {
        mCallback = getResultCallBack;
        Map<String, String> map = new HashMap<>();
        map.put("lt-id", uid);
        map.put("lt-token", token);
        map.put("content", mes);
        post(API_POST_SUGGEST_INFO, map, 201);
    }

    /**
     * The selected argument goes to the body key category; reply code 201.
     */
    public static void postCompliantInfo(String uid, String token, String content, String selected, final GetResultCallBack getResultCallBack) {
        mCallback = getResultCallBack;
        Map<String, String> map = new HashMap<>();
        map.put("lt-id", uid);
        map.put("lt-token", token);
        map.put("content", content);
        map.put("category", selected);
        post(API_POST_COMPLAINT_INFO, map, 201);
    }

    /**
     * Code 210 is also what postModifyAddressInfo uses when it edits an existing address, so both
     * replies land in the same branch of a shared listener.
     */
    public static void setDefaultAddress(String uid, String token, String aid, final GetResultCallBack getResultCallBack) {
        mCallback = getResultCallBack;
        Map<String, String> map = new HashMap<>();
        map.put("lt-id", uid);
        map.put("lt-token", token);
        map.put("id", aid);
        post(API_GET_ADDRESS_DEFAULT_URL, map, 210);
    }

    /**
     * Code 203 is shared with getIntroduceFunctionInfo and getCommonProblemInfo, so only separate
     * listeners keep these replies apart.
     */
    public static void getRuleInstruction(final GetResultCallBack getResultCallBack) {
        mCallback = getResultCallBack;
        get(API_GET_RELUS, 203);
    }

    /**
     * Both branches hit the same endpoint with the same body, level included; only the reply code
     * differs, which lets the listener tell the first level from the others.
     */
    public static void postMyRecommendNumberDetail(String size, String page, String uid, String token, String level, final GetResultCallBack getResultCallBack) {
        mCallback = getResultCallBack;
        Map<String, String> map = new HashMap<>();
        map.put("size", size);
        map.put("no", page);
        map.put("lt-id", uid);
        map.put("lt-token", token);
        map.put("level", level);
        // level "1" gives 223; any other value, null included, gives 225, the code
        // getVoucherCardInfo also uses.
        if ("1".equals(level)) {
            post(API_POST_MYRECOMMENDDETAIL_INFO, map, 223);
        } else {
            post(API_POST_MYRECOMMENDDETAIL_INFO, map, 225);
        }
    }

    /**
     * The page argument is sent under the key no rather than pageIndex; the reply code 222 is the
     * same one the profile edits use.
     */
    public static void postMyRewardDetail(String size, String page, String uid, String token, final GetResultCallBack getResultCallBack) {
        mCallback = getResultCallBack;
        Map<String, String> map = new HashMap<>();
        map.put("size", size);
        map.put("no", page);
        map.put("lt-id", uid);
        map.put("lt-token", token);
        post(API_POST_MYREWARDDETAIL_INFO, map, 222);
    }

    /**
     * Only the two identity fields are sent; reply code 221.
     */
    public static void postSumReward(String uid, String token, final GetResultCallBack getResultCallBack) {
        mCallback = getResultCallBack;
        Map<String, String> map = new HashMap<>();
        map.put("lt-id", uid);
        map.put("lt-token", token);
        post(API_POST_SUMREWARD_INFO, map, 221);
    }

    /**
     * name fills realname and the company argument fills idcard; reply code 201.
     */
    public static void postCertificationInfo(String uid, String token, String name, String company, final GetResultCallBack getResultCallBack) {
        mCallback = getResultCallBack;
        Map<String, String> map = new HashMap<>();
        map.put("lt-id", uid);
        map.put("lt-token", token);
        map.put("realname", name);
        map.put("idcard", company);
        post(API_POST_CERTIFICATION, map, 201);
    }

    /**
     * The din argument is sent under the key DNI, with name and mobile beside it; reply code 201.
     */
    public static void postDistributionInfo(String uid, String token, String name, String din, String mobile, final GetResultCallBack getResultCallBack) {
        mCallback = getResultCallBack;
        Map<String, String> map = new HashMap<>();
        map.put("lt-id", uid);
        map.put("lt-token", token);
        map.put("name", name);
        map.put("DNI", din);
        map.put("mobile", mobile);
        post(API_POST_DISTRIBUTION, map, 201);
    }

    /**
     * Five-argument postSuggestInfo: name and company go to real_name and company_name at the
     * real-info endpoint, unlike the four-argument overload above.
     */
    public static void postSuggestInfo(String uid, String token, String name, String company, final GetResultCallBack getResultCallBack) {
        mCallback = getResultCallBack;
        Map<String, String> map = new HashMap<>();
        map.put("lt-id", uid);
        map.put("lt-token", token);
        map.put("real_name", name);
        map.put("company_name", company);
        post(API_POST_SUGGSEST, map, 201);
    }

    /**
     * Fetches the constant as it stands, with code 203.
     */
    public static void getIntroduceFunctionInfo(final GetResultCallBack getResultCallBack) {
        mCallback = getResultCallBack;
        get(INTRODUCE_FUNCTION_INFO, 203);
    }

    /**
     * Same code 203 as getRuleInstruction and getIntroduceFunctionInfo, so only separate listeners
     * keep these replies apart.
     */
    public static void getCommonProblemInfo(final GetResultCallBack getResultCallBack) {
        mCallback = getResultCallBack;
        get(COMMOM_PROBLEM_INFO, 203);
    }

    public static void getVouchercardsBefore(String uid, String token, final GetResultCallBack getResultCallBack) {
        mCallback = getResultCallBack;
        String.format(API_GET_VOUCHERCARDS_BEFORE, uid, token);
    }

    /**
     * page and size are sent as decimal strings under pageIndex and size. isBalanceBill picks the
     * endpoint while the reply code stays 201 for all four choices.
     */
    public static void getBillList(String uid, String token, int page, int size, String type, String isBalanceBill, final GetResultCallBack getResultCallBack) {
        mCallback = getResultCallBack;
        Map<String, String> map = new HashMap<>();
        map.put("lt-id", uid);
        map.put("lt-token", token);
        map.put("pageIndex", page + "");
        map.put("size", size + "");
        // balanceBill and applyBill both post to API_GET_BILL_LIST, pointBill posts to
        // API_GET_RECHARGE_BILL_LIST, and anything else, null included, posts to the points list.
        if ("balanceBill".equals(isBalanceBill)) {
            post(API_GET_BILL_LIST, map, 201);
        } else if ("pointBill".equals(isBalanceBill)) {
            post(API_GET_RECHARGE_BILL_LIST, map, 201);
        } else if ("applyBill".equals(isBalanceBill)) {
            post(API_GET_BILL_LIST, map, 201);
        } else {
            post(API_GET_I_INTEGRAL_LIST, map, 201);
        }
    }

    /**
     * Formats a template with no slots, which returns it unchanged; reply code 206.
     */
    public static void getBannerList(final GetResultCallBack getResultCallBack) {
        mCallback = getResultCallBack;
        get(String.format(API_GET_BANNER_LIST), 206);
    }

    /**
     * The category id fills the template's single slot; reply code 234, shared with
     * getGoodsGroupingAPI.
     */
    public static void getGoodsBannerFromCategory(String category_id, final GetResultCallBack getResultCallBack) {
        mCallback = getResultCallBack;
        get(String.format(API_GET_GOODS_BANNER_LIST, category_id), 234);
    }

    /**
     * Posts goodsId as the only field and listens for 235.
     */
    public static void getGoodsListDetailInfo(String goods_id, final GetResultCallBack getResultCallBack) {
        mCallback = getResultCallBack;
        mCallback = getResultCallBack;
        Map<String, String> map = new HashMap<>();
        map.put("goodsId", goods_id);
        post(API_GET_GOODS_LIST_DETAIL, map, 235);
    }

    /**
     * Blocking POST over HttpURLConnection that returns the reply text instead of calling a
     * listener. It must run off Android's main thread, where network access throws
     * NetworkOnMainThreadException, which the catch below would turn into an empty result.
     */
    public static String doPost(String urlPath, HashMap<String, String> paramsMap) {
        String response = "";
        try {
            URL url = new URL(urlPath);
            String postUrl = urlPath;
            StringBuilder param = new StringBuilder();
            // Only the keys are gathered here, joined by &, and only for the log line; the body
            // itself is built by paseParams.
            if (paramsMap != null) {
                for (Map.Entry<String, String> entry : paramsMap.entrySet()) {
                    if (param.length() > 0) {
                        param.append("&");
                    }
                    param.append(entry.getKey());
                }
            }
            postUrl += param.toString();
            LogsUtil.api("postUrl.url=" + postUrl);

            // openConnection creates the connection object; nothing is sent until the output
            // stream is opened below.
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("POST");
            // Example: a map holding a=1 and b=2 becomes a=1&b=2, in HashMap iteration order.
            String params = paseParams(paramsMap);
            // setDoOutput(true) must come before getOutputStream, otherwise HttpURLConnection
            // refuses to provide a stream for the body.
            conn.setDoOutput(true);
            conn.getOutputStream().write(params.getBytes());
            // Any status other than 200 skips reading and falls through to return the empty
            // response string.
            if (conn.getResponseCode() == 200) {
                InputStream is = conn.getInputStream();
                BufferedReader reader = new BufferedReader(new InputStreamReader(is));
                // Only the first line of the body is returned, so a reply spread over several
                // lines loses the rest.
                return reader.readLine();
            }
        } catch (Exception e) {
            // A malformed URL, a network failure or a failure inside paseParams lands here, and
            // the method then returns "" just as for a non-200 status.
            e.printStackTrace();
        }

        return response;
    }

    /**
     * Turns the map into form text by prefixing each pair with & and then dropping the first
     * character: a=1 and b=2 give "&a=1&b=2" and then "a=1&b=2". Values are inserted as they are.
     */
    private static String paseParams(HashMap<String, String> paramsMap) {
        String result = "";
        for (Map.Entry<String, String> entry : paramsMap.entrySet()) {
            result = result + "&" + entry.getKey() + "=" + entry.getValue();
        }
        // An empty map leaves result empty, so substring(1) throws
        // StringIndexOutOfBoundsException; a null map throws earlier at entrySet. Inside doPost
        // both end in its catch and an empty reply.
        return result.substring(1);
    }

    /**
     * All nine fields go into the body as given, count included; reply code 291.
     */
    public static void postNowBuyOrderId(String uid, String token, String goodId, String count, String aid, String spece, String attrs, String freight, String remark, final GetResultCallBack getResultCallBack) {
        mCallback = getResultCallBack;
        Map<String, String> map = new HashMap<>();
        map.put("lt-id", uid);
        map.put("lt-token", token);
        map.put("goods_id", goodId);
        map.put("address_id", aid);
        map.put("speces", spece);
        map.put("attrs", attrs);
        map.put("freight", freight);
        map.put("remark", remark);
        map.put("count", count);
        post(API_POST_IMMEDIATE_BUT_GET_ORDERID, map, 291);
    }

    /**
     * Two lists are turned into JSON array text and stored as string values in the map: list1
     * becomes the goods lines and list2 the attribute lines. The reply code 243 is shared with
     * postAnotherOneOrder, postShopCartCalc and getShopOrderList.
     */
    public static void postImmediateOrderAdd(String uid, String token, String aid, String remark, String ps_method, String total_money, String voucher_id, String voucher_money, List<LableBean> list1, String isFanxian, List<LableBean> list2, final GetResultCallBack getResultCallBack) {
        mCallback = getResultCallBack;
        Map<String, String> map = new HashMap<>();
        map.put("lt-id", uid);
        map.put("lt-token", token);
        map.put("address_id", aid);
        map.put("remark", remark);
        map.put("ps_method", ps_method);
        map.put("total_money", total_money);
        map.put("voucher_id", voucher_id);
        map.put("voucher_money", voucher_money);
        String add_order_dtos = "";

        // Each LableBean from list1 becomes one object with goods_id from getId and count from
        // getTitle; beans with id 12, title 2 and id 15, title 1 give goods_id 12 with count 2 and
        // goods_id 15 with count 1.
        JSONArray array = new JSONArray();
        try {
            for (int i = 0; i < list1.size(); i++) {
                JSONObject object = new JSONObject();
                object.put("goods_id", list1.get(i).getId());
                object.put("count", list1.get(i).getTitle());
                array.put(object);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        add_order_dtos = array.toString();
        map.put("add_order_dtos", add_order_dtos);
        // Any non-empty isFanxian adds is_fanxian with one fixed value; empty or null adds
        // nothing, so the field is absent rather than carrying a negative value.
        if (!TextUtils.isEmpty(isFanxian)) {
            map.put("is_fanxian", "是");
        }
        String dtos = "";
        JSONArray array2 = new JSONArray();

        try {
            // list2 is mapped the other way round from list1: the title becomes value and the id
            // becomes attr. The same catch rule applies, so a null list2 leaves dtos as an empty
            // array.
            for (int i = 0; i < list2.size(); i++) {
                JSONObject object = new JSONObject();
                object.put("value", list2.get(i).getTitle());
                object.put("attr", list2.get(i).getId());
                array2.put(object);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        dtos = array2.toString();
        map.put("dtos", dtos);
        post(API_POST_ORDER_IMMEDIATE_ADD, map, 243);
    }

    /**
     * Reorders a past order by its id, sending the address, remark, delivery method and voucher
     * with it; reply code 243.
     */
    public static void postAnotherOneOrder(String uid, String token, String oId, String aId, String remark, String ps_method, String freight, String voucher_id, String voucher_money, final GetResultCallBack getResultCallBack) {
        mCallback = getResultCallBack;
        Map<String, String> map = new HashMap<>();
        map.put("lt-id", uid);
        map.put("lt-token", token);
        map.put("order_id", oId);
        map.put("address_id", aId);
        map.put("remark", remark);
        map.put("ps_method", ps_method);
        map.put("freight", "0");
        map.put("voucher_id", voucher_id);
        map.put("voucher_money", voucher_money);
        post(API_POST_ORDER_ANOTHER_ONE, map, 243);
    }

    /**
     * Sends only paging and the status filter; the user is identified by the token header that
     * post adds, not by a body field. 246 is also used by getShopRefundOrderList.
     */
    public static void getOrderList(String mUid, String mId, String status, int mPage, int mSize, final GetResultCallBack getResultCallBack) {
        mCallback = getResultCallBack;
        Map<String, String> map = new HashMap<>();
        map.put("pageIndex", mPage + "");
        map.put("pageSize", mSize + "");
        map.put("orderStatus", status);
        post(API_POST_ORDER, map, 246);
    }

    /**
     * Cancel, confirm and delete each send just orderId and differ only in endpoint and code: 247
     * here, 248 and 249 below. 247 is also postReturnRefundStatus's code.
     */
    public static void getOrderOrderCancel(String uid, String token, String order_id, final GetResultCallBack getResultCallBack) {
        mCallback = getResultCallBack;
        Map<String, String> map = new HashMap<>();
        map.put("orderId", order_id);
        post(API_POST_ORDER_CANCEL, map, 247);
    }

    /**
     * 248 is also the code getLineGoodsList uses for a refresh, so a listener shared by both
     * screens sees the same number.
     */
    public static void getOrderConfirm(String uid, String token, String order_id, final GetResultCallBack getResultCallBack) {
        mCallback = getResultCallBack;
        Map<String, String> map = new HashMap<>();
        map.put("orderId", order_id);
        post(API_POST_ORDER_ONFIRM, map, 248);
    }

    /**
     * 249 is also the code getLineGoodsList uses for a further page.
     */
    public static void getOrderDelete(String uid, String token, String order_id, final GetResultCallBack getResultCallBack) {
        mCallback = getResultCallBack;
        Map<String, String> map = new HashMap<>();
        map.put("orderId", order_id);
        post(API_POST_ORDER_DELETE, map, 249);
    }


    public static void getGoodsDetail(String uid, String token, String gId, final GetResultCallBack getResultCallBack) {
        mCallback = getResultCallBack;
        get(String.format(API_GET_GOODS_DETAIL, uid, token, gId), 257);
    }

    /**
     * gId goes into the template's single slot; reply code 257, shared with getGoodsDetail.
     */
    public static void getShopGoodsDetail(String uid, String token, String gId, final GetResultCallBack getResultCallBack) {
        mCallback = getResultCallBack;
        get(String.format(API_GET_SHOP_GOODS_DETAIL, gId), 257);
    }

    /**
     * The template wants goods id, page, size in that order, so the arguments are passed
     * reordered: page "1", size "10", goods "88" give goods_id=88&pageNo=1&size=10. Reply code
     * 201.
     */
    public static void getGoodsSales(String mPage, String mSize, String goods_id, final GetResultCallBack getResultCallBack) {
        mCallback = getResultCallBack;
        get(String.format(API_GET_GOODS_SALES, goods_id, mPage, mSize), 201);
    }

    /**
     * Same reordering as getGoodsSales, against the review list, and the same reply code 201.
     */
    public static void getGoodsReview(String mPage, String mSize, String goods_id, final GetResultCallBack getResultCallBack) {
        mCallback = getResultCallBack;
        get(String.format(API_GET_GOODS_REVIEW, goods_id, mPage, mSize), 201);
    }

    /**
     * no and size go as decimal strings under pageIndex and pageSize, and fanxian is sent as
     * sort_type; reply code 233.
     */
    public static void getGoodsCategoryList(int no, int size, String categoryId, String fanxian, final GetResultCallBack getResultCallBack) {
        mCallback = getResultCallBack;
        Map<String, String> map = new HashMap<>();
        map.put("category_id", categoryId);
        map.put("pageIndex", no + "");
        map.put("pageSize", size + "");
        map.put("sort_type", fanxian);
        post(API_GET_GOODS_LIST_FROM_CATEGORY_LIST, map, 233);
    }

    /**
     * Shares the endpoint with getGoodsCategoryList but filters by goodsTypeId and mallBigId and
     * answers under 283.
     */
    public static void getNewsGoodsList(int no, int size, String goodsTypeId, String mallBigId, String sort_type, String brand_id, final GetResultCallBack getResultCallBack) {
        mCallback = getResultCallBack;
        Map<String, String> map = new HashMap<>();
        map.put("pageIndex", no + "");
        map.put("pageSize", size + "");
        map.put("goodsTypeId", goodsTypeId);
        map.put("mallBigId", mallBigId);
        post(API_GET_GOODS_LIST_FROM_CATEGORY_LIST, map, 283);
    }

    /**
     * Fills uid, token and the goods ids in template order; reply code 266.
     */
    public static void getGoodsRestNumber(String uid, String token, String goods_id, final GetResultCallBack getResultCallBack) {
        mCallback = getResultCallBack;
        get(String.format(API_GET_GOODS_REST_NUMBER, uid, token, goods_id), 266);
    }

    /**
     * Fetches the certification notice as it stands; reply code 252.
     */
    public static void getCertificationInstruction(final GetResultCallBack getResultCallBack) {
        mCallback = getResultCallBack;
        get(API_GET_CERTIFICATION_INTRODUCTION, 252);
    }

    /**
     * No identity fields go in the body here; post's token header identifies the user. type picks
     * goods or online shop, any other type sends nothing, and both branches answer under 236.
     */
    public static void postIsMyFavourites(String uid, String token, String goods_id, String type, final GetResultCallBack getResultCallBack) {
        mCallback = getResultCallBack;
        Map<String, String> map = new HashMap<>();
        if ("商品".equals(type)) {
            map.put("goodsInfoId", goods_id);
            post(API_POST_IS_MY_FAVOURITES, map, 236);
        } else if ("线上".equals(type)) {
            map.put("shop_id", goods_id);
            post(API_POST_IS_MY_FAVOURITES_SHOP, map, 236);
        }
    }

    /**
     * Unlike the check above, this one does put lt-id and lt-token into the body.
     */
    public static void postAddMyFavourites(String uid, String token, String goods_id, String type, final GetResultCallBack getResultCallBack) {
        mCallback = getResultCallBack;
        Map<String, String> map = new HashMap<>();
        map.put("lt-id", uid);
        map.put("lt-token", token);

        // Goods favourites send goodsInfoId; shop favourites send shop_id plus type "1". Any other
        // type sends nothing, and both branches answer under 237.
        if ("商品".equals(type)) {
            map.put("goodsInfoId", goods_id);
            post(API_POST_ADD_FAVOURITES, map, 237);
        } else if ("线上".equals(type)) {
            map.put("shop_id", goods_id);
            map.put("type", "1");
            post(API_POST_ADD_SHOP_FAVOURITES, map, 237);
        }
    }

    /**
     * type picks one of three sources: shop favourites by GET under 239, browsing history by GET
     * under 238, or goods favourites by POST with the paging map under 238. History and goods
     * favourites share a code, so the code alone does not say which was asked for.
     */
    public static void postMyFavourites(String uid, String token, int no, int size, String type, String type2, final GetResultCallBack getResultCallBack) {
        mCallback = getResultCallBack;
        Map<String, String> map = new HashMap<>();
        map.put("pageIndex", no + "");
        map.put("pageSize", size + "");
        // The paging map is sent only by the final else branch; the two GET branches carry no and
        // size in their URLs instead.
        if ("SHOP".equals(type)) {
            get(String.format(API_GET_MINE_SHOP_COLLECTION_INFO, uid, token, no, size), 239);
        } else if ("browseHistory".equals(type)) {
            String URL = String.format(API_GET_MINE_HISTORY_BROW_INFO, uid, token, no, size);
            get(URL, 238);
        } else {
            post(API_GET_MINE_COLLECTION_INFO, map, 238);
        }
    }

    /**
     * Three kinds share code 256: goods by goodsInfoId, shops by shop_id with type "1", and browse
     * records by id. Other type values send nothing.
     */
    public static void postDelFromCollect(String uid, String token, String ids, String type, String type2, final GetResultCallBack getResultCallBack) {
        mCallback = getResultCallBack;
        Map<String, String> map = new HashMap<>();
        if ("商品".equals(type)) {
            map.put("goodsInfoId", ids);
            post(API_POST_DEL_COLLECT, map, 256);
        } else if ("线上".equals(type)) {
            map.put("shop_id", ids);
            map.put("type", "1");
            post(API_POST_DEL_SHOP_COLLECT, map, 256);
        } else if ("足迹".equals(type)) {
            map.put("id", ids);
            post(API_POST_DEL_SHOP_BROWSE_COLLECT, map, 256);
        }
    }


    /**
     * The goods id, number and spec id are sent as goodsId, num and paramId; reply code 238.
     */
    public static void postAddToCarShop(String uid, String token, String goods_id, String goods_price, String goods_number, String attr, final GetResultCallBack getResultCallBack) {
        mCallback = getResultCallBack;
        Map<String, String> map = new HashMap<>();
        map.put("goodsId", goods_id);
        map.put("num", goods_number);
        map.put("paramId", attr);
        post(API_POST_ADD_TO_CARSHOP, map, 238);
    }

    /**
     * Posts pageIndex and pageSize; 239 is also the code of the shop-favourites branch of
     * postMyFavourites.
     */
    public static void getShopCarList(String uid, String token, int no, int size, final GetResultCallBack getResultCallBack) {
        mCallback = getResultCallBack;
        Map<String, String> map = new HashMap<>();
        map.put("pageIndex", no + "");
        map.put("pageSize", size + "");
        post(API_GET_SHOPCAR_LIST, map, 239);
    }

    /**
     * Posts to the same address as postAddToCarShop, adding the cart row's id; reply code 242.
     */
    public static void postUpdateGoodsNum(String uid, String token, List<CountBean> num_info, final GetResultCallBack getResultCallBack) {
        mCallback = getResultCallBack;
        Map<String, String> map = new HashMap<>();
        // Only the first CountBean is read. An empty list throws IndexOutOfBoundsException here,
        // after mCallback is set and before anything is sent.
        map.put("id", num_info.get(0).getCartId() + "");
        map.put("num", num_info.get(0).getNum() + "");
        map.put("paramId", num_info.get(0).getSpecesId());
        map.put("goodsId", num_info.get(0).getGoods_id());

        post(API_POST_UPDATE_GOODS_NUM, map, 242);
    }

    /**
     * ids is passed through as a single string field; reply code 240.
     */
    public static void postDelFromShopCart(String uid, String token, String ids, final GetResultCallBack getResultCallBack) {
        mCallback = getResultCallBack;
        Map<String, String> map = new HashMap<>();
        map.put("ids", ids);
        post(API_POST_DEL_SHOP_CART, map, 240);
    }

    /**
     * Fills uid, token and the shop id string in template order; reply code 244.
     */
    public static void getFreightPriceInfo(String uid, String token, String ids, final GetResultCallBack getResultCallBack) {
        mCallback = getResultCallBack;
        get(String.format(API_GET_FREIGHT_PRICE_INFO, uid, token, ids), 244);
    }

    public static void getServiceAddressList(String uid, String token, String cityId, final GetResultCallBack getResultCallBack) {
        mCallback = getResultCallBack;
        get(String.format(API_GET_DISTRIBUTION_CENTER_BEFORE, uid, token, cityId), 271);
    }

    /**
     * carIds, addressId, originallyAmount (from totalMoney) and remark form the body; the reply
     * code 256 is also used by postDelFromCollect.
     */
    public static void postCreateOrder(String uid, String token, String ids, String addressId, String totalMoney, String remark, final GetResultCallBack getResultCallBack) {

        mCallback = getResultCallBack;
        HashMap<String, String> map = new HashMap<>();
        map.put("carIds", ids);
        map.put("addressId", addressId);
        map.put("originallyAmount", totalMoney);
        map.put("remark", remark);
        post(API_POST_CREATE_ORDER, map, 256);
    }

    /**
     * Sends one cart entry to the place-order endpoint under 243.
     */
    public static void postShopCartCalc(String uid, String token, String addressId, String totalMoney, String remark, String fright, List<ShopCartBean.DataEntity.DatasEntity> list, final GetResultCallBack getResultCallBack) {

        mCallback = getResultCallBack;
        Map<String, String> map = new HashMap<>();
        JSONArray array = new JSONArray();
        GoodsInfoBean goodsInfoBean = new GoodsInfoBean();
        try {
            for (int i = 0; i < list.size(); i++) {
                JSONObject object = new JSONObject();
                object.put("goodsId", list.get(i).getGoods_id());
                object.put("paramId", list.get(i).getSpecesId());
                object.put("num", list.get(i).getCount() + "");
                goodsInfoBean = new GoodsInfoBean(list.get(i).getGoods_id(), list.get(i).getSpecesId(), list.get(i).getCount() + "");
                array.put(object);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Gson gson = new Gson();
        gson.toJson(goodsInfoBean);

        // Only list.get(0) feeds the body, so for a two-item cart just the first item's goodsId,
        // paramId, num and leastSellNum (from getLimit) are sent; an empty list throws at these
        // lines before sending.
        map.put("addressId", addressId);
        map.put("originallyAmount", totalMoney);
        map.put("remark", remark);
        map.put("leastSellNum", list.get(0).getLimit() + "");
        map.put("goodsId", list.get(0).getGoods_id());
        map.put("paramId", list.get(0).getSpecesId());
        map.put("num", list.get(0).getCount() + "");

        post(API_POST_SHOP_CART_CALC, map, 243);
    }


    /**
     * Posts orderId as the only field; reply code 201.
     */
    public static void getOrderDetailInfo(String uid, String token, String orderId, final GetResultCallBack getResultCallBack) {
        mCallback = getResultCallBack;
        Map<String, String> map = new HashMap<>();
        map.put("orderId", orderId);
        post(API_GET_ORDER_DETAIL_INFO, map, 201);
    }


    /**
     * Fills uid, token and the order id in template order; reply code 289.
     */
    public static void getAlipayRechargeParms(String uid, String token, String oId, final GetResultCallBack getResultCallBack) {
        mCallback = getResultCallBack;
        get(String.format(API_GET_ALIPAY_RECHARGE_PARMS, uid, token, oId), 289);
    }


    /**
     * The two pay-parameter calls share one endpoint and differ in payType, "1" here and "2"
     * below, and in reply code, 288 here and 304 there. 288 is also what getOrderCountInfoApi
     * uses.
     */
    public static void getAlipayPayParms(String uid, String token, String oId, final GetResultCallBack getResultCallBack) {
        mCallback = getResultCallBack;
        Map<String, String> map = new HashMap<>();
        map.put("orderIds", oId);
        map.put("payType", "1");
        post(API_GET_ALIPAY_PAY_PARMS, map, 288);
    }

    /**
     * payCode is sent as orderIds with payType "2"; reply code 304.
     */
    public static void getWxPayParms(String uid, String token, String payCode, String totalMoney, final GetResultCallBack getResultCallBack) {
        mCallback = getResultCallBack;
        Map<String, String> map = new HashMap<>();
        map.put("orderIds", payCode);
        map.put("payType", "2");
        post(API_GET_WX_PAY_PARMS, map, 304);
    }

    /**
     * Fills uid, token and order id in template order; reply code 305.
     */
    public static void getWxRechargeParms(String uid, String token, String oId, final GetResultCallBack getResultCallBack) {
        mCallback = getResultCallBack;
        get(String.format(API_GET_WX_RECHARGE_PARMS, uid, token, oId), 305);
    }

    /**
     * Posts identity and level; reply code 290.
     */
    public static void getTeamPersonsList(String uid, String token, String level, final GetResultCallBack getResultCallBack) {
        mCallback = getResultCallBack;
        Map<String, String> map = new HashMap<>();
        map.put("lt-id", uid);
        map.put("lt-token", token);
        map.put("level", level);
        post(API_GET_TEAM_PERSONS_LIST, map, 290);
    }


    /**
     * page + "" on a String leaves it as it is; reply code 251, shared with
     * postMyPointRecordDetail.
     */
    public static void MyRecommendAwardsDetail(String size, String page, String uid, String token, String level, final GetResultCallBack getResultCallBack) {
        mCallback = getResultCallBack;
        Map<String, String> map = new HashMap<>();
        map.put("pageIndex", page + "");
        map.put("size", size + "");
        map.put("lt-id", uid);
        map.put("lt-token", token);
        map.put("level", level);
        post(API_POST_RECOMMEND_AWARDS_INFO, map, 251);
    }


    /**
     * Uses the same paging keys as MyRecommendAwardsDetail and the same code 251.
     */
    public static void postMyPointRecordDetail(String size, String page, String uid, String token, String level, final GetResultCallBack getResultCallBack) {
        mCallback = getResultCallBack;
        Map<String, String> map = new HashMap<>();
        map.put("pageIndex", page + "");
        map.put("size", size + "");
        map.put("lt-id", uid);
        map.put("lt-token", token);
        post(API_POST_POINTS_RECORD_INFO, map, 251);
    }


    /**
     * Template order is category id, then city; reply code 209.
     */
    public static void getClothListInfo(String cid, String cityId, final GetResultCallBack getResultCallBack) {
        mCallback = getResultCallBack;
        get(String.format(API_GET_CLOTHES_LIST_INFO, cid, cityId), 209);
    }


    /**
     * Fills uid and token; reply code 241.
     */
    public static void getUserDelBefore(String uid, String token, final GetResultCallBack getResultCallBack) {
        mCallback = getResultCallBack;
        String URL = String.format(API_GET_USER_DETAIL, uid, token);
        get(URL, 241);
    }

    /**
     * type picks one of three bill templates, each filled uid, token, page, size and answered
     * under 297.
     */
    public static void getRechargeMobileBillList(String uid, String token, int no, int size, String type, final GetResultCallBack getResultCallBack) {
        mCallback = getResultCallBack;
        // With a type matching none of the three labels, URL stays "" and that empty string is
        // what get receives.
        String URL = "";
        if ("话费充值账单".equals(type)) {
            URL = String.format(API_GET_RECHARGE_MOBILE_BILL_LIST, uid, token, no, size);
        } else if ("流量充值账单".equals(type)) {
            URL = String.format(API_GET_RECHARGE_FLOW_BILL_LIST, uid, token, no, size);
        } else if ("加油卡充值账单".equals(type)) {
            URL = String.format(API_GET_RECHARGE_OIL_BILL_LIST, uid, token, no, size);
        }
        get(URL, 297);
    }


    /*转账，获取列表*/
    public static void getTransferBillListApi(String uid, String token, int no, int size, String type, final GetResultCallBack getResultCallBack) {
        // type fills the recordType slot after uid, token, page and size; reply code 295.
        mCallback = getResultCallBack;
        get(String.format(API_GE_TRANSFER_BILL_LIST, uid, token, no, size, type), 295);
    }


    /**
     * The card number is sent under the key password.
     */
    public static void postMyRechargeCard(String cardNum, String uid, String token, final GetResultCallBack getResultCallBack) {
        mCallback = getResultCallBack;
        Map<String, String> map = new HashMap<>();
        map.put("password", cardNum);
        map.put("lt-id", uid);
        map.put("lt-token", token);
        post(API_POST_RECHARGE_CARD, map, 201);
    }


    /**
     * Posts an empty map; reply code 205, shared with the city list calls.
     */
    public static void getProvinceCityInfo(String type, final GetResultCallBack getResultCallBack) {
        mCallback = getResultCallBack;
        Map<String, String> map = new HashMap<>();
        post(API_GET_SHOP_APP_PROVINCE_CITY, map, 205);
    }


    /**
     * Address fields go in under receiveName, mobile, isDefault, locateArea and specificAddress.
     */
    public static void postModifyAddressInfo(String uid, String token, String aid, String isDefault, String name, String mobile, String address, String lat, String lng, String locateArea, final GetResultCallBack getResultCallBack) {
        mCallback = getResultCallBack;
        Map<String, String> map = new HashMap<>();
        map.put("receiveName", name);
        map.put("mobile", mobile);
        map.put("isDefault", isDefault);
        map.put("locateArea", locateArea);
        map.put("specificAddress", address);

        // A non-empty aid adds id and answers under 210; with null or empty aid the same endpoint
        // gets no id and the reply comes under 201, so the listener can tell an edit from a new
        // address.
        if (!TextUtils.isEmpty(aid)) {
            map.put("id", aid);
            post(API_POST_MODIFY_ADDRESS, map, 210);
        } else {
            post(API_POST_MODIFY_ADDRESS, map, 201);
        }
    }


    /**
     * Sends identity and the address id; reply code 211.
     */
    public static void postDelAddressInfo(String uid, String token, String aid, final GetResultCallBack getResultCallBack) {
        mCallback = getResultCallBack;
        Map<String, String> map = new HashMap<>();
        map.put("lt-id", uid);
        map.put("lt-token", token);
        map.put("id", aid);
        post(API_POST_DEL_ADDRESS, map, 211);
    }

    /**
     * Sends identity and order_id; reply code 218.
     */
    public static void postCancelOrder(String uid, String token, String orderId, final GetResultCallBack getResultCallBack) {
        mCallback = getResultCallBack;
        Map<String, String> map = new HashMap<>();
        map.put("lt-id", uid);
        map.put("lt-token", token);
        map.put("order_id", orderId);
        post(API_POST_CANCEL_ORDER, map, 218);
    }


    /**
     * All eight values go in as given under the keys shown; reply code 201.
     */
    public static void postOrderEvaInfoWithPicture(String uid, String token, String mark, String orderId, String goodsId, String content, String images, String speces, final GetResultCallBack getResultCallBack) {
        mCallback = getResultCallBack;
        Map<String, String> map = new HashMap<>();
        map.put("lt-id", uid);
        map.put("lt-token", token);
        map.put("mark", mark);
        map.put("order_id", orderId);
        map.put("goods_id", goodsId);
        map.put("content", content);
        map.put("images", images);
        map.put("speces", speces);
        post(API_POST_ORDER_EVALUATION, map, 201);
    }


    /**
     * 214 for pending and 215 for completed; the completed template adds status=FINISHED, so the
     * same endpoint yields two lists.
     */
    public static void getUncompletedOrderList(String uid, String token, int no, int size, final GetResultCallBack getResultCallBack) {
        mCallback = getResultCallBack;
        get(String.format(API_GET_UNCOMPLETED_ORDER, uid, token, no, size), 214);
    }


    public static void getCompletedOrderList(String uid, String token, int no, int size, final GetResultCallBack getResultCallBack) {
        mCallback = getResultCallBack;
        get(String.format(API_GET_COMPLETED_ORDER, uid, token, no, size), 215);
    }

    /**
     * Sends the express company and number under express_company and express_code; reply code 254.
     */
    public static void getLogisticsInformationInfo(String uid, String token, String express_company, String number, final GetResultCallBack getResultCallBack) {
        mCallback = getResultCallBack;
        Map<String, String> map = new HashMap<>();
        map.put("lt-id", uid);
        map.put("lt-token", token);
        map.put("express_company", express_company);
        map.put("express_code", number);
        post(API_GET_LOGISTICS_INFORMATION_INFO, map, 254);
    }

    /**
     * Sends identity and money; reply code 216.
     */
    public static void postPayBeforeRecharge(String uid, String token, String money, final GetResultCallBack getResultCallBack) {
        mCallback = getResultCallBack;
        Map<String, String> map = new HashMap<>();
        map.put("lt-id", uid);
        map.put("lt-token", token);
        map.put("money", money);
        post(API_POST_PAY_BEFORE_RECHARGE_INFO, map, 216);
    }

    /**
     * Both branches answer under 217, the code the other payment-account calls use too.
     */
    public static void postPayAfterInfo(String uid, String token, String code, String totalMoney, final GetResultCallBack getResultCallBack) {
        mCallback = getResultCallBack;
        Map<String, String> map = new HashMap<>();
        map.put("lt-id", uid);
        map.put("lt-token", token);
        map.put("order_ids", code);
        // An empty totalMoney chooses cash on delivery with no pay_money field; otherwise the
        // balance-payment endpoint gets pay_money. A null totalMoney throws NullPointerException
        // here.
        if (totalMoney.isEmpty()) {
            post(API_POST_PAY_AFTER_DELIVERY, map, 217);
        } else {
            map.put("pay_money", totalMoney);
            post(API_POST_PAY_AFTER_INFO, map, 217);
        }
    }

    /**
     * Overload taking a list: order_id is added only when the list has exactly one entry; with
     * zero or several entries the body has just lt-id and lt-token.
     */
    public static void postPayAfterInfo(String uid, String token, String code, List<Integer> orderIds, final GetResultCallBack getResultCallBack) {
        mCallback = getResultCallBack;
        Map<String, String> map = new HashMap<>();
        map.put("lt-id", uid);
        map.put("lt-token", token);
        if (orderIds.size() == 1) {
            map.put("order_id", orderIds.get(0) + "");
        }
        post(API_POST_PAY_AFTER_INFO, map, 217);
    }


    /**
     * Sends the offline transfer details as given; reply code 217.
     */
    public static void postLinePayAfterInfo(String uid, String token, String name, String account, String bank, String img, String order_id, String pay_money, final GetResultCallBack getResultCallBack) {
        mCallback = getResultCallBack;
        Map<String, String> map = new HashMap<>();
        map.put("lt-id", uid);
        map.put("lt-token", token);
        map.put("name", name);
        map.put("account", account);
        map.put("bank", bank);
        map.put("img", img);
        map.put("order_id", order_id);
        map.put("pay_money", pay_money);
        post(API_POST_INTEGRAL_PAY_AFTER_INFO, map, 217);
    }

    /**
     * Posts order_id to the voucher-revert endpoint; reply code 201.
     */
    public static void postShopIndexGoodsInfo(String uid, String token, String orderId, String voucharId, final GetResultCallBack getResultCallBack) {
        mCallback = getResultCallBack;
        Map<String, String> map = new HashMap<>();
        map.put("lt-id", uid);
        map.put("lt-token", token);
        map.put("order_id", orderId);
        post(API_POST_REVERT_VOUCHER, map, 201);
    }


    /**
     * 200 is also the reply code of postSetDeliveryMoney and postOrderDeliverInfo.
     */
    public static void getLineCategoryGoodsListInfo(String lat, String lng, String no, String size, String cid, final GetResultCallBack getResultCallBack) {
        mCallback = getResultCallBack;
        Map<String, String> map = new HashMap<>();

        map.put("lat", lat);
        map.put("lng", lng);
        map.put("pageIndex", no + "");
        map.put("size", size + "");
        map.put("category_id", cid);
        post(API_GET_LINE_CATEGORY_ALL_LIST, map, 200);
    }


    /**
     * Fills uid, token and id in template order; reply code 201.
     */
    public static void getLineDetailInfo(String uid, String token, String orderId, final GetResultCallBack getResultCallBack) {
        mCallback = getResultCallBack;
        get(String.format(API_GET_LINE_DETAIL_INFO, uid, token, orderId), 201);
    }

    /**
     * Fills uid, token and order id; reply code 201.
     */
    public static void getRefundOrderDetail(String uid, String token, String orderId, final GetResultCallBack getResultCallBack) {
        mCallback = getResultCallBack;
        get(String.format(API_GET_ORDER_DETAIL_INFO_REFUND, uid, token, orderId), 201);
    }


    /**
     * Fills uid, token, page and size; reply code 201.
     */
    public static void getBalanceHistory(String uid, String token, int no, int size, final GetResultCallBack getResultCallBack) {
        mCallback = getResultCallBack;
        get(String.format(API_GET_BALANCE_HISTORY_URL, uid, token, no, size), 201);
    }

    /**
     * Fetches page 1 with a page size of 1000, so a search gets its results in one request with no
     * later pages; reply code 255.
     */
    public static void postSearchContent(String content, final GetResultCallBack getResultCallBack) {
        mCallback = getResultCallBack;
        Map<String, String> map = new HashMap<>();
        map.put("keyword", content);
        map.put("pageIndex", "1");
        map.put("pageSize", "1000");
        post(API_POST_GOODS_SEARCH_INFO, map, 255);
    }

    /**
     * Paging and shop_id always go in; category_id goes in only for a real category.
     */
    public static void getShopCategoryGoodsList(String uid, String token, String category_id, int page, int size, String shop_id, final GetResultCallBack getResultCallBack) {
        mCallback = getResultCallBack;
        Map<String, String> map = new HashMap<>();
        map.put("pageIndex", page + "");
        map.put("size", size + "");
        map.put("shop_id", shop_id);

        // The literal "category_id" and "-1" both mean no category filter and leave the key out;
        // null passes this test and is put in as a null value.
        if (!"category_id".equals(category_id) && !"-1".equals(category_id)) {
            map.put("category_id", category_id);
        }
        post(API_GET_SHOP_CSATEGORY_GOODS_LIST, map, 238);
    }


    /**
     * Both branches post the same body; "refresh" gives 285 and anything else 287, which separates
     * a refresh from a further page for the listener.
     */
    public static void getGuessLikeList(int no, int size, String type, final GetResultCallBack getResultCallBack) {
        mCallback = getResultCallBack;
        Map<String, String> map = new HashMap<>();
        map.put("pageIndex", no + "");
        map.put("pageSize", size + "");
        if ("refresh".equals(type)) {
            post(API_GET_GUESS_LIKE_LIST, map, 285);
        } else {
            post(API_GET_GUESS_LIKE_LIST, map, 287);
        }
    }

    /**
     * Posts an empty map; reply code 234.
     */
    public static void getGoodsGroupingAPI(final GetResultCallBack getResultCallBack) {
        mCallback = getResultCallBack;
        Map<String, String> map = new HashMap<>();
        String URL = API_GET_GOODS_GROUPING_LIST;
        post(URL, map, 234);
    }

    /**
     * The category id fills the template's single slot; reply code 306, and the label list below
     * uses 307.
     */
    public static void getBrandListFromCategoryAPI(String category_id, final GetResultCallBack getResultCallBack) {
        mCallback = getResultCallBack;
        get(String.format(API_GET_BRAND_LIST, category_id), 306);
    }


    public static void getLabelFromCategory(String category_id, final GetResultCallBack getResultCallBack) {
        mCallback = getResultCallBack;
        get(String.format(API_GET_LABEL_LIST, category_id), 307);
    }

    /**
     * 240 also comes from postDelFromShopCart and getShopDetailInfo.
     */
    public static void getProvinceList(final GetResultCallBack getResultCallBack) {
        mCallback = getResultCallBack;
        get(String.format(API_GET_PROVINCE_LIST), 240);
    }


    /**
     * Reply code 205, shared with getCitysList and getProvinceCityInfo.
     */
    public static void getCitysListFromProvince(String province, final GetResultCallBack getResultCallBack) {
        mCallback = getResultCallBack;
        get(String.format(API_GET_CITYS_LIST_FROM_PROVINCE, province), 205);
    }


    public static void getCitysList(final GetResultCallBack getResultCallBack) {
        mCallback = getResultCallBack;
        get(String.format(API_GET_CITYS_LIST), 205);
    }

    /**
     * An empty categoryId asks for top-level categories under 233; any other value, null included,
     * asks for level "2" under that parent and gets 232.
     */
    public static void getIndexGoodsCategoryList(String categoryId, final GetResultCallBack getResultCallBack) {
        mCallback = getResultCallBack;

        Map<String, String> map = new HashMap<>();
        if ("".equals(categoryId)) {
            post(API_GET_FRUIT_CATEGORIES, map, 233);
        } else {
            map.put("level", "2");
            map.put("super_id", categoryId);
            post(API_GET_FRUIT_CATEGORIES, map, 232);
        }
    }

    /**
     * Fills uid, token, page, size and status in template order; reply code 246.
     */
    public static void getShopRefundOrderList(String uid, String token, int no, int size, String shopId, String status, final GetResultCallBack getResultCallBack) {
        mCallback = getResultCallBack;
        get(String.format(API_GET_SHOP_REFUND_LIST, uid, token, no, size, status), 246);
    }

    /**
     * Both endpoints get the same three fields; code 259, which is also the code getIsCanBuy uses.
     */
    public static void postRefundStatus(String uid, String token, String rId, String status, final GetResultCallBack getResultCallBack) {
        mCallback = getResultCallBack;
        Map<String, String> map = new HashMap<>();
        map.put("lt-id", uid);
        map.put("lt-token", token);
        map.put("id", rId);
        if ("REFUNDED".equals(status)) {
            post(API_POST_SHOP_REFUND_STATUS, map, 259);
        } else {
            post(API_POST_SHOP_DENY_REFUND_STATUS, map, 259);
        }
    }

    /**
     * Adds money only when it is non-empty; reply code 247.
     */
    public static void postReturnRefundStatus(String uid, String token, String rId, String status, String money, final GetResultCallBack getResultCallBack) {
        mCallback = getResultCallBack;
        Map<String, String> map = new HashMap<>();
        map.put("lt-id", uid);
        map.put("lt-token", token);
        map.put("id", rId);
        if (!TextUtils.isEmpty(money)) {
            map.put("money", money);
        }
        post(API_POST_SHOP_RETURN_REFUND, map, 247);
    }


    /**
     * Posts an empty map; reply code 232.
     */
    public static void getHomeRegionGoodsCategory(String shop_id, final GetResultCallBack getResultCallBack) {
        mCallback = getResultCallBack;
        Map<String, String> map = new HashMap<>();
        post(API_GET_INDEX_SHOP_GOODS_CATEGORY_LIST, map, 232);
    }


    /**
     * level "2" goes to the second-level list under 233, "3" to the third-level list under 232,
     * and any other level sends nothing.
     */
    public static void getMyShopGoodsCategoryList(String super_id, String level, final GetResultCallBack getResultCallBack) {
        mCallback = getResultCallBack;
        Map<String, String> map = new HashMap<>();
        map.put("super_id", super_id);
        map.put("level", level);

        if ("2".equals(level)) {
            post(API_GET_SHOP_GOODS_CATEGORY_ALL_LIST, map, 233);
        } else if ("3".equals(level)) {
            post(API_GET_SHOP_GOODS_CATEGORY_THIRD_LIST, map, 232);
        }
    }

    public static void getSystemNews(String uid, String token, String type, String status, int page, int size, final GetResultCallBack getResultCallBack) {
        mCallback = getResultCallBack;
        Map<String, String> map = new HashMap<>();
        map.put("pageIndex", page + "");
        map.put("pageSize", size + "");
        map.put("city_id", "1");
        map.put("guess_you_like", "y");
    }

    /**
     * An empty categoryId fetches all categories by GET under 233; otherwise location, paging and
     * category go to the offline shop list under 232.
     */
    public static void getLineGoodsCategoryList(String lat, String lng, int no, int size, String categoryId, final GetResultCallBack getResultCallBack) {
        mCallback = getResultCallBack;
        Map<String, String> map = new HashMap<>();
        if ("".equals(categoryId)) {
            get(String.format(API_GET_GOODS_CATEGORY_ALL_LIST), 233);
        } else {

            map.put("lat", lat);
            map.put("lng", lng);
            map.put("pageIndex", no + "");
            map.put("size", size + "");
            map.put("category_id", categoryId);
            post(API_GET_LINE_CATEGORY_ALL_LIST, map, 232);
        }
    }

    /**
     * Posts location and paging; "refresh" gives 248 and anything else 249.
     */
    public static void getLineGoodsList(String lat, String lng, int no, int size, String type, final GetResultCallBack getResultCallBack) {
        mCallback = getResultCallBack;
        Map<String, String> map = new HashMap<>();
        map.put("lat", lat);
        map.put("lng", lng);
        map.put("pageIndex", no + "");
        map.put("size", size + "");

        String.format(API_GET_LINE_GUESS_LIKE_LIST, no, size);

        if ("refresh".equals(type)) {
            post(API_GET_LINE_GUESS_LIKE_LIST, map, 248);
        } else {
            post(API_GET_LINE_GUESS_LIKE_LIST, map, 249);
        }
    }


    /**
     * Goes through getWithOutCheck, so the listener receives 259 whatever the body's code says and
     * must check it. The template order is uid, token, goods, province, city.
     */
    public static void getIsCanBuy(String uid, String token, String gId, String province, String city, final GetResultCallBack getResultCallBack) {
        mCallback = getResultCallBack;
        getWithOutCheck(String.format(API_GETI_IS_CAN_BUY, uid, token, gId, province, city), 259);
    }

    /**
     * images is left out when empty, and a null images throws at isEmpty; reply code 261.
     */
    public static void postRefundApplyInfo(String uid, String token, String oId, String reason, String images, String type, String order_money, final GetResultCallBack getResultCallBack) {
        mCallback = getResultCallBack;
        Map<String, String> map = new HashMap<>();
        map.put("lt-id", uid);
        map.put("lt-token", token);
        map.put("order_id", oId);
        map.put("reason", reason);
        if (!images.isEmpty()) {
            map.put("images", images);
        }

        map.put("money", order_money);
        map.put("type", type);
        post(API_POST_REFUND_APPLY, map, 261);
    }

    /**
     * Same endpoint and body as postIsReturnOfGoodsApplyOk; this one answers under 263 and that
     * one under 264.
     */
    public static void postIsRefundApplyOk(String uid, String token, String oId, final GetResultCallBack getResultCallBack) {
        mCallback = getResultCallBack;
        Map<String, String> map = new HashMap<>();
        map.put("lt-id", uid);
        map.put("lt-token", token);
        map.put("order_id", oId);
        post(API_POST_IS_REFUND_APPLY, map, 263);
    }

    /**
     * 264 is also used by postAfterSaleApply.
     */
    public static void postIsReturnOfGoodsApplyOk(String uid, String token, String oId, final GetResultCallBack getResultCallBack) {
        mCallback = getResultCallBack;
        Map<String, String> map = new HashMap<>();
        map.put("lt-id", uid);
        map.put("lt-token", token);
        map.put("order_id", oId);
        post(API_POST_IS_REFUND_APPLY, map, 264);
    }

    /**
     * Posts only orderId; reply code 278.
     */
    public static void getNotificationSendOrder(String uid, String token, String order_id, final GetResultCallBack getResultCallBack) {
        mCallback = getResultCallBack;
        Map<String, String> map = new HashMap<>();
        map.put("orderId", order_id);

        post(API_POST_REFUND_APPLY_STATUS, map, 278);
    }

    /**
     * GET filled with uid, token and order id; reply code 280.
     */
    public static void getRefundSureApi(String uid, String token, String order_id, final GetResultCallBack getResultCallBack) {
        mCallback = getResultCallBack;
        get(String.format(API_POST_REFUND_APPLY_SURE, uid, token, order_id), 280);
    }

    public static void getRefundRepeal(String uid, String token, String order_id, final GetResultCallBack getResultCallBack) {
        mCallback = getResultCallBack;
        get(String.format(API_POST_REFUND_APPLY_REPEAL, uid, token, order_id), 281);
    }


    public static void getRefunOfGoodsdStatus(String uid, String token, String order_id, final GetResultCallBack getResultCallBack) {
        mCallback = getResultCallBack;
        get(String.format(API_POST_REFUND_OF_GOODS_APPLY_STATUS, uid, token, order_id), 279);
    }

    /**
     * GET filled with uid, token and order id; reply code 282.
     */
    public static void getConsigneeInfo(String uid, String token, String order_id, final GetResultCallBack getResultCallBack) {
        mCallback = getResultCallBack;
        get(String.format(API_GET_CONSIGNEE_INFO_SUCESS, uid, token, order_id), 282);
    }

    /**
     * Sends identity, order_id and content; reply code 264.
     */
    public static void postAfterSaleApply(String uid, String token, String oId, String content, final GetResultCallBack getResultCallBack) {
        mCallback = getResultCallBack;
        Map<String, String> map = new HashMap<>();
        map.put("lt-id", uid);
        map.put("lt-token", token);
        map.put("order_id", oId);
        map.put("content", content);
        post(API_POST_AFTER_SALES_APPLY, map, 264);
    }

    /**
     * Fills uid, token, page and size; reply code 265.
     */
    public static void getAfterSaleList(String uid, String token, int page, int size, final GetResultCallBack getResultCallBack) {
        mCallback = getResultCallBack;
        get(String.format(API_GET_AFTER_SALES_LIST, uid, token, page, size), 265);
    }

    /**
     * Uses getWithOutCheck, so 267 arrives whatever the body's code says. 267 is also the code of
     * postPayPwd.
     */
    public static void getGoodAttrInfo(String uid, String token, String gId, final GetResultCallBack getResultCallBack) {
        mCallback = getResultCallBack;
        getWithOutCheck(String.format(API_GET_GOOD_ATTR_INFO, uid, token, gId), 267);
    }

    /**
     * Sends identity, goods_id and speces; reply code 268.
     */
    public static void postAttrGetRestNum(String uid, String token, String gId, String speces, final GetResultCallBack getResultCallBack) {
        mCallback = getResultCallBack;
        Map<String, String> map = new HashMap<>();
        map.put("lt-id", uid);
        map.put("lt-token", token);
        map.put("goods_id", gId);
        map.put("speces", speces);
        post(API_POST_ATTR_GET_RESTNUM, map, 268);
    }

    /**
     * Posts paging only; reply code 201.
     */
    public static void getAddressList(String uid, String token, int no, int size, final GetResultCallBack getResultCallBack) {
        mCallback = getResultCallBack;
        Map<String, String> map = new HashMap<>();
        map.put("pageIndex", no + "");
        map.put("pageSize", size + "");
        post(API_GET_ADDRESS_URL, map, 201);
    }

    /**
     * Fills uid, token, page and size; reply code 201.
     */
    public static void getVoucherList(String uid, String token, int no, int size, final GetResultCallBack getResultCallBack) {
        mCallback = getResultCallBack;
        get(String.format(API_GET_MY_VOUCHER_INFO, uid, token, no, size), 201);
    }

    /**
     * Reply code 222, the same as postModifyUserBaseInfo.
     */
    public static void postModifyNick(String uid, String token, String nickName, final GetResultCallBack getResultCallBack) {
        mCallback = getResultCallBack;
        Map<String, String> map = new HashMap<>();
        map.put("lt-id", uid);
        map.put("lt-token", token);
        map.put("nickname", nickName);
        post(API_POST_NICK_NAME_INFO, map, 222);
    }


    /**
     * Reply code 224; getUserInfo uses the same URL under 219.
     */
    public static void getUserBaseInfo(String uid, String token, final GetResultCallBack getResultCallBack) {
        mCallback = getResultCallBack;
        get(String.format(API_GET_USER_BASE_INFO, uid, token), 224);
    }


    /**
     * Fills uid and token; reply code 228.
     */
    public static void getVoucherCountInfo(String uid, String token, final GetResultCallBack getResultCallBack) {
        mCallback = getResultCallBack;
        get(String.format(API_GET_USER_VOUCHER_COUNT_INFO, uid, token), 228);
    }

    /**
     * Reply code 288, shared with the first pay-parameters call.
     */
    public static void getOrderCountInfoApi(String uid, String token, final GetResultCallBack getResultCallBack) {
        mCallback = getResultCallBack;
        get(String.format(API_GET_USER_ORDER_COUNT_INFO, uid, token), 288);
    }


    /**
     * Sends identity only; reply code 275.
     */
    public static void postWithDrawStatus(String uid, String token, final GetResultCallBack getResultCallBack) {
        mCallback = getResultCallBack;
        Map<String, String> map = new HashMap<>();
        map.put("lt-id", uid);
        map.put("lt-token", token);
        post(API_POST_WITHDRAW_STATUS, map, 275);
    }

    /**
     * type "shop" gives 270, "idCard" gives 274, and anything else sends nothing.
     */
    public static void postCertificationStatus(String uid, String token, String type, final GetResultCallBack getResultCallBack) {
        mCallback = getResultCallBack;
        Map<String, String> map = new HashMap<>();
        map.put("lt-id", uid);
        map.put("lt-token", token);
        if ("shop".equals(type)) {
            post(API_POST_SHOP_CERTIFICATION_STATUS, map, 270);
        } else if ("idCard".equals(type)) {
            post(API_POST_IDCARD_CERTIFICATION_STATUS, map, 274);
        }
    }

    /**
     * Sends identity only; reply code 201.
     */
    public static void getRecommendInviter(String uid, String token, final GetResultCallBack getResultCallBack) {
        mCallback = getResultCallBack;
        Map<String, String> map = new HashMap<>();
        map.put("lt-id", uid);
        map.put("lt-token", token);
        post(API_GET_H5_URL, map, 201);
    }


    public static void postConfirmWithdrawal(String userName, String account, String type, String uid, String token, final GetResultCallBack getResultCallBack) {
        mCallback = getResultCallBack;
        Map<String, String> map = new HashMap<>();
        map.put("account_name", userName);
        map.put("account", account);
        map.put("account_type", type);
        map.put("lt-id", uid);
        map.put("lt-token", token);
    }


    /**
     * type "edit" posts to the edit endpoint and anything else to the apply endpoint; both answer
     * under 233.
     */
    public static void getApplyShopInfo(String uid, String token, String shopname, String shopService, String citizen_id, String mobile, String contact, String license_img, String shop_face_img, String lat, String lng, String address, String city_id, String operation_hour, String type, final GetResultCallBack getResultCallBack) {
        mCallback = getResultCallBack;
        Map<String, String> map = new HashMap<>();
        map.put("shopname", shopname);
        map.put("lt-id", uid);
        map.put("lt-token", token);
        map.put("citizen_id", citizen_id);
        map.put("contact", contact);
        map.put("mobile", mobile);

        map.put("license_img", license_img);

        map.put("lng", lng);
        map.put("lat", lat);
        map.put("address", address);
        if ("edit".equals(type)) {
            post(API_GET_EDIT_SHOP_INFO, map, 233);
        } else {
            post(API_GET_APPLY_SHOP, map, 233);
        }
    }

    /**
     * Sends identity only; reply code 201.
     */
    public static void getShopInfo(String uid, String token, final GetResultCallBack getResultCallBack) {
        mCallback = getResultCallBack;
        Map<String, String> map = new HashMap<>();
        map.put("lt-id", uid);
        map.put("lt-token", token);
        post(API_POST_SHOP_INFO, map, 201);
    }

    /**
     * Fills uid and token; reply code 225.
     */
    public static void getVoucherCardInfo(String uid, String token, final GetResultCallBack getResultCallBack) {
        mCallback = getResultCallBack;
        get(String.format(API_GET_VOUCHERCARDS_INFO, uid, token), 225);
    }

    /**
     * Sends vid, type and money with the identity fields; reply code 226.
     */
    public static void postVouchercardsBefore(String uid, String token, String vid, String type, String money, final GetResultCallBack getResultCallBack) {
        mCallback = getResultCallBack;
        Map<String, String> map = new HashMap<>();
        map.put("lt-id", uid);
        map.put("lt-token", token);
        map.put("vid", vid);
        map.put("type", type);
        map.put("money", money);
        post(API_POST_VOUCHERCARDS_BEFORE, map, 226);
    }

    /**
     * price is sent as chargeMoney, payCode as pay_code and payMethod as pay_method; reply code
     * 227.
     */
    public static void postVouchercardsAfter(String uid, String token, String price, String payCode, String payMethod, final GetResultCallBack getResultCallBack) {
        mCallback = getResultCallBack;
        Map<String, String> map = new HashMap<>();
        map.put("lt-id", uid);
        map.put("lt-token", token);
        map.put("chargeMoney", price);
        map.put("pay_code", payCode);
        map.put("pay_method", payMethod);
        post(API_POST_VOUCHERCARDS_AFTER, map, 227);
    }

    /**
     * Sends money, account name, account and remark; reply code 201.
     */
    public static void postWithDraw(String uid, String token, String price, String account_name, String account, String remark, final GetResultCallBack getResultCallBack) {
        mCallback = getResultCallBack;
        Map<String, String> map = new HashMap<>();
        map.put("lt-id", uid);
        map.put("lt-token", token);
        map.put("money", price);
        map.put("account_name", account_name);
        map.put("account", account);
        map.put("remark", remark);
        post(API_POST_WITHDRAW, map, 201);
    }

    /**
     * Same fields as postWithDraw without the remark, against the balance withdrawal endpoint;
     * reply code 201.
     */
    public static void postWithDrawYue(String uid, String token, String price, String account_name, String account, final GetResultCallBack getResultCallBack) {
        mCallback = getResultCallBack;
        Map<String, String> map = new HashMap<>();
        map.put("lt-id", uid);
        map.put("lt-token", token);
        map.put("money", price);
        map.put("account_name", account_name);
        map.put("account", account);
        post(API_POST_WITHDRAW_YUE, map, 201);
    }

    /**
     * Posts to the same address as postWithDraw but with cashMoney, username and bank_name, plus
     * branch_name fixed at "1".
     */
    public static void postWithDrawBank(String uid, String token, String price, String account_name, String account, String bank_name, final GetResultCallBack getResultCallBack) {
        mCallback = getResultCallBack;
        Map<String, String> map = new HashMap<>();
        map.put("lt-id", uid);
        map.put("lt-token", token);
        map.put("cashMoney", price);
        map.put("username", account_name);
        map.put("account", account);
        map.put("bank_name", bank_name);
        map.put("branch_name", "1");
        post(API_POST_WITHDRAW, map, 201);
    }


    /**
     * account_name is sent under the key mobile; reply code 201.
     */
    public static void postSettlement(String uid, String token, String price, String account_name, final GetResultCallBack getResultCallBack) {
        mCallback = getResultCallBack;
        Map<String, String> map = new HashMap<>();
        map.put("lt-id", uid);
        map.put("lt-token", token);
        map.put("money", price);
        map.put("mobile", account_name);
        post(API_POST_SETTLEMENT, map, 201);
    }

    /**
     * 293 is shared by this call, postApplyOnlineShopCode and postMembershipUpgradeCode.
     */
    public static void postTransferCode(String uid, String token, String mobile, String money, final GetResultCallBack getResultCallBack) {

        mCallback = getResultCallBack;
        Map<String, String> map = new HashMap<>();
        map.put("lt-id", uid);
        map.put("lt-token", token);
        map.put("mobile", mobile);

        post(API_POST_TRANSFER_CODE, map, 293);
    }

    /**
     * Sends shopname, contact and mobile with identity; reply code 293.
     */
    public static void postApplyOnlineShopCode(String uid, String token, String shopName, String contact, String mobile, final GetResultCallBack getResultCallBack) {

        mCallback = getResultCallBack;
        Map<String, String> map = new HashMap<>();
        map.put("lt-id", uid);
        map.put("lt-token", token);
        map.put("shopname", shopName);
        map.put("contact", contact);
        map.put("mobile", mobile);

        post(API_POST_APPLY_ONLINE_SHOP_CODE, map, 293);
    }

    /**
     * The mobile argument is sent as finish_level; reply code 293.
     */
    public static void postMembershipUpgradeCode(String uid, String token, String mobile, final GetResultCallBack getResultCallBack) {

        mCallback = getResultCallBack;
        Map<String, String> map = new HashMap<>();
        map.put("lt-id", uid);
        map.put("lt-token", token);
        map.put("finish_level", mobile);

        post(API_POST_UPGRADE_MEMBER_CODE, map, 293);
    }

    /**
     * Reply code 296, shared with the flow and oil order calls.
     */
    public static void pstRechargeMobileMoneyCode(String uid, String token, String mobile, String money, final GetResultCallBack getResultCallBack) {
        mCallback = getResultCallBack;
        Map<String, String> map = new HashMap<>();
        map.put("lt-id", uid);
        map.put("lt-token", token);
        map.put("mobile", mobile);
        map.put("money", money);
        post(API_POST_RECHARGE_MOBILE_CODE, map, 296);
    }

    /**
     * code is sent as orderid; rechargeType picks one of five account endpoints, all answered
     * under 217, and an unmatched type sends nothing.
     */
    public static void postRechargeMobileAccount(String uid, String token, String mobile, String money, String account, String code, String rechargeType, final GetResultCallBack getResultCallBack) {
        mCallback = getResultCallBack;
        Map<String, String> map = new HashMap<>();
        map.put("lt-id", uid);
        map.put("lt-token", token);
        map.put("orderid", code);
        if ("话费充值".equals(rechargeType)) {
            post(API_POST_RECHARGE_MOBILE_ACCOUNTS, map, 217);
        } else if ("流量充值".equals(rechargeType)) {
            post(API_POST_RECHARGE_FLOW_ACCOUNTS, map, 217);
        } else if ("加油卡充值".equals(rechargeType)) {
            post(API_POST_RECHARGE_OIL_ACCOUNTS, map, 217);
        } else if ("会员升级".equals(rechargeType)) {
            post(API_POST_USER_LEVEL_ACCOUNTS, map, 217);
        } else if ("线上开店".equals(rechargeType)) {
            post(API_POST_APPLY_ONLINE_ACCOUNTS, map, 217);
        }
    }

    /**
     * Goes through postWithOutCheck, so the mobile is sent as form fields; reply code 298.
     */
    public static void pstRechargeFlowCheck(String uid, String token, String mobile, final GetResultCallBack getResultCallBack) {
        mCallback = getResultCallBack;
        Map<String, String> map = new HashMap<>();
        map.put("lt-id", uid);
        map.put("lt-token", token);
        map.put("mobile", mobile);
        postWithOutCheck(API_POST_RECHARGE_FLOW_CHECK, map, 298);
    }

    /**
     * money goes as flow_price, id as flow_id and name as flow_name; reply code 296.
     */
    public static void pstRechargeMobileFlowCode(String uid, String token, String mobile, String money, String id, String name, final GetResultCallBack getResultCallBack) {
        mCallback = getResultCallBack;
        Map<String, String> map = new HashMap<>();
        map.put("lt-id", uid);
        map.put("lt-token", token);
        map.put("mobile", mobile);
        map.put("flow_price", money);
        map.put("flow_id", id);
        map.put("flow_name", name);
        post(API_POST_RECHARGE_FLOW_CODE, map, 296);
    }

    /**
     * GET with no parameters; it shares 298 with pstRechargeFlowCheck.
     */
    public static void pstRechargeOilCheck(String uid, String token, String mobile, final GetResultCallBack getResultCallBack) {
        mCallback = getResultCallBack;
        get(String.format(API_POST_RECHARGE_OLIL_CHECK), 298);
    }

    /**
     * mobile is sent as oil_number and id as oil_id; reply code 296.
     */
    public static void pstRechargeOilCodeApi(String uid, String token, String mobile, String money, String id, String name, final GetResultCallBack getResultCallBack) {
        mCallback = getResultCallBack;
        Map<String, String> map = new HashMap<>();
        map.put("lt-id", uid);
        map.put("lt-token", token);
        map.put("oil_number", mobile);
        map.put("oil_id", id);
        post(API_POST_RECHARGE_OIL_CODE, map, 296);

    }

    /**
     * Reply code 299, sent through postWithOutCheck as form fields.
     */
    public static void pstRechargeLimitApi(String uid, String token, final GetResultCallBack getResultCallBack) {
        mCallback = getResultCallBack;
        Map<String, String> map = new HashMap<>();
        map.put("lt-id", uid);
        map.put("lt-token", token);
        postWithOutCheck(API_POST_RECHARGE_LIMIT, map, 299);
    }

    /**
     * Sends identity and code; reply code 294.
     */
    public static void postAliPayBack(String uid, String token, String code, String money, final GetResultCallBack getResultCallBack) {
        mCallback = getResultCallBack;
        Map<String, String> map = new HashMap<>();
        map.put("lt-id", uid);
        map.put("lt-token", token);
        map.put("code", code);
        post(API_POST_TRANSFER_BACK_SUCESS, map, 294);
    }

    /**
     * The account argument is sent under mobile; reply code 292.
     */
    public static void postTransferAccount(String uid, String token, String mobile, String money, String account, String code, final GetResultCallBack getResultCallBack) {
        mCallback = getResultCallBack;
        Map<String, String> map = new HashMap<>();
        map.put("lt-id", uid);
        map.put("lt-token", token);
        map.put("money", money);
        map.put("mobile", account);
        post(API_POST_TRANSFERACCOUNTS, map, 292);
    }

    /**
     * Joins lat and lng with a comma into the location slot, so 30.5 and 114.3 give
     * location=30.5,114.3; reply code 232.
     */
    public static void getBaiduCity(String lat, String lng, final GetResultCallBack getResultCallBack) {
        mCallback = getResultCallBack;
        get(String.format(API_GET_CITY_BY_BMAPI, (lat + "," + lng)), 232);
    }

    /**
     * Maps the form arguments onto the backend's keys, for example citizen_id_img_face to
     * card_face and license_reg_no to license_number; reply code 233.
     */
    public static void postOpenShopApply(String uid, String token, String shopname, String mobile, String contact,
                                         String address, String city, String lng, String lat, String username, String citizen_id, String citizen_id_img_face, String citizen_id_img_bac, String shop_face_img,
                                         String shop_inner_imgs, String license_img, String license_name, String license_reg_no, String license_reg_addr, String license_reg_deadline, final GetResultCallBack getResultCallBack) {
        mCallback = getResultCallBack;
        Map<String, String> map = new HashMap<>();
        map.put("lt-id", uid);
        map.put("lt-token", token);
        map.put("shopname", shopname);
        map.put("mobile", mobile);
        map.put("contact", contact);
        map.put("city", city);
        map.put("address", address);
        map.put("lng", lng);
        map.put("lat", lat);
        map.put("card_face", citizen_id_img_face);
        map.put("card_back", citizen_id_img_bac);
        map.put("card_person", shop_face_img);
        map.put("shopface", shop_inner_imgs);
        map.put("license", license_img);
        map.put("company_name", license_name);
        map.put("license_number", license_reg_no);
        map.put("category_id", license_reg_deadline);
        post(API_POST_OPEN_SHOP_APPLY_INFO, map, 233);
    }

    /**
     * Sends contact, location and shopface with identity; reply code 233.
     */
    public static void postModShopApplyApi(String uid, String token, String shopname, String mobile, String contact,
                                           String address, String city, String lng, String lat, String shop_face_img, final GetResultCallBack getResultCallBack) {
        mCallback = getResultCallBack;
        Map<String, String> map = new HashMap<>();
        map.put("lt-id", uid);
        map.put("lt-token", token);
        map.put("mobile", mobile);
        map.put("contact", contact);
        map.put("city", city);
        map.put("address", address);
        map.put("lng", lng);
        map.put("lat", lat);
        map.put("shopface", shop_face_img);
        post(API_POST_MOD_SHOP_INFO, map, 233);
    }

    /**
     * Reply code 267, which is also getGoodAttrInfo's code.
     */
    public static void postPayPwd(String uid, String token, String payPwd, final GetResultCallBack getResultCallBack) {
        mCallback = getResultCallBack;
        Map<String, String> map = new HashMap<>();
        map.put("lt-id", uid);
        map.put("lt-token", token);
        map.put("password", payPwd);
        post(API_POST_PAY_PWD, map, 267);
    }

    /**
     * Sends identity and images; reply code 201.
     */
    public static void postShopImagesInfo(String uid, String token, String images, final GetResultCallBack getResultCallBack) {
        mCallback = getResultCallBack;
        Map<String, String> map = new HashMap<>();
        map.put("lt-id", uid);
        map.put("lt-token", token);
        map.put("images", images);
        post(API_POST_EDIT_BANNER, map, 201);
    }

    /**
     * Sends identity, paging, status and category; reply code 238.
     */
    public static void getShopGoodsList(String uid, String token, String category_id, int page, int size, String status, final GetResultCallBack getResultCallBack) {
        mCallback = getResultCallBack;
        Map<String, String> map = new HashMap<>();
        map.put("lt-id", uid);
        map.put("lt-token", token);
        map.put("pageIndex", page + "");
        map.put("size", size + "");
        map.put("status", status);
        map.put("category_id", category_id);
        post(API_GET_SHOP_GOODS_LIST, map, 238);
    }

    /**
     * Fills uid, token and shop id; reply code 201.
     */
    public static void getShopGoodsKindsNum(String uid, String token, String shopId, final GetResultCallBack getResultCallBack) {
        mCallback = getResultCallBack;
        get(String.format(API_GET_GOODS_KIND_NUM, uid, token, shopId), 201);
    }

    /**
     * baseMoney is sent as freight in a form body through postWithOutCheck; reply code 200.
     */
    public static void postSetDeliveryMoney(String uid, String token, String baseMoney, String baseDistance, String overMoney, final GetResultCallBack getResultCallBack) {
        mCallback = getResultCallBack;
        Map<String, String> map = new HashMap<>();
        map.put("lt-id", uid);
        map.put("lt-token", token);
        map.put("freight", baseMoney);
        postWithOutCheck(API_POST_SHOP_DELIVERY_MONEY, map, 200);
    }

    /**
     * Posts shop_id only; reply code 240.
     */
    public static void getShopDetailInfo(String uid, String token, String shop_id, final GetResultCallBack getResultCallBack) {
        mCallback = getResultCallBack;
        Map<String, String> map = new HashMap<>();
        map.put("shop_id", shop_id);
        post(API_GET_SHOP_DETAIL_INFO, map, 240);
    }

    /**
     * Fills uid, token and order id; reply code 241.
     */
    public static void getOrderLogisInfo(String uid, String token, String oId, final GetResultCallBack getResultCallBack) {
        mCallback = getResultCallBack;
        get(String.format(API_GET_ORDER_LOGIS_INFO, uid, token, oId), 241);
    }

    /**
     * Fills uid, token, express company and express code in template order; reply code 242.
     */
    public static void getLogisProgressInfo(String uid, String token, String company, String code, final GetResultCallBack getResultCallBack) {
        mCallback = getResultCallBack;
        get(String.format(API_GET_ORDER_LOGIS_PROGRESS, uid, token, company, code), 242);
    }

    /**
     * Sends identity, paging and status; reply code 243.
     */
    public static void getShopOrderList(String uid, String token, int no, int size, String status, final GetResultCallBack getResultCallBack) {
        mCallback = getResultCallBack;
        Map<String, String> map = new HashMap<>();
        map.put("lt-id", uid);
        map.put("lt-token", token);
        map.put("pageIndex", no + "");
        map.put("size", size + "");
        map.put("status", status);
        post(API_GET_SHOP_ORDER_LIST, map, 243);
    }

    /**
     * Fills uid, token and order id; reply code 244.
     */
    public static void getOrderReviewInfo(String uid, String token, String oId, final GetResultCallBack getResultCallBack) {
        mCallback = getResultCallBack;
        get(String.format(API_GET_ORDER_REVIEW_INFO, uid, token, oId), 244);
    }

    /**
     * company and code go as logistics_company and logistics_no; reply code 245.
     */
    public static void postModifyLogisticInfo(String uid, String token, String oId, String company, String code, final GetResultCallBack getResultCallBack) {
        mCallback = getResultCallBack;
        Map<String, String> map = new HashMap<>();
        map.put("lt-id", uid);
        map.put("lt-token", token);
        map.put("order_id", oId);
        map.put("logistics_company", company);
        map.put("logistics_no", code);
        post(API_POST_MODIFY_ORDER_LOGIS, map, 245);
    }

    /**
     * roleType is sent as deliver_img; reply code 200.
     */
    public static void postOrderDeliverInfo(String uid, String token, String oId, String company, String code, String roleType, final GetResultCallBack getResultCallBack) {
        mCallback = getResultCallBack;
        Map<String, String> map = new HashMap<>();
        map.put("lt-id", uid);
        map.put("lt-token", token);
        map.put("order_id", oId);
        map.put("logistics_company", company);
        map.put("logistics_no", code);
        map.put("deliver_img", roleType);
        post(API_POST_ORDER_DELIVER_INFO, map, 200);
    }

    /**
     * Sends identity and order_id; reply code 201.
     */
    public static void postOrderheckGoods(String uid, String token, String oId, final GetResultCallBack getResultCallBack) {
        mCallback = getResultCallBack;
        Map<String, String> map = new HashMap<>();
        map.put("lt-id", uid);
        map.put("lt-token", token);
        map.put("order_id", oId);
        post(API_POST_ORDER_CHECK_GOODS_INFO, map, 201);
    }

    /**
     * type becomes both the request id given to OkHttpUtils and the code handed to the listener on
     * success.
     */
    public static void get(String url, final int type) {
        // the listener of this request, as set by the method that called it
        final GetResultCallBack callBack = mCallback;
        // the query carries the user token, so only the path is logged
        LogsUtil.api("get.url=" + url.split("\\?")[0]);
        // The onBefore, onAfter and inProgress overrides only call super; onError and onResponse
        // are where the listener is reached.
        OkHttpUtils.get().url(url).id(type).build().execute(new GetStringCallBack() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
            }

            @Override
            public void inProgress(float progress, long total, int id) {
                super.inProgress(progress, total, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                // Transport failures reach the listener as the exception's toString text under
                // 404.
                callBack.getResult(e.toString(), 404);
            }

            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                // The cleaned text is what isParse checks and what the listener receives, trimmed.
                String s = CommonUtils.removeBrace(response);
                LogsUtil.api("get.response=" + s);
                try {
                    // A body whose code is "0" goes out under type; anything else, including text
                    // that is not a JSON object, goes out under 405 with the same text.
                    if (isParse(s)) {
                        callBack.getResult(s.trim(), type);
                    } else {
                        callBack.getResult(s.trim(), 405);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 不校验返回code，原样回调
     */
    public static void getWithOutCheck(String url, final int type) {
        // the listener of this request, as set by the method that called it
        final GetResultCallBack callBack = mCallback;
        LogsUtil.api("getWithOutCheck.url=" + url.split("\\?")[0]);
        OkHttpUtils.get().url(url).id(type).build().execute(new GetStringCallBack() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
            }

            @Override
            public void inProgress(float progress, long total, int id) {
                super.inProgress(progress, total, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                LogsUtil.api("onError=" + e.getMessage());
                // Errors still arrive as 404 here, after the message is logged.
                callBack.getResult(e.toString(), 404);
            }

            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                String s = CommonUtils.removeBrace(response);
                // The listener runs before the log line, and no try surrounds the call, so an
                // exception thrown by the listener propagates out of onResponse.
                callBack.getResult(s.trim(), type);
                LogsUtil.api("onResponse2=" + s);
            }
        });
    }

    /**
     * Sends map as a JSON body with the global token header. The reply goes to the listener under
     * type when its "code" is "0" and under 405 otherwise. If the call fails it goes under 404
     * with the exception text.
     */
    public static void post(String url, Map<String, String> map, final int type) {
        // the listener of this request, as set by the method that called it
        final GetResultCallBack callBack = mCallback;
        // postUrl exists only for the log line: the keys, without values, are appended to url, so
        // a map of lt-id and id logs ...setDefault?lt-id&id in HashMap order.
        String postUrl = url;
        StringBuilder param = new StringBuilder();
        if (map != null) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                if (param.length() > 0) {
                    param.append("&");
                }
                param.append(entry.getKey());
            }
        }
        postUrl = postUrl + param.toString();
        LogsUtil.api("postUrl.url=" + postUrl);
        // The request goes to url, not postUrl; the body is the map as JSON, and the token header
        // takes Constant.token at the moment the request is built.
        OkHttpUtils.postString().url(url).addHeader("token", Constant.token)
                .addHeader("Content-Type", "application/json")
                .mediaType(MediaType.parse("application/json; charset=utf-8")).content(Utils.mapToJson(map)).build()
                .execute(new GetStringCallBack() {
                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                    }

                    @Override
                    public void inProgress(float progress, long total, int id) {
                        super.inProgress(progress, total, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        // Transport failures arrive as the exception's toString text under 404.
                        callBack.getResult(e.toString(), 404);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        super.onResponse(response, id);
                        // The text passes through CommonUtils.removeBrace before isParse sees it
                        // and before the listener gets it.
                        String s = CommonUtils.removeBrace(response);
                        LogsUtil.api("post.onResponse=" + s);
                        try {
                            if (isParse(s)) {
                                callBack.getResult(s.trim(), type);
                            } else {
                                callBack.getResult(s.trim(), 405);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Unlike post, sends the map as form fields with no token header, and checks the raw reply
     * without the removeBrace step. Despite its name it still routes non-"0" codes to 405.
     */
    public static void postWithOutCheck(String url, Map<String, String> map, final int type) {
        // the listener of this request, as set by the method that called it
        final GetResultCallBack callBack = mCallback;
        String postUrl = url;
        StringBuilder param = new StringBuilder();
        if (map != null) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                if (param.length() > 0) {
                    param.append("&");
                }
                param.append(entry.getKey());
            }
        }
        postUrl = postUrl + param.toString();
        LogsUtil.api("postWithOutCheck.url=" + postUrl);
        // params(map) puts each entry in the form body; the logged postUrl again shows keys only.
        OkHttpUtils.post().url(url).params(map).build().execute(new GetStringCallBack() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
            }

            @Override
            public void inProgress(float progress, long total, int id) {
                super.inProgress(progress, total, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                callBack.getResult(e.toString(), 404);
            }

            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                try {
                    // isParse sees the untouched response, so the listener gets the same text post
                    // would pass before cleaning.
                    if (isParse(response)) {
                        callBack.getResult(response.trim(), type);
                    } else {
                        callBack.getResult(response.trim(), 405);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Uploads one image as the multipart field img with lt-id and lt-token as form fields; the
     * listener argument is called directly, not through mCallback or the sender methods.
     */
    public static void postUploadShopPicture(String uid, String token, String path, String classify, Context mContext, final GetResultCallBack getResultCallBack) {
        mCallback = getResultCallBack;
        File file = new File(path);
        Log.i("AppClient", "uploadPic.uid=" + uid + ",path=" + path + ",file=" + file);
        // A missing file returns with no request and no callback, so the listener gets no reply at
        // all.
        if (!file.exists()) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("lt-id", uid);
        params.put("lt-token", token);
        String URL = API_POST_SHOP_PICTURE_INFO;
        if (API_POST_AVATAR_INFO.endsWith("%s")) {
            URL = String.format(API_POST_SHOP_PICTURE_INFO, uid, token);
        }
        // The file name sent is the local file's name as File.getName returns it.
        OkHttpUtils.post().addFile("img", file.getName(), file).url(URL).params(params).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // e.getMessage() may be null, unlike the toString text the other senders
                        // pass under 404.
                        getResultCallBack.getResult(e.getMessage(), 404);
                        LogsUtil.api("onError--response=" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogsUtil.api("response=" + response);
                        // The raw reply goes out under 269 with no isParse check, so a backend
                        // error code still arrives as 269.
                        getResultCallBack.getResult(response.toString(), 269);
                    }
                });
    }

    /**
     * Same upload shape as postUploadShopPicture, against the avatar endpoint, with the same 269
     * and 404 codes.
     */
    public static void postUploadAvator(String uid, String token, String path, Context mContext, final GetResultCallBack getResultCallBack) {
        mCallback = getResultCallBack;
        File file = new File(path);
        Log.i("AppClient", "uploadPic.uid=" + uid + ",path=" + path + ",file=" + file);
        if (!file.exists()) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("lt-id", uid);
        params.put("lt-token", token);
        String URL = API_POST_AVATAR_INFO;
        // API_POST_AVATAR_INFO ends with "?", so this branch does not run and uid and token reach
        // the server only as form fields.
        if (API_POST_AVATAR_INFO.endsWith("%s")) {
            URL = String.format(API_POST_AVATAR_INFO, uid, token);
        }
        OkHttpUtils.post().addFile("img", file.getName(), file).url(URL).params(params).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        getResultCallBack.getResult(e.getMessage(), 404);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogsUtil.api("response=" + response);
                        getResultCallBack.getResult(response.toString(), 269);
                        CommonUtils.removeBrace(response);
                    }
                });
    }


    /**
     * Returns true only when the text parses as a JSON object holding a code whose string value is
     * "0": {"code":"0"} gives true, {"code":"1"} false, {"msg":"ok"} false, and "" or an array
     * throws inside and gives false.
     */
    public static boolean isParse(String response) {
        boolean result = false;
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.has("code")) {
                // The comparison is on text, so "00" or " 0" do not count as success.
                if (jsonObject.getString("code").equals("0")) {
                    return true;
                } else {
                    return false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogsUtil.error("isParse.Error=" + e.getMessage());
        }

        // Reached only when the object has no code or parsing failed; result is never set to true.
        return result;
    }


}
