/*
 * Test screen with two date labels, each changed through its own button and a date picker dialog.
 * Both dialogs share one listener, and the cur field tells it which label to update; each button
 * sets cur before calling showDialog. year, month and day are shared as well: they start at
 * today's date, each pick overwrites them, and they seed a dialog only when it is first created.
 */
package kg.com.doctorportal;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Calendar;

public class TestActivity extends AppCompatActivity {

    private TextView tvDisplayDate;
    private TextView tvDisplayDate2;

    private DatePicker dpResult;
    private Button btnChangeDate;
    private Button btnChangeDate2;

    private int year;
    private int month;
    private int day;
    int cur=0;

    static final int DATE_DIALOG_ID = 1;
    static final int DATE_DIALOG_ID2 = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);

        // Runs first so the date fields hold today's values before any dialog is built from them.
        setCurrentDateOnView();
        addListenerOnButton();

    }

        // display current date

        public void setCurrentDateOnView() {

            tvDisplayDate = findViewById(R.id.tvDate);

             tvDisplayDate2 = findViewById(R.id.tvDate2);

            final Calendar c = Calendar.getInstance();
            year = c.get(Calendar.YEAR);
            month = c.get(Calendar.MONTH);
            day = c.get(Calendar.DAY_OF_MONTH);

            // set current date into textview
            tvDisplayDate.setText(new StringBuilder()
                    // Month is 0 based, just add 1
                    .append(month + 1).append("-").append(day).append("-")
                    .append(year).append(" "));

             // The second label starts with exactly the first label's text.
             tvDisplayDate2.setText(tvDisplayDate.getText().toString());

        }

        public void addListenerOnButton() {

            btnChangeDate = findViewById(R.id.btnChangeDate);

            btnChangeDate.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // dialogs are cached after first creation, so mark the target here
                    cur=1;
                    showDialog(DATE_DIALOG_ID);

                }

            });

             btnChangeDate2 = findViewById(R.id.btnChangeDate2);

            btnChangeDate2.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    cur=2;
                    showDialog(DATE_DIALOG_ID2);

                }

            });

        }

        @Override
        protected Dialog onCreateDialog(int id) {
            // Runs only on the first showDialog for each id and also sets cur to match the calling
            // button. Any other id returns null, and no dialog is shown.
            switch (id) {
                case DATE_DIALOG_ID:
                    System.out.println("onCreateDialog  : "+id);
                    cur=1;
                    return new DatePickerDialog(this, datePickerListener, year, month,
                            day);

                case DATE_DIALOG_ID2:
                    cur=2;
                    System.out.println("onCreateDialog2  : "+id);
                    return new DatePickerDialog(this, datePickerListener, year, month,day);
            }
            return null;
        }


    /**
     * Stores the pick in the shared fields, then writes it to the label chosen by cur. Any cur
     * other than 1, including the initial 0, updates the second label. For example selectedMonth
     * 11 and selectedDay 5 with cur 1 give "Date1 : 12-5-" plus the year and a trailing space;
     * before any pick the labels carry no prefix.
     */
    private DatePickerDialog.OnDateSetListener datePickerListener
            = new DatePickerDialog.OnDateSetListener() {

        // when a date is set in the dialog, below method will be called.
        @Override
        public void onDateSet(DatePicker view, int selectedYear,
                              int selectedMonth, int selectedDay) {
            year = selectedYear;
            month = selectedMonth;
            day = selectedDay;

            // set selected date into textview
            if(cur==1) {
                tvDisplayDate.setText("Date1 : "
                        + new StringBuilder().append(month + 1).append("-")
                        .append(day).append("-").append(year)
                        .append(" "));
            }else{
                tvDisplayDate2.setText("Date2 : "
                        + new StringBuilder().append(month + 1).append("-")
                        .append(day).append("-").append(year)
                        .append(" "));
            }

        }
    };

}
