/*
 * Binds SettingsItem rows to the settings list and forwards user input to a SettingListener.
 * getView inflates or recycles a row and sets its height, divider, texts and toggle from the item.
 * It also installs click handlers that report the item's id at click time. The owner replaces rows
 * through refreshList, which reapplies the offline rule because new items start enabled.
 */
package com.lordedor.interfree.teldetia.renewal.setting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.lordedor.interfree.teldetia.R;
import com.lordedor.interfree.teldetia.renewal.util.OTGUtils;
import com.lordedor.interfree.teldetia.renewal.util.UiUtils;

import java.util.List;

public class SettingAdapter extends BaseAdapter {
	private Context context;
	private List<SettingsItem> items;
	private SettingListener listener;
	private LayoutInflater inflater;

	private static final int MINIMUM_SIZE_OF_ITEM = 2;
	/**
	 * This is a list position, not an item id, and it matches the order built by
	 * SettingActivity.getMenuList.
	 */
	private static final int INDEX_OF_RTR_ITEM = 1;

	public SettingAdapter(final Context context, List<SettingsItem> items,
			SettingListener listener) {
		this.context = context;
		this.items = items;
		this.listener = listener;
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Re-disables the real-time translation row when offline, because every freshly built
	 * SettingsItem is enabled.
	 */
	public void refreshList(List<SettingsItem> items) {
		this.items = items;
		disableRtrModeIfPossible();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	// Real-time translation item is disabled while running offline
	public void disableRtrModeIfPossible() {
		// Online, every row keeps the enable state it was built with.
		if (  ! OTGUtils.isOfflineRunning() ) {
			return;
		}
		// Guards items.get(1) against a list too short to have position 1, including an empty one.
		if ( items.size() < MINIMUM_SIZE_OF_ITEM ) {
			return;
		}
		items.get ( INDEX_OF_RTR_ITEM ).setEnable(false);
		notifyDataSetChanged();
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		final ViewHolder holder;


		int itemBigHeight = context.getResources().getDimensionPixelSize(
				R.dimen.settings_big_height);
		int itemSmallHeight = context.getResources().getDimensionPixelSize(
				R.dimen.settings_default_height);

		String titleStr = items.get(position).getTitle();
		String subTitleStr = items.get(position).getSubTitle();
		boolean showCheckBox = items.get(position).getShowCheckBox();
		boolean isCheckBox = items.get(position).getCheckBox();

		// With no view to recycle, a row is inflated and its ViewHolder stored as its tag.
		// Recycled rows reuse that tag and skip the view lookups.
		if (view == null) {
			view = inflater.inflate(R.layout.renewal_setting_item, parent,
					false);
			holder = new ViewHolder(view);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		// item height automatic adjustment
		AbsListView.LayoutParams params = (AbsListView.LayoutParams) holder.frame
				.getLayoutParams();

		// Ids 0, 5 and 4 get the taller height, and every other id gets the default height.
		if ((items.get(position).getId() == 0)
				|| (items.get(position).getId() == 5)
				|| (items.get(position).getId() == 4)) {
			params.height = itemBigHeight;
		} else {
			params.height = itemSmallHeight;
		}
		holder.frame.setLayoutParams(params);

		// Ids 8, 4 and 5 hide their divider. Both branches set visibility because a recycled row
		// may carry either state.
		if ((items.get(position).getId() == 8)
				|| (items.get(position).getId() == 4)
				|| (items.get(position).getId() == 5)) {
			holder.divider.setVisibility(View.GONE);
		} else {
			holder.divider.setVisibility(View.VISIBLE);
		}

		holder.title.setText(titleStr);

		if (subTitleStr == null) {
			holder.subTitle.setVisibility(View.GONE);
		} else {
			holder.subTitle.setText(subTitleStr);
			holder.subTitle.setVisibility(View.VISIBLE);
		}

		// The stored checked value is applied only to enabled rows. Each bind replaces the
		// previous listener, and the listener reads items at click time.
		if (showCheckBox) {
			if ( items.get(position).isEnable() ) {
				holder.checkBox.setChecked(isCheckBox);
			}
			holder.checkBox.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// ToggleButton flips its state before the click listener runs, so isChecked is
					// the new value.
					listener.onCheck(items.get(position).getId(),
							holder.checkBox.isChecked());
				}
			});
			holder.checkBox.setVisibility(View.VISIBLE);
			holder.nextImage.setVisibility(View.GONE);
		} else {
			holder.checkBox.setVisibility(View.GONE);
			holder.nextImage.setVisibility(View.VISIBLE);
		}

		holder.frame.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.OnClick(items.get(position).getId());
			}
		});

		// Both branches set the toggle and background, so a recycled row never keeps another
		// item's enabled look.
		if ( ! items.get(position).isEnable() ) {
			holder.checkBox.setEnabled(false);
			holder.layout.setBackgroundColor ( UiUtils.extractColor(context, R.color.color_40d3d3d3));
		} else {
			holder.checkBox.setEnabled(true);
			holder.layout.setBackgroundColor ( UiUtils.extractColor(context, R.color.color_white));
		}

		return view;
	}

	private static class ViewHolder {
		View frame; // for height
		View layout; // for background
		TextView title;
		TextView subTitle;
		ImageView nextImage;
		ToggleButton checkBox;
		View divider;
		View lastDivider;

		public ViewHolder(View view) {
			frame = view.findViewById(R.id.settings_item_frame);
			layout = view.findViewById(R.id.item_layout);
			title = (TextView) view.findViewById(R.id.settings_item_title);
			subTitle = (TextView) view
					.findViewById(R.id.settings_item_sub_title);
			nextImage = (ImageView) view.findViewById(R.id.settings_item_next);
			checkBox = (ToggleButton) view
					.findViewById(R.id.settings_item_checkbox);
			divider = view.findViewById(R.id.settings_item_divider);
			lastDivider = view.findViewById(R.id.settings_last_divider);
		}
	}

}
