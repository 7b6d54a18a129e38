/*
 * Keeps a row's fixed view type and name next to mutable selection and visibility flags, which
 * start unselected and visible; subclasses add their own row data.
 */
package com.lordedor.interfree.teldetia.renewal.ui.android.base.adapter;

/**
 * Base row of the app's lists: a view type, a display name, and selected/visible flags.
 */
public abstract class AbsListItem {
    private final int type;
    private final String name;
    /**
     * Only these two flags change after construction; type and name stay fixed for the item's
     * whole life.
     */
    private boolean selected = false;
    private boolean visibility = true;

    public AbsListItem(int type, String name) {
        this.type = type;
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isVisibility() {
        return visibility;
    }

    public void setVisibility(boolean visibility) {
        this.visibility = visibility;
    }
}
