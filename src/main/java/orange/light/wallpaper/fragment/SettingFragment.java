/*
 * Settings page: initView sets the top bar title and shows the icon that matches
 * AdSdkInitializer's stored personalised-recommendation flag. It also shows or hides the provider
 * line depending on icpRecord and loads a native ad into flFeed. viewClick toggles that flag,
 * swapping the icon and showing a toast, and it opens feedback or one of two PrivacyActivity
 * modes.
 */
package orange.light.wallpaper.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.orange.light.wallpaper.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import orange.light.wallpaper.activity.FeedbackActivity;
import orange.light.wallpaper.activity.PrivacyActivity;
import orange.light.wallpaper.ad.AdFragment;
import orange.light.wallpaper.ad.AdSdkInitializer;

public class SettingFragment extends AdFragment {

    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;

    @BindView(R.id.qib_user_notice)
    ImageView qib_user_notice;

    @BindView(R.id.tv_provider)
    TextView tvProvider;

    @BindView(R.id.fl_feed)
    FrameLayout flFeed;

    /**
     * Text for tvProvider; initView hides that view when this is null or empty.
     */
    private String icpRecord = "粤ICP备00000000号-1A";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_setting_ui;
    }

    @Override
    protected void initView() {
        topBar.setTitle("个人中心");

        // The icon is chosen from the stored flag each time the view is built, so it reflects
        // changes made earlier.
        if (AdSdkInitializer.isAdNoticeOpen()) {
            qib_user_notice.setImageResource(R.mipmap.icon_set_notice_open);
        } else {
            qib_user_notice.setImageResource(R.mipmap.icon_set_notice_close);
        }
        if (TextUtils.isEmpty(icpRecord)) {
            tvProvider.setVisibility(View.GONE);
        } else {
            tvProvider.setVisibility(View.VISIBLE);
            tvProvider.setText(icpRecord);
        }
        showNativeAd(flFeed);
    }

    @OnClick
    public void viewClick(View v) {
        switch (v.getId()) {
            case R.id.qib_user_notice:
                // The branch is chosen from the stored flag, not from the icon. When the setting
                // is open, a tap shows the close icon, stores false and toasts that it is off, and
                // the reverse happens when it is closed.
                if (AdSdkInitializer.isAdNoticeOpen()) {
                    qib_user_notice.setImageResource(R.mipmap.icon_set_notice_close);
                    AdSdkInitializer.setAdNoticeOpen(false);
                    Toast.makeText(getActivity(), "个性化推荐已关闭", Toast.LENGTH_SHORT).show();
                } else {
                    qib_user_notice.setImageResource(R.mipmap.icon_set_notice_open);
                    AdSdkInitializer.setAdNoticeOpen(true);
                    Toast.makeText(getActivity(), "个性化推荐已开启", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.feedback:
                startActivity(new Intent(getActivity(), FeedbackActivity.class));
                break;
            case R.id.policy:
                // The two privacy entries differ only in the value passed: policy uses 1 and
                // layoutPrivacy uses 0.
                PrivacyActivity.start(getContext(), 1);
                break;
            case R.id.layoutPrivacy:
                PrivacyActivity.start(getContext(), 0);
                break;
        }
    }
}
