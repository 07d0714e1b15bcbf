package net.melnovio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import net.draberex.Data_QQfarm_Setup;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

public class FarmTest extends AppTestBase {
	@After
	public void noSeeds() {
		Data_QQfarm_Setup.Common = "";
	}

	/** Signs in with the farm ticked and waits until Main has fetched the farm. */
	Main farmMain() {
		safe(Robolectric.buildActivity(MelnovioInfo.class).setup().get()); // the launcher, as the app starts
		Main main = signIn("10001", "secret1", true, false);
		until("farm fetched", () -> main.findViewById(R.id.but_Nc_start_gr).isEnabled());
		return main;
	}

	/** waitFor, telling the farm log when it times out. */
	static void until(String what, java.util.function.BooleanSupplier cond) {
		try {
			waitFor(what, cond);
		} catch (AssertionError e) {
			throw new AssertionError(what + "; log: " + Main.Nc_Log, e);
		}
	}

	static boolean logged(String s) {
		return Main.Nc_Log.indexOf(s) >= 0;
	}

	@Test
	public void ownRunHarvestsTheRipePlotAndPlantsTheEmptyOnes() throws Exception {
		Main main = farmMain();
		Data_QQfarm_Setup.Common = "2";
		main.findViewById(R.id.but_Nc_start_gr).performClick();
		until("own run", () -> logged("农场操作个人信息完成"));

		assertEquals(10, server.farm.count("10001", "warehouse", "2"));
		assertEquals("2", server.farm.plot("10001", 0).getString("seed"));
		assertEquals("2", server.farm.plot("10001", 1).getString("seed"));
		assertTrue(logged("收获自己土地1"));
	}
}
