/*
 * Second home page: a horizontal strip of up to 40 static wallpapers, a horizontal strip of
 * categories and five menu buttons, with every tap gated behind a full-screen ad. Each tap handler
 * only records what was tapped (a view, a wallpaper or a category index) and calls
 * showFullScreenAd. When the ad closes, onAdClosed acts on the recorded choice by opening
 * MoreActivity with a numeric code or by opening the image preview. It then resets all three
 * fields, so the taps and onAdClosed share this pending state, and the action happens only if the
 * ad flow calls onAdClosed.
 */
package orange.light.wallpaper.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.shinichi.library.ImagePreview;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.orange.light.wallpaper.R;

import java.util.List;

import orange.light.wallpaper.activity.MoreActivity;
import orange.light.wallpaper.ad.AdFragment;
import orange.light.wallpaper.adapter.JtAdapterOne;
import orange.light.wallpaper.adapter.JtAdapterTwo;
import orange.light.wallpaper.data.StaticModelDb;
import orange.light.wallpaper.entity.DataModel;
import orange.light.wallpaper.entity.JingTaiBiZhiModel;

public class HomeSubFragmentTwo extends AdFragment {

    @BindView(R.id.list1)
    RecyclerView list1;
    @BindView(R.id.list2)
    RecyclerView list2;

    private JtAdapterOne adapterOne;

    private JtAdapterTwo adapterTwo;

    /**
     * Pending selections: at most one is acted on in onAdClosed, checked in this order: clickView,
     * then selectedWallpaper, then categoryPosition.
     */
    private View clickView;

    /**
     * Wallpaper tapped in list1; null means no wallpaper is pending.
     */
    private JingTaiBiZhiModel selectedWallpaper;

    /**
     * Position tapped in list2; -1 means none is pending, which is why onAdClosed resets it to -1
     * rather than 0.
     */
    private int categoryPosition = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_two;
    }

    @Override
    protected void initView() {
        // Unlike the other fragments in this package, this one runs AdFragment's own initView
        // before building its lists.
        super.initView();
        initList1();
        initList2();
    }

    private void initList1() {
        // Takes the first 40 static models, or fewer if the source holds fewer.
        List<JingTaiBiZhiModel> all = StaticModelDb.getStaticModels();
        // Example: 25 models gives subList(0, 25) and 300 gives subList(0, 40); an empty source
        // gives an empty strip instead of an exception.
        List<JingTaiBiZhiModel> models = all.subList(0, Math.min(40, all.size()));
        adapterOne = new JtAdapterOne(models);
        list1.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        list1.setAdapter(adapterOne);
        adapterOne.setOnItemClickListener(
                (baseQuickAdapter, view, i) ->
                        onWallpaperClick(baseQuickAdapter, view, i)
        );
    }

    private void onWallpaperClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        // Only the tapped model is stored; the preview opens after the ad, not here.
        selectedWallpaper = adapterOne.getItem(i);
        showFullScreenAd();
    }

    private void onCategoryClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        // Only the index is kept; onAdClosed maps positions 0 to 3 to MoreActivity codes 6 to 9,
        // and any other position does nothing.
        categoryPosition = i;
        showFullScreenAd();
    }

    private void initList2() {
        adapterTwo = new JtAdapterTwo(DataModel.getFenlei());
        list2.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        list2.setAdapter(adapterTwo);
        adapterTwo.setOnItemClickListener(
                (baseQuickAdapter, view, i) ->
                        onCategoryClick(baseQuickAdapter, view, i)
        );
    }


    @OnClick
    public void onClick(View v) {
        // The view is kept so that its id can choose the MoreActivity code once the ad closes.
        clickView = v;
        showFullScreenAd();

    }

    @Override
    protected void onAdClosed() {
        super.onAdClosed();
        // Handles whatever was picked before the ad, then clears all pending selections.
        list1.post(new Runnable() {
            @Override
            public void run() {
                // Example: if selectedWallpaper and categoryPosition 2 are both set, only the
                // preview opens, and both are still cleared below.
                if (clickView != null) {
                    switch (clickView.getId()) {
                        // The ids map to codes as follows: more gives 5, and menu1 to menu4 give 1
                        // to 4.
                        case R.id.more:
                            MoreActivity.start(getContext(), 5);
                            break;
                        case R.id.menu1:
                            MoreActivity.start(getContext(), 1);
                            break;
                        case R.id.menu2:
                            MoreActivity.start(getContext(), 2);
                            break;
                        case R.id.menu3:
                            MoreActivity.start(getContext(), 3);
                            break;
                        case R.id.menu4:
                            MoreActivity.start(getContext(), 4);
                            break;
                    }
                } else {
                    if (selectedWallpaper != null) {
                        ImagePreview preview = ImagePreview.getInstance();
                        // requireContext throws IllegalStateException if the fragment is no longer
                        // attached when this posted task runs.
                        preview.setContext(requireContext());
                        preview.L(selectedWallpaper.getSmallUrl());
                        preview.M(true);
                        preview.N(true);
                        preview.O();
                    } else {
                        if (categoryPosition != -1) {
                            switch (categoryPosition) {
                                case 0:
                                    MoreActivity.start(getContext(), 6);
                                    break;
                                case 1:
                                    MoreActivity.start(getContext(), 7);
                                    break;
                                case 2:
                                    MoreActivity.start(getContext(), 8);
                                    break;
                                case 3:
                                    MoreActivity.start(getContext(), 9);
                                    break;
                            }
                        }
                    }
                }
                // All three fields are cleared in every branch, so a later ad close does not
                // replay an old choice.
                selectedWallpaper = null;
                clickView = null;
                categoryPosition = -1;
            }
        });

    }
}
