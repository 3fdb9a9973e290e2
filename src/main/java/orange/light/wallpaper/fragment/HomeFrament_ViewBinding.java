/*
 * Wires HomeFrament's views from the inflated layout: it looks up the pager, both buttons and the
 * fl container by id, casting each to its field type. Clicks on both buttons go through debouncing
 * listeners to HomeFrament.onClick. The required lookups throw if the layout lacks paer, btn_dt,
 * btn_jt or fl.
 */
package orange.light.wallpaper.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.orange.light.wallpaper.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUIViewPager;

public class HomeFrament_ViewBinding implements Unbinder {
  @UiThread
  public HomeFrament_ViewBinding(final HomeFrament target, View source) {
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.paer, "field 'viewPager'", QMUIViewPager.class);
    View view;
    // One lookup serves both as the field value and as the click source, so the button onClick
    // highlights is the one that was tapped.
    view = Utils.findRequiredView(source, R.id.btn_dt, "field 'btn_dt' and method 'onClick'");
    target.btn_dt = Utils.castView(view, R.id.btn_dt, "field 'btn_dt'", QMUIAlphaImageButton.class);
    // The debouncing listener drops a second click that arrives before the first has been
    // released, so a rapid double tap triggers onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_jt, "field 'btn_jt' and method 'onClick'");
    target.btn_jt = Utils.castView(view, R.id.btn_jt, "field 'btn_jt'", QMUIAlphaImageButton.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.fl = Utils.findRequiredViewAsType(source, R.id.fl, "field 'fl'", FrameLayout.class);
  }

  /**
   * Nothing is released here; the fields keep their view references after unbind.
   */
  @Override
  public void unbind() {
  }
}
