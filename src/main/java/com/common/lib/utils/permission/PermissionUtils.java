package com.common.lib.utils.permission;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import java.util.Map;

/**
 * Asks for runtime permissions: a dialog tells why they are needed, then the system asks, and the
 * callback runs once all of them are granted.
 */
public class PermissionUtils {

    public static void requestPermission(ComponentActivity activity, String reason, Runnable onGranted,
                                         String... permissions) {
        new QMUIDialog.MessageDialogBuilder(activity)
                .setTitle("权限申请")
                .setMessage(reason)
                .addAction("取消", (dialog, index) -> dialog.dismiss())
                .addAction(0, "去授权", QMUIDialogAction.ACTION_PROP_POSITIVE, (dialog, index) -> {
                    dialog.dismiss();
                    request(activity, onGranted, permissions);
                })
                .create()
                .show();
    }

    private static void request(ComponentActivity activity, Runnable onGranted, String... permissions) {
        // Registered without a lifecycle owner, so it may happen after the activity has started;
        // it is unregistered once the result is in.
        ActivityResultLauncher<String[]>[] launcher = new ActivityResultLauncher[1];
        launcher[0] = activity.getActivityResultRegistry().register("permission_" + System.nanoTime(),
                new ActivityResultContracts.RequestMultiplePermissions(), (Map<String, Boolean> result) -> {
                    launcher[0].unregister();
                    if (PermissionChecker.isGranted(activity, permissions)) {
                        onGranted.run();
                    }
                });
        launcher[0].launch(permissions);
    }
}
