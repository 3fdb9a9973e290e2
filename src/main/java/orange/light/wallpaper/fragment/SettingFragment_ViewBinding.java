/*
 * Binds SettingFragment's top bar, notice icon, feed container and provider text by id. Clicks
 * from qib_user_notice, feedback, policy and layoutPrivacy are sent to viewClick through
 * debouncing listeners. qib_user_notice is both stored and clickable, while the other three click
 * targets only get listeners. Each required lookup throws if its id is absent, and castView throws
 * if the view has another type.
 */
package orange.light.wallpaper.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.orange.light.wallpaper.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class SettingFragment_ViewBinding implements Unbinder {
  @UiThread
  public SettingFragment_ViewBinding(final SettingFragment target, View source) {
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
    View view;
    // One lookup supplies both the field and the click source, so the icon viewClick changes is
    // the one that was tapped.
    view = Utils.findRequiredView(source, R.id.qib_user_notice, "field 'qib_user_notice' and method 'viewClick'");
    target.qib_user_notice = Utils.castView(view, R.id.qib_user_notice, "field 'qib_user_notice'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.viewClick(clicked);
      }
    });
    target.flFeed = Utils.findRequiredViewAsType(source, R.id.fl_feed, "field 'flFeed'", FrameLayout.class);
    target.tvProvider = Utils.findRequiredViewAsType(source, R.id.tv_provider, "field 'tvProvider'", TextView.class);
    // Looked up only for its listener; viewClick tells this view, policy and layoutPrivacy apart
    // by getId.
    view = Utils.findRequiredView(source, R.id.feedback, "method 'viewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.viewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.policy, "method 'viewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.viewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutPrivacy, "method 'viewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.viewClick(clicked);
      }
    });
  }

  /**
   * Nothing is released here; the bound fields keep their references after unbind.
   */
  @Override
  public void unbind() {
  }
}
