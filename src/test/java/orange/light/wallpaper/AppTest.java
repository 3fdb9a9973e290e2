package orange.light.wallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import butterknife.internal.DebouncingOnClickListener;

import orange.light.wallpaper.ad.AdActivity;
import orange.light.wallpaper.ad.AdConfig;
import orange.light.wallpaper.ad.AdManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import f.f.i.p;
import wallpaper.server.WallpaperServer;

/**
 * Base of the app's tests: each test starts as a fresh process would (ad flags, throttles, the
 * event bus and the ad manager as at launch), and may run the app's server on a free port.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class AppTest {
    protected WallpaperServer server;

    @Before
    public void freshProcess() throws Exception {
        setStatic(EventBus.class, "defaultInstance", null);
        setStatic(AdManager.class, "instance", null);
        // ButterKnife blocks clicks until the main thread runs again, in a static flag
        setStatic(DebouncingOnClickListener.class, "enabled", true);
        AdConfig.adEnabled = true;
        AdConfig.adSuppressed = false;
        AdConfig.adPreloadEnabled = true;
        AdConfig.adStrategy = 1;
        AdConfig.setAppId("YOUR_PANGLE_APP_ID");
        AdConfig.setDefaultSlotId("YOUR_DEFAULT_SLOT_ID");
        AdConfig.setFullScreenSlotId("YOUR_FULL_SCREEN_SLOT_ID");
        AdConfig.setInterstitialSlotId("YOUR_INTERSTITIAL_SLOT_ID");
        AdConfig.setBannerSlotId("YOUR_BANNER_SLOT_ID");
        AdConfig.setNativeSlotId("YOUR_NATIVE_SLOT_ID");
        AdActivity.showVideoOnce = true;
        AdActivity.adIntervalMillis = 60 * 60 * 1000;
        AdActivity.lastAdTime = 0;
        AdActivity.pendingAdClass = null;
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    /** Starts the server on a free port over the given data folder and points the app at it. */
    protected void startServer(File dataDir) throws IOException {
        server = new WallpaperServer(0, dataDir, new File("stubs/server/files"));
        server.start();
        p.setDomain("http://127.0.0.1:" + server.getPort() + "/");
    }

    protected void startServer() throws IOException {
        startServer(new File("stubs/server/data"));
    }

    /** A data folder whose only config is the given JSON under the given key. */
    protected static File dataWithConfig(String key, String json) throws IOException {
        File dir = Files.createTempDirectory("server-data").toFile();
        File config = new File(dir, "config/" + key + ".json");
        config.getParentFile().mkdirs();
        Files.write(config.toPath(), json.getBytes(StandardCharsets.UTF_8));
        Files.copy(new File("stubs/server/data/policy.properties").toPath(), new File(dir, "policy.properties").toPath());
        return dir;
    }

    /** Runs what the main looper has due now, as the app's main thread would. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void setStatic(Class<?> cls, String name, Object value) throws Exception {
        Field field = cls.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
