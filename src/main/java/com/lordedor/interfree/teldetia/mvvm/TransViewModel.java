/*
 * Lifecycle-scoped ViewModel holding one orientation flag, defaulting to portrait, that outlives
 * configuration changes.
 */
package com.lordedor.interfree.teldetia.mvvm;

import androidx.lifecycle.ViewModel;

public class TransViewModel extends ViewModel {

    boolean portrait = true;

    public boolean isPortrait() {
        return portrait;
    }

    public void setPortrait(boolean portrait) {
        this.portrait = portrait;
    }
}
