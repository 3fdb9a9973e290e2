/*
 * Reads a whole asset file into a UTF-8 string, and returns an empty string if opening or reading
 * throws.
 */
package orange.light.wallpaper.data;

import android.content.Context;

import java.io.InputStream;

public class AssetReader {

    public static String readAsset(Context context, String fileName) {
        String str = "";

        try (InputStream inputStream = context.getResources().getAssets().open(fileName)) {
            // The buffer is sized from available() and filled by a single read; the byte count is
            // only printed.
            int length = inputStream.available();
            byte[] buffer = new byte[length];
            System.out.println(inputStream.read(buffer));

            str = new String(buffer, "UTF-8");

        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

}
