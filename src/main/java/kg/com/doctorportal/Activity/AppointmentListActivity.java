/*
 * Shows the appointments fetched by ListScreenActivity, turning each "details" entry into an
 * AppointmentModel and giving the adapter the patient names as well. The search view in the
 * toolbar passes each query change to the adapter's filter, so filtering works on whatever rows
 * the last load delivered. load() installs an empty adapter before every request, so
 * appointmentListAdapter is set from the first load on.
 */
package kg.com.doctorportal.Activity;

import android.text.TextUtils;
import android.view.Menu;

import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;

import java.util.ArrayList;

import kg.com.doctorportal.Adapter.AppointmentListAdapter;
import kg.com.doctorportal.R;
import kg.com.doctorportal.URL;
import kg.com.doctorportal.model.AppointmentModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The signed-in doctor's appointments, with a search box that filters the loaded list.
 */
public class AppointmentListActivity extends ListScreenActivity {

    /**
     * Replaced on each load and on each successful response; the search listener always reaches
     * the latest one.
     */
    AppointmentListAdapter appointmentListAdapter;

    @Override
    int layout() {
        return R.layout.activity_appointment_list;
    }

    @Override
    String url() {
        // Endpoint posted with the uid from the base class's params().
        return new URL().appointment;
    }

    @Override
    String label() {
        return "Appointment";
    }

    /**
     * Called only for a status 1 answer; one missing field throws, and ListScreenActivity shows
     * the exception instead of filling the list.
     */
    @Override
    int show(JSONObject data) throws JSONException {
        ArrayList<AppointmentModel> datas = new ArrayList<>();
        // Index-aligned with datas.
        ArrayList<String> patientNameList = new ArrayList<>();
        JSONArray jsonArray = data.getJSONArray("details");
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject o = jsonArray.getJSONObject(i);
            String patient_name = o.getString("patient_name");
            datas.add(new AppointmentModel(
                    o.getString("id"), o.getString("mst_doctor_id"), o.getString("patient_code"),
                    patient_name, o.getString("mobile_number"), o.getString("age"),
                    o.getString("gender"), o.getString("app_date"), o.getString("app_time"),
                    o.getString("visit_time"), o.getString("area")));
            patientNameList.add(patient_name);
        }
        setAdapter(datas, patientNameList);
        // Count shown in the subtitle: three entries give "Appointment ( 3 )".
        return datas.size();
    }

    @Override
    void load() {
        // An adapter on empty lists, so the search listener never meets a null adapter.
        setAdapter(new ArrayList<AppointmentModel>(), new ArrayList<String>());
        // Then starts the request, which swaps in a filled adapter on success.
        super.load();
    }

    private void setAdapter(ArrayList<AppointmentModel> datas, ArrayList<String> patientNameList) {
        appointmentListAdapter = new AppointmentListAdapter(this, datas, getSupportFragmentManager(), patientNameList);
        recyclerView.setAdapter(appointmentListAdapter);
    }

    @Override
    int menu() {
        return R.menu.menu_search;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates menu_search through the base class before the search item is looked up.
        super.onCreateOptionsMenu(menu);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.action_search));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                // A null query becomes "", so the adapter is filtered with an empty string, for
                // example after the box is cleared.
                appointmentListAdapter.filter(TextUtils.isEmpty(newText) ? "" : newText);
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String newText) {
                // Returning false on submit leaves submit handling to the SearchView; the
                // filtering has already happened while typing.
                return false;
            }
        });
        return true;
    }
}
