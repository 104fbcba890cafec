// Stand-in for the date timeline library's DatePickerTimeline: a label over a scrollable row of days; tapping a day selects it. Months are 0-based, as in Calendar.
package com.github.badoualy.datepicker;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DatePickerTimeline extends LinearLayout {

    private static final int DAY_COUNT = 60;
    private static final int SELECTED_COLOR = Color.parseColor("#FF1E88E5");

    private final TextView label;
    private final LinearLayout row;
    private final Calendar firstDate = Calendar.getInstance();
    private int selectedIndex;
    private MonthView.DateLabelAdapter dateLabelAdapter;
    private OnDateSelectedListener onDateSelectedListener;

    public interface OnDateSelectedListener {
        void onDateSelected(int year, int month, int day, int index);
    }

    public DatePickerTimeline(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        label = new TextView(context);
        label.setGravity(Gravity.CENTER);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        HorizontalScrollView scroll = new HorizontalScrollView(context);
        scroll.setHorizontalScrollBarEnabled(false);
        row = new LinearLayout(context);
        scroll.addView(row);
        addView(scroll, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        Calendar today = Calendar.getInstance();
        setFirstVisibleDate(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
    }

    /** Shows DAY_COUNT days from this date and selects it, without calling the listener. */
    public void setFirstVisibleDate(int year, int month, int day) {
        firstDate.clear();
        firstDate.set(year, month, day);
        row.removeAllViews();
        SimpleDateFormat weekday = new SimpleDateFormat("EEE", Locale.getDefault());
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                getResources().getDisplayMetrics());
        for (int i = 0; i < DAY_COUNT; i++) {
            Calendar date = dateAt(i);
            TextView cell = new TextView(getContext());
            cell.setGravity(Gravity.CENTER);
            cell.setPadding(padding, padding, padding, padding);
            cell.setText(weekday.format(date.getTime()) + "\n" + date.get(Calendar.DAY_OF_MONTH));
            final int index = i;
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    select(index);
                    if (onDateSelectedListener != null) {
                        onDateSelectedListener.onDateSelected(getSelectedYear(), getSelectedMonth(),
                                getSelectedDay(), index);
                    }
                }
            });
            row.addView(cell);
        }
        select(0);
    }

    public void setDateLabelAdapter(MonthView.DateLabelAdapter dateLabelAdapter) {
        this.dateLabelAdapter = dateLabelAdapter;
        updateLabel();
    }

    public void setOnDateSelectedListener(OnDateSelectedListener onDateSelectedListener) {
        this.onDateSelectedListener = onDateSelectedListener;
    }

    public int getSelectedYear() {
        return dateAt(selectedIndex).get(Calendar.YEAR);
    }

    public int getSelectedMonth() {
        return dateAt(selectedIndex).get(Calendar.MONTH);
    }

    public int getSelectedDay() {
        return dateAt(selectedIndex).get(Calendar.DAY_OF_MONTH);
    }

    private Calendar dateAt(int index) {
        Calendar date = (Calendar) firstDate.clone();
        date.add(Calendar.DAY_OF_MONTH, index);
        return date;
    }

    private void select(int index) {
        selectedIndex = index;
        for (int i = 0; i < row.getChildCount(); i++) {
            TextView cell = (TextView) row.getChildAt(i);
            cell.setBackgroundColor(i == index ? SELECTED_COLOR : Color.TRANSPARENT);
            cell.setTextColor(i == index ? Color.WHITE : Color.DKGRAY);
        }
        updateLabel();
    }

    private void updateLabel() {
        label.setText(dateLabelAdapter == null ? "" : dateLabelAdapter.getLabel(dateAt(selectedIndex), selectedIndex));
    }
}
