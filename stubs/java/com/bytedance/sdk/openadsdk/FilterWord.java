// Stand-in for the ad SDK: one dislike reason, optionally with second options.
package com.bytedance.sdk.openadsdk;

import java.util.ArrayList;
import java.util.List;

public class FilterWord {
    private final String name;
    private final List<FilterWord> options = new ArrayList<>();

    public FilterWord(String name) {
        this.name = name;
    }

    public FilterWord addOption(FilterWord option) {
        options.add(option);
        return this;
    }
    public String getName() { return name; }
    public boolean hasSecondOptions() { return !options.isEmpty(); }
    public List<FilterWord> getOptions() { return options; }
}
