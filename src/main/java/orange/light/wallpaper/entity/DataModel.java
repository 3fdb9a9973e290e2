package orange.light.wallpaper.entity;

import com.orange.light.wallpaper.R;

import java.util.ArrayList;
import java.util.List;

import orange.light.wallpaper.App;

/**
 * A category of the static wallpapers: its cover image and title.
 */
public class DataModel {
    public String image;
    public String title;

    public DataModel(String image, String title) {
        this.image = image;
        this.title = title;
    }

    /**
     * The four categories, in the order MoreActivity modes 6 to 9 expect.
     */
    public static List<DataModel> getFenlei() {
        String base = App.getInstance().getString(R.string.base_url) + "img/anime/";
        List<DataModel> list = new ArrayList<>();
        list.add(new DataModel(base + "onepiece-1.png", "海贼王"));
        list.add(new DataModel(base + "naruto-1.png", "火影忍者"));
        list.add(new DataModel(base + "bleach-1.png", "死神"));
        list.add(new DataModel(base + "demonslayer-1.png", "鬼灭之刃"));
        return list;
    }
}
