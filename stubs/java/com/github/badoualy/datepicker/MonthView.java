// Stand-in for the date timeline library's month view; only its label adapter is used.
package com.github.badoualy.datepicker;

import java.util.Calendar;

public final class MonthView {

    private MonthView() {
    }

    public interface DateLabelAdapter {
        CharSequence getLabel(Calendar calendar, int index);
    }
}
