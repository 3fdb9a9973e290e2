package orange.light.wallpaper.ad;

/**
 * 广告弹窗关闭事件
 */
public class AdDialogCloseEvent {
}
