/*
 * Looks up Tab2Frament's grid, two date labels and ad container by id and assigns them to its
 * fields. No click bindings are made here, because tile taps come from the adapter listener set in
 * initRecycler. Each lookup throws if its id is missing or the view has another type.
 */
package orange.light.wallpaper.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.orange.light.wallpaper.R;

public class Tab2Frament_ViewBinding implements Unbinder {
  @UiThread
  public Tab2Frament_ViewBinding(Tab2Frament target, View source) {
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.fl = Utils.findRequiredViewAsType(source, R.id.fl, "field 'fl'", FrameLayout.class);
    target.tvDay = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'tvDay'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
