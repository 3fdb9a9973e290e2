/*
 * Shows saved CollectionModel entries as item_tab3 cells. Each path, the movUrl stored by
 * ShowAdapter's collect button, is loaded by Glide as the cell's picture.
 */
package orange.light.wallpaper.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.orange.light.wallpaper.R;

import java.util.List;

import orange.light.wallpaper.entity.CollectionModel;

public class Tab3Adapter extends BaseQuickAdapter<CollectionModel, BaseViewHolder> {

    public Tab3Adapter(List<CollectionModel> data) {
        super(R.layout.item_tab3, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, CollectionModel data) {
        // The stored path is used directly as the Glide source, with default_icon shown until it
        // loads.
        Glide.with(getContext()).load(data.getPath()).placeholder(R.mipmap.default_icon).into((ImageView) holder.findView(R.id.img));
    }
}
