package lanvavan.vnopqwk.vnoadwqr.util.image;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

/**
 * Glide options for showing an edited picture: every version has its own file, so nothing is kept
 * on disk, and the picture is shown whole.
 */
public final class ImageOptions {
    public static final RequestOptions DEFAULT = new RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .fitCenter();

    private ImageOptions() {
    }
}
