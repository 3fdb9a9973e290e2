/*
 * Shows a list of JingTaiBiZhiModel items as item_jt_one rows. Each row shows one picture, loaded
 * by Glide from the item's head URL.
 */
package orange.light.wallpaper.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.orange.light.wallpaper.R;

import java.util.List;

import orange.light.wallpaper.entity.JingTaiBiZhiModel;

public class JtAdapterOne extends BaseQuickAdapter<JingTaiBiZhiModel, BaseViewHolder> {

    public JtAdapterOne(List<JingTaiBiZhiModel> data) {
        super(R.layout.item_jt_one, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, JingTaiBiZhiModel data) {
        // The default_icon placeholder fills a row until the image arrives, and again when a row
        // is rebound to another item, so an old picture does not linger while the new one loads.
        Glide.with(getContext()).load(data.getHeadUrl()).placeholder(R.mipmap.default_icon).into((ImageView) holder.findView(R.id.img));
    }
}
