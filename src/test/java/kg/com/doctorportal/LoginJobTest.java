package kg.com.doctorportal;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import kg.com.doctorportal.Activity.LoginActivity;

@RunWith(RobolectricTestRunner.class)
public class LoginJobTest {

    @Test
    public void launcherShowsLoginForm() throws Exception {
        StubServer.ensureRunning();
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertTrue(RuntimeEnvironment.getApplication() instanceof MainApp);
        assertNotNull((EditText) activity.findViewById(R.id.ed_uname));
        assertNotNull((EditText) activity.findViewById(R.id.ed_pass));
        assertNotNull((Button) activity.findViewById(R.id.btn_login));
    }
}
