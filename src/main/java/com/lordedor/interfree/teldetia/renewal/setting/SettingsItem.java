/*
 * Holds one settings row: its id, its texts, whether it shows a toggle or a next arrow, the
 * toggle's checked value, and an enable flag.
 */
package com.lordedor.interfree.teldetia.renewal.setting;

public class SettingsItem {
	private int id;
	private String title;
	private String subTitle;
	private boolean showCheckBox;
	private boolean isCheckBox;
	/**
	 * Starts true in the constructor and changes only through setEnable. SettingAdapter clears it
	 * for the position-1 row while offline.
	 */
	private boolean enable;

	public SettingsItem(int id, String title, String subTitle,
			boolean showCheckBox, boolean isCheckBox) {
		this.id = id;
		this.title = title;
		this.subTitle = subTitle;
		this.showCheckBox = showCheckBox;
		this.isCheckBox = isCheckBox;
		this.enable = true;
	}

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getSubTitle() {
		return subTitle;
	}

	public boolean getShowCheckBox() {
		return showCheckBox;
	}

	public boolean getCheckBox() {
		return isCheckBox;
	}

	public void setEnable ( boolean enable ) {
		this.enable = enable;
	}

	public boolean isEnable () {
		return enable;
	}
}
