// Stand-in for the ad SDK: the personalisation entry of a dislike menu.
package com.bytedance.sdk.openadsdk;

public class PersonalizationPrompt {
}
