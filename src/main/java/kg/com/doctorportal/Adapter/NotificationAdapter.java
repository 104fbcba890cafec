/*
 * Shows a list of notifications, each row giving the message, its category and its sent date. Rows
 * whose today-message value is non-zero get a light yellow card background, and all others get
 * white.
 */
package kg.com.doctorportal.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import kg.com.doctorportal.R;
import kg.com.doctorportal.model.NotificationModel;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.Holder> {
    Context context;
    ArrayList<NotificationModel> datas;

    public NotificationAdapter(Context context, ArrayList<NotificationModel> datas) {
        this.context = context;
        this.datas = datas;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the application context instead of the parent's context, so the row takes
        // the application theme rather than the activity's.
        View view = LayoutInflater.from(context.getApplicationContext()).inflate(R.layout.row_notification, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        NotificationModel data = datas.get(position);
        holder.message.setText(data.getMessage());
        holder.category.setText(data.getCategory());
        holder.senttime.setText(data.getSentdate());
        // Only a value of 0 gives white, and any other value, negative included, gives yellow.
        // Both branches set the colour because a recycled card keeps its previous background.
        if (data.getToday_message()==0){
            holder.cardView.setBackgroundColor(context.getResources().getColor(R.color.white));
        }else {
            // getColor(int) on Resources looks up the colour resource without a theme.
            holder.cardView.setBackgroundColor(context.getResources().getColor(R.color.md_yellow_100));
        }
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public class Holder extends RecyclerView.ViewHolder {
        TextView id, message, category, senttime;
        CardView cardView;


        public Holder(@NonNull View itemView) {
            super(itemView);
            message = itemView.findViewById(R.id.notify_message);
            category = itemView.findViewById(R.id.notify_category);
            senttime = itemView.findViewById(R.id.notify_sentdate);
            // The layout's row view is assigned to a CardView field, so it has to be a CardView in
            // row_notification.
            cardView = itemView.findViewById(R.id.row);
        }
    }
}
