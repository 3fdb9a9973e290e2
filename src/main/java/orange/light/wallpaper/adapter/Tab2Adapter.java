/*
 * Shows JingTaiBiZhiModel items as item_tab2 cells, each a single picture loaded by Glide from the
 * item's head URL.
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

public class Tab2Adapter extends BaseQuickAdapter<JingTaiBiZhiModel, BaseViewHolder> {

    public Tab2Adapter(List<JingTaiBiZhiModel> data) {
        super(R.layout.item_tab2, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, JingTaiBiZhiModel data) {
        // The default_icon placeholder shows while loading and on rebind, so a recycled cell does
        // not briefly show its previous item's picture.
        Glide.with(getContext()).load(data.getHeadUrl()).placeholder(R.mipmap.default_icon).into((ImageView) holder.findView(R.id.img));
    }
}
