package orange.light.wallpaper.ad;

/**
 * 广告关闭事件
 */
public class AdCloseEvent {
}
