/*
 * Connects DoctorIPActivity's @BindView fields and @OnClick methods to views under a root view,
 * and undoes this in unbind. The one-argument constructor uses the activity window's decor view as
 * that root. Each required lookup throws if an id is missing or has the wrong view type. The three
 * clickable views are kept in fields so unbind can remove their listeners; a second unbind throws.
 */
package kg.com.doctorportal.Activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import kg.com.doctorportal.R;

public class DoctorIPActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  private DoctorIPActivity target;

  /**
   * Holds the admitunit view so unbind can detach its listener.
   */
  private View view7f090052;

  /**
   * Holds the retry view so unbind can detach its listener.
   */
  private View view7f0901a4;

  /**
   * Holds the otheradmit view so unbind can detach its listener.
   */
  private View view7f090184;

  public DoctorIPActivity_ViewBinding(DoctorIPActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DoctorIPActivity_ViewBinding(final DoctorIPActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.nopatient = Utils.findRequiredViewAsType(source, R.id.nopatient, "field 'nopatient'", LinearLayout.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", LinearLayout.class);
    target.internet = Utils.findRequiredViewAsType(source, R.id.internet, "field 'internet'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.admitunit, "field 'adminUnit' and method 'admitUnit'");
    target.adminUnit = Utils.castView(view, R.id.admitunit, "field 'adminUnit'", Button.class);
    view7f090052 = view;
    // Debouncing drops a second click that arrives before the first one is handled, so a double
    // tap does not start two loads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.admitUnit();
      }
    });
    view = Utils.findRequiredView(source, R.id.otheradmit, "field 'otherUnit' and method 'OtherAdmin'");
    target.otherUnit = Utils.castView(view, R.id.otheradmit, "field 'otherUnit'", Button.class);
    view7f090184 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OtherAdmin();
      }
    });
    // The retry view has no matching field in the activity, so it is looked up only to attach
    // rety.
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
    DoctorIPActivity target = this.target;
    // Guards against unbinding twice; target is null only after an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.nopatient = null;
    target.loading = null;
    target.internet = null;
    target.adminUnit = null;
    target.otherUnit = null;

    // Listeners are removed before the view references are dropped, so the views no longer call
    // into the activity.
    view7f090052.setOnClickListener(null);
    view7f090052 = null;
    view7f090184.setOnClickListener(null);
    view7f090184 = null;
    view7f0901a4.setOnClickListener(null);
    view7f0901a4 = null;
  }
}
