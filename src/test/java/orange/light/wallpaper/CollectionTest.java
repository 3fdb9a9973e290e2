/*
 * Covers the collection tab inside MainActivity and SimplePlayer started on its own, both under
 * Robolectric. The first test saves two CollectionModel rows, pauses and resumes the activity so
 * the tab reloads, checks the order, then opens each item and reads the started intent. The second
 * follows the player's VideoView through start, the full-screen button, two back presses and
 * destroy.
 */
package orange.light.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cc.shinichi.library.ImagePreviewActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.orange.light.wallpaper.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.f_2;

import java.util.ArrayList;
import java.util.List;

import orange.light.wallpaper.activity.SimplePlayer;
import orange.light.wallpaper.ad.AdActivity;
import orange.light.wallpaper.entity.CollectionModel;
import orange.light.wallpaper.fragment.Tab3Frament;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.ReflectionHelpers;

/** The collection tab and the video player. */
public class CollectionTest extends AppTest {
    private static final String VIDEO = "http://127.0.0.1:8080/video/1.mp4";
    private static final String IMAGE = "http://127.0.0.1:8080/img/1.png";

    @Test
    public void collectionTabListsNewestFirstAndOpensItems() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(2, false);
        // idle lets the pager create and attach the page at index 2 before the fragments are
        // searched.
        idle();
        View tab = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof Tab3Frament) tab = f.requireView();
        }
        RecyclerView list = tab.findViewById(R.id.list);
        // The empty-state text must show before any row is saved.
        Screens.waitFor(() -> Screens.texts(list).contains("暂无收藏"));

        for (String path : new String[]{IMAGE, VIDEO}) {
            CollectionModel model = new CollectionModel();
            model.setPath(path);
            model.save();
        }
        // Pausing and resuming makes the tab reload, so rows saved straight through LitePal reach
        // its adapter without any other input.
        controller.pause().resume();
        List<String> paths = new ArrayList<>();
        for (Object m : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) paths.add(((CollectionModel) m).getPath());
        // VIDEO was saved last yet comes first, so the list must be newest first.
        assertEquals(List.of(VIDEO, IMAGE), paths);
        Screens.waitFor(() -> list.findViewHolderForAdapterPosition(1) != null);

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        // Opening the video item first clears showVideoOnce, and only then starts SimplePlayer
        // with the URL under rawId.
        assertFalse(AdActivity.showVideoOnce);
        Intent play = shadowOf(main).getNextStartedActivity();
        assertEquals(SimplePlayer.class.getName(), play.getComponent().getClassName());
        assertEquals(VIDEO, play.getStringExtra("rawId"));

        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        idle();
        Intent preview = shadowOf(main).getNextStartedActivity();
        assertEquals(ImagePreviewActivity.class.getName(), preview.getComponent().getClassName());
        // The image item goes to the preview activity with its path under EXTRA_URL.
        assertEquals(IMAGE, preview.getStringExtra(ImagePreviewActivity.EXTRA_URL));
    }

    @Test
    public void playerPlaysLeavesFullScreenFirstAndReleases() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SimplePlayer.class)
                .putExtra("title", "海贼王").putExtra("rawId", VIDEO);
        ActivityController<SimplePlayer> controller = Robolectric.buildActivity(SimplePlayer.class, intent).setup();
        SimplePlayer player = controller.get();
        // The title extra must become the top bar title, and rawId the VideoView's URI, read from
        // its private mUri field.
        assertEquals("海贼王", ((QMUITopBarLayout) player.findViewById(R.id.topbar)).getTopBar().getTitle().toString());
        NiceVideoPlayer video = player.findViewById(R.id.video_player);
        VideoView view = (VideoView) video.getChildAt(0);
        assertEquals(VIDEO, ReflectionHelpers.getField(view, "mUri").toString());
        assertEquals(ShadowVideoView.START, shadowOf(view).getCurrentVideoState());

        // The controller's 全屏 button.
        ((ViewGroup) video.getChildAt(1)).getChildAt(1).performClick();
        // The button must make video.e() true; the first back press must make it false without
        // finishing, and only the second finishes.
        assertTrue(video.e());
        player.onBackPressed();
        assertFalse(video.e() || player.isFinishing());
        player.onBackPressed();
        assertTrue(player.isFinishing());

        // After destroy, f_2.a().getCurrent() must be null and the VideoView must be stopped.
        controller.destroy();
        assertNull(f_2.a().getCurrent());
        assertEquals(ShadowVideoView.STOP, shadowOf(view).getCurrentVideoState());
    }
}
