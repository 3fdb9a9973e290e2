package orange.light.wallpaper.fragment;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.orange.light.wallpaper.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import orange.light.wallpaper.ad.AdFragment;

/**
 * Page whose only set-up titles the top bar "语录" (quotations); it requests no ads itself, so
 * onAdClosed has nothing to act on.
 */
public class Tab4Fragment extends AdFragment {

    @BindView(R.id.list)
    RecyclerView list;

    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab4;
    }

    @Override
    protected void initView() {
        topbar.setTitle("语录");
    }

    @Override
    protected void onAdClosed() {

    }
}
