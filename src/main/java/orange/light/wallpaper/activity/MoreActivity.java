/*
 * Shows a two-column grid of wallpaper thumbnails picked by the integer "type" extra that start()
 * puts on the launching intent. initView adds the back button, then loadData does the rest: it
 * sets a title and builds a URL list for the type, reverses the list, and sets up the adapter and
 * grid; showAds then fills the banner containers. Types 1 to 5 read JingTaiBiZhiModel lists, from
 * four JSON assets or a slice of StaticModelDb, and keep each model's small URL. Types 6 to 9 take
 * URL lists straight from AnimeImageProvider. Tapping a cell hands that cell's URL string to
 * ImagePreview.
 */
package orange.light.wallpaper.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cc.shinichi.library.ImagePreview;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orange.light.wallpaper.R;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import orange.light.wallpaper.ad.AdActivity;
import orange.light.wallpaper.adapter.MoreAdapter;
import orange.light.wallpaper.data.AnimeImageProvider;
import orange.light.wallpaper.data.AssetReader;
import orange.light.wallpaper.data.StaticModelDb;
import orange.light.wallpaper.decoration.GridSpaceItemDecoration;
import orange.light.wallpaper.entity.JingTaiBiZhiModel;

public class MoreActivity extends AdActivity {
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.list)
    RecyclerView list;
    @BindView(R.id.bannerView)
    FrameLayout bannerView;

    /**
     * Created in loadData over imageUrls; onItemClick reads the tapped item through this field.
     */
    private MoreAdapter adapter;

    /**
     * Thumbnail URLs in display order, already reversed, so grid positions index this list
     * directly.
     */
    private List<String> imageUrls;
    /**
     * Set only for types 1 to 5, where it is read just to collect each model's small URL.
     */
    private List<JingTaiBiZhiModel> models;

    /**
     * Needs the bound topbar and list, so it runs from initView. A type with no matching case,
     * such as the default 0, leaves imageUrls as the new empty list and the title unchanged, which
     * gives an empty grid.
     */
    private void loadData() {
        Gson jsonHelper = new Gson();
        imageUrls = new ArrayList<>();
        int type = getIntent().getIntExtra("type", 0);
        switch (type) {
            case 1:
                topbar.setTitle("分类");
                models = jsonHelper.fromJson(AssetReader.readAsset(context, "json/推荐.json"), new TypeToken<List<JingTaiBiZhiModel>>() {
                }.getType());
                for (JingTaiBiZhiModel model : models) {
                    imageUrls.add(model.getSmallUrl());
                }
                break;
            case 2:
                topbar.setTitle("主题");
                models = jsonHelper.fromJson(AssetReader.readAsset(context, "json/小清新.json"), new TypeToken<List<JingTaiBiZhiModel>>() {
                }.getType());
                for (JingTaiBiZhiModel model : models) {
                    imageUrls.add(model.getSmallUrl());
                }
                break;
            case 3:
                topbar.setTitle("专辑");
                models = jsonHelper.fromJson(AssetReader.readAsset(context, "json/黑暗少女风.json"), new TypeToken<List<JingTaiBiZhiModel>>() {
                }.getType());
                for (JingTaiBiZhiModel model : models) {
                    imageUrls.add(model.getSmallUrl());
                }
                break;
            case 4:
                topbar.setTitle("热门");
                models = jsonHelper.fromJson(AssetReader.readAsset(context, "json/热门.json"), new TypeToken<List<JingTaiBiZhiModel>>() {
                }.getType());
                for (JingTaiBiZhiModel model : models) {
                    imageUrls.add(model.getSmallUrl());
                }
                break;
            case 5:
                topbar.setTitle("更多");
                // Models 40 to 99, or those of them that the source holds. The result is a view
                // backed by that list, not a copy.
                List<JingTaiBiZhiModel> all = StaticModelDb.getStaticModels();
                // With 70 stored models this is subList(40, 70), 30 models; with 30 it becomes
                // subList(30, 30), which is empty, so both min calls keep the bounds inside the
                // list.
                models = all.subList(Math.min(40, all.size()), Math.min(100, all.size()));
                for (JingTaiBiZhiModel model : models) {
                    imageUrls.add(model.getSmallUrl());
                }
                break;
            case 6:
                topbar.setTitle("海贼王");
                imageUrls = AnimeImageProvider.getOnePieceImages();
                break;
            case 7:
                topbar.setTitle("火影忍者");
                imageUrls = AnimeImageProvider.getNarutoImages();
                break;
            case 8:
                topbar.setTitle("死神");
                imageUrls = AnimeImageProvider.getBleachImages();
                break;
            case 9:
                topbar.setTitle("鬼灭之刃");
                imageUrls = AnimeImageProvider.getDemonSlayerImages();
                break;
        }
        // The last URL of the source shows first: [a, b, c] is displayed as c, b, a, and positions
        // passed to onItemClick count in this reversed order.
        Collections.reverse(imageUrls);
        adapter = new MoreAdapter(imageUrls);
        list.setLayoutManager(new GridLayoutManager(context, 2));
        // The span count 2 matches the grid layout manager, and both spacings are turned from 10
        // dp and 12 dp into pixels for the screen density before the decoration receives them.
        list.addItemDecoration(new GridSpaceItemDecoration(2,
                QMUIDisplayHelper.dp2px(context, 10),
                QMUIDisplayHelper.dp2px(context, 12)));
        list.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ImagePreview preview = ImagePreview.getInstance();
        preview.setContext(context);
        // The field is named with this. because the parameter called adapter hides it; the item is
        // the URL string at the tapped position.
        preview.L(this.adapter.getItem(position));
        preview.M(true);
        preview.N(true);
        preview.O();
    }

    /**
     * Types 1 to 9 each pick a title and an image source in loadData; any other value opens an
     * empty grid.
     */
    public static void start(Context context, int type) {
        Intent intent = new Intent(context, MoreActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_more;
    }

    @Override
    protected void initView() {
        topbar.addLeftBackImageButton().setOnClickListener(view -> onBackClick(view));
        loadData();
        //横幅广告
        showAds(bannerView, findViewById(R.id.bannerView2));
    }
}
