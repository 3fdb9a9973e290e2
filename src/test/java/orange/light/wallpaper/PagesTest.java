/*
 * Exercises the settings tab, the feedback form, the policy and about pages, the article page and
 * the quotes fragment, each built with Robolectric. Clicks on ButterKnife-bound views go through
 * click(), which first re-enables the library's shared debounce flag so that back-to-back clicks
 * are not dropped. Started activities are read from the shadow's queue, and toasts, evaluated
 * JavaScript and loaded URLs from Robolectric shadows. The policy and article tests stop the local
 * server partway through to reach their fallback paths.
 */
package orange.light.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.DebouncingOnClickListener;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.orange.light.wallpaper.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.io.File;
import java.io.Serializable;
import java.nio.file.Files;

import orange.light.wallpaper.activity.AboutActivity;
import orange.light.wallpaper.activity.ArticleDetailActivity;
import orange.light.wallpaper.activity.FeedbackActivity;
import orange.light.wallpaper.activity.PrivacyActivity;
import orange.light.wallpaper.entity.ArticleModel;
import orange.light.wallpaper.fragment.Tab4Fragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** Settings, feedback, policy pages, about, article, quotes page. */
public class PagesTest extends AppTest {

    @Test
    public void settingsToggleAdsAndOpenPages() throws Exception {
        // Page 3 of the main pager holds the settings views clicked below.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(3);
        // The first click turns personalized ads off: the ADNotice preference isOpen becomes
        // false, the ad SDK's data carries value "0", and a toast says so. The second click turns
        // them back on.
        click(main, R.id.qib_user_notice);
        assertFalse(main.getSharedPreferences("ADNotice", 0).getBoolean("isOpen", true));
        assertTrue(TTAdSdk.getAdConfig().getData().contains("\"value\":\"0\""));
        assertEquals("个性化推荐已关闭", ShadowToast.getTextOfLatestToast());
        click(main, R.id.qib_user_notice);
        assertEquals("个性化推荐已开启", ShadowToast.getTextOfLatestToast());

        click(main, R.id.feedback);
        // Each click queues one intent, and getNextStartedActivity removes it, so each assert
        // reads the intent of its own click.
        assertEquals(FeedbackActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        click(main, R.id.policy);
        // The policy row opens the page with type 1 and the privacy row with type 0, the same
        // values StartTest finds for the user agreement and privacy policy links.
        assertEquals(1, shadowOf(main).getNextStartedActivity().getIntExtra("type", -1));
        click(main, R.id.layoutPrivacy);
        assertEquals(0, shadowOf(main).getNextStartedActivity().getIntExtra("type", -1));
        assertEquals("粤ICP备00000000号-1A", ((TextView) main.findViewById(R.id.tv_provider)).getText().toString());
    }

    @Test
    public void feedbackNeedsOneFilledField() throws Exception {
        Activity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        // Whitespace-only text in all three fields counts as empty, so submit shows a tip and
        // keeps the page open; one non-blank field is enough to submit and finish.
        for (int id : new int[]{R.id.etContent, R.id.etContent1, R.id.etContent2}) {
            ((EditText) feedback.findViewById(id)).setText("  ");
        }
        click(feedback, R.id.btnSubmit);
        assertEquals("未输入内容", ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.isFinishing());
        ((EditText) feedback.findViewById(R.id.etContent2)).setText("好用");
        click(feedback, R.id.btnSubmit);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void policyPagesComeFromTheServerElseFromAssets() throws Exception {
        startServer();
        // With the server up, type 0 loads the URL taken from the served policy config.
        assertEquals("https://pages.example/m/privacy.html", policyUrl(0));
        server.stop();
        // With the server stopped, type 1 falls back to the bundled asset.
        assertEquals("file:///android_asset/user_agreement.html", policyUrl(1));
        // The server answers again, but its policy.properties is empty and carries no URL, so type
        // 0 also falls back to its asset.
        File data = dataWithConfig("none", "{}");
        Files.write(new File(data, "policy.properties").toPath(), new byte[0]);
        startServer(data);
        assertEquals("file:///android_asset/privacy_policy.html", policyUrl(0));

        // once a page is loaded, it gets the company and app names
        WebView page = start(PrivacyActivity.class, "type", 0).findViewById(R.id.webView);
        // onPageFinished is called by hand because the shadow WebView loads nothing; the client
        // then injects the app name through textModify.
        shadowOf(page).getWebViewClient().onPageFinished(page, "file:///android_asset/privacy_policy.html");
        assertEquals("textModify('橙光壁纸')", shadowOf(page).getLastEvaluatedJavascript());
    }

    @Test
    public void aboutShowsVersionAndCloses() {
        Activity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("关于我们", title(about.getWindow().getDecorView()));
        assertEquals("V2.2", ((TextView) about.findViewById(R.id.version)).getText().toString());
        // The top bar's right button finishes the page.
        about.findViewById(R.id.topbar_right_btn).performClick();
        assertTrue(about.isFinishing());
    }

    @Test
    public void articleShowsOnlyItsContentElseAnErrorTip() throws Exception {
        startServer();
        ArticleModel model = new ArticleModel();
        // The page keeps only the article body: the asserts below require the sample text and
        // width="100%", and no links, inline styles, reply-gated text or text outside the body.
        model.url = "http://127.0.0.1:" + server.getPort() + "/article/1.html";
        ShadowWebView web = shadowOf((WebView) start(ArticleDetailActivity.class, "model", model).findViewById(R.id.webView));
        // Polls because the article HTML reaches loadDataWithBaseURL only after it has been
        // fetched and cleaned.
        Screens.waitFor(() -> web.getLastLoadDataWithBaseURL() != null);
        String html = web.getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains("这是一篇示例文章") && html.contains("width=\"100%\""));
        for (String gone : new String[]{"href", "style=", "回复后", "正文以外"}) {
            assertFalse(gone, html.contains(gone));
        }

        // Same model with the server down: the fetch fails and an error tip dialog shows.
        server.stop();
        start(ArticleDetailActivity.class, "model", model);
        Screens.waitFor(() -> {
            Dialog tip = ShadowDialog.getLatestDialog();
            return tip.isShowing() && Screens.texts(tip.getWindow().getDecorView()).contains("加载失败，请重试！");
        });
    }

    @Test
    public void quotesPageShowsItsTitle() {
        MainActivity host = Robolectric.buildActivity(MainActivity.class).setup().get();
        Tab4Fragment quotes = new Tab4Fragment();
        // commitNow attaches the fragment synchronously, so requireView() works on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, quotes).commitNow();
        assertEquals("语录", title(quotes.requireView()));
    }

    /** Clicks a ButterKnife-bound view, its static debounce reset first. */
    private static void click(Activity activity, int id) throws Exception {
        // The debounce flag is static and shared by all bound views; after a click it stays off
        // until a posted reset runs, so it is set true by reflection before each click.
        setStatic(DebouncingOnClickListener.class, "enabled", true);
        activity.findViewById(id).performClick();
    }

    private static Activity start(Class<? extends Activity> cls, String key, Serializable value) {
        // The extra differs by page: PrivacyActivity gets an int type, ArticleDetailActivity a
        // serializable model.
        return Robolectric.buildActivity(cls, new Intent().setClass(App.getInstance(), cls).putExtra(key, value)).setup().get();
    }

    private String policyUrl(int type) {
        ShadowWebView web = shadowOf((WebView) start(PrivacyActivity.class, "type", type).findViewById(R.id.webView));
        // The URL may be loaded only after the policy config has been looked up, so this polls for
        // it.
        Screens.waitFor(() -> web.getLastLoadedUrl() != null);
        return web.getLastLoadedUrl();
    }

    private static String title(View root) {
        return ((QMUITopBarLayout) root.findViewById(R.id.topbar)).getTopBar().getTitle().toString();
    }
}
