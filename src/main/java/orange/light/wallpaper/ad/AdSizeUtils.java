package orange.light.wallpaper.ad;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen sizes in pixels and ad sizes in dp, from the display.
 */
public class AdSizeUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static float getExpressWidth(Context context) {
        return px2dp(context, getScreenWidth(context));
    }

    public static float getExpressHeight(Context context, int heightPx) {
        return px2dp(context, heightPx);
    }

    /**
     * Width of banner and native ads: the screen width in dp.
     */
    public static float getAdWidth(Context context) {
        return getExpressWidth(context);
    }

    private static float px2dp(Context context, int px) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return px / metrics.density;
    }
}
