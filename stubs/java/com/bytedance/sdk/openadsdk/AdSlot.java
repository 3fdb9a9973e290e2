// Stand-in for the ad SDK: describes what to load (slot id, sizes, count).
package com.bytedance.sdk.openadsdk;

public class AdSlot {
    private String codeId;
    private float expressWidth;
    private float expressHeight;
    private boolean supportDeepLink;
    private int orientation;
    private int adCount = 1;
    private int imageWidth;
    private int imageHeight;
    private TTAdLoadType adLoadType = TTAdLoadType.LOAD;

    public String getCodeId() { return codeId; }
    public float getExpressViewAcceptedWidth() { return expressWidth; }
    public float getExpressViewAcceptedHeight() { return expressHeight; }
    public int getAdCount() { return adCount; }

    public static class Builder {
        private final AdSlot s = new AdSlot();

        public Builder setCodeId(String codeId) { s.codeId = codeId; return this; }

        public Builder setExpressViewAcceptedSize(float widthDp, float heightDp) { s.expressWidth = widthDp; s.expressHeight = heightDp; return this; }
        public Builder setSupportDeepLink(boolean b) { s.supportDeepLink = b; return this; }
        public Builder setOrientation(int orientation) { s.orientation = orientation; return this; }
        public Builder setAdCount(int count) { s.adCount = count; return this; }

        public Builder setImageAcceptedSize(int widthPx, int heightPx) { s.imageWidth = widthPx; s.imageHeight = heightPx; return this; }
        public Builder setAdLoadType(TTAdLoadType type) { s.adLoadType = type; return this; }
        public AdSlot build() { return s; }
    }
}
