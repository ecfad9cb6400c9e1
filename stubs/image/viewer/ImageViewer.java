/*
 * Stand-in for the image viewer library's builder (not served; see README): hands the image at the
 * chosen index on to an ACTION_VIEW intent. A plain file path goes through the app's FileProvider
 * (authority: package name + ".imageviewer"); any other text is used as a Uri. The look options are
 * accepted and not used.
 */
package image.viewer;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageViewer {
    private Context context;
    private List<String> imageList = new ArrayList<>();
    private int index;

    public static ImageViewer getInstance() {
        return new ImageViewer();
    }

    public ImageViewer setContext(Context context) {
        this.context = context;
        return this;
    }

    public ImageViewer setImage(String image) {
        this.imageList = new ArrayList<>();
        this.imageList.add(image);
        return this;
    }

    public ImageViewer setImageList(List<String> imageList) {
        this.imageList = imageList;
        return this;
    }

    public ImageViewer setIndex(int index) {
        this.index = index;
        return this;
    }

    public ImageViewer setShowIndicator(boolean show) {
        return this;
    }

    public ImageViewer setShowDownButton(boolean show) {
        return this;
    }

    public ImageViewer setEnableClickClose(boolean enable) {
        return this;
    }

    public ImageViewer setEnableDragClose(boolean enable) {
        return this;
    }

    public void start() {
        String image = imageList.get(index);
        Uri uri;
        if (image.startsWith("/")) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".imageviewer", new File(image));
        } else {
            uri = Uri.parse(image);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
