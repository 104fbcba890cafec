/*
 * Robolectric tests for the in-patient list and the actions reached from its rows, after a doctor
 * login in @Before. Most tests call openOwnUnit, which fills the shared activity and list fields
 * and waits until the title counts three patients. The tests then toggle units, search, call or
 * send SMS through dialogs and check the bound rows. One test binds a DoctorIpAdapter by hand to
 * show that a reused holder restores hidden views. Another runs the SMS flow from the appointment
 * list, using sendAndSee for both.
 */
package kg.com.doctorportal;

import static kg.com.doctorportal.JobScreens.bind;
import static kg.com.doctorportal.JobScreens.count;
import static kg.com.doctorportal.JobScreens.searchView;
import static kg.com.doctorportal.JobScreens.start;
import static kg.com.doctorportal.JobScreens.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

import kg.com.doctorportal.Activity.AppointmentListActivity;
import kg.com.doctorportal.Activity.DoctorIPActivity;
import kg.com.doctorportal.Adapter.DoctorIpAdapter;
import kg.com.doctorportal.model.DoctorIpModel;

/** Jobs 10, 13 and 14; the unit toggle, search by name, and a recycled IP row. */
@RunWith(RobolectricTestRunner.class)
public class InPatientJobTest {

    /**
     * Set by openOwnUnit, or directly in the recycled-row test, and read by the helper methods.
     */
    private DoctorIPActivity activity;
    private RecyclerView list;

    @Before
    public void login() throws Exception {
        JobScreens.loginDoctor();
    }

    @Test
    public void ownUnitListShowsTodayCountAndNewIcon() throws Exception {
        openOwnUnit();
        assertEquals("Today ( 2 )", activity.getSupportActionBar().getSubtitle());
        View ravi = bind(list, 0);
        View saroja = bind(list, 1);
        // Row names end with a space after the room, so the expected text keeps that trailing
        // space.
        assertEquals("Ravi Shankar ( 201-A ) ", text(ravi, R.id.patient_name));
        assertEquals(View.GONE, ravi.findViewById(R.id.newicon).getVisibility());
        // Only the second patient is marked new, and the admitting unit stays hidden while the own
        // unit is listed.
        assertEquals(View.VISIBLE, saroja.findViewById(R.id.newicon).getVisibility());
        assertEquals(View.GONE, ravi.findViewById(R.id.admit_unit).getVisibility());
    }

    @Test
    public void unitToggleSwitchesListCountAndClinician() throws Exception {
        openOwnUnit();
        // The other-unit view shows two patients with one admitted today, and reveals the
        // admitting clinician on each row.
        activity.findViewById(R.id.otheradmit).performClick();
        StubServer.idleUntil(() -> "IP ( 2 )".equals(String.valueOf(activity.getSupportActionBar().getTitle())));
        assertEquals("Today ( 1 )", activity.getSupportActionBar().getSubtitle());
        View fathima = bind(list, 0);
        assertEquals("Fathima Beevi ( 310 ) ", text(fathima, R.id.patient_name));
        assertEquals(View.VISIBLE, fathima.findViewById(R.id.admit_unit).getVisibility());
        assertEquals("Dr. Meena Rao", text(fathima, R.id.admit_unit));

        activity.findViewById(R.id.admitunit).performClick();
        StubServer.idleUntil(() -> "IP ( 3 )".equals(String.valueOf(activity.getSupportActionBar().getTitle())));
        assertEquals("Today ( 2 )", activity.getSupportActionBar().getSubtitle());

        // Switching twice without waiting must end on the own unit's three rows, so the later
        // request's reply is the one shown.
        activity.OtherAdmin();
        activity.admitUnit();
        StubServer.idleUntil(() -> count(list) > 0);
        JobScreens.settle();
        assertEquals(3, count(list));
        assertEquals("IP ( 3 )", activity.getSupportActionBar().getTitle());
    }

    @Test
    public void searchKeepsRowsWhoseNameMatches() throws Exception {
        openOwnUnit();
        SearchView search = searchView(activity);
        // The uppercase query matches one name, so the search ignores case; the empty query
        // restores all three rows.
        search.setQuery("MATH", false);
        assertEquals(1, count(list));
        assertEquals("George Mathew ( 211 ) ", text(bind(list, 0), R.id.patient_name));
        search.setQuery("", false);
        assertEquals(3, count(list));
    }

    @Test
    public void recycledRowShowsCityAndLastVisitAgain() {
        activity = start(DoctorIPActivity.class, null);
        // The first row has an empty city and last visit, and the second has both filled in.
        ArrayList<DoctorIpModel> rows = new ArrayList<>(Arrays.asList(ipRow("", ""), ipRow("Coimbatore", "01-02-2024")));
        DoctorIpAdapter adapter = new DoctorIpAdapter(activity, rows, activity.getSupportFragmentManager(),
                new ArrayList<>(Arrays.asList("A", "B")), "admitunit");
        DoctorIpAdapter.Holder holder = adapter.onCreateViewHolder(activity.findViewById(R.id.recyclerview), 0);
        // Binding the same holder to the empty row and then to the filled row shows that the views
        // hidden for the first are made visible again.
        adapter.onBindViewHolder(holder, 0);
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.city).getVisibility());
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.last_visit_time).getVisibility());
        adapter.onBindViewHolder(holder, 1);
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.city).getVisibility());
        assertEquals("Coimbatore", text(holder.itemView, R.id.city));
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.last_visit_time).getVisibility());
    }

    @Test
    public void callAsksForThePermissionThenDials() throws Exception {
        openOwnUnit();
        confirmCallToFirstRow();
        // Without the permission, the confirm click only requests CALL_PHONE and must not start a
        // call intent.
        assertArrayEquals(new String[]{Manifest.permission.CALL_PHONE},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        Intent asked = shadowOf(activity).getNextStartedActivity();
        assertNotEquals(Intent.ACTION_CALL, asked == null ? null : asked.getAction());

        // Once the permission is granted, the same steps dial the first row's mobile number.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        confirmCallToFirstRow();
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:9840011001", call.getDataString());
    }

    @Test
    public void patientSmsShowsHistoryAndTheSentMessage() throws Exception {
        openOwnUnit();
        bind(list, 0).findViewById(R.id.row).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.action_sendsms).performClick();
        sendAndSee(ShadowDialog.getLatestDialog(), "Please keep the patient fasting from midnight");
    }

    @Test
    public void appointmentSmsShowsHistoryAndTheSentMessage() throws Exception {
        AppointmentListActivity a = start(AppointmentListActivity.class, null);
        RecyclerView appointments = a.findViewById(R.id.recyclerview);
        StubServer.idleUntil(() -> count(appointments) > 0);
        View kavya = null;
        // Finds the appointment row by its mobile number instead of its position, stopping at the
        // first match.
        for (int i = 0; i < count(appointments) && kavya == null; i++) {
            View r = bind(appointments, i);
            if ("9840011013".equals(text(r, R.id.mobilenumber))) kavya = r;
        }
        kavya.findViewById(R.id.row).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.action_sendsms).performClick();
        sendAndSee(ShadowDialog.getLatestDialog(), "Your appointment is confirmed for today 11:00 AM");
    }

    private void openOwnUnit() throws Exception {
        activity = start(DoctorIPActivity.class, null);
        list = activity.findViewById(R.id.recyclerview);
        StubServer.idleUntil(() -> "IP ( 3 )".equals(String.valueOf(activity.getSupportActionBar().getTitle())));
    }

    private void confirmCallToFirstRow() {
        bind(list, 0).findViewById(R.id.row).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.action_call).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals("Are you sure want to call Ravi Shankar?", text(sheet.getWindow().getDecorView(), R.id.call_name));
        sheet.findViewById(R.id.call_layout).performClick();
    }

    /** Waits for the history, sends a unique message and waits for it to appear as the last row. */
    private static void sendAndSee(Dialog sms, String firstMessage) throws Exception {
        RecyclerView history = sms.findViewById(R.id.recyclerview);
        StubServer.idleUntil(() -> count(history) > 0);
        assertEquals(firstMessage, text(bind(history, 0), R.id.text_sms));
        int before = count(history);
        // The nanoTime suffix keeps each sent message unique, so the last row is known to be this
        // send.
        String msg = "Check BP at 6 PM " + System.nanoTime();
        EditText field = sms.findViewById(R.id.ed_msg);
        field.setText(msg);
        sms.findViewById(R.id.btn_send).performClick();
        // The history must grow past its earlier size; the new message is then expected as the
        // last row, signed with the logged-in doctor's name.
        StubServer.idleUntil(() -> count(history) > before);
        View sent = bind(history, count(history) - 1);
        assertEquals(msg, text(sent, R.id.text_sms));
        assertEquals("Dr. Arun Kumar", text(sent, R.id.text_docname));
        // The input field is cleared after a successful send.
        assertEquals("", field.getText().toString());
    }

    /**
     * Builds a row with fixed values and varies only the last-visit and city arguments, which sit
     * near the end of the constructor.
     */
    private static DoctorIpModel ipRow(String city, String lastVisit) {
        return new DoctorIpModel("P1", "A", "9840000000", "101", "", "01-02-2024 10:00 AM", "No", "1", "40", "Male",
                "Dr. Arun Kumar", "101", "Fever", "Street", "0", "", "V1", "", "", "", lastVisit, city, "0");
    }
}
