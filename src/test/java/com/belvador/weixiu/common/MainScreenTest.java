/*
 * Drives the main screens under Robolectric against the fake backend that AppTest provides through
 * loginAs, backend, waitFor and text. Each test signs in a worker by phone number, builds
 * MainActivity, and advances the main looper so that delayed work runs. It then checks views,
 * dialogs, started intents and the backend's recorded state. Locator stands in for the app's
 * location service so that the background uploads have fixes to send. The static timer on
 * LocationService is shared by all tests and is cleared after each one.
 */
package com.belvador.weixiu.common;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.belvador.weixiu.AppTest;
import com.belvador.weixiu.R;
import com.belvador.weixiu.base.WXApplication;
import com.belvador.weixiu.common.activity.MainActivity;
import com.belvador.weixiu.common.activity.MainMallActivity;
import com.belvador.weixiu.common.activity.UserAgreementActivity;
import com.belvador.weixiu.common.activity.WeChatLoginActivity;
import com.belvador.weixiu.common.service.LocationService;
import com.belvador.weixiu.common.service.LocationServiceMap;
import com.belvador.weixiu.common.single.SharedPreferencesSingle;
import com.belvador.weixiu.receipt.fragment.ReceiptFragment;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screens, the privacy prompt, background location and an expired session. */
public class MainScreenTest extends AppTest {

    /**
     * The timer lives in a static field and so outlives the test. Cancelling it and clearing the
     * field keeps it from firing into the next test.
     */
    @After
    public void stopTimer() {
        if (LocationService.timerLocation != null) {
            LocationService.timerLocation.cancel();
            LocationService.timerLocation = null;
        }
    }

    /**
     * setup() takes the activity through create, start and resume. Each call returns a new
     * instance, which the privacy test uses to launch the screen a second time.
     */
    static MainActivity main() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * A tab counts as selected when its label's current colour equals theme().
     */
    static int color(View a, int id) {
        return ((TextView) a.findViewById(id)).getCurrentTextColor();
    }

    static int theme() {
        return WXApplication.getContext().getResources().getColor(R.color.colorTheme);
    }

    /**
     * Turns the GPS provider on or off in the shadow LocationManager, which the screen reads when
     * it decides whether to show its "open GPS" prompt.
     */
    static void setGps(Context c, boolean on) {
        shadowOf((LocationManager) c.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, on);
    }

    /**
     * getSpans gives no order by position, so the spans are sorted by their start offset. In
     * "《隐私政策》和《用户协议》" index 0 is then the first link and index 1 the second. The test expects each
     * link to open UserAgreementActivity, which is built from that intent so its texts can be
     * read.
     */
    static UserAgreementActivity tapSpan(MainActivity main, TextView text, int index) {
        ClickableSpan[] spans = ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class);
        java.util.Arrays.sort(spans, (x, y) -> ((Spanned) text.getText()).getSpanStart(x) - ((Spanned) text.getText()).getSpanStart(y));
        spans[index].onClick(text);
        Intent i = Host.nextStarted(main);
        assertEquals(UserAgreementActivity.class.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(UserAgreementActivity.class, i).setup().get();
    }

    @Test
    public void privacyPromptShowsEitherTextAndIsKeptOnceAgreed() throws Exception {
        loginAs("13800000001");
        MainActivity main = main();
        // The prompt is posted with a delay, so one second of looper time passes before the latest
        // popup is read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        PopupWindow pop = shadowOf(main.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        TextView tip = pop.getContentView().findViewById(R.id.attr_descrip_tv);
        assertTrue(tip.getText().toString().contains("《隐私政策》和《用户协议》"));

        UserAgreementActivity privacy = tapSpan(main, tip, 0);
        assertEquals(main.getString(R.string.user_privacy), text(privacy, R.id.title_tv));
        assertEquals(main.getString(R.string.mine_privacy_content), text(privacy, R.id.user));
        UserAgreementActivity terms = tapSpan(main, tip, 1);
        assertEquals(main.getString(R.string.user_agreement), text(terms, R.id.title_tv));
        assertEquals(main.getString(R.string.login_register_text), text(terms, R.id.user));

        // After agreeing, a second main screen is launched. The latest popup must still be the
        // same object, which shows that no new prompt was created.
        pop.getContentView().findViewById(R.id.ok).performClick();
        assertFalse(pop.isShowing());
        main();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertSame(pop, shadowOf(main.getApplication()).getLatestPopupWindow());
    }

    @Test
    public void mainScreenTabsUpdateGpsProfileAndExit() throws Exception {
        // loginAs returns the backend's worker object. Renaming it before launch lets the later
        // profile refresh be told apart from the login data.
        JsonObject worker = loginAs("13800000001");
        String oldToken = Constant.token;
        worker.addProperty("nickName", "张师傅（已改名）");
        MainActivity main = main();
        setGps(main, false);
        View root = main.getWindow().getDecorView();
        ViewPager pager = main.findViewById(R.id.view_pager);
        // This worker gets three pages and opens on the middle one (index 1), with price at 0 and
        // "my" at 2.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.VISIBLE, main.findViewById(R.id.home_tab_rel).getVisibility());
        main.findViewById(R.id.price_tab_rel).performClick();
        assertEquals(0, pager.getCurrentItem());
        assertEquals(theme(), color(root, R.id.price_tab_tv));
        main.findViewById(R.id.my_tab_rel).performClick();
        assertEquals(2, pager.getCurrentItem());
        assertEquals(theme(), color(root, R.id.my_tab_tv));
        // The push alias is expected to be set to the worker's user id.
        assertEquals("1001", main.getSharedPreferences("jpush", 0).getString("alias", null));

        // the update offer: the server has version 13, this is 12
        waitFor(() -> main.findViewById(R.id.update_rel).getVisibility() == View.VISIBLE);
        assertTrue(text(main, R.id.body_tv).contains("2.1.3"));

        // GPS off: a prompt that leads to the location settings
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        AlertDialog gps = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.prompt_open_your_gps_title), shadowOf(gps).getTitle().toString());
        gps.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent settings;
        // nextStarted skips only permission intents, so other started screens may come first. The
        // loop reads on until the location settings intent appears. If none is found, settings
        // becomes null and the test fails with an exception.
        do {
            settings = Host.nextStarted(main);
        } while (!Settings.ACTION_LOCATION_SOURCE_SETTINGS.equals(settings.getAction()));

        // 6 s after resuming, the profile comes again from the server with a fresh token
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        waitFor(() -> "张师傅（已改名）".equals(SharedPreferencesSingle.getSpInstance("user_msg").getString("nickName", "")));
        assertFalse(oldToken.equals(Constant.token));
        assertSame(worker, backend.tokens.get(Constant.token));

        // The first back press only shows the toast, and a second press right after finishes the
        // screen.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    @Test
    public void workerType3HasNoReceiptTabNorGpsPrompt() throws Exception {
        loginAs("13800000002");
        MainActivity main = main();
        setGps(main, false);
        View root = main.getWindow().getDecorView();
        ViewPager pager = main.findViewById(R.id.view_pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(View.GONE, main.findViewById(R.id.home_tab_rel).getVisibility());
        main.findViewById(R.id.my_tab_rel).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(theme(), color(root, R.id.my_tab_tv));
        assertFalse(theme() == color(root, R.id.price_tab_tv));
        main.findViewById(R.id.price_tab_rel).performClick();
        assertEquals(0, pager.getCurrentItem());
        assertEquals(theme(), color(root, R.id.price_tab_tv));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void mallMainScreenTabs() throws Exception {
        loginAs("13800000001");
        // The backend's mall switch is turned on before launch, so the screen's getMallSwitch
        // request sees it.
        backend.state.addProperty("mallSwitch", true);
        MainActivity main = main();
        ReceiptFragment receipt = null;
        // The receipt fragment is found by scanning the attached fragments, and the last match
        // wins.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ReceiptFragment) receipt = (ReceiptFragment) f;
        }
        View mallLink = receipt.getView().findViewById(R.id.right_tv);
        // The link is checked only once the request shows in the backend log and the looper has
        // run the code that handles the reply.
        waitFor(() -> backend.log.stream().anyMatch(l -> l.contains("getMallSwitch")));
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, mallLink.getVisibility());
        mallLink.performClick();
        Intent i = Host.nextStarted(main);
        assertEquals(MainMallActivity.class.getName(), i.getComponent().getClassName());

        MainMallActivity mall = Robolectric.buildActivity(MainMallActivity.class, i).setup().get();
        View root = mall.getWindow().getDecorView();
        ViewPager pager = mall.findViewById(R.id.view_pager);
        assertEquals(4, pager.getAdapter().getCount());
        // Each row is {tab button, expected page, tab label}. The tabs are clicked in this order,
        // and each must select its page and take the theme colour.
        int[][] tabs = {{R.id.home_tab_rel, 1, R.id.home_tab_tv}, {R.id.my_tab_shopcar, 2, R.id.shopcar_tab_tv},
                {R.id.my_tab_rel, 3, R.id.my_tab_tv}, {R.id.price_tab_rel, 0, R.id.price_tab_tv}};
        for (int[] tab : tabs) {
            mall.findViewById(tab[0]).performClick();
            assertEquals(tab[1], pager.getCurrentItem());
            assertEquals(theme(), color(root, tab[2]));
        }
    }

    /** The device's locator: every start() gives the fix set here (the AMap SDK gets none in this host). */
    static class Locator extends LocationServiceMap {
        /**
         * The listener is kept because start() delivers the fix to whichever listener was
         * registered last.
         */
        volatile AMapLocationListener listener;
        volatile AMapLocation fix = Host.fix(116.41, 39.92);

        Locator(Context c) {
            super(c);
        }

        @Override
        public void registerListener(AMapLocationListener l) {
            super.registerListener(l);
            listener = l;
        }

        @Override
        public void start() {
            super.start();
            // The fix is posted to the main looper rather than delivered inline. The field is read
            // when the post runs, so changing fix before a restart changes what the next upload
            // sends.
            new Handler(Looper.getMainLooper()).post(() -> listener.onLocationChanged(fix));
        }
    }

    /**
     * Reads the positions the backend stored for one user. It returns an empty array when nothing
     * has been uploaded yet, so size checks work before the first upload.
     */
    JsonArray positions(String userId) {
        JsonObject all = backend.state.getAsJsonObject("positions");
        return all == null || !all.has(userId) ? new JsonArray() : all.getAsJsonArray(userId);
    }

    @Test
    public void backgroundLocationUploadsAgainAfterRestartAndSpeaksFailures() throws Exception {
        loginAs("13800000001");
        WXApplication app = (WXApplication) WXApplication.getContext();
        Locator locator = new Locator(app);
        app.locationService = locator;
        MainActivity main = main();
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(LocationService.class.getName(), start.getComponent().getClassName());

        // The service is built from the exact intent the screen started. Each start passes its own
        // start id (1 here, 2 on the restart).
        ServiceController<LocationService> service = Robolectric.buildService(LocationService.class, start).create().startCommand(0, 1);
        waitFor(() -> positions("1001").size() >= 1);
        assertEquals("116.41", positions("1001").get(0).getAsJsonObject().get("lng").getAsString());

        // taking orders off and on again (CentreFragment's switch) stops and restarts the service
        LocationService.stop(main);
        service.destroy();
        // The count is taken after the stop, so get(before) is the first position uploaded after
        // the restart and must carry the new latitude 39.93.
        int before = positions("1001").size();
        locator.fix = Host.fix(116.42, 39.93);
        LocationService.start(main);
        Robolectric.buildService(LocationService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 2);
        waitFor(() -> positions("1001").size() > before);
        assertEquals("39.93", positions("1001").get(before).getAsJsonObject().get("lat").getAsString());

        // two failed fixes in a row: spoken during working hours (08:00 to 20:59)
        ShadowLog.clear();
        locator.listener.onLocationChanged(Host.fix(0, 0));
        locator.listener.onLocationChanged(Host.fix(0, 0));
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        boolean spoken = ShadowLog.getLogsForTag("SpeechSynthesizer").stream()
                .anyMatch(l -> l.msg.contains(app.getString(R.string.prompt_positioning_network_exception)));
        // Hours 8 to 20 inclusive count as working time. At 20:30 (hour 20) the failure must be
        // spoken, and at 21:00 (hour 21) it must not.
        assertEquals(hour >= 8 && hour <= 20, spoken);
    }

    @Test
    public void expiredSessionLeadsToWeChatLogin() throws Exception {
        loginAs("13800000001");
        // Clearing the backend's tokens makes the stored token unknown to the server, so the
        // profile refresh after six seconds fails.
        backend.tokens.clear();
        MainActivity main = main();
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        waitFor(main::isFinishing);
        Intent login;
        do {
            login = Host.nextStarted(main);
            assertNotNull(login);
        } while (login.getComponent() == null || !WeChatLoginActivity.class.getName().equals(login.getComponent().getClassName()));
        assertEquals(2001, login.getIntExtra("type", 0));
        Intent stopped = shadowOf(main.getApplication()).getNextStoppedService();
        assertEquals(LocationService.class.getName(), stopped.getComponent().getClassName());

        WeChatLoginActivity screen = Robolectric.buildActivity(WeChatLoginActivity.class, login).setup().get();
        // The default "x" separates a key that is missing from one that is set to an empty string.
        // The test expects both userId and token to be written as "".
        assertEquals("", SharedPreferencesSingle.getSpInstance("user_msg").getString("userId", "x"));
        assertEquals("", SharedPreferencesSingle.getSpInstance("user_msg").getString("token", "x"));
        assertNull(screen.getSharedPreferences("jpush", 0).getString("alias", null));
    }
}
