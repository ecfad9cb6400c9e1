package lanvavan.vnopqwk.vnoadwqr.ad;

/**
 * Settings of the ad service. The ad service is a stand-in that shows nothing (see README).
 */
public final class AdConfig {
    /** When true, no ad container is filled at all. */
    public static boolean adDisabled = false;
    /** 2 attaches the interstitial manager to the main screen. */
    public static int adMode = 2;
    /** App key handed to the analytics SDK's pre-init. */
    public static String umengAppKey = "";
}
