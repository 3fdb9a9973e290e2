/*
 * Compares the static-wallpaper screens with the bundled data.db, the JSON assets and
 * AnimeImageProvider. rows() reads the staticmodel table straight from src/main/assets, so list
 * contents are checked against source rows by index. Screens are reached through MainActivity's
 * pagers, or by starting MoreActivity with each type. tap() turns each click into a short string
 * naming the activity started and its type or image URL. The last two tests check
 * GridSpaceItemDecoration's offsets and that StaticModelDb reads the database copy in the app's
 * database directory.
 */
package orange.light.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cc.shinichi.library.ImagePreviewActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.orange.light.wallpaper.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.io.FileReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import orange.light.wallpaper.activity.MoreActivity;
import orange.light.wallpaper.data.AnimeImageProvider;
import orange.light.wallpaper.data.StaticModelDb;
import orange.light.wallpaper.decoration.GridSpaceItemDecoration;
import orange.light.wallpaper.entity.DataModel;
import orange.light.wallpaper.entity.JingTaiBiZhiModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Static wallpapers, MoreActivity modes, daily tab; data.db, grid spacing. */
public class StaticWallpaperTest extends AppTest {

    /** data.db rows {smallpicture, bigpicture}: get(i) is the row with id i + 1. */
    private static List<String[]> rows() {
        List<String[]> out = new ArrayList<>();
        // Opened read-only from the source tree; order by id gives index i the row with id i + 1
        // only while ids run 1, 2, 3 without gaps.
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase("src/main/assets/data.db", null, SQLiteDatabase.OPEN_READONLY);
             Cursor c = db.rawQuery("select smallpicture, bigpicture from staticmodel order by id", null)) {
            while (c.moveToNext()) {
                out.add(new String[]{c.getString(0), c.getString(1)});
            }
        }
        return out;
    }

    private static View page(Activity a, int pagerId, int page) {
        // Reaches a page's view through the adapter's getItem, so that call must return the
        // fragment already shown, whose view is set.
        return ((FragmentPagerAdapter) ((ViewPager) a.findViewById(pagerId)).getAdapter()).getItem(page).getView();
    }

    private static View item(RecyclerView rv, int pos) {
        // Scrolls first because RecyclerView binds only positions near the viewport, then waits
        // for the holder to be laid out.
        rv.scrollToPosition(pos);
        Screens.waitFor(() -> rv.findViewHolderForAdapterPosition(pos) != null);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    /** Taps the view; returns what the app starts: "MoreActivity type" or "ImagePreviewActivity url". */
    private static String tap(Activity a, View v) {
        // Cleared so that an intent left by an earlier click cannot be taken for this one.
        shadowOf(a).clearNextStartedActivities();
        v.performClick();
        Screens.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent i = shadowOf(a).getNextStartedActivity();
        // Drops everything up to the last dot, e.g. orange.light.wallpaper.activity.MoreActivity
        // becomes MoreActivity; a type extra takes precedence over the URL extra.
        return i.getComponent().getClassName().replaceAll(".*\\.", "") + " "
                + (i.hasExtra("type") ? "" + i.getIntExtra("type", 0) : i.getStringExtra(ImagePreviewActivity.EXTRA_URL));
    }

    @Test
    public void staticWallpapersOpenAfterTheAd() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View two = page(main, R.id.paer, 1);
        RecyclerView list1 = two.findViewById(R.id.list1), list2 = two.findViewById(R.id.list2);
        BaseQuickAdapter<JingTaiBiZhiModel, ?> one = (BaseQuickAdapter) list1.getAdapter();
        // The first list shows 40 items, starting at the row with id 101, index 100 of rows().
        assertEquals(40, one.getItemCount());
        assertEquals(rows().get(100)[0], one.getItem(0).getHeadUrl());
        String titles = "";
        for (Object m : ((BaseQuickAdapter<?, ?>) list2.getAdapter()).getData()) {
            titles += ((DataModel) m).title + " ";
        }
        assertEquals("海贼王 火影忍者 死神 鬼灭之刃 ", titles);

        // more opens type 5, menu1 to menu4 open types 1 to 4, and the four anime entries open
        // types 6 to 9 in list order.
        assertEquals("MoreActivity 5", tap(main, two.findViewById(R.id.more)));
        int[] menus = {R.id.menu1, R.id.menu2, R.id.menu3, R.id.menu4};
        for (int k = 0; k < 4; k++) {
            assertEquals("MoreActivity " + (k + 1), tap(main, two.findViewById(menus[k])));
            assertEquals("MoreActivity " + (k + 6), tap(main, item(list2, k)));
        }
        // A grid item opens the preview with the model's small URL, which the last test shows is
        // filled from bigpicture.
        assertEquals("ImagePreviewActivity " + one.getItem(0).getSmallUrl(), tap(main, item(list1, 0)));
    }

    @Test
    public void moreActivityListsEachModeReversed() throws Exception {
        String[] titles = {"分类", "主题", "专辑", "热门", "更多", "海贼王", "火影忍者", "死神", "鬼灭之刃"};
        String[] json = {"推荐", "小清新", "黑暗少女风", "热门"};
        List<String[]> rows = rows();
        for (int type = 1; type <= 9; type++) {
            List<String> expected = new ArrayList<>();
            // Types 1 to 4 read the JSON asset named in json[type - 1].
            if (type <= 4) {
                FileReader in = new FileReader("src/main/assets/json/" + json[type - 1] + ".json");
                for (JingTaiBiZhiModel m : new Gson().fromJson(in, JingTaiBiZhiModel[].class)) {
                    expected.add(m.getSmallUrl());
                }
            } else if (type == 5) {
                // Type 5 takes bigpicture from the 60 rows with ids 141 to 200, indexes 140 to
                // 199.
                for (int i = 140; i < 200; i++) {
                    expected.add(rows.get(i)[1]);
                }
            } else {
                // Types 6 to 9 pick the first to the fourth AnimeImageProvider list.
                expected = Arrays.asList(AnimeImageProvider.getOnePieceImages(), AnimeImageProvider.getNarutoImages(),
                        AnimeImageProvider.getBleachImages(), AnimeImageProvider.getDemonSlayerImages()).get(type - 6);
            }
            // MoreActivity lists each source in reverse order, so the expected list is reversed
            // before comparing.
            Collections.reverse(expected);
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), MoreActivity.class).putExtra("type", type);
            MoreActivity more = Robolectric.buildActivity(MoreActivity.class, intent).setup().get();
            assertEquals(titles[type - 1], ((QMUITopBarLayout) more.findViewById(R.id.topbar)).getTitleView().getText().toString());
            RecyclerView list = more.findViewById(R.id.list);
            assertEquals(expected, ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData());
            // Tapping item 1 ties the preview URL to the tapped position, not just to the first
            // image.
            assertEquals("ImagePreviewActivity " + expected.get(1), tap(more, item(list, 1)));
        }
    }

    @Test
    public void dailyTabShowsTodayAndPreviewsAfterTheAd() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View tab2 = page(main, R.id.pager, 1);
        Date now = new Date();
        assertEquals(new SimpleDateFormat("dd日").format(now), ((TextView) tab2.findViewById(R.id.tv_day)).getText().toString());
        assertEquals(new SimpleDateFormat("dd日/MM月/yyyy").format(now), ((TextView) tab2.findViewById(R.id.tv_date)).getText().toString());
        RecyclerView list = tab2.findViewById(R.id.list);
        assertEquals(100, list.getAdapter().getItemCount());
        // The daily list holds 100 items; its first item opens the bigpicture of row id 201, index
        // 200.
        assertEquals("ImagePreviewActivity " + rows().get(200)[1], tap(main, item(list, 0)));

        // 3 columns: equal widths, no outer edges, no top gap on the first row.
        String offsets = "";
        for (int i = 0; i < 6; i++) {
            Rect r = new Rect();
            // The offsets fit a row spacing of 10 and a column spacing of 12: left = column × 12 /
            // 3 and right = 12 − (column + 1) × 12 / 3, giving 0,8 then 4,4 then 8,0, with top 10
            // from the second row on.
            new GridSpaceItemDecoration(3, 10, 12).getItemOffsets(r, item(list, i), list, new RecyclerView.State());
            offsets += r.left + "," + r.top + "," + r.right + " ";
        }
        assertEquals("0,0,8 4,0,4 8,0,0 0,10,8 4,10,4 8,10,0 ", offsets);
    }

    @Test
    public void staticModelsAreRows101To600AndTheCopyIsReused() {
        List<String[]> rows = rows();
        List<JingTaiBiZhiModel> models = StaticModelDb.getStaticModels();
        // The 500 models map to rows with ids 101 to 600: the head URL comes from smallpicture and
        // the small URL from bigpicture.
        assertEquals(500, models.size());
        for (int i = 0; i < 500; i++) {
            assertEquals(rows.get(100 + i)[0], models.get(i).getHeadUrl());
            assertEquals(rows.get(100 + i)[1], models.get(i).getSmallUrl());
        }
        // Flag 0 opens the app's copy of data.db read-write. Changing row 101 there and reading it
        // back shows that later calls read the copy, not the asset.
        try (SQLiteDatabase copy = SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication().getDatabasePath("data.db").getPath(), null, 0)) {
            copy.execSQL("update staticmodel set smallpicture = ? where id = 101", new Object[]{"changed"});
        }
        assertEquals("changed", StaticModelDb.getStaticModels().get(0).getHeadUrl());
    }
}
