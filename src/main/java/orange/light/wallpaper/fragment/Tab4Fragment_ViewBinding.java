package orange.light.wallpaper.fragment;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.orange.light.wallpaper.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

/**
 * Assigns Tab4Fragment's list and topbar from the layout by id; either lookup throws if its id is
 * absent or the view has another type, and no click listeners are attached.
 */
public class Tab4Fragment_ViewBinding implements Unbinder {
  @UiThread
  public Tab4Fragment_ViewBinding(Tab4Fragment target, View source) {
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
  }

  @Override
  public void unbind() {
  }
}
