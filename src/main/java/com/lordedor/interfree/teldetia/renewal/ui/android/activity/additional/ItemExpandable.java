/*
 * Lets a list item's expanded state be read and changed.
 */
package com.lordedor.interfree.teldetia.renewal.ui.android.activity.additional;

public interface ItemExpandable {
  public boolean isExpanded();

  public void expand(boolean expand);
}
