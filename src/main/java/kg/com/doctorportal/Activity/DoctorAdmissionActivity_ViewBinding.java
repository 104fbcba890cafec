/*
 * Connects a DoctorAdmissionActivity to its layout. The recycler, the date button and the
 * no-patient, loading and network panels are looked up under a root view and stored on the
 * activity. Clicks on the date button and the retry view call the activity's datepicker and rety
 * methods. unbind clears those fields and listeners and throws if it is called a second time.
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

public class DoctorAdmissionActivity_ViewBinding implements Unbinder {
  private DoctorAdmissionActivity target;

  private View datepickerView;

  private View retryView;

  public DoctorAdmissionActivity_ViewBinding(DoctorAdmissionActivity target) {
    // Uses the activity's whole window as the root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public DoctorAdmissionActivity_ViewBinding(final DoctorAdmissionActivity target, View source) {
    this.target = target;

    View view;
    // Fails the constructor if the id is absent or its view is not a RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.datepicker, "field 'datepicker' and method 'datepicker'");
    target.datepicker = Utils.castView(view, R.id.datepicker, "field 'datepicker'", FloatingActionButton.class);
    datepickerView = view;
    // The debouncing listener ignores a second tap that arrives before the first one is handled,
    // so a double tap opens one dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.datepicker();
      }
    });
    target.nopatient = Utils.findRequiredViewAsType(source, R.id.nopatient, "field 'nopatient'", LinearLayout.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", LinearLayout.class);
    target.internet = Utils.findRequiredViewAsType(source, R.id.internet, "field 'internet'", LinearLayout.class);
    // The retry view gets no field, only a click that calls rety, which fetches the current
    // search_date again.
    view = Utils.findRequiredView(source, R.id.retry, "method 'rety'");
    retryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rety();
      }
    });
  }

  @Override
  public void unbind() {
    DoctorAdmissionActivity target = this.target;
    // A second unbind reaches this and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.datepicker = null;
    target.nopatient = null;
    target.loading = null;
    target.internet = null;

    // Listeners are removed through the stored views because the target's datepicker field is
    // already null at this point.
    datepickerView.setOnClickListener(null);
    datepickerView = null;
    retryView.setOnClickListener(null);
    retryView = null;
  }
}
