// Stand-in for the ad SDK: one dislike reason, optionally with second options.
package com.bytedance.sdk.openadsdk;

import java.util.ArrayList;
import java.util.List;

public class FilterWord {
    private final String id;
    private final String name;
    private final List<FilterWord> options = new ArrayList<>();

    public FilterWord(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public FilterWord addOption(FilterWord option) {
        options.add(option);
        return this;
    }
    public String getId() { return id; }
    public String getName() { return name; }
    public boolean hasSecondOptions() { return !options.isEmpty(); }
    public List<FilterWord> getOptions() { return options; }
}
