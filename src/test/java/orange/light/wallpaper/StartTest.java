/*
 * Checks the application instance and StartActivity's privacy consent flow. Each test builds
 * StartActivity, reads the dialog it shows through ShadowDialog, clicks a button or a link span,
 * and inspects the intents the activity queued. agreeingOpensTheSplashAndIsRemembered builds the
 * activity twice, so the second build relies on the consent stored by the first.
 */
package orange.light.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import org.robolectric.RuntimeEnvironment;

import orange.light.wallpaper.activity.LauncherActivity;
import orange.light.wallpaper.activity.PrivacyActivity;
import orange.light.wallpaper.activity.StartActivity;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The app starts, and the launcher asks for the privacy agreement once. */
public class StartTest extends AppTest {

    @Test
    public void appIsReachableOnceCreated() {
        // The instance App exposes is the very Application object Robolectric created for the
        // test.
        assertSame(RuntimeEnvironment.getApplication(), App.getInstance());
    }

    @Test
    public void agreeingOpensTheSplashAndIsRemembered() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(LauncherActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        // Agreeing both starts LauncherActivity and finishes this one.
        assertTrue(start.isFinishing());

        // Clears the recorded dialog, so getLatestDialog() stays null unless the second start
        // shows a new one.
        ShadowDialog.reset();
        StartActivity again = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertNull(ShadowDialog.getLatestDialog());
        // Without a dialog, the stored consent sends the second start straight on to the splash.
        assertEquals(LauncherActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void linksOpenTheUserAgreementThenThePrivacyPolicy() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        Spanned text = (Spanned) message.getText();
        Map<String, Integer> opened = new HashMap<>();
        // Clicking each span queues one PrivacyActivity start; the span's text is paired with the
        // type extra, where -1 would mark a missing extra.
        for (ClickableSpan link : text.getSpans(0, text.length(), ClickableSpan.class)) {
            link.onClick(message);
            Intent intent = shadowOf(start).getNextStartedActivity();
            assertEquals(PrivacyActivity.class.getName(), intent.getComponent().getClassName());
            opened.put(text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)).toString(), intent.getIntExtra("type", -1));
        }
        // Map equality compares content, so the order of the links in the message does not matter.
        assertEquals(Map.of("《用户协议》", 1, "《隐私政策》", 0), opened);
    }

    @Test
    public void disagreeingClosesTheApp() {
        ActivityController<StartActivity> controller = Robolectric.buildActivity(StartActivity.class).setup();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(controller.get().isFinishing());
        // Declining finishes the activity, starts nothing, and leaves privacy/agreed unset, which
        // reads as false.
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
        assertFalse(controller.get().getSharedPreferences("privacy", 0).getBoolean("agreed", false));
    }
}
