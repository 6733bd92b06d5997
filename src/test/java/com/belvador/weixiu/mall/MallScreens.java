package com.belvador.weixiu.mall;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.belvador.weixiu.AppTest;
import com.belvador.weixiu.R;
import com.belvador.weixiu.centre.Screens;
import com.belvador.weixiu.common.activity.MainMallActivity;
import com.belvador.weixiu.mall.fragment.IndexFragment;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the mall tests: screens opened as the app opens them and destroyed after the test (their EventBus
 * subscriptions end with it), and what a user does on them: tap, pull a refresh layout, tap a row of a list,
 * answer a dialog, go on to the screen started next.
 */
abstract class MallScreens extends AppTest {
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void closeScreens() {
        idle();
        for (int i = opened.size() - 1; i >= 0; i--) {
            try {
                opened.get(i).pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already gone
            }
        }
    }

    /** Opens the screen with this intent, as its caller starts it (null: as the launcher does). */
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

    /** The mall as the receipt tab's 商城 button opens it for worker 13800000001, its home page loaded. */
    MainMallActivity openMall() throws Exception {
        loginAs("13800000001");
        MainMallActivity main = open(MainMallActivity.class, null);
        GridView guess = fragment(main, IndexFragment.class).getView().findViewById(R.id.index_favorite_product_lv);
        waitFor(() -> guess.getAdapter().getCount() == 10);
        return main;
    }

    /** Returns the result the finished screen set to the screen that started it for a result. */
    static void giveBack(Activity caller, Activity finished) {
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    /** Taps the view and lets the main looper run what the tap posted (ButterKnife re-enables clicks so). */
    static void tap(View v) {
        Screens.click(v);
    }

    /** Taps the positive button of the alert dialog shown last. */
    static void confirm() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull("no dialog", d);
        tap(d.getButton(AlertDialog.BUTTON_POSITIVE));
    }

    /** The message of the alert dialog shown last. */
    static String dialogMessage() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        return d == null ? null : String.valueOf(shadowOf(d).getMessage());
    }

    /** Lets replies still on their way land, for a short while. */
    static void settle() {
        long end = System.currentTimeMillis() + 300;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    /** How many requests reached this path so far. */
    int calls(String path) {
        synchronized (backend) {
            return (int) backend.log.stream().filter(l -> l.contains(" " + path + " ")).count();
        }
    }

    /** Lets replies land until this many requests reached the path and the condition holds. */
    void waitFor(String path, int n, BooleanSupplier then) {
        waitFor(() -> calls(path) >= n && then.getAsBoolean());
    }

    /** The state row of this list whose key has this value. */
    JsonObject stateRow(String list, String key, String value) {
        for (JsonElement e : backend.list(list)) {
            if (value.equals(e.getAsJsonObject().get(key).getAsString())) return e.getAsJsonObject();
        }
        return null;
    }

    /** Drags a finger down (dy > 0: refresh) or up (dy < 0: load more) over the view and lifts it. */
    static void pull(View view, float dy) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = dy > 0 ? 10 : -dy + 10;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 5; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 5, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    /** The screen's own view with this id, not one of the same id inside a list row. */
    @SuppressWarnings("unchecked")
    static <T extends View> T own(Activity screen, int id) {
        return (T) own(screen.getWindow().getDecorView(), id);
    }

    private static View own(View v, int id) {
        if (v.getId() == id) return v;
        if (v instanceof ViewGroup && !(v instanceof AdapterView)) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = own(g.getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The row or cell at this position, as the list's adapter builds it. */
    static View row(AdapterView<?> list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /** Taps the row or cell at this position. */
    static void tap(AdapterView<?> list, int position) {
        tap(row(list, position));
    }

    /** The text of a view in the row at this position. */
    static String text(AdapterView<?> list, int position, int id) {
        return text(row(list, position), id);
    }

    /** The item at this position of a recycler view, bound by its adapter. */
    @SuppressWarnings("unchecked")
    static View item(RecyclerView list, int position) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }
}
