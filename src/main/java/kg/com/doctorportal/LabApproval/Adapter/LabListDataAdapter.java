/*
 * Feeds lab rows into a RecyclerView. Each row shows one ParentDataItem's name, subtest name,
 * admitting unit, gender and age, and tapping it opens LabApprovalDetailsActivity with the item's
 * id as "sID" and the saved user id as "uid". The adapter keeps the very list it was given rather
 * than a copy, so clear empties the caller's list as well.
 */
package kg.com.doctorportal.LabApproval.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import kg.com.doctorportal.LabApproval.Activity.LabApprovalDetailsActivity;
import kg.com.doctorportal.LabApproval.Model.ParentDataItem;
import kg.com.doctorportal.PrefManager;
import kg.com.doctorportal.R;

public class LabListDataAdapter  extends RecyclerView.Adapter<LabListDataAdapter.MyViewHolder>  {

    private ArrayList<ParentDataItem> dummyParentDataItems;
    private Context context;
    PrefManager prefManager;
    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView textView_parentName,tv_subtest_name,tv_admitting_unit,tv_gender,tv_age;

        private Context context;

        MyViewHolder(View itemView) {
            super(itemView);
            context = itemView.getContext();
            textView_parentName = itemView.findViewById(R.id.tv_parentName);
            tv_subtest_name = itemView.findViewById(R.id.tv_subtest_name);
            tv_admitting_unit = itemView.findViewById(R.id.tv_admitting_unit);
            tv_gender = itemView.findViewById(R.id.tv_gender);
            tv_age = itemView.findViewById(R.id.tv_age);

        }


        @Override
        public void onClick(View v) {

        }

    }
    public LabListDataAdapter(Context context, ArrayList<ParentDataItem> dummyParentDataItems) {
        this.dummyParentDataItems = dummyParentDataItems;
        this.context = context;
        prefManager =new PrefManager(context);
    }
    @Override
    public LabListDataAdapter.MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        // Inflating against the parent without attaching gives the row its layout params, while
        // RecyclerView does the attaching itself.
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_lab_list, viewGroup, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final LabListDataAdapter.MyViewHolder myViewHolder, int position) {



        ParentDataItem dummyParentDataItem = dummyParentDataItems.get(position);
        myViewHolder.textView_parentName.setText(dummyParentDataItem.getParentName());

        myViewHolder.tv_subtest_name.setText(dummyParentDataItem.getSubtest_name());
        myViewHolder.tv_admitting_unit.setText(dummyParentDataItem.getAdmitting_unit());
        myViewHolder.tv_gender.setText(dummyParentDataItem.getGender());
        // Concatenating with an empty string turns the age into text before it is set.
        myViewHolder.tv_age.setText(""+dummyParentDataItem.getAge());

        // A new listener is set on every bind, so a recycled row opens the item it now shows
        // rather than the one bound to it earlier.
        myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(view.getContext(), LabApprovalDetailsActivity.class);
                intent.putExtra("sID", String.valueOf(dummyParentDataItem.getId()));

                // Here the user id comes from PrefManager, whereas the list screen reads it from
                // its own intent.
                intent.putExtra("uid",prefManager.getUid());
                view.getContext().startActivity(intent);
            }
        });


    }

    @Override
    public int getItemCount() {
        return dummyParentDataItems.size();
    }

    public void clear() {
        // Removes index 0 size times, then sends a single range notice. For three rows that is
        // three removals followed by notifyItemRangeRemoved(0, 3); an empty list sends no notice
        // at all.
        int size = dummyParentDataItems.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                dummyParentDataItems.remove(0);
            }

            notifyItemRangeRemoved(0, size);
        }
    }
}
