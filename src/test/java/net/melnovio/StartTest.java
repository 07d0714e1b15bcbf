/*
 * Checks what the app shows at start and how ActUtil reads GPS. The login page is filled from the
 * saved account name and the password stored under "<name>_PSW". isGpsEnabled follows only the GPS
 * provider.
 */
package net.melnovio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.LocationManager;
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

	@Test
	public void gpsIsOnlyTheGpsProvider() {
		Context app = RuntimeEnvironment.getApplication();
		LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		// The network provider is on while GPS is off, so a false result shows the network
		// provider does not count.
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		assertFalse(ActUtil.isGpsEnabled(app));
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		assertTrue(ActUtil.isGpsEnabled(app));
	}
}
