package lanvavan.vnopqwk.vnoadwqr.util.message;

import android.content.Context;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

/**
 * A message in a dialog with one button that closes it.
 */
public final class MessageUtils {

    private MessageUtils() {
    }

    public static void showMessage(Context context, String message) {
        new QMUIDialog.MessageDialogBuilder(context)
                .setTitle("提示")
                .setMessage(message)
                .addAction("确定", (dialog, index) -> dialog.dismiss())
                .show();
    }
}
