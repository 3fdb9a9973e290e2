// Stand-in for the ad SDK: the personalisation entry of a dislike menu.
package com.bytedance.sdk.openadsdk;

public class PersonalizationPrompt {
    private final String name;

    public PersonalizationPrompt(String name) {
        this.name = name;
    }
    public String getName() { return name; }
}
