/*
 * Runs the whole start path once, as a launcher tap would. StartActivity shows the privacy dialog,
 * agreeing starts the splash, and the splash opens the next screen. Screens.next() builds each
 * started activity from its intent, so the three activities come up in order on the same main
 * looper. It prints the dialog and screen texts and draws the reached screen into a PNG, then
 * fails unless that screen is MainActivity.
 */
package orange.light.wallpaper;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import orange.light.wallpaper.activity.StartActivity;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app from its launcher as a user would, with the app's server running on this
 * machine: agrees to the privacy dialog, waits through the splash, and reports the screen reached
 * (its texts, and a PNG at target/screen.png). Run by the README's start command only.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartRunner {

    @Test
    public void start() throws Exception {
        // ACTION_MAIN with CATEGORY_LAUNCHER and the package's class name mirror the intent a home
        // screen sends.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.orange.light.wallpaper", StartActivity.class.getName());
        Activity start = Robolectric.buildActivity(StartActivity.class, launch).setup().get();
        AlertDialog privacy = (AlertDialog) ShadowDialog.getLatestDialog();
        System.out.println("Privacy dialog: " + Screens.texts(privacy.getWindow().getDecorView()));
        // Agreeing is what makes StartActivity start the splash; next() below waits for that
        // start.
        privacy.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Activity launcher = Screens.next(start);
        System.out.println("Splash: " + launcher.getClass().getSimpleName());
        Activity main = Screens.next(launcher);
        // One extra second of looper time lets the main screen run its posted layout and loading
        // before capture.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        View screen = main.getWindow().getDecorView();
        System.out.println("Screen reached: " + main.getClass().getName());
        System.out.println("Texts shown: " + Screens.texts(screen));
        // Bitmap size equals the decor view's laid-out size, which the @Config qualifiers fix at
        // 360 by 640 dp at xhdpi, i.e. 720 by 1280 px; native graphics mode makes draw() produce
        // real pixels.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/screen.png");
        // try-with-resources closes the stream even if compress throws; PNG is lossless, so the
        // quality value 100 is ignored.
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
        assertTrue(main instanceof MainActivity);
    }
}
