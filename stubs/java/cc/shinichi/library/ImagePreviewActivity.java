/*
 * Replacement for the image-preview library (not served by any registry): the full-screen
 * preview activity. Black background, the image loaded with Glide, tap to close (if asked),
 * and a "保存" button that downloads the image with OkHttp into the public Downloads folder.
 */
package cc.shinichi.library;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Shows a single image fitted to the screen with no zoom, unlike the library's preview activity,
 * which offers pinch zoom and paging through a list of images.
 */
public class ImagePreviewActivity extends Activity {
    public static final String EXTRA_URL = "image_preview_url";
    public static final String EXTRA_SAVE = "image_preview_save";
    public static final String EXTRA_CLOSE_ON_TAP = "image_preview_close_on_tap";

    private static final OkHttpClient CLIENT = new OkHttpClient();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        String url = getIntent().getStringExtra(EXTRA_URL);

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(0xFF000000);
        ImageView image = new ImageView(this);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        root.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (getIntent().getBooleanExtra(EXTRA_CLOSE_ON_TAP, false)) {
            image.setOnClickListener(v -> finish());
        }
        if (getIntent().getBooleanExtra(EXTRA_SAVE, false)) {
            Button save = new Button(this);
            save.setText("保存");
            save.setOnClickListener(v -> save(url));
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM | Gravity.END);
            int m = (int) (16 * getResources().getDisplayMetrics().density);
            lp.setMargins(m, m, m, m);
            root.addView(save, lp);
        }
        setContentView(root);
        if (url != null) Glide.with(this).load(url).into(image);
    }

    private void save(String url) {
        new Thread(() -> {
            String text;
            try {
                File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), fileName(url));
                download(url, file);
                text = "已保存到 " + file.getAbsolutePath();
            } catch (Exception e) {
                text = "保存失败";
            }
            String msg = text;
            runOnUiThread(() -> Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show());
        }, "image-preview-save").start();
    }

    static String fileName(String url) {
        String name = url == null ? null : Uri.parse(url).getLastPathSegment();
        return name == null || name.isEmpty() ? "image_" + System.currentTimeMillis() + ".jpg" : name;
    }

    private static void download(String url, File file) throws IOException {
        File dir = file.getParentFile();
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) throw new IOException("cannot create " + dir);
        try (Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) throw new IOException("HTTP " + response.code());
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) != -1; ) out.write(buf, 0, n);
            } catch (IOException e) {
                file.delete();
                throw e;
            }
        }
    }
}
