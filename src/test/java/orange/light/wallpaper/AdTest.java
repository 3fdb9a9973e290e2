/*
 * Drives the ad flow through real activities under Robolectric and checks it mostly through
 * AdActivity's static fields: the throttle time, the pending page name and the once-only video
 * flag. Private members are reached by reflection. Because the gate tests change that static state
 * on purpose, they rely on AppTest resetting it before each test.
 */
package orange.light.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.orange.light.wallpaper.R;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import orange.light.wallpaper.activity.FeedbackActivity;
import orange.light.wallpaper.activity.MoreActivity;
import orange.light.wallpaper.ad.AdActivity;
import orange.light.wallpaper.ad.AdCloseEvent;
import orange.light.wallpaper.ad.AdConfig;
import orange.light.wallpaper.ad.AdSdkInitializer;
import orange.light.wallpaper.fragment.Tab2Frament;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Banner and dislike dialog, the show gates, the once-only video and close routing. */
public class AdTest extends AppTest {

    private static <T extends Activity> T start(Class<T> cls) {
        // setup runs the activity through create, start and resume; idle then runs whatever the
        // launch posted to the main looper before the caller inspects views.
        T activity = Robolectric.buildActivity(cls, new Intent(RuntimeEnvironment.getApplication(), cls)).setup().get();
        idle();
        return activity;
    }

    private static ViewGroup banner(Activity more) {
        return more.findViewById(R.id.bannerView);
    }

    @Test
    public void bannerShowsAndDislikeRemovesIt() {
        ViewGroup banner = banner(start(MoreActivity.class));
        assertEquals(Arrays.asList("广告", "×"), Screens.texts(banner));

        ViewGroup ad = (ViewGroup) banner.getChildAt(0);
        // The close control is the ad view's last child; clicking it must open the dislike dialog
        // listing exactly three reasons.
        TextView close = (TextView) ad.getChildAt(ad.getChildCount() - 1);
        assertEquals("×", close.getText().toString());
        close.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ListView list = dialog.findViewById(R.id.lv_dislike_custom);
        List<String> reasons = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            reasons.add(((FilterWord) list.getAdapter().getItem(i)).getName());
        }
        assertEquals(Arrays.asList("不感兴趣", "屏蔽广告主", "屏蔽此类内容"), reasons);

        // Choosing the reason at position 1 must both empty the banner container and close the
        // dialog; idle runs anything the click posted first.
        list.performItemClick(null, 1, 1);
        idle();
        assertEquals(0, banner.getChildCount());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void showAdsIsThrottledSuppressedAndOffAtStrategyZero() throws Exception {
        MoreActivity first = start(MoreActivity.class);
        // The first launch shows a banner and sets lastAdTime, so a second launch within
        // adIntervalMillis shows none.
        assertEquals(1, banner(first).getChildCount());
        // The dialog ad has closed, which clears the page's adShowing flag.
        Field adShowing = AdActivity.class.getDeclaredField("adShowing");
        adShowing.setAccessible(true);
        assertFalse(adShowing.getBoolean(first));
        assertEquals(0, banner(start(MoreActivity.class)).getChildCount());

        // Moving lastAdTime back by one full interval makes the last ad count as expired, so the
        // next launch shows a banner again.
        AdActivity.lastAdTime -= AdActivity.adIntervalMillis;
        assertEquals(1, banner(start(MoreActivity.class)).getChildCount());

        AdActivity.lastAdTime = 0;
        AdConfig.adSuppressed = true;
        assertEquals(0, banner(start(MoreActivity.class)).getChildCount());
        // With adSuppressed set no banner appears and lastAdTime stays 0, so a suppressed attempt
        // does not start the throttle.
        assertEquals(0, AdActivity.lastAdTime);

        AdConfig.adSuppressed = false;
        AdConfig.adStrategy = 0;
        // adStrategy 0 turns the banner off even though lastAdTime is still 0 from the suppressed
        // launch.
        assertEquals(0, banner(start(MoreActivity.class)).getChildCount());

        AdActivity.lastAdTime = 0;
        FeedbackActivity host = start(FeedbackActivity.class);
        Method showAd = AdActivity.class.getDeclaredMethod("showAd", ViewGroup.class);
        showAd.setAccessible(true);
        // showAd is private, so reflection calls it on FeedbackActivity with its content view;
        // with adStrategy still 0 it must leave lastAdTime at 0.
        showAd.invoke(host, (ViewGroup) host.findViewById(android.R.id.content));
        assertEquals(0, AdActivity.lastAdTime);
    }

    @Test
    public void videoPlaysOnceAndItsCloseReachesOnlyTheAskingPageOnce() {
        MainActivity main = start(MainActivity.class);
        Tab2Frament tab2 = null;
        for (Object f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof Tab2Frament) {
                tab2 = (Tab2Frament) f;
            }
        }
        RecyclerView grid = tab2.requireView().findViewById(R.id.list);

        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Tapping a grid item records the asking page's class name and clears showVideoOnce, but
        // nothing starts until the looper runs.
        assertEquals(Tab2Frament.class.getName(), AdActivity.pendingAdClass);
        assertFalse(AdActivity.showVideoOnce);
        assertNull(shadowOf(main).peekNextStartedActivity());
        idle();
        assertNull(AdActivity.pendingAdClass);
        assertPreviewOpened(main);

        AdActivity.pendingAdClass = MoreActivity.class.getName();
        // A close event while another page's name is pending must keep that name and start nothing
        // here, so a close reaches only the page that asked.
        EventBus.getDefault().post(new AdCloseEvent());
        idle();
        assertEquals(MoreActivity.class.getName(), AdActivity.pendingAdClass);
        assertNull(shadowOf(main).peekNextStartedActivity());

        // Played already: the close event comes at once, before any looper turn.
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        // With showVideoOnce already false, the pending name is cleared during the click itself.
        assertNull(AdActivity.pendingAdClass);
        idle();
        assertPreviewOpened(main);
    }

    private static void assertPreviewOpened(Activity main) {
        // getNextStartedActivity consumes the intent, so the peek afterwards proves exactly one
        // activity was started.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals("cc.shinichi.library.ImagePreviewActivity", next.getComponent().getClassName());
        assertNull(shadowOf(main).peekNextStartedActivity());
    }

    @Test
    public void personalisedAdsSettingIsStoredAndGivenToTheSdk() {
        // The switch starts on; turning it off must store false under ADNotice/isOpen and give the
        // SDK a config whose personal_ads_type value is "0".
        assertTrue(AdSdkInitializer.isAdNoticeOpen());
        AdSdkInitializer.setAdNoticeOpen(false);
        assertFalse(AdSdkInitializer.isAdNoticeOpen());
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("ADNotice", 0).getBoolean("isOpen", true));
        assertEquals("[{\"name\":\"personal_ads_type\",\"value\":\"0\"}]", TTAdSdk.getAdConfig().getData());
    }
}
