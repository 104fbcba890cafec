/*
 * Lists the summary reports of one patient visit, one row_summaryreport row per SummaryModel,
 * showing its format name and date-time. Tapping a row opens SummaryViewReportActivity with a
 * report URL and the patient name. The visit id, patient name and patient code given to the
 * constructor are the same for every row; each row adds only its own template code.
 */
package kg.com.doctorportal.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import kg.com.doctorportal.Activity.SummaryViewReportActivity;
import kg.com.doctorportal.R;
import kg.com.doctorportal.URL;
import kg.com.doctorportal.model.SummaryModel;

public class SummaryReportAdapter extends RecyclerView.Adapter<SummaryReportAdapter.Holder> {

    Context context;
    ArrayList<SummaryModel> datas;
    String vid,patname,patcode;

    public SummaryReportAdapter(Context context, ArrayList<SummaryModel> datas,String vid,String patname,String patcode) {
        this.context = context;
        this.datas = datas;
        this.vid=vid;
        this.patname=patname;
        this.patcode=patcode;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_summaryreport, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final Holder holder, final int position) {

        holder.formatName.setText(datas.get(position).getFormatName());
        holder.dateTime.setText(datas.get(position).getDateTime());
        holder.row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                URL url = new URL();
                // The intent names its target through the application context but is started from
                // the adapter's context.
                Intent intent = new Intent(context.getApplicationContext()
                        , SummaryViewReportActivity.class);
                // Appends query parameters to discharge_summary_report_view without encoding them.
                // For example, vid 12, template code T1 and patient code P9 add
                // "&visit_id=12&template_code=T1&patient_code=P9".
                intent.putExtra("url", url.discharge_summary_report_view + "&visit_id=" + vid + "&template_code=" + datas.get(position).getTemplateCode() + "&patient_code=" + patcode);
                // The patient name goes as a separate extra, not in the URL.
                intent.putExtra("patname",patname);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * Finds the two text views and the clickable row once, when the row is inflated.
     */
    public class Holder extends RecyclerView.ViewHolder {

        TextView formatName, dateTime;
        LinearLayout row;

        public Holder(View v) {
            super(v);

            formatName = v.findViewById(R.id.formatName);
            dateTime = v.findViewById(R.id.dateTime);
            row = v.findViewById(R.id.row);
        }
    }
}
