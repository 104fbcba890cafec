/*
 * Drives the lab approval list and details screens against the stub server, logged in before every
 * test as the lab user with uid 104. Each test starts an activity through JobScreens.start and
 * then waits with StubServer.idleUntil until the server reply has set an adapter or changed a
 * view. Only then does it read rows, by binding fresh holders. The details field holds the details
 * screen most recently opened by openDetails, so any test that presses btnApprove or checks
 * finishing must call openDetails first.
 */
package kg.com.doctorportal;

import static kg.com.doctorportal.JobScreens.bind;
import static kg.com.doctorportal.JobScreens.day;
import static kg.com.doctorportal.JobScreens.start;
import static kg.com.doctorportal.JobScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import kg.com.doctorportal.LabApproval.Activity.LabApprovalDetailsActivity;
import kg.com.doctorportal.LabApproval.Activity.LabApprovalListActivity;

/** Jobs 25 (lab approval list) and 26 (lab approval details). */
@RunWith(RobolectricTestRunner.class)
public class LabApprovalJobTest {

    /**
     * Set by openDetails on every call; a later call replaces it, so later assertions act on the
     * newest details screen.
     */
    private LabApprovalDetailsActivity details;

    /**
     * Runs before each test so that every screen reads a lab login with lab approval on and the
     * stub server host from preferences.
     */
    @Before
    public void logIn() throws Exception {
        JobScreens.logIn("104", "LAB", "Suresh Lab", "9876500104", "labtech", "lab@123", true);
    }

    @Test
    public void todaysLabNumbersListedAndRowOpensDetails() throws Exception {
        LabApprovalListActivity list = openList();
        RecyclerView rv = list.findViewById(R.id.recyclerView);
        // The adapter is set only once the server reply is handled, so counting rows before that
        // would fail on a null adapter.
        StubServer.idleUntil(() -> rv.getAdapter() != null);
        assertEquals(3, rv.getAdapter().getItemCount());
        // bind builds and binds a new holder for the position, so the row can be read whether or
        // not the list has laid out any children.
        View row = bind(rv, 0);
        assertEquals("L2400011", text(row, R.id.tv_parentName));
        assertEquals("Ravi Shankar", text(row, R.id.tv_subtest_name));

        row.performClick();
        // getNextStartedActivity removes the intent from the queue, so a second call would not
        // return it again.
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(LabApprovalDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("11", next.getStringExtra("sID"));
        assertEquals("104", next.getStringExtra("uid"));
    }

    @Test
    public void pickedDateListsItsLabNumbersAndRefreshReloads() throws Exception {
        LabApprovalListActivity list = openList();
        RecyclerView rv = list.findViewById(R.id.recyclerView);
        StubServer.idleUntil(() -> rv.getAdapter() != null);
        String yesterday = pickDate(list, -1);
        assertEquals(yesterday, ((EditText) list.findViewById(R.id.edtDate)).getText().toString());
        // Waits for the count to reach 1 rather than for a non-null adapter, because the adapter
        // from the first load is already set.
        StubServer.idleUntil(() -> rv.getAdapter().getItemCount() == 1);
        assertEquals("L2400014", text(bind(rv, 0), R.id.tv_parentName));

        // Kept so the wait below ends only when a different adapter instance is installed, which
        // marks the refresh reply as applied.
        RecyclerView.Adapter<?> before = rv.getAdapter();
        list.findViewById(R.id.txtRefresh).performClick();
        StubServer.idleUntil(() -> rv.getAdapter() != before);
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals("L2400014", text(bind(rv, 0), R.id.tv_parentName));
    }

    @Test
    public void dateWithoutLabNumbersShowsEmptyText() throws Exception {
        LabApprovalListActivity list = openList();
        View empty = list.findViewById(R.id.txtEmpty);
        StubServer.idleUntil(() -> ((RecyclerView) list.findViewById(R.id.recyclerView)).getAdapter() != null);
        // The empty text is hidden while the list has rows; the stub server has no lab numbers
        // five days ahead, so the wait ends when txtEmpty turns visible.
        assertEquals(View.GONE, empty.getVisibility());
        pickDate(list, 5);
        StubServer.idleUntil(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(0, ((RecyclerView) list.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void detailsShowTestsWithFieldsAndEachSubTestOnlyItsOwn() throws Exception {
        RecyclerView rv = openDetails("11");
        assertEquals(2, rv.getAdapter().getItemCount());
        View cbc = bind(rv, 0);
        assertEquals("Complete Blood Count", text(cbc, R.id.tv_parentName));
        // Field rows join the name and "Result Value: " plus the value with a newline;
        // visibleTexts skips hidden children, so only this test's fields are listed.
        assertEquals(List.of("Haemoglobin\nResult Value: 13.2", "Total WBC count\nResult Value: 9800"),
                visibleTexts(cbc.findViewById(R.id.ll_child_items)));
        assertEquals(View.VISIBLE, cbc.findViewById(R.id.laySubTest).getVisibility());
        assertEquals("Differential Count", text(cbc, R.id.subtest_tv_parentName));
        // Sub-test field rows show the name and the bare value, without the "Result Value: "
        // label.
        assertEquals(List.of("Neutrophils\n62", "Lymphocytes\n30"), visibleTexts(cbc.findViewById(R.id.subtest_ll_child_items)));
        View troponin = bind(rv, 1);
        assertEquals(List.of("Troponin I\nResult Value: 0.80"), visibleTexts(troponin.findViewById(R.id.ll_child_items)));
        assertEquals("Cardiac Enzymes", text(troponin, R.id.subtest_tv_parentName));
        assertEquals(List.of("CK-MB\n18"), visibleTexts(troponin.findViewById(R.id.subtest_ll_child_items)));

        // Clicking the test name leaves the field list visible, and the field rows can then be
        // tapped.
        cbc.findViewById(R.id.tv_parentName).performClick();
        assertEquals(View.VISIBLE, cbc.findViewById(R.id.ll_child_items).getVisibility());
        ((ViewGroup) cbc.findViewById(R.id.ll_child_items)).getChildAt(0).performClick();
        // Tapping a field opens a dialog prefilled with its name, reference range, unit and
        // current result.
        assertFieldDialog("Haemoglobin", "13-17", "g/dL", "13.2");
    }

    @Test
    public void everySubTestGroupShowsAndAFieldsEditShowsOnItsRow() throws Exception {
        View lft = bind(openDetails("12"), 0);
        assertEquals("Proteins, Enzymes", text(lft, R.id.subtest_tv_parentName));
        ViewGroup fields = lft.findViewById(R.id.subtest_ll_child_items);
        // Sample 12 has one test, and its sub-test group shows all three of its fields.
        assertEquals(List.of("Total protein\n7.1", "Albumin\n4.2", "Alkaline phosphatase\n88"), visibleTexts(fields));
        lft.findViewById(R.id.subtest_tv_parentName).performClick();
        fields.getChildAt(2).performClick();
        assertFieldDialog("Alkaline phosphatase", "44-147", "U/L", "88");
        // The field dialog is the latest one shown; submitting it writes the new value back into
        // the same row, at child index 2.
        Dialog edit = ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.edtResultValue)).setText("91");
        edit.findViewById(R.id.btnSubmit).performClick();
        assertEquals("Alkaline phosphatase\n91", text(fields.getChildAt(2)));
    }

    @Test
    public void editedCheckedTestApprovedSavedAndBackToList() throws Exception {
        RecyclerView rv = openDetails("13");
        View lipid = bind(rv, 0);
        // Changes per run, e.g. a nanoTime ending in 12345 gives "232.12345", so the reopened
        // screen at the end can only match if this run's save reached the server.
        String value = "232." + System.nanoTime() % 100000;
        ((ViewGroup) lipid.findViewById(R.id.ll_child_items)).getChildAt(0).performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.edtResultValue)).setText(value);
        edit.findViewById(R.id.btnSubmit).performClick();
        // Submitting the edit closes the field dialog before the row text is checked.
        assertFalse(edit.isShowing());
        assertEquals("Total cholesterol\nResult Value: " + value,
                text(((ViewGroup) lipid.findViewById(R.id.ll_child_items)).getChildAt(0)));
        // Checking the test marks it for approval; with nothing checked, btnApprove only shows a
        // toast, as the last test shows.
        lipid.findViewById(R.id.chkSelected).performClick();

        details.findViewById(R.id.btnApprove).performClick();
        // The save reply arrives on the main looper later, so the test idles until any toast
        // appears and then checks its text.
        StubServer.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Saved successfully", ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(details).getNextStartedActivity();
        assertEquals(LabApprovalListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("104", next.getStringExtra("uid"));
        // After a successful save the screen starts the list with the same uid and finishes
        // itself.
        assertTrue(details.isFinishing());
        // Opening sample 13 again loads it from the server, so the edited value must show in the
        // first field row.
        View saved = bind(openDetails("13"), 0);
        assertEquals("Total cholesterol\nResult Value: " + value,
                text(((ViewGroup) saved.findViewById(R.id.ll_child_items)).getChildAt(0)));
    }

    @Test
    public void approveWithNothingCheckedAsksToApproveSomeTest() throws Exception {
        openDetails("12");
        details.findViewById(R.id.btnApprove).performClick();
        assertEquals("Please approve some test", ShadowToast.getTextOfLatestToast());
        // With no test checked, approval stops at the toast: no screen starts and this one stays
        // open.
        assertNull(shadowOf(details).getNextStartedActivity());
        assertFalse(details.isFinishing());
    }

    private static LabApprovalListActivity openList() {
        // The list reads the user id from the "uid" extra.
        return start(LabApprovalListActivity.class, new Intent().putExtra("uid", "104"));
    }

    private RecyclerView openDetails(String id) throws Exception {
        // Both extras are needed: sID selects the sample and uid is passed back to the list after
        // a save.
        details = start(LabApprovalDetailsActivity.class, new Intent().putExtra("sID", id).putExtra("uid", "104"));
        RecyclerView rv = details.findViewById(R.id.recyclerView);
        StubServer.idleUntil(() -> rv.getAdapter() != null);
        return rv;
    }

    private static String pickDate(LabApprovalListActivity list, int dayOffset) {
        // Opens the date picker by dispatching an ACTION_UP touch with zero times and coordinates
        // on edtDate.
        list.findViewById(R.id.edtDate).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        // Then selects the day in the dialog tagged "Select Date" and presses OK.
        JobScreens.pickDate(list, "Select Date", dayOffset);
        // Returns the text the date field should show, e.g. an offset of -1 gives yesterday as
        // dd-MM-yyyy.
        return day(dayOffset);
    }

    private static void assertFieldDialog(String name, String reference, String unit, String result) {
        // Expects the field dialog to be the latest dialog shown and still open.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(name, text(dialog.findViewById(R.id.txtName)));
        assertEquals(reference, text(dialog.findViewById(R.id.txtReferenceValue)));
        assertEquals(unit, text(dialog.findViewById(R.id.txtMG)));
        assertEquals(result, text(dialog.findViewById(R.id.edtResultValue)));
    }

    private static List<String> visibleTexts(ViewGroup group) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            // Hidden children are left out, so the list holds only the rows shown for the bound
            // test.
            if (group.getChildAt(i).getVisibility() == View.VISIBLE) texts.add(text(group.getChildAt(i)));
        }
        return texts;
    }
}
