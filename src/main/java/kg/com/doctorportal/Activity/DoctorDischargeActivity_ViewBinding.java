/*
 * Connects DoctorDischargeActivity's annotated fields and click handlers to views in its layout,
 * and undoes that in unbind. The constructor looks up each required view by id and casts it, and
 * it wires the date-picker and retry buttons to datepicker() and rety() through debouncing
 * listeners. Both button views are kept so that unbind can detach those listeners. unbind can run
 * only once, because a second call finds target null and throws.
 */
package kg.com.doctorportal.Activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import kg.com.doctorportal.R;

public class DoctorDischargeActivity_ViewBinding implements Unbinder {
    private DoctorDischargeActivity target;

    private View view7f0900bd;

    private View view7f0901a4;

    public DoctorDischargeActivity_ViewBinding(DoctorDischargeActivity target) {
        // Uses the window's decor view as the root, so the activity's layout must already be set,
        // as onCreate does before calling ButterKnife.bind.
        this(target, target.getWindow().getDecorView());
    }

    public DoctorDischargeActivity_ViewBinding(final DoctorDischargeActivity target, View source) {
        this.target = target;

        View view;
        // A required lookup fails at bind time if the id is missing from the layout, rather than
        // leaving a null field.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.datepicker, "field 'datepicker' and method 'datepicker'");
        target.datepicker = Utils.castView(view, R.id.datepicker, "field 'datepicker'", FloatingActionButton.class);
        view7f0900bd = view;
        // The debouncing listener drops a repeat click that arrives before the previous one has
        // been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.datepicker();
            }
        });
        target.nopatient = Utils.findRequiredViewAsType(source, R.id.nopatient, "field 'nopatient'", LinearLayout.class);
        target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", LinearLayout.class);
        target.internet = Utils.findRequiredViewAsType(source, R.id.internet, "field 'internet'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.retry, "method 'rety'");
        view7f0901a4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.rety();
            }
        });
    }

    @Override
    public void unbind() {
        DoctorDischargeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first is what makes a second unbind call throw.
        this.target = null;

        target.recyclerView = null;
        target.datepicker = null;
        target.nopatient = null;
        target.loading = null;
        target.internet = null;

        view7f0900bd.setOnClickListener(null);
        view7f0900bd = null;
        view7f0901a4.setOnClickListener(null);
        view7f0901a4 = null;
    }
}
