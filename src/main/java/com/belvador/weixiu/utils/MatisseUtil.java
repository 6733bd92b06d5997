/*
 * Opens the Matisse image picker once camera and storage permissions are held. jumpToSelect allows
 * up to nine images, and jumpToCamera allows one. isHasPermission gates both, and when it returns
 * false the picker is not opened, so the user must trigger the action again after granting.
 */
package com.belvador.weixiu.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.tencent.mm.opensdk.utils.Log;
import com.belvador.weixiu.R;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.PicassoEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

public class MatisseUtil {
    /**
     * Checks camera (request code 144), then read and write storage (both 145), stopping at the
     * first missing permission. A missing one also launches its system request, which answers
     * later through the activity. False here therefore means only not granted yet, and one of two
     * toast strings is shown.
     */
    public static Boolean isHasPermission(Activity activity) {
        if (PermissionUtils.requestCamerPermissions(144, activity)) {
            if (PermissionUtils.requestReadSDCardPermissions(145, activity)) {
                if (PermissionUtils.requestWriteSDCardPermissions(145, activity)) {
                    return true;
                } else {
                    ToastUtil.DisplayToast(activity, activity.getString(R.string.no_storage_permission2));
                }
            } else {
                ToastUtil.DisplayToast(activity, activity.getString(R.string.no_storage_permission2));
            }
        } else {
            ToastUtil.DisplayToast(activity, activity.getString(R.string.no_storage_permission1));
            return false;
        }
        return false;
    }

    public static void jumpToSelect(Activity activit, int requestCode) {
        if (!isHasPermission(activit)) {
            return;
        }
        // The chosen images reach the activity's onActivityResult under requestCode. Captured
        // photos use the authority package name plus ".fileprovider", which must match a
        // FileProvider the app declares.
        Matisse.from(activit)
                .choose(MimeType.ofImage(), false)
                .countable(true)//有序选择图片
                .capture(true)
                .captureStrategy(new CaptureStrategy(true, activit.getPackageName() + ".fileprovider", "test123"))
                .maxSelectable(9)//最大选择数量为9
                .addFilter(new GifSizeFilter(320, 320, 5 * 1024 * 1024))
                .gridExpectedSize(activit.getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.85f)
                .imageEngine(new PicassoEngine())
                .setOnSelectedListener((uriList, pathList) -> {
                    // Both listeners here only log; they do not hand back the selection.
                    Log.e("onSelected", "onSelected: pathList=" + pathList);
                })
                .showSingleMediaType(true)
                .originalEnable(true)
                .maxOriginalSize(10)
                .autoHideToolbarOnSingleTap(true)
                .setOnCheckedListener(isChecked -> {
                    Log.e("isChecked", "onCheck: isChecked=" + isChecked);
                })
                .forResult(requestCode);
    }

    public static void jumpToCamera(Activity activit, int requestCode) {
        if (!isHasPermission(activit)) {
            return;
        }

        // Here the capture authority ends in ".fileProvider" with a capital P. Authorities compare
        // case-sensitively, so it must match the declared provider exactly.
        Matisse.from(activit)
                .choose(MimeType.ofImage(), true) // true : 只显示图片
                .countable(true)//有序选择图片
                .capture(true)
                .captureStrategy(new CaptureStrategy(true, activit.getApplicationContext().getPackageName() + ".fileProvider"))
                .maxSelectable(1)//最大选择数量为1
                .addFilter(new GifSizeFilter(320, 320, 5 * 1024 * 1024))
                .gridExpectedSize(activit.getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.85f)
                .imageEngine(new PicassoEngine())
                .forResult(requestCode);

    }
}
