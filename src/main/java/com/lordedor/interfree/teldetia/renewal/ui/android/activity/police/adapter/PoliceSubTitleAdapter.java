/*
 * Lists the subtitle tab names for an AdapterView. Only the entry at selectedPosition is drawn in
 * purple bold, and all others are drawn in black with normal weight. The selection is plain state
 * that views reflect only when getView runs again for them.
 */
package com.lordedor.interfree.teldetia.renewal.ui.android.activity.police.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lordedor.interfree.teldetia.R;

import java.util.ArrayList;

public class PoliceSubTitleAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<String> subTitles;//탭이름들

    private int selectedPosition = 0;//현재 선택된 포지션

    public PoliceSubTitleAdapter(Context context, ArrayList<String> subTitles) {
        this.context = context;
        this.subTitles = subTitles;

    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Only stores the index; rows already on screen keep their style until they are redrawn.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getCount() {
        return subTitles.size();
    }

    @Override
    public Object getItem(int position) {
        return subTitles.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the row id, since titles are plain strings with no id of their own.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // Reuses convertView when given, so both branches below must set colour and typeface fully
        // or a recycled row would keep its old style.
        if (convertView == null) {
            LayoutInflater vi = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = vi.inflate(R.layout.renewal_police_sub_title_text, null);
        }

        TextView textView = (TextView) view.findViewById(R.id.police_sub_title_text);
        textView.setText(subTitles.get(position).toString());

        if (position == selectedPosition) {//현재선택된것은 보라색 굵은 글씨로 표시
            textView.setTextColor(ContextCompat.getColor(context, R.color.color_6043e8));
            // Resets to the default face first so the style is applied to it, not added on top of
            // whatever typeface the recycled view last had.
            textView.setTypeface(Typeface.DEFAULT);
            textView.setTypeface(textView.getTypeface(), Typeface.BOLD);

        } else {//선택되지 않은 것은 검은색
            textView.setTextColor(ContextCompat.getColor(context, R.color.color_000000));
            textView.setTypeface(Typeface.DEFAULT);
            textView.setTypeface(textView.getTypeface(), Typeface.NORMAL);
        }

        return view;
    }
}
