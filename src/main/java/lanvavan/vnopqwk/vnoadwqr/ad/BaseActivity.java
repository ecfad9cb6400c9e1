package lanvavan.vnopqwk.vnoadwqr.ad;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import lanvavan.vnopqwk.vnoadwqr.base.AbstractAppActivity;

/**
 * Screen base with the ad flow: showAd asks the ad service for an interstitial and, once it has
 * closed, runs onInitCompleted, where a screen does the work the tap asked for.
 */
public abstract class BaseActivity extends AbstractAppActivity {
    private QMUITipDialog loadingDialog;

    protected void showAd() {
        AdManager.getInstance().showInterstitial(this, this::onInitCompleted);
    }

    /** Runs once the ad that showAd asked for has closed. */
    protected void onInitCompleted() {
    }

    protected void showBannerAd(View... containers) {
        if (AdConfig.adDisabled) {
            return;
        }
        for (View container : containers) {
            if (container instanceof ViewGroup) {
                AdManager.getInstance().showBanner((ViewGroup) container);
            }
        }
    }

    protected void openCamera() {
    }

    protected void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /** A short tip about what the user did, shown over the given view's screen. */
    protected void showTip(View anchor, String message) {
        Toast.makeText(anchor.getContext(), message, Toast.LENGTH_SHORT).show();
    }

    protected void showLoading() {
        showLoading("");
    }

    protected void showLoading(String message) {
        hideLoading();
        loadingDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(message)
                .create(false);
        loadingDialog.show();
    }

    protected void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        onPageResume();
    }

    protected void onPageResume() {
    }

    @Override
    public void onBackPressed() {
        doOnBackPressed();
    }

    protected void doOnBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        hideLoading();
        super.onDestroy();
    }
}
