package net.melnovio;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import net.calnovan.ActUtil;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class StartTest extends AppTestBase {
	@Test
	public void splashOpensLoginPageWithTheSavedAccount() {
		ActUtil.saveUserString(RuntimeEnvironment.getApplication(), "loginName", "10001");
		ActUtil.saveUserString(RuntimeEnvironment.getApplication(), "10001_PSW", "secret1");
		Login_Page page = loginPage();
		assertEquals("10001", ((EditText) page.findViewById(R.id.login_edit_account)).getText().toString());
		assertEquals("secret1", ((EditText) page.findViewById(R.id.login_edit_pwd)).getText().toString());
		// the phone's named network is read as it is: no alert, the WIFI toast
		assertEquals("当前使用wifi网络", ShadowToast.getTextOfLatestToast());
	}
}
