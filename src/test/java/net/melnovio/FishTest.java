package net.melnovio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import net.draberex.BaseData;
import net.draberex.Data_QQfish_Setup;
import net.draberex.KeyInfo;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import standin.GameServer;

public class FishTest extends AppTestBase {
	Main farmReady(String qq, String psw) {
		Main main = signIn(qq, psw, true, false);
		waitFor("farm fetched", () -> main.findViewById(R.id.but_Fish_start_gr).isEnabled());
		// The daily gift check that follows the fetch is over before the test goes on.
		waitFor("gift check", () -> main.getUserString(qq + "_AddSignin").equals(KeyInfo.day));
		return main;
	}

	void runFish(Main main) {
		main.findViewById(R.id.but_Fish_start_gr).performClick();
		waitFor("fish run", () -> Main.Nc_Log.toString().contains("渔场操作个人信息完成"));
	}

	String fids(String qq) throws Exception {
		JSONArray fish = server.fish.ponds.getJSONObject(qq).getJSONArray("fish");
		String s = "";
		for (int i = 0; i < fish.length(); i++)
			s += fish.getJSONObject(i).getInt("fid");
		return s;
	}

	/** 10001's pond: 草鱼 and 金鱼 ripe, 鲤鱼 not; one 鲤鱼 in the bag. */
	@Test
	public void runHarvestsAndRestocksWithTheSetupsFish() throws Exception {
		Data_QQfish_Setup.FishId = "";
		Main main = farmReady("10001", "secret1");
		main.findViewById(R.id.but_Fish_Sz).performClick();
		QqFish_Setup setup = next(main, QqFish_Setup.class);
		waitFor("fish shop", () -> BaseData.buyFishLis != null);
		Spinner sp = (Spinner) setup.findViewById(R.id.sp_Fish);
		assertEquals(3, sp.getCount());
		sp.setSelection(1);
		setup.findViewById(R.id.but_Fish_Save).performClick();
		assertEquals("2", Data_QQfish_Setup.FishId);

		int money = server.farm.farm("10001").getInt("money");
		runFish(main);
		assertEquals("222222", fids("10001"));
		assertEquals(0, server.fish.ponds.getJSONObject("10001").getJSONObject("bag").getInt("2"));
		assertEquals(money - 4 * 40, server.farm.farm("10001").getInt("money"));
		// the purchase reply names the cost, which the app takes from its kept money
		assertEquals(money - 4 * 40, Main.info.Get_user().money());
		assertTrue(Main.Nc_Log.toString().contains("收获鱼:金鱼*5"));

		// Reopened, the setup shows the saved fish.
		Data_QQfish_Setup.FishId = "";
		main.findViewById(R.id.but_Fish_Sz).performClick();
		assertEquals(1, ((Spinner) next(main, QqFish_Setup.class).findViewById(R.id.sp_Fish)).getSelectedItemPosition());
	}

	/** A harvest and a purchase that fail once with a code to try again: the retries count. */
	@Test
	public void aFailedHarvestAndPurchaseAreTriedAgain() throws Exception {
		GameServer.Reply busy = GameServer.Reply.json(new JSONObject().put("ecode", -1).put("code", 1).put("errorContent", "busy"));
		server.failNext("/pond/harvest", busy);
		server.failNext("/pond/buy", busy);
		Data_QQfish_Setup.FishId = "2";
		runFish(farmReady("10001", "secret1"));
		assertEquals("222222", fids("10001"));
		// the pond was fetched again after the harvest, so the 4 fry went in one purchase
		assertTrue(Main.Nc_Log.toString().contains("购买鱼苗成功:鲤鱼*4"));
	}

	@Test
	public void runWithoutASetFishSaysSo() throws Exception {
		Data_QQfish_Setup.FishId = "";
		Main main = farmReady("20001", "secret3");
		runFish(main);
		assertEquals("请先设置自动买鱼的鱼苗..", ShadowToast.getTextOfLatestToast());
		assertEquals("2", fids("20001"));
		assertEquals(0, server.fish.bagItems("20001").length());
	}

	@Test
	public void fishViewListsThePond() throws Exception {
		Main main = farmReady("10001", "secret1");
		main.findViewById(R.id.but_Nc_gr).performClick();
		Show_QqFarm show = next(main, Show_QqFarm.class);
		show.findViewById(R.id.but_IsFish).performClick();
		TextView title = (TextView) show.findViewById(R.id.txt_Title);
		assertEquals("渔场信息还没获取", title.getText().toString());
		show.findViewById(R.id.but_update).performClick();
		ListView lv = (ListView) show.findViewById(R.id.lv);
		waitFor("pond listed", () -> lv.getAdapter().getCount() == 3);
		assertEquals("渔场信息如下", title.getText().toString());
		TextView row = (TextView) lv.getAdapter().getView(1, null, lv).findViewById(R.id.workDetailTitle);
		assertEquals("2:鲤鱼", row.getText().toString());
	}
}
