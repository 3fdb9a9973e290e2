package orange.light.wallpaper.entity;

/**
 * A dynamic wallpaper: movUrl is a video (.mp4) or an image.
 */
public class DongTaiBiZhiModel {
    private String movUrl;

    public String getMovUrl() {
        return movUrl;
    }
}
