/*
 * Assigns MoreActivity's topbar, list and bannerView fields from the views with those ids in the
 * inflated layout, each one required to exist with the field's type. unbind does nothing, so the
 * fields keep their views afterwards.
 */
package orange.light.wallpaper.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.orange.light.wallpaper.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class MoreActivity_ViewBinding implements Unbinder {
    @UiThread
    public MoreActivity_ViewBinding(MoreActivity target, View source) {
        target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
        target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
        target.bannerView = Utils.findRequiredViewAsType(source, R.id.bannerView, "field 'bannerView'", FrameLayout.class);
    }

    @Override
    public void unbind() {
    }
}
