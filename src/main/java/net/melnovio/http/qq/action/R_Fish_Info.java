/*
 * Refreshes the player's fish pond and keeps it stocked. run calls GetFishInfo, which fetches the
 * pond when none is cached or a refresh is forced, and stores it in Main.flisInfo. It then calls
 * IsBuyFish, which harvests ready slots or fills the pond to six from the backpack or by buying.
 * Each success calls GetFishInfo again, so the cycle repeats on the refreshed pond until nothing
 * changes. Failed requests retry recursively with count decreasing, reporting it through
 * Main.SetNcCount.
 */
package net.melnovio.http.qq.action;

import net.draberex.BaseData;
import net.draberex.Data_QQfish_Setup;
import net.melnovio.Main;
import net.melnovio.http.qq.FishAppUrl;
import net.melnovio.http.qq.MyMd5;
import net.melnovio.http.qq.NcAppUrl;
import net.melnovio.http.qq.fish.BuyFishInfo;
import net.melnovio.http.qq.fish.FishHarvestInfo;
import net.melnovio.http.qq.fish.FishHarvestList;
import net.melnovio.http.qq.fish.FishJson;
import net.melnovio.http.qq.fish.FishList;
import net.melnovio.http.qq.qqfarm.ItemCollection;
import net.jalriro.AppHttpResponse;
import net.jalriro.RequestArgs;

public class R_Fish_Info implements Runnable {

	AppHttpResponse appHttpRespons = new AppHttpResponse();
	Main mainInfo;
	/**
	 * When true, the pond is fetched even if Main.flisInfo is already set.
	 */
	boolean isAddInfo;

	public R_Fish_Info(Main main, boolean AddInfo) {
		mainInfo = main;
		isAddInfo = AddInfo;
	}

	public void run() {
		try {
			// Exceptions are logged, and the closing SetSleep always runs, passing type 3 to
			// Main.SetNcSleep.
			GetFishInfo(isAddInfo, Main.MaxCount);
		} catch (Exception e) {
			NcErrorLog("出错:" + e.toString());
		}
		SetSleep(30, 3);
	}

	/**
	 * Unlike the pasture variant, only a timestamp in seconds and a MyMd5.GetKey key are appended,
	 * with no "null". An interrupted pause is ignored.
	 */
	public void AddFishHttpInfo(RequestArgs task) {
		long timestamp = System.currentTimeMillis() / 1000;
		String Key = MyMd5.GetKey(timestamp);
		task.AddPostArgs(timestamp);
		task.AddPostArgs(Key);
		appHttpRespons.getNetTxt(BaseData.Cookies, task);
		task.clearGetArgs();
		task.clearPostArgs();
		try {
			Thread.sleep(300);
		} catch (InterruptedException e) {
		}
	}

	/*
	 * 自动收获鱼并买苗及种上
	 */
	private void IsBuyFish() {
		// Builds a comma-separated list of the slot positions whose o() exceeds 1. For example,
		// slots 0 and 3 give "0,3," and the trailing comma is trimmed to "0,3".
		String Index = "";
		int i = 0;
		for (i = 0; i < Main.flisInfo.length(); i++) {
			if (Main.flisInfo.get(i).o() > 1) {
				Index = Index + i + ",";
			}
		}
		if (!Index.equals("")) {
			Index = Index.substring(0, Index.length() - 1);
			// Harvesting uses 3 retries, not MaxCount. After a success it refreshes and returns,
			// and the nested pass does the restocking.
			if (FishHarve(Index, 3)) {
				GetFishInfo(true, Main.MaxCount);
				return;
			}
		}

		// An empty FishId means no fish has been chosen for auto-buying.
		if (Data_QQfish_Setup.FishId.equals("")) {
			ShowResult("请先设置自动买鱼的鱼苗..");
			NcLog("请先设置自动买鱼的鱼苗...");
			SetSleep();
		} else {
			// Six fish is treated as a full pond, so restocking happens only below that.
			if (Main.flisInfo.length() < 6) {
				// If this backpack fetch fails, BaseData.item keeps its earlier contents, and the
				// count below comes from them.
				GetSeedInfo(Main.MaxCount);
				int MyFishCount = BaseData.item.GetFish(Data_QQfish_Setup.FishId);
				// A non-numeric FishId makes Integer.parseInt throw, which is caught in
				// GetFishInfo.
				NcLog("背包里有:" + BaseData.fishJson.get(Integer.parseInt(Data_QQfish_Setup.FishId)).crop_name() + "(" + MyFishCount + ")个");
				SetSleep();
				// Example: 4 fish in the pond and 1 in the backpack gives AddFishCount 2 and
				// BuyFishCout 1, so one fish is bought and the refreshed pass then plants. With 5
				// in the backpack, BuyFishCout is -3 and min(5,2)=2 fish are planted.
				int AddFishCount = 6 - Main.flisInfo.length();
				int BuyFishCout = AddFishCount - MyFishCount;
				if (BuyFishCout <= 0) {
					boolean IsPlanFishOk = false;
					if (MyFishCount > AddFishCount) {
						MyFishCount = AddFishCount;
					}
					for (i = 0; i < MyFishCount; i++) {
						// IsPlanFishOk keeps only the result of the last planting attempt.
						IsPlanFishOk = PlantFish(Main.MaxCount);
					}
					if (IsPlanFishOk) {
						GetFishInfo(true, Main.MaxCount);
					}
					return;
				}
				if (BuyFish(BuyFishCout, Main.MaxCount)) {
					GetFishInfo(true, Main.MaxCount);
				}
			}
		}
	}

	/*
	 * 收鱼
	 */
	boolean FishHarve(String Index, int count) {
		// Succeeds when the list is non-empty and its first entry has poptype -1. A code() of 0
		// returns false at once. Any other code retries until count reaches 0, so count 3 allows
		// up to 4 requests.
		NcLog("请求收获鱼:" + Index);
		SetSleep();
		RequestArgs task = FishAppUrl.GetFish_harvest();
		task.AddGetArgs(BaseData.G_tk);
		task.AddPostArgs(BaseData.GetUserId());
		task.AddPostArgs(BaseData.qq);
		task.AddPostArgs("2");
		task.AddPostArgs(Index);
		AddFishHttpInfo(task);
		FishHarvestList fishHarvestList = new FishHarvestList(task.getResString());
		if (fishHarvestList.Count() > 0 && fishHarvestList.get(0).poptype() == -1) {
			for (int i = 0; i < fishHarvestList.Count(); i++) {
				FishHarvestInfo finfo = fishHarvestList.get(i);
				NcLog("收获鱼:" + BaseData.fishJson.get(finfo.fid()).crop_name() + "*" + finfo.o());
			}
			return true;
		} else {
			NcLog("收获鱼失败:" + fishHarvestList.errorContent());
			if (fishHarvestList.code() == 0) {
				return false;
			} else {
				if (count >= 1) {
					SetFishCount(count);
					return FishHarve(Index, count - 1);
				}
				SetSleep();
			}
		}
		return false;
	}

	/*
	 * 买鱼
	 */
	private boolean BuyFish(int BuyFishCout, int count) {
		FishJson fjson = BaseData.fishJson.get(Integer.parseInt(Data_QQfish_Setup.FishId));
		// The cost is checked against cached money; price 10 for 3 fish needs 30. When money is
		// short, no request is sent.
		if (Main.info.Get_user().money() < (fjson.price() * BuyFishCout)) {
			NcLog("请求购买鱼苗金钱不够请买出一点东西:" + fjson.crop_name() + "(" + BuyFishCout + ")个");
		} else {
			NcLog("请求购买鱼苗:" + fjson.crop_name() + "(" + BuyFishCout + ")个");
			SetSleep();
			RequestArgs task = FishAppUrl.GetFish_buy();
			task.AddGetArgs(BaseData.G_tk);
			task.AddPostArgs(BaseData.GetUserId());
			task.AddPostArgs(BaseData.qq);
			task.AddPostArgs(Data_QQfish_Setup.FishId);
			task.AddPostArgs(BuyFishCout);
			AddFishHttpInfo(task);
			BuyFishInfo buyfish = new BuyFishInfo(task.getResString());
			if (buyfish.poptype() == -1) {
				NcLog("购买鱼苗成功:" + buyfish.name() + "*" + buyfish.num() + "   金钱" + buyfish.money());
				// The cached money is updated from the purchase reply.
				Main.info.Get_user().money(buyfish.money());
				return true;
			} else {
				NcLog("购买鱼苗失败:" + buyfish.direction());
				if (buyfish.code() == 0) {
					SetSleep();
					return false;
				} else {
					if (count >= 1) {
						SetFishCount(count);
						return BuyFish(BuyFishCout, count - 1);
					}
					SetSleep();
				}
			}
		}
		return false;
	}

	/*
	 * 种鱼
	 */
	private boolean PlantFish(int count) {
		// Plants one fish of FishId per call, with the same retry rule as harvesting.
		RequestArgs task = FishAppUrl.GetFish_plant();
		task.AddGetArgs(BaseData.G_tk);
		task.AddPostArgs(BaseData.GetUserId());
		task.AddPostArgs(BaseData.qq);
		task.AddPostArgs(Data_QQfish_Setup.FishId);
		AddFishHttpInfo(task);
		FishHarvestInfo fishHarvestInfo = new FishHarvestInfo(task.getResString());
		if (fishHarvestInfo.poptype() == -1) {
			NcLog("放鱼苗成功:" + BaseData.fishJson.get(Integer.parseInt(Data_QQfish_Setup.FishId)).crop_name() + "  经验:" + fishHarvestInfo.exp());
			return true;
		} else {
			NcLog("放鱼苗失败:" + fishHarvestInfo.direction());
			if (fishHarvestInfo.code() == 0) {
				SetSleep();
				return false;
			} else {
				if (count >= 1) {
					SetFishCount(count);
					return PlantFish(count - 1);
				}
				SetSleep();
			}
		}
		return false;
	}

	/**
	 * ShowResult does nothing when no Main was given.
	 */
	private void ShowResult(String txt) {
		if (mainInfo != null) {
			mainInfo.ShowResult(txt);
		}
	}

	/*
	 * 获取背包数据
	 */
	void GetSeedInfo(int count) {
		// Transport errors (getIsError) and parse errors (item.IsError) both retry. The SetSleep
		// at the end runs once for each recursion level.
		if (Data_QQfish_Setup.FishId.equals("")) {
			ShowResult("请先设置自动买鱼的鱼苗..");
			NcLog("请先设置自动买鱼的鱼苗...");
		} else {
			NcLog("获取背包数据中...");
			SetSleep();
			RequestArgs task = NcAppUrl.UserSeed();
			task.AddGetArgs(BaseData.G_tk);
			// setPostArgs sets the user id and qq as the post arguments, and AddFishHttpInfo then
			// appends to them.
			task.setPostArgs(new Object[] { BaseData.GetUserId(), BaseData.qq });
			AddFishHttpInfo(task);
			if (task.getIsError()) {
				NcErrorLog(task.getResString());
				if (count >= 1) {
					SetFishCount(count);
					GetSeedInfo(count - 1);
				}
			} else {
				ItemCollection item = new ItemCollection(task.getResString());
				if (item.IsError()) {
					NcLog("获取背包信息 失败！消息:" + item.direction());
					if (count >= 1) {
						SetFishCount(count);
						GetSeedInfo(count - 1);
					}
				} else {
					BaseData.item = item;
					NcLog("获取背包信息成功！");
				}
			}
			SetSleep();
		}
	}

	/*
	 * 获取自家鱼塘数据
	 */
	private void GetFishInfo(boolean IsAdd, int count) {
		try {
			// With a cached pond and no forced refresh, this call only sleeps.
			if ((Main.flisInfo == null) || IsAdd) {
				NcLog("准备获取个人渔场信息中..");
				SetSleep();
				RequestArgs task = FishAppUrl.GetFish_index();
				task.AddGetArgs(BaseData.G_tk);
				task.AddPostArgs(BaseData.GetUserId());
				task.AddPostArgs(BaseData.GetUserId());
				task.AddPostArgs(BaseData.qq);
				AddFishHttpInfo(task);
				FishList f = new FishList(task.getResString());
				if (f.ecode() == 0) {
					// The shared pond is replaced before IsBuyFish reads it.
					Main.flisInfo = f;
					NcLog("获取个人渔场信息成功！");
					IsBuyFish();
				} else {
					NcLog("获取个人渔场信息失败:" + f.errorContent());
					if (count >= 1) {
						SetFishCount(count);
						GetFishInfo(IsAdd, count - 1);
					}
				}
			}
		} catch (Exception e) {
			// This also catches exceptions thrown anywhere in the nested harvest, buy and plant
			// chain.
			NcErrorLog(e.toString());
		}
		SetSleep();
	}

	private void SetFishCount(int count) {
		// Reports the remaining retry count to Main.
		Main.SetNcCount(count);
	}

	private void NcErrorLog(String txt) {
		Main.NcErrorLog(txt);
	}

	private void NcLog(String txt) {
		Main.NcLog(txt);
	}

	public void SetSleep() {
		SetSleep(50);
	}

	public void SetSleep(int time) {
		SetSleep(time, 0);
	}

	public void SetSleep(int time, int type) {
		try {
			Thread.sleep(time);
		} catch (InterruptedException e) {
		}
		mainInfo.SetNcSleep(0, type);
	}
}
