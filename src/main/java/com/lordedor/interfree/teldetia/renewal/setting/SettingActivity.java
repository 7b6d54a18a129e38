/*
 * Presents the app's settings as a list whose rows are built from the values stored in
 * SettingManager. getMenuList reads the stored flags into SettingsItem rows, and setupView hands
 * them to SettingAdapter. The adapter reports toggle changes to onCheck and row taps to OnClick
 * through SettingListener. Both callbacks store the new value and then rebuild the whole list from
 * SettingManager, so the screen shows the stored state. The initial-screen and program-information
 * rows carry no toggle and open their own activities.
 */
package com.lordedor.interfree.teldetia.renewal.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.lordedor.interfree.teldetia.R;
import com.lordedor.interfree.teldetia.renewal.ui.android.base.activity.TeldetiaToolbarActivity;
import com.lordedor.interfree.teldetia.setting.SettingManager;

import java.util.ArrayList;
import java.util.List;

public class SettingActivity extends TeldetiaToolbarActivity implements
		SettingListener {

	/**
	 * Created in setupView and used by both callbacks to swap in a rebuilt row list.
	 */
	SettingAdapter adapter;
	/**
	 * These are row ids, not list positions. getMenuList orders rows differently, so
	 * INDEX_RTR_MODE (8) sits at position 1 and INDEX_APP_VERSION (5) is last. SettingAdapter
	 * tests the raw values 0, 4, 5 and 8 for row height and dividers, so renumbering these changes
	 * the layout.
	 */
	public static final int INDEX_TTS_AUTO_PLAY = 0;
	public static final int INDEX_PRONUNCIATION = 1;
	public static final int INDEX_SIMILAR = 2;
	public static final int INDEX_HISTORY_AUTO_SAVE = 3;
	public static final int INDEX_QUALITY_IMPROVE = 4;
	public static final int INDEX_APP_VERSION = 5;
	public static final int INDEX_DEFAULT_TRANS_SCREEN = 6;
	public static final int INDEX_CONVERSATION_MODE = 7;
	public static final int INDEX_RTR_MODE = 8;
	public static final int INDEX_EVAL_MODE = 9;

	private SettingManager settingManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.renewal_activity_setting);

		// Must be assigned before setupView, because getMenuList reads each toggle row's checked
		// state from it.
		settingManager = SettingManager.getInstance(this);

		setTitle(getString(R.string.settings));
		setToolbarBackButton(true);

		setupView();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();

		// Slides in the reverse direction of the transition set in launch.
		overridePendingTransition(R.anim.renewal_slide_from_left,
				R.anim.renewal_slide_to_right);
	}

	private void setupView() {
		adapter = new SettingAdapter(this, getMenuList(), this);
		ListView menuList = (ListView) findViewById(R.id.settings_menu_list);
		menuList.setAdapter(adapter);
		// Runs after the adapter holds the rows, since every freshly built item starts enabled.
		adapter.disableRtrModeIfPossible();
	}

	/**
	 * The order of the add calls fixes row positions. SettingAdapter disables whatever row is at
	 * position 1 when offline, which here is the real-time translation row.
	 */
	private List<SettingsItem> getMenuList() {
		List<SettingsItem> menuList = new ArrayList<>();
		menuList.add(new SettingsItem(INDEX_TTS_AUTO_PLAY, getString(R.string.hnc_automatic_speech_playback),
				null, true, settingManager.isTTSAutoPlayChecked()));

		menuList.add(new SettingsItem(INDEX_RTR_MODE, getString(R.string.hnc_real_time_translation),
				getString(R.string.hnc_text_translation_korean_and_english), true, settingManager.getDefaultRTRMode()));

		menuList.add(new SettingsItem(INDEX_PRONUNCIATION, getString(R.string.hnc_pronunciation_guidance),
				getString(R.string.hnc_pronunciation_support_language_list),
				true, settingManager.getPronunciation()));

		menuList.add(new SettingsItem(INDEX_EVAL_MODE, getString(R.string.hnc_pronunciation_evaluation),
				getString(R.string.hnc_pronunciation_evaluation_sub_title),
				true, settingManager.getEvalMode()));

		menuList.add(new SettingsItem(INDEX_SIMILAR, getString(R.string.hnc_related_translation_expressions),
				getString(R.string.hnc_pronunciation_support_language_list),
				true, settingManager.getSimilarity()));

		menuList.add(new SettingsItem(INDEX_HISTORY_AUTO_SAVE,
				getString(R.string.hnc_save_translation_records_automatically), null, true,
				settingManager.isAutoSaveHistoryChecked()));

		menuList.add(new SettingsItem(INDEX_QUALITY_IMPROVE,
				getString(R.string.hnc_participate_in_quality_improvement), null,
				true, settingManager.getQualityImprovement()));

		// With showCheckBox false, the row shows a next arrow instead of a toggle, and its checked
		// value goes unused.
		menuList.add(new SettingsItem(INDEX_DEFAULT_TRANS_SCREEN, getString(R.string.initial_screen), null, false, false));
		menuList.add(new SettingsItem(INDEX_CONVERSATION_MODE, getString(R.string.conversation_mode), null, true, settingManager.getDefaultConversationMode()));

		menuList.add(new SettingsItem(INDEX_APP_VERSION,
				getString(R.string.hnc_program_information), null, false, false));
		return menuList;
	}

	/**
	 * SettingActivity 를 시작한다.
	 */
	public static void launch(Activity launcher) {
		// Without a launcher there is nothing to start from, so the call does nothing.
		if (launcher == null) {
			return;
		}

		Intent intent = new Intent();
		// CLEAR_TOP with SINGLE_TOP reuses an existing SettingActivity in the task, dropping
		// activities above it, instead of stacking a second copy.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.setClass(launcher, SettingActivity.class);
		launcher.startActivity(intent);

		launcher.overridePendingTransition(R.anim.renewal_slide_from_right,
				R.anim.renewal_slide_to_left);
	}

	@Override
	public void onCheck(int index, boolean box) {
		switch (index) {
		case INDEX_TTS_AUTO_PLAY:
			settingManager.setTTSAutoPlayChecked(box);
			break;
		case INDEX_PRONUNCIATION:
			settingManager.setPronunciation(box);
			break;
		case INDEX_SIMILAR:
			settingManager.setSimilarity(box);
			break;
		case INDEX_HISTORY_AUTO_SAVE:
			settingManager.setAutoSaveHistoryChecked(box);
			break;
		case INDEX_QUALITY_IMPROVE:
			settingManager.setQualityImprovement(box);
			break;
		case INDEX_CONVERSATION_MODE:
			settingManager.setDefaultConversationMode(box);
			break;
		case INDEX_EVAL_MODE:
			settingManager.setEvalMode(box);
			break;
		case INDEX_RTR_MODE:
			settingManager.setDefaultRTRMode(box);
			break;
		default:
			return;
		}

		adapter.refreshList(getMenuList());
		adapter.notifyDataSetChanged();
	}

	@Override
	public void OnClick(int index) {
		switch (index) {
		case INDEX_TTS_AUTO_PLAY:
			settingManager
					.setTTSAutoPlayChecked(!settingManager
							.isTTSAutoPlayChecked());
			adapter.refreshList(getMenuList());
			adapter.notifyDataSetChanged();
			break;
		case INDEX_PRONUNCIATION:
			settingManager.setPronunciation(!settingManager.getPronunciation());
			adapter.refreshList(getMenuList());
			adapter.notifyDataSetChanged();
			break;
		case INDEX_SIMILAR:
			settingManager.setSimilarity(!settingManager.getSimilarity());
			adapter.refreshList(getMenuList());
			adapter.notifyDataSetChanged();
			break;
		case INDEX_HISTORY_AUTO_SAVE:
			settingManager
					.setAutoSaveHistoryChecked(!settingManager
							.isAutoSaveHistoryChecked());
			adapter.refreshList(getMenuList());
			adapter.notifyDataSetChanged();
			break;
		case INDEX_QUALITY_IMPROVE:
			settingManager.setQualityImprovement(!settingManager.getQualityImprovement());
			adapter.refreshList(getMenuList());
			adapter.notifyDataSetChanged();
			break;
		case INDEX_APP_VERSION:
			AppVersionActivity.launch(SettingActivity.this);
			break;
		case INDEX_DEFAULT_TRANS_SCREEN:
			DefaultTransScreenActivity.launch(SettingActivity.this);
			break;
		case INDEX_CONVERSATION_MODE:
			settingManager.setDefaultConversationMode(!settingManager.getDefaultConversationMode());
			adapter.refreshList(getMenuList());
			adapter.notifyDataSetChanged();
			break;
		case INDEX_EVAL_MODE:
			settingManager.setEvalMode(!settingManager.getEvalMode());
			adapter.refreshList(getMenuList());
			adapter.notifyDataSetChanged();
			break;
		case INDEX_RTR_MODE:
			settingManager.setDefaultRTRMode(!settingManager.getDefaultRTRMode());
			adapter.refreshList(getMenuList());
			adapter.notifyDataSetChanged();
			break;
		default:
			break;
		}


	}
}
