/*
 * Runs the farm's own run, friends run, timer, daily gifts and plot view end to end against
 * GameServer. Each test checks the server's state (plots, bag, warehouse, money, crystals) and the
 * farm log Main.Nc_Log. farmMain signs 10001 in; ownRun and friendsRun tap a start button and wait
 * for the log line that run writes at its end. until wraps waitFor so that a timeout also shows
 * the log. The @After puts back the static setup fields that tests change.
 */
package net.melnovio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import java.time.LocalDate;
import java.util.TimerTask;
import java.util.function.BooleanSupplier;

import net.draberex.Data_QQfarm_Setup;
import net.melnovio.http.qq.fish.FishList;
import net.melnovio.http.qq.qqfarm.BaseUserInfoList;
import net.melnovio.http.qq.qqfarm.Friend_UserInfo;
import net.melnovio.http.qq.qqfarm.ScarifyResult;
import net.melnovio.http.qq.qqfield.Field_Friends_Info;
import net.melnovio.http.qq.action.R_Farm_Login_Click;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;

import standin.GameServer;

public class FarmTest extends AppTestBase {
	@After
	public void noSeeds() {
		Data_QQfarm_Setup.Common = "";
		Data_QQfarm_Setup.Is_Dog = false;
		Data_QQfarm_Setup.Is_Attack = true;
	}

	/** Runs the friends run on 10001's farm. */
	void friendsRun() {
		farmMain().findViewById(R.id.but_Nc_start_hy).performClick();
		// The run's last log line marks it as finished; there is no other signal to wait on.
		until("friends run", () -> logged("农场获取好友可摘信息完成"));
	}

	/** Signs in with the farm ticked and waits for the farm. */
	Main farmMain() {
		Main main = signIn("10001", "secret1", true, false);
		until("farm fetched", () -> main.findViewById(R.id.but_Nc_start_gr).isEnabled());
		return main;
	}

	/** The own run with white radish set for common soil. */
	Main ownRun() {
		Main main = farmMain();
		// Set after the fetch but before the tap, so that this run's planting of empty common
		// plots reads it.
		Data_QQfarm_Setup.Common = "2";
		main.findViewById(R.id.but_Nc_start_gr).performClick();
		until("own run", () -> logged("农场操作个人信息完成"));
		return main;
	}

	/** waitFor, telling the farm log when it times out. */
	static void until(String what, BooleanSupplier cond) {
		try {
			waitFor(what, cond);
		} catch (AssertionError e) {
			// The original timeout is kept as the cause; the log is added to show how far the run
			// got.
			throw new AssertionError(what + "; log: " + Main.Nc_Log, e);
		}
	}

	static boolean logged(String s) {
		// The whole log is searched, so a line from an earlier run in the same test also matches;
		// the base class clears Nc_Log before each test.
		return Main.Nc_Log.indexOf(s) >= 0;
	}

	@Test
	public void ownRunHarvestsTheRipePlotAndPlantsTheEmptyOnes() throws Exception {
		server.farm.farm("10001").getJSONObject("bag").put("2", 1);
		ownRun();
		// Plot 0 was ripe, and harvesting it adds 10 white radishes (id "2") to the warehouse.
		assertEquals(10, server.farm.count("10001", "warehouse", "2"));
		assertEquals("2", server.farm.plot("10001", 0).getString("seed"));
		assertEquals("2", server.farm.plot("10001", 1).getString("seed"));
		// State 1 is the state a freshly planted plot gets from the server.
		assertEquals(1, server.farm.plot("10001", 1).getInt("state"));
		assertTrue(logged("收获自己土地1获取<font color='#369937'>[白萝卜]</font>10个"));
		assertTrue(logged("给(普通)土地2播种白萝卜"));
		// two empty plots, one seed in the bag: one bought
		assertEquals(500 - 25, server.farm.farm("10001").getInt("money"));
	}

	@Test
	public void theTimerRerunsTheOwnRunWhenDue() throws Exception {
		farmMain();
		// A due time in the past makes Main's timer start the own run without a tap.
		Main.Nc_Zj_Time = System.currentTimeMillis() - 1;
		until("timer run", () -> logged("农场操作个人信息完成"));
		assertTrue(logged("获取农场个人信息成功！<br/>"));
		assertEquals(10, server.farm.count("10001", "warehouse", "2"));
		// After the run, the next due time is set in the future, so the timer won't start it again
		// straight away.
		assertTrue(Main.Nc_Zj_Time > System.currentTimeMillis());
	}

	@Test
	public void destroyingMainCancelsItsTimer() {
		Main main = farmMain();
		main.onDestroy();
		// a cancelled timer takes no more tasks
		assertThrows(IllegalStateException.class, () -> main._timer.schedule(new TimerTask() {
			public void run() {
			}
		}, 0));
	}

	@Test
	public void enoughSeedsInTheBagBuysNone() throws Exception {
		// Two empty plots need 2 seeds; with 3 in the bag, 1 is left and no money is spent.
		server.farm.farm("10001").getJSONObject("bag").put("2", 3);
		ownRun();
		assertEquals(500, server.farm.farm("10001").getInt("money"));
		assertEquals(1, server.farm.count("10001", "bag", "2"));
	}

	@Test
	public void aSeedMissingFromTheCropTableIsNotPlanted() throws Exception {
		Main main = farmMain();
		// "999" is used as an id with no crop, so the run logs a request to reset the seed and
		// buys nothing.
		Data_QQfarm_Setup.Common = "999";
		main.findViewById(R.id.but_Nc_start_gr).performClick();
		until("own run", () -> logged("农场操作个人信息完成"));
		assertTrue(logged("请重新设置(普通)土地种子,目前无种子：999"));
		assertEquals(500, server.farm.farm("10001").getInt("money"));
	}

	@Test
	public void aFailedHarvestIsTriedAgain() throws Exception {
		// Only the first harvest request fails; the retry gets the normal reply, so the 10 still
		// arrive.
		server.failNext("/farm/harvest", GameServer.busy());
		ownRun();
		assertTrue(logged("返回出错代码：500"));
		assertTrue(logged("请求重试当前第：1次"));
		assertEquals(10, server.farm.count("10001", "warehouse", "2"));
	}

	@Test
	public void friendsRunPicksTheFriendsRipePlots() throws Exception {
		friendsRun();
		// 20001 is a space friend, 20002 a classmate
		assertTrue(server.farm.plot("20001", 0).getJSONObject("pickers").has("8810001"));
		assertTrue(server.farm.plot("20002", 0).getJSONObject("pickers").has("8810001"));
		assertEquals(1, server.farm.count("10001", "warehouse", "4"));
		assertTrue(logged("摘[小红]土地(1) <font color='#369937'>玉米x1</font>"));
		// and helps them: the space friend's pests sprayed, the classmate's weeds pulled
		assertEquals(0, server.farm.plot("20001", 1).getInt("pests"));
		assertEquals(0, server.farm.plot("20002", 0).getInt("weeds"));
		// each of the three helps gives the money its reply names
		assertEquals(503, server.farm.farm("10001").getInt("money"));
	}

	@Test
	public void withTheDogSettingAFedDogsPlotsAreLeft() throws Exception {
		Data_QQfarm_Setup.Is_Dog = true;
		Data_QQfarm_Setup.Is_Attack = false;
		friendsRun();
		// 20001's dog is fed, 20002 has none
		assertFalse(server.farm.plot("20001", 0).getJSONObject("pickers").has("8810001"));
		assertTrue(server.farm.plot("20002", 0).getJSONObject("pickers").has("8810001"));
		// without 驱赶野生动物 neither the pickup nor the drive-off is sent
		assertEquals(11, server.farm.farm("20001").getJSONArray("beasts").getJSONObject(0).getInt("blood"));
		assertEquals(1, server.farm.farm("20001").getJSONArray("drops").length());
	}

	@Test
	public void wildAnimalsAreDrivenOffAndTheirDropsPickedUp() throws Exception {
		friendsRun();
		JSONObject f = server.farm.farm("20001");
		assertEquals(1, f.getJSONArray("beasts").getJSONObject(0).getInt("blood"));
		// the dropped red crystals and the green one the fox dropped when driven off
		assertEquals(0, f.getJSONArray("drops").length());
		// Kind "1" counts the 2 picked-up drops, and kind "3" the 1 the fox dropped.
		assertEquals("{\"1\":2,\"3\":1}", server.farm.farm("10001").getJSONObject("crystals").toString());
		assertTrue(logged("捡取物品:<font color='#369937'>红水晶*2</font>成功！"));
		assertTrue(logged("帮[小红]驱赶野生动物成功:人品1 体力-10"));
		assertTrue(logged("捡取物品:<font color='#369937'>绿水晶*1</font>成功！"));
	}

	@Test
	public void giftsAreClaimedOnceADay() throws Exception {
		Main main = farmMain();
		until("gifts", () -> logged("领取抽奖礼包成功"));
		assertTrue(logged("领取礼包成功"));
		// The server records today as the sign-in day after the claim.
		assertEquals(LocalDate.now().toString(), server.farm.farm("10001").getString("signinDay"));
		new R_Farm_Login_Click(main).run();
		// Run a second time on the same day, the login click doesn't log the sign-in check again,
		// so the text appears exactly once.
		assertEquals(Main.Nc_Log.indexOf("检查是否有签到"), Main.Nc_Log.lastIndexOf("检查是否有签到"));
	}

	@Test
	public void viewListsThePlotsAndRefreshesThem() throws Exception {
		Main main = farmMain();
		main.findViewById(R.id.but_Nc_gr).performClick();
		Show_QqFarm view = next(main, Show_QqFarm.class);
		ListView lv = view.findViewById(R.id.lv);
		// Four rows come from the plots that 10001's farm has on the server.
		assertEquals(4, lv.getAdapter().getCount());
		assertEquals("土地：1 [白萝卜]  (已成熟)", title(lv, 0));
		assertEquals("土地：2 [空地]", title(lv, 1));
		assertEquals("红土地：3 [玉米]", title(lv, 2));
		// Changing the plot on the server and tapping update shows that the view fetches again
		// rather than reusing Main's copy.
		server.farm.plot("10001", 1).put("seed", "3").put("state", 1);
		view.findViewById(R.id.but_update).performClick();
		until("refresh", () -> title(lv, 1).equals("土地：2 [胡萝卜]"));
	}

	@Test
	public void viewRefreshesAfterTheFirstFetchFailed() throws Exception {
		GameServer.Reply busy = GameServer.busy();
		// Four busy replies cover the first fetch and every retry, so the app gives up with no
		// farm data.
		server.failNext("/farm/index", busy, busy, busy, busy);
		Main main = signIn("10001", "secret1", true, false);
		// the first fetch and its 3 retries
		until("the fetch given up", () -> Main.Nc_Log.toString().split("获取农场个人信息出错").length == 5);
		main.findViewById(R.id.but_Nc_gr).performClick();
		Show_QqFarm view = next(main, Show_QqFarm.class);
		ListView lv = view.findViewById(R.id.lv);
		// With the fetch given up, the view has no rows; the update tap gets through because the
		// queued failures are used up.
		assertEquals(0, lv.getAdapter().getCount());
		view.findViewById(R.id.but_update).performClick();
		until("refresh", () -> lv.getAdapter().getCount() == 4);
	}

	/** Replies without their optional parts. */
	@Test
	public void repliesWithoutOptionalPartsAreRead() throws Exception {
		// Each parser is given the smallest reply it accepts; the last line only has to complete
		// without throwing.
		assertNull(new FishList("{\"open\":0}").get(0));
		assertEquals(0, new Friend_UserInfo(new JSONObject("{}")).healthMode().serverTime());
		assertEquals(12, new ScarifyResult("{\"levelUp\":{\"level\":12}}").levelUp().level());
		new Field_Friends_Info("{\"ecode\":0}").UpdateExp(new BaseUserInfoList("[]", true, true), true);
	}

	static String title(ListView lv, int i) {
		// getView with a null convertView builds the row from scratch, so the title can be read
		// without the list being laid out.
		return ((TextView) lv.getAdapter().getView(i, null, lv).findViewById(R.id.workDetailTitle)).getText().toString();
	}
}
