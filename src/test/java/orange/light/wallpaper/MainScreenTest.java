/*
 * Builds MainActivity with Robolectric and drives its tabs, the home fragment's two pages and the
 * video pager through clicks, tab selection and lifecycle calls. start() keeps the controller and
 * the activity in fields so tests can pause and resume it. home(), one() and page() walk from the
 * activity through the fragment managers down to a single video page. Pages collects the
 * page-change events posted on the default EventBus. row() and tip() read the collection table
 * through LitePal and the latest dialog's text for the collect and download cases.
 */
package orange.light.wallpaper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.orange.light.wallpaper.R;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import orange.light.wallpaper.ad.AdActivity;
import orange.light.wallpaper.ad.AdConfig;
import orange.light.wallpaper.ad.AdManager;
import orange.light.wallpaper.entity.CollectionModel;
import orange.light.wallpaper.entity.OpMain1VideoEvent;
import orange.light.wallpaper.fragment.HomeFrament;
import orange.light.wallpaper.fragment.HomeSubFragmentOne;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The main screen, its home tab and the dynamic-wallpaper pages, as MainActivity builds them. */
public class MainScreenTest extends AppTest {
    /**
     * page() matches a page by this exact path, and row() looks up the collection row by it.
     */
    private static final String VIDEO = "http://127.0.0.1:8080/video/1.mp4";
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    /**
     * Subscriber that records the type of each OpMain1VideoEvent in the order the events arrive.
     */
    public static class Pages {
        final List<Integer> types = new ArrayList<>();

        @Subscribe
        public void on(OpMain1VideoEvent event) {
            types.add(event.getType());
        }
    }

    @Test
    public void mainScreenHasFourTabsBannerAndPostsPageChanges() {
        Pages pages = new Pages();
        // Registered before start(). The later assert that the list is exactly [2] shows that
        // building the screen posts no such event and that selecting tab 2 posts one.
        EventBus.getDefault().register(pages);
        start();
        QMUITabSegment tabs = main.findViewById(R.id.tabs);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            names.add(tabs.getTab(i).getText().toString());
        }
        assertEquals(Arrays.asList("壁纸", "每日精选", "收藏", "个人中心"), names);
        ViewPager pager = main.findViewById(R.id.pager);
        // A down event returns false: the pager does not consume touches, and pages change here
        // through the tabs.
        assertFalse(pager.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0)));
        tabs.selectTab(2);
        idle();
        assertEquals(2, pager.getCurrentItem());
        assertEquals(Arrays.asList(2), pages.types);
        assertTrue(Screens.texts(main.findViewById(R.id.bannerView)).contains("广告"));
    }

    @Test
    public void strategyTwoPreloadsTheFullScreenAd() throws Exception {
        AdConfig.adStrategy = 2;
        start();
        // fullScreenAd is private, so it is read by reflection from the AdManager singleton; a
        // non-null value means strategy 2 loaded it during start().
        Field ad = AdManager.class.getDeclaredField("fullScreenAd");
        ad.setAccessible(true);
        assertNotNull(ad.get(AdManager.getInstance()));
    }

    @Test
    public void homeButtonsSwitchPagesAndShowNativeAd() {
        start();
        View home = home().requireView();
        View dt = home.findViewById(R.id.btn_dt), jt = home.findViewById(R.id.btn_jt);
        ViewPager pager = home.findViewById(R.id.paer);
        // jt moves the pager to page 1 and dt to page 0; each click marks its own button selected
        // and clears the other.
        jt.performClick();
        idle();
        assertEquals(1, pager.getCurrentItem());
        assertTrue(jt.isSelected() && !dt.isSelected());
        dt.performClick();
        idle();
        assertEquals(0, pager.getCurrentItem());
        assertTrue(dt.isSelected() && !jt.isSelected());
        // The native ad appears inside the fl container of the home view.
        assertTrue(Screens.texts(home.findViewById(R.id.fl)).contains("广告"));
    }

    @Test
    public void videoPagesPlayPauseByTapAndPageEvents() {
        start();
        ViewGroup pager = one().requireView().findViewById(R.id.vvp_main1);
        // The adapter has four pages. Among the page views the pager has created, exactly two hide
        // their VideoView; the test counts these as image pages.
        assertEquals(4, ((ViewPager) pager).getAdapter().getCount());
        int images = 0;
        for (int i = 0; i < pager.getChildCount(); i++) {
            images += pager.getChildAt(i).findViewById(R.id.video_view).getVisibility() == View.GONE ? 1 : 0;
        }
        assertEquals(2, images);
        VideoView video = page(VIDEO).findViewById(R.id.video_view);
        View play = page(VIDEO).findViewById(R.id.video_view_play);
        View play2 = page(VIDEO.replace("1.mp4", "2.mp4")).findViewById(R.id.video_view_play);
        assertEquals(View.VISIBLE, video.getVisibility());

        QMUITabSegment tabs = main.findViewById(R.id.tabs);
        // Leaving the wallpaper tab pauses the video and shows the play buttons on both video
        // pages. Coming back resumes only 1.mp4's page, so its button hides while 2.mp4's stays.
        tabs.selectTab(1);
        idle();
        assertFalse(video.isPlaying());
        assertTrue(play.getVisibility() == View.VISIBLE && play2.getVisibility() == View.VISIBLE);
        tabs.selectTab(0);
        idle();
        assertTrue(video.isPlaying());
        assertEquals(View.GONE, play.getVisibility());
        assertEquals(View.VISIBLE, play2.getVisibility());

        // Each tap on the video toggles between play and pause, with the play button shown only
        // while paused.
        video.performClick();
        assertFalse(video.isPlaying());
        assertEquals(View.VISIBLE, play.getVisibility());
        video.performClick();
        assertTrue(video.isPlaying());
        assertEquals(View.GONE, play.getVisibility());

        // After a tap-pause, pausing and resuming the activity hides the play button again and
        // shows the progress bar of the same page.
        video.performClick();
        controller.pause().resume();
        assertEquals(View.GONE, play.getVisibility());
        assertEquals(View.VISIBLE, page(VIDEO).findViewById(R.id.progress_bar).getVisibility());
    }

    @Test
    public void collectTogglesRowAndIcon() {
        start();
        TextView collect = page(VIDEO).findViewById(R.id.qtv_collection);
        // No row exists for VIDEO before the first click. Each click then adds or deletes it and
        // swaps the top drawable (index 1 of getCompoundDrawables) between the checked and plain
        // icons.
        assertNull(row());
        collect.performClick();
        assertNotNull(row());
        assertEquals(R.mipmap.collect_check_icon, shadowOf(collect.getCompoundDrawables()[1]).getCreatedFromResId());
        collect.performClick();
        assertNull(row());
        assertEquals(R.mipmap.collect_icon, shadowOf(collect.getCompoundDrawables()[1]).getCreatedFromResId());
    }

    @Test
    public void downloadAfterTheAdThenAlreadyDownloadedOrFailed() throws Exception {
        // The download writes under App's download path, so storage write permission is granted
        // first.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        startServer();
        start();
        String url = "http://127.0.0.1:" + server.getPort() + "/video/1.mp4";
        // Target file is the download path plus the URL's last segment with its slash, e.g.
        // .../1.mp4.
        File file = new File(App.getInstance().getDownloadPath() + url.substring(url.lastIndexOf("/")));
        one().onDownload(url);
        // Nothing is written at once; the wait for the success tip covers the ad and the download
        // before the file is compared with the served one.
        assertFalse(file.exists());
        Screens.waitFor(() -> tip("下载成功~"));
        assertEquals(new File("stubs/server/files/video/1.mp4").length(), file.length());

        // A second download of the same URL finds the file and shows the already-downloaded tip.
        one().onDownload(url);
        idle();
        assertTrue(tip("已下载！"));

        // A file the server lacks fails with a tip and leaves no file behind.
        String missing = url.replace("1.mp4", "none.mp4");
        one().onDownload(missing);
        Screens.waitFor(() -> tip("下载失败！"));
        assertFalse(new File(App.getInstance().getDownloadPath() + missing.substring(missing.lastIndexOf("/"))).exists());
    }

    @Test
    public void setWallpaperOnlyShowsTheAd() {
        start();
        // Tapping set-wallpaper shows the ad only: showVideoOnce stays false, no ad class is
        // pending, and no dialog opens.
        page(VIDEO).findViewById(R.id.qtv_set_show).performClick();
        assertFalse(AdActivity.showVideoOnce);
        idle();
        assertNull(AdActivity.pendingAdClass);
        assertNull(ShadowDialog.getLatestDialog());
    }

    private void start() {
        // The controller is kept so that tests can call pause() and resume() later on the same
        // activity.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        idle();
    }

    /**
     * Returns the first attached fragment of the given class, failing the test with the class name
     * when there is none.
     */
    private static <T> T find(FragmentManager fm, Class<T> cls) {
        for (Fragment f : fm.getFragments()) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
        }
        throw new AssertionError(cls.getName());
    }

    private HomeFrament home() {
        return find(main.getSupportFragmentManager(), HomeFrament.class);
    }

    /**
     * The video fragment is a child of the home fragment, so it is looked up in home's child
     * manager, not in the activity's.
     */
    private HomeSubFragmentOne one() {
        return find(home().getChildFragmentManager(), HomeSubFragmentOne.class);
    }

    /** The page of vvp_main1 that plays the given video. */
    private View page(String video) {
        // Only pages the pager has already created are searched; a video whose page is not built
        // fails with its path.
        ViewGroup pager = one().requireView().findViewById(R.id.vvp_main1);
        for (int i = 0; i < pager.getChildCount(); i++) {
            VideoView v = pager.getChildAt(i).findViewById(R.id.video_view);
            if (video.equals(shadowOf(v).getVideoPath())) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError(video);
    }

    private static CollectionModel row() {
        // Exact match on path; null means the video is not collected.
        return LitePal.where("path=?", VIDEO).findFirst(CollectionModel.class);
    }

    private static boolean tip(String text) {
        // A dialog counts only while it is showing, so a dismissed tip returns false even if it
        // held the text.
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() && Screens.texts(d.getWindow().getDecorView()).contains(text);
    }
}
