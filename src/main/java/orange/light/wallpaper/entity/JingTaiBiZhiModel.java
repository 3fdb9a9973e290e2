package orange.light.wallpaper.entity;

/**
 * A static wallpaper: headUrl is the thumbnail, smallUrl the picture that is previewed.
 */
public class JingTaiBiZhiModel {
    private String headUrl;
    private String smallUrl;

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getSmallUrl() {
        return smallUrl;
    }

    public void setSmallUrl(String smallUrl) {
        this.smallUrl = smallUrl;
    }
}
