/*
 * Opens the goods detail screen with the id, image and name extras a home-page goods cell passes,
 * waits until the name shows, then checks price, images, description page, review tab, count
 * stepper, contact dialog, favourites and the spec popup's cart adds. Favourites and cart adds are
 * checked in the backend's "mallCollects" and "mallCarts" lists; collects counts favourite rows
 * for user 1001 and one goods id. picture reads the URL the spec popup loaded its image from, so
 * tests can compare it with the image extra.
 */
package com.belvador.weixiu.mall;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belvador.weixiu.R;
import com.belvador.weixiu.common.Constant;
import com.belvador.weixiu.mall.goods.GCFrag;
import com.belvador.weixiu.mall.goods.GoodsDetailActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GoodsDetailTest extends MallScreens {

    /** The detail page as a goods cell of the home page opens it, loaded. */
    private GoodsDetailActivity openDetail(String id, String name) throws Exception {
        // Each call logs in again, so a second open in the same test starts from the same user.
        loginAs("13800000001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class);
        intent.putExtra(Constant.CONFIG_INTENT_ID, id);
        // The image URL is built from the id, so for 502 it ends in g502.jpg, the URL the spec
        // popup is expected to show.
        intent.putExtra(Constant.CONFIG_INTENT_IMG, "https://img.shop-backend.example/mall/g" + id + ".jpg");
        intent.putExtra(Constant.CONFIG_INTENT_NAME, name);
        GoodsDetailActivity detail = open(GoodsDetailActivity.class, intent);
        TextView title = detail.findViewById(R.id.item_name_tv);
        // Waiting for the name means the detail request has answered before the test reads other
        // fields.
        waitFor(() -> name.equals(title.getText().toString()));
        return detail;
    }

    /**
     * Counts rather than tests for presence, so a duplicate favourite row would show up as 2.
     */
    private int collects(String goodsId) {
        int n = 0;
        for (JsonElement e : backend.list("mallCollects")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("userId").getAsString().equals("1001") && c.get("goodsInfoId").getAsString().equals(goodsId)) n++;
        }
        return n;
    }

    @Test
    public void detailShowsGoodsDescriptionReviewsCountAndDialsTheContact() throws Exception {
        GoodsDetailActivity detail = openDetail("501", "美芝压缩机 1P");
        assertEquals("420", text(detail, R.id.item_price_tv));
        assertEquals("30人付款", text(detail, R.id.item_sale_tv));
        assertEquals("原厂正品，适用家用分体空调", text(detail, R.id.item_descrip_tv));
        // The banner's first child is its ViewPager; two pages means two images.
        ViewPager images = (ViewPager) ((ViewGroup) detail.findViewById(R.id.convenientBanner)).getChildAt(0);
        assertEquals(2, images.getAdapter().getCount());

        // 详情: the description page
        WebView description = detail.findViewById(R.id.goods_detail_wv);
        // The description is loaded as data with a base URL, so its HTML is read from the shadow.
        assertTrue(shadowOf(description).getLastLoadDataWithBaseURL().data.contains("质保一年"));
        // 评价: the reviews page
        TabLayout tabs = detail.findViewById(R.id.tabLayout);
        assertEquals(2, tabs.getTabCount());
        assertEquals("评价", tabs.getTabAt(1).getText().toString());
        tabs.getTabAt(1).select();
        // Idling lets the tab switch build the reviews fragment before it is looked up.
        idle();
        SuperRecyclerView reviews = fragment(detail, GCFrag.class).getView().findViewById(R.id.base_rv);
        waitFor(() -> reviews.getAdapter().getItemCount() == 2);
        assertEquals("王师傅", text(item(reviews.getRecyclerView(), 0), R.id.item_name_tv));

        // the count on the page goes up within the stock
        tap(detail.findViewById(R.id.item_add_iv));
        // One tap of the plus gives a count of 2.
        assertEquals("2", text(detail, R.id.item_count_tv));

        // 联系客服: the dial dialog shows the contact and dials it
        tap(detail.findViewById(R.id.bottom_customer_service_linear));
        AlertDialog dial = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("400-800-1234", shadowOf(dial).getMessage().toString());
        // ACTION_DIAL opens the dialer with the number filled in; it does not place the call.
        tap(dial.getButton(DialogInterface.BUTTON_POSITIVE));
        Intent call = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:400-800-1234", call.getDataString());
    }

    @Test
    public void favouriteAGoodsAndRemoveItAgain() throws Exception {
        GoodsDetailActivity detail = openDetail("503", "凌达压缩机 1P");
        tap(detail.findViewById(R.id.top_collect_rl));
        // String.valueOf turns a missing toast (null) into "null", so the check stays false
        // instead of throwing.
        waitFor(() -> "收藏成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals(1, collects("503"));

        // the next visit finds it a favourite; a tap takes it off again
        detail = openDetail("503", "凌达压缩机 1P");
        tap(detail.findViewById(R.id.top_collect_rl));
        waitFor(() -> "取消收藏成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals(0, collects("503"));
    }

    @Test
    public void addToCartWithASpecAndCount() throws Exception {
        GoodsDetailActivity detail = openDetail("502", "美芝压缩机 1.5P");
        tap(detail.findViewById(R.id.go_to_buy_linear));
        // The spec sheet is a popup window, found through the application shadow rather than the
        // activity.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View sheet = popup.getContentView();
        ListView specs = sheet.findViewById(R.id.speces_lv);
        LinearLayout lables = row(specs, 0).findViewById(R.id.property_lable_linear);
        // Child 1 of the first spec row's labels is the 380V option.
        assertEquals("380V", ((TextView) lables.getChildAt(1)).getText().toString());
        assertEquals("https://img.shop-backend.example/mall/g502.jpg", picture(sheet));

        // without a spec the goods can't go in the cart
        tap(sheet.findViewById(R.id.attr_confirm_btn));
        // Confirming without a spec is stopped on the device with a toast.
        assertEquals("请先选择商品规格", ShadowToast.getTextOfLatestToast());

        tap(lables.getChildAt(1));
        // Picking 380V shows its own stock of 3 and price 566.0.
        assertEquals("库存3件", text(sheet, R.id.attr_stock_tv));
        assertTrue(text(sheet, R.id.attr_price_tv).contains("566.0"));
        tap(sheet.findViewById(R.id.attr_sub_tv));
        // Minus at a count of 1 leaves it at 1.
        assertEquals("1", text(sheet, R.id.attr_count_tv));
        tap(sheet.findViewById(R.id.attr_add_tv));
        assertEquals("2", text(sheet, R.id.attr_count_tv));
        tap(sheet.findViewById(R.id.attr_confirm_btn));
        waitFor(() -> "加入购物车成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // A successful add closes the popup.
        assertFalse(popup.isShowing());

        // The cart held three rows before, so the new one is appended at index 3; paramId 5022 is
        // the picked 380V spec.
        JsonObject row = backend.list("mallCarts").get(3).getAsJsonObject();
        assertEquals("1001", row.get("userId").getAsString());
        assertEquals("502", row.get("goodsId").getAsString());
        assertEquals("5022", row.get("paramId").getAsString());
        assertEquals(2, row.get("num").getAsInt());

        // 立即购买 shows the same picture
        tap(detail.findViewById(R.id.bottom_buy_now_tv));
        assertEquals("https://img.shop-backend.example/mall/g502.jpg", picture(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()));
    }

    /** The URL the spec popup's picture is loaded from. */
    private static Object picture(View sheet) {
        // Reads the private field "model" of the object tagged on the popup's picture view.
        return ReflectionHelpers.getField(sheet.findViewById(R.id.attr_pic_iv).getTag(), "model");
    }

    @Test
    public void aRefusedAddShowsTheServersMessageAndKeepsThePopup() throws Exception {
        GoodsDetailActivity detail = openDetail("513", "万能空调遥控器");
        tap(detail.findViewById(R.id.bottom_addto_shopcar_linear));
        // Waits until a popup exists before reading it.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View sheet = popup.getContentView();
        tap(((LinearLayout) row((ListView) sheet.findViewById(R.id.speces_lv), 0).findViewById(R.id.property_lable_linear)).getChildAt(0));
        // Tokens are cleared only after the spec is picked, so only the add request meets the
        // expired login.
        backend.tokens.clear();
        tap(sheet.findViewById(R.id.attr_confirm_btn));
        waitFor(() -> "登录已失效，请重新登录".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertTrue(popup.isShowing());
        // The refused add leaves the cart at its three starting rows.
        assertEquals(3, backend.list("mallCarts").size());
    }
}
