/*
 * Looks up the toolbar view and stores it in the activity's toolbar field, then clears that field
 * again on unbind.
 */
package kg.com.doctorportal.LabApproval.Activity;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import kg.com.doctorportal.R;

public class LabApprovalListActivity_ViewBinding implements Unbinder {
  private LabApprovalListActivity target;

  public LabApprovalListActivity_ViewBinding(LabApprovalListActivity target) {
    // Uses the window's decor view as the search root, so the whole activity layout is searched.
    this(target, target.getWindow().getDecorView());
  }

  public LabApprovalListActivity_ViewBinding(LabApprovalListActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    LabApprovalListActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
  }
}
