/*
 * Tests the mall's cart tab. openCart opens the mall, switches to the cart tab and waits until the
 * adapter's single shop row holds two goods rows. The helpers rebuild that shop row on each call
 * to read or tap a goods row. Counts are also read straight from the backend's "mallCarts" state.
 * The fields are set by openCart, so each test must call it first.
 */
package com.belvador.weixiu.mall;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belvador.weixiu.R;
import com.belvador.weixiu.common.Constant;
import com.belvador.weixiu.common.activity.MainMallActivity;
import com.belvador.weixiu.mall.activity.order.ShopOrderConfirmActivity;
import com.belvador.weixiu.mall.bean.ShopCartBean;
import com.belvador.weixiu.mall.fragment.ShopCarFragment;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class ShopCarTest extends MallScreens {
    private MainMallActivity main;
    private View cart;
    private ListView rows;

    /** The mall's cart tab (购物车) of worker 13800000001, its two rows loaded. */
    private void openCart() throws Exception {
        main = openMall();
        tap(main.findViewById(R.id.my_tab_shopcar));
        cart = fragment(main, ShopCarFragment.class).getView();
        rows = cart.findViewById(R.id.base_lv);
        // Both parts are needed: the list must have its one shop row, and that row must be built
        // with both goods, since goods() builds it anew from the adapter's current data.
        waitFor(() -> rows.getAdapter().getCount() == 1 && goods().getChildCount() == 2);
    }

    /** The goods rows of the cart (all under the one shop row). */
    private LinearLayout goods() {
        // row() passes no view to reuse, so each call returns a freshly built row. A goods view
        // kept from an earlier call would not show later changes.
        return row(rows, 0).findViewById(R.id.item_goods_linear);
    }

    private void tapGoods(int i, int id) {
        tap(goods().getChildAt(i).findViewById(id));
    }

    private String goodsText(int i, int id) {
        return text(goods().getChildAt(i), id);
    }

    private String total() {
        return text(cart, R.id.order_sum_tv);
    }

    /**
     * Reads the server-side count of the cart row with this id, or 0 when no row has it, which is
     * how a deleted row reads at the delete step.
     */
    private int num(String cartId) {
        for (JsonElement e : backend.list("mallCarts")) {
            JsonObject row = e.getAsJsonObject();
            if (row.get("id").getAsString().equals(cartId)) return row.get("num").getAsInt();
        }
        return 0;
    }

    @Test
    public void cartChangesCountsDeletesSelectedRowsAndSettles() throws Exception {
        openCart();
        assertEquals("万能空调遥控器", goodsText(0, R.id.item_name_tv));
        assertEquals("白色", goodsText(0, R.id.item_speces_tv));
        assertEquals("2", goodsText(0, R.id.item_count_tv));
        assertEquals("冰箱门封条", goodsText(1, R.id.item_name_tv));
        assertEquals("¥88.0", goodsText(1, R.id.item_price_tv));

        // a tap on a row, then counts changed with + and -
        tap(goods().getChildAt(0));
        tapGoods(0, R.id.item_add_tv);
        // The first goods row starts at 2, so one + must bring the backend count to 3 before the
        // test goes on.
        waitFor(() -> num("1") == 3);
        // Lets any reply still following the + land before the - is tapped.
        settle();
        tapGoods(1, R.id.item_sub_tv);
        // The second goods row is at count 1, so - is refused with a toast and the count stays as
        // it was.
        assertEquals("数量为1不能再减少", ShadowToast.getTextOfLatestToast());
        assertEquals(1, rows.getAdapter().getCount());
        assertEquals("3", goodsText(0, R.id.item_count_tv));

        // the selected row deleted after the confirm dialog
        tapGoods(0, R.id.item_select_tv);
        // Only the first row is selected, at count 3 and 25.00 each, giving 75.00.
        assertEquals("75.00", total());
        tap(cart.findViewById(R.id.top_right_tv));
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        waitFor(() -> num("1") == 0 && goods().getChildCount() == 1);
        assertEquals("冰箱门封条", goodsText(0, R.id.item_name_tv));
        // The remaining row was never selected, so nothing counts towards the total.
        assertEquals("0.00", total());

        // settle goes on to the order confirm screen with the selected rows
        tapGoods(0, R.id.item_select_tv);
        tap(cart.findViewById(R.id.order_submit_tv));
        Intent confirm = shadowOf(main).getNextStartedActivity();
        assertEquals(ShopOrderConfirmActivity.class.getName(), confirm.getComponent().getClassName());
        @SuppressWarnings("unchecked")
        List<ShopCartBean.DataEntity.DatasEntity> settled = (List<ShopCartBean.DataEntity.DatasEntity>) confirm.getSerializableExtra(Constant.CONFIG_INTENT_SHOPCART_LIST);
        // Only the selected row is handed on: cart id "2" at its count of 1.
        assertEquals(1, settled.size());
        assertEquals("2", settled.get(0).getId());
        assertEquals(1, settled.get(0).getCount());
    }

    @Test
    public void totalIsOverTheSelectedRowsAtTheirCounts() throws Exception {
        openCart();
        tap(cart.findViewById(R.id.order_submit_tv));
        // With no row selected, settling stops at the toast.
        assertEquals("您尚未选择商品!", ShadowToast.getTextOfLatestToast());

        tapGoods(0, R.id.item_select_tv);
        tapGoods(1, R.id.item_select_tv);
        // Both rows selected at counts 2 and 1: 2 × 25.00 + 88.00 = 138.00.
        assertEquals("138.00", total());
        tapGoods(1, R.id.item_add_tv);
        // The second row goes to count 2, so the total becomes 50.00 + 176.00. No wait is needed
        // because the total is recomputed on the screen.
        assertEquals("226.00", total());
        tapGoods(0, R.id.item_select_tv);
        // Only the second row is left selected: 2 × 88.00 = 176.00.
        assertEquals("176.00", total());

        // Select-all toggles. The first tap selects both rows (226.00) and the second clears them
        // (0.00).
        tap(cart.findViewById(R.id.item_select_all_linear));
        assertEquals("226.00", total());
        tap(cart.findViewById(R.id.item_select_all_linear));
        assertEquals("0.00", total());
    }
}
