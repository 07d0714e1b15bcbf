package net.melnovio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import java.security.Permission;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import net.calnovan.ActUtil;

import net.draberex.BaseData;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.GameServer;
import standin.StartApp;

/**
 * Starts a fresh stand-in server for each test, resets the app's static state, and keeps the
 * app's uncaught-exception handler (which ends the JVM) out of the tests.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	protected GameServer server;
	static volatile Throwable workerError;
	static final List<Main> mains = new ArrayList<Main>();

	static {
		// ActUtil.stopApp ends the JVM: here it fails the test instead.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				for (StackTraceElement e : Thread.currentThread().getStackTrace())
					if (e.getClassName().equals(ActUtil.class.getName())) {
						workerError = new AssertionError("the app stopped itself: "
								+ ActUtil.getUserString(RuntimeEnvironment.getApplication(), "ErrorMessage"));
						throw new SecurityException("the app stopped itself");
					}
			}
		});
	}

	@Before
	public void startServer() throws Exception {
		server = GameServer.start();
		StartApp.wifi();
		Main.SetExt();
		Main.Nc_Log.setLength(0);
		Main.Mc_Log.setLength(0);
		BaseData.Cookies.setLength(0);
		BaseData.NameList = "";
		BaseData.allActivity.clear();
		workerError = null;
	}

	@After
	public void stopServer() {
		// A Main's timer outlives its test and would re-run jobs in the next one.
		for (Main main : mains)
			main._timer.cancel();
		mains.clear();
		// The app's worker threads finish before the next test resets the state they read.
		waitFor("the app's worker threads", () -> Thread.getAllStackTraces().entrySet().stream()
				.noneMatch(t -> t.getKey() != Thread.currentThread() && Arrays.stream(t.getValue())
						.anyMatch(f -> f.getClassName().startsWith("net."))));
		server.stop();
		if (workerError != null)
			throw new AssertionError("worker thread failed", workerError);
	}

	/** Replaces the app's handler (it would end the JVM) with one that fails the test. */
	protected static <T extends Activity> T safe(T activity) {
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> workerError = e);
		return activity;
	}

	/** Runs the main looper until the condition holds, for at most 30 s. */
	protected static void waitFor(String what, BooleanSupplier cond) {
		long end = System.currentTimeMillis() + 30000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (cond.getAsBoolean())
				return;
			if (System.currentTimeMillis() > end)
				fail("timed out waiting for " + what);
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** Builds the activity that `from` started last, which must be of class cls. */
	protected static <T extends Activity> T next(Activity from, Class<T> cls) {
		Intent it = shadowOf(from).getNextStartedActivity();
		assertNotNull("no activity started from " + from.getClass().getSimpleName(), it);
		assertEquals(cls.getName(), it.getComponent().getClassName());
		T activity = safe(Robolectric.buildActivity(cls, it).setup().get());
		if (activity instanceof Main)
			mains.add((Main) activity);
		return activity;
	}

	/** Starts the app from its launcher: the splash, then Login_Page. */
	protected static Login_Page loginPage() {
		MelnovioInfo splash = safe(Robolectric.buildActivity(MelnovioInfo.class).setup().get());
		waitFor("the splash to end", splash::isFinishing);
		return next(splash, Login_Page.class);
	}

	/** Fills Login_Page, ticks both friend kinds and the chosen parts, and taps the login button. */
	protected static void tapLogin(Login_Page page, String qq, String psw, boolean farm, boolean pasture) {
		((EditText) page.findViewById(R.id.login_edit_account)).setText(qq);
		((EditText) page.findViewById(R.id.login_edit_pwd)).setText(psw);
		((CheckBox) page.findViewById(R.id.cb_Kj)).setChecked(true);
		((CheckBox) page.findViewById(R.id.cb_Xy)).setChecked(true);
		((CheckBox) page.findViewById(R.id.cb_Nc)).setChecked(farm);
		((CheckBox) page.findViewById(R.id.cb_Mc)).setChecked(pasture);
		page.findViewById(R.id.login_btn_login).performClick();
	}

	/** Signs in from Login_Page as the app does and returns the Main that it opens. */
	protected static Main signIn(String qq, String psw, boolean farm, boolean pasture) {
		Login_Page page = loginPage();
		tapLogin(page, qq, psw, farm, pasture);
		waitFor("sign-in", page::isFinishing);
		return next(page, Main.class);
	}
}
