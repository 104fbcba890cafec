/*
 * Shows lab-test items in a RecyclerView, each with a title, a selection checkbox, a collapsible
 * list of result fields, and an optional collapsible sub-test section that pools the fields of all
 * of its groups. Each view holder builds a fixed number of field TextViews when it is created,
 * sized from the whole list at that moment. onBindViewHolder then shows, hides, labels and wires
 * those views for one item. Tapping a field opens a dialog that writes the result value and remark
 * straight into the model objects, and the checkbox writes the item's checked flag the same way,
 * so getParentDataItems hands back the edited data.
 */
package kg.com.doctorportal.LabApproval.Adapter;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import kg.com.doctorportal.LabApproval.Model.labdetails.DummyParentDataItem;
import kg.com.doctorportal.LabApproval.subtest.SubTestParentDataItem;
import kg.com.doctorportal.R;

public class RecyclerDataAdapter extends RecyclerView.Adapter<RecyclerDataAdapter.MyViewHolder> {

    /**
     * The list is held by reference, not copied. Dialog submits and checkbox taps change its items
     * in place, and every holder sizes its TextViews from it.
     */
    private ArrayList<DummyParentDataItem> dummyParentDataItems;
    private Context context;

    public RecyclerDataAdapter(Context context, ArrayList<DummyParentDataItem> dummyParentDataItems) {
        this.dummyParentDataItems = dummyParentDataItems;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_parent_child_listing, parent, false);
        return new MyViewHolder(view);

    }

    @Override
    public void onBindViewHolder(MyViewHolder holder,int position) {
        // The item is final so the click listeners below can read and edit it after binding
        // returns.
        final DummyParentDataItem dummyParentDataItem = dummyParentDataItems.get(position);
        // The item must return a non-null sub-test list; an empty one hides the whole sub-test
        // section.
        List<SubTestParentDataItem> subTestParentDataItem =  dummyParentDataItems.get(position).getSubTestParentDataItems();

        if(subTestParentDataItem.size() != 0)
        {
            holder.laySubTest.setVisibility(View.VISIBLE);

            // The one sub-test header names every group, and the groups' fields fill the sub-test
            // child views one group after another, from a running offset.
            String header = "";
            // Sum of the fields over all groups. For example, groups with 2 and 3 fields give 5,
            // so five sub-test views show and any further ones are hidden.
            int total = 0;
            for (SubTestParentDataItem group : subTestParentDataItem) {
                header += (header.isEmpty() ? "" : ", ") + group.getParentName();
                total += group.getChildDataItems().size();
            }
            holder.subtest_tv_parentName.setText(header);

            int count = holder.subtest_ll_child_items.getChildCount();

            //Make visible the text views
            for (int k = 0; k < count; k++) {
                TextView tv = (TextView) holder.subtest_ll_child_items.getChildAt(k);
                tv.setVisibility(View.VISIBLE);
            }
            // Views beyond the total are hidden after the loop above showed them all. This matters
            // because a recycled holder may still show views from a larger item.
            if(total < count) {
                for(int k = total; k < count; k++)
                    holder.subtest_ll_child_items.getChildAt(k).setVisibility(View.GONE);
            }

            // Running start index of the current group in the shared view list. For groups of
            // sizes 2 and 3, group 0 fills views 0–1 and group 1 fills views 2–4.
            int offset = 0;
            for (int i=0;i<subTestParentDataItem.size();i++){

                    int Itemsize = subTestParentDataItem.get(i).getChildDataItems().size();

                    //Fill with data
                    for (int l = 0; l < Itemsize; l++) {

                        // A null result or name is shown as an empty string rather than the text
                        // "null".
                        String _result_value = (subTestParentDataItem.get(i).getChildDataItems().get(l).getResult_value()== null ? ""
                                : subTestParentDataItem.get(i).getChildDataItems().get(l).getResult_value());

                        String _title = (subTestParentDataItem.get(i).getChildDataItems().get(l).getChildName()== null ? ""
                                : subTestParentDataItem.get(i).getChildDataItems().get(l).getChildName());

                        // The holder must already own at least offset + l + 1 views, which the
                        // constructor sized from the list when the holder was made.
                        final TextView view = (TextView) holder.subtest_ll_child_items.getChildAt(offset + l);
                        // An exception while labelling or wiring this one field is printed, and
                        // the loop goes on to the next field.
                        try {

                            view.setText(_title + "\n" + _result_value);
                            // The indices are copied into finals so that the dialog looks the
                            // field up in the model at click time. It therefore shows the latest
                            // values, including earlier submits.
                            final  int childIndex = l;
                            final int parentIndex = i;

                            // This replaces the holder's own listener on this view, so a field
                            // view used by the item opens the editor instead of reaching
                            // MyViewHolder.onClick.
                            view.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                    // This cast needs the RecyclerView to be inflated with an
                                    // AppCompatActivity as its context.
                                    AppCompatActivity activity = (AppCompatActivity) view.getContext();

                                    // A new dialog is built on each tap. Nothing from a previous
                                    // dialog is reused.
                                    final Dialog main_dialog = new Dialog(activity);

                                    //set layout for dialog
                                    main_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                    main_dialog.setContentView(R.layout.action_field_dialog);

                                    // This sets the window animation from the app's style before
                                    // the dialog is shown.
                                    main_dialog.getWindow()
                                            .getAttributes().windowAnimations = R.style.animationdialog;

                                    TextView txtName = main_dialog.findViewById(R.id.txtName);
                                    TextView txtReferenceValue = main_dialog.findViewById(R.id.txtReferenceValue);
                                    TextView txtMG = main_dialog.findViewById(R.id.txtMG);
                                    final EditText edtResultvalue = main_dialog.findViewById(R.id.edtResultValue);
                                    final EditText editRemark = main_dialog.findViewById(R.id.edtRemarks);
                                    Button buttonSubmit = main_dialog.findViewById(R.id.btnSubmit);


                                    txtName.setText(subTestParentDataItem.get(parentIndex).getChildDataItems().get(childIndex).getChildName());

                                    // On API 24 and later, the two-argument fromHtml with compact
                                    // mode is used; older devices fall back to the one-argument
                                    // form. Either way, the reference value is rendered as HTML.
                                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                                        txtReferenceValue.setText(Html.fromHtml(subTestParentDataItem.get(parentIndex).getChildDataItems().get(childIndex).getReference_value(),Html.FROM_HTML_MODE_COMPACT));
                                    }else {
                                        txtReferenceValue.setText(Html.fromHtml(subTestParentDataItem.get(parentIndex).getChildDataItems().get(childIndex).getReference_value()));
                                    }
                                    txtMG.setText(subTestParentDataItem.get(parentIndex).getChildDataItems().get(childIndex).getLbl_mg());
                                    // The edit boxes start with the stored value and remark, so an
                                    // unchanged submit keeps them except for trimming.
                                    edtResultvalue.setText(subTestParentDataItem.get(parentIndex).getChildDataItems().get(childIndex).getResult_value());
                                    editRemark.setText(subTestParentDataItem.get(parentIndex).getChildDataItems().get(childIndex).getRemark());

                                    buttonSubmit.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Submit writes the trimmed text into the model item
                                            // in place and shows it on the row.
                                            subTestParentDataItem.get(parentIndex).getChildDataItems().get(childIndex).setResult_value(edtResultvalue.getText().toString().trim());
                                            ((TextView) view).setText(_title + "\n" + edtResultvalue.getText().toString().trim());
                                            subTestParentDataItem.get(parentIndex).getChildDataItems().get(childIndex).setRemark(editRemark.getText().toString().trim());
                                            // Only Submit writes to the model. Closing the dialog
                                            // any other way leaves the result and remark
                                            // unchanged.
                                            main_dialog.cancel();
                                        }
                                    });

                                    main_dialog.setTitle("Form");
                                    main_dialog.show();
                                }
                            });

                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                    offset += Itemsize;
            }
        }

        else {
            // Items without sub-tests hide the whole section, including its header.
            holder.laySubTest.setVisibility(View.GONE);
        }

        holder.textView_parentName.setText(dummyParentDataItem.getParentName());
        // The checkbox reflects the model on each bind, so a recycled holder does not keep the
        // previous item's tick.
        holder.chkSelected.setChecked(dummyParentDataItem.isIs_check());
        // The tag carries the bound item, so the listener can find it without relying on the
        // holder's current position.
        holder.chkSelected.setTag(dummyParentDataItems.get(position));

        holder.chkSelected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBox cb = (CheckBox) v;
                DummyParentDataItem _dummyParentDataItem = (DummyParentDataItem) cb.getTag();
                _dummyParentDataItem.setIs_check(cb.isChecked());
                // The flag is written both through the tag and by index into the adapter list, so
                // the state that callers read from getParentDataItems follows the tap.
                dummyParentDataItems.get(position).setIs_check(cb.isChecked());
            }
        });

        // The same show-then-hide pass as for sub-tests is applied to the item's direct fields.
        // The visible count equals the item's field count.
        int count = holder.linearLayout_childItems.getChildCount();

        //Make visible the text views
        for (int i = 0; i < count; i++) {
            TextView tv = (TextView) holder.linearLayout_childItems.getChildAt(i);
            tv.setVisibility(View.VISIBLE);
        }
        int Itemsize = dummyParentDataItem.getChildDataItems().size();

        if(Itemsize < count) {
            for(int i = Itemsize; i < count; i++)
                holder.linearLayout_childItems.getChildAt(i).setVisibility(View.GONE);
        }

        //Fill with data
        for (int i = 0; i < Itemsize; i++) {

            String _result_value = (dummyParentDataItem.getChildDataItems().get(i).getResult_value()== null ? ""
                    : dummyParentDataItem.getChildDataItems().get(i).getResult_value());
            final TextView view = (TextView) holder.linearLayout_childItems.getChildAt(i);
            // Direct fields carry a "Result Value: " prefix, unlike sub-test fields. The submit
            // handler below rebuilds the label in the same format.
            view.setText(dummyParentDataItem.getChildDataItems().get(i).getChildName() + "\n" + "Result Value: " + _result_value);
            final  int childIndex = i;
            // The listener captures the item and the index, not the view's position, so it edits
            // the item that was bound at the time.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    AppCompatActivity activity = (AppCompatActivity) view.getContext();

                    final Dialog main_dialog = new Dialog(activity);

                    //set layout for dialog
                    main_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    main_dialog.setContentView(R.layout.action_field_dialog);

                    main_dialog.getWindow()
                            .getAttributes().windowAnimations = R.style.animationdialog;

                    TextView txtName = main_dialog.findViewById(R.id.txtName);
                    TextView txtReferenceValue = main_dialog.findViewById(R.id.txtReferenceValue);
                    TextView txtMG = main_dialog.findViewById(R.id.txtMG);
                    final EditText edtResultvalue = main_dialog.findViewById(R.id.edtResultValue);
                    final EditText editRemark = main_dialog.findViewById(R.id.edtRemarks);
                    Button buttonSubmit = main_dialog.findViewById(R.id.btnSubmit);


                    txtName.setText(dummyParentDataItem.getChildDataItems().get(childIndex).getChildName());
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                        txtReferenceValue.setText(Html.fromHtml(dummyParentDataItem.getChildDataItems().get(childIndex).getReference_value(),Html.FROM_HTML_MODE_COMPACT));
                    }else {
                        txtReferenceValue.setText(Html.fromHtml(dummyParentDataItem.getChildDataItems().get(childIndex).getReference_value()));
                    }

                    txtMG.setText(dummyParentDataItem.getChildDataItems().get(childIndex).getLbl_mg());
                    edtResultvalue.setText(dummyParentDataItem.getChildDataItems().get(childIndex).getResult_value());
                    editRemark.setText(dummyParentDataItem.getChildDataItems().get(childIndex).getRemark());

                    buttonSubmit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The trimmed result is saved first and the row label is refreshed
                            // from the same trimmed text. The remark is then saved before the
                            // dialog closes.
                            dummyParentDataItem.getChildDataItems().get(childIndex).setResult_value(edtResultvalue.getText().toString().trim());
                            ((TextView) view).setText(dummyParentDataItem.getChildDataItems().get(childIndex).getChildName() + "\n" + "Result Value: " + edtResultvalue.getText().toString().trim());
                            dummyParentDataItem.getChildDataItems().get(childIndex).setRemark(editRemark.getText().toString().trim());
                            main_dialog.cancel();
                        }
                    });

                    main_dialog.setTitle("Form");
                    main_dialog.show();
                }
            });


        }

    }

    @Override
    public int getItemCount() {
        // The count follows the live list; the holders' TextView counts do not.
        return dummyParentDataItems.size();
    }

    /**
     * This returns the adapter's own list, with the checked flags, results and remarks that were
     * edited in place.
     */
    public List<DummyParentDataItem> getParentDataItems(){

        return dummyParentDataItems;

    }

    /**
     * The holder is the click listener for both headers and, until binding replaces it, for every
     * field view it creates.
     */
    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView textView_parentName;
        private TextView subtest_tv_parentName;
        public CheckBox chkSelected;
        private LinearLayout linearLayout_childItems;
        private LinearLayout laySubTest;
        private LinearLayout subtest_ll_child_items;
        public CheckBox subtest_chkSelected;
        /**
         * This is taken from the item view and used to build the holder's TextViews.
         */
        private Context context;

        MyViewHolder(View itemView) {
            super(itemView);
            // The layout's views are looked up once here and reused on each bind.
            context = itemView.getContext();
            textView_parentName = itemView.findViewById(R.id.tv_parentName);
            subtest_tv_parentName =itemView.findViewById(R.id.subtest_tv_parentName);
            chkSelected = itemView.findViewById(R.id.chkSelected);
            linearLayout_childItems = itemView.findViewById(R.id.ll_child_items);
            subtest_ll_child_items = itemView.findViewById(R.id.subtest_ll_child_items);
            laySubTest = itemView.findViewById(R.id.laySubTest);
            // Both field lists start collapsed. Binding never changes their visibility, so a
            // recycled holder keeps whatever expanded state it had.
            linearLayout_childItems.setVisibility(View.GONE);
            subtest_ll_child_items.setVisibility(View.GONE);
            // This finds the largest direct-field count over all items in the list at holder
            // creation. For items with 3, 5 and 2 fields, each new holder gets 5 TextViews.
            int maxSize=0;
            for(int i=0; i< dummyParentDataItems.size(); i++)
            {
                    int size = dummyParentDataItems.get(i).getChildDataItems().size();
                    if (size > maxSize)
                        maxSize = size;
            }

            //Add the max no of textviews to our linear layout
            for(int i=0; i<maxSize; i++) {
                TextView tv = new TextView(context);
                // The ids are the loop index. onClick reacts only to the two header resource ids,
                // so a hidden field view that still has this listener does nothing when tapped.
                tv.setId(i);
                // Each field view gets vertical padding, centred text and the sub-module
                // background, and it fills the width of the list.
                tv.setPadding(0, 20, 0, 20);
                tv.setGravity(Gravity.CENTER);
                tv.setBackground(ContextCompat.getDrawable(context,
                        R.drawable.background_sub_module_text));
                LinearLayout.LayoutParams layoutParams = new LinearLayout.
                        LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                tv.setOnClickListener(this);
                linearLayout_childItems.addView(tv, layoutParams);
            }

            // Enough sub-test views for the largest total of sub-test fields over all groups of
            // one item.
            int subMaxSize=0;
            // This sums each item's fields across all of its sub-test groups and keeps the largest
            // sum. For example, an item with groups of 2 and 3 and another with one group of 4
            // give 5.
            for(DummyParentDataItem item : dummyParentDataItems)
            {
                    int subsize = 0;
                    for(SubTestParentDataItem subTest : item.getSubTestParentDataItems())
                        subsize += subTest.getChildDataItems().size();
                    if (subsize > subMaxSize)
                        subMaxSize = subsize;
            }

            //Add the max no of textviews to our linear layout
            for(int k=0; k<subMaxSize; k++) {
                TextView tv = new TextView(context);
                tv.setId(k);
                tv.setPadding(0, 20, 0, 20);
                tv.setGravity(Gravity.CENTER);
                tv.setBackground(ContextCompat.getDrawable(context,
                        R.drawable.background_sub_module_text));
                LinearLayout.LayoutParams layoutParams = new LinearLayout.
                        LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                tv.setOnClickListener(this);
                subtest_ll_child_items.addView(tv, layoutParams);
            }

            // Tapping a header toggles its own field list.
            textView_parentName.setOnClickListener(this);
            subtest_tv_parentName.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {

            // The title header toggles the direct-field list between shown and gone.
            if(view.getId() == R.id.tv_parentName) {
                if(linearLayout_childItems.getVisibility() == View.VISIBLE){
                    linearLayout_childItems.setVisibility(View.GONE);
                }else{
                    linearLayout_childItems.setVisibility(View.VISIBLE);
                }

            }else if(view.getId() == R.id.subtest_tv_parentName) {
                if (view.getId() == R.id.subtest_tv_parentName) {
                    if (subtest_ll_child_items.getVisibility() == View.VISIBLE) {
                        subtest_ll_child_items.setVisibility(View.GONE);
                    } else {
                        subtest_ll_child_items.setVisibility(View.VISIBLE);
                    }
                }
            }

        }
    }
}
