package com.cyvaro.coach.views.Indexablelistview.help;

import java.io.Serializable;

/**
 * An entry of an {@link IndexableStickyListView}: indexed and sorted by the pinyin of its name.
 */
public class IndexEntity implements Serializable {
    private String name;

    public IndexEntity() {
    }

    public IndexEntity(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** Phone number the list's search also matches; entries that have one return it. */
    public String getPhone() {
        return null;
    }
}
