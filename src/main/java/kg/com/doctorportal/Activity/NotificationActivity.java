/*
 * Turns each "details" entry from the notification endpoint into a NotificationModel and shows the
 * rows through NotificationAdapter. The uid parameter, the panels and the logout menu come from
 * the base class.
 */
package kg.com.doctorportal.Activity;

import java.util.ArrayList;

import kg.com.doctorportal.Adapter.NotificationAdapter;
import kg.com.doctorportal.R;
import kg.com.doctorportal.URL;
import kg.com.doctorportal.model.NotificationModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The signed-in doctor's notifications, today's highlighted by the adapter.
 */
public class NotificationActivity extends ListScreenActivity {

    @Override
    int layout() {
        return R.layout.activity_notification;
    }

    @Override
    String url() {
        return new URL().notification;
    }

    @Override
    String label() {
        return "Notification";
    }

    @Override
    int show(JSONObject data) throws JSONException {
        ArrayList<NotificationModel> datas = new ArrayList<>();
        JSONArray jsonArray = data.getJSONArray("details");
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject o = jsonArray.getJSONObject(i);
            // id and today_message are read as ints, so a non-numeric value throws and the base
            // class shows the exception instead of the list.
            datas.add(new NotificationModel(o.getInt("id"), o.getString("message"),
                    o.getString("category"), o.getString("sentdate"), o.getInt("today_message")));
        }
        recyclerView.setAdapter(new NotificationAdapter(this, datas));
        // Number shown after "Notification" in the subtitle.
        return datas.size();
    }
}
