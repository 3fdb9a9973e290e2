/*
 * Shows a fixed about screen. initView sets the top bar title, adds a right-side image button that
 * finishes the activity, and puts a fixed version string in the version label.
 */
package orange.light.wallpaper.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.orange.light.wallpaper.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import orange.light.wallpaper.base.BaseActivity;

public class AboutActivity extends BaseActivity {

    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;

    @BindView(R.id.version)
    TextView version;

    @Override
    protected int getLayoutId() {
        return R.layout.about_ui;
    }

    @Override
    protected void initView() {
        topBar.setTitle("关于我们");
        topBar.addRightImageButton(R.mipmap.back_white_icon, R.id
                .topbar_right_btn).setOnClickListener((v) -> onBackClick(v));

        // The version text is a literal and is not read from the package info.
        version.setText("V2.2");
    }

    private void onBackClick(View v) {
        finish();
    }
}
