/*
 * Implemented by lists that enable or disable their edit button.
 */
package com.lordedor.interfree.teldetia.renewal.ui.android.activity.additional;

public interface ListEditable {
  public void enableOrDisableEditButton();
}
