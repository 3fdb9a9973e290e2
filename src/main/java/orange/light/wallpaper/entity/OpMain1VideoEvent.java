package orange.light.wallpaper.entity;

/**
 * Page change posted on EventBus: 0 plays the current video page, 1 pauses all, 2 rebinds them.
 */
public class OpMain1VideoEvent {
    private final int type;

    public OpMain1VideoEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
