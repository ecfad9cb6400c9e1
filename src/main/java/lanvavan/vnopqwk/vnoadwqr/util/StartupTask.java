package lanvavan.vnopqwk.vnoadwqr.util;

import lanvavan.vnopqwk.vnoadwqr.App;

/**
 * Prepares the app's folders at start: each path helper creates its folder when missing.
 */
public class StartupTask {
    public void start(App app) {
        app.getCachePath();
        app.getCacheTempPath();
        app.getPicturesPath();
    }
}
