package com.ss.android.ugc.aweme.main;

/** One tab of a tabbed main page, identified by its tag. */
public abstract class BaseTab {
    private final String tag;

    protected BaseTab(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }
}
