/*
 * Lets the user pick which translation screen opens first, speech or text, from a two-row list.
 * The chosen index is written through SettingManager, and the adapter reads that same setting when
 * it draws each row to mark the selected one. So the click handler only has to store the value and
 * ask the list to redraw.
 */
package com.lordedor.interfree.teldetia.renewal.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lordedor.interfree.teldetia.R;
import com.lordedor.interfree.teldetia.renewal.ui.android.base.activity.TeldetiaToolbarActivity;
import com.lordedor.interfree.teldetia.setting.SettingManager;

import java.util.ArrayList;
import java.util.List;

public class DefaultTransScreenActivity extends TeldetiaToolbarActivity {

    /**
     * Each constant is a row position, the id of the matching DefaultTransScreenItem and the value
     * stored as the setting, so getMenuList must add the rows in this order.
     */
    public static final int INDEX_DEFAULT_SPEECH_SCREEN = 0;
    public static final int INDEX_DEFAULT_TEXT_SCREEN = 1;
    DefaultTransScreenAdapter adapter;

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Any position other than 0 or 1 stores nothing, but the list is still redrawn.
            switch (position) {
                case INDEX_DEFAULT_SPEECH_SCREEN:
                    SettingManager.getInstance(getApplicationContext()).setDefaultTranslationScreen(INDEX_DEFAULT_SPEECH_SCREEN);
                    break;
                case INDEX_DEFAULT_TEXT_SCREEN:
                    SettingManager.getInstance(getApplicationContext()).setDefaultTranslationScreen(INDEX_DEFAULT_TEXT_SCREEN);
                    break;
                default:
                    break;
            }
            // Notify dataset changed to adapter, to update all listview items
            adapter.notifyDataSetChanged();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.renewal_activity_default_trans_screen);
        setTitle(getString(R.string.initial_screen));
        setToolbarBackButton(true);
        setupView();
    }

    /**
     * The id given to each item is what the adapter compares with the stored setting to set the
     * selector's selected state.
     */
    private List<DefaultTransScreenItem> getMenuList() {
        List<DefaultTransScreenItem> itemList = new ArrayList<>();

        itemList.add(new DefaultTransScreenItem(
                INDEX_DEFAULT_SPEECH_SCREEN,
                getString(R.string.speech_interpretation),
                R.drawable.voice_translation_40px,
                R.drawable.selector_default_speech_trans
        ));
        itemList.add(new DefaultTransScreenItem(
                INDEX_DEFAULT_TEXT_SCREEN,
                getString(R.string.text_translation),
                R.drawable.text_translation_40px,
                R.drawable.selector_default_text_trans
        ));

        return itemList;
    }

    private void setupView() {
        adapter = new DefaultTransScreenAdapter(this, getMenuList());
        ListView listView = (ListView) findViewById(R.id.default_trans_screen_menu_list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemClickListener);
    }

    /**
     * A null context does nothing; the flags bring back an instance already in the task instead of
     * opening another.
     */
    public static void launch(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setClass(context, DefaultTransScreenActivity.class);
        context.startActivity(intent);
    }

}
