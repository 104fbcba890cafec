/*
 * Connects an InformationActivity to its layout: it looks up each annotated view under a root
 * view, stores it in the activity's fields and routes clicks on the retry view to retry. The
 * constructor does all of the binding at once. unbind reverses it by nulling those fields and
 * removing the click listener, and it can run only once for each binding. If any required view is
 * missing or has the wrong type, Utils throws while binding, and the message names the field that
 * failed.
 */
package kg.com.doctorportal.Activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import kg.com.doctorportal.R;

public class InformationActivity_ViewBinding implements Unbinder
{
  private InformationActivity target;

  /**
   * view7f0901a4 keeps the retry view so that unbind can detach its listener after the lookup.
   */
  private View view7f0901a4;

  public InformationActivity_ViewBinding(InformationActivity target)
  {
    // With no root given, the window's decor view is used, so the whole activity layout is
    // searched.
    this(target, target.getWindow().getDecorView());
  }

  public InformationActivity_ViewBinding(final InformationActivity target, View source)
  {
    this.target = target;

    View view;
    // Each lookup checks both presence and type, and the description string identifies the field
    // in the error message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.txtOTname = Utils.findRequiredViewAsType(source, R.id.txtOTname, "field 'txtOTname'", TextView.class);
    target.txtDate = Utils.findRequiredViewAsType(source, R.id.txtDate, "field 'txtDate'", TextView.class);
    target.txtTime = Utils.findRequiredViewAsType(source, R.id.txtTime, "field 'txtTime'", TextView.class);
    target.txtPatientName = Utils.findRequiredViewAsType(source, R.id.txtPatientName, "field 'txtPatientName'", TextView.class);
    target.txtSurgeryName = Utils.findRequiredViewAsType(source, R.id.txtSurgeryName, "field 'txtSurgeryName'", TextView.class);
    target.txtSurgeryType = Utils.findRequiredViewAsType(source, R.id.txtSurgeryType, "field 'txtSurgeryType'", TextView.class);
    target.txtOTtype = Utils.findRequiredViewAsType(source, R.id.txtOTtype, "field 'txtOTtype'", TextView.class);
    target.txtDateTime = Utils.findRequiredViewAsType(source, R.id.txtDateTime, "field 'txtDateTime'", TextView.class);
    target.txtSurgeon = Utils.findRequiredViewAsType(source, R.id.txtSurgeon, "field 'txtSurgeon'", TextView.class);
    target.txtAnat = Utils.findRequiredViewAsType(source, R.id.txtAnat, "field 'txtAnat'", TextView.class);
    target.txtRemarks = Utils.findRequiredViewAsType(source, R.id.txtRemarks, "field 'txtRemarks'", TextView.class);
    target.txtRequestedBy = Utils.findRequiredViewAsType(source, R.id.txtRequestedBy, "field 'txtRequestedBy'", TextView.class);
    target.nopatient = Utils.findRequiredViewAsType(source, R.id.nopatient, "field 'nopatient'", LinearLayout.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", LinearLayout.class);
    target.internet = Utils.findRequiredViewAsType(source, R.id.internet, "field 'internet'", LinearLayout.class);
    target.row = Utils.findRequiredViewAsType(source, R.id.row, "field 'row'", LinearLayout.class);
    // The retry view is only looked up, not cast, because only its click listener is needed.
    view = Utils.findRequiredView(source, R.id.retry, "method 'retry'");
    view7f0901a4 = view;
    // DebouncingOnClickListener ignores rapid repeat taps, so a double tap does not queue two
    // loads.
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View p0)
      {
        target.retry();
      }
    });
  }

  @Override
  public void unbind()
  {
    InformationActivity target = this.target;
    // target is cleared first, so a second unbind call fails here instead of touching the activity
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.txtOTname = null;
    target.txtDate = null;
    target.txtTime = null;
    target.txtPatientName = null;
    target.txtSurgeryName = null;
    target.txtSurgeryType = null;
    target.txtOTtype = null;
    target.txtDateTime = null;
    target.txtSurgeon = null;
    target.txtAnat = null;
    target.txtRemarks = null;
    target.txtRequestedBy = null;
    target.nopatient = null;
    target.loading = null;
    target.internet = null;
    target.row = null;

    // Removing the listener drops the reference from the view back to the activity through the
    // anonymous class.
    view7f0901a4.setOnClickListener(null);
    view7f0901a4 = null;
  }
}
