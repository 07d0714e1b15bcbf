/*
 * Looks through QZone and alumni friends for fields that have something to collect or need help,
 * then fetches those friends' details and requests byproduct harvests. Control runs from run
 * through Field_Friends, which fills the friend lists, fetches a flag summary for each network,
 * and hands it to AddFriendList. AddFriendList calls AddFieldInfo for each qualifying friend, and
 * AddFieldInfo calls GetTou. Friend lists, field lists and settings live in static BaseData fields
 * shared with other runners. Flag summaries are saved through saveUserString so the next run can
 * compare against them. Failed requests are retried recursively, starting from Main.MaxCount and
 * counting down.
 */
package net.melnovio.http.qq.action;

import java.util.Iterator;

import net.draberex.BaseData;
import net.draberex.Data_QQfield_Setup;
import net.draberex.KeyInfo;
import net.melnovio.Main;
import net.melnovio.http.qq.McAppUrl;
import net.melnovio.http.qq.MyMd5;
import net.melnovio.http.qq.qqfarm.BaseUserInfo;
import net.melnovio.http.qq.qqfarm.BaseUserInfoList;
import net.melnovio.http.qq.qqfield.FieldInfo;
import net.melnovio.http.qq.qqfield.Field_Friends_Info;
import net.melnovio.http.qq.qqfield.Harvest_product_Info;
import net.melnovio.http.qq.qqfield.MyAnimal;
import net.melnovio.http.qq.qqfield.UserFlag;
import net.jalriro.AppHttpResponse;
import net.jalriro.RequestArgs;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 检查空间可收信息
 */
public class R_Field_Friends implements Runnable {
	AppHttpResponse appMcHttpRespons = new AppHttpResponse();
	private Main mainInfo;

	public R_Field_Friends(Main main) {
		mainInfo = main;
	}

	@Override
	public void run() {
		Field_Friends();
	}

	/**
	 * Each list is fetched only while it is null, so once set it is reused by later runs; both
	 * checks hold the BaseData.Main_List lock.
	 */
	public void GetLsetField() {
		synchronized (BaseData.Main_List) {
			if (BaseData.IsKj && BaseData.McQzoneList == null) {
				BaseData.McQzoneList = GetField(BaseData.GetUserId(), true,
						Main.MaxCount);
			}
		}
		if (BaseData.IsXy) {
			synchronized (BaseData.Main_List) {
				if (BaseData.McXiaoYouList == null) {
					BaseData.McXiaoYouList = GetField(BaseData.GetUserId(),
							false, Main.MaxCount);
				}
			}
		}
		SetMcSleep();
	}

	/**
	 * Starting with t = Main.MaxCount allows up to MaxCount + 1 attempts, with SetMcCount(t)
	 * before each retry; returns null once attempts run out or the reply is an error.
	 */
	private BaseUserInfoList GetField(String userId, boolean _isKJ, int t) {
		BaseUserInfoList field = null;
		String uri;
		if (_isKJ)
		{
			uri = McAppUrl.qzone + BaseData.G_tk;
			McLog("正在获取空间好友列表中...");
		} else 
		{
			uri = McAppUrl.xiaoyou + BaseData.G_tk;
			McLog("正在获取校友好友列表中...");
		}
		SetMcSleep();
		RequestArgs task = McAppUrl.GetUserField(uri);
		task.setPostArgs(new Object[] { userId });
		AddMcHttpInfo(task);
		if (task.getIsError())
		{
			McErrorLog(task.getResString());
			if (t >= 1) {
				SetMcCount(t);
				return GetField(userId, _isKJ, t - 1);
			}
		} else 
		{
			field = new BaseUserInfoList(task.getResString(), _isKJ, true);

			// An error reply with ecode 0 gives null at once, without a retry.
			if (field.IsError()) 
			{
				if (field.ecode() != 0) 
				{
					McLog("获取好友失败："
							+ field.direction());
					if (t >= 1) {
						SetMcCount(t);
						return GetField(userId, _isKJ, t - 1);
					}
				}
				field = null;
			} else
			{
				if (_isKJ)
				{
					McLog("获取空间好友列表完成！");
				} else
				{
					McLog("获取校友好友列表完成！");
				}
			}
		}
		return field;
	}

	void Field_Friends() {
		GetLsetField();
		// sbUID holds the comma-joined friend ids; five characters or fewer is treated as no
		// friends.
		if (BaseData.IsKj && BaseData.McQzoneList != null
				&& BaseData.McQzoneList.sbUID.toString().length() > 5) 
		{
			McLog("正在获取空间可收信息...");
			SetMcSleep();
			// The list is cleared before fetching so a failed fetch leaves null rather than the
			// previous run's list.
			BaseData.QzoneFieldList = null;
			BaseData.QzoneFieldList = Field_Friends(true, Main.MaxCount);

			if (BaseData.QzoneFieldList != null) 
			{
				McLog("开始分析空间可收信息...");
				AddFriendList(BaseData.QzoneFieldList, true);
			}
		}

		if (BaseData.IsXy && BaseData.McXiaoYouList != null
				&& BaseData.McXiaoYouList.sbUID.toString().length() > 5) 
		{
			McLog("正在获取校友可收信息...");
			SetMcSleep();
			BaseData.XiaoYouFieldList = null;
			BaseData.XiaoYouFieldList = Field_Friends(false, Main.MaxCount);
			if (BaseData.XiaoYouFieldList != null) 
			{
				McLog("开始分析校友可收信息...");
				AddFriendList(BaseData.XiaoYouFieldList, false);
			}
		}

		SetMcSleep(0, 2);
	}

	private void SetMcSleep() {
		mainInfo.SetMcSleep();
	}

	private void SetMcSleep(int m, int s) {
		try {
			Thread.sleep(m);
		} catch (InterruptedException e) {

		}
		mainInfo.SetMcSleep(0, s);
	}

	private static void SetMcCount(int m) {
		Main.SetMcCount(m);
	}

	private void McErrorLog(String txt) {
		Main.McErrorLog(txt);
	}

	/**
	 * 需要签名的提交
	 * 
	 * @param task
	 */
	public void AddMcHttpInfo(RequestArgs task) {
		// The signature appends the seconds timestamp, a literal "null" and the key after the
		// caller's arguments; an InterruptedException here means the request was already sent.
		try {
			long t = System.currentTimeMillis() / 1000;
			String Key = MyMd5.GetMcKey(t);
			task.AddPostArgs(t);
			task.AddPostArgs("null");
			task.AddPostArgs(Key);
			appMcHttpRespons.getNetTxt(BaseData.Cookies, task);
			task.clearGetArgs();
			task.clearPostArgs();
			Thread.sleep(300);
		} catch (InterruptedException ex) {
			McErrorLog("休眠出错:" + ex.toString());
		} catch (Exception ex) {
			McErrorLog("连接网出错:" + ex.toString());
		}
	}

	private void AddFriendList(Field_Friends_Info FriendList, boolean isQzone) {
		if(FriendList==null) return;
		// Update combines the current friend map with the flag summary saved by the previous run.
		FriendList.Update(isQzone ? BaseData.McQzoneList.User
				: BaseData.McXiaoYouList.User, mainInfo
						.getUserString(isQzone ? KeyInfo.MC_Qzone
								: KeyInfo.MC_XiaoYou), isQzone);
		Iterator<?> key = FriendList.userFlag().keys();
		while (key.hasNext()) {
			String str_key = (String) key.next();
			UserFlag myUserFlag = new UserFlag(FriendList.getJSONObject(
					FriendList.userFlag(), str_key));
			BaseUserInfo userinfo = isQzone ? BaseData.McQzoneList.User
					.get(str_key) : BaseData.McXiaoYouList.get(str_key);

			// Only friends whose pastrueExp is above 2 are considered, and flags are checked in
			// order t, p, b, with the first nonzero one deciding: t fetches when there is no
			// earlier flag, when t changed, or when Is_HyLL is set; p needs Is_Help and not
			// IsMcMaxExp; b needs Is_Help and not IsMcRepNum.
			if (userinfo.pastrueExp() > 2)
			{
				if (myUserFlag.t() != 0) 
				{
					if (userinfo.userFlag() == null) {
						AddFieldInfo(userinfo, isQzone, Main.MaxCount);
					} else if (userinfo.userFlag().t() != myUserFlag
							.t()) {
						AddFieldInfo(userinfo, isQzone, Main.MaxCount);
					} else {
						if (Data_QQfield_Setup.Is_HyLL) {
							AddFieldInfo(userinfo, isQzone, Main.MaxCount);
						}
					}
				} 
				else if (myUserFlag.p() != 0)
				{
					if (Data_QQfield_Setup.Is_Help) 
					{
						if (!Main.IsMcMaxExp)
							AddFieldInfo(userinfo, isQzone, Main.MaxCount);
					}
				} 
				else if (myUserFlag.b() != 0)
				{
					if (Data_QQfield_Setup.Is_Help) 
					{
						if (!Main.IsMcRepNum) 
						{
							AddFieldInfo(userinfo, isQzone, Main.MaxCount);
						}
					}
				}
				// Stores the current flag so the next pass can tell whether t changed.
				userinfo.userFlag(myUserFlag);
			}
		}

		// Saved for the next run's Update.
		if (isQzone) {
			McLog("分析空间可收信息完成...");
			mainInfo.saveUserString(KeyInfo.MC_Qzone, FriendList.toString());
		} else {
			McLog("分析校友可收信息完成...");
			mainInfo.saveUserString(KeyInfo.MC_XiaoYou,
					FriendList.toString());
		}
	}

	private void AddFieldInfo(BaseUserInfo buser, boolean isQzone, int t) {
		// Skips the account itself; a QZone friend is also skipped when both field lists exist and
		// the alumni list already contains that id.
		if (!BaseData.GetUserId().equals(buser.UserId() + "")
				&& (BaseData.XiaoYouFieldList == null
						|| BaseData.QzoneFieldList == null
						|| !isQzone || !BaseData.XiaoYouFieldList
							.has(buser.UserId() + "")))
		{
			RequestArgs task = null;
			if (isQzone) {
				task = McAppUrl.GetFriedInfo();
			} else {
				task = McAppUrl.GetFriedInfoXiaoYou();
			}
			McLog("正在获取[" + buser.UserName() + "]个人信息.....");
			task.AddGetArgs(BaseData.G_tk);
			task.setPostArgs(new Object[] { BaseData.GetUserId(),
					buser.UserId() });
			AddMcHttpInfo(task);
			if (task.getIsError()) {
				McErrorLog(task.getResString());
				if (t >= 1) {
					SetMcCount(t);
					AddFieldInfo(buser, isQzone, t - 1);
				}
			} else {
				String tmp = task.getResString();
				FieldInfo f = new FieldInfo(tmp);
				// A steal flag longer than one character triggers a harvest request; Badinfo is
				// called for every successful reply.
				if (f.getMyStealflag() != null
						&& f.getMyStealflag().length() > 1) {
					GetTou(isQzone, buser, f, Main.MaxCount);
				}
				mainInfo.Badinfo(isQzone, buser, f);
			}
			McLog("获取[" + buser.UserName() + "]个人信息完成!");
			SetMcSleep();
		}
	}

	private void GetTou(boolean qz, BaseUserInfo user, FieldInfo finfo, int t) {
		RequestArgs task = null;
		if (qz) {
			task = McAppUrl.GetTou();
			task.AddGetArgs(BaseData.G_tk);
			task.setPostArgs(new Object[] { BaseData.GetUserId(),
					BaseData.NameQzone(), "-1", user.UserId() });
		} else {
			task = McAppUrl.GetTouXiaYou();
			task.AddGetArgs(BaseData.G_tk);
			task.setPostArgs(new Object[] { BaseData.GetUserId(),
					BaseData.NameXiaoyou(), "-1", user.UserId() });
		}

		if (task != null) {
			McLog("请求收获[" + user.UserName() + "]副品中...");
			AddMcHttpInfo(task);
			if (task.getIsError()) {
				McErrorLog(task.getResString());
				if (t >= 1) {
					SetMcCount(t);
					GetTou(qz, user, finfo, t - 1);
				}
			} else {
				Harvest_product_Info hpi = new Harvest_product_Info(task
						.getResString());
				if (!hpi.IsTrueError()) {

					// Each element is an array of an animal id and a count; known ids are logged
					// with product name and price times count, unknown ids are logged raw, and a
					// bad element is logged without stopping the loop.
					for (int i = 0; i < hpi.GetArr().length(); i++) {
						String Id = "";
						try {
							JSONArray o = hpi.GetArr().getJSONArray(i);
							if (o != null) {
								Id = o.get(0).toString();
								MyAnimal mya = BaseData.Animals.get(Id);
								if (mya != null)
									McLog("收获[" + user.UserName() + "]副品:<font color='"
											+ Main.color_txt + "'>"
											+ mya.Product() + "*"
											+ o.get(1) + " 金钱+" + mya
													.Byproductprice()
											+ "*" + o.get(1) + "</font>");
								else
									McLog("收获[" + user.UserName() + "]副品:<font color='"
											+ Main.color_txt + "'>" + "Id=" + Id
											+ "</font>*"
											+ o.get(1));
							}
						} catch (JSONException e) {
							McLog("收获[" + user.UserName() + "]副品JSONException出错："
									+ e.toString());
						} catch (Exception e) {
							McLog("收获[" + user.UserName() + "]副品出错：" + e.toString());
						}
					}
				} else {
					McLog("收获[" + user.UserName() + "]副品出错：" + hpi.direction());
				}
			}
		}
	}

	/**
	 * Posts the account id and the friend ids with commas replaced by "|"; retries follow the same
	 * countdown as GetField, and a successful reply updates the friend list through UpdateExp.
	 */
	private Field_Friends_Info Field_Friends(boolean IsQzone, int t) {
		Field_Friends_Info field = null;
		RequestArgs task = null;
		if (IsQzone) {
			task = McAppUrl.GetFieldQzone();
			task.AddGetArgs(BaseData.G_tk);
			task
					.setPostArgs(new Object[] {
							BaseData.GetUserId(),
							BaseData.McQzoneList.sbUID.toString().replace(",",
									"|") });
		} else {
			task = McAppUrl.GetFieldXiaoYou();
			task.AddGetArgs(BaseData.G_tk);
			task.setPostArgs(new Object[] {
					BaseData.GetUserId(),
					BaseData.McXiaoYouList.sbUID.toString().replace(",", "|") });
		}
		if (task == null)
			return null;
		AddMcHttpInfo(task);
		if (task.getIsError()) {
			McErrorLog(task.getResString());
			if (t >= 1) {
				SetMcCount(t);
				return Field_Friends(IsQzone, t - 1);
			}
		} else {
			field = new Field_Friends_Info(task.getResString());
			if (field.ecode() != 0) {
				McLog("正在获取可收信息出错："
						+ field.direction());
				if (t >= 1) {
					SetMcCount(t);
					return Field_Friends(IsQzone, t - 1);
				}
			} else {
				if (IsQzone) {
					McLog("获取空间可收信息完成..");
					field.UpdateExp(BaseData.McQzoneList, true);
				} else {
					McLog("获取校友可收信息完成..");
					field.UpdateExp(BaseData.McXiaoYouList, false);
				}
			}
		}
		return field;
	}

	private void McLog(String txt) {
		Main.McLog(txt);
	}
}
