package com.belvador.weixiu.mall;

import android.Manifest;
import android.content.ClipData;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.belvador.weixiu.R;
import com.belvador.weixiu.common.Constant;
import com.belvador.weixiu.mall.activity.mine.my_order.MyOrderMenuActivity;
import com.belvador.weixiu.mall.activity.mine.my_order.OAFrag;
import com.belvador.weixiu.mall.activity.mine.my_order.OAFrag01;
import com.belvador.weixiu.mall.activity.mine.my_order.OBFrag;
import com.belvador.weixiu.mall.activity.mine.my_order.OCFrag;
import com.belvador.weixiu.mall.activity.mine.my_order.ODFrag;
import com.belvador.weixiu.mall.activity.mine.my_order.OrderDetailMallActivity;
import com.belvador.weixiu.pay.PaymentActivityShop;
import com.belvador.weixiu.receipt.activity.OrderEvaActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A tall screen, so that the order lists show all their rows. */
@Config(qualifiers = "h2000dp")
public class MyOrderTest extends MallScreens {

    /**
     * My orders by status (all, to pay, to ship, to receive); in "all": pay an unpaid one,
     * cancel it, remind shipping, confirm receipt, delete the cancelled one; on "finished" delete a
     * finished one; the list reloading after each. A row shows its own status's buttons.
     */
    @Test
    public void myOrdersByStatusWithTheirActions() throws Exception {
        loginAs("13800000001");
        MyOrderMenuActivity menu = open(MyOrderMenuActivity.class, menuIntent(0));
        ListView first = list(menu, OAFrag.class);
        waitFor(() -> first.getAdapter().getCount() == 5);
        assertEquals("待付款 待发货 待收货 待评价 已完成", statuses(first));

        assertEquals("10005", ids(tab(menu, 1, OAFrag01.class), 1));
        assertEquals("10004", ids(tab(menu, 2, OBFrag.class), 1));
        assertEquals("10003", ids(tab(menu, 3, OCFrag.class), 1));
        ListView all = tab(menu, 0, OAFrag.class); // the page's view is made anew
        waitFor("/order/mallOrder/pageMallOrder", 5, () -> all.getAdapter().getCount() == 5);

        tap(row(all, 0).findViewById(R.id.item_btn3_tv));
        PaymentActivityShop pay = next(menu, PaymentActivityShop.class);
        assertEquals("¥48.00", text(pay, R.id.recharge_money_tv));
        tap(pay.findViewById(R.id.recharge_confirm_btn));
        waitFor(() -> "用户中途取消".equals(dialogMessage()));
        assertEquals("10005", backend.list("mallPayments").get(0).getAsJsonObject().get("orderIds").getAsString());

        act(all, 0, "取消订单", true);
        waitFor("/order/mallOrder/pageMallOrder", 6, () -> all.getAdapter().getCount() == 5 && "已取消".equals(status(all, 0)));
        assertEquals("6", stateRow("mallOrders", "orderId", "10005").get("status").getAsString());
        assertEquals("删除 追评", buttons(all, 0));

        act(all, 1, "提醒发货", false);
        waitFor(() -> "已提醒卖家尽快发货".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, stateRow("mallOrders", "orderId", "10004").get("remindCount").getAsInt());

        act(all, 2, "确认收货", true);
        waitFor("/order/mallOrder/pageMallOrder", 7, () -> all.getAdapter().getCount() == 5 && "待评价".equals(status(all, 2)));
        assertEquals("评价 删除", buttons(all, 2));

        act(all, 0, "删除", true);
        waitFor("/order/mallOrder/pageMallOrder", 8, () -> all.getAdapter().getCount() == 4);
        assertNull(stateRow("mallOrders", "orderId", "10005"));

        ListView done = tab(menu, 4, ODFrag.class);
        act(done, 0, "删除", true);
        waitFor(() -> done.getAdapter().getCount() == 0);
        assertNull(stateRow("mallOrders", "orderId", "10001"));
    }

    /** A goods row of an order opens the order's detail: address, goods, remark and payment. */
    @Test
    public void aGoodsRowOpensTheOrderDetail() throws Exception {
        loginAs("13800000001");
        MyOrderMenuActivity menu = open(MyOrderMenuActivity.class, menuIntent(0));
        ListView all = list(menu, OAFrag.class);
        waitFor(() -> all.getAdapter().getCount() == 5);
        tap(row(row(all, 1).findViewById(R.id.item_order_forbidlv), 0));
        OrderDetailMallActivity detail = next(menu, OrderDetailMallActivity.class);
        ListView goods = detail.findViewById(R.id.goods_lv);
        waitFor(() -> goods.getAdapter().getCount() == 1);
        assertEquals("10004", text(detail, R.id.order_number_tv));
        assertEquals("张师傅", text(detail, R.id.address_name_tv));
        assertEquals("地址:北京市北京市朝阳区建国路88号", text(detail, R.id.address_detail_tv));
        assertEquals("周末送货", text(detail, R.id.order_remark_tv));
        assertEquals("微信支付", text(detail, R.id.pay_type_tv));
        assertEquals("实付款:¥398.0", text(detail, R.id.pay_info_tv2));
        assertEquals("凌达压缩机 1P", text(row(goods, 0), R.id.item_goods_name_tv));
        assertEquals("x1", text(row(goods, 0), R.id.item_goods_number_tv));
    }

    /**
     * Evaluate an order awaiting evaluation from its 评价 button: stars and text; the review is
     * kept for each goods of the order, which is then finished.
     */
    @Test
    public void evaluateAnOrderKeepsAReviewPerGoods() throws Exception {
        loginAs("13800000001");
        MyOrderMenuActivity menu = open(MyOrderMenuActivity.class, menuIntent(0));
        ListView all = list(menu, OAFrag.class);
        waitFor(() -> all.getAdapter().getCount() == 5);
        act(all, 3, "评价", false);
        OrderEvaActivity eva = next(menu, OrderEvaActivity.class);
        ((RatingBar) eva.findViewById(R.id.score_rationBar)).setRating(4);
        ((EditText) eva.findViewById(R.id.score_content_et)).setText("温控器灵敏，装上就好用");
        LinearLayout photos = eva.findViewById(R.id.container);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // as on a device, the public Pictures folder (where the picker's camera writes) lies in external storage
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getParentFile().toPath());
        tap(photos.getChildAt(0).findViewById(R.id.phote_Iv));
        Intent picker = shadowOf(eva).getNextStartedActivity();
        Intent picked = new Intent();
        picked.setClipData(ClipData.newRawUri("", photo("a.jpg")));
        picked.getClipData().addItem(new ClipData.Item(photo("b.jpg")));
        shadowOf(eva).receiveResult(picker, android.app.Activity.RESULT_OK, picked);
        assertEquals(3, photos.getChildCount());
        // a chosen photo opens the preview of the chosen ones
        tap(photos.getChildAt(0).findViewById(R.id.phote_Iv));
        assertEquals(2, shadowOf(eva).getNextStartedActivity().getBundleExtra("extra_default_bundle").getParcelableArrayList("state_selection").size());
        tap(eva.findViewById(R.id.confirm_Btn));
        waitFor(() -> "评价成功!".equals(dialogMessage()));
        confirm();
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(eva).getResultCode());
        assertTrue(eva.isFinishing());
        waitFor(() -> "已完成".equals(status(all, 3)));

        JsonObject review = stateRow("mallReviews", "content", "温控器灵敏，装上就好用");
        assertEquals("514", review.get("goodsId").getAsString());
        assertEquals("张师傅", review.get("nickname").getAsString());
        assertEquals("4.0", review.get("mark").getAsString());
        assertEquals("5", stateRow("mallOrders", "orderId", "10002").get("status").getAsString());
        String[] images = review.get("images").getAsString().split(" ");
        assertEquals(2, images.length);
        assertTrue(images[1], images[1].startsWith(backend.url() + "/evaluate/10002_1_"));
        assertTrue(backend.objects.containsKey(images[1].substring(backend.url().length())));
    }

    /** A small picture file, as the picker hands it back. */
    static android.net.Uri photo(String name) throws java.io.IOException {
        java.io.File f = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        java.nio.file.Files.write(f.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        return android.net.Uri.fromFile(f);
    }

    /**
     * Order status moves: each only from its own status. When an order has moved on since the list
     * was loaded, the server refuses and the screen shows its message; the order keeps its status.
     */
    @Test
    public void aStatusMoveFromAnotherStatusIsRefusedWithTheServersMessage() throws Exception {
        loginAs("13800000001");
        MyOrderMenuActivity menu = open(MyOrderMenuActivity.class, menuIntent(0));
        ListView all = list(menu, OAFrag.class);
        waitFor(() -> all.getAdapter().getCount() == 5);
        stateRow("mallOrders", "orderId", "10005").addProperty("status", "2");
        stateRow("mallOrders", "orderId", "10003").addProperty("status", "4");

        act(all, 0, "取消订单", true);
        waitFor(() -> "只能取消待付款的订单".equals(dialogMessage()));
        act(all, 2, "确认收货", true);
        waitFor(() -> "订单不在待收货状态".equals(dialogMessage()));
        assertEquals("2", stateRow("mallOrders", "orderId", "10005").get("status").getAsString());
        assertEquals("4", stateRow("mallOrders", "orderId", "10003").get("status").getAsString());
    }

    static Intent menuIntent(int tab) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyOrderMenuActivity.class);
        intent.putExtra(Constant.CONFIG_INENT_MENU_CUR_SELECT, tab);
        return intent;
    }

    /** The order list of this page of the menu. */
    static ListView list(MyOrderMenuActivity menu, Class<? extends Fragment> page) {
        return MallScreens.fragment(menu, page).getView().findViewById(R.id.base_plv);
    }

    /** Taps the tab's title and waits for its page's list. */
    ListView tab(MyOrderMenuActivity menu, int index, Class<? extends Fragment> page) {
        ViewGroup titles = (ViewGroup) ((ViewGroup) menu.findViewById(R.id.tabs)).getChildAt(0);
        tap(titles.getChildAt(index));
        ListView list = list(menu, page);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        return list;
    }

    /** The row the list shows at this position: a row view it reuses, as on the screen. */
    static View shown(ListView list, int position) {
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    static final int[] BUTTONS = {R.id.item_btn1_tv, R.id.item_btn2_tv, R.id.item_btn3_tv, R.id.item_btn4_tv};

    /** The texts of the shown buttons of the row the list shows at this position. */
    static String buttons(ListView list, int position) {
        StringBuilder s = new StringBuilder();
        for (int id : BUTTONS) {
            TextView b = shown(list, position).findViewById(id);
            if (b.getVisibility() == View.VISIBLE) s.append(s.length() == 0 ? "" : " ").append(b.getText());
        }
        return s.toString();
    }

    /** Taps the shown row's button with this text, and confirms the dialog it opens. */
    static void act(ListView list, int position, String button, boolean confirm) {
        View row = shown(list, position);
        for (int id : BUTTONS) {
            TextView b = row.findViewById(id);
            if (b.getVisibility() == View.VISIBLE && button.contentEquals(b.getText())) {
                tap(b);
                if (confirm) confirm();
                return;
            }
        }
        throw new AssertionError("no button " + button + " on row " + position);
    }

    static String status(ListView list, int position) {
        return text(shown(list, position), R.id.order_status_tv);
    }

    static String statuses(ListView list) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) s.append(i == 0 ? "" : " ").append(status(list, i));
        return s.toString();
    }

    /** The order ids of the list, which must hold this many rows. */
    static String ids(ListView list, int rows) {
        assertEquals(rows, list.getAdapter().getCount());
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < rows; i++) {
            s.append(i == 0 ? "" : " ").append(((com.belvador.weixiu.mall.bean.OrderAllSingleBean.DataBean.RecordsBean) list.getAdapter().getItem(i)).getOrderId());
        }
        return s.toString();
    }
}
