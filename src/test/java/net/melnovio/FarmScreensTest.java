/*
 * Tests the farm screens opened from Main against the local GameServer. farmMain signs 10001 in
 * and waits for the farm buttons and the daily gift check. Each test then taps a Main button and
 * gets the opened screen from next(), which also checks the screen's class. The setup test saves
 * values into the static Data_QQfarm_Setup fields and checks that the own run reads them back.
 * rows reads the screen list's text, and gradeRule checks MyGrade's arithmetic on its own.
 */
package net.melnovio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.draberex.BaseData;
import net.draberex.Data_QQfarm_Setup;
import net.draberex.KeyInfo;
import net.draberex.MyGrade;
import org.junit.After;
import org.junit.Test;

public class FarmScreensTest extends AppTestBase {
	/**
	 * The setup fields are static, so values a test sets would carry into the next test;
	 * setupSavedIsReadBackByOwnRun also calls this partway through to clear them on purpose.
	 */
	@After
	public void defaults() {
		Data_QQfarm_Setup.Is_Dog = false;
		Data_QQfarm_Setup.Common = "";
		Data_QQfarm_Setup.txtNcHyTime = 90;
	}

	/** Signs 10001 in with the farm ticked and waits for the farm buttons and gift check. */
	Main farmMain() {
		Main main = signIn("10001", "secret1", true, false);
		waitFor("farm buttons", () -> main.findViewById(R.id.but_Nc_start_gr).isEnabled());
		// The gift check started with them reads Main.info, which the next test's reset clears.
		waitFor("gift check", () -> main.getUserString("10001_AddSignin").equals(KeyInfo.day));
		return main;
	}

	/**
	 * An adapter that isn't set yet gives an empty list rather than a NullPointerException, so
	 * waitFor conditions can poll a screen before its fetch has filled it.
	 */
	static List<String> rows(android.app.Activity a) {
		ListView lv = (ListView) a.findViewById(R.id.lv);
		List<String> l = new ArrayList<String>();
		for (int i = 0; lv.getAdapter() != null && i < lv.getAdapter().getCount(); i++)
			l.add((String) ((Map<?, ?>) lv.getAdapter().getItem(i)).get("list"));
		return l;
	}

	@Test
	public void setupSavedIsReadBackByOwnRun() throws Exception {
		Main main = farmMain();
		main.findViewById(R.id.but_Nc_Sz).performClick();
		QqFarm_Setup setup = next(main, QqFarm_Setup.class);
		EditText time = (EditText) setup.findViewById(R.id.txt_NcHyTime);
		// "90" is the value defaults() leaves, so the screen shows the current static rather than
		// a hard-coded text.
		assertEquals("90", time.getText().toString());
		((CheckBox) setup.findViewById(R.id.cb_Dog)).setChecked(true);
		Spinner common = (Spinner) setup.findViewById(R.id.sp_Common);
		// The seed is picked by its label, not its position, so the order of the spinner's items
		// doesn't matter.
		for (int i = 0; i < common.getCount(); i++)
			if (common.getItemAtPosition(i).equals("胡萝卜"))
				common.setSelection(i);
		time.setText("30");
		setup.findViewById(R.id.but_save).performClick();
		assertTrue(setup.isFinishing());

		// Clearing the statics here means the asserts below can only pass if the own run reloads
		// what the save stored.
		defaults();
		main.findViewById(R.id.but_Nc_start_gr).performClick();
		// The saved "胡萝卜" comes back as seed id "3", the id the server's plot gets below.
		assertEquals("3", Data_QQfarm_Setup.Common);
		assertEquals(30, Data_QQfarm_Setup.txtNcHyTime);
		assertTrue(Data_QQfarm_Setup.Is_Dog);
		// The test takes the start button being enabled again as the end of the run.
		waitFor("own run", () -> main.findViewById(R.id.but_Nc_start_gr).isEnabled());
		// The empty common plot gets the saved seed.
		assertEquals("3", server.farm.plot("10001", 1).getString("seed"));
	}

	@Test
	public void emptiedIntervalKeepsItsValue() {
		Main main = farmMain();
		Data_QQfarm_Setup.txtNcHyTime = 45;
		main.findViewById(R.id.but_Nc_Sz).performClick();
		QqFarm_Setup setup = next(main, QqFarm_Setup.class);
		EditText time = (EditText) setup.findViewById(R.id.txt_NcHyTime);
		assertEquals("45", time.getText().toString());
		// Typed letters don't get in: the field ends up empty.
		time.getText().replace(0, 2, "x");
		assertEquals("", time.getText().toString());
		setup.findViewById(R.id.but_save).performClick();
		// Saving an empty field leaves the earlier 45 in place instead of storing 0 or failing.
		assertEquals(45, Data_QQfarm_Setup.txtNcHyTime);
		// Setting the field to 1 and calling GetData shows that the stored value is still 45, not
		// just the one in memory.
		Data_QQfarm_Setup.txtNcHyTime = 1;
		Data_QQfarm_Setup.GetData(main);
		assertEquals(45, Data_QQfarm_Setup.txtNcHyTime);
	}

	@Test
	public void bagShowsTheStandInsItems() throws Exception {
		Main main = farmMain();
		// The item is added on the server before the bag opens, so the row can only come from the
		// screen's own fetch.
		server.farm.farm("10001").getJSONObject("bag").put("4", 7);
		main.findViewById(R.id.but_Nc_Backpack).performClick();
		QqFarm_Seed seed = next(main, QqFarm_Seed.class);
		waitFor("bag rows", () -> rows(seed).contains("玉米  数量:7"));
	}

	@Test
	public void warehouseSellsTheChosenCrop() throws Exception {
		Main main = farmMain();
		main.findViewById(R.id.but_Nc_Warehouse).performClick();
		QqFarm_Repertory_Page rep = next(main, QqFarm_Repertory_Page.class);
		waitFor("warehouse rows", () -> rows(rep).size() == 1);
		assertEquals("胡萝卜  数量:5  单价:20", rows(rep).get(0));
		ListView lv = (ListView) rep.findViewById(R.id.lv);
		// Clicking row 0 selects the crop that the sale button then sells.
		lv.performItemClick(null, 0, 0);
		rep.findViewById(R.id.but_sale).performClick();
		waitFor("warehouse emptied", () -> rows(rep).isEmpty());
		// 5 items at 20 each add 100 to the starting 500, giving 600.
		assertEquals(600, server.farm.farm("10001").getInt("money"));
		main.findViewById(R.id.but_Nc_gr).performClick();
		// Show_QqFarm's title shows the same 600, so the app's kept money was updated after the
		// sale.
		assertTrue(((android.widget.TextView) next(main, Show_QqFarm.class).findViewById(R.id.txt_Title)).getText().toString().endsWith("金钱:600"));
	}

	@Test
	public void friendsShowLevelAndState() throws Exception {
		Main main = farmMain();
		main.findViewById(R.id.but_Nc_hy).performClick();
		QqFarm_Friends fr = next(main, QqFarm_Friends.class);
		waitFor("friend rows", () -> rows(fr).contains("[空间]小红  等级:4  可摘  虫:2"));
		// 小刚 is listed under both friend kinds, once with [空间] and once with [校友], which is how 2
		// names give 3 rows.
		assertTrue(rows(fr).toString(), rows(fr).contains("[空间]小刚  等级:5  可摘  草:1"));
		assertTrue(rows(fr).toString(), rows(fr).contains("[校友]小刚  等级:5  可摘  草:1"));
		assertEquals(3, rows(fr).size());
		// The states stay the screen's own: the friends run compares its kept ones with the next.
		assertEquals(0, BaseData.QzoneList.get("20001").Status().PickTime());
	}

	/** Grades start at 0, 200, 600, 1200 exp: the exp into the grade stays within the grade's span. */
	@Test
	public void gradeRule() {
		assertEquals(0, MyGrade.GetGrade(100));
		assertEquals(1, MyGrade.GetGrade(300));
		// Worked: 500 exp is in grade 1, which starts at 200, so 300 into it; the grade spans 200
		// to 600, so 400 in all. For 1000: 400 past 600, out of a span of 600.
		assertEquals(300, MyGrade.GetExp(500));
		assertEquals(400, MyGrade.GetAllExp(500));
		assertEquals(400, MyGrade.GetExp(1000));
		assertEquals(600, MyGrade.GetAllExp(1000));
	}
}
