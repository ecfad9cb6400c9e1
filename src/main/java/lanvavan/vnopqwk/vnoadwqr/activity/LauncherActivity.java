package lanvavan.vnopqwk.vnoadwqr.activity;

import android.content.Intent;

import com.renlh.cnjioasdew.R;

import lanvavan.vnopqwk.vnoadwqr.MainActivity;
import lanvavan.vnopqwk.vnoadwqr.ad.BaseActivity;

/**
 * Splash between the privacy check and the main screen: shows the splash ad, then opens MainActivity.
 */
public class LauncherActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_start_ui;
    }

    @Override
    protected void initViews() {
        showAd();
    }

    @Override
    protected void onInitCompleted() {
        startActivity(new Intent(context, MainActivity.class));
        finish();
    }
}
