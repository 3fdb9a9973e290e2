// Stand-in for the ad SDK: hands out ad loaders.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    TTAdManager() { }

    public TTAdNative createAdNative(Context context) { return new TTAdNative(context); }
}
