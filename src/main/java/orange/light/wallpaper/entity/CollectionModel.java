/*
 * A LitePal row for one collected wallpaper; path holds its image or video URL, and save stores
 * it.
 */
package orange.light.wallpaper.entity;

import org.litepal.crud.LitePalSupport;

/**
 * A collected wallpaper, stored by LitePal.
 */
public class CollectionModel extends LitePalSupport {
    private String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
