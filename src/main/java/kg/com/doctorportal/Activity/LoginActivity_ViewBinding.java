/*
 * Binds LoginActivity's username field, password field and login button from a root view and
 * routes button clicks to target.login(); unbind clears every field and the listener.
 */
package kg.com.doctorportal.Activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import kg.com.doctorportal.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind throws.
   */
  private LoginActivity target;

  /**
   * Kept so that unbind can remove the click listener.
   */
  private View view2131296394;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the activity window's decor view as the root for lookups.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.uname = Utils.findRequiredViewAsType(source, R.id.ed_uname, "field 'uname'", EditText.class);
    target.pass = Utils.findRequiredViewAsType(source, R.id.ed_pass, "field 'pass'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'login' and method 'login'");
    target.login = Utils.castView(view, R.id.btn_login, "field 'login'", Button.class);
    view2131296394 = view;
    // ButterKnife's debouncing listener filters rapid repeat clicks before calling login().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.login();
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.uname = null;
    target.pass = null;
    target.login = null;

    view2131296394.setOnClickListener(null);
    view2131296394 = null;
  }
}
