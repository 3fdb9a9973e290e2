/*
 * Binds the three @BindView fields of MainActivity to views found by id in the given root.
 * Utils.findRequiredViewAsType throws if a view is missing or has the wrong type.
 */
package orange.light.wallpaper;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.orange.light.wallpaper.R;
import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

public class MainActivity_ViewBinding implements Unbinder {
  @UiThread

  public MainActivity_ViewBinding(MainActivity activity, View view) {
    super();
    // The quoted field name is used only in the error message.
    activity.viewPager = Utils.findRequiredViewAsType(view, R.id.pager, "field \'viewPager\'", QMUIViewPager.class);
    activity.tabSegment = Utils.findRequiredViewAsType(view, R.id.tabs, "field \'tabSegment\'", QMUITabSegment.class);
    activity.bannerView = Utils.findRequiredViewAsType(view, R.id.bannerView, "field \'bannerView\'", FrameLayout.class);
  }

  public void unbind() {
  }
}
