/*
 * Application subclass that publishes itself through a static instance and starts the app's
 * libraries and SDKs in onCreate. The path getters build directory strings, either under the app's
 * data directory or under the public Pictures folder. Each getter runs FileUtils.mkdirs on every
 * call and then logs or prints its result. getCachePath and getCacheTempPath read the static
 * instance, so they need onCreate to have run first.
 */
package lanvavan.vnopqwk.vnoadwqr;

import android.app.Application;
import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.qmuiteam.qmui.arch.QMUISwipeBackActivityManager;
import com.doris.media.picker.utils.FileUtils;
import com.umeng.commonsdk.UMConfigure;

import androidx.multidex.MultiDex;

import lanvavan.vnopqwk.vnoadwqr.ad.AdConfig;
import lanvavan.vnopqwk.vnoadwqr.util.SdkInitializer;
import lanvavan.vnopqwk.vnoadwqr.util.StartupTask;

import org.litepal.LitePal;
import com.renlh.cnjioasdew.R;

public class App extends Application {
    /**
     * Set in onCreate and never cleared; getInstance returns null before then.
     */
    private static App instance;

    public static App getInstance() {
        return instance;
    }

    private static final String TAG = App.class.getSimpleName();

    /**
     * Joins the parts with no separator and logs them at debug level under TAG. A null or empty
     * array logs an empty message.
     */
    private void log(String... logInfo) {
        StringBuilder stringBuilder = new StringBuilder();
        if (logInfo != null && logInfo.length > 0) {
            for (String log : logInfo) {
                stringBuilder.append(log);
            }
        }
        Log.d(TAG, stringBuilder.toString());
    }

    /**
     * 获取公共的cache目录
     */
    public String getCachePath() {
        // The path is assembled by hand as /data/data/<package>/cache.
        String dir = "/data/data/" + instance.getPackageName() + "/" + "cache";
        log("getCachePath(): ", dir, FileUtils.mkdirs(dir));
        return dir;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install runs here, before onCreate, so classes kept in secondary dex files can
        // be loaded on platforms without native multidex.
        MultiDex.install(this);
    }

    /**
     * 获取公共的Temp目录
     */
    public String getCacheTempPath() {
        String dir = "/data/data/" + instance.getPackageName() + "/cache/temp";
        log("getCacheTempPath(): ", dir, FileUtils.mkdirs(dir));
        return dir;
    }

    /**
     * 获取创建的目录
     */
    public String getPicturesPath() {
        // A folder named after the app_name string inside the shared Pictures directory.
        String dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/" + getText(R.string.app_name);
        System.out.println(FileUtils.mkdirs(dir));
        return dir;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first, so any initializer below that calls getInstance receives this object and
        // not null.
        instance = this;
        LitePal.initialize(this);
        QMUISwipeBackActivityManager.init(this);
        SdkInitializer.init(this);
        new StartupTask().start(instance);
        com.zero.magicshow.common.utils.MagicParams.context = this;
        UMConfigure.preInit(this, AdConfig.umengAppKey, getString(R.string.channel));
    }
}
