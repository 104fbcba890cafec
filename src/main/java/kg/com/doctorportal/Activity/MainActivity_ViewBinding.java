/*
 * Wires MainActivity to its layout. The constructor finds each view by id under the given root,
 * assigns the twelve annotated fields, and attaches click listeners that call the matching
 * MainActivity methods; unbind undoes all of it. A lookup fails at once, with a message naming the
 * field or method, if the view is missing or has the wrong type. The eight clickable views are
 * kept in fields only so that unbind can remove their listeners.
 */
package kg.com.doctorportal.Activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nex3z.notificationbadge.NotificationBadge;

import kg.com.doctorportal.R;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also marks this binding as used up.
   */
  private MainActivity target;

  private View view7f09004e;

  private View view7f0900d3;

  private View view7f090124;

  private View view7f090180;

  private View view7f090062;

  private View view7f090182;

  private View view7f090173;

  private View view7f090162;

  /**
   * Searches the window's decor view, so it must run after the activity's setContentView, as
   * MainActivity's onCreate does.
   */
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.admission, "field 'admission' and method 'admission'");
    target.admission = Utils.castView(view, R.id.admission, "field 'admission'", LinearLayout.class);
    view7f09004e = view;
    // DebouncingOnClickListener ignores further clicks until the main thread runs the re-enable it
    // posts after each accepted click. A quick double tap therefore opens only one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.admission();
      }
    });
    view = Utils.findRequiredView(source, R.id.discharge, "field 'discharge' and method 'Discharge'");
    target.discharge = Utils.castView(view, R.id.discharge, "field 'discharge'", LinearLayout.class);
    view7f0900d3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Discharge();
      }
    });
    view = Utils.findRequiredView(source, R.id.ip, "field 'ip' and method 'ip'");
    target.ip = Utils.castView(view, R.id.ip, "field 'ip'", LinearLayout.class);
    view7f090124 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ip();
      }
    });
    view = Utils.findRequiredView(source, R.id.op, "field 'op' and method 'op'");
    target.op = Utils.castView(view, R.id.op, "field 'op'", LinearLayout.class);
    view7f090180 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.op();
      }
    });
    // The badges and the row are only looked up and cast; they get no listener.
    target.ad_badge = Utils.findRequiredViewAsType(source, R.id.admission_badge, "field 'ad_badge'", NotificationBadge.class);
    target.dis_badge = Utils.findRequiredViewAsType(source, R.id.discharge_badge, "field 'dis_badge'", NotificationBadge.class);
    target.ip_badge = Utils.findRequiredViewAsType(source, R.id.ip_badge, "field 'ip_badge'", NotificationBadge.class);
    target.op_badge = Utils.findRequiredViewAsType(source, R.id.op_badge, "field 'op_badge'", NotificationBadge.class);
    target.ot_badge = Utils.findRequiredViewAsType(source, R.id.ot_badge, "field 'ot_badge'", NotificationBadge.class);
    target.app_badge = Utils.findRequiredViewAsType(source, R.id.appointment_badge, "field 'app_badge'", NotificationBadge.class);
    target.notification_badge = Utils.findRequiredViewAsType(source, R.id.notification_badge, "field 'notification_badge'", NotificationBadge.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.row, "field 'layout'", LinearLayout.class);
    // These four views only get listeners; MainActivity keeps no field for them.
    view = Utils.findRequiredView(source, R.id.appointment, "method 'appointment'");
    view7f090062 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.appointment();
      }
    });
    view = Utils.findRequiredView(source, R.id.ot, "method 'ot'");
    view7f090182 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ot();
      }
    });
    view = Utils.findRequiredView(source, R.id.notification, "method 'notification'");
    view7f090173 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.notification();
      }
    });
    view = Utils.findRequiredView(source, R.id.mypunch, "method 'mypunch'");
    view7f090162 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mypunch();
      }
    });
  }

  /**
   * May be called only once: a second call finds target null and throws. It nulls every field it
   * set on the activity and detaches each listener, so the views no longer reference this binding
   * or the activity.
   */
  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.admission = null;
    target.discharge = null;
    target.ip = null;
    target.op = null;
    target.ad_badge = null;
    target.dis_badge = null;
    target.ip_badge = null;
    target.op_badge = null;
    target.ot_badge = null;
    target.app_badge = null;
    target.notification_badge = null;
    target.layout = null;

    view7f09004e.setOnClickListener(null);
    view7f09004e = null;
    view7f0900d3.setOnClickListener(null);
    view7f0900d3 = null;
    view7f090124.setOnClickListener(null);
    view7f090124 = null;
    view7f090180.setOnClickListener(null);
    view7f090180 = null;
    view7f090062.setOnClickListener(null);
    view7f090062 = null;
    view7f090182.setOnClickListener(null);
    view7f090182 = null;
    view7f090173.setOnClickListener(null);
    view7f090173 = null;
    view7f090162.setOnClickListener(null);
    view7f090162 = null;
  }
}
