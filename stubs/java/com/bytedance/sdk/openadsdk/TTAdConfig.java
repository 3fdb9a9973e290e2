// Stand-in for the ad SDK: the settings given to TTAdSdk.
package com.bytedance.sdk.openadsdk;

/**
 * appId is ignored in this stub, unlike the SDK, which needs it to initialise.
 */
public class TTAdConfig {
    private String data;
    private int[] directDownloadNetworkType = new int[0];
    private boolean allowShowNotify;
    private boolean debug;
    private boolean supportMultiProcess;

    public String getData() { return data; }

    public static class Builder {
        private final TTAdConfig c = new TTAdConfig();

        public Builder appId(String appId) { return this; }
        public Builder directDownloadNetworkType(int... types) { c.directDownloadNetworkType = types == null ? new int[0] : types.clone(); return this; }
        public Builder data(String data) { c.data = data; return this; }
        public Builder allowShowNotify(boolean b) { c.allowShowNotify = b; return this; }
        public Builder debug(boolean b) { c.debug = b; return this; }
        public Builder supportMultiProcess(boolean b) { c.supportMultiProcess = b; return this; }
        public TTAdConfig build() { return c; }
    }
}
