/*
 * Lists SMS messages in a RecyclerView, one row_sms row per SMSModel, showing each message's text,
 * doctor name and time. The list is held by reference and rows read it by position, so its current
 * size sets the item count.
 */
package kg.com.doctorportal.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import kg.com.doctorportal.R;
import kg.com.doctorportal.model.SMSModel;

public class SMSAdapter extends RecyclerView.Adapter<SMSAdapter.Holder> {

    Context context;
    ArrayList<SMSModel> dataList;

    public SMSAdapter(Context context, ArrayList<SMSModel> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_sms, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final Holder holder, final int position) {

        // Each bind overwrites all three text views, so a recycled holder keeps nothing from its
        // earlier row.
        holder.textSms.setText(dataList.get(position).getMsg());
        holder.textDocname.setText(dataList.get(position).getDocname());
        holder.textTime.setText(dataList.get(position).getTime());
    }


    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Finds the three text views once, when a row is inflated.
     */
    public class Holder extends RecyclerView.ViewHolder {

        TextView textSms,textDocname,textTime;

        public Holder(View v) {
            super(v);
            textSms=v.findViewById(R.id.text_sms);
            textDocname=v.findViewById(R.id.text_docname);
            textTime=v.findViewById(R.id.text_time);
        }
    }
}
