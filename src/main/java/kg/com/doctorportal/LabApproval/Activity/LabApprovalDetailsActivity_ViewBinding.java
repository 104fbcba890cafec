/*
 * ButterKnife-style binder: its constructor finds the toolbar in the given source view and stores
 * it in the activity's toolbar field, and unbind clears that field and the stored target.
 */
package kg.com.doctorportal.LabApproval.Activity;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import kg.com.doctorportal.R;

public class LabApprovalDetailsActivity_ViewBinding implements Unbinder {
    private LabApprovalDetailsActivity target;

    public LabApprovalDetailsActivity_ViewBinding(LabApprovalDetailsActivity target) {
        // Uses the activity's decor view as the source for the lookup.
        this(target, target.getWindow().getDecorView());
    }

    public LabApprovalDetailsActivity_ViewBinding(LabApprovalDetailsActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }

    @Override
    public void unbind() {
        LabApprovalDetailsActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
    }
}
