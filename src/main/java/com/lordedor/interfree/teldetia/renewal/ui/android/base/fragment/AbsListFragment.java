/*
 * An empty generic base that ties a list fragment to an AbsListItem item type.
 */
package com.lordedor.interfree.teldetia.renewal.ui.android.base.fragment;

import com.lordedor.interfree.teldetia.renewal.ui.android.base.adapter.AbsListItem;

public abstract class AbsListFragment<T extends AbsListItem> extends BaseFragment {

}
