/*
 * Builds the image URL list for each of four anime categories: every public getter passes a file
 * prefix to images, which appends COUNT numbered PNG names to the server address from the base_url
 * string resource.
 */
package orange.light.wallpaper.data;

import com.orange.light.wallpaper.R;

import java.util.ArrayList;
import java.util.List;

import orange.light.wallpaper.App;

/**
 * Image URLs of the four anime categories, on the app's server.
 */
public class AnimeImageProvider {
    private static final int COUNT = 6;

    public static List<String> getOnePieceImages() {
        return images("onepiece");
    }

    public static List<String> getNarutoImages() {
        return images("naruto");
    }

    public static List<String> getBleachImages() {
        return images("bleach");
    }

    public static List<String> getDemonSlayerImages() {
        return images("demonslayer");
    }

    private static List<String> images(String name) {
        String base = App.getInstance().getString(R.string.base_url) + "img/anime/" + name + "-";
        List<String> list = new ArrayList<>();
        // Numbering starts at 1, so for "naruto" the list runs from base_url +
        // "img/anime/naruto-1.png" to "naruto-6.png".
        for (int i = 1; i <= COUNT; i++) {
            list.add(base + i + ".png");
        }
        return list;
    }
}
