/*
 * Empty marker type that bounds presenter view parameters; presenters cast it to the concrete
 * view.
 */
package com.lordedor.interfree.teldetia.mvp.view;

public interface GenieView {
}
