/* Replacement for pickmedialib (not served by any registry): media-store helpers. */
package com.quexin.pickmedialib;

import android.content.Context;
import android.media.MediaScannerConnection;

public class MediaUtils {
    /** Asks the media scanner to (re)scan this file so galleries list it. */
    public static void refreshMedia(Context context, String path) {
        MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{path}, null, null);
    }
}
