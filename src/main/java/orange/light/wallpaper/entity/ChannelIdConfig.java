package orange.light.wallpaper.entity;

import com.orange.light.wallpaper.R;

import orange.light.wallpaper.App;

/**
 * The channel this build is published on.
 */
public class ChannelIdConfig {
    public static String getValue() {
        return App.getInstance().getString(R.string.channel);
    }
}
