/*
 * Asks PrivacyDialogHelper whether the agreement dialog has to be shown. If not, it goes straight
 * to LauncherActivity. If it does, the listener later opens LauncherActivity on agreement or only
 * finishes on refusal, so this screen closes either way.
 */
package orange.light.wallpaper.activity;

import android.content.Intent;

import com.orange.light.wallpaper.R;

import orange.light.wallpaper.base.BaseActivity;
import orange.light.wallpaper.view.PrivacyDialogHelper;

public class StartActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_start_ui;
    }

    @Override
    protected void initView() {
        boolean shown = PrivacyDialogHelper.showIfNeeded(this, new PrivacyDialogHelper.AgreementListener() {
            @Override
            public void onAgree() {
                // 同意后进入启动页
                startActivity(new Intent(context, LauncherActivity.class));
                finish();
            }

            @Override
            public void onDisagree() {
                // 不同意则退出 App
                finish();
            }
        });

        if (!shown) {
            // 不需要弹窗则直接进入启动页
            startActivity(new Intent(this, LauncherActivity.class));
            finish();
        }
        // 若需要弹窗 (shown=true)，则不执行任何操作，等待用户选择
    }
}
