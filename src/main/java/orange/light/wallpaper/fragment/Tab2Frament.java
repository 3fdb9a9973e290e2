/*
 * Shows a native ad, today's date in two formats and a three-column grid of static wallpapers
 * taken from positions 100 to 199. Tapping a tile records the model in data and requests a
 * full-screen ad. When onAdClosed runs, the recorded model's small URL opens in the image preview
 * and data is cleared.
 */
package orange.light.wallpaper.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cc.shinichi.library.ImagePreview;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.orange.light.wallpaper.R;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import orange.light.wallpaper.ad.AdFragment;
import orange.light.wallpaper.adapter.Tab2Adapter;
import orange.light.wallpaper.data.StaticModelDb;
import orange.light.wallpaper.decoration.GridSpaceItemDecoration;
import orange.light.wallpaper.entity.JingTaiBiZhiModel;

public class Tab2Frament extends AdFragment {

    @BindView(R.id.fl)
    FrameLayout fl;
    @BindView(R.id.list)
    RecyclerView list;
    @BindView(R.id.tv_date)
    TextView tv_date;

    @BindView(R.id.tv_day)
    TextView tvDay;

    private Tab2Adapter adapter;

    /**
     * Tile tapped before the ad; null means nothing is pending.
     */
    private JingTaiBiZhiModel data;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab2;
    }

    @Override
    protected void initView() {
        showNativeAd(fl);
        // Both formats use the device's default locale and time zone: day, month and four-digit
        // year with 日 and 月 as literal suffixes, while tvDay shows only the day part.
        tv_date.setText(new SimpleDateFormat("dd日/MM月/yyyy").format(new Date()));
        tvDay.setText(new SimpleDateFormat("dd日").format(new Date()));
        initRecycler();
    }

    private void initRecycler() {
        // Uses models 100 to 199, or those of them that the source holds.
        List<JingTaiBiZhiModel> all = StaticModelDb.getStaticModels();
        // Both bounds are clamped, so for example 150 models gives subList(100, 150) with 50
        // tiles, 80 models gives subList(80, 80) with none, and 250 gives subList(100, 200).
        List<JingTaiBiZhiModel> models = all.subList(Math.min(100, all.size()), Math.min(200, all.size()));
        adapter = new Tab2Adapter(models);
        list.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // 7 dp is converted to pixels for both spacing arguments, and the 3 matches the grid's
        // span count.
        list.addItemDecoration(new GridSpaceItemDecoration(3, QMUIDisplayHelper.dp2px(getContext(), 7), QMUIDisplayHelper.dp2px(getContext(), 7)));
        list.setAdapter(adapter);
        adapter.setOnItemClickListener(
                (baseQuickAdapter, view, i) ->
                        onItemClick(baseQuickAdapter, view, i)
        );

    }

    private void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        data = adapter.getItem(i);
        showFullScreenAd();
    }

    @Override
    protected void onAdClosed() {
        // Posted to fl's queue, so the preview opens after the close callback has returned.
        fl.post(new Runnable() {
            @Override
            public void run() {
                if (data != null) {
                    ImagePreview preview = ImagePreview.getInstance();
                    preview.setContext(requireContext());
                    preview.L(data.getSmallUrl());
                    preview.M(true);
                    preview.N(true);
                    preview.O();
                }
                // Cleared whether or not a preview opened, so a later ad close cannot reopen this
                // item.
                data = null;
            }
        });
    }
}
