package orange.light.wallpaper.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

/**
 * Base of every screen: inflates getLayoutId, binds the views, then calls initView.
 */
public abstract class BaseActivity extends AppCompatActivity {
    protected Context context;
    private QMUITipDialog loadingDialog;

    protected abstract int getLayoutId();

    protected abstract void initView();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        initView();
    }

    protected void showLoading(String msg) {
        hideLoading();
        loadingDialog = showTipDialog(this, QMUITipDialog.Builder.ICON_TYPE_LOADING, msg);
    }

    protected void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * Shows a failure tip that closes itself after 1.5 s.
     */
    protected void showErrorTip(View view, String msg) {
        showTimedTip(this, view, QMUITipDialog.Builder.ICON_TYPE_FAIL, msg);
    }

    /**
     * Shows a QMUI tip dialog with the icon and the word; screens and pages share it.
     */
    static QMUITipDialog showTipDialog(Context context, int iconType, String msg) {
        QMUITipDialog tip = new QMUITipDialog.Builder(context)
                .setIconType(iconType)
                .setTipWord(msg)
                .create();
        tip.show();
        return tip;
    }

    /**
     * Shows a tip that closes itself after 1.5 s.
     */
    static void showTimedTip(Context context, View view, int iconType, String msg) {
        QMUITipDialog tip = showTipDialog(context, iconType, msg);
        view.postDelayed(tip::dismiss, 1500);
    }

    @Override
    public void onBackPressed() {
        doOnBackPressed();
    }

    /**
     * What the back key does; subclasses may handle it first.
     */
    protected void doOnBackPressed() {
        super.onBackPressed();
    }
}
