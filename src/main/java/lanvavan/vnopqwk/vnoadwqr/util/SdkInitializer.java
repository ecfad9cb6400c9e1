package lanvavan.vnopqwk.vnoadwqr.util;

import android.app.Application;

import lanvavan.vnopqwk.vnoadwqr.ad.AdManager;

/**
 * Sets up the ad service once at app start.
 */
public class SdkInitializer {
    public static void init(Application application) {
        AdManager.getInstance().init(application);
    }
}
