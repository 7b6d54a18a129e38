/*
 * Contract for showing and dismissing a dialog; showUI(boolean) is a second show variant whose
 * flag each implementation defines.
 */
package com.lordedor.interfree.teldetia.renewal.otg;

public interface OTGDialogController {
    void showUI();
    void showUI(boolean flag);
    void dismissUI();
}
