/*
 * Application subclass that keeps a static reference to itself and sets up app-wide libraries at
 * process start: the LitePal database, QMUI swipe-back tracking, the HTTP client via HttpConfig,
 * and Umeng pre-initialisation with the ad config key and the channel string.
 */
package orange.light.wallpaper;

import android.app.Application;
import android.content.Context;
import android.os.Environment;

import androidx.multidex.MultiDex;

import com.orange.light.wallpaper.R;
import com.qmuiteam.qmui.arch.QMUISwipeBackActivityManager;
import com.quexin.pickmedialib.FileUtils;
import com.umeng.commonsdk.UMConfigure;

import java.io.File;

import orange.light.wallpaper.ad.AdConfig;
import orange.light.wallpaper.data.HttpConfig;

import org.litepal.LitePal;

public class App extends Application {

    private static App instance = null;

    /**
     * Returns null until onCreate has run, so callers such as StaticModelDb must not run before
     * the Application is created.
     */
    public static App getInstance() {
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs in attachBaseContext so classes from secondary dex files can load before onCreate.
        MultiDex.install(this);
    }

    /**
     * Builds the public Downloads path plus the app_name folder; the mkdirs result is only
     * printed, so the path is returned whether or not the folder exists.
     */
    public String getDownloadPath() {
        String appName = getText(R.string.app_name) + "";
        File file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        String path = file.getAbsolutePath() + "/" + appName;
        System.out.println(FileUtils.mkdirs(path));
        return path;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the init calls so getInstance is non-null for anything they start.
        instance = this;
        LitePal.initialize(this);
        QMUISwipeBackActivityManager.init(this);
        HttpConfig.init(this);
        UMConfigure.preInit(this, AdConfig.umengAppKey, getString(R.string.channel));
    }
}
