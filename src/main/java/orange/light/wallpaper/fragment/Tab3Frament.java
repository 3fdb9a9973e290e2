package orange.light.wallpaper.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cc.shinichi.library.ImagePreview;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.orange.light.wallpaper.R;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import java.util.List;

import orange.light.wallpaper.activity.SimplePlayer;
import orange.light.wallpaper.ad.AdFragment;
import orange.light.wallpaper.adapter.Tab3Adapter;
import orange.light.wallpaper.decoration.GridSpaceItemDecoration;
import orange.light.wallpaper.entity.CollectionModel;

import org.litepal.LitePal;

/**
 * Lists saved CollectionModel rows in a three-column grid, highest id first, and reloads them from
 * LitePal in every onResume so that rows added elsewhere appear on return. A tap stores the item
 * and requests a full-screen ad. When the ad closes, a path ending in .mp4 opens in SimplePlayer
 * and any other path opens in the image preview. The adapter is created with no data and gets rows
 * only in onResume.
 */
public class Tab3Frament extends AdFragment {

    @BindView(R.id.fl)
    FrameLayout fl;

    @BindView(R.id.list)
    RecyclerView list;

    private Tab3Adapter adapter;

    private CollectionModel selectItem;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab3;
    }

    @Override
    protected void initView() {
        showNativeAd(fl);
        initRecycler();
    }

    private void initRecycler() {
        // Created without data; onResume supplies the rows.
        adapter = new Tab3Adapter(null);
        list.setLayoutManager(new GridLayoutManager(getContext(), 3));
        list.addItemDecoration(new GridSpaceItemDecoration(3, QMUIDisplayHelper.dp2px(getContext(), 7), QMUIDisplayHelper.dp2px(getContext(), 7)));
        list.setAdapter(adapter);
        adapter.setOnItemClickListener(
                (baseQuickAdapter, view, i) ->
                        onItemClick(baseQuickAdapter, view, i)
        );
    }


    private void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        selectItem = adapter.getItem(i);
        showFullScreenAd();
    }


    @Override
    protected void onAdClosed() {
        // Videos go to the player, anything else opens in the image preview.
        fl.post(new Runnable() {
            @Override
            public void run() {
                if (selectItem != null) {
                    // The suffix check is case-sensitive, so a path ending in ".MP4" goes to the
                    // image preview instead of the player.
                    if (selectItem.getPath().endsWith(".mp4")) {
                        SimplePlayer.start(getContext(), "", selectItem.getPath());
                    } else {
                        ImagePreview preview = ImagePreview.getInstance();
                        preview.setContext(requireContext());
                        preview.L(selectItem.getPath());
                        preview.M(true);
                        preview.N(true);
                        preview.O();
                    }
                }
                // Cleared in every case, so a later ad close does not act on a stale item.
                selectItem = null;
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // The query returns every row sorted by id descending; with no rows it yields an empty
        // list, and the grid shows empty_view.
        List<CollectionModel> data = LitePal.order("id desc").find(CollectionModel.class);
        adapter.setList(data);
        adapter.setEmptyView(R.layout.empty_view);
    }
}
