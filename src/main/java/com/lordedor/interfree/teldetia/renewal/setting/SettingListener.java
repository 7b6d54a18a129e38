/*
 * Callbacks from SettingAdapter to its owner, keyed by row id.
 */
package com.lordedor.interfree.teldetia.renewal.setting;

public interface SettingListener {
	void onCheck(int index, boolean box);
	void OnClick(int index);
}
