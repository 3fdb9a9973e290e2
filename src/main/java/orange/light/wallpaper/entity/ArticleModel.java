package orange.light.wallpaper.entity;

import java.io.Serializable;

/**
 * An article handed to ArticleDetailActivity under the intent extra "model".
 */
public class ArticleModel implements Serializable {
    public String url;
}
