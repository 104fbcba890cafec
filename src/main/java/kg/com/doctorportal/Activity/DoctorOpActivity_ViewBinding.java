/*
 * Connects DoctorOpActivity's fields recyclerView, datepicker, nopatient, loading and internet to
 * views under a root view, and routes clicks on datepicker and retry to its datepicker and rety
 * methods. The one-argument constructor uses the activity window's decor view as the root. Missing
 * ids or wrong view types throw during lookup. unbind clears the fields and both listeners, and
 * throws if called a second time.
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

public class DoctorOpActivity_ViewBinding implements Unbinder {
  private DoctorOpActivity target;

  /**
   * Holds the datepicker view so unbind can detach its listener.
   */
  private View view7f0900bd;

  /**
   * Holds the retry view so unbind can detach its listener.
   */
  private View view7f0901a4;

  public DoctorOpActivity_ViewBinding(DoctorOpActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DoctorOpActivity_ViewBinding(final DoctorOpActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    // This id fills a field and also has a click handler, so the view is found once and then cast.
    view = Utils.findRequiredView(source, R.id.datepicker, "field 'datepicker' and method 'datepicker'");
    target.datepicker = Utils.castView(view, R.id.datepicker, "field 'datepicker'", FloatingActionButton.class);
    view7f0900bd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.datepicker();
      }
    });
    target.nopatient = Utils.findRequiredViewAsType(source, R.id.nopatient, "field 'nopatient'", LinearLayout.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", LinearLayout.class);
    target.internet = Utils.findRequiredViewAsType(source, R.id.internet, "field 'internet'", LinearLayout.class);
    // The retry view has no matching field in the activity, so it is only used to attach rety.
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
    DoctorOpActivity target = this.target;
    // target is null only after an earlier unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.datepicker = null;
    target.nopatient = null;
    target.loading = null;
    target.internet = null;

    // Both click listeners are removed before their references are dropped.
    view7f0900bd.setOnClickListener(null);
    view7f0900bd = null;
    view7f0901a4.setOnClickListener(null);
    view7f0901a4 = null;
  }
}
