/*
 * Collects feedback in three text fields. On submit it only checks that at least one field is
 * non-blank, then shows a success toast and closes. Nothing in this class sends or stores the
 * entered text.
 */
package orange.light.wallpaper.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.orange.light.wallpaper.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import orange.light.wallpaper.ad.AdActivity;

public class FeedbackActivity extends AdActivity {

    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;

    @BindView(R.id.etContent)
    EditText etContent;

    @BindView(R.id.etContent1)
    EditText etContent1;

    @BindView(R.id.etContent2)
    EditText etContent2;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initView() {
        topBar.setTitle("问题反馈");
        topBar.addLeftBackImageButton().setOnClickListener((v) -> onBackClick(v));
    }

    private void onBackClick(View v) {
        finish();
    }

    /**
     * The binding class attaches this to btnSubmit, and the switch handles only that id.
     */
    @OnClick({R.id.btnSubmit})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.btnSubmit:
                String msg1 = etContent1.getText().toString();
                String msg2 = etContent.getText().toString();
                String msg3 = etContent2.getText().toString();

                // Whitespace-only fields count as empty. For example, "  " in all three fields
                // shows the empty-input toast and keeps the screen open.
                if (msg1.trim().isEmpty() && msg2.trim().isEmpty() && msg3.trim().isEmpty())
                {
                    Toast.makeText(context, "未输入内容", Toast.LENGTH_SHORT).show();
                }else{
                    Toast.makeText(context, "提交成功", Toast.LENGTH_SHORT).show();
                    finish();
                }
                break;
        }
    }

}
