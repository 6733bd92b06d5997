/*
 * Permission checks pairing ContextCompat.checkSelfPermission with
 * ActivityCompat.requestPermissions. The boolean methods return true when the permission is
 * already granted. Otherwise they launch the system request and return false, and the user's
 * answer arrives later in the activity's onRequestPermissionsResult under the request code.
 * Methods with an Activity argument stand alone. The others use the static context, which only the
 * constructor sets, so an instance must be built first. That field is shared by all callers and
 * holds the last Activity passed in.
 */
package com.belvador.weixiu.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class PermissionUtils {
    public static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 200;
    public static final int MY_PERMISSIONS_ACCESS_FINE_LOCATION = 201;
    /**
     * Null until an instance is constructed; read by needPermission, the location methods and the
     * GET_ACCOUNTS check.
     */
    static Activity context;

    public PermissionUtils(Activity contexts) {
        context = contexts;
    }

    /**
     * 请求权限
     */
    public static void needPermission(int requestCode) {
        // 如果 API level 是大于等于 23(Android 6.0) 时
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Before API 23 permissions are granted at install, so there is nothing to request.
            return;
        }
        requestAllPermissions(requestCode);
    }

    /**
     * 请求定位权限
     */
    private static void requestAllPermissions(int requestCode) {
        // Fine and coarse location are asked for together under request code 200
        // (MY_PERMISSIONS_REQUEST_CALL_PHONE).
        ActivityCompat.requestPermissions(context, new String[]{
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION},
                MY_PERMISSIONS_REQUEST_CALL_PHONE);
    }

    /**
     * Checks fine location only and never requests it.
     */
    public boolean isRequesLocationPermissions() {
        boolean hasPermission = (ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED);
        if (hasPermission) {
            return true;
        }
        return false;
    }

    /**
     * Requests fine location under code 201 when missing; the outcome is reported only through the
     * activity's callback.
     */
    public void requesLocationPermissions() {
        boolean hasPermission = (ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED);
        if (!hasPermission) {
            ActivityCompat.requestPermissions(context,
                    new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION},
                    MY_PERMISSIONS_ACCESS_FINE_LOCATION);
        }
        return;
    }

    /**
     * Uses the passed activity, not the static context, with request code 200.
     */
    public static boolean requesCallPhonePermissions(Activity activity) {
        boolean hasPermission = (ContextCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE)
                == PackageManager.PERMISSION_GRANTED);
        if (!hasPermission) {
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.CALL_PHONE},
                    MY_PERMISSIONS_REQUEST_CALL_PHONE);
            return false;
        }
        return true;
    }

    /**
     * The storage, camera and audio checks follow one pattern with a caller-chosen code;
     * MatisseUtil passes 144 for camera and 145 for both storage checks.
     */
    public static boolean requestReadSDCardPermissions(int requestCode, Activity context) {
        boolean hasPermission = (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED);
        if (!hasPermission) {
            ActivityCompat.requestPermissions(context,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    requestCode);
            return false;
        }
        return true;
    }


    public static boolean requestWriteSDCardPermissions(int requestCode, Activity context) {
        boolean hasPermission = (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED);
        if (!hasPermission) {
            ActivityCompat.requestPermissions(context,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    requestCode);
            return false;
        }
        return true;
    }


    public static boolean requestCamerPermissions(int requestCode, Activity context) {
        boolean hasPermission = (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED);
        if (!hasPermission) {
            ActivityCompat.requestPermissions(context,
                    new String[]{Manifest.permission.CAMERA},
                    requestCode);
            return false;
        }
        return true;
    }

    public static boolean requestRecordingPermissions(int requestCode, Activity context) {
        boolean hasPermission = (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO)
                == PackageManager.PERMISSION_GRANTED);
        if (!hasPermission) {
            ActivityCompat.requestPermissions(context,
                    new String[]{Manifest.permission.RECORD_AUDIO},
                    requestCode);
            return false;
        }
        return true;
    }

    /**
     * Uses the static context and request code 200.
     */
    private static boolean requestGET_ACCOUNTSPermissions(int requestCode) {
        boolean hasPermission = (ContextCompat.checkSelfPermission(context, Manifest.permission.GET_ACCOUNTS)
                == PackageManager.PERMISSION_GRANTED);
        if (!hasPermission) {
            ActivityCompat.requestPermissions(context,
                    new String[]{Manifest.permission.GET_ACCOUNTS},
                    MY_PERMISSIONS_REQUEST_CALL_PHONE);
            return false;
        }
        return true;
    }


    private static boolean requestLocationPermissions(int requestCode) {
        boolean permission1 = (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED);
        if (!permission1) {
            ActivityCompat.requestPermissions(context,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    MY_PERMISSIONS_REQUEST_CALL_PHONE);
            return false;
        }
        return true;
    }

}
