/* Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served): only the members this app calls. */
package com.chad.library.adapter.base.entity;

import java.util.ArrayList;
import java.util.List;

/** Keeps the expanded flag and the sub items of an expandable row; getLevel() is left to the row. */
public abstract class AbstractExpandableItem<T> implements IExpandable<T> {
    private boolean expanded = false;
    /** Null until the first sub item is added. */
    private List<T> subItems;

    @Override
    public boolean isExpanded() {
        return expanded;
    }

    @Override
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    @Override
    public List<T> getSubItems() {
        return subItems;
    }

    /** The sub item at position, or null when there is none. */
    public T getSubItem(int position) {
        // A negative position gives null in this stub, unlike the library, whose version checks
        // only the upper bound and so throws on a negative index.
        if (subItems == null || position < 0 || position >= subItems.size()) {
            return null;
        }
        return subItems.get(position);
    }

    public void addSubItem(T subItem) {
        if (subItems == null) {
            subItems = new ArrayList<>();
        }
        subItems.add(subItem);
    }
}
