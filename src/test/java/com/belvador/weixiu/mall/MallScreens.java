package com.belvador.weixiu.mall;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.belvador.weixiu.AppTest;
import com.belvador.weixiu.R;
import com.belvador.weixiu.common.activity.MainMallActivity;
import com.belvador.weixiu.mall.fragment.IndexFragment;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the mall browse and cart tests: screens opened as the app opens them and destroyed after the test (their
 * EventBus subscriptions end with it), and what a user does on them: tap, pull a refresh layout, tap a row of a list.
 */
abstract class MallScreens extends AppTest {
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void closeScreens() {
        idle();
        for (int i = opened.size() - 1; i >= 0; i--) {
            opened.get(i).pause().stop().destroy();
        }
    }

    /** Opens the screen with this intent, as its caller starts it (null: as the launcher does). */
    <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        opened.add(c);
        return c.get();
    }

    /** The mall as the receipt tab's 商城 button opens it for worker 13800000001, its home page loaded. */
    MainMallActivity openMall() throws Exception {
        loginAs("13800000001");
        MainMallActivity main = open(MainMallActivity.class, null);
        GridView guess = fragment(main, IndexFragment.class).getView().findViewById(R.id.index_favorite_product_lv);
        waitFor(() -> guess.getAdapter().getCount() == 10);
        return main;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the view and lets the main looper run what the tap posted (ButterKnife re-enables clicks so). */
    static void tap(View v) {
        v.performClick();
        idle();
    }

    /** Lets replies still on their way land, for a short while. */
    static void settle() {
        long end = System.currentTimeMillis() + 300;
        waitFor(() -> System.currentTimeMillis() > end);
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

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** The item at this position of a recycler view, bound by its adapter. */
    @SuppressWarnings("unchecked")
    static View item(RecyclerView list, int position) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    @SuppressWarnings("unchecked")
    static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return (T) f;
        }
        throw new AssertionError("no " + type.getSimpleName());
    }
}
