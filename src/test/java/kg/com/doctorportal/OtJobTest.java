/*
 * Tests the OT list and its two row actions against the stub server: a doctor's own booking with
 * its info screen, and the OT desk replying to a surgeon with a message template. Each test logs
 * in through JobScreens, starts OTListActivity, waits in loaded until the adapter is set, then
 * binds rows directly. The reply test walks the dialogs in order: the reply dialog, the template
 * list opened on top of it, then the reply dialog again. ShadowDialog.getLatestDialog returns the
 * newest dialog at each step.
 */
package kg.com.doctorportal;

import static kg.com.doctorportal.JobScreens.bind;
import static kg.com.doctorportal.JobScreens.start;
import static kg.com.doctorportal.JobScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import kg.com.doctorportal.Activity.InformationActivity;
import kg.com.doctorportal.Activity.OTListActivity;

/** Job 21: OT list, booking info, reply to the surgeon with a template. */
@RunWith(RobolectricTestRunner.class)
public class OtJobTest {

    @Test
    public void doctorSeesOwnBookingAndInfoShowsItsDetails() throws Exception {
        JobScreens.loginDoctor();
        OTListActivity list = start(OTListActivity.class, null);
        RecyclerView rv = loaded(list);
        assertEquals(1, rv.getAdapter().getItemCount());
        // The subtitle carries the row count in the form "OT ( n )", here 1 for the doctor's
        // single booking.
        assertEquals("OT ( 1 )", list.getSupportActionBar().getSubtitle());
        View row = bind(rv, 0);
        assertEquals("Cath Lab 1", text(row, R.id.txtOTname));
        assertEquals("Ravi Shankar", text(row, R.id.txtPatient));
        // The reply icon is hidden for the doctor; the OT desk test below expects it shown.
        assertEquals(View.GONE, row.findViewById(R.id.imgreply).getVisibility());

        row.findViewById(R.id.imgInfo).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(InformationActivity.class.getName(), next.getComponent().getClassName());
        // The info icon passes the booking id; the info screen started with that intent shows its
        // details row once the server reply arrives.
        assertEquals("B701", next.getStringExtra("book_id"));
        InformationActivity info = start(InformationActivity.class, next);
        View details = info.findViewById(R.id.row);
        StubServer.idleUntil(() -> details.getVisibility() == View.VISIBLE);
        assertEquals("Cath Lab 1", text(details, R.id.txtOTname));
        assertEquals("Ravi Shankar", text(details, R.id.txtPatientName));
        assertEquals("Coronary angioplasty", text(details, R.id.txtSurgeryName));
        assertEquals("Dr. Arun Kumar", text(details, R.id.txtSurgeon));
        assertEquals("Dr. Rekha Iyer", text(details, R.id.txtAnat));
    }

    @Test
    public void otDeskRepliesToSurgeonWithTemplate() throws Exception {
        JobScreens.logIn("102", "OT", "Priya OT Desk", "9876500102", "otdesk", "ot@123", false);
        OTListActivity list = start(OTListActivity.class, null);
        RecyclerView rv = loaded(list);
        // The OT desk user sees four bookings, against one for the doctor.
        assertEquals(4, rv.getAdapter().getItemCount());
        View row = null;
        // Stops at the first row whose doctor is Dr. Arun Kumar, so it needs such a row among the
        // four.
        for (int i = 0; row == null; i++) {
            View r = bind(rv, i);
            if (text(r, R.id.txtDocName).equals("Dr. Arun Kumar")) row = r;
        }
        assertEquals(View.VISIBLE, row.findViewById(R.id.imgreply).getVisibility());
        row.findViewById(R.id.imgreply).performClick();
        Dialog reply = ShadowDialog.getLatestDialog();
        assertEquals("Dr. Arun Kumar", text(reply.findViewById(R.id.doctorname)));

        // Sending with an empty message keeps the dialog open and shows no toast.
        reply.findViewById(R.id.send).performClick();
        assertTrue(reply.isShowing());
        assertNull(ShadowToast.getTextOfLatestToast());

        reply.findViewById(R.id.imgtemplate).performClick();
        Dialog templates = ShadowDialog.getLatestDialog();
        ListView listView = templates.findViewById(R.id.recyclerview);
        // Clicks template position 1 through a freshly built view; the template dialog closes and
        // puts that template's text into txtmessage.
        listView.performItemClick(listView.getAdapter().getView(1, null, listView), 1, 1);
        assertFalse(templates.isShowing());
        assertEquals("OT is delayed by 30 minutes", ((EditText) reply.findViewById(R.id.txtmessage)).getText().toString());

        reply.findViewById(R.id.send).performClick();
        StubServer.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        // Checked with contains, and the message argument prints the full toast text when it
        // fails.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("Alert sent to Dr. Arun Kumar"));
        assertFalse(reply.isShowing());
    }

    private static RecyclerView loaded(OTListActivity list) throws Exception {
        RecyclerView rv = list.findViewById(R.id.recyclerview);
        // The adapter is set only after the server reply, so callers can count and bind rows as
        // soon as this returns.
        StubServer.idleUntil(() -> rv.getAdapter() != null);
        return rv;
    }
}
