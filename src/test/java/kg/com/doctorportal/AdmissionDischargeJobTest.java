package kg.com.doctorportal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import kg.com.doctorportal.Activity.DoctorAdmissionActivity;
import kg.com.doctorportal.Activity.DoctorDischargeActivity;

/** Jobs 8, 9 and 12 (discharge row), a picked date; also the helpers the other job tests share. */
@RunWith(RobolectricTestRunner.class)
public class AdmissionDischargeJobTest {

    static final String HOST = "127.0.0.1:18080";

    @Before
    public void login() throws Exception {
        loginDoctor();
    }

    @Test
    public void admissionListShowsTodayThenPickedDayAsDdMmYyyy() throws Exception {
        DoctorAdmissionActivity a = start(DoctorAdmissionActivity.class, null);
        RecyclerView rv = a.findViewById(R.id.recyclerview);
        StubServer.idleUntil(() -> count(rv) == 2);
        assertEquals(day(0), a.getSupportActionBar().getTitle().toString().trim());
        assertEquals("Admission ( 2 )", a.getSupportActionBar().getSubtitle());
        assertEquals("Saroja Devi ( 203-B )", text(row(rv, 0), R.id.patient_name));
        assertEquals("George Mathew ( 211 )", text(row(rv, 1), R.id.patient_name));

        a.findViewById(R.id.datepicker).performClick();
        pickDate(a, "Selected Date", -3);
        StubServer.idleUntil(() -> day(-3).equals(String.valueOf(a.getSupportActionBar().getTitle())));
        assertEquals(1, count(rv));
        assertEquals("Ravi Shankar ( 201-A )", text(row(rv, 0), R.id.patient_name));
    }

    @Test
    public void dischargeListShowsTodaysDischarge() throws Exception {
        RecyclerView rv = openDischarges();
        View r = row(rv, 0);
        assertEquals("Anitha Ramesh ( 209 )", text(r, R.id.patient_name));
        assertEquals("DOA :" + day(-2) + " 01:20 PM", text(r, R.id.admission_time));
        assertEquals("DOD :" + day(0) + " 10:45 AM", text(r, R.id.discharge_time));
    }

    @Test
    public void dischargeRowProfileShowsThePatient() throws Exception {
        RecyclerView rv = openDischarges();
        row(rv, 0).findViewById(R.id.row).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.action_profile).performClick();
        Dialog profile = ShadowDialog.getLatestDialog();
        View p = profile.getWindow().getDecorView();
        assertEquals("Anitha Ramesh", text(p, R.id.patient_name));
        assertEquals("P1004", text(p, R.id.patient_code));
        assertEquals("9840011004", text(p, R.id.mobile_number));
        assertEquals("209", text(p, R.id.room_no));
        assertEquals(day(0) + " 10:45 AM", text(p, R.id.discharge_time));
        assertEquals("Dr. Sheela", text(p, R.id.referral_doctor_name));
    }

    private RecyclerView openDischarges() throws Exception {
        DoctorDischargeActivity a = start(DoctorDischargeActivity.class, null);
        RecyclerView rv = a.findViewById(R.id.recyclerview);
        StubServer.idleUntil(() -> count(rv) > 0);
        assertEquals("Discharge ( 1 )", a.getSupportActionBar().getSubtitle());
        return rv;
    }

    // ---- shared by the job tests of these screens ----

    static void loginDoctor() throws Exception {
        StubServer.ensureRunning();
        PrefManager prefs = new PrefManager(RuntimeEnvironment.getApplication());
        prefs.saveLoginDetails("101", "D", "Dr. Arun Kumar", "9876500101", "arun", "arun@123", false);
        prefs.setIsWifi(true, HOST);
    }

    static <T extends AppCompatActivity> T start(Class<T> type, Intent intent) {
        Intent i = intent == null ? new Intent() : intent;
        i.setClass(RuntimeEnvironment.getApplication(), type);
        return Robolectric.buildActivity(type, i).setup().get();
    }

    static int count(RecyclerView rv) {
        return rv.getAdapter() == null ? -1 : rv.getAdapter().getItemCount();
    }

    /** Binds a fresh holder for the row at pos, as the list would, and returns its view. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static View row(RecyclerView rv, int pos) {
        RecyclerView.Adapter adapter = rv.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(rv, adapter.getItemViewType(pos));
        adapter.bindViewHolder(holder, pos);
        return holder.itemView;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String day(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, offset);
        return new SimpleDateFormat("dd-MM-yyyy").format(c.getTime());
    }

    /** The latest dialog still on screen that holds a view with this id. */
    static Dialog shownDialogWith(int id) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing() && dialogs.get(i).findViewById(id) != null) return dialogs.get(i);
        }
        return null;
    }

    /** Picks the day (offset from today) in the picker dialog shown with this tag and presses OK. */
    static void pickDate(Activity a, String tag, int offset) {
        a.getFragmentManager().executePendingTransactions();
        DatePickerDialog dialog = (DatePickerDialog) a.getFragmentManager().findFragmentByTag(tag);
        assertNotNull(dialog);
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, offset);
        dialog.onDayOfMonthSelected(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        dialog.getDialog().findViewById(R.id.mdtp_ok).performClick();
    }

    /** Whether a view under the activity's window (where AppMsg puts its messages) shows this text. */
    static boolean shows(Activity a, String text) {
        return hasText(a.getWindow().getDecorView(), text);
    }

    private static boolean hasText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (hasText(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
