package lanvavan.vnopqwk.vnoadwqr.base;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

/**
 * Root of the app's screens: sets the layout from getLayoutId, binds the ButterKnife fields, then
 * runs initViews once.
 */
public abstract class AbstractAppActivity extends AppCompatActivity {
    protected Context context;
    protected AppCompatActivity activity;

    protected abstract int getLayoutId();

    protected abstract void initViews();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        activity = this;
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        initViews();
    }
}
