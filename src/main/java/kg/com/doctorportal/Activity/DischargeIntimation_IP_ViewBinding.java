/*
 * Connects a DischargeIntimation_IP screen to its views. The constructor looks up the nextreview
 * and datetime edit fields and the retry view under a root view, stores the two fields on the
 * target, and sends clicks on all three views to the target's handlers. A required view that is
 * missing makes the constructor fail. unbind undoes every step and may run only once per binding.
 */
package kg.com.doctorportal.Activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import kg.com.doctorportal.R;

public class DischargeIntimation_IP_ViewBinding implements Unbinder {
  private DischargeIntimation_IP target;

  private View nextreviewView;

  private View datetimeView;

  private View retryView;

  public DischargeIntimation_IP_ViewBinding(DischargeIntimation_IP target) {
    // Binds against the activity's whole window, so the three ids must already be in its view
    // hierarchy when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public DischargeIntimation_IP_ViewBinding(final DischargeIntimation_IP target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.nextreview, "field 'nextreview' and method 'clickNextReview'");
    target.nextreview = Utils.castView(view, R.id.nextreview, "field 'nextreview'", EditText.class);
    // The view is held here as well as in the target field so unbind can detach its listener after
    // the field is cleared.
    nextreviewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickNextReview();
      }
    });
    view = Utils.findRequiredView(source, R.id.datetime, "field 'datetime' and method 'dateTimePicker'");
    target.datetime = Utils.castView(view, R.id.datetime, "field 'datetime'", EditText.class);
    datetimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dateTimePicker();
      }
    });
    // The retry view gets no field, only a click handler.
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
    DischargeIntimation_IP target = this.target;
    // A second unbind reaches this and throws instead of clearing nulls.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nextreview = null;
    target.datetime = null;

    nextreviewView.setOnClickListener(null);
    nextreviewView = null;
    datetimeView.setOnClickListener(null);
    datetimeView = null;
    retryView.setOnClickListener(null);
    retryView = null;
  }
}
