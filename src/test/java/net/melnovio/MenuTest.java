/*
 * Drives the app's menus, update check and exit paths against the server object of AppTestBase.
 * Each test sets the server's update data or stored values, opens a screen, taps a menu item or
 * button, and checks the dialog, toast, notification or started intent that follows. Dialogs are
 * read through ShadowAlertDialog's latest dialog, so each check sees only the most recently shown
 * one. The found-update text lives in a static field, so the @After hook puts it back after every
 * test.
 */
package net.melnovio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import net.calnovan.ActUtil;
import net.draberex.BaseData;
import net.draberex.BaseString;
import net.draberex.KeyInfo;
import net.solvefen.Global;
import net.solvefen.UpdateActivity;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

public class MenuTest extends AppTestBase {
	/**
	 * Read once when the class loads, before any test has run, so forgetFoundUpdate can always
	 * restore the text the app started with.
	 */
	static final String MENU_1 = BaseString.menu_1;

	@After
	public void forgetFoundUpdate() {
		// A found update is kept in this static text for the rest of the process.
		BaseString.menu_1 = MENU_1;
	}

	/**
	 * Gives null until a dialog has been shown, which is why the waitFor conditions test for null
	 * first; an older dialog stays the latest until a newer one opens.
	 */
	static AlertDialog alert() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/**
	 * Idles the main looper after the click so the work the click posts has run before the next
	 * assertion.
	 */
	static void tap(int button) {
		alert().getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static String message(AlertDialog d) {
		return shadowOf(d).getMessage().toString();
	}

	/**
	 * Reads a value ActUtil saved for the user; the update check records its day under "MyNewDay",
	 * so this shows when the check has finished.
	 */
	static String pref(String k) {
		return ActUtil.getUserString(RuntimeEnvironment.getApplication(), k);
	}

	@Test
	public void newerVersionIsNotifiedDailyThenDownloadedAndInstalled() throws Exception {
		// Robolectric's external storage starts out removed.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// A server version the test treats as newer than the installed app, so both the daily
		// notice and the update dialog appear.
		server.update.version = 11;
		Login_Page page = loginPage();
		NotificationManager nm = (NotificationManager) page.getSystemService(Context.NOTIFICATION_SERVICE);
		// Polls until the notification with id 1 has been posted.
		waitFor("the daily update notice", () -> shadowOf(nm).getNotification(1) != null);
		shadowOf(page).clickMenuItem(0);
		waitFor("the update dialog", () -> alert() != null && BaseString.Update_Message.equals(message(alert())));
		alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs just the one task the click posted, not the whole queue; the download it starts is
		// then followed by polling the file.
		shadowOf(Looper.getMainLooper()).runOneTask();
		// The loop below polls every 20 ms for at most 30 seconds. It stops once the file is at
		// least as long as stubs/data/app.apk and no thread's stack holds a frame from a class
		// whose name starts with UpdateActivity's, its inner classes included. By then all bytes
		// are written and the download code has returned.
		File apk = new File(Environment.getExternalStorageDirectory(), Global.downloadDir + page.getString(R.string.app_name) + ".apk");
		// The tap has started the download: the looper, which makes its progress dialog, stands still till it ends.
		for (long end = System.currentTimeMillis() + 30000; (apk.length() < new File("stubs/data/app.apk").length()
				|| Thread.getAllStackTraces().values().stream().anyMatch(t -> Arrays.stream(t)
						.anyMatch(f -> f.getClassName().startsWith(UpdateActivity.class.getName()))))
				&& System.currentTimeMillis() < end;)
			Thread.sleep(20);
		// A one-slot array lets the lambda keep the intent it polls for, since a lambda can only
		// capture effectively final locals.
		Intent[] install = new Intent[1];
		// getNextStartedActivity removes the intent it returns, so the first non-null one must be
		// stored here.
		waitFor("the install intent", () -> (install[0] = shadowOf(page).getNextStartedActivity()) != null);
		assertEquals(Intent.ACTION_VIEW, install[0].getAction());
		assertEquals(Uri.fromFile(apk), install[0].getData());
		assertArrayEquals(Files.readAllBytes(Paths.get("stubs", "data", "app.apk")), Files.readAllBytes(apk.toPath()));
	}

	@Test
	public void failedDownloadShowsItsMessage() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		server.update.version = 11;
		// With the download address moved to this host, the test expects the download to fail with
		// the exception text checked at the end.
		server.update.apk = "http://files.app-host.example/app.apk";
		Login_Page page = loginPage();
		shadowOf(page).clickMenuItem(0);
		waitFor("the update dialog", () -> alert() != null && BaseString.Update_Message.equals(message(alert())));
		tap(DialogInterface.BUTTON_POSITIVE);
		// The update dialog stays the latest until the error dialog opens, so the title is what
		// tells the two apart.
		waitFor("the failure", () -> shadowOf(alert()).getTitle().equals(Global.Error));
		assertEquals("java.lang.Exception: fail!", message(alert()));
	}

	@Test
	public void sameVersionIsUpToDateAndFeedbackShowsTheStoredMessage() {
		// Cleared before each feedback tap. The first tap shows the message stored before any
		// check; the second, after the check, shows the one the server sent.
		Global.AlertTextInfo = null;
		AboutUs about = safe(Robolectric.buildActivity(AboutUs.class).setup().get());
		about.findViewById(R.id.but_feedback).performClick();
		assertEquals("目前暂无该功能请到QQ群(12345678)交流！", message(alert()));
		server.update.message = "新的留言";
		shadowOf(about).clickMenuItem(0);
		// The check is done once it has stored today's KeyInfo.day under "MyNewDay".
		waitFor("the check", () -> KeyInfo.day.equals(pref("MyNewDay")));
		// The server's version is left unchanged here, so the check ends in the up-to-date toast.
		assertEquals("目前已经是最新版本！", ShadowToast.getTextOfLatestToast());
		Global.AlertTextInfo = null;
		about.findViewById(R.id.but_feedback).performClick();
		assertEquals("新的留言", message(alert()));
	}

	@Test
	public void mainLogsOutClearsLogsAndRunsInBackground() {
		Main main = signIn("10001", "secret1", false, true);
		// Menu item 3 is expected to open the StopApp_Info dialog.
		shadowOf(main).clickMenuItem(3);
		assertEquals(BaseString.StopApp_Info, message(alert()));
		// Puts text into Main's log so the clear button has something to remove; both the buffer
		// and the text view must end up empty.
		Main.McLog("x");
		Main.McLog();
		main.findViewById(R.id.but_Mc_Rz).performClick();
		assertEquals(0, Main.Mc_Log.length());
		assertEquals("", ((TextView) main.findViewById(R.id.txt_Mc)).getText().toString());
		// Robolectric has no home screen: give it one.
		ResolveInfo home = new ResolveInfo();
		home.activityInfo = new ActivityInfo();
		home.activityInfo.packageName = "home.example";
		home.activityInfo.name = "home.example.Home";
		shadowOf(main.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), home);
		// The back key opens the close question. Its neutral button sends the app to the home
		// screen, which is why a home activity is registered just above.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("是否关闭软件？", message(alert()));
		tap(DialogInterface.BUTTON_NEUTRAL);
		assertEquals("home.example.Home", shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		// The close button's positive answer signs out: BaseData.IsLong turns false and Login_Page
		// is started.
		main.findViewById(R.id.login_close).performClick();
		tap(DialogInterface.BUTTON_POSITIVE);
		assertFalse(BaseData.IsLong);
		next(main, Login_Page.class);
	}
}
