/*
 * Shows DataModel items as item_jt_two rows, each with a picture and a caption. The image field is
 * loaded by Glide and the title field is set as the text.
 */
package orange.light.wallpaper.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.orange.light.wallpaper.R;

import java.util.List;

import orange.light.wallpaper.entity.DataModel;

public class JtAdapterTwo extends BaseQuickAdapter<DataModel, BaseViewHolder> {

    public JtAdapterTwo(List<DataModel> data) {
        super(R.layout.item_jt_two, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, DataModel data) {
        // The placeholder covers the img view while the image field's picture loads, including on
        // a recycled row.
        Glide.with(getContext()).load(data.image).placeholder(R.mipmap.default_icon).into((ImageView) holder.findView(R.id.img));
        // The caption is set directly from the title field each time the row is bound.
        holder.setText(R.id.title, data.title);
    }
}
