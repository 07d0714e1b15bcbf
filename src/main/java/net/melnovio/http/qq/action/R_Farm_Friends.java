/*
 * Runs as a background task that loads the space and schoolmate friend lists, asks the server
 * which friends' farms have changed, and visits the chosen farms. On each visit it picks ripe
 * crops, can drive off wild animals and pick up what they dropped, then passes the friend to Main
 * for help actions. The lists are cached in static BaseData fields, and two of the three checks
 * that fill them hold BaseData.Main_List. Every request goes through AddNcHttpInfo. Most request
 * methods retry by calling themselves with count minus one.
 */
package net.melnovio.http.qq.action;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import net.draberex.BaseData;
import net.draberex.Data_QQfarm_Setup;
import net.draberex.KeyInfo;
import net.melnovio.Main;
import net.melnovio.crops.CropInfo;
import net.melnovio.http.qq.MyMd5;
import net.melnovio.http.qq.NcAppUrl;
import net.melnovio.http.qq.qqfarm.Attack_Beas_Info;
import net.melnovio.http.qq.qqfarm.BaseUserInfo;
import net.melnovio.http.qq.qqfarm.BaseUserInfoList;
import net.melnovio.http.qq.qqfarm.Beast_Info;
import net.melnovio.http.qq.qqfarm.DropInfo;
import net.melnovio.http.qq.qqfarm.FarmStatus;
import net.melnovio.http.qq.qqfarm.FarmlandStatus;
import net.melnovio.http.qq.qqfarm.PickResult;
import net.melnovio.http.qq.qqfarm.PickResultColloction;
import net.melnovio.http.qq.qqfarm.Pickup_Crystal_Info;
import net.melnovio.http.qq.qqfarm.StatusList;
import net.melnovio.http.qq.qqfarm.UserInfo;
import net.jalriro.AppHttpResponse;
import net.jalriro.RequestArgs;

import org.json.JSONObject;

public class R_Farm_Friends implements Runnable
{
	/**
	 * One response helper is reused for every request this instance sends.
	 */
	AppHttpResponse appHttpRespons = new AppHttpResponse();
	private Main mainInfo = null;

	public R_Farm_Friends(Main m)
	{
		mainInfo = m;
	}

	/**
	 * Entry point when the task is started on a thread; the whole pass is done by the no-argument
	 * GetFarm().
	 */
	public void run()
	{
		GetFarm();
	}
	/***
	 * 调用主程序休眠
	 */
	private void SetNcSleep()
	{
		mainInfo.SetNcSleep();
	}
	/***
	 * 获取各种好友列表
	 */
	public void GetLsetFarm()
	{
		// A list is fetched only while its field is still null, so it is loaded once and reused on
		// later runs. Holding Main_List means other code locking the same object sees either no
		// list or a finished one.
		synchronized (BaseData.Main_List)
		{
			if (BaseData.IsKj && BaseData.QzoneList == null)
			{
				// GetFarm can return null after all retries fail, so the next run tries again.
				BaseData.QzoneList = GetFarm(BaseData.GetUserId(), true, Main.MaxCount);
			}
		}
		if (BaseData.IsXy)
		{
			synchronized (BaseData.Main_List)
			{
				if (BaseData.XiaoYouList == null)
				{
					BaseData.XiaoYouList = GetFarm(BaseData.GetUserId(), false, Main.MaxCount);
				}
			}
		}
		SetNcSleep();
	}
	/**
	 * 获取好友列表
	 * 
	 * @param uidx
	 * @param IsQzone
	 * @param count
	 */
	private BaseUserInfoList GetFarm(String uidx, boolean IsQzone, int count)
	{
		// Stays null when the request fails and no retries remain, or when the server reports an
		// error with ecode 0.
		BaseUserInfoList UserInfoList = null;
		String _url;
		if (IsQzone)
		{

			_url = NcAppUrl.qzone + BaseData.G_tk;
			NcLog("正在获取空间好友列表中...");
		}
		else
		{
			_url = NcAppUrl.xiaoyou + BaseData.G_tk;
			NcLog("正在获取校友好友列表中...");
		}
		SetNcSleep();
		RequestArgs task = NcAppUrl.GetUserFarm(_url);
		task.setPostArgs(uidx);
		AddNcHttpInfo(task);
		if (task.getIsError())
		{
			NcErrorLog(task.getResString());
			// count bounds the extra attempts: starting at 3, failures call again with 2, 1 and 0,
			// and the call with 0 gives up, so four requests at most.
			if (count >= 1)
			{
				SetNcCount(count);
				UserInfoList = GetFarm(uidx, IsQzone, count - 1);
			}
		}
		else
		{
			UserInfoList = new BaseUserInfoList(task.getResString(), IsQzone, false);
			if (UserInfoList.IsError())
			{
				BaseUserInfoList retryList = null;
				// An error with ecode 0 is not retried and yields null.
				if (UserInfoList.ecode() != 0)
				{
					// 错误
					NcLog("正在获取好友失败：" + UserInfoList.direction());
					if (count >= 1)
					{
						SetNcCount(count);
						retryList = GetFarm(uidx, IsQzone, count - 1);
					}
				}
				// Either the retry's result or null; the failed list is never returned.
				UserInfoList = retryList;
			}
			else
			{
				if (IsQzone)
				{
					NcLog("获取空间好友列表完成！");
				}
				else
				{
					NcLog("获取校友好友列表完成！");
				}
			}
		}
		return UserInfoList;
	}

	/**
	 * Waits time milliseconds, ignoring interruption, then signals Main with zero delay and the
	 * given code.
	 */
	private void SetNcSleep(int time, int what)
	{
		try
		{
			Thread.sleep(time);
		}
		catch (InterruptedException e)
		{
		}
		mainInfo.SetNcSleep(0, what);
	}
	/**
	 * 连接网络获取数据
	 * 
	 * @param task
	 */
	public void AddNcHttpInfo(RequestArgs task)
	{
		try
		{
			// Seconds since the epoch; this value is appended first and then the key derived from
			// it, so both describe the same moment.
			final long nowSeconds = System.currentTimeMillis() / 1000L;
			String Key = MyMd5.GetKey(nowSeconds);
			task.AddPostArgs(nowSeconds);
			task.AddPostArgs(Key);
			appHttpRespons.getNetTxt(BaseData.Cookies, task);
			// Arguments are cleared once the response is stored; callers read only the error flag
			// and result text afterwards.
			task.clearGetArgs();
			task.clearPostArgs();
			// Fixed 300 ms pause after every request.
			Thread.sleep(300L);
		}
		catch (InterruptedException ex)
		{
			// Failures are logged here rather than thrown, so callers decide from the task's own
			// error flag and text.
			NcErrorLog("休眠出错:" + ex.toString());
		}
		catch (Exception e)
		{
			NcErrorLog("连接网出错:" + e.toString());
		}
	}

	private void NcLog(String txt)
	{
		Main.NcLog(txt);
	}

	private void SetNcCount(int count)
	{
		Main.SetNcCount(count);
	}
	/**
	 * 获取好友数据
	 */
	void GetFarm()
	{
		// The friend lists must exist before any farm pass, since every later step reads them from
		// BaseData.
		GetLsetFarm();

		// In this mode only changed farms are visited each run. NewFarmSide runs once while
		// Main.IzNcOne and Is_MyOne are both set, and then IzNcOne is cleared.
		if (!Data_QQfarm_Setup.Is_HyLL)
		{
			NcLog("当前设置不费流量方式");
			if (BaseData.IsKj)
				FarmSide(true, Main.MaxCount);
			if (BaseData.IsXy)
				FarmSide(false, Main.MaxCount);
			if (Main.IzNcOne)
			{
				if (Data_QQfarm_Setup.Is_MyOne)
				{
					if (BaseData.IsKj)
						NewFarmSide(true, Main.MaxCount);
					if (BaseData.IsXy)
						NewFarmSide(false, Main.MaxCount);
					Main.IzNcOne = false;
				}
			}
		}
		else
		{
			// In this mode every run does both passes for each enabled list.
			NcLog("当前设置费流量方式该方式容易封号！");
			// 费流量方式
			if (BaseData.IsKj)
			{
				FarmSide(true, Main.MaxCount);
				NewFarmSide(true, Main.MaxCount);
			}
			if (BaseData.IsXy)
			{
				FarmSide(false, Main.MaxCount);
				NewFarmSide(false, Main.MaxCount);
			}
		}
		// Sleeps 3 ms and then signals Main with code 2.
		SetNcSleep(3, 2);
	}
	/**
	 * 逐个访问状态"0"为0的好友农场
	 * 
	 * @param IsQzone
	 * @param count
	 */
	private void NewFarmSide(boolean IsQzone, int count)
	{
		HashMap<String, BaseUserInfo> User = null;
		if (IsQzone)
		{
			if (BaseData.QzoneList != null)
			{
				NcLog("开始分析空间农场信息...");
				User = BaseData.QzoneList.User;
			}
		}
		else
		{
			if (BaseData.XiaoYouList != null)
			{
				NcLog("开始分析校友农场信息...");
				User = BaseData.XiaoYouList.User;
			}
		}
		if (User != null)
		{
			// Order of visits follows the HashMap, so it is not fixed.
			Iterator<?> iter = User.entrySet().iterator();
			while (iter.hasNext())
			{
				Map.Entry entry = (Map.Entry) iter.next();
				BaseUserInfo userinfo = (BaseUserInfo) entry.getValue();
				// Only friends whose status has key "0" equal to 0 are visited.
				if (userinfo.Status().has("0") && userinfo.Status().getInt("0") == 0)
				{
					try
					{
						FriendInfo(userinfo, IsQzone, Main.MaxCount);
					}
					catch (Exception e)
					{
						// A failure on one friend is logged and the loop moves on to the rest.
						NcErrorLog("[摘取好友信息]" + e.toString());
					}
				}
			}
			if (IsQzone)
				NcLog("分析空间农场信息完成...");
			else
				NcLog("分析校友农场信息完成...");
		}
	}

	/**
	 * 访问好友农场
	 * 
	 * 
	 */
	private void FarmSide(boolean IsQzone, int count)
	{
		RequestArgs task = null;
		if (IsQzone)
		{
			if (BaseData.QzoneList != null)
				if (BaseData.QzoneList.sbUID.toString().length() > 5)
				{
					task = NcAppUrl.Farm_getstatus();
					task.AddGetArgs(BaseData.G_tk);
					// The space request also sends the friends' QQ numbers and the user's own qq;
					// the schoolmate request sends ids only.
					task.setPostArgs(BaseData.QzoneList.sbUID.toString(), BaseData.GetUserId(), BaseData.QzoneList.sbQQ.toString(), BaseData.qq);
					NcLog("开始分析空间农场可摘信息...");
				}
		}
		else
		{
			if (BaseData.XiaoYouList != null)
				if (BaseData.XiaoYouList.sbUID.toString().length() > 5)
				{
					task = NcAppUrl.Farm_getstatusXiaoyou();
					task.AddGetArgs(BaseData.G_tk);
					task.setPostArgs(BaseData.XiaoYouList.sbUID.toString(), BaseData.GetUserId());
					NcLog("开始分析校友农场可摘信息...");
				}
		}
		if (task != null)
		{
			SetNcSleep();
			try
			{
				AddNcHttpInfo(task);
			}
			catch (Exception e)
			{
				NcErrorLog("[场可摘信息]" + e.toString());
			}

			// 连接网络出错
			if (task.getIsError())
			{
				NcErrorLog(task.getResString());
				if (count >= 1)
				{
					SetNcCount(count);
					FarmSide(IsQzone, count - 1);
				}
			}
			else
			{
				StatusList list = new StatusList(task.getResString());
				// A server error retries, then returns before saving and before the closing pause.
				if (list.ecode() != 0)
				{
					if (count >= 1)
					{
						NcLog("农场可收信息获取失败:" + list.direction());
						SetNcCount(count);
						FarmSide(IsQzone, count - 1);
					}
					return;
				}
				else
				{
					JSONObject _JsonStatus = list.status();
					// 无好友可摘
					if (_JsonStatus == null)
					{
						NcLog("农场无好友可收...");
						SetNcSleep();
						return;
					}
					if (IsQzone)
					{
						// 更新信息到用户好友列表中
						list.Update(BaseData.QzoneList.User, mainInfo.getUserString(KeyInfo.NC_Qzone), IsQzone);
					}
					else
					{
						list.Update(BaseData.XiaoYouList.User, mainInfo.getUserString(KeyInfo.NC_XiaoYou), IsQzone);
					}
					for (Iterator<?> iterator = _JsonStatus.keys(); iterator.hasNext();)
					{
						// Each key names a friend and is looked up in the matching cached list.
						String key = (String) iterator.next();
						FarmStatus _myStatus = new FarmStatus(list.getJSONObject(_JsonStatus, key));
						BaseUserInfo userinfo = null;
						if (IsQzone)
							userinfo = BaseData.QzoneList.get(key);
						else
							userinfo = BaseData.XiaoYouList.get(key);
						// 无此好友
						if (_myStatus.IsNull() || userinfo == null)
						{

						}
						else
						{
							// 有虫或草时直接访问
							if (Main.IsNcMaxExp && (_myStatus.WormCount() != 0 || _myStatus.GrassCount() != 0))
							{
								try
								{
									userinfo.SetStatus(_myStatus);
									FriendInfo(userinfo, IsQzone, Main.MaxCount);
								}
								catch (Exception e)
								{
									NcErrorLog("[摘取好友信息]" + e.toString());
								}

							}
							else
							{
								// Status() still holds the previous state here, so a visit happens
								// only when pick time or attack has changed. Example: stored pick
								// time 100 and new 150 leads to a visit.
								if (userinfo.Status().PickTime() != _myStatus.PickTime())
								{
									try
									{
										userinfo.SetStatus(_myStatus);
										FriendInfo(userinfo, IsQzone, Main.MaxCount);
									}
									catch (Exception e)
									{
										NcErrorLog("[摘取好友信息]" + e.toString());
									}
								}
								else if (userinfo.Status().Attack() != _myStatus.Attack())
								{
									try
									{
										userinfo.SetStatus(_myStatus);
										FriendInfo(userinfo, IsQzone, Main.MaxCount);
									}
									catch (Exception e)
									{
										NcErrorLog("[好友野外动物信息]" + e.toString());
									}
								}
								else
								{
									// Nothing changed, so the stored status is cleared and the
									// farm is not visited.
									userinfo.SetStatus(null);
								}
							}
						}
					}
				}
				// This runs only for a parsed response whose ecode() was 0.
				if (IsQzone)
				{
					// Saved so the next run's Update can compare against this response.
					mainInfo.saveUserString(KeyInfo.NC_Qzone, list.toString());
					NcLog("农场空间可摘信息获取完成...");
				}
				else
				{
					mainInfo.saveUserString(KeyInfo.NC_XiaoYou, list.toString());
					NcLog("农场校友可摘信息获取完成...");
				}

			}
			SetNcSleep();
		}
	}
	/**
	 * 获取好友详细信息
	 *  
	 * @param buser
	 * @param IsQzone
	 * @param count
	 */
	void FriendInfo(BaseUserInfo buser, boolean IsQzone, int count)
	{
		// 自己
		if (("" + buser.UserId()).equals(BaseData.GetUserId()))
		{
			return;
		}
		// When both lists are loaded, a space friend who is also a schoolmate is skipped on the
		// space pass and handled only on the schoolmate pass.
		if (BaseData.QzoneList != null && BaseData.XiaoYouList != null)
		{
			if (IsQzone && BaseData.XiaoYouList.containsKey(buser.UserId()))
			{
				return;
			}
		}

		NcLog("获取[" + buser.UserName() + "]好友信息中..");
		SetNcSleep();
		RequestArgs task;
		if (IsQzone)
		{
			task = NcAppUrl.GetFarm();
			task.AddGetArgs(BaseData.G_tk);
			// The space request adds the friend's uin and the user's qq; the schoolmate one sends
			// only the two ids.
			task.setPostArgs(buser.UserId(), BaseData.GetUserId(), buser.Uin(), BaseData.qq);
		}
		else
		{
			task = NcAppUrl.GetFarmXiaoYou();
			task.AddGetArgs(BaseData.G_tk);
			task.setPostArgs(buser.UserId(), BaseData.GetUserId());
		}
		AddNcHttpInfo(task);
		// 连接网络出错
		if (task.getIsError())
		{
			NcErrorLog(task.getResString());
			// A retry returns at once so its completion is logged only once; with no retries left,
			// control falls through to the completion log.
			if (count >= 1)
			{
				SetNcCount(count);
				FriendInfo(buser, IsQzone, count - 1);
				return;
			}
		}
		else
		{
			UserInfo userinfo = new UserInfo(task.getResString());
			if (userinfo.ecode() != 0)
			{
				NcLog("获取好友[" + buser.UserName() + "]信息 失败：" + userinfo.direction());
				if (count >= 1)
				{
					SetNcCount(count);
					FriendInfo(buser, IsQzone, count - 1);
					return;
				}
			}
			else
			{
				// Links the basic list entry to the detailed data before picking, attacking and
				// helping, in that order.
				userinfo.Set_user(buser);
				// 偷东西
				PickHand(buser, userinfo, IsQzone);
				// 驱赶野生动物
				if (Data_QQfarm_Setup.Is_Attack)
					attack(buser, userinfo, IsQzone);
				// 帮好友
				mainInfo.GetFarmHelp(buser, userinfo, IsQzone);

			}
		}
		NcLog("获取好友[" + buser.UserName() + "]完成..");
		SetNcSleep();
	}
	/**
	 * 摘取土地作物
	 * 
	 * @param buser
	 * @param user
	 * @param IsQzone
	 */
	private void PickHand(BaseUserInfo buser, UserInfo user, boolean IsQzone)
	{
		// landid holds 0-based plot indexes for the server and Loglandid 1-based ones for the log.
		// Example: plots 0 and 3 give "0,3" and "1,4" after the leading comma is cut.
		String landid = "";
		String Loglandid = "";
		for (int i = 0; i < user.Get_farmlandStatus().farmlandStatus.length; i++)
		{
			if (CanScrounge(user.Get_farmlandStatus().farmlandStatus[i], BaseData.GetUserId()))
			{
				// 狗饿着
				if (user.dog().isHungry())
				{
					landid += "," + i;
					Loglandid += "," + (i + 1);
				}
				else
				{
					// 狗未饿时按设置决定是否采摘
					if (!Data_QQfarm_Setup.Is_Dog)
					{
						landid += "," + i;
						Loglandid += "," + (i + 1);
					}
				}
			}
		}
		// No pickable plot means no request is sent.
		if (landid.equals(""))
		{
		}
		else
		{
			PickHand(buser, user, landid.substring(1), Loglandid.substring(1), IsQzone, Main.MaxCount);
		}
	}
	/**
	 * 攻击野生动物
	 * 
	 * @param buser
	 * @param user
	 * @param IsQzone
	 */
	private void attack(BaseUserInfo buser, UserInfo user, boolean IsQzone)
	{
		// 可捡取
		if (user.Get_Attack_Beas_Info() != null)
		{
			// Drops already lying on the farm are picked up first, each with its position in the
			// list as index.
			for (int i = 0; i < user.Get_Attack_Beas_Info().length(); i++)
			{
				Pickup_crystal(buser, user.Get_Attack_Beas_Info().get(i), i, IsQzone, 3);
			}
		}
		// 野生动物
		if (user.Get_Beast_InfoList() != null)
		{
			for (int i = 0; i < user.Get_Beast_InfoList().length(); i++)
			{
				// 活的
				if (user.Get_Beast_InfoList().get(i).blood() > 1)
				{
					if (user.Get_Beast_InfoList().get(i)
							.IsAttack(BaseData.GetUserId(), BaseData.qq))
					{
						if (user.Get_Beast_InfoList().get(i).id() > 0)
						{
							attack(buser, user, user.Get_Beast_InfoList().get(i), i, IsQzone, 3);
						}
					}
				}
			}
		}
	}
	/**
	 * 驱赶野生动物
	 * 
	 * @param beast_info
	 * @param index
	 * @param IsQzone
	 * @param MaxCount
	 */
	private void attack(BaseUserInfo buser, UserInfo user, Beast_Info beast_info, int index, boolean IsQzone, int MaxCount)
	{
		RequestArgs task;
		if (IsQzone)
		{
			// Arguments are positional, so their order must not change; the space variant starts
			// with the friend's uin and also sends the user's qq.
			task = NcAppUrl.GetCgi_farm_attack_beas();
			task.AddPostArgs("" + buser.Uin());
			task.AddPostArgs("" + buser.UserId());
			task.AddPostArgs("" + BaseData.GetUserId());
			task.AddPostArgs("" + BaseData.qq);
			task.AddPostArgs("0");
			task.AddPostArgs("1");
			task.AddPostArgs("Fight");
			task.AddPostArgs("1");
			// beast id
			task.AddPostArgs("" + beast_info.id());

			task.AddPostArgs("3");
			task.AddPostArgs("" + beast_info.fid());
			task.AddPostArgs("1");
			task.AddPostArgs("" + index);
		}
		else
		{
			task = NcAppUrl.GetXiaoYou_cgi_farm_attack_beas();
			task.AddPostArgs("" + buser.UserId());
			task.AddPostArgs("" + BaseData.GetUserId());
			task.AddPostArgs("0");
			task.AddPostArgs("1");
			task.AddPostArgs("Fight");
			task.AddPostArgs("0");
			// beast id
			task.AddPostArgs("" + beast_info.id());

			task.AddPostArgs("3");
			task.AddPostArgs("" + beast_info.fid());
			task.AddPostArgs("1");
			task.AddPostArgs("" + index);
		}
		task.AddGetArgs(BaseData.G_tk);
		// The name comes from xmlBeast_info when the id is known; otherwise the raw id is logged
		// in the warning colour.
		if (BaseData.xmlBeast_info.containsKey("" + beast_info.id()))
		{
			NcLog("请求好友帮[" + buser.UserName() + "]驱赶野生动物:<font color='" + Main.color_txt + "'>" + BaseData.xmlBeast_info.get("" + beast_info.id()).getName()
					+ "</font>");
		}
		else
		{
			NcLog("请求好友帮[" + buser.UserName() + "]驱赶未知野生动物Id=:<font color='" + Main.color_Rad + "'>" + beast_info.id() + "</font>");
		}
		AddNcHttpInfo(task);

		// The response is parsed directly; on ecode 0 each item it lists is picked up with its
		// position as index.
		Attack_Beas_Info _attack_Beas_Info = new Attack_Beas_Info(task.getResString());
		if (_attack_Beas_Info.ecode() == 0)
		{
			NcLog("帮[" + buser.UserName() + "]驱赶野生动物成功:人品" + _attack_Beas_Info.addmoral() + " 体力-" + _attack_Beas_Info.subblood());
			for (int i = 0; i < _attack_Beas_Info.length(); i++)
			{
				// 物品
				Pickup_crystal(buser, _attack_Beas_Info.get(i), i, IsQzone, 3);
			}

		}
		else
		{
			NcLog("帮[" + buser.UserName() + "]驱赶野生动物失败:" + _attack_Beas_Info.direction());
		}
		SetNcSleep();
	}
	/**
	 * 捡取被野生动物偷的物品
	 * 
	 * @param drop
	 * @param IsQzone
	 * @param MaxCount
	 */
	private void Pickup_crystal(BaseUserInfo buser, DropInfo drop, int index, boolean IsQzone, int MaxCount)
	{
		// Named fields are joined by MapToString into one post argument; the space variant adds
		// uinX and uinY.
		HashMap<String, String> map = new HashMap<String, String>();
		RequestArgs task;
		if (IsQzone)
		{
			task = NcAppUrl.GetCgi_farm_pickup_crystal();
			map.put("farm", "1");
			map.put("id", "" + drop.id());
			map.put("index", "" + index);
			map.put("opt", "" + drop.num());
			map.put("ownerId", "" + buser.UserId());
			map.put("time", "" + drop.time());
			map.put("uIdx", BaseData.GetUserId());
			map.put("uinX", "" + buser.Uin());
			map.put("uinY", BaseData.qq);
		}
		else
		{
			task = NcAppUrl.GetXiaoYouCgi_farm_pickup_crystal();
			map.put("farm", "1");
			map.put("id", "" + drop.id());
			map.put("index", "" + index);
			map.put("opt", "" + drop.num());
			map.put("ownerId", "" + buser.UserId());
			map.put("time", "" + drop.time());
			map.put("uIdx", BaseData.GetUserId());
		}
		task.AddGetArgs(BaseData.G_tk);
		task.AddPostArgs(task.MapToString(map));
		AddNcHttpInfo(task);

		// No retry; failure is only logged.
		Pickup_Crystal_Info pickup_Crystal_Info = new Pickup_Crystal_Info(task.getResString());
		if (pickup_Crystal_Info.ecode() == 0)
		{
			if (BaseData.crystal_info.containsKey("" + drop.id()))
				NcLog("捡取物品:<font color='" + Main.color_txt + "'>" + BaseData.crystal_info.get("" + drop.id()).getName() + "*" + drop.num() + "</font>成功！");
			else
				NcLog("捡取未知物品ID=:<font color='" + Main.color_Rad + "'>" + drop.id() + "*" + drop.num() + "</font>成功！");
		}
		else
		{
			NcLog("捡取物品失败:" + pickup_Crystal_Info.direction());
		}
	}
	/**
	 * 判断土地作物是否可以采摘
	 * 
	 * @param fs
	 * @param Key
	 * @return
	 */
	private boolean CanScrounge(FarmlandStatus fs, String Key)
	{
		// A plot the user has already picked is refused. Otherwise it needs a positive yield and a
		// remaining count above the minimum: with 12 left and a minimum of 10 it is picked, with
		// 10 left it is not.
		if (fs.摘取的好友().has(Key))
			return false;
		if (fs.产量() > 0 && fs.剩余数量() > fs.最低剩余())
			return true;
		return false;
	}
	void NcErrorLog(String txt)
	{
		Main.NcErrorLog(txt);
	}
	/**
	 * 摘取土地作物
	 * 
	 * @param buser
	 * @param user
	 * @param landid
	 * @param IsQzone
	 * @param count
	 */
	private void PickHand(BaseUserInfo buser, UserInfo user, String landid, String Loglandid, boolean IsQzone, int count)
	{
		try
		{
			// Without detailed data or a linked friend no request is made.
			if (user == null || user.Get_user() == null)
				return;
			RequestArgs task;
			NcLog("请求摘好友[" + buser.UserName() + "](" + Loglandid + ")土地作物...");
			SetNcSleep();

			if (IsQzone)
			{
				task = NcAppUrl.GetFarmScrounge();
				task.AddGetArgs(BaseData.G_tk);
				// The space request also carries the friend's uin and the user's qq.
				task.setPostArgs(user.Get_user().UserId(), BaseData.GetUserId(), user.Get_user().UserName(), BaseData.NameQzone(), landid, user.Get_user().Uin(), BaseData.qq);
			}
			else
			{
				task = NcAppUrl.GetFarmScroungeXiaoYou();
				task.AddGetArgs(BaseData.G_tk);
				task.setPostArgs(user.Get_user().UserId(), BaseData.GetUserId(), user.Get_user().UserName(), BaseData.NameXiaoyou(), landid);
			}
			this.AddNcHttpInfo(task);
			// 连接网出现异常出错
			if (task.getIsError())
			{
				NcErrorLog(task.getResString());
				// Transport errors retry with the same plots and count minus one.
				if (count >= 1)
				{
					SetNcCount(count);
					PickHand(buser, user, landid, Loglandid, IsQzone, count - 1);
				}
			}
			else
			{
				PickResultColloction prc = new PickResultColloction(task.getResString());
				if (prc.IsError())
				{
					// A whole-request error logs the server message and retries the same way.
					NcLog("请求摘好友[" + buser.UserName() + "](" + Loglandid + ") 失败:" + prc.direction());
					if (count >= 1)
					{
						SetNcCount(count);
						PickHand(buser, user, landid, Loglandid, IsQzone, count - 1);
					}
				}
				else
				{
					for (PickResult p : prc.Pick)
					{
						// Each plot result is reported on its own, with a 1-based plot number.
						if (p.ecode() != 0)
						{
							NcLog("摘[" + buser.UserName() + "]土地(" + (p.farmlandIndex() + 1) + ") 失败:" + p.direction());
						}
						else
						{
							if (p.status() != null)
							{
								// Crop name from allCrops when known; otherwise the raw crop id is
								// logged in the warning colour.
								CropInfo c = BaseData.allCrops.get(p.status().cId());
								if (c != null)
									NcLog("摘[" + buser.UserName() + "]土地(" + (p.farmlandIndex() + 1) + ") <font color='" + Main.color_txt + "'>" + c.getName() + "x"
											+ p.harvest() + "</font>");
								else
									NcLog("摘[" + buser.UserName() + "]土地(" + (p.farmlandIndex() + 1) + ") <font color='" + Main.color_Rad + "'>ID=" + p.status().cId()
											+ "x" + p.harvest() + "</font>");
							}
						}
					}
				}
			}
		}
		catch (Exception e)
		{
			// Any exception is logged instead of thrown, so FriendInfo still goes on to the attack
			// and help steps.
			NcLog("<font color='" + Main.color_Rad + "'>出错" + e.toString() + "</font>");
		}
	}

}
