package net.melnovio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PastureTest extends AppTestBase {
	/** Signs in with the pasture only: Main opens on the pasture tab, which loads the pasture. */
	Main pastureMain() {
		// the app's start: the splash sets up the notification that Main updates
		Robolectric.buildActivity(MelnovioInfo.class).create();
		Main main = signIn("10001", "secret1", false, true);
		View start = main.findViewById(R.id.but_Mc_start_gr);
		waitFor("pasture buttons", start::isEnabled);
		return main;
	}

	@Test
	public void firstVisitLoadsThePasture() {
		pastureMain();
		assertEquals(3, Main.finfo.selfList.Length());
		assertEquals(10001L, Main.finfo.User().UserId());
		assertEquals(1, Main.finfo.animalFood());
		assertTrue(Main.Mc_Log.toString().contains("获取牧场个人信息成功"));
	}
}
