// Stand-in for the ad SDK: describes what to load (sizes, load type).
package com.bytedance.sdk.openadsdk;

/**
 * setCodeId and setAdCount ignore their arguments here, unlike the SDK, where they pick the ad
 * placement and how many ads load.
 */
public class AdSlot {
    private float expressWidth;
    private float expressHeight;
    private boolean supportDeepLink;
    private int orientation;
    private int imageWidth;
    private int imageHeight;
    private TTAdLoadType adLoadType = TTAdLoadType.LOAD;

    public float getExpressViewAcceptedWidth() { return expressWidth; }
    public float getExpressViewAcceptedHeight() { return expressHeight; }

    public static class Builder {
        private final AdSlot s = new AdSlot();

        public Builder setCodeId(String codeId) { return this; }

        public Builder setExpressViewAcceptedSize(float widthDp, float heightDp) { s.expressWidth = widthDp; s.expressHeight = heightDp; return this; }
        public Builder setSupportDeepLink(boolean b) { s.supportDeepLink = b; return this; }
        public Builder setOrientation(int orientation) { s.orientation = orientation; return this; }
        public Builder setAdCount(int count) { return this; }

        public Builder setImageAcceptedSize(int widthPx, int heightPx) { s.imageWidth = widthPx; s.imageHeight = heightPx; return this; }
        public Builder setAdLoadType(TTAdLoadType type) { s.adLoadType = type; return this; }
        public AdSlot build() { return s; }
    }
}
