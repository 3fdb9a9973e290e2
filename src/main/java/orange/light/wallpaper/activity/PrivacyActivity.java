/*
 * Shows either the privacy policy or the user agreement in a WebView, chosen by the integer "type"
 * extra. initView sets up the WebView and its page-finished hook and sets the title, then starts
 * one request to api/getPolicyInfo with a document id and the channel id. A reply with code 200
 * loads a remote page built from the reply's page URL. Any other code, or an error, loads the
 * matching bundled HTML asset instead. After a page finishes loading, the company and app names
 * are passed into it through two script calls.
 */
package orange.light.wallpaper.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import c.a.a.g.a;

import com.orange.light.wallpaper.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.rxjava.rxlife.h;

import f.f.i.p;

import orange.light.wallpaper.base.BaseActivity;
import orange.light.wallpaper.entity.ChannelIdConfig;
import orange.light.wallpaper.entity.PolicyInfoModel;

public class PrivacyActivity extends BaseActivity {

    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;

    /**
     * Shows the loading indicator first; a, f and onError below each call hideLoading, so every
     * callback path clears it.
     */
    private void loadPrivacyPolicy() {
        showLoading("加载中...");

        p param = p.q("api/getPolicyInfo");
        param.g("umengid", "com.orange.light.wallpaper");
        param.g("channelId", ChannelIdConfig.getValue());
        param.b(PolicyInfoModel.class).g(h.c(this)).c(new a<PolicyInfoModel>() {
            @Override
            public void a() {
                System.out.println("onComplete");
                hideLoading();
            }

            @Override
            public void f(PolicyInfoModel s) {
                System.out.println("onNext: " + s);
                hideLoading();
                // Only code 200 leads to the remote page, and getObj() is read only in that
                // branch; any other code falls back to the bundled privacy_policy.html.
                if (s.getCode() == 200) {
                    webView.loadUrl("https://pages.example/m/" + s.getObj().getPageUrl());
                } else {
                    webView.loadUrl("file:///android_asset/privacy_policy.html");
                }
            }

            @Override
            public void onError(Throwable e) {
                hideLoading();
                System.out.println("onError: " + e.getMessage());
                // A failed request still shows content by falling back to the bundled policy page.
                webView.loadUrl("file:///android_asset/privacy_policy.html");
            }
        });
    }

    /**
     * Same flow as loadPrivacyPolicy, except for the id value sent and the fallback asset, which
     * here is user_agreement.html.
     */
    private void loadUserAgreement() {
        showLoading("加载中...");

        p param = p.q("api/getPolicyInfo");
        param.g("umengid", "com.orange.light.wallpaper.UserRule");
        param.g("channelId", ChannelIdConfig.getValue());
        param.b(PolicyInfoModel.class).g(h.c(this)).c(new a<PolicyInfoModel>() {
            @Override
            public void a() {
                System.out.println("onComplete");
                hideLoading();
            }

            @Override
            public void f(PolicyInfoModel s) {
                System.out.println("onNext: " + s);
                hideLoading();
                if (s.getCode() == 200) {
                    webView.loadUrl("https://pages.example/m/" + s.getObj().getPageUrl());
                } else {
                    webView.loadUrl("file:///android_asset/user_agreement.html");
                }
            }

            @Override
            public void onError(Throwable e) {
                hideLoading();
                System.out.println("onError: " + e.getMessage());
                webView.loadUrl("file:///android_asset/user_agreement.html");
            }
        });
    }

    private void onBackClick(View v) {
        finish();
    }

    /**
     * type 0 opens the privacy policy; any other value opens the user agreement.
     */
    public static void start(Context context, int type) {
        Intent starter = new Intent(context, PrivacyActivity.class);
        starter.putExtra("type", type);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.privacy_ui;
    }

    @Override
    protected void initView() {
        int type = getIntent().getIntExtra("type", 0);
        WebSettings webSettings = webView.getSettings();
        // JavaScript has to be on so that the setCompany and textModify calls made in
        // onPageFinished can run in the page.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("UTF-8");

        // Set before either load starts, so the first finished page already reaches this client
        // and gets both script calls; the two callbacks ignore what the scripts return.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Pass the company name to the page's script
                String companyName = getString(R.string.companyname);
                // The name is placed in a single-quoted script string, so the page runs
                // setCompany('<company name>').
                String function = "setCompany('" + companyName + "')";
                webView.evaluateJavascript(function, new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {

                    }
                });
                // Pass the app name to the page's script
                function = "textModify('" + getString(R.string.app_name) + "')";
                webView.evaluateJavascript(function, new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {

                    }
                });
            }
        }); // If type is 0, show privacy policy; otherwise, display the user agreement
        if (type == 0) {
            topBar.setTitle("隐私政策");
            loadPrivacyPolicy();
        } else {
            topBar.setTitle("用户协议");
            loadUserAgreement();
        }
        topBar.addLeftBackImageButton().setOnClickListener(v -> onBackClick(v));
    }
}
