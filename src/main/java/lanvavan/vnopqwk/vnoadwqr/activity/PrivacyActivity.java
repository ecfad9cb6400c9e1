/*
 * Opened through start with a type extra. A type of 1 shows the user agreement, and any other
 * value, or none, shows the privacy policy, read whole from a raw resource into the content text.
 */
package lanvavan.vnopqwk.vnoadwqr.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.renlh.cnjioasdew.R;

import java.util.Scanner;

import lanvavan.vnopqwk.vnoadwqr.base.AbstractAppActivity;

/**
 * Shows the user agreement (type 1) or the privacy policy (type 0) from the app's raw texts.
 */
public class PrivacyActivity extends AbstractAppActivity {

    public static void start(Context context, int type) {
        Intent intent = new Intent(context, PrivacyActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_privacy;
    }

    @Override
    protected void initViews() {
        boolean agreement = getIntent().getIntExtra("type", 0) == 1;
        QMUITopBarLayout topBar = findViewById(R.id.topBar);
        topBar.setTitle(agreement ? "用户协议" : "隐私政策");
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        // The \\A delimiter matches only at the start of input, so next() returns the whole file
        // as one token, decoded as UTF-8.
        Scanner scanner = new Scanner(getResources().openRawResource(
                agreement ? R.raw.user_agreement : R.raw.privacy_policy), "UTF-8").useDelimiter("\\A");
        TextView content = findViewById(R.id.content);
        content.setText(scanner.next());
        scanner.close();
    }
}
