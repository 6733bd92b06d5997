/*
 * Tests the worker centre by driving real activities under Robolectric against the backend started
 * by AppTest. The tests seed its JSON lists (workers, centreIncomes, centreCustomers,
 * repairOrders) before a screen opens and read them afterwards. Most tests begin with openCentre,
 * which logs in the first seeded worker and opens the centre tab. open and openScreen then click a
 * row, check the class of the started intent and build that activity from it. Replies arrive on
 * other threads, so checks poll with waitFor while the main looper runs. Activities started for
 * result are built by hand, and their results are fed back with receiveResult.
 */
package com.belvador.weixiu.centre;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.belvador.weixiu.AppTest;
import com.belvador.weixiu.R;
import com.belvador.weixiu.centre.activity.AboutWeActivity;
import com.belvador.weixiu.centre.activity.AlipayBindActivity;
import com.belvador.weixiu.centre.activity.MaintenanceRecordActivity;
import com.belvador.weixiu.centre.activity.MyCodeActivity;
import com.belvador.weixiu.centre.activity.MyCustomerActivity;
import com.belvador.weixiu.centre.activity.MyIncomeActivity;
import com.belvador.weixiu.centre.activity.OrderDetailActivity;
import com.belvador.weixiu.centre.activity.PersonalDataActivity;
import com.belvador.weixiu.centre.activity.SettingActivity;
import com.belvador.weixiu.centre.fragment.CompleteFragment;
import com.belvador.weixiu.common.Constant;
import com.belvador.weixiu.common.Host;
import com.belvador.weixiu.common.activity.GetBackLoginPwdActivity;
import com.belvador.weixiu.common.activity.MainActivity;
import com.belvador.weixiu.common.activity.UserAgreementActivity;
import com.belvador.weixiu.common.activity.WeChatLoginActivity;
import com.belvador.weixiu.common.service.LocationService;
import com.belvador.weixiu.common.single.SharedPreferencesSingle;
import com.belvador.weixiu.common.view.custom.CustomCalendar;
import com.belvador.weixiu.common.view.xlistview.XListView;
import com.belvador.weixiu.receipt.activity.NavigationActivity;
import com.belvador.weixiu.receipt.activity.ProductActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.lljjcoder.wheel.WheelView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URI;
import java.time.Duration;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.temporal.ChronoUnit;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;

import static com.belvador.weixiu.centre.Screens.click;
import static com.belvador.weixiu.centre.Screens.clickText;
import static com.belvador.weixiu.centre.Screens.find;
import static com.belvador.weixiu.centre.Screens.loadMore;
import static com.belvador.weixiu.centre.Screens.pullDown;
import static com.belvador.weixiu.centre.Screens.rows;
import static com.belvador.weixiu.centre.Screens.startedForResult;
import static com.belvador.weixiu.centre.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The worker's centre: each job from the "my" tab of the main screen, the backend stand-in answering. */
public class CentreTest extends AppTest {

    /**
     * Set by openCentre to the object loginAs found in the backend's workers list, so changes the
     * backend makes to that worker can be read here.
     */
    private JsonObject worker;

    /** Logs the seeded worker in, starts the main screen and opens its "my" tab. */
    private MainActivity openCentre() throws Exception {
        // The phone number picks the seeded worker whose records the tests below expect.
        worker = loginAs("13800000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.my_tab_rel).performClick();
        // Drops the services the main screen started while being set up, so getNextStartedService
        // and getNextStoppedService only see what the test itself caused.
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
        return main;
    }

    /** Opens a screen of the centre by its row, as the user taps it. */
    private <T extends Activity> T open(MainActivity main, int row, Class<T> screen) {
        // Returns only the activity; tests that later need newIntent call openScreen to keep the
        // controller.
        return openScreen(main, row, screen).get();
    }

    private <T extends Activity> ActivityController<T> openScreen(MainActivity main, int row, Class<T> screen) {
        main.findViewById(row).performClick();
        // getNextStartedActivity consumes the recorded intent, so each row click is matched with
        // exactly one started screen.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // The screen is built from the captured intent so that it receives the same extras the app
        // sent.
        return Robolectric.buildActivity(screen, intent).setup();
    }

    private static String pref(String key) {
        // Reads the user_msg preferences that AppTest clears before each test and loginAs fills; a
        // missing key reads as "".
        return SharedPreferencesSingle.getSpInstance("user_msg").getString(key, "");
    }

    @Test
    public void headerAndStopTakingOrders() throws Exception {
        MainActivity main = openCentre();
        TextView num = main.findViewById(R.id.tv_my_customer_num);
        // The header is only checked once the customer count has arrived, which shows that the
        // centre's request has been answered.
        waitFor(() -> "2人".equals(num.getText().toString()));
        assertEquals("张师傅", text(main, R.id.nick_tv));
        assertEquals("（雇佣维修师）", text(main, R.id.work_type));
        SeekBar seekBar = main.findViewById(R.id.seekbar);
        assertEquals(0, seekBar.getProgress());

        // the location service is running while orders are taken
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(main, LocationService.class);
        shadowOf((ActivityManager) main.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));
        tap(seekBar);
        // The server record and the local preference are waited on separately, because each is
        // written at its own step after the reply.
        waitFor(() -> "5".equals(worker.get("receiveStatus").getAsString()));
        waitFor(() -> "5".equals(pref("status")));
        assertEquals(100, seekBar.getProgress());
        Intent stopped = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService();
        assertEquals(LocationService.class.getName(), stopped.getComponent().getClassName());
    }

    @Test
    public void logout() throws Exception {
        MainActivity main = openCentre();
        // Taken before logout so that the backend's token table can be checked for it afterwards.
        String token = pref("token");
        main.findViewById(R.id.logout_tv).performClick();
        waitFor(main::isFinishing);
        assertFalse(backend.tokens.containsKey(token));
        assertEquals("", pref("token"));
        assertEquals("", pref("userId"));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(WeChatLoginActivity.class.getName(), next.getComponent().getClassName());
        // The login screen gets the type extra with the value 6000; its meaning is not checked
        // here.
        assertEquals(6000, next.getIntExtra("type", 0));
    }

    @Test
    public void switchFollowsServerAndTurnsOn() throws Exception {
        // Set before loginAs copies the worker into the preferences, so the switch starts out at
        // 100 from the server's value.
        backend.list("workers").get(0).getAsJsonObject().addProperty("receiveStatus", "5");
        MainActivity main = openCentre();
        SeekBar seekBar = main.findViewById(R.id.seekbar);
        waitFor(() -> seekBar.getProgress() == 100);
        tap(seekBar);
        waitFor(() -> "1".equals(worker.get("receiveStatus").getAsString()));
        waitFor(() -> "1".equals(pref("status")));
        assertEquals(0, seekBar.getProgress());
        // Nothing was registered as running here, and the switch turning on starts the location
        // service.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(LocationService.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void incomeByCategoryAndDay() throws Exception {
        MyIncomeActivity income = open(openCentre(), R.id.profit_rel, MyIncomeActivity.class);
        XListView list = income.findViewById(R.id.listview);
        // this month: the two rows of today
        waitFor(() -> rows(list).size() == 2);
        assertEquals("210.50", text(income, R.id.money_num_tv));
        assertEquals("80.00", text(income, R.id.service_money_tv));
        assertTrue(rows(list).get(0).startsWith("配件营业额 +120.50"));
        assertTrue(rows(list).get(1).startsWith("维修服务费 +80.00"));
        income.findViewById(R.id.whole_tv).performClick();
        // Choosing the service-fee type reloads the list with only that category, leaving the
        // 80.00 row.
        income.findViewById(R.id.select_service_rel).performClick();
        waitFor(() -> rows(list).size() == 1);
        assertTrue(rows(list).get(0).startsWith("维修服务费 +80.00"));
        assertEquals("服务费", text(income, R.id.whole_tv));

        // the day of the older service fee, 35 days ago
        LocalDate day = LocalDate.now().minusDays(35);
        income.findViewById(R.id.select_time_tv).performClick();
        CustomCalendar calendar = income.findViewById(R.id.calendar_view);
        // Counts months between first days, so the number of ◀ clicks equals the number of
        // calendar months back regardless of day of month.
        long months = ChronoUnit.MONTHS.between(day.withDayOfMonth(1), LocalDate.now().withDayOfMonth(1));
        for (int i = 0; i < months; i++) calendar.findViewById(R.id.pre_image).performClick();
        clickText(calendar.getCalendarView(), String.valueOf(day.getDayOfMonth()));
        waitFor(() -> rows(list).size() == 1 && rows(list).get(0).startsWith("维修服务费 +60.00"));
        // Only the end of the label is checked: the month and day numbers followed by their
        // suffixes.
        assertTrue(text(income, R.id.select_time_tv).endsWith(day.getMonthValue() + "月" + day.getDayOfMonth() + "日"));
        // confirmed at once: the month shown, this one
        income.findViewById(R.id.select_time_tv).performClick();
        income.findViewById(R.id.calendar_sure_tv).performClick();
        waitFor(() -> rows(list).size() == 1 && rows(list).get(0).startsWith("维修服务费 +80.00"));
        // The newest request must carry the shown month in the yyyy-MM form that
        // YearMonth.toString produces, which shows that an unchanged picker confirms the current
        // month.
        assertTrue(backend.log.get(backend.log.size() - 1).contains("\"date\":\"" + YearMonth.now() + "\""));
    }

    /** A row of the worker's income (type 1) or withdrawals (type 2) on the backend. */
    private void addIncome(String date, String name, String mount, int type, int category) {
        JsonObject row = new JsonObject();
        row.addProperty("id", "t" + backend.list("centreIncomes").size());
        row.addProperty("workerId", "1001");
        row.addProperty("name", name);
        row.addProperty("mount", mount);
        row.addProperty("description", "");
        row.addProperty("time", date + " 10:00:00");
        row.addProperty("type", type);
        row.addProperty("category", category);
        backend.list("centreIncomes").add(row);
    }

    @Test
    public void incomeFilters() throws Exception {
        // Two years back keeps every row out of the current month, so the default list starts
        // empty while the balance still counts them.
        int year = LocalDate.now().getYear() - 2;
        // Replaces the seeded income list, so only the four rows below exist.
        backend.state.add("centreIncomes", new JsonArray());
        addIncome(year + "-03-10", "维修服务费", "40.00", 1, 2);
        addIncome(year + "-07-20", "配件营业额", "25.00", 1, 1);
        addIncome(year + "-07-21", "提现到支付宝", "5.00", 2, 0);
        addIncome((year + 1) + "-03-05", "维修服务费", "10.00", 1, 2);
        MyIncomeActivity income = open(openCentre(), R.id.profit_rel, MyIncomeActivity.class);
        XListView list = income.findViewById(R.id.listview);
        // The balance is all income minus withdrawals: 40.00 + 25.00 + 10.00 − 5.00 = 70.00.
        waitFor(() -> "70.00".equals(text(income, R.id.money_num_tv)));
        assertEquals(0, rows(list).size());
        CustomCalendar calendar = income.findViewById(R.id.calendar_view);

        // a month: the year grid, the month grid, confirm
        income.findViewById(R.id.select_time_tv).performClick();
        // The year must be chosen on the year grid before the month grid offers that year's
        // months.
        calendar.findViewById(R.id.year_tv).performClick();
        clickText(calendar, String.valueOf(year));
        clickText(calendar, "3月");
        calendar.findViewById(R.id.calendar_sure_tv).performClick();
        waitFor(() -> rows(list).size() == 1);
        assertTrue(rows(list).get(0).startsWith("维修服务费 +40.00"));
        assertEquals(year + "年3月", text(income, R.id.select_time_tv));

        // a year: the year grid, confirm
        income.findViewById(R.id.select_time_tv).performClick();
        calendar.findViewById(R.id.year_tv).performClick();
        clickText(calendar, String.valueOf(year));
        calendar.findViewById(R.id.calendar_sure_tv).performClick();
        // Three rows fall in that year (40.00, 25.00 and the 5.00 withdrawal); the latest-dated
        // one is first, and the totals read 40 + 25 = 65 in and 5 out.
        waitFor(() -> rows(list).size() == 3);
        assertTrue(rows(list).get(0).startsWith("提现到支付宝 -5.00"));
        assertEquals("收入(元)：65.00", text(income, R.id.income_tv));
        assertEquals("支出(元)：5.00", text(income, R.id.expenditure_tv));

        // the type within that year
        income.findViewById(R.id.whole_tv).performClick();
        // The type filter is applied within the chosen year rather than resetting the time filter,
        // which leaves the 40.00 service fee.
        income.findViewById(R.id.select_service_rel).performClick();
        waitFor(() -> rows(list).size() == 1);
        assertTrue(rows(list).get(0).startsWith("维修服务费 +40.00"));

        // a month reached with ◀ and confirmed: 13 service fees in two pages, the second after load more
        for (int i = 0; i < 12; i++) addIncome((year + 1) + "-03-06", "维修服务费", "1.00", 1, 2);
        income.findViewById(R.id.select_time_tv).performClick();
        // Counts months from that March to the current month, one ◀ each: if the current month is
        // the fifth of the year, that is 12 − 3 + 5 = 14 clicks.
        for (long i = ChronoUnit.MONTHS.between(LocalDate.of(year + 1, 3, 1), LocalDate.now().withDayOfMonth(1)); i > 0; i--) calendar.findViewById(R.id.pre_image).performClick();
        calendar.findViewById(R.id.calendar_sure_tv).performClick();
        waitFor(() -> rows(list).size() == 10);
        loadMore(list);
        // The 13th row is the 10.00 fee, dated a day before the 1.00 fees.
        waitFor(() -> rows(list).size() == 13 && rows(list).get(12).startsWith("维修服务费 +10.00"));
        // another type starts again from the first page
        income.findViewById(R.id.whole_tv).performClick();
        // Going back to all types reloads from page one, so only 10 rows show until load more is
        // used again.
        income.findViewById(R.id.select_whole_rel).performClick();
        waitFor(() -> rows(list).size() == 10);
        loadMore(list);
        waitFor(() -> rows(list).size() == 13);
        // newer rows arrive: a pull down reloads the pages shown, and load more still reaches every row
        for (int i = 0; i < 10; i++) addIncome((year + 1) + "-03-07", "维修服务费", "2.00", 1, 2);
        pullDown(list);
        waitFor(() -> rows(list).size() == 20);
        loadMore(list);
        waitFor(() -> rows(list).size() == 23);
    }

    @Test
    public void withdrawAfterBindingAlipayOrWeChat() throws Exception {
        // The controller is kept so that the answer to the WeChat request can be delivered later
        // with newIntent.
        ActivityController<MyIncomeActivity> controller = openScreen(openCentre(), R.id.profit_rel, MyIncomeActivity.class);
        MyIncomeActivity income = controller.get();
        XListView list = income.findViewById(R.id.listview);
        waitFor(() -> "210.50".equals(text(income, R.id.money_num_tv)));

        // Alipay is not bound yet: the binding screen opens, and its result lets the withdrawal go on
        income.findViewById(R.id.collect_money_tv).performClick();
        // A one-slot array lets the polling lambda store the intent it finds.
        ShadowActivity.IntentForResult[] bind = new ShadowActivity.IntentForResult[1];
        waitFor(() -> (bind[0] = startedForResult(income, AlipayBindActivity.class.getName())) != null);
        // The binding screen is expected under request code 1.
        assertEquals(1, bind[0].requestCode);
        AlipayBindActivity alipay = Robolectric.buildActivity(AlipayBindActivity.class, bind[0].intent).setup().get();
        ((TextView) alipay.findViewById(R.id.alipay_account_et)).setText("zhang@example.com");
        ((TextView) alipay.findViewById(R.id.true_name_et)).setText("张三");
        alipay.findViewById(R.id.sure_tv).performClick();
        assertTrue(alipay.isFinishing());
        // Each activity here is built on its own, so the binding screen's result code and intent
        // are passed back to the income screen by hand.
        shadowOf(income).receiveResult(bind[0].intent, shadowOf(alipay).getResultCode(), shadowOf(alipay).getResultIntent());
        // The full 210.50 balance is withdrawn, leaving 0.00.
        waitFor(() -> "0.00".equals(text(income, R.id.money_num_tv)));
        assertEquals("申请提现成功", ShadowToast.getTextOfLatestToast());
        assertTrue(worker.get("alipayBind").getAsBoolean());
        assertEquals("zhang@example.com", worker.get("alipay").getAsString());
        assertTrue(rows(list).stream().anyMatch(r -> r.startsWith("提现到支付宝 -210.50")));
        assertTrue(rows(list).stream().anyMatch(r -> r.startsWith("维修服务费 +80.00")));

        // new income shows after a pull; WeChat is not bound: WeChat answers the app's auth request
        addIncome(LocalDate.now().toString(), "维修服务费", "30.00", 1, 2);
        pullDown(list);
        waitFor(() -> "30.00".equals(text(income, R.id.money_num_tv)));
        income.findViewById(R.id.whole_tv).performClick();
        // The service-fee type is chosen first so the test can check that the reload after the
        // WeChat answer keeps it.
        income.findViewById(R.id.select_service_rel).performClick();
        income.findViewById(R.id.collect_money_wx_tv).performClick();
        // The bind flag reads 3 once the income screen has sent its request; the profile screen
        // below gives 4.
        waitFor(() -> Constant.bindFlag == 3);
        Intent back = Host.weChatReply("wx-code-1001");
        assertEquals(MyIncomeActivity.class.getName(), back.getComponent().getClassName());
        // newIntent delivers the answer to the same income screen instance, not to a new one.
        controller.newIntent(back);
        waitFor(() -> "0.00".equals(text(income, R.id.money_num_tv)));
        assertTrue(worker.get("wechatBind").getAsBoolean());
        // the reload after WeChat's answer keeps the chosen type
        assertEquals(2, rows(list).stream().filter(r -> r.startsWith("维修服务费")).count());
        assertEquals(2, rows(list).size());
    }

    @Test
    public void editProfile() throws Exception {
        // A blank birthday means the value asserted after saving can only come from the wheel
        // picker.
        backend.list("workers").get(0).getAsJsonObject().addProperty("birthday", "");
        MainActivity main = openCentre();
        main.findViewById(R.id.head_image).performClick();
        // The request code is kept for the end of the test, when the header is told the profile
        // screen returned.
        ShadowActivity.IntentForResult toProfile = startedForResult(main, PersonalDataActivity.class.getName());
        ActivityController<PersonalDataActivity> controller = Robolectric.buildActivity(PersonalDataActivity.class, toProfile.intent).setup();
        PersonalDataActivity profile = controller.get();
        assertEquals("女", text(profile, R.id.sex_tv));

        // a photo from the album (on the phone's storage), then cropped: both outside apps hand back where the picture is
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        profile.findViewById(R.id.head_rel).performClick();
        profile.findViewById(R.id.select_pic_tv).performClick();
        ShadowActivity.IntentForResult album = startedForResult(profile, Intent.ACTION_PICK);
        // A 640×640 JPEG in the external cache dir acts as the album choice and is handed back as
        // a file Uri.
        File photo = new File(profile.getExternalCacheDir(), "album.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(640, 640, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(profile).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        ShadowActivity.IntentForResult crop = startedForResult(profile, "com.android.camera.action.CROP");
        // The crop request names an output Uri; a 480×480 JPEG is written to that path because the
        // crop result comes back with no data.
        Uri output = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (FileOutputStream out = new FileOutputStream(output.getPath())) {
            Bitmap.createBitmap(480, 480, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(profile).receiveResult(crop.intent, Activity.RESULT_OK, null);

        profile.findViewById(R.id.sex_rel).performClick();
        profile.findViewById(R.id.male_rb).performClick();
        profile.findViewById(R.id.sure_tv).performClick();
        assertEquals("男", text(profile, R.id.sex_tv));

        profile.findViewById(R.id.birthday_rel).performClick();
        ((WheelView) profile.findViewById(R.id.year_wheel)).setCurrentItem(1992 - 1950);
        ((WheelView) profile.findViewById(R.id.month_wheel)).setCurrentItem(2);
        ((WheelView) profile.findViewById(R.id.day_wheel)).setCurrentItem(14);
        profile.findViewById(R.id.time_sure_tv).performClick();
        assertEquals("1992-03-15", text(profile, R.id.birthday_tv));

        profile.findViewById(R.id.region_rel).performClick();
        ((WheelView) profile.findViewById(R.id.province)).setCurrentItem(1);
        // Confirming the region shows the city on the label and stores the area code checked after
        // submit.
        profile.findViewById(R.id.area_sure_tv).performClick();
        assertEquals("石家庄市", text(profile, R.id.region_tv));

        profile.findViewById(R.id.alipay_rel).performClick();
        ShadowActivity.IntentForResult bind = startedForResult(profile, AlipayBindActivity.class.getName());
        AlipayBindActivity alipay = Robolectric.buildActivity(AlipayBindActivity.class, bind.intent).setup().get();
        ((TextView) alipay.findViewById(R.id.alipay_account_et)).setText("zhang@example.com");
        ((TextView) alipay.findViewById(R.id.true_name_et)).setText("张三");
        alipay.findViewById(R.id.sure_tv).performClick();
        shadowOf(profile).receiveResult(bind.intent, shadowOf(alipay).getResultCode(), shadowOf(alipay).getResultIntent());
        assertEquals("已绑定", text(profile, R.id.alipay_tv));

        profile.findViewById(R.id.wechat_rel).performClick();
        // The profile's bind request sets flag 4, unlike the income screen's 3.
        assertEquals(4, Constant.bindFlag);
        controller.newIntent(Host.weChatReply("wx-code-1001"));
        waitFor(() -> "已绑定".equals(text(profile, R.id.wechat_tv)));
        assertTrue(worker.get("wechatBind").getAsBoolean());

        profile.findViewById(R.id.submit_tv).performClick();
        waitFor(profile::isFinishing);
        // The profile screen finishes with result code 1, and the choice of the male option is
        // saved on the server as gender 0.
        assertEquals(1, shadowOf(profile).getResultCode());
        assertEquals(0, worker.get("gender").getAsInt());
        assertEquals("1992-03-15", worker.get("birthday").getAsString());
        assertEquals("130102", worker.get("areaCode").getAsString());
        assertTrue(worker.get("alipayBind").getAsBoolean());
        // A profile screen built with no intent still shows the binding as bound, so that state
        // outlasts the first profile screen.
        assertEquals("已绑定", text(Robolectric.buildActivity(PersonalDataActivity.class).setup().get(), R.id.alipay_tv));
        String avatar = worker.get("avatarUrl").getAsString();
        // the avatar was put to OSS under the worker's key, and the profile points at it
        String key = URI.create(avatar).getPath();
        assertTrue(avatar.startsWith(backend.url()) && key.endsWith("/userAvatar/1001.jpg"));
        assertTrue(backend.objects.containsKey(key));

        // back on the centre, the header loads the new avatar
        // (by its request code: Robolectric's record of this intent was replaced when WeChat's answer restarted the screen)
        shadowOf(main).callOnActivityResult(toProfile.requestCode, 1, null);
        waitFor(() -> {
            // Each poll also moves the looper clock 20 ms so the image load can advance, and the
            // wait ends when the backend logs a 200 for that key.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return backend.log.contains("GET " + key + " -> 200");
        });
    }

    @Test
    public void boundAccountWithdrawsAtOnce() throws Exception {
        // Set before login so the account is already bound and the withdrawal needs no binding
        // screen.
        backend.list("workers").get(0).getAsJsonObject().addProperty("alipayBind", true);
        MyIncomeActivity income = open(openCentre(), R.id.profit_rel, MyIncomeActivity.class);
        waitFor(() -> "210.50".equals(text(income, R.id.money_num_tv)));
        income.findViewById(R.id.collect_money_tv).performClick();
        waitFor(() -> "0.00".equals(text(income, R.id.money_num_tv)));
        assertEquals("申请提现成功", ShadowToast.getTextOfLatestToast());
        assertNull(startedForResult(income, AlipayBindActivity.class.getName()));
        // Exactly one withdrawal request reaches the backend.
        assertEquals(1, backend.log.stream().filter(l -> l.contains("applyExtract")).count());
    }

    @Test
    public void myCustomers() throws Exception {
        // ten more than the two seeded: two pages
        for (int i = 1; i <= 10; i++) {
            JsonObject c = new JsonObject();
            c.addProperty("id", "40" + i);
            c.addProperty("workerId", "1001");
            c.addProperty("nickName", "客户" + i);
            backend.list("centreCustomers").add(c);
        }
        MyCustomerActivity customers = open(openCentre(), R.id.my_customer_rel, MyCustomerActivity.class);
        ListView list = customers.findViewById(R.id.listview);
        waitFor(() -> rows(list).size() == 10);
        // The two seeded customers come first, ahead of the added ones.
        assertEquals("王女士", rows(list).get(0));
        assertEquals("赵先生", rows(list).get(1));

        // the second page, again after a pull; an empty third page shows no 暂无客户 over the rows
        loadMore(list);
        waitFor(() -> rows(list).size() == 12);
        pullDown(list);
        // A pull goes back to the first page only.
        waitFor(() -> rows(list).size() == 10);
        loadMore(list);
        waitFor(() -> rows(list).size() == 12);
        assertEquals("客户10", rows(list).get(11));
        // The footer view is taken before the third page, which is empty, is asked for; the wait
        // then ends once that view contains the given text.
        View footer = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        loadMore(list);
        waitFor(() -> find(footer, "查看更多") != null);
        // The empty-state block inside a customer row stays hidden even though the last page came
        // back empty.
        assertEquals(View.GONE, list.getAdapter().getView(1, null, list).findViewById(R.id.no_data_rel).getVisibility());
    }

    @Test
    public void settings() throws Exception {
        MainActivity main = openCentre();
        SettingActivity setting = open(main, R.id.search_image, SettingActivity.class);
        // The version label comes from the installed app, before any server call.
        assertEquals("当前版本:2.1.2", text(setting, R.id.version_show_tv));
        // the server has 13, the app is 12: the update is offered
        click(setting.findViewById(R.id.version_upgrade_rl));
        waitFor(() -> setting.findViewById(R.id.update_rel).getVisibility() == View.VISIBLE);
        assertEquals("发布版本：2.1.3\n更新内容：修复已知问题，优化定位上传", text(setting, R.id.body_tv));
        click(setting.findViewById(R.id.cancel_tv));
        assertEquals(View.GONE, setting.findViewById(R.id.update_rel).getVisibility());

        click(setting.findViewById(R.id.privacy_rl));
        // Each getNextStartedActivity consumes one intent, so the clicks must come in the same
        // order as the checks.
        Intent privacy = shadowOf(setting).getNextStartedActivity();
        assertEquals(UserAgreementActivity.class.getName(), privacy.getComponent().getClassName());
        assertEquals("privacy", privacy.getStringExtra(Constant.CONFIG_INTENT_IS_PRIVACY));
        click(setting.findViewById(R.id.user_agree_rl));
        assertEquals("agree", shadowOf(setting).getNextStartedActivity().getStringExtra(Constant.CONFIG_INTENT_IS_PRIVACY));
        click(setting.findViewById(R.id.introduce_function_rl));
        assertEquals(GetBackLoginPwdActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());

        click(setting.findViewById(R.id.exit_account_rl));
        // Unlike logout on the main screen, the exit row finishes at once, so no waitFor is
        // needed.
        assertTrue(setting.isFinishing());
        assertEquals("", pref("token"));
        assertEquals("", pref("userId"));
        Intent login = shadowOf(setting).getNextStartedActivity();
        assertEquals(WeChatLoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(6000, login.getIntExtra("type", 0));
    }

    @Test
    public void myQrCode() throws Exception {
        MyCodeActivity code = open(openCentre(), R.id.my_code_rel, MyCodeActivity.class);
        // The code image is set while the screen is created, before any click.
        assertTrue(((ImageView) code.findViewById(R.id.code_image)).getDrawable() != null);
        code.findViewById(R.id.store_tv).performClick();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // The folder is the one whose parent AppTest creates before each test.
        File[] saved = new File(Constant.CODEPATH).listFiles();
        assertTrue(saved.length > 0);
        // Files are sorted by name and the last one is decoded, so with several saved files the
        // same one is read on every run.
        Arrays.sort(saved, Comparator.comparing(File::getName));
        Bitmap bitmap = BitmapFactory.decodeFile(saved[saved.length - 1].getPath());
        // The ARGB pixels are wrapped as a luminance source, binarised and decoded by ZXing, and
        // the decoded text must be the worker's page URL.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        String read = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
        assertEquals("https://app.example/worker/1001", read);
    }

    @Test
    public void aboutUs() throws Exception {
        MainActivity main = openCentre();
        AboutWeActivity about = open(main, R.id.about_we_rel, AboutWeActivity.class);
        assertEquals("关于我们", text(about, R.id.title_tv));
        // The web view's last loaded URL shows which page the screen chose.
        assertEquals("https://app.example/worker/about.html", shadowOf((WebView) about.findViewById(R.id.web_view)).getLastLoadedUrl());
        // the withdrawal rules of the income screen open the same page with their own title and address
        MyIncomeActivity income = open(main, R.id.profit_rel, MyIncomeActivity.class);
        income.findViewById(R.id.problem).performClick();
        // The rules screen is built from the intent the income screen started, so its title and
        // URL come from that intent's extras.
        AboutWeActivity rules = Robolectric.buildActivity(AboutWeActivity.class, shadowOf(income).getNextStartedActivity()).setup().get();
        assertEquals("提现规则", text(rules, R.id.title_tv));
        assertEquals("https://app.example/worker/rules.html", shadowOf((WebView) rules.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    /** An order of this worker on the backend, in the receipt area's shape. */
    private JsonObject addOrder(String id, String userId, int status) {
        // Builds an order for worker 1001 with the given status and adds it to repairOrders; the
        // object is returned so tests can watch the status the backend writes into it.
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("userId", userId);
        o.addProperty("type", "1");
        o.addProperty("orderTime", "2026-06-01 09:00");
        o.addProperty("lng", 116.401);
        o.addProperty("lat", 39.91);
        o.addProperty("orderAddress", "北京市东城区东长安街1号");
        o.addProperty("orderBelongType", "1");
        o.addProperty("isStoreWorker", "1");
        o.addProperty("agentId", "2001");
        o.addProperty("orderStatus", status);
        o.addProperty("workerId", "1001");
        o.addProperty("secretphone", "17000000001");
        backend.list("repairOrders").add(o);
        return o;
    }

    /** The list's row i as laid out on the screen. */
    private static View row(ListView list, int i) {
        // Moves the looper clock so the list lays out its rows; getChildAt counts only on-screen
        // children including headers, so with one header and the list at the top, row 0 is child
        // 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return list.getChildAt(list.getHeaderViewsCount() + i - list.getFirstVisiblePosition());
    }

    @Test
    public void repairRecords() throws Exception {
        // Judging by the lists below, status 4 lands in the in-progress list and status 9 in the
        // completed list.
        JsonObject going = addOrder("6001", "3001", 4);
        addOrder("6002", "3002", 9);
        MaintenanceRecordActivity records = open(openCentre(), R.id.maintenance_record_rel, MaintenanceRecordActivity.class);
        ListView conduct = records.findViewById(R.id.record_container).findViewById(R.id.listview);
        waitFor(() -> rows(conduct).size() == 1);
        assertTrue(rows(conduct).get(0).contains("王女士"));

        // completed: the row opens the order's detail
        records.findViewById(R.id.complete_tv).performClick();
        ListView[] complete = new ListView[1];
        // The completed fragment has no view until its tab is shown, so the lookup is repeated
        // until it finds the list and one row.
        waitFor(() -> (complete[0] = completeList(records)) != null && rows(complete[0]).size() == 1);
        assertTrue(rows(complete[0]).get(0).contains("赵先生"));
        assertTrue(rows(complete[0]).get(0).contains("已完成"));
        row(complete[0], 0).performClick();
        // Clicking the row opens the detail screen with the order id as its extra.
        Intent detail = shadowOf(records).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("6002", detail.getStringExtra("orderId"));

        // in progress: the row's button acts by its label
        records.findViewById(R.id.conduct_tv).performClick();
        TextView button = row(conduct, 0).findViewById(R.id.receipt_tv);
        assertEquals("立即前往", button.getText().toString());
        button.performClick();
        // The first click moves the order from status 4 to 5 on the backend before navigation
        // starts.
        waitFor(() -> going.get("orderStatus").getAsInt() == 5);
        Intent[] nav = new Intent[1];
        waitFor(() -> (nav[0] = shadowOf(records).getNextStartedActivity()) != null);
        assertEquals(NavigationActivity.class.getName(), nav[0].getComponent().getClassName());
        assertEquals("6001", nav[0].getStringExtra("orderId"));
        assertEquals("到达并维修", button.getText().toString());
        // The second click sets status 7, finishes the records screen and opens the product screen
        // for the same order.
        button.performClick();
        waitFor(records::isFinishing);
        assertEquals(7, going.get("orderStatus").getAsInt());
        Intent bill = shadowOf(records).getNextStartedActivity();
        assertEquals(ProductActivity.class.getName(), bill.getComponent().getClassName());
        assertEquals("6001", bill.getStringExtra("orderId"));
    }

    /** The completed tab's list, once it is shown. */
    private static ListView completeList(MaintenanceRecordActivity records) {
        // The first CompleteFragment with a view is used; null tells completeList's caller to keep
        // waiting.
        for (Fragment f : records.getSupportFragmentManager().getFragments()) {
            if (f instanceof CompleteFragment && f.getView() != null) {
                return f.getView().findViewById(R.id.listview);
            }
        }
        return null;
    }

    @Test
    public void completedOrderDetail() throws Exception {
        // The bill sums to the totals checked below: a 20.00 service fee plus 3 × 30.00 for the
        // part gives 110.00.
        JsonObject order = addOrder("6002", "3002", 9);
        JsonObject bill = new JsonObject();
        bill.addProperty("serviceFeeKey", "上门服务费");
        bill.addProperty("serviceFeeValue", "20.00");
        bill.addProperty("totalAmount", "110.00");
        bill.addProperty("actualAmount", "110.00");
        bill.addProperty("discountKey", "");
        bill.addProperty("batteryCouponKey", "");
        JsonObject part = new JsonObject();
        part.addProperty("id", "3101");
        part.addProperty("name", "碟刹片");
        part.addProperty("cover", "");
        part.addProperty("price", "30.00");
        part.addProperty("number", 3);
        JsonArray parts = new JsonArray();
        parts.add(part);
        bill.add("accessoriesInfo", parts);
        order.add("bill", bill);
        // Payment type "2" is expected to show as the label asserted below.
        order.addProperty("paymentType", "2");
        // The second seeded customer gets an avatar on the backend, so the detail screen has a
        // picture to fetch.
        backend.list("centreCustomers").get(1).getAsJsonObject().addProperty("avatarUrl", backend.url() + "/avatars/3002.jpg");
        loginAs("13800000001");
        // The detail screen is built directly with an orderId extra, skipping the records list.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("orderId", "6002");
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        waitFor(() -> "￥110.00".equals(text(detail, R.id.tv_total)));
        assertEquals("2026-06-01 09:00", text(detail, R.id.tv_date_time));
        assertEquals("北京市东城区东长安街1号", text(detail, R.id.tv_user_address));
        assertEquals("已完成", text(detail, R.id.tv_order_status));
        assertEquals("￥20.00", text(detail, R.id.tv_service_fee));
        assertEquals("上门服务费", text(detail, R.id.tv_service_fee_text));
        assertEquals("实付款 ￥110.00", text(detail, R.id.tv_real_money));
        assertEquals("微信", text(detail, R.id.tv_pay_type));
        // the customer's own picture is fetched
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            // The wait ends once the backend logs a request for the customer's avatar path.
            return backend.log.stream().anyMatch(l -> l.startsWith("GET /avatars/3002.jpg"));
        });
        RecyclerView accessories = detail.findViewById(R.id.rv_accessories);
        // The looper clock is moved so the RecyclerView lays out one child per part, with the
        // count shown as "x" and the number.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(1, accessories.getChildCount());
        assertEquals("碟刹片", text(accessories.getChildAt(0), R.id.tv_accessorices_name));
        assertEquals("x3", text(accessories.getChildAt(0), R.id.tv_accessorices_num));
    }
}
