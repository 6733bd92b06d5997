/*
 * Adds goods-detail, favourite, spec and cart request wrappers to BaseActivity for screens that
 * host fragments. Each passes this activity to AppClient, so replies arrive in getResult.
 */
package com.belvador.weixiu.base;

import com.belvador.weixiu.network.AppClient;

/**
 * 承载fragment的activity基类（商品详情、我的订单、我的收藏）
 */
public abstract class BaseFragmentActivity extends BaseActivity {

    /*商品详情*/
    public void getGoodsListDetailInfoApi(String goods_id) {
        // Unlike BaseActivity's wrappers, these send without the isNetConnect warning.
        AppClient.getGoodsListDetailInfo(goods_id, this);
    }

    /*是否已收藏*/
    public void postIsMyFavouritesApi(String uid, String token, String goods_id, String type) {
        AppClient.postIsMyFavourites(uid, token, goods_id, type, this);
    }

    /*添加收藏*/
    public void postAddMyFavouritesApi(String uid, String token, String goods_id, String type) {
        AppClient.postAddMyFavourites(uid, token, goods_id, type, this);
    }

    /*取消收藏*/
    public void postCancelMyFavouritesApi(String uid, String token, String ids, String type, String type2) {
        // Cancelling a favourite goes through AppClient.postDelFromCollect, which gets both type
        // values unchanged.
        AppClient.postDelFromCollect(uid, token, ids, type, type2, this);
    }

    /*商品规格*/
    public void getGoodAttrInfoApi(String uid, String token, String goods_id) {
        AppClient.getGoodAttrInfo(uid, token, goods_id, this);
    }

    /*加入购物车*/
    public void postAddToCarShopApi(String uid, String token, String goods_id, String goods_price, String goods_number, String attr) {
        AppClient.postAddToCarShop(uid, token, goods_id, goods_price, goods_number, attr, this);
    }
}
