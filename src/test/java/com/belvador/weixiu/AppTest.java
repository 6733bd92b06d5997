package com.belvador.weixiu;

import android.os.Looper;
import android.support.v4.content.FileProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import com.belvador.weixiu.common.Constant;
import com.belvador.weixiu.common.service.LocationService;
import com.belvador.weixiu.common.single.SharedPreferencesSingle;
import com.belvador.weixiu.utils.SharePreferenceUtils;
import com.belvador.weixiu.utils.Utils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.json.JSONObject;

import java.io.File;
import java.util.Map;
import java.util.function.BooleanSupplier;

import backend.Backend;
import butterknife.internal.DebouncingOnClickListener;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: a fresh backend stand-in for each test, the app pointed at it through
 * the weixiu.server setting.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected Backend backend;

    @Before
    public void startBackend() throws Exception {
        backend = Backend.start();
        System.setProperty("weixiu.server", backend.url());
        // The app's static state outlives a test in Robolectric's shared class loader: each test
        // starts as a fresh install.
        SharedPreferencesSingle.getEditInstance("user_msg").clear().commit();
        SharePreferenceUtils.getInstance(RuntimeEnvironment.getApplication()).clearAddress();
        Constant.token = "";
        if (LocationService.timerLocation != null) {
            LocationService.timerLocation.cancel();
            LocationService.timerLocation = null;
        }
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        new File(Constant.CODEPATH).getParentFile().mkdirs();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** Stores the seeded worker with this phone as logged in, as a login reply would, and returns it. */
    protected JsonObject loginAs(String phone) throws Exception {
        for (JsonElement e : backend.list("workers")) {
            JsonObject worker = e.getAsJsonObject();
            if (phone.equals(worker.get("phone").getAsString())) {
                JSONObject data = new JSONObject(worker.toString());
                data.put("token", backend.issueToken(worker));
                Utils.saveUserMsg(data);
                return worker;
            }
        }
        throw new AssertionError("no worker " + phone);
    }

    /** Lets the main looper run until the condition holds, as replies arrive from other threads. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets the main looper run what is posted to it now. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of the TextView with this id under root. */
    protected static String text(android.view.View root, int id) {
        return ((android.widget.TextView) root.findViewById(id)).getText().toString();
    }

    /** The text of the screen's TextView with this id. */
    protected static String text(android.app.Activity screen, int id) {
        return ((android.widget.TextView) screen.findViewById(id)).getText().toString();
    }

    /** The screen's fragment of this class. */
    @SuppressWarnings("unchecked")
    protected static <T extends android.support.v4.app.Fragment> T fragment(android.support.v4.app.FragmentActivity activity, Class<T> type) {
        for (android.support.v4.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return (T) f;
        }
        throw new AssertionError("no " + type.getSimpleName());
    }
}
