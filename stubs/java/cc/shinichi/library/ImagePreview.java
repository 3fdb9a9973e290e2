/*
 * Replacement for the image-preview library (not served by any registry): a builder that opens
 * ImagePreviewActivity (full-screen view of one image URL; optional save button; close on tap).
 * The activity must be declared in the app manifest.
 */
package cc.shinichi.library;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.lang.ref.WeakReference;

public class ImagePreview {
    private static final ImagePreview INSTANCE = new ImagePreview();

    private WeakReference<Context> context = new WeakReference<>(null);
    private String url;
    private boolean showSave;
    private boolean closeOnTap;

    public static ImagePreview getInstance() { return INSTANCE; }

    public ImagePreview setContext(Context context) {
        this.context = new WeakReference<>(context);
        return this;
    }

    /** Sets the image URL. */
    public ImagePreview L(String url) { this.url = url; return this; }

    /** Shows a "保存" (save) button. */
    public ImagePreview M(boolean showSave) { this.showSave = showSave; return this; }

    /** Closes the preview when the image is tapped. */
    public ImagePreview N(boolean closeOnTap) { this.closeOnTap = closeOnTap; return this; }

    /** Starts the preview. */
    public void O() {
        Context ctx = context.get();
        if (ctx == null) throw new IllegalStateException("ImagePreview: setContext() first");
        Intent intent = new Intent(ctx, ImagePreviewActivity.class)
                .putExtra(ImagePreviewActivity.EXTRA_URL, url)
                .putExtra(ImagePreviewActivity.EXTRA_SAVE, showSave)
                .putExtra(ImagePreviewActivity.EXTRA_CLOSE_ON_TAP, closeOnTap);
        if (!(ctx instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(intent);
    }
}
