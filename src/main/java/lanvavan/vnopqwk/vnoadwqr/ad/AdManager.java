package lanvavan.vnopqwk.vnoadwqr.ad;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

/**
 * Stand-in for the ad service (see README): it loads and shows no ad, so setting it up does nothing,
 * every ad that is asked for closes at once and the caller's after-ad work runs straight away.
 */
public final class AdManager {
    private static final AdManager INSTANCE = new AdManager();

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
    }

    public void attach(Activity activity) {
    }

    public void setAutoShow(boolean autoShow) {
    }

    /** Shows an interstitial ad; with no ad to show, onClosed runs at once. */
    public void showInterstitial(Activity activity, Runnable onClosed) {
        onClosed.run();
    }

    /** Fills a banner or feed container; with no ad to show, the container stays empty. */
    public void showBanner(ViewGroup container) {
        if (container != null) {
            container.removeAllViews();
        }
    }
}
