/*
 * Assigns topBar, webView and bannerView on the target from the source view. Each lookup is
 * required and type-checked, so a missing id or a view of the wrong class fails when the binding
 * is built, before initView can use the fields.
 */
package orange.light.wallpaper.activity;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.orange.light.wallpaper.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import orange.light.wallpaper.view.ProgressWebView;

public class ArticleDetailActivity_ViewBinding implements Unbinder {
  @UiThread
  public ArticleDetailActivity_ViewBinding(ArticleDetailActivity target, View source) {
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", ProgressWebView.class);
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.bannerView, "field 'bannerView'", ViewGroup.class);
  }

  @Override
  public void unbind() {
  }
}
