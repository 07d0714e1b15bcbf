package net.melnovio;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import net.calnovan.ActUtil;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class StartTest extends AppTestBase {
	@Test
	public void splashOpensLoginPageWithTheSavedAccount() {
		ActUtil.saveUserString(RuntimeEnvironment.getApplication(), "loginName", "10001");
		ActUtil.saveUserString(RuntimeEnvironment.getApplication(), "10001_PSW", "secret1");
		MelnovioInfo splash = Robolectric.buildActivity(MelnovioInfo.class).setup().get();
		waitFor("the splash to end", splash::isFinishing);
		Login_Page page = next(splash, Login_Page.class);
		assertEquals("10001", ((EditText) page.findViewById(R.id.login_edit_account)).getText().toString());
		assertEquals("secret1", ((EditText) page.findViewById(R.id.login_edit_pwd)).getText().toString());
	}
}
