/*
 * Runs the repair-order jobs end to end in Robolectric against the backend that AppTest exposes as
 * backend. Tests change that backend's JSON through order() and backend.state before or between
 * taps, then check both the views and the stored orders, so the app's requests and the assertions
 * meet in one shared state. Screens are chained by taking one screen's next started intent and
 * building the following activity from it. The photo steps need MediaStoreStandIn registered,
 * which inRepair does, because takePhoto writes each image into the file that provider maps the
 * camera's output uri to.
 */
package com.belvador.weixiu.receipt;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belvador.weixiu.AppTest;
import com.belvador.weixiu.R;
import com.belvador.weixiu.common.Constant;
import com.belvador.weixiu.common.activity.MainActivity;
import com.belvador.weixiu.common.activity.MainMallActivity;
import com.belvador.weixiu.common.view.xlistview.XListView;
import com.belvador.weixiu.database.operation.PriceOperation;
import com.belvador.weixiu.map.MapMainActivity;
import com.belvador.weixiu.price.bean.ProductDetails;
import com.belvador.weixiu.receipt.adapter.ProductDetailsAdapter;
import com.belvador.weixiu.receipt.activity.AddVehicleMsgActivity;
import com.belvador.weixiu.receipt.activity.NavigationActivity;
import com.belvador.weixiu.receipt.activity.OrderDetailsActivity;
import com.belvador.weixiu.receipt.activity.PayActivity;
import com.belvador.weixiu.receipt.activity.ProductActivity;
import com.belvador.weixiu.receipt.activity.ProductSearchActivity;
import com.belvador.weixiu.receipt.activity.SelectGuaranteeUploadActivity;
import com.belvador.weixiu.receipt.fragment.ReceiptFragment;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Random;
import java.util.Set;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The repair-order jobs, each from the screen the app leads to, with the seeded worker
 * 13800000001 (agent 2001) logged in and the device at the seeded position.
 */
public class ReceiptJobsTest extends AppTest {

    @Before
    public void workerAtSeededPosition() throws Exception {
        // Every grab in these tests is then expected to leave workerId 1001 on the order.
        loginAs("13800000001");
        // Set before any screen is built, so distance rows have a fixed origin; they are only
        // matched with \d+ patterns, so the exact metres are never pinned.
        Constant.longitude = 116.397;
        Constant.latitude = 39.908;
    }

    @Test
    public void newOrdersListRefreshesLoadsMoreAndOpensMall() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ReceiptFragment fragment = fragment(main, ReceiptFragment.class);
        XListView list = fragment.getView().findViewById(R.id.listview);
        // rows() strips the header and footer views, so 10 is the count of orders on the first
        // page.
        waitFor(() -> rows(list).getCount() == 10);

        View first = rows(list).getView(0, null, list);
        // Row 0 is the real-time order 5001 and row 1 the booked 5002, as the grab tests below
        // rely on.
        assertEquals("实时", text(first, R.id.state_tv));
        assertEquals("下单时间：2024-05-20 09:00", text(first, R.id.time_tv));
        assertTrue(text(first, R.id.distance_tv).matches("距离：\\d+米"));
        assertEquals("用户地址：北京市东城区东长安街1号", text(first, R.id.address_tv));
        View booked = rows(list).getView(1, null, list);
        assertEquals("预约", text(booked, R.id.state_tv));
        assertEquals("预约时间：2024-05-20 09:30", text(booked, R.id.time_tv));
        assertEquals(View.VISIBLE, rows(list).getView(2, null, list).findViewById(R.id.shop_order_tv).getVisibility());

        // load more: tap the list's "查看更多" footer
        footer(list).performClick();
        // The footer adds a second page: 10 + 2 = 12 rows.
        waitFor(() -> rows(list).getCount() == 12);
        Set<String> addresses = new HashSet<>();
        for (int i = 0; i < rows(list).getCount(); i++) {
            addresses.add(text(rows(list).getView(i, null, list), R.id.address_tv));
        }
        // Twelve distinct addresses in 12 rows shows that the second page repeats no order from
        // the first.
        assertEquals(12, addresses.size());
        // a grab after the load more reloads the list afresh, without the grabbed 5002
        rows(list).getView(1, null, list).findViewById(R.id.receipt_tv).performClick();
        // 12 − 1 grabbed = 11, all in one fresh load rather than a row dropped from the paged
        // list.
        waitFor(() -> rows(list).getCount() == 11);

        // pull down to refresh: an order taken meanwhile disappears
        order("5012").addProperty("orderStatus", 4);
        // 5012 now has the status another worker's grab leaves, so the refresh gives 11 − 1 = 10.
        pullDown(list);
        waitFor(() -> rows(list).getCount() == 10);

        TextView mall = fragment.getView().findViewById(R.id.right_tv);
        assertEquals(View.VISIBLE, mall.getVisibility());
        mall.performClick();
        idle();   // lets the click guard of the bound view reset
        // getNextStartedActivity also consumes the intent, so each started screen can be checked
        // only once.
        assertEquals(MainMallActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void grabRealTimeOpensDetailsWithSecretPhoneAndBookedOnlyReloads() {
        // Written before MainActivity is built, so its first load already sees the mall switched
        // off.
        backend.state.addProperty("mallSwitch", false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        XListView list = fragment(main, ReceiptFragment.class).getView().findViewById(R.id.listview);
        waitFor(() -> rows(list).getCount() == 10);
        // the mall is switched off: no 商城 button
        assertEquals(View.GONE, fragment(main, ReceiptFragment.class).getView().findViewById(R.id.right_tv).getVisibility());

        // the booked order 5002 (second row): the list reloads without it, no screen opens
        rows(list).getView(1, null, list).findViewById(R.id.receipt_tv).performClick();
        // The order that sat third before the grab now sits at row 1.
        waitFor(() -> text(rows(list).getView(1, null, list), R.id.address_tv).endsWith("西单北大街120号"));
        assertEquals("1001", order("5002").get("workerId").getAsString());
        // Status 4 is the value a grab leaves; the taken-order test sets the same value by hand.
        assertEquals(4, order("5002").get("orderStatus").getAsInt());

        // the real-time order 5001 (first row): its details open with the customer's secret phone
        rows(list).getView(0, null, list).findViewById(R.id.receipt_tv).performClick();
        // The details screen starts only after the grab's reply, so the test waits for it before
        // reading the intent.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent details = shadowOf(main).getNextStartedActivity();
        assertEquals(OrderDetailsActivity.class.getName(), details.getComponent().getClassName());
        Bundle bundle = details.getBundleExtra("bundle");
        assertEquals("5001", bundle.getString("id"));
        // The phone comes with the grab, not from the list row.
        assertEquals("17000000001", bundle.getString("phone"));
        assertEquals("1001", order("5001").get("workerId").getAsString());
        // 5001 also leaves the list, so row 0 now holds the order that moved up after the first
        // grab.
        waitFor(() -> text(rows(list).getView(0, null, list), R.id.address_tv).endsWith("西单北大街120号"));
    }

    @Test
    public void grabOfATakenOrderShowsTheServerMessage() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        XListView list = fragment(main, ReceiptFragment.class).getView().findViewById(R.id.listview);
        waitFor(() -> rows(list).getCount() == 10);
        // another worker takes 5001 while it is still listed here
        order("5001").addProperty("workerId", "1003");
        // The change is made only in the backend, so this screen still lists 5001 as open.
        order("5001").addProperty("orderStatus", 4);

        rows(list).getView(0, null, list).findViewById(R.id.receipt_tv).performClick();
        waitFor(() -> "手慢了，订单已被抢".equals(ShadowToast.getTextOfLatestToast()));
        // The loading dialog is closed on the failure path as well.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Null means the failed grab started no screen.
        assertEquals(null, shadowOf(main).getNextStartedActivity());
        // The other worker's claim is kept; the failed grab overwrote nothing.
        assertEquals("1003", order("5001").get("workerId").getAsString());
    }

    @Test
    public void orderDetailsShowOrderAndCallTheCustomer() {
        // grab(0) takes 5001 from a fresh receipt tab and hands over its details intent.
        OrderDetailsActivity details = Robolectric.buildActivity(OrderDetailsActivity.class, grab(0)).setup().get();
        // the route search cannot reach AMap's service here: the screen still shows the order
        assertEquals("下单时间：2024-05-20 09:00", text(details, R.id.time_tv));
        assertEquals("用户地址：北京市东城区东长安街1号", text(details, R.id.address_tv));
        // Unlike the list row, this screen's label uses an ASCII colon.
        assertTrue(text(details, R.id.distance_tv).matches("距离:\\d+米"));
        assertEquals("立即前往", text(details, R.id.arrive_tv));

        details.findViewById(R.id.telephone_image).performClick();
        // ACTION_DIAL only opens the dialer with the number, so no call permission is involved.
        Intent dial = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:17000000001", dial.getDataString());
    }

    @Test
    public void setOffThenNavigateToTheCustomer() {
        OrderDetailsActivity details = Robolectric.buildActivity(OrderDetailsActivity.class, grab(0)).setup().get();
        // Setting off moves the order to status 5 and relabels the same button.
        details.findViewById(R.id.arrive_tv).performClick();
        waitFor(() -> shadowOf(details).peekNextStartedActivity() != null);
        assertEquals(5, order("5001").get("orderStatus").getAsInt());
        assertEquals("到达并维修", text(details, R.id.arrive_tv));
        Intent go = shadowOf(details).getNextStartedActivity();
        assertEquals(NavigationActivity.class.getName(), go.getComponent().getClassName());

        NavigationActivity navigation = Robolectric.buildActivity(NavigationActivity.class, go).setup().get();
        idle();
        String left = text(navigation, R.id.distance_tv);
        assertTrue(left, left.matches("剩余：\\d+米"));
        // 30 s of simulated main-looper time lets the navigation progress, so the remaining
        // distance must shrink.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        String later = text(navigation, R.id.distance_tv);
        // Both labels are stripped to their digits and compared as integers.
        assertTrue(later, Integer.parseInt(later.replaceAll("\\D", "")) < Integer.parseInt(left.replaceAll("\\D", "")));
        assertEquals("目的地", text(navigation, R.id.text_next_road_name));
        assertTrue(text(navigation, R.id.time_tv).matches("\\d+(秒|分钟)"));

        navigation.findViewById(R.id.phone_image).performClick();
        assertEquals("tel:17000000001", shadowOf(navigation).getNextStartedActivity().getDataString());
    }

    @Test
    public void arrivalOpensWarrantyOrPartsScreen() {
        // navigationIntent(0) grabs 5001 and sets off, so the order starts at status 5.
        NavigationActivity navigation = Robolectric.buildActivity(NavigationActivity.class, navigationIntent(0)).setup().get();
        // refused while the order is not on the way: the server's message, and the loading dialog goes
        order("5001").addProperty("orderStatus", 4);
        navigation.findViewById(R.id.arrive_tv).performClick();
        waitFor(() -> "订单状态已改变".equals(ShadowToast.getTextOfLatestToast()));
        // The idle lets the dialog's dismissal run before it is checked.
        idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        order("5001").addProperty("orderStatus", 5);
        navigation.findViewById(R.id.arrive_tv).performClick();
        waitFor(() -> shadowOf(navigation).peekNextStartedActivity() != null);
        // Arrival moves the order from 5 to 7, the status inRepair also uses.
        assertEquals(7, order("5001").get("orderStatus").getAsInt());
        Intent next = shadowOf(navigation).getNextStartedActivity();
        assertEquals(SelectGuaranteeUploadActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("5001", next.getStringExtra("orderId"));
        assertEquals("3001", next.getStringExtra("userId"));
        assertEquals("1", next.getStringExtra("IsStoreWorker"));
        // The navigation screen closes itself once it has handed over to the upload screen.
        assertTrue(navigation.isFinishing());

        // the parts order 5002, taken and on the way
        order("5002").addProperty("workerId", "1001");
        // 5002 is set up directly in the backend as taken by this worker and on the way, without
        // going through the UI.
        order("5002").addProperty("orderStatus", 5);
        // A fresh navigationIntent supplies only the bundle; the extras below point the new screen
        // at 5002 and customer 3002.
        Bundle bundle = navigationIntent(0).getBundleExtra("bundle");
        Intent parts = new Intent(RuntimeEnvironment.getApplication(), NavigationActivity.class)
                .putExtra("bundle", bundle).putExtra("userId", "3002").putExtra("orderId", "5002").putExtra("phone", "17000000002");
        NavigationActivity second = Robolectric.buildActivity(NavigationActivity.class, parts).setup().get();
        second.findViewById(R.id.arrive_tv).performClick();
        waitFor(() -> shadowOf(second).peekNextStartedActivity() != null);
        next = shadowOf(second).getNextStartedActivity();
        // For this order arrival leads to the parts screen, not the warranty upload.
        assertEquals(ProductActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("3002", next.getStringExtra("userId"));
    }

    @Test
    public void faultAndWarrantyWithPhotosAreSaved() throws Exception {
        // inRepair also registers the media provider that takePhoto relies on.
        inRepair("5001");
        // Five picture names; the later 查看 tap is expected to show them in four views.
        backend.state.getAsJsonObject("consumerCars").getAsJsonObject("3001").addProperty("picture", "1.jpg,2.jpg,3.jpg,4.jpg,5.jpg");
        SelectGuaranteeUploadActivity upload = Robolectric.buildActivity(SelectGuaranteeUploadActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SelectGuaranteeUploadActivity.class)
                        .putExtra("IsStoreWorker", "1").putExtra("userId", "3001").putExtra("orderId", "5001")).setup().get();
        // the customer's car and its warranty parts pop up
        waitFor(() -> popup() != null && popup().isShowing());
        View car = popup().getContentView();
        assertEquals("雅迪", text(car, R.id.mine_car_brand));
        assertEquals("京A12345", text(car, R.id.car_number_tv));
        // Three warranty parts are listed for this car.
        assertEquals(3, ((ListView) car.findViewById(R.id.parts_info_listview)).getAdapter().getCount());
        car.findViewById(R.id.attr_delete_iv).performClick();
        assertFalse(popup().isShowing());
        // The same popup comes back through 查看, so the first close did not lose the car.
        upload.findViewById(R.id.right_tv).performClick();   // 查看: again, the car's 5 photos in 4 views
        popup().getContentView().findViewById(R.id.attr_delete_iv).performClick();

        upload.findViewById(R.id.damage_reason_rel).performClick();
        // The picker's finish button exists only once the picker is shown, hence the wait.
        waitFor(() -> upload.findViewById(R.id.tv_finish) != null);
        upload.findViewById(R.id.tv_finish).performClick();
        // Confirming without scrolling takes the picker's first reason.
        assertEquals("电机", text(upload, R.id.damage_reason_tv));
        ((EditText) upload.findViewById(R.id.model_et)).setText("电机异响");
        upload.findViewById(R.id.mine_mid3_linear).performClick();   // 非三包
        idle();
        // The grid starts with only the add cell, so the three photos use the seeds 1, 2 and 3.
        takePhoto(upload);
        takePhoto(upload);
        takePhoto(upload);
        GridView grid = upload.findViewById(R.id.gridView);
        // After three photos the grid has 4 cells, the add cell last; index 2 is the third photo,
        // and removing it leaves 3 cells.
        grid.getAdapter().getView(2, null, grid).findViewById(R.id.delete_image).performClick();
        assertEquals(3, grid.getAdapter().getCount());

        upload.findViewById(R.id.submit_tv).performClick();
        waitFor(() -> shadowOf(upload).peekNextStartedActivity() != null);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(upload).getNextStartedActivity();
        assertEquals(ProductActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("5001", next.getStringExtra("orderId"));
        JsonObject order = order("5001");
        assertEquals("电机异响", order.get("breakInfo").getAsString());
        assertEquals("1", order.get("partsId").getAsString());
        // isFreeRepair is 0 because of the 非三包 choice made above.
        assertEquals("0", order.get("isFreeRepair").getAsString());
        String[] urls = order.get("breakImg").getAsString().split(",");
        assertEquals(2, urls.length);
        for (String url : urls) {
            // Each url minus the backend's base url must be a key the upload stored in
            // backend.objects.
            assertTrue(url, backend.objects.containsKey(url.substring(backend.url().length())));
        }

        // a store worker's warranty repair: the store pays nothing
        inRepair("5003");
        // IsStoreWorker "0", without the 非三包 choice: submitting settles the order directly, with
        // status 9 and a payAmount of 0.00.
        SelectGuaranteeUploadActivity store = Robolectric.buildActivity(SelectGuaranteeUploadActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SelectGuaranteeUploadActivity.class)
                        .putExtra("IsStoreWorker", "0").putExtra("userId", "3003").putExtra("orderId", "5003")).setup().get();
        waitFor(() -> popup() != null && popup().isShowing());
        popup().getContentView().findViewById(R.id.attr_delete_iv).performClick();
        ((EditText) store.findViewById(R.id.model_et)).setText("电池不充电");
        takePhoto(store);
        store.findViewById(R.id.submit_tv).performClick();
        waitFor(store::isFinishing);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals(9, order("5003").get("orderStatus").getAsInt());
        assertEquals("0.00", order("5003").get("payAmount").getAsString());

        // a customer without a car: 查看 opens nothing
        inRepair("5002");
        // Customer 3002 has no car in consumerCars.
        SelectGuaranteeUploadActivity none = Robolectric.buildActivity(SelectGuaranteeUploadActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SelectGuaranteeUploadActivity.class)
                        .putExtra("IsStoreWorker", "1").putExtra("userId", "3002").putExtra("orderId", "5002")).setup().get();
        waitFor(() -> "该用户没有车辆信息".equals(ShadowToast.getTextOfLatestToast()));
        none.findViewById(R.id.right_tv).performClick();
        // popup() returns the latest popup in the whole app, here the one closed on an earlier
        // screen; still closed means 查看 opened no new one.
        assertFalse(popup().isShowing());
    }

    @Test
    public void partsPickedPerTypeMakeTheBill() {
        // IsStoreOrder is passed on to PayActivity, as checked at the end.
        inRepair("5002");
        ProductActivity product = Robolectric.buildActivity(ProductActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ProductActivity.class)
                        .putExtra("userId", "3002").putExtra("orderId", "5002").putExtra("IsStoreOrder", true)).setup().get();
        XListView types = product.findViewById(R.id.parts_type_listview);
        // The types list's adapter is set only after the load, so it is checked for null before
        // counting.
        waitFor(() -> types.getAdapter() != null && rows(types).getCount() == 3);

        View battery = part(product, "铅酸电池", 0);
        assertEquals("48V20Ah铅酸电池", text(battery, R.id.name_tv));
        assertEquals("价格：￥460.0", text(battery, R.id.price_tv));
        battery.findViewById(R.id.add_image).performClick();
        battery.findViewById(R.id.add_image).performClick();
        assertEquals("2", text(battery, R.id.data_tv));
        // 2 × 460.0 = 920.0.
        assertEquals("合计费用：920.0元", text(product, R.id.sum_tv));
        // the blank row under the last type is no type
        int blank = types.getAdapter().getCount() - 1;
        // Positions here are in the outer adapter's numbering, which includes the header and
        // footer views that rows() leaves out; clicking the last one must change nothing.
        types.performItemClick(types.getAdapter().getView(blank, null, types), blank, blank);

        // the second type, 轮胎
        types.performItemClick(types.getAdapter().getView(2, null, types), 2, 2);
        View tyre = part(product, "外胎", 0);
        assertEquals("14寸真空外胎", text(tyre, R.id.name_tv));
        tyre.findViewById(R.id.add_image).performClick();
        // 1005.0 − 920.0 shows the tyre at 85.0.
        assertEquals("合计费用：1005.0元", text(product, R.id.sum_tv));

        // no car bound to this customer yet: record it first
        product.findViewById(R.id.pay_tv).performClick();
        // With no car on record, paying opens AddVehicleMsgActivity first.
        waitFor(() -> shadowOf(product).peekNextStartedActivity() != null);
        Intent next = shadowOf(product).getNextStartedActivity();
        assertEquals(AddVehicleMsgActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("3002", next.getStringExtra("userId"));
        assertEquals("5002", next.getStringExtra("orderId"));
        JsonObject bill = order("5002").getAsJsonObject("bill");
        // The bill is already written at this point, with status 8 and one line per picked part,
        // so 2 lines.
        assertEquals(8, order("5002").get("orderStatus").getAsInt());
        assertEquals(2, bill.getAsJsonArray("accessoriesInfo").size());
        assertEquals("1035.00", bill.get("totalAmount").getAsString());
        // the car recorded, payment follows
        shadowOf(product).receiveResult(next, 6, null);
        Intent pay = shadowOf(product).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("5002", pay.getStringExtra("orderId"));
        assertTrue(pay.getBooleanExtra("IsStoreOrder", false));
    }

    @Test
    public void partsSearchedByNameAreBilled() {
        inRepair("5001");
        ProductActivity product = Robolectric.buildActivity(ProductActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ProductActivity.class)
                        .putExtra("userId", "3001").putExtra("orderId", "5001")).setup().get();
        // One battery is already in the bill before the search opens.
        part(product, "铅酸电池", 0).findViewById(R.id.add_image).performClick();
        product.findViewById(R.id.search_et).performClick();
        // The intent is kept so the search result can be delivered back to this screen later.
        Intent searchIntent = shadowOf(product).getNextStartedActivity();
        // eleven more inner tubes: 14 parts match 胎
        JsonArray tubes = backend.state.getAsJsonObject("productTypes").getAsJsonArray("2001").get(1).getAsJsonObject()
                .getAsJsonArray("productTypeArray").get(1).getAsJsonObject().getAsJsonArray("productArray");
        // deepCopy gives each added part its own object; 3 matches + 11 copies = 14.
        for (int i = 0; i < 11; i++) tubes.add(tubes.get(0).getAsJsonObject().deepCopy());
        ProductSearchActivity search = Robolectric.buildActivity(ProductSearchActivity.class, searchIntent).setup().get();
        EditText name = search.findViewById(R.id.search_et);
        name.setText("胎");
        search.findViewById(R.id.search_image).performClick();
        XListView found = search.findViewById(R.id.listview);
        // A page holds 10 of the 14 matches.
        waitFor(() -> found.getAdapter() != null && rows(found).getCount() == 10);
        View tyre = rows(found).getView(1, null, found);
        assertEquals("16寸真空外胎", text(tyre, R.id.name_tv));
        tyre.findViewById(R.id.add_image).performClick();
        tyre.findViewById(R.id.add_image).performClick();
        // The sum shown here is 2 × the 16寸 tyre's price.
        assertEquals("合计费用：650.0元", text(search, R.id.sum_tv));
        footer(found).performClick();
        // The footer fetches the remaining 4: 10 + 4 = 14.
        waitFor(() -> rows(found).getCount() == 14);
        // a new keyword starts again from its first page
        name.setText("电池");
        // The keyboard's done action starts a search just as the search button does.
        name.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // Three parts match 电池, all of them on one first page.
        waitFor(() -> rows(found).getCount() == 3);
        // a keyword with no match: its no-result text over no rows
        name.setText("刹车线");
        name.onEditorAction(EditorInfo.IME_ACTION_DONE);
        waitFor(() -> search.findViewById(R.id.product_search_text).getVisibility() == View.VISIBLE);
        assertEquals(0, rows(found).getCount());

        search.findViewById(R.id.pay_tv).performClick();
        assertTrue(search.isFinishing());
        // Robolectric does not deliver the finished screen's result by itself, so its result code
        // is passed back by hand.
        shadowOf(product).receiveResult(searchIntent, shadowOf(search).getResultCode(), null);
        waitFor(() -> shadowOf(product).peekNextStartedActivity() != null);
        Intent pay = shadowOf(product).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("5001", pay.getStringExtra("orderId"));
        JsonArray billed = order("5001").getAsJsonObject("bill").getAsJsonArray("accessoriesInfo");
        // The battery from the parts screen and the tyre from the search are both billed; the tyre
        // has the count of 2 set on the search screen.
        assertEquals(2, billed.size());
        assertEquals("16寸真空外胎", billed.get(1).getAsJsonObject().get("name").getAsString());
        assertEquals(2, billed.get(1).getAsJsonObject().get("number").getAsInt());
    }

    @Test
    public void customersVehicleIsRecorded() throws Exception {
        // The provider registered here is what takePhoto writes through.
        inRepair("5002");
        AddVehicleMsgActivity add = Robolectric.buildActivity(AddVehicleMsgActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddVehicleMsgActivity.class)
                        .putExtra("userId", "3002").putExtra("orderId", "5002").putExtra("isAddVehicleMsg", 5002)).setup().get();
        add.findViewById(R.id.submit_tv).performClick();
        // Submitting with nothing filled in is refused, with the brand checked first.
        assertEquals("请选择品牌", ShadowToast.getTextOfLatestToast());

        // Each picker below is opened and confirmed at its first item.
        add.findViewById(R.id.damage_reason_rel).performClick();
        add.findViewById(R.id.brand_sure_tv).performClick();
        ((EditText) add.findViewById(R.id.model_et)).setText("DE2");
        add.findViewById(R.id.buy_time_rel).performClick();
        add.findViewById(R.id.time_sure_tv).performClick();
        ((EditText) add.findViewById(R.id.license_plate_number_et)).setText("京C24680");
        add.findViewById(R.id.battery_type_rel).performClick();
        add.findViewById(R.id.battery_sure_tv).performClick();
        add.findViewById(R.id.battery_purchase_time_rel).performClick();
        add.findViewById(R.id.time_sure_tv).performClick();
        // First photo, seed 1; the grid now holds the photo and the add cell.
        takePhoto(add);
        // the camera closed without a photo
        GridView grid = add.findViewById(R.id.gridView);
        // Child 1 is the add cell; the camera is started again but closes with RESULT_CANCELED.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        // A cancelled capture adds no cell, so the next takePhoto again starts from a count of 2.
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivity(), android.app.Activity.RESULT_CANCELED, null);
        takePhoto(add);
        // a third picture, taken and removed again: only the two kept ones are sent
        java.io.File[] kept = new java.io.File(Constant.PATH_CARIMAGE_COMPRESSED).listFiles();
        Set<String> keptBytes = new HashSet<>();
        for (java.io.File f : kept) keptBytes.add(Arrays.toString(java.nio.file.Files.readAllBytes(f.toPath())));
        // The third photo uses seed 3, so its bytes differ from both kept ones.
        takePhoto(add);
        idle();
        // Child 2 is the third photo; removing it leaves two for the upload.
        grid.getChildAt(2).findViewById(R.id.delete_image).performClick();
        String brand = text(add, R.id.damage_reason_tv);
        String bought = text(add, R.id.buy_time_tv);
        String battery = text(add, R.id.battery_type_tv);
        assertEquals("雅迪", brand);
        assertTrue(bought.matches("\\d{4}-\\d{2}-\\d{2}"));
        assertEquals("36V12A", battery);   // the wheel's first item, as shown

        add.findViewById(R.id.submit_tv).performClick();
        waitFor(add::isFinishing);
        // 6 is the code ProductActivity reacts to by going on to payment.
        assertEquals(6, shadowOf(add).getResultCode());
        JsonObject car = backend.state.getAsJsonObject("consumerCars").getAsJsonObject("3002");
        assertEquals(brand, car.get("carBrand").getAsString());
        assertEquals("DE2", car.get("carModel").getAsString());
        assertEquals(bought, car.get("carPurchaseTime").getAsString());
        assertEquals("京C24680", car.get("carNumber").getAsString());
        assertEquals(battery, car.get("batteryModel").getAsString());
        assertEquals(bought, car.get("batteryPurchaseTime").getAsString());
        String[] urls = car.get("picture").getAsString().split(",");
        assertEquals(2, urls.length);
        for (String url : urls) {
            // Each uploaded object must match the bytes of one kept file, so the removed third
            // photo was not sent.
            assertTrue(url, keptBytes.contains(Arrays.toString(backend.objects.get(url.substring(backend.url().length())))));
        }
        // The compressed photos are deleted once the car is saved.
        assertEquals(0, new java.io.File(Constant.PATH_CARIMAGE_COMPRESSED).listFiles().length);
    }

    @Test
    public void paymentCollectedOrPaidByTheStore() {
        // a store order repaired at the customer's cost: no visiting fee, the worker confirms payment
        inRepair("5003");
        PayActivity pay = Robolectric.buildActivity(PayActivity.class,
                billOneBattery(new Intent().putExtra("userId", "3003").putExtra("orderId", "5003"))).setup().get();
        XListView parts = pay.findViewById(R.id.listview);
        waitFor(() -> parts.getAdapter() != null);
        assertEquals("人工费", text(pay, R.id.service_hand_tv));
        assertEquals("￥20.00", text(pay, R.id.service_hand_money_tv));
        assertEquals("￥480.00", text(pay, R.id.sum_value_tv));
        // 460.00 for the part + 20.00 labour = 480.00.
        assertEquals("实际费用:￥480.00", text(pay, R.id.actual_cost_tv));
        View part = rows(parts).getView(0, null, parts);
        assertEquals("48V20Ah铅酸电池", text(part, R.id.name_tv));
        assertEquals("460.00", text(part, R.id.price_tv));
        assertEquals("X 1", text(part, R.id.num_tv));

        pay.findViewById(R.id.sure_pay_tv).performClick();
        View paid = pay.findViewById(R.id.pay_tip_cover_rel);
        // Confirming shows the paid cover once the server has accepted the payment.
        waitFor(() -> paid.getVisibility() == View.VISIBLE);
        assertEquals(9, order("5003").get("orderStatus").getAsInt());
        assertEquals("480.00", order("5003").get("payAmount").getAsString());
        // Payment type "2" is what this worker-confirmed payment records.
        assertEquals("2", order("5003").get("paymentType").getAsString());
        paid.performClick();
        // Tapping the paid cover closes the payment screen.
        assertTrue(pay.isFinishing());

        // a warranty repair for a store worker: the store pays, at 0 yuan
        inRepair("5001");
        // IsStoreOrder true turns the fee row into a ¥10.00 visiting fee, and the amount stored
        // for the order is 0.00.
        PayActivity store = Robolectric.buildActivity(PayActivity.class, billOneBattery(new Intent()
                .putExtra("IsStoreOrder", true).putExtra("userId", "3001").putExtra("orderId", "5001"))).setup().get();
        waitFor(() -> ((XListView) store.findViewById(R.id.listview)).getAdapter() != null);
        assertEquals("上门服务费", text(store, R.id.service_time_tv));
        assertEquals("￥10.00", text(store, R.id.service_money_tv));
        store.findViewById(R.id.sure_pay_tv).performClick();
        waitFor(() -> store.findViewById(R.id.pay_tip_cover_rel).getVisibility() == View.VISIBLE);
        assertEquals(9, order("5001").get("orderStatus").getAsInt());
        assertEquals("0.00", order("5001").get("payAmount").getAsString());
    }

    @Test
    public void navigationMenuWalksRidesAndDrives() throws Exception {
        MapMainActivity menu = Robolectric.buildActivity(MapMainActivity.class).setup().get();
        // The menu order is walk, ride, drive, which the time comparison at the end relies on.
        int[] items = {R.id.walk_tv, R.id.riding_tv, R.id.driver_tv};
        int[] seconds = new int[items.length];
        for (int i = 0; i < items.length; i++) {
            menu.findViewById(items[i]).performClick();
            Intent intent = shadowOf(menu).getNextStartedActivity();
            ActivityController<? extends android.app.Activity> screen = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(android.app.Activity.class), intent).setup();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            AMapNaviView view = screen.get().findViewById(R.id.navi_view);
            // the car, heading north-east along the route
            assertEquals(1, view.getChildCount());
            float heading = view.getChildAt(0).getRotation();
            assertTrue(String.valueOf(heading), heading > 20 && heading < 60);
            // getAllTime is the planned route's total time for this mode.
            seconds[i] = AMapNavi.getInstance(screen.get()).getNaviPath().getAllTime();
            // Each screen is torn down before the next mode's screen is built.
            screen.pause().stop().destroy();
        }
        // Walking takes longest and driving shortest.
        assertTrue(seconds[0] > seconds[1] && seconds[1] > seconds[2]);
    }

    @Test
    public void partCountsAreKeptPerPartTotalledExactlyAndCleared() {
        android.content.Context screen = RuntimeEnvironment.getApplication();
        TextView sum = new TextView(screen);
        ProductDetailsAdapter adapter = new ProductDetailsAdapter(screen, Arrays.asList(
                new ProductDetails("9001", "", "螺丝", "0.1"), new ProductDetails("9002", "", "刹车线", "20.5")), sum);
        ListView parent = new ListView(screen);
        View screw = adapter.getView(0, null, parent);
        View cable = adapter.getView(1, null, parent);
        for (int i = 0; i < 3; i++) screw.findViewById(R.id.add_image).performClick();
        cable.findViewById(R.id.add_image).performClick();
        cable.findViewById(R.id.add_image).performClick();
        cable.findViewById(R.id.minus_image).performClick();
        // 3 × 0.1 + (2 − 1) × 20.5 = 20.8.
        assertEquals("合计费用：20.8元", sum.getText().toString());

        PriceOperation table = ProductDetailsAdapter.priceOperation;
        // One record per part id, not one per tap.
        assertEquals(2, table.getPrices().size());
        assertEquals(3, table.selectById("9001").getNumber());
        assertEquals(1, table.selectById("9002").getNumber());
        // a row taken back to 0 counts for nothing
        cable.findViewById(R.id.minus_image).performClick();
        // At a count of 0 the minus button is hidden.
        assertEquals(View.GONE, cable.findViewById(R.id.minus_image).getVisibility());
        // 0.1 added three times as plain doubles gives 0.30000000000000004, so 0.3 shows the total
        // is kept exact.
        assertEquals("合计费用：0.3元", sum.getText().toString());

        // cleared as the payment screen and a lost session do
        new PriceOperation(screen).close();
        // Closing a new PriceOperation empties the table the adapter holds, so the two share one
        // store.
        assertTrue(table.getPrices().isEmpty());
        assertEquals(null, table.selectById("9001"));
        screw.findViewById(R.id.add_image).performClick();
        // The row still shows 3, but the table starts over, so this tap records 1.
        assertEquals(1, table.selectById("9001").getNumber());
    }

    // ---- helpers ----

    /** Picks one 48V20Ah battery in the parts screen opened with these extras, pays, and returns the next screen's intent. */
    private static Intent billOneBattery(Intent extras) {
        // setClass turns the caller's extras-only intent into one for ProductActivity.
        ProductActivity product = Robolectric.buildActivity(ProductActivity.class,
                extras.setClass(RuntimeEnvironment.getApplication(), ProductActivity.class)).setup().get();
        part(product, "铅酸电池", 0).findViewById(R.id.add_image).performClick();
        product.findViewById(R.id.pay_tv).performClick();
        waitFor(() -> shadowOf(product).peekNextStartedActivity() != null);
        return shadowOf(product).getNextStartedActivity();
    }

    /**
     * The shown type's part at this index under the sub-type with this name, as its row shows it.
     * Waits for the type's parts to arrive.
     */
    private static View part(ProductActivity product, String subType, int index) {
        // The list is held in an array so the lambda, which needs an effectively final capture,
        // can set it.
        XListView[] list = new XListView[1];
        // The idle lets the parts fragments attach before they are searched.
        idle();
        waitFor(() -> {
            for (android.support.v4.app.Fragment f : product.getSupportFragmentManager().getFragments()) {
                // The list of the attached, visible fragment; if several match, the last one wins.
                if (f.isAdded() && !f.isHidden() && f.getView() != null) list[0] = f.getView().findViewById(R.id.commodity_details_listview);
            }
            // A non-empty category name in the first row shows the data is bound, not just an
            // adapter set.
            return list[0] != null && list[0].getAdapter() != null && rows(list[0]).getCount() > 0
                    && text(rows(list[0]).getView(0, null, list[0]), R.id.category_name_tv).length() > 0;
        });
        for (int i = 0; i < rows(list[0]).getCount(); i++) {
            View outer = rows(list[0]).getView(i, null, list[0]);
            // Sub-types are matched by their shown name; the first match is used.
            if (text(outer, R.id.category_name_tv).equals(subType)) {
                GridView grid = outer.findViewById(R.id.item_commodity_details_lv);
                return grid.getAdapter().getView(index, null, grid);
            }
        }
        // A missing sub-type fails the test at once instead of returning null.
        throw new AssertionError("no sub-type " + subType);
    }

    /** The order as the seeded worker holds it once arrived (in repair). */
    private void inRepair(String id) {
        // Each call creates the provider afresh, and its onCreate empties the shared static file
        // list, so the scanned uris start again at id 0.
        Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
        order(id).addProperty("workerId", "1001");
        order(id).addProperty("orderStatus", 7);
    }

    private static PopupWindow popup() {
        // This is the latest popup of the whole application, which may belong to an earlier
        // screen.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Taps the photo grid's add cell and plays the camera: a photo is written where asked. */
    private static void takePhoto(android.app.Activity activity) throws IOException {
        GridView grid = activity.findViewById(R.id.gridView);
        // The count includes the add cell, which sits last.
        int count = grid.getAdapter().getCount();
        // The idle lays out the grid so getChildAt returns the cell.
        idle();
        grid.performItemClick(grid.getChildAt(count - 1), count - 1, count - 1);
        Intent camera = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The uri must be one that MediaStoreStandIn.call handed out, because file() turns its id
        // into an index into that provider's list.
        Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        BufferedImage photo = new BufferedImage(800, 600, BufferedImage.TYPE_INT_RGB);
        // Seeding with the cell count makes the bytes repeatable, and photos taken at different
        // grid sizes differ.
        Random random = new Random(count);
        for (int y = 0; y < photo.getHeight(); y++) {
            for (int x = 0; x < photo.getWidth(); x++) photo.setRGB(x, y, random.nextInt());
        }
        ImageIO.write(photo, "jpg", MediaStoreStandIn.file(out));
        // The data is null, so the app has to read the photo from the uri it asked for.
        shadowOf(activity).receiveResult(camera, android.app.Activity.RESULT_OK, null);
        // One new cell per accepted photo.
        waitFor(() -> grid.getAdapter().getCount() == count + 1);
    }

    /** Grabs the order in this row of the receipt tab and returns the details screen's intent. */
    private Intent grab(int row) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        XListView list = fragment(main, ReceiptFragment.class).getView().findViewById(R.id.listview);
        // "> row" makes sure the asked row exists before it is tapped.
        waitFor(() -> rows(list).getCount() > row);
        rows(list).getView(row, null, list).findViewById(R.id.receipt_tv).performClick();
        // The details intent appears only after the grab's reply.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        return shadowOf(main).getNextStartedActivity();
    }

    /** Grabs the order in this row, sets off from its details and returns the navigation's intent. */
    private Intent navigationIntent(int row) {
        OrderDetailsActivity details = Robolectric.buildActivity(OrderDetailsActivity.class, grab(row)).setup().get();
        // Tapping arrive on the details screen sets off and starts NavigationActivity.
        details.findViewById(R.id.arrive_tv).performClick();
        waitFor(() -> shadowOf(details).peekNextStartedActivity() != null);
        return shadowOf(details).getNextStartedActivity();
    }

    private JsonObject order(String id) {
        // A linear scan by id; tests also change orders in place through the object returned here.
        for (com.google.gson.JsonElement e : backend.list("repairOrders")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        // An unknown id fails the test instead of returning null.
        throw new AssertionError("no order " + id);
    }

    /** The list's own rows, without the header and footer views. */
    static ListAdapter rows(XListView list) {
        ListAdapter a = list.getAdapter();
        // XListView wraps its adapter when header or footer views exist; only the wrapped
        // adapter's count is the order count.
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    static View footer(XListView list) {
        ListAdapter a = list.getAdapter();
        // The last item of the outer adapter is the footer view.
        return a.getView(a.getCount() - 1, null, list);
    }

    static void pullDown(XListView list) {
        // Down at y = 10, nine moves from 60 to 460 in steps of 50, then up at 460: a drag of 450
        // px.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        for (int y = 60; y <= 460; y += 50) {
            list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 460, 0));
    }
}
