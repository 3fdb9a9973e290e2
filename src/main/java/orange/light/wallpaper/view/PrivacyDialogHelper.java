/*
 * Builds and shows a non-cancelable dialog whose message holds two clickable links, each opening
 * PrivacyActivity with a mode number. The flag in private SharedPreferences is the only state: the
 * positive button stores it, and later calls then return false without building anything. The
 * listener hears either choice; disagreeing stores nothing, so the dialog appears again on the
 * next call.
 */
package orange.light.wallpaper.view;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.orange.light.wallpaper.R;

import orange.light.wallpaper.activity.PrivacyActivity;

/**
 * The first-run agreement dialog: its links open the user agreement (mode 1) and the privacy
 * policy (mode 0); agreeing is remembered, so it shows only until the user agrees.
 */
public class PrivacyDialogHelper {
    private static final String PREFS = "privacy";
    private static final String KEY_AGREED = "agreed";

    public interface AgreementListener {
        void onAgree();

        void onDisagree();
    }

    /**
     * Shows the dialog unless the user agreed before; returns whether it showed.
     */
    public static boolean showIfNeeded(Activity activity, AgreementListener listener) {
        SharedPreferences prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // A missing key counts as not agreed, so a fresh install shows the dialog.
        if (prefs.getBoolean(KEY_AGREED, false)) {
            return false;
        }
        SpannableStringBuilder text = new SpannableStringBuilder("欢迎使用" + activity.getString(R.string.app_name)
                + "！请您仔细阅读");
        appendLink(text, "《用户协议》", activity, 1);
        text.append("和");
        appendLink(text, "《隐私政策》", activity, 0);
        text.append("，点击“同意”即表示您已阅读并同意全部条款。");
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle("用户协议和隐私政策")
                .setMessage(text)
                .setCancelable(false)
                .setPositiveButton("同意", (d, which) -> {
                    // apply writes to disk later but updates the in-memory preferences at once, so
                    // a showIfNeeded call made from onAgree already returns false.
                    prefs.edit().putBoolean(KEY_AGREED, true).apply();
                    listener.onAgree();
                })
                .setNegativeButton("不同意", (d, which) -> listener.onDisagree())
                .create();
        dialog.show();
        // The message TextView exists only after show, so the links are wired here; without
        // LinkMovementMethod the spans would render but ignore taps.
        TextView message = dialog.findViewById(android.R.id.message);
        if (message != null) {
            message.setMovementMethod(LinkMovementMethod.getInstance());
        }
        return true;
    }

    private static void appendLink(SpannableStringBuilder text, String label, Activity activity, int type) {
        // start is taken before appending so the span covers exactly the label;
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps the text appended after it, such as 和, outside the link.
        int start = text.length();
        text.append(label);
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                PrivacyActivity.start(activity, type);
            }
        }, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
