/*
 * Entry screen that routes to LauncherActivity, gated by a first-launch agreement. When
 * showIfFirstLaunch returns false, LauncherActivity opens right away. Otherwise the callback
 * decides: agreeing opens LauncherActivity, while disagreeing only closes this screen. Each path
 * calls finish(), so this screen does not stay on the back stack.
 */
package lanvavan.vnopqwk.vnoadwqr.activity;

import android.content.Intent;

import com.renlh.cnjioasdew.R;

import lanvavan.vnopqwk.vnoadwqr.base.AbstractAppActivity;
import lanvavan.notebook.view.StartupHelper;

public class StartActivity extends AbstractAppActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_start_ui;
    }

    @Override
    protected void initViews() {

        boolean checkResult = StartupHelper.showIfFirstLaunch(this, new StartupHelper.StartupCallback() {
            @Override
            public void onDisagree() {
                finish();
            }

            @Override
            public void onAgree() {
                startActivity(new Intent(context, LauncherActivity.class));
                finish();
            }
        });

        if (!checkResult) {
            startActivity(new Intent(this, LauncherActivity.class));
            finish();
        }
    }

}
