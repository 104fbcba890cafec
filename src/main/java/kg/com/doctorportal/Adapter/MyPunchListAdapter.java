/*
 * Shows a JSON array of punch records as rows, one per array element, with the date and day on one
 * line and the punch time on another. The row count is read from the array's length each time it
 * is asked.
 */
package kg.com.doctorportal.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import kg.com.doctorportal.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyPunchListAdapter extends RecyclerView.Adapter<MyPunchListAdapter.Holder> {
    JSONArray jsonArray;
    Context context;

    public MyPunchListAdapter(Context context,JSONArray jsonArray) {
        this.jsonArray = jsonArray;
        this.context=context;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_mypunchlist, parent, false);

        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        holder.cal_date.setText("");
        holder.cal_time.setText("");
        try {
            JSONObject jsonObject=jsonArray.getJSONObject(position);
            // Date and day are trimmed and the day is wrapped in brackets after a space, while
            // punch_time is shown as received.
            holder.cal_date.setText(jsonObject.getString("cal_date").trim()+" ("+jsonObject.getString("cal_days").trim()+")");
            holder.cal_time.setText(jsonObject.getString("punch_time"));
        } catch (JSONException e) {
            // A row missing any of its three keys gets a toast. Its views were cleared above, so
            // a recycled holder shows none of its previous text.
            e.printStackTrace();
            Toast.makeText(context, "rror", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public int getItemCount() {
        // An empty array gives no rows, and onBindViewHolder is then never called.
        return jsonArray.length();
    }

    public class Holder extends RecyclerView.ViewHolder{
        TextView cal_date,cal_time;
        public Holder(@NonNull View itemView) {
            super(itemView);
            cal_date = itemView.findViewById(R.id.cal_date);
            cal_time=itemView.findViewById(R.id.cal_time);
        }
    }
}
