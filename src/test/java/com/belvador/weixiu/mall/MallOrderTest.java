/*
 * Robolectric tests for buying in the mall: buy-now from a goods detail, settling the cart, and
 * the pay screen with its three methods and an order that can no longer be paid. The order flows
 * walk from screen to screen with next and giveBack. They then read the placed order back from
 * backend state by id with stateRow and compare amount, remark, address and goods lines. The pay
 * tests start PaymentActivityShop through payIntent and change the stored balance between taps to
 * force a refusal and then a success.
 */
package com.belvador.weixiu.mall;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.belvador.weixiu.R;
import com.belvador.weixiu.common.Constant;
import com.belvador.weixiu.mall.activity.address.MyAddressActivity;
import com.belvador.weixiu.common.activity.MainMallActivity;
import com.belvador.weixiu.mall.activity.order.OrderImmediateActivity;
import com.belvador.weixiu.mall.activity.order.ShopOrderConfirmActivity;
import com.belvador.weixiu.mall.fragment.MyMallFragment;
import com.belvador.weixiu.mall.fragment.ShopCarFragment;
import com.belvador.weixiu.mall.goods.GoodsDetailActivity;
import com.belvador.weixiu.pay.PaymentActivityShop;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MallOrderTest extends MallScreens {

    /** Buy now from the goods detail: spec and count, an address picked, a remark, on to payment. */
    @Test
    public void buyNowFromGoodsDetailPlacesTheOrderAndOpensPayment() throws Exception {
        loginAs("13800000001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class);
        intent.putExtra(Constant.CONFIG_INTENT_ID, "514");
        intent.putExtra(Constant.CONFIG_INTENT_IMG, "https://img.shop-backend.example/mall/g514.jpg");
        intent.putExtra(Constant.CONFIG_INTENT_NAME, "冰箱温控器 WDF");
        GoodsDetailActivity detail = open(GoodsDetailActivity.class, intent);
        // The wait covers one checkIsCollected request as well as the bound name, so the page has
        // finished loading before buy is tapped.
        waitFor("/admin/mallGoodsCollect/checkIsCollected", 1, () -> "冰箱温控器 WDF".equals(text(detail, R.id.item_name_tv)));

        tap(detail.findViewById(R.id.bottom_buy_now_tv));
        // The spec picker is a PopupWindow, reached through the application's latest popup rather
        // than the activity's views.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View spec = row(pop.getContentView().findViewById(R.id.speces_lv), 0);
        // Child 1 of the first property row picks the second option. One plus tap takes the count
        // from 1 to 2, which the order stores as num 2 with paramId 5142.
        tap(((ViewGroup) spec.findViewById(R.id.property_lable_linear)).getChildAt(1));
        tap(pop.getContentView().findViewById(R.id.attr_add_tv));
        tap(pop.getContentView().findViewById(R.id.attr_confirm_btn));
        OrderImmediateActivity order = next(detail, OrderImmediateActivity.class);

        tap(order.findViewById(R.id.order_address_select_rl));
        MyAddressActivity book = next(order, MyAddressActivity.class);
        ListView addresses = book.findViewById(R.id.base_lv);
        waitFor(() -> addresses.getAdapter().getCount() == 2);
        // Picking the second address finishes the book. giveBack hands its result to the order
        // screen, which then shows that receiver and address.
        tap(row(addresses, 1));
        assertTrue(book.isFinishing());
        giveBack(order, book);
        assertEquals("张小华", text(order, R.id.order_person_name_tv));
        assertEquals("收货地址:河北省石家庄市长安区中山东路1号", text(order, R.id.order_person_address_tv));
        ((EditText) own(order, R.id.item_remark_et)).setText("请尽快发货");
        tap(order.findViewById(R.id.order_submit_tv));

        // Placing the order is asynchronous. peekNextStartedActivity waits without consuming the
        // intent, so next() can still open payment.
        waitFor(() -> shadowOf(order).peekNextStartedActivity() != null);
        PaymentActivityShop pay = next(order, PaymentActivityShop.class);
        assertEquals("¥79.00", text(pay, R.id.recharge_money_tv));
        // 10006 is the new order's id in backend state. Status 1 marks it unpaid, the same value
        // the pay test treats as unpaid.
        JsonObject placed = stateRow("mallOrders", "orderId", "10006");
        assertEquals("1", placed.get("status").getAsString());
        assertEquals(79.0, placed.get("payAmount").getAsDouble(), 0.001);
        assertEquals("请尽快发货", placed.get("remark").getAsString());
        assertEquals("河北省石家庄市长安区中山东路1号", placed.get("allAddress").getAsString());
        // One goods line: the chosen spec id and the count after the plus tap.
        JsonObject line = placed.getAsJsonArray("mallGoodsParams").get(0).getAsJsonObject();
        assertEquals("5142", line.get("paramId").getAsString());
        assertEquals(2, line.get("num").getAsInt());
    }

    /**
     * Settle the cart: the default address kept from the address book, goods grouped by shop,
     * a remark, placeOrder with the cart ids, on to payment; the cart reloads after.
     */
    @Test
    public void settleTheCartPlacesOneOrderAndTheCartReloadsEmpty() throws Exception {
        loginAs("13800000001");
        MainMallActivity main = open(MainMallActivity.class, new Intent());
        tap(main.findViewById(R.id.my_tab_rel));
        tap(MallScreens.fragment(main, MyMallFragment.class).getView().findViewById(R.id.address_rel));
        MyAddressActivity book = next(main, MyAddressActivity.class);
        ListView addresses = book.findViewById(R.id.base_lv);
        // The address book is opened first so its default address is kept for the confirm screen.
        // Waiting for both rows to be laid out makes sure that load ran before the book closes.
        waitFor(() -> addresses.getAdapter().getCount() == 2 && addresses.getChildCount() == 2);
        book.finish();

        tap(main.findViewById(R.id.my_tab_shopcar));
        ShopCarFragment cart = MallScreens.fragment(main, ShopCarFragment.class);
        ListView shops = cart.getView().findViewById(R.id.base_lv);
        waitFor(() -> shops.getAdapter().getCount() == 1);
        // Select all before submitting, so both cart goods go into the order.
        tap(cart.getView().findViewById(R.id.item_select_all_linear));
        tap(cart.getView().findViewById(R.id.order_submit_tv));
        ShopOrderConfirmActivity confirm = next(main, ShopOrderConfirmActivity.class);
        assertEquals("张师傅", text(confirm, R.id.order_person_name_tv));
        assertEquals("收货地址:北京市北京市朝阳区建国路88号", text(confirm, R.id.order_person_address_tv));
        // The total for both goods, 138.00, shown here without a currency sign and on the pay
        // screen with one.
        assertEquals("138.00", text(confirm, R.id.order_botton_price_tv));
        ListView shopRows = confirm.findViewById(R.id.order_info_detail_lv);
        View shop = row(shopRows, 0);
        // One shop row with two goods lines. The remark field belongs to that shop row.
        assertEquals(2, ((ListView) shop.findViewById(R.id.item_goods_lv)).getAdapter().getCount());
        ((EditText) shop.findViewById(R.id.item_remark_et)).setText("放门卫");
        tap(confirm.findViewById(R.id.order_submit_tv));

        waitFor(() -> shadowOf(confirm).peekNextStartedActivity() != null);
        PaymentActivityShop pay = next(confirm, PaymentActivityShop.class);
        assertEquals("¥138.00", text(pay, R.id.recharge_money_tv));
        JsonObject placed = stateRow("mallOrders", "orderId", "10006");
        assertEquals(138.0, placed.get("payAmount").getAsDouble(), 0.001);
        assertEquals("放门卫", placed.get("remark").getAsString());
        assertEquals(2, placed.getAsJsonArray("mallGoodsParams").size());
        assertEquals(1, backend.list("mallCarts").size());

        tap(pay.findViewById(R.id.top_back_iv));
        // Backing out of payment makes the confirm screen finish. Each giveBack passes a result
        // down to the screen below, ending at the main screen.
        giveBack(confirm, pay);
        assertTrue(confirm.isFinishing());
        giveBack(main, confirm);
        // The second cart page request is the reload after ordering. It returns no shops, so the
        // empty view shows.
        waitFor("/admin/mallShoppingCart/findPageMallShoppingCart", 2, () -> shops.getAdapter().getCount() == 0);
        assertEquals(View.VISIBLE, cart.getView().findViewById(R.id.base_noorder_linear).getVisibility());
    }

    /**
     * Pay an unpaid order by Alipay, WeChat or balance. Alipay and WeChat are billing services
     * that here answer unpaid: the screen says so and the order stays unpaid. Balance pay takes the
     * amount from the user's balance, which the screen reads on opening; the order is then paid.
     */
    @Test
    public void payByAlipayOrWechatStaysUnpaidByBalancePays() throws Exception {
        loginAs("13800000001");
        // Order 10005 with 48.0 due. The button shows the amount to two decimals.
        PaymentActivityShop pay = open(PaymentActivityShop.class, payIntent(10005, 48.0));
        assertEquals("需支付:48.00", text(pay, R.id.recharge_confirm_btn));

        // Alipay is the preselected method. The first tap records payment type 1 for 48, and the
        // billing service answers that the user cancelled.
        tap(pay.findViewById(R.id.recharge_confirm_btn));
        waitFor(() -> "用户中途取消".equals(dialogMessage()));
        JsonObject alipay = backend.list("mallPayments").get(0).getAsJsonObject();
        assertEquals("1", alipay.get("payType").getAsString());
        assertEquals(48.0, alipay.get("amount").getAsDouble(), 0.001);

        // Choosing WeChat records payment type 2, and the dialog reports that WeChat pay could not
        // be started.
        tap(pay.findViewById(R.id.recharge_wx_rl));
        tap(pay.findViewById(R.id.recharge_confirm_btn));
        waitFor(() -> "无法调起微信支付".equals(dialogMessage()));
        assertEquals("2", backend.list("mallPayments").get(1).getAsJsonObject().get("payType").getAsString());

        // Neither attempt paid the order, so its status stays 1.
        assertEquals("1", stateRow("mallOrders", "orderId", "10005").get("status").getAsString());

        // the balance spent elsewhere since the screen opened: refused, and paid on a second try once topped up
        stateRow("mallBalances", "userId", "1001").addProperty("balance", 10.0);
        // The stored balance is cut to 10 after the screen read it, below the 48 due. The refusal
        // comes as a toast and records no payment, as the count of 2 below shows.
        tap(pay.findViewById(R.id.recharge_balance_rl));
        tap(pay.findViewById(R.id.recharge_confirm_btn));
        waitFor(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
        // With 60 stored, paying 48 leaves 12. The order moves to status 2, and no payment row is
        // added for balance pay.
        stateRow("mallBalances", "userId", "1001").addProperty("balance", 60.0);
        tap(pay.findViewById(R.id.recharge_confirm_btn));
        waitFor(() -> "余额支付成功".equals(dialogMessage()));
        assertEquals(2, backend.list("mallPayments").size());
        assertEquals("2", stateRow("mallOrders", "orderId", "10005").get("status").getAsString());
        assertEquals(12.0, stateRow("mallBalances", "userId", "1001").get("balance").getAsDouble(), 0.001);
        // Accepting the success dialog closes the pay screen.
        confirm();
        assertTrue(pay.isFinishing());
    }

    /** An order that is no longer unpaid gets no pay parameters: the server's refusal is shown. */
    @Test
    public void payingAnOrderThatIsNoLongerUnpaidShowsTheRefusal() throws Exception {
        loginAs("13800000001");
        // Order 10004 is already paid or closed. The server's refusal text is shown as a toast,
        // and no payment row is created.
        PaymentActivityShop pay = open(PaymentActivityShop.class, payIntent(10004, 398.0));
        tap(pay.findViewById(R.id.recharge_confirm_btn));
        waitFor(() -> "订单已支付或已关闭".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, backend.list("mallPayments").size());
    }

    /** The pay screen's intent as the order screens send it. */
    static Intent payIntent(int orderId, double money) {
        // The pay code is empty, and the order ids go as an ArrayList of Integer, a Serializable
        // extra, holding the single id.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaymentActivityShop.class);
        intent.putExtra(Constant.CONFIG_INTENT_PAY_CODE, "");
        intent.putExtra(Constant.CONFIG_INTENT_PAY_MONEY, money);
        intent.putExtra(Constant.CONFIG_INTENT_ORDER_CODE, new java.util.ArrayList<>(java.util.Collections.singletonList(orderId)));
        return intent;
    }

}
