/*
 * Opens each pasture screen from Main's pasture tab and checks what it lists, sells, saves and
 * refetches against the server's pasture data. Every test begins with pasture(), and open() clicks
 * a button on Main and hands the started activity on to the base class's next. List contents are
 * compared through rows(), which joins the adapter's "list" values, and titles through txt_Title.
 * The setup values are static fields of Data_QQfield_Setup, so defaults() resets them after each
 * test and is also called mid-test to prove that saved values are read back.
 */
package net.melnovio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import net.draberex.BaseData;
import net.draberex.Data_QQfield_Setup;
import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.GameServer;

public class PastureScreensTest extends AppTestBase {
	/**
	 * Set by pasture() at the start of every test and used by open() as the screen its buttons are
	 * on.
	 */
	Main main;

	/** Pasture only: Main opens on the pasture tab, which loads the pasture and enables its buttons. */
	void pasture() {
		main = signIn("10001", "secret1", false, true);
		// The method reference finds the view once; waitFor then polls its isEnabled.
		waitFor("pasture buttons", main.findViewById(R.id.but_Mc_start_gr)::isEnabled);
	}

	<T extends Activity> T open(int button, Class<T> cls) {
		main.findViewById(button).performClick();
		return next(main, cls);
	}

	/**
	 * Each row's "list" value is followed by '|', so two rows a and b give "a|b|". No adapter or
	 * no rows gives "", which is what the waits test against.
	 */
	static String rows(Activity a) {
		ListView lv = (ListView) a.findViewById(R.id.lv);
		StringBuilder sb = new StringBuilder();
		for (int i = 0; lv.getAdapter() != null && i < lv.getAdapter().getCount(); i++)
			sb.append(((Map<?, ?>) lv.getAdapter().getItem(i)).get("list")).append('|');
		return sb.toString();
	}

	static String title(Activity a) {
		return ((TextView) a.findViewById(R.id.txt_Title)).getText().toString();
	}

	/** The settings are static: put the defaults back for the next test. */
	@After
	public void defaults() {
		// These are the values each test expects to start from.
		Data_QQfield_Setup.Is_Help = Data_QQfield_Setup.Is_MaxExp = Data_QQfield_Setup.Is_Zj = Data_QQfield_Setup.Is_AddF = true;
		Data_QQfield_Setup.Is_HyInfo = Data_QQfield_Setup.Is_HyLL = false;
		Data_QQfield_Setup.txtMcHyTime = 90;
		Data_QQfield_Setup.Cote = Data_QQfield_Setup.Shed = "";
	}

	@Test
	public void viewListsTheAnimalsAndRefreshRefetches() throws Exception {
		pasture();
		Show_QqField v = open(R.id.but_Mc_gr, Show_QqField.class);
		// The next stage is one hour after the animal's add time: (addTime + 3600) seconds, times
		// 1000 for milliseconds, formatted in the default time zone.
		String next = new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date((Main.finfo.selfList.getAddTime() + 3600) * 1000));
		// Only the first row, up to and including its '|', is compared exactly.
		assertEquals("1:鸡 [生产期] 饥饿\n下一阶段:生产期  时间:" + next + "|", rows(v).substring(0, rows(v).indexOf('|') + 1));
		assertTrue(rows(v), rows(v).contains("2:牛 [成长期]") && rows(v).contains("3:羊 [收获期]"));
		assertTrue(title(v), title(v).contains("金钱:1000 牧草:1"));
		// Changed on the server only, so the title can show 7 only after the refresh button has
		// fetched again.
		server.pasture.pasture("10001").put("animalFood", 7);
		v.findViewById(R.id.but_update).performClick();
		waitFor("refetched pasture", () -> title(v).contains("牧草:7"));
	}

	@Test
	public void bagListsItsItems() {
		pasture();
		QqField_Seed s = open(R.id.but_Mc_Backpack, QqField_Seed.class);
		// The list is read only once BaseData.mc_item is set and at least one row is shown.
		waitFor("bag", () -> BaseData.mc_item != null && !rows(s).equals(""));
		assertEquals("鸡  数量:1|普通化肥  数量:2|", rows(s));
	}

	@Test
	public void sellingAProductChangesTheMoney() throws Exception {
		pasture();
		QqField_Repertory_Page r = open(R.id.but_Mc_Warehouse, QqField_Repertory_Page.class);
		waitFor("warehouse", () -> rows(r).equals("鸡蛋  数量:5  单价:10|"));
		((ListView) r.findViewById(R.id.lv)).performItemClick(null, 0, 0);
		// Confirms the sale in the dialog the row tap opened.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Selling 5 eggs at 10 each gives the +50 in the title, and the emptied list shows the
		// product is gone.
		waitFor("sale", () -> rows(r).equals("") && title(r).contains("出售鸡蛋成功！金钱+50"));
		// 1000 before the sale plus 50.
		assertEquals(1050, server.pasture.pasture("10001").getInt("money"));
		assertEquals(0, server.pasture.stored("10001", 1, 1));
		assertTrue(title(r), title(r).startsWith("金钱:1050"));
	}

	@Test
	public void aFailedSaleKeepsTheProduct() throws Exception {
		pasture();
		QqField_Repertory_Page r = open(R.id.but_Mc_Warehouse, QqField_Repertory_Page.class);
		waitFor("warehouse", () -> !rows(r).equals(""));
		// Only the next /sale request gets the busy reply. The title then shows the refusal, the
		// list comes back unchanged, and the money stays at 1000.
		server.failNext("/sale", GameServer.busy());
		((ListView) r.findViewById(R.id.lv)).performItemClick(null, 0, 0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor("refused sale", () -> title(r).contains("出售失败"));
		waitFor("list again", () -> rows(r).equals("鸡蛋  数量:5  单价:10|"));
		assertEquals(1000, server.pasture.pasture("10001").getInt("money"));
	}

	@Test
	public void setupSaveIsReadByThePastureRun() throws Exception {
		pasture();
		QqField_Setup s = open(R.id.but_Mc_Sz, QqField_Setup.class);
		((CheckBox) s.findViewById(R.id.cb_Mc_Help)).setChecked(false);
		((CheckBox) s.findViewById(R.id.cb_Mc_MaxExp)).setChecked(false);
		((CheckBox) s.findViewById(R.id.cb_Mc_AddF)).setChecked(false);
		((CheckBox) s.findViewById(R.id.cb_Mc_HyInfo)).setChecked(true);
		((CheckBox) s.findViewById(R.id.cb_Mc_HyLL)).setChecked(true);
		((EditText) s.findViewById(R.id.et_Mc_HyTime)).setText("30");
		// Each spinner has three entries, starting with the one that stocks nothing. Position 2 is
		// saved as "4" for the cote and "2" for the shed, which the run below restocks as sheep
		// and ducks.
		Spinner cote = (Spinner) s.findViewById(R.id.sp_Mc_Cote), shed = (Spinner) s.findViewById(R.id.sp_Mc_Shed);
		assertEquals("不放养|牛|羊", cote.getItemAtPosition(0) + "|" + cote.getItemAtPosition(1) + "|" + cote.getItemAtPosition(2));
		assertEquals(3, shed.getCount());
		cote.setSelection(2);
		shed.setSelection(2);
		s.findViewById(R.id.but_Mc_Save).performClick();
		// Saving also closes the setup screen.
		assertTrue(s.isFinishing());
		// Resetting the statics before the run means the asserts below can only pass if the run
		// reads the saved values back.
		defaults();
		main.findViewById(R.id.but_Mc_start_gr).performClick();
		// Is_Zj was never unchecked, so it stays true.
		assertFalse(Data_QQfield_Setup.Is_Help || Data_QQfield_Setup.Is_MaxExp || Data_QQfield_Setup.Is_AddF);
		assertTrue(Data_QQfield_Setup.Is_Zj && Data_QQfield_Setup.Is_HyInfo && Data_QQfield_Setup.Is_HyLL);
		assertEquals(30, Data_QQfield_Setup.txtMcHyTime);
		assertEquals("4", Data_QQfield_Setup.Cote);
		assertEquals("2", Data_QQfield_Setup.Shed);
		// The button is enabled again once the run has finished.
		waitFor("own run", main.findViewById(R.id.but_Mc_start_gr)::isEnabled);
		// the run restocked the cote with sheep (4) and the shed with ducks (2)
		JSONArray as = server.pasture.pasture("10001").getJSONArray("animal");
		int sheep = 0, ducks = 0;
		for (int i = 0; i < as.length(); i++) {
			sheep += as.getJSONObject(i).getString("cId").equals("4") ? 1 : 0;
			ducks += as.getJSONObject(i).getString("cId").equals("2") ? 1 : 0;
		}
		// Two of each kind are counted among the animal entries on the server after the run.
		assertEquals(2, sheep);
		assertEquals(2, ducks);
	}

	@Test
	public void anEmptiedIntervalKeepsItsValue() {
		pasture();
		QqField_Setup s = open(R.id.but_Mc_Sz, QqField_Setup.class);
		((EditText) s.findViewById(R.id.et_Mc_HyTime)).setText("45");
		s.findViewById(R.id.but_Mc_Save).performClick();
		s = open(R.id.but_Mc_Sz, QqField_Setup.class);
		// Reopened, the field shows the 45 that was saved.
		EditText t = (EditText) s.findViewById(R.id.et_Mc_HyTime);
		assertEquals("45", t.getText().toString());
		// letters don't get in: replacing the digits with one leaves the field empty
		t.getText().replace(0, 2, "x");
		// The input takes no letters, so replacing both digits with one leaves the field empty.
		assertEquals("", t.getText().toString());
		s.findViewById(R.id.but_Mc_Save).performClick();
		// Set to 1 so that 45 can only come from GetData reading the stored value. The empty field
		// saved just above has not replaced it.
		Data_QQfield_Setup.txtMcHyTime = 1;
		Data_QQfield_Setup.GetData(main);
		assertEquals(45, Data_QQfield_Setup.txtMcHyTime);
	}

	@Test
	public void friendsShowWhatTheirFlagsTell() throws Exception {
		pasture();
		QqField_Friends f = open(R.id.but_Mc_hy, QqField_Friends.class);
		// One friend appears in both friend lists and gets a row under each tag. McQzoneList holds
		// only the two rows of the first list.
		waitFor("friends", () -> !rows(f).equals(""));
		assertEquals("[空间]小红  牧场经验:300\n可收副产品 有蚊子 有便便|[空间]小刚  牧场经验:200\n暂无可操作|"
				+ "[校友]小刚  牧场经验:200\n暂无可操作|", rows(f));
		assertEquals(2, BaseData.McQzoneList.length());
		// reopened, a row shows the exp fetched anew
		server.pasture.pasture("20001").put("exp", 460);
		// Reopening fetches the friend again, so the row changes to the exp set on the server.
		QqField_Friends again = open(R.id.but_Mc_hy, QqField_Friends.class);
		waitFor("fresh exp", () -> rows(again).startsWith("[空间]小红  牧场经验:460"));
	}
}
