package orange.light.wallpaper.entity;

/**
 * A dynamic wallpaper: movUrl is a video (.mp4) or an image, gifUrl its preview.
 */
public class DongTaiBiZhiModel {
    private String movUrl;
    private String gifUrl;

    public String getMovUrl() {
        return movUrl;
    }

    public String getGifUrl() {
        return gifUrl;
    }
}
