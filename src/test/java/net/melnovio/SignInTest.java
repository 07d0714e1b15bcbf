/*
 * Checks signing in from Login_Page: right and wrong passwords, an account that needs a picture
 * code through Verify_Page, filling the account from the saved list, the page's own checks, and
 * the HTTP helper's request forms. Results are read from BaseData's static fields, the server's
 * counters and the activities Robolectric records as started. Pages opened for a result hand it
 * back through receiveResult, called by hand.
 */
package net.melnovio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import net.calnovan.ActUtil;
import net.draberex.BaseData;
import net.jalriro.AppHttpResponse;
import net.jalriro.RequestArgs;
import net.melnovio.http.qq.QQLongInfo;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class SignInTest extends AppTestBase {
	/** The app's start: the splash (which sets up the notification Main updates) opens Login_Page. */
	@Test
	public void rightPasswordOpensMain() {
		Login_Page page = loginPage();
		tapLogin(page, "10001", "secret1", false, true);
		waitFor("sign-in", page::isFinishing);
		Main main = next(page, Main.class);
		assertEquals("10001", BaseData.qq);
		assertEquals("secret1", BaseData.Psw);
		assertEquals("小明", BaseData.QzoneName);
		assertTrue(BaseData.Cookies.toString().contains("uin=o10001"));
		// The regex keeps the text after "skey=" up to the next ';', and the G_tk the app stored
		// must be GetG_tk of that value.
		String skey = BaseData.Cookies.toString().replaceAll(".*skey=([^;]*).*", "$1");
		assertEquals(QQLongInfo.GetG_tk(skey), BaseData.G_tk);
		assertFalse(main.isFinishing());
	}

	@Test
	public void wrongPasswordShowsRefusalAndStays() {
		Login_Page page = loginPage();
		tapLogin(page, "10001", "wrong", false, true);
		// A refusal appears as the latest dialog's message; the page stays open and starts
		// nothing.
		waitFor("refusal", () -> latestMessage().contains("密码不正确"));
		assertFalse(page.isFinishing());
		assertNull(shadowOf(page).getNextStartedActivity());
	}

	@Test
	public void codeAccountGoesThroughVerifyPage() {
		Login_Page page = loginPage();
		tapLogin(page, "10002", "secret2", false, true);
		// peek leaves the intent in place so next() can still take it.
		waitFor("verify page", () -> shadowOf(page).peekNextStartedActivity() != null);
		Verify_Page verify = next(page, Verify_Page.class);
		ImageView img = verify.findViewById(R.id.verify_img);
		waitFor("picture", () -> img.getDrawable() != null);
		assertEquals(1, server.login.served);
		((EditText) verify.findViewById(R.id.verify_code)).setText("ab12");
		verify.findViewById(R.id.verify_ok).performClick();
		assertTrue(verify.isFinishing());
		// Verify_Page finishes with result code 2. Robolectric does not deliver the result by
		// itself, so the test passes the code and intent to Login_Page.
		assertEquals(2, shadowOf(verify).getResultCode());
		shadowOf(page).receiveResult(verify.getIntent(), 2, shadowOf(verify).getResultIntent());
		waitFor("sign-in", page::isFinishing);
		next(page, Main.class);
		assertEquals("小芳", BaseData.QzoneName);
	}

	@Test
	public void qqListFillsAccount() {
		// Accounts are saved as one ';'-ended list, and each password under "<account>_PSW". Row 1
		// therefore fills in 20001 with its password.
		ActUtil.saveUserString(RuntimeEnvironment.getApplication(), "loginNameList", "10001;20001;");
		ActUtil.saveUserString(RuntimeEnvironment.getApplication(), "20001_PSW", "secret3");
		Login_Page page = loginPage();
		page.findViewById(R.id.IBtn_QQList).performClick();
		Qq_List list = next(page, Qq_List.class);
		shadowOf((ListView) list.findViewById(R.id.qq_listview)).performItemClick(1);
		assertTrue(list.isFinishing());
		shadowOf(page).receiveResult(list.getIntent(), 1, shadowOf(list).getResultIntent());
		assertEquals("20001", ((EditText) page.findViewById(R.id.login_edit_account)).getText().toString());
		assertEquals("secret3", ((EditText) page.findViewById(R.id.login_edit_pwd)).getText().toString());
	}

	@Test
	public void ownChecksSendNothing() {
		Login_Page page = loginPage();
		// An empty password and a choice of neither game each end in a toast with no request. Only
		// the third tap signs in, so the server counts one login.
		tapLogin(page, "10001", "", false, true);
		assertEquals("请输入用户名和密码!", ShadowToast.getTextOfLatestToast());
		tapLogin(page, "10001", "secret1", false, false);
		assertEquals("农场或牧场必须选择一个！!", ShadowToast.getTextOfLatestToast());
		tapLogin(page, "10001", "secret1", false, true);
		waitFor("sign-in", page::isFinishing);
		assertEquals(1, server.login.logins);
	}

	/** The HTTP helper: a picture without cookies, a GET's query data, an address without scheme. */
	@Test
	public void httpHelperRequests() {
		AppHttpResponse http = new AppHttpResponse();
		BaseData.IscmNet = false;
		assertNotNull(http.GetBitmap(new RequestArgs("http://login.game.example/verify?uin=10002")));
		// Routes the GET through the server's port as a proxy; the proxy is cleared before the
		// assertion so a failure there cannot leave it set for later tests.
		BaseData.proxy = "127.0.0.1";
		BaseData.port = server.port();
		RequestArgs get = new RequestArgs("http://login.game.example/verify", "?uin=10002", true);
		http.getStringInfo(null, get);
		BaseData.proxy = null;
		assertFalse(get.getResString(), get.getIsError());
		// An address with no scheme must come back marked as an error.
		RequestArgs bad = new RequestArgs("login.game.example/login", "u=10001");
		http.getNetTxt(bad);
		assertTrue(bad.getIsError());
	}

	static String latestMessage() {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		// No dialog gives "", and a dialog without a message gives the text "null".
		return d == null ? "" : "" + shadowOf(d).getMessage();
	}
}
