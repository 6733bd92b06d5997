/*
 * Drives the app the way a device launch would. It gets the launcher intent from the package
 * manager, opens that activity, then opens the intent Host.start returns for it. Each screen is
 * built with setup, given three seconds of looper and wall time for its replies, and printed with
 * its visible texts, its showing popup or dialog and the latest toast. When the phone property is
 * set and the screen has a login button, it fills the phone and password fields and clicks login.
 * It then prints either the activity that login started or the same screen again.
 */
package com.belvador.weixiu;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belvador.weixiu.common.Host;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (not a test): starts the backend stand-in, launches the manifest's launcher
 * activity, plays the host's part (permissions granted, a location fix, time for the fade and the
 * replies) and prints each screen reached with its visible texts. With -Dphone=... -Dpassword=...
 * it also logs in on the phone login screen and prints the screen that follows.
 *
 *     mvn -B test -Dtest=StartRunner -Dsurefire.failIfNoSpecifiedTests=false [-Dphone=13800000001 -Dpassword=123456]
 */
public class StartRunner extends AppTest {

    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity launcher = open(launch);
        // The second screen comes from the intent Host.start hands back for the launcher, not from
        // anything the launcher started itself.
        Activity screen = open(Host.start(launcher));
        String phone = System.getProperty("phone");
        // The login step runs only when the phone property is given and the screen has a login
        // button; otherwise the run ends after two screens.
        if (phone != null && screen.findViewById(R.id.login_tv) != null) {
            ((TextView) screen.findViewById(R.id.phone_et)).setText(phone);
            ((TextView) screen.findViewById(R.id.pwd_et)).setText(System.getProperty("password", ""));
            System.out.println("-- 登录 " + phone);
            screen.findViewById(R.id.login_tv).performClick();
            settle(3000);
            Intent next = Host.nextStarted(screen);
            // A null intent means login started no activity, so the login screen is printed again
            // to show any message or toast it now carries.
            if (next == null) {
                print(screen);
            } else {
                open(next);
            }
        }
    }

    /** Builds the screen the intent names, lets its replies arrive and prints it. */
    private static Activity open(Intent intent) throws Exception {
        // The intent must name an explicit component, because the class to build is loaded by the
        // component's class name.
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup takes the activity through create, start, resume and visible, so the view tree
        // exists before it is printed.
        Activity a = Robolectric.buildActivity(type, intent).setup().get();
        settle(3000);
        print(a);
        return a;
    }

    private static void settle(long millis) throws InterruptedException {
        // Runs on wall-clock time: each round moves the looper clock 50 ms and sleeps 50 ms for
        // real, so replies posted from other threads are handled; 3000 ms is about 60 rounds.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
    }

    private static void print(Activity a) {
        // Finishing screens are marked, because a screen that hands over to another one may
        // already be finishing when it is printed.
        System.out.println("== " + a.getClass().getSimpleName() + (a.isFinishing() ? " (finishing)" : ""));
        texts(a.getWindow().getDecorView(), "  ");
        // Only the most recently shown popup is checked, and it is printed only while it is still
        // showing.
        PopupWindow pop = shadowOf(a.getApplication()).getLatestPopupWindow();
        if (pop != null && pop.isShowing()) {
            System.out.println("  -- 弹窗");
            texts(pop.getContentView(), "    ");
        }
        android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("  -- 对话框");
            texts(dialog.getWindow().getDecorView(), "    ");
        }
        // The latest toast is the last one shown anywhere in the run, so it can come from an
        // earlier screen.
        if (ShadowToast.getTextOfLatestToast() != null) System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
    }

    private static void texts(View v, String indent) {
        // A hidden view ends the walk for its whole subtree, since isShown also reflects hidden
        // ancestors.
        if (!v.isShown()) return;
        // A text view also has to have some visible area on screen; views clipped out or of zero
        // size are skipped.
        if (v instanceof TextView && v.getGlobalVisibleRect(new Rect())) {
            TextView t = (TextView) v;
            // The view's own text is preferred; an empty EditText shows its hint in brackets, and
            // any other empty view prints nothing.
            String s = t.getText().length() > 0 ? t.getText().toString()
                    : v instanceof EditText && t.getHint() != null ? "[" + t.getHint() + "]" : "";
            // Line breaks become " / " so that each view prints on a single line.
            if (!s.isEmpty()) System.out.println(indent + s.replace("\n", " / "));
        }
        if (v instanceof ViewGroup) {
            // Children use the same indent, so the output is a flat list in tree order and not a
            // nested outline.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), indent);
        }
    }
}
