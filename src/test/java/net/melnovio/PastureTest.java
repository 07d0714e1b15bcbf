package net.melnovio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;

import net.draberex.Data_QQfield_Setup;
import standin.GameServer;

public class PastureTest extends AppTestBase {
	/** Signs in with the pasture only: Main opens on the pasture tab, which loads the pasture. */
	Main pastureMain() {
		Main main = signIn("10001", "secret1", false, true);
		View start = main.findViewById(R.id.but_Mc_start_gr);
		waitFor("pasture buttons", start::isEnabled);
		return main;
	}

	/** Taps a pasture button and waits until the log shows the run's end. */
	static void run(Main main, int button, String end) {
		main.findViewById(button).performClick();
		waitFor(end, () -> Main.Mc_Log.toString().contains(end));
	}

	@After
	public void clearSetup() {
		Data_QQfield_Setup.Shed = "";
	}

	@Test
	public void firstVisitLoadsThePasture() {
		pastureMain();
		assertEquals(3, Main.finfo.selfList.Length());
		assertEquals(8810001L, Main.finfo.User().UserId());
		assertEquals(1, Main.finfo.animalFood());
	}

	@Test
	public void ownRunCollectsFeedsAndClears() throws Exception {
		Data_QQfield_Setup.Shed = "1";
		server.farm.farm("10001").put("yellow", "1");
		Main main = pastureMain();
		run(main, R.id.but_Mc_start_gr, "牧场操作个人信息完成");
		JSONObject p = server.pasture.pasture("10001");
		assertEquals(7, server.pasture.stored("10001", 1, 1)); // 2 eggs collected
		assertEquals(1, server.pasture.stored("10001", 4, 2)); // the grown sheep harvested
		assertEquals(0, p.getInt("animalFood")); // 1 in store + 1 bought for the 2 hungry
		for (int i = 0; i < 2; i++)
			assertEquals(0, p.getJSONArray("animal").getJSONObject(i).getInt("hungry"));
		assertEquals(0, p.getInt("mosquito"));
		assertEquals(0, p.getInt("dung"));
		assertEquals(4, p.getJSONArray("animal").length()); // the shed filled with chickens: 1 + 2
		assertTrue(Main.Mc_Log.toString().contains("收获[鸡]副产品:<font color='#369937'>鸡蛋*2"));
		assertEquals(2, p.getInt("draws")); // a yellow player's two draws
		assertTrue(Main.Mc_Zj_Time > System.currentTimeMillis());
	}

	@Test
	public void addGrassRaisesTheStore() throws Exception {
		Main main = pastureMain();
		run(main, R.id.but_Mc_AddGrass, "加草10完成");
		// 2 of the 10 eaten by the hungry animals
		assertEquals(9, server.pasture.pasture("10001").getInt("animalFood"));
		assertEquals(9, Main.finfo.animalFood());
	}

	@Test
	public void friendsRunTakesAFriendsProduct() throws Exception {
		Data_QQfield_Setup.Is_Help = true;
		Main main = pastureMain();
		run(main, R.id.but_Mc_start_hy, "牧场获取好友可收信息完成");
		assertEquals(1, server.pasture.stored("10001", 3, 1));
		assertEquals(2, server.pasture.pasture("20001").getJSONArray("animal").getJSONObject(0).getInt("totalCome"));
		assertEquals(0, server.pasture.pasture("20001").getInt("mosquito"));
		assertTrue(Main.Mc_Log.toString().contains("收获[小红]副品:<font color='#369937'>牛奶*1"));
	}

	@Test
	public void grassIsAddedOnlyForTheShortfall() throws Exception {
		server.pasture.pasture("10001").put("animalFood", 5);
		Main main = pastureMain();
		run(main, R.id.but_Mc_start_gr, "牧场操作个人信息完成");
		// enough for the 2 hungry animals: none bought, 2 eaten
		assertEquals(3, server.pasture.pasture("10001").getInt("animalFood"));
	}

	@Test
	public void failedRequestsAreRetried() throws Exception {
		server.failNext("/product", GameServer.busy());
		// the first friend list and flags requests get an error reply, the next a server error
		GameServer.Reply busy = GameServer.Reply.json(new JSONObject().put("ecode", -1).put("direction", "busy"));
		server.failNext("/friends", busy, GameServer.busy());
		server.failNext("/friend_flags", busy, GameServer.busy());
		Main main = pastureMain();
		run(main, R.id.but_Mc_start_gr, "牧场操作个人信息完成");
		assertEquals(7, server.pasture.stored("10001", 1, 1));
		run(main, R.id.but_Mc_start_hy, "牧场获取好友可收信息完成");
		assertEquals(1, server.pasture.stored("10001", 3, 1));
	}
}
