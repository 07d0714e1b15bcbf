/*
 * Runs one of three jobs against the own pasture, chosen by the constructor flags: adding grass, a
 * plain fetch, or the full tending pass. Every request goes through Send, which signs it and
 * retries failures, and each step updates the shared Main.finfo in place so later steps see the
 * earlier ones' results. BaseData.Animals, built from R.string.animal_info, supplies names,
 * products and the house of each animal. Each job ends with SetSleep, which hands Main a what
 * code: 0, 88 or 1.
 */
package net.melnovio.http.qq.action;

import java.util.ArrayList;
import java.util.HashMap;

import net.draberex.BaseData;
import net.draberex.Data_QQfield_Setup;
import net.draberex.MyGrade;
import net.melnovio.Main;
import net.melnovio.R;
import net.melnovio.http.qq.McAppUrl;
import net.melnovio.http.qq.qqfield.AddAnimal;
import net.melnovio.http.qq.qqfield.AddFoodInfo;
import net.melnovio.http.qq.qqfield.BaseMcResult;
import net.melnovio.http.qq.qqfield.FieldInfo;
import net.melnovio.http.qq.qqfield.MaturateAnimalInof;
import net.melnovio.http.qq.qqfield.McItem;
import net.melnovio.http.qq.qqfield.MyAnimal;
import net.melnovio.http.qq.qqfield.Package_Info;
import net.melnovio.http.qq.qqfield.ProductInfo;
import net.melnovio.http.qq.qqfield.Self;
import net.jalriro.RequestArgs;

import org.json.JSONArray;

/**
 * 牧场个人操作, the pasture's counterpart of R_Farm_Info. (main, true, false) fetches the pasture
 * into Main.finfo and enables the buttons (88); (main, false, isAddInfo) tends the own pasture and
 * posts 1; (main, true) adds grass.
 */
public class R_Field_Info implements Runnable {
	/** 加草按钮一次加的牧草数 */
	public static final int AddGrassNum = 10;
	private Main mainInfo;
	private boolean isGetInfo;
	private boolean isAddInfo;
	private boolean isAddGrass;

	/**
	 * The three-argument constructor runs first so the animal table is ready; the grass flag is
	 * then checked first in run.
	 */
	public R_Field_Info(Main main, boolean IsAddGrass) {
		this(main, false, false);
		isAddGrass = IsAddGrass;
	}

	public R_Field_Info(Main main, boolean IsGetInfo, boolean IsAddInfo) {
		mainInfo = main;
		isGetInfo = IsGetInfo;
		isAddInfo = IsAddInfo;
		// The table is parsed only while BaseData.Animals is null, from '#'-separated records
		// keyed by Id; later instances reuse it.
		if (BaseData.Animals == null) {
			HashMap<String, MyAnimal> animals = new HashMap<String, MyAnimal>();
			for (String tmp : main.getString(R.string.animal_info).split("#")) {
				MyAnimal a = new MyAnimal(tmp.trim());
				animals.put(a.Id(), a);
			}
			BaseData.Animals = animals;
		}
	}

	public void run() {
		if (isAddGrass) {
			// With no pasture yet it is fetched first; if that fetch also fails, the second check
			// skips adding grass.
			if (Main.finfo == null)
				AddField(Main.MaxCount);
			if (Main.finfo != null)
				AddFood(Main.finfo, AddGrassNum);
			SetSleep(50, 0);
		} else if (isGetInfo) {
			AddField(Main.MaxCount);
			mainInfo.runOnUiThread(new Runnable() {
				public void run() {
					mainInfo.MyCancel();
				}
			});
			// 88 is sent only when Main.finfo is set after the fetch, otherwise 0.
			SetSleep(20, Main.finfo != null ? 88 : 0);
		} else {
			QqFieldAction();
		}
	}

	/**
	 * Products first, then what is due, so the houses' counts are right before restocking; the
	 * time is set last from what is left.
	 */
	void QqFieldAction() {
		// isAddInfo forces a fresh fetch; otherwise a stored pasture is reused.
		if (isAddInfo || Main.finfo == null)
			AddField(Main.MaxCount);
		FieldInfo f = Main.finfo;
		if (f != null) {
			GetProduct(f);
			Maturate(f);
			int hungry = 0;
			for (Self s : f.selfList.self)
				if (s.hungry())
					hungry++;
			if (hungry > 0) {
				// 牧草不够喂饿了的动物时只加差的数量
				McLog("有" + hungry + "只动物饿了，牧草剩" + f.animalFood());
				// With 5 hungry and 2 grass stored it asks for 3 more; with 2 hungry and 5 stored
				// it sends 0, which only feeds from the store.
				AddFood(f, hungry > f.animalFood() ? hungry - f.animalFood() : 0);
			}
			// Free places are the house's true size minus the animals counted in it, e.g. 8 - 6 =
			// 2; AddAnimal does nothing when this is 0 or less.
			AddAnimal(f, Data_QQfield_Setup.Cote, f.TrueCoteCount() - f.CoteAddCount());
			AddAnimal(f, Data_QQfield_Setup.Shed, f.TrueShedCount() - f.ShedAddCount());
			if (Data_QQfield_Setup.Is_AddF)
				Fertilize(f);
			new R_Field_Login_Click(mainInfo).Signin();
			mainInfo.Badinfo(true, f.User(), f);
			SetTime(f);
		}
		// Main gets 1 even when no pasture could be had.
		SetSleep(50, 1);
	}

	/**
	 * Sends the task signed; a failed request is retried count more times. Gives the reply, or null
	 * when every attempt failed.
	 */
	String Send(RequestArgs task, Object[] args, int count) {
		// A retry reuses the same task: the args are set again and the error flag cleared before
		// it is sent, so count 3 allows up to four attempts.
		task.AddGetArgs(BaseData.G_tk);
		task.setPostArgs(args);
		mainInfo.AddMcHttpInfo(task);
		if (!task.getIsError())
			return task.getResString();
		Main.McErrorLog(task.getResString());
		if (count >= 1) {
			Main.SetMcCount(count);
			task.setIsError(false);
			return Send(task, args, count - 1);
		}
		return null;
	}

	/** Fetches the own pasture into Main.finfo; an error reply is retried as a failed request. */
	void AddField(int count) {
		McLog("正在获取牧场个人信息...");
		// Until a user id is known the account number is sent in its place; a good reply then
		// stores the real id.
		String res = Send(McAppUrl.GetField(), new Object[] { BaseData.GetUserId() != null ? BaseData.GetUserId() : BaseData.qq }, count);
		if (res == null)
			return;
		FieldInfo f = new FieldInfo(res);
		if (f.ecode() != 0) {
			McLog("获取牧场个人信息出错：" + f.direction());
			// An error reply starts a new fetch with one fewer retry, which Send also uses for
			// failed requests.
			if (count >= 1) {
				Main.SetMcCount(count);
				AddField(count - 1);
			}
			return;
		}
		// 只勾选牧场时农场没有给出 UserId
		if (BaseData.GetUserId() == null)
			BaseData.SetUserId(f.User().UserId() + "");
		// The name is taken once per login; SetExt clears the flag.
		if (!McAppUrl._qzone_name) {
			BaseData.SetNameQzone(f.User().UserName());
			McAppUrl._qzone_name = true;
		}
		Main.finfo = f;
		McLog("获取牧场个人信息成功！");
		McLog("等级：" + MyGrade.GetGrade(f.User().exp()) + " 金钱:" + f.User().money() + " 牧草:" + f.animalFood());
	}

	String Name(String cId) {
		MyAnimal a = BaseData.Animals.get(cId);
		return a != null ? a.Name() : "Id=" + cId;
	}

	/** 收自己动物的副产品 */
	void GetProduct(FieldInfo f) {
		for (Self s : f.selfList.self) {
			// Animals with nothing to collect cost no request.
			if (s.totalCome() <= 0)
				continue;
			String res = Send(McAppUrl.GetProduct(), new Object[] { BaseData.GetUserId(), s.Serial() }, Main.MaxCount);
			if (res == null)
				continue;
			ProductInfo pi = new ProductInfo(res);
			if (pi.ecode() != 0) {
				McLog("收获[" + Name(s.cId()) + "]副产品失败：" + pi.direction());
				continue;
			}
			MyAnimal a = BaseData.Animals.get(s.cId());
			McLog("收获[" + Name(s.cId()) + "]副产品:<font color='" + Main.color_txt + "'>"
					+ (a != null ? a.Product() : "") + "*" + s.totalCome() + "</font> 经验+" + pi.addExp());
			// The reply's animal replaces the local entry, so later steps see its new state.
			if (pi.animal != null)
				f.selfList.setSelf(pi.animal);
			SetSleep();
		}
	}

	/** 收获期(6)的动物收获进仓库 */
	void Maturate(FieldInfo f) {
		String serials = "";
		// Serials 3 and 7 build ",3,7"; substring(1) below sends "3,7".
		for (Self s : f.selfList.self)
			if (s.status() == 6)
				serials += "," + s.Serial();
		if (serials.equals(""))
			return;
		McLog("请求收获成熟的动物...");
		String res = Send(McAppUrl.MaturateAnimal(), new Object[] { BaseData.GetUserId(), serials.substring(1) }, Main.MaxCount);
		if (res == null)
			return;
		MaturateAnimalInof mai = new MaturateAnimalInof(res);
		if (mai.IsError()) {
			McLog("收获成熟的动物失败：" + new BaseMcResult(res).direction());
			return;
		}
		for (int i = 0; i < mai.length(); i++) {
			// Each entry is read as [serial, cId].
			JSONArray o = mai.JsArr.optJSONArray(i);
			if (o == null)
				continue;
			McLog("收获成熟的<font color='" + Main.color_txt + "'>[" + Name(o.optString(1)) + "]</font>");
			// Dropping the animal lowers its house's count, so AddAnimal later finds the freed
			// place.
			Remove(f, o.optInt(0));
		}
		McLog("收获成熟的动物完成 经验+" + mai.exp());
	}

	/** Drops the animal from the local list and its house's count. */
	void Remove(FieldInfo f, int serial) {
		ArrayList<Self> tmp = new ArrayList<Self>();
		for (Self s : f.selfList.self) {
			if (s.Serial() != serial) {
				tmp.add(s);
			} else if (BaseData.Animals.get(s.cId()) != null) {
				if (BaseData.Animals.get(s.cId()).House().equals("棚"))
					f.ShedAddCount(-1);
				else
					f.CoteAddCount(-1);
			}
		}
		f.selfList.self = tmp.toArray(new Self[tmp.size()]);
	}

	/** Adds num grass (0 only feeds from the store); the hungry animals eat from the store. */
	void AddFood(FieldInfo f, int num) {
		McLog(num > 0 ? "请求加草" + num + "..." : "请求喂草...");
		String res = Send(McAppUrl.AddFood(), new Object[] { BaseData.GetUserId(), num }, Main.MaxCount);
		if (res == null)
			return;
		AddFoodInfo afi = new AddFoodInfo(res);
		if (afi.ecode() != 0) {
			McLog("加草失败：" + afi.direction());
			return;
		}
		// The argument is the reply's grass count minus the local one, e.g. 14 - 4 = 10.
		f.animalFood(afi.getInt("animalFood") - f.animalFood());
		f.User().money(afi.getInt("money"));
		JSONArray a = afi.animal();
		// A reply without an animal array leaves the list as it is.
		for (int i = 0; a != null && i < a.length(); i++)
			f.selfList.setSelf(new Self(a.optJSONObject(i)));
		McLog("加草" + num + "完成 牧草:" + f.animalFood() + " 金钱-" + afi.getInt("money"));
	}

	/** 放养设置的动物到空位 (cote or shed) */
	void AddAnimal(FieldInfo f, String cId, int free) {
		// Returns without a request when no animal is set, no place is free, or the animal is not
		// in the table.
		if (cId == null || cId.equals("") || free <= 0 || BaseData.Animals.get(cId) == null)
			return;
		McLog("请求放养[" + Name(cId) + "]*" + free + "...");
		String res = Send(McAppUrl.AddAnimal(), new Object[] { BaseData.GetUserId(), cId, free }, Main.MaxCount);
		if (res == null)
			return;
		AddAnimal aa = new AddAnimal(res);
		if (aa.ecode() != 0) {
			McLog("放养[" + Name(cId) + "]失败：" + aa.direction());
			return;
		}
		aa.UpdateSelfList(f.selfList);
		// The new animals count toward the shed or the cote by their house in the table.
		if (BaseData.Animals.get(cId).House().equals("棚"))
			f.ShedAddCount(aa.selfList.Length());
		else
			f.CoteAddCount(aa.selfList.Length());
		f.User().money(aa.money());
		McLog("放养[" + Name(cId) + "]*" + aa.selfList.Length() + " 金钱-" + aa.money());
	}

	/** Fetches the bag into BaseData.mc_item and spends one fertilizer when an animal is growing. */
	void Fertilize(FieldInfo f) {
		boolean growing = false;
		for (Self s : f.selfList.self)
			if (s.status() == 1 || s.status() == 2)
				growing = true;
		if (!growing)
			return;
		String res = Send(McAppUrl.GetPackage(), new Object[] { BaseData.GetUserId() }, Main.MaxCount);
		if (res == null)
			return;
		Package_Info pi = new Package_Info(res);
		if (pi.IsError()) {
			McLog("获取牧场背包失败：" + pi.direction());
			return;
		}
		BaseData.mc_item = pi;
		for (McItem i : pi._Items) {
			// Only the first type-10 item in stock is used, and after that one attempt the method
			// returns whatever the reply.
			if (i == null || i.type() != 10 || i.amount() <= 0)
				continue;
			McLog("请求施肥[" + i.name() + "]...");
			res = Send(McAppUrl.Fertilize(), new Object[] { BaseData.GetUserId(), i.id() }, Main.MaxCount);
			if (res != null) {
				BaseMcResult r = new BaseMcResult(res);
				McLog(r.ecode() == 0 ? "施肥[" + i.name() + "]成功" : "施肥失败：" + r.direction());
			}
			return;
		}
	}

	/**
	 * Sets Main.Mc_Zj_Time to the earliest next time among the animals (growTimeNext seconds from
	 * when the list was read), capped at 45 minutes from now; times already past are ignored.
	 */
	void SetTime(FieldInfo f) {
		long now = System.currentTimeMillis();
		// With animals due in 10 and 60 minutes the time is 10 minutes from now; if all are past,
		// it stays at 45 minutes.
		long tmpTime = now + 45 * 60 * 1000;
		for (Self s : f.selfList.self) {
			// The seconds are widened to long milliseconds before comparing with now.
			long t = (f.selfList.getAddTime() + s.growTimeNext()) * 1000L;
			if (t > now && t < tmpTime)
				tmpTime = t;
		}
		Main.Mc_Zj_Time = tmpTime;
	}

	void SetSleep() {
		SetSleep(50, 0);
	}

	void SetSleep(int time, int what) {
		try {
			Thread.sleep(time);
		} catch (InterruptedException e) {
		}
		mainInfo.SetMcSleep(0, what);
	}

	private void McLog(String txt) {
		Main.McLog(txt);
	}
}
