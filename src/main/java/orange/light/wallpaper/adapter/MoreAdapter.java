/*
 * Shows plain image URL strings as item_more rows. Glide loads each string straight into the row's
 * img view.
 */
package orange.light.wallpaper.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.orange.light.wallpaper.R;

import java.util.List;

public class MoreAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public MoreAdapter(List<String> data) {
        super(R.layout.item_more, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, String data) {
        // The string itself is the load source, and default_icon shows until it resolves.
        Glide.with(getContext()).load(data).placeholder(R.mipmap.default_icon).into((ImageView) holder.findView(R.id.img));
    }
}
