/*
 * Subclasses supply only a layout id and, if they need them, initView and initData; both hooks run
 * after ButterKnife has bound the inflated view, so bound fields are usable inside them. The host
 * activity cached at attach is the context for every tip and progress dialog, which are built
 * through BaseActivity's package-level static helpers that activities use as well. At most one
 * progress dialog is tracked at a time.
 */
package orange.light.wallpaper.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;

import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

/**
 * Base of every page: inflates getLayoutId, binds the views, then calls initView and initData.
 */
public abstract class BaseFragment extends Fragment {
    protected FragmentActivity mActivity;
    private QMUITipDialog progressDialog;

    protected abstract int getLayoutId();

    protected void initView() {
    }

    protected void initData() {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // requireActivity throws when no host is attached; after super.onAttach the host is set,
        // so mActivity is non-null for every later callback, including the dialog helpers.
        mActivity = requireActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        initView();
        initData();
    }

    /**
     * True for the pager's current page while it is resumed.
     */
    protected boolean isPageVisible() {
        // Both must hold; the visible hint defaults to true when nothing sets it, so then this
        // reduces to isResumed.
        return isResumed() && getUserVisibleHint();
    }

    protected void showTip(View view, String msg) {
        BaseActivity.showTimedTip(mActivity, view, QMUITipDialog.Builder.ICON_TYPE_SUCCESS, msg);
    }

    protected void showFailTip(View view, String msg) {
        BaseActivity.showTimedTip(mActivity, view, QMUITipDialog.Builder.ICON_TYPE_FAIL, msg);
    }

    protected void showProgress(String msg) {
        // Dismissing first keeps at most one progress dialog open; otherwise the older one would
        // lose its reference and could never be dismissed.
        dismissProgress();
        progressDialog = BaseActivity.showTipDialog(mActivity, QMUITipDialog.Builder.ICON_TYPE_LOADING, msg);
    }

    protected void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
}
