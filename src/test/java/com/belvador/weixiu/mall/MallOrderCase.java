package com.belvador.weixiu.mall;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.belvador.weixiu.AppTest;
import com.belvador.weixiu.utils.SharePreferenceUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the mall buying-side tests: screens are opened as the app opens them and destroyed after
 * the test, so their EventBus subscriptions end with it; the stored default address starts empty.
 */
abstract class MallOrderCase extends AppTest {

    private final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void closeScreens() {
        for (int i = opened.size() - 1; i >= 0; i--) {
            try {
                opened.get(i).pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already gone
            }
        }
    }

    /** Opens the screen with this intent, as its caller starts it. */
    <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        opened.add(c);
        return c.get();
    }

    /** Opens the screen the activity started last, with the intent it started it with. */
    <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return open(type, intent);
    }

    /** Returns the result the finished screen set to the screen that started it for a result. */
    static void giveBack(Activity caller, Activity finished) {
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    /** Taps the view and lets the main looper run what the tap posted (ButterKnife re-enables clicks so). */
    static void tap(View v) {
        v.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Taps the positive button of the alert dialog shown last. */
    static void confirm() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull("no dialog", d);
        tap(d.getButton(AlertDialog.BUTTON_POSITIVE));
    }

    /** The screen's own view with this id, not one of the same id inside a list row. */
    @SuppressWarnings("unchecked")
    static <T extends View> T own(Activity screen, int id) {
        return (T) own(screen.getWindow().getDecorView(), id);
    }

    private static View own(View v, int id) {
        if (v.getId() == id) return v;
        if (v instanceof android.view.ViewGroup && !(v instanceof android.widget.AdapterView)) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = own(g.getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The row view at this position, as the list's adapter builds it. */
    static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /** How many requests reached this path so far. */
    int calls(String path) {
        synchronized (backend) {
            return (int) backend.log.stream().filter(l -> l.contains(" " + path + " ")).count();
        }
    }

    /** Lets replies land until this many requests reached the path and the condition holds. */
    void waitFor(String path, int n, java.util.function.BooleanSupplier then) {
        waitFor(() -> calls(path) >= n && then.getAsBoolean());
    }

    static String text(Activity screen, int id) {
        return ((android.widget.TextView) screen.findViewById(id)).getText().toString();
    }

    static String text(View row, int id) {
        return ((android.widget.TextView) row.findViewById(id)).getText().toString();
    }

    /** The message of the alert dialog shown last. */
    static String dialogMessage() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        return d == null ? null : String.valueOf(shadowOf(d).getMessage());
    }

    /** The state row of this list whose key has this value. */
    JsonObject stateRow(String list, String key, String value) {
        for (JsonElement e : backend.list(list)) {
            if (value.equals(e.getAsJsonObject().get(key).getAsString())) return e.getAsJsonObject();
        }
        return null;
    }
}
