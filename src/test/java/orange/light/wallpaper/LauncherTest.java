/*
 * Drives LauncherActivity under Robolectric against a local HTTP server and checks how the fetched
 * ad config ends up in the static fields of AdConfig and AdActivity. Each case seeds those fields,
 * starts the splash through start(), and reads the result once next() sees the activity the splash
 * opens. launch() restarts the server with a single config before each start. The cases in
 * configRules therefore run in sequence, and each one sees the fields the previous one left.
 * triesThreeTimesThenOpensMain swaps in a server that always answers 500 and counts its requests.
 */
package orange.light.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.orange.light.wallpaper.R;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

import orange.light.wallpaper.activity.LauncherActivity;
import orange.light.wallpaper.ad.AdActivity;
import orange.light.wallpaper.ad.AdConfig;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import f.f.i.p;

/** The splash fetches the ad config, applies it, shows the splash ad, then opens the main screen. */
public class LauncherTest extends AppTest {
    /**
     * Key under which launch() serves the config in configRules; the last case there serves under
     * a different key instead.
     */
    private static final String KEY = "YOUR_PANGLE_APP_ID";

    @Test
    public void fetchesConfigShowsSplashThenOpensMain() throws Exception {
        startServer();
        // Seeded with values the fetched config must overwrite: adStrategy goes from 0 to 1 and
        // lastAdTime from 5 back to 0, as the asserts below check.
        AdConfig.adStrategy = 0;
        AdActivity.lastAdTime = 5;
        Activity launcher = start();
        ViewGroup splash = launcher.findViewById(R.id.splash_container);
        // Runs the main looper until the splash ad view has been added to the container; the text
        // check then confirms it carries the ad label.
        Screens.waitFor(() -> splash.getChildCount() > 0);
        assertTrue(Screens.texts(splash).contains("广告"));
        assertEquals(1, AdConfig.adStrategy);
        // 60 * 1000 is one minute in milliseconds, the interval the served config must produce.
        assertEquals(60 * 1000, AdActivity.adIntervalMillis);
        assertEquals(0, AdActivity.lastAdTime);
        assertFalse(AdConfig.adSuppressed);
        // Nothing has been started while the splash ad is showing; the main screen follows
        // afterwards, and next() waits for it.
        assertEquals(null, shadowOf(launcher).peekNextStartedActivity());
        assertEquals(MainActivity.class.getName(), next(launcher));
    }

    @Test
    public void configRules() throws Exception {
        // launch() turns the single quotes into double quotes. With code 200, closeAd 1 suppresses
        // ads and the splash container ends up hidden.
        Activity a = launch(KEY, "{'code':200,'closeAd':1,'vacation':1,'obj':{'adMode':'1'}}");
        assertTrue(AdConfig.adSuppressed);
        assertEquals(View.GONE, a.findViewById(R.id.splash_container).getVisibility());

        // launch() never touches adSuppressed, so it is cleared by hand before each case;
        // otherwise a true left by the previous case would pass the next assert on its own.
        AdConfig.adSuppressed = false;
        // status '0' together with xiaomi '2.2' suppresses ads without any closeAd.
        launch(KEY, "{'code':200,'obj':{'status':'0','xiaomi':'2.2'}}");
        assertTrue(AdConfig.adSuppressed);

        AdConfig.adSuppressed = false;
        // Set to 7 so the assert below shows that a non-numeric adDelay leaves the interval alone;
        // with xiaomi '2.1', status '0' no longer suppresses, and adMode '2' gives strategy 2.
        AdActivity.adIntervalMillis = 7;
        launch(KEY, "{'code':200,'vacation':3,'obj':{'status':'0','xiaomi':'2.1','adMode':'2','adDelay':'x'}}");
        assertFalse(AdConfig.adSuppressed);
        assertEquals(2, AdConfig.adStrategy);
        assertEquals(7, AdActivity.adIntervalMillis);

        // With adMode empty, the strategy becomes 3, the same value as vacation in this config.
        launch(KEY, "{'code':200,'vacation':3,'obj':{'adMode':''}}");
        assertEquals(3, AdConfig.adStrategy);

        // A non-200 reply: only closeAd counts, the rest is ignored.
        AdConfig.adStrategy = 1;
        launch(KEY, "{'code':500,'closeAd':1,'vacation':3,'obj':{'adMode':'2'}}");
        assertTrue(AdConfig.adSuppressed);
        // Strategy stays at the 1 set just above, so both vacation 3 and adMode '2' were ignored.
        assertEquals(1, AdConfig.adStrategy);

        // No config is served under the key the app asks for. adSuppressed was left true by the
        // previous case and is not cleared here, so the false below shows this launch resets it.
        launch("other-key", "{}");
        assertFalse(AdConfig.adSuppressed);
    }

    @Test
    public void unsetAppIdFetchesByPackageKey() throws Exception {
        // With the app id set to "1", the config served under the package name is the one applied.
        AdConfig.setAppId("1");
        launch("com.orange.light.wallpaper", "{'code':200,'obj':{'appName':'app-9','vivo':'s-vivo',"
                + "'huawei':'s-hw','xiaomi':'s-xm','oppo':'s-op','three':'s-3'}}");
        // Each obj field fills one value: appName becomes the app id, vivo the channel slot,
        // huawei full screen, xiaomi interstitial, oppo banner and three native.
        assertEquals("app-9", AdConfig.getAppId());
        assertEquals("s-vivo", AdConfig.getChannelSlotId());
        assertEquals("s-hw", AdConfig.getFullScreenSlotId());
        assertEquals("s-xm", AdConfig.getInterstitialSlotId());
        assertEquals("s-op", AdConfig.getBannerSlotId());
        assertEquals("s-3", AdConfig.getNativeSlotId());
        assertFalse(AdConfig.adSuppressed);

        AdConfig.setAppId("1");
        // The same status-and-xiaomi rule from configRules also holds on this package-name path.
        launch("com.orange.light.wallpaper", "{'code':200,'obj':{'vivo':'s-vivo','status':'0','xiaomi':'2.2'}}");
        assertTrue(AdConfig.adSuppressed);
    }

    @Test
    public void triesThreeTimesThenOpensMain() throws Exception {
        AtomicInteger requests = new AtomicInteger();
        // Port 0 lets the OS pick a free port, which is read back below; every request gets status
        // 500 with no body (length -1).
        HttpServer failing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        failing.createContext("/", ex -> {
            requests.incrementAndGet();
            ex.sendResponseHeaders(500, -1);
            ex.close();
        });
        failing.start();
        try {
            // The root URL of the failing server, built from its bound port.
            p.setDomain("http://127.0.0.1:" + failing.getAddress().getPort() + "/");
            // Even after failed fetches the splash still opens the main screen; the count of 3
            // below shows it gave up after the third request.
            assertEquals(MainActivity.class.getName(), next(start()));
            assertEquals(3, requests.get());
        } finally {
            // Stopped in finally so that a failed assert does not leave the server running for
            // later tests.
            failing.stop(0);
        }
    }

    private static Activity start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LauncherActivity.class);
        // setup() runs the activity through create, start and resume, so the splash begins its
        // fetch right away.
        return Robolectric.buildActivity(LauncherActivity.class, intent).setup().get();
    }

    /** Serves only this config and runs the splash until it opens the main screen. */
    private Activity launch(String key, String json) throws Exception {
        // The previous server is stopped first so that only this config is served. The assert
        // below then requires that the splash reaches the main screen, so a case that stalls fails
        // here.
        stopServer();
        startServer(dataWithConfig(key, json.replace('\'', '"')));
        Activity a = start();
        assertEquals(MainActivity.class.getName(), next(a));
        return a;
    }

    /** Waits for the activity that is started next, and takes it. */
    private static String next(Activity from) {
        // peek leaves the intent queued while waiting; get then removes it, so a later call waits
        // for a further start.
        Screens.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }
}
