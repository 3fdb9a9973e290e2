/*
 * Shows one article as HTML in a web view with banner ads. initView reads an ArticleModel from the
 * intent extra "model". loadArticle then fetches the page with Jsoup on a background thread,
 * rewrites images, links and one block, and posts the kept HTML back to the UI thread. The loading
 * indicator shown before the thread starts is hidden on both the success path and the IOException
 * path.
 */
package orange.light.wallpaper.activity;

import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.orange.light.wallpaper.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.io.IOException;

import orange.light.wallpaper.ad.AdActivity;
import orange.light.wallpaper.entity.ArticleModel;
import orange.light.wallpaper.view.ProgressWebView;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class ArticleDetailActivity extends AdActivity {
    @BindView(R.id.webView)
    ProgressWebView webView;

    @BindView(R.id.bannerView)
    ViewGroup bannerView;

    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;

    @Override
    protected int getLayoutId() {
        return R.layout.web_ui;
    }

    @Override
    protected void initView() {

        topBar.addRightImageButton(R.mipmap.back_white_icon, R.id
                .topbar_right_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The caller must supply this extra: a missing value makes model.url throw, and a value of
        // another class fails the cast.
        ArticleModel model = (ArticleModel) getIntent().getSerializableExtra("model");

        topBar.setTitle("详情");
        loadArticle(model.url);

        showAds(bannerView, findViewById(R.id.bannerView2));
    }


    private void loadArticle(String url) {

        showLoading("加载中...");

        // The fetch runs on its own thread, and views are touched only through topBar.post.
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    Document document = Jsoup.connect(url).get();
                    Elements content = document.getElementsByClass("single-content");
                    // The images come from the whole document, not only the content block.
                    // content.html() below reads the same element objects, so the style removal
                    // and full-width sizing show up in the HTML that is kept.
                    Elements images = document.getElementsByTag("img");

                    for (Element image : images) {

                        image.removeAttr("style");
                        image.attr("width", "100%").attr("height", "auto");
                    }

                    // Hrefs are removed, so links in the rendered article lead nowhere.
                    Elements links = document.getElementsByTag("a");
                    for (Element link : links) {
                        link.removeAttr("href");
                    }

                    Elements ad = document.getElementsByClass("reply-read");

                    if (ad != null) {
                        ad.remove();
                    }

                    // Only the inner HTML of the single-content blocks is kept. If the page has
                    // none, this is an empty string and the web view shows a blank page.
                    String html = content.html();

                    topBar.post(new Runnable() {
                        @Override
                        public void run() {

                            hideLoading();

                            webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
                        }
                    });
                } catch (IOException e) {

                    topBar.post(new Runnable() {
                        @Override
                        public void run() {
                            hideLoading();
                            showErrorTip(topBar, "加载失败，请重试！");
                        }
                    });
                }
            }
        }.start();
    }
}
