package lanvavan.vnopqwk.vnoadwqr.ad;

import android.view.ViewGroup;

import lanvavan.vnopqwk.vnoadwqr.base.BaseFragment;

/**
 * Tab page base with the ad flow: showAd asks for an interstitial and, once it has closed, runs
 * onLazyLoad.
 */
public abstract class AdFragment extends BaseFragment {

    protected void showAd() {
        AdManager.getInstance().showInterstitial(activity, this::onLazyLoad);
    }

    /** Runs once the ad that showAd asked for has closed. */
    protected void onLazyLoad() {
    }

    protected void showFeedAd(ViewGroup container) {
        if (!AdConfig.adDisabled) {
            AdManager.getInstance().showBanner(container);
        }
    }
}
