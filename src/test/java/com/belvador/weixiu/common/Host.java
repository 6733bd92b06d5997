package com.belvador.weixiu.common;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.belvador.weixiu.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Plays the host's part for the app's screens: the user's answer to a permission request, a
 * location fix (the AMap SDK gets none here) and the WeChat app's reply to a sign-in request.
 */
public final class Host {
    private Host() {
    }

    /** Answers the screen's last permission request as a user would: all granted, or all denied. */
    public static void answerPermissions(Activity a, boolean grant) {
        ShadowActivity.PermissionsRequest req = shadowOf(a).getLastRequestedPermission();
        if (req == null) return;
        int[] results = new int[req.requestedPermissions.length];
        if (grant) {
            shadowOf(a.getApplication()).grantPermissions(req.requestedPermissions);
        } else {
            java.util.Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        }
        a.onRequestPermissionsResult(req.requestCode, req.requestedPermissions, results);
    }

    /**
     * Runs the launcher screen (set up, not yet answered) as a device would: grants what it asks,
     * lets its fade end, hands it one location fix; returns the screen it opens next (or null).
     */
    public static Intent start(Activity splash) {
        answerPermissions(splash, true);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        if (splash instanceof AMapLocationListener) {
            ((AMapLocationListener) splash).onLocationChanged(fix(116.397, 39.908));
        }
        ShadowLooper.idleMainLooper();
        return nextStarted(splash);
    }

    /** The next screen the activity started, past the permission controller's. */
    public static Intent nextStarted(Activity a) {
        Intent i;
        do {
            i = shadowOf(a).getNextStartedActivity();
        } while (i != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(i.getAction()));
        return i;
    }

    public static AMapLocation fix(double lng, double lat) {
        AMapLocation l = new AMapLocation("gps");
        l.setLongitude(lng);
        l.setLatitude(lat);
        return l;
    }

    /**
     * The WeChat app's reply to a sign-in request: it opens WXEntryActivity with a SendAuth.Resp
     * carrying an auth code, and closes. Returns the screen WXEntryActivity hands the code to.
     */
    public static Intent weChatReply(String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = code;
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        entry.onResp(resp);
        assertTrue(entry.isFinishing());
        return shadowOf(entry).getNextStartedActivity();
    }
}
