/*
 * Claims the daily farm sign-in gift and the lottery gifts for the current account, at most once
 * per day. Signin checks a per-account stored marker against KeyInfo.day and stops early if it
 * matches. Otherwise it posts the login-click request and reads the bonus and number fields of the
 * reply to decide whether to call AddSignin_1 and AddSignin. Every request goes through
 * AddNcHttpInfo, which appends the signature, sends with the shared appHttpRespons and clears the
 * arguments, so each task must be fully built before that call.
 */
package net.melnovio.http.qq.action;

import net.draberex.BaseData;
import net.draberex.KeyInfo;
import net.melnovio.Main;
import net.melnovio.http.qq.MyMd5;
import net.melnovio.http.qq.NcAppUrl;
import net.melnovio.http.qq.qqfarm.Farm_login_click;
import net.melnovio.http.qq.qqfarm.SigninInfo;
import net.jalriro.AppHttpResponse;
import net.jalriro.RequestArgs;

public class R_Farm_Login_Click implements Runnable {
	AppHttpResponse appHttpRespons = new AppHttpResponse();
	private Main mainInfo;

	public R_Farm_Login_Click(Main main) {
		mainInfo = main;
	}

	@Override
	public void run() {

		Signin();
	}

	/**
	 * Claims one lottery gift by posting a fixed "2", then the slot id and the type; the fl
	 * argument is not read.
	 */
	private void AddSignin(Farm_login_click fl, String id, String type) {
		NcLog("有抽奖机会!");
		RequestArgs task = NcAppUrl.GetCgi_pasture_signin();
		task.AddGetArgs(BaseData.G_tk);
		task.AddPostArgs(BaseData.GetUserId());
		task.AddPostArgs(BaseData.qq);
		task.AddPostArgs("2");
		task.AddPostArgs(id);
		task.AddPostArgs(type);

		AddNcHttpInfo(task);

		SigninInfo signinInfo = new SigninInfo(task.getResString());
		if (signinInfo.ecode() == 0) {
			NcLog("领取抽奖礼包成功!");
		} else {
			NcLog("领取抽奖礼包失败:" + signinInfo.direction());
		}
	}

	/**
	 * Posts "1" and the day count taken from the login-click reply.
	 */
	private void AddSignin_1(Farm_login_click fl) {
		NcLog("有签到礼包!");
		RequestArgs task = NcAppUrl.GetCgi_pasture_signin_1();
		task.AddGetArgs(BaseData.G_tk);
		task.AddPostArgs(BaseData.GetUserId());
		task.AddPostArgs(BaseData.qq);
		task.AddPostArgs("1");
		task.AddPostArgs(fl.days() + "");

		AddNcHttpInfo(task);

		SigninInfo signinInfo = new SigninInfo(task.getResString());
		if (signinInfo.ecode() == 0) {
			NcLog("领取礼包成功!");

		} else {
			NcLog("领取签到礼包失败:" + signinInfo.direction());
		}
	}

	private void Signin() {
		// Per-account key; once it holds KeyInfo.day, later runs that day only sleep and return.
		String tmp = BaseData.qq + "_AddSignin";
		if (mainInfo.getUserString(tmp).equals(KeyInfo.day)) {
			SetSleep();
			return;
		}
		NcLog("检查是否有签到或抽奖礼包!");
		SetSleep();
		RequestArgs task = NcAppUrl.GetCgi_farm_login_click();
		task.AddGetArgs(BaseData.G_tk);
		task.AddPostArgs(BaseData.GetUserId());
		task.AddPostArgs(BaseData.qq);

		AddNcHttpInfo(task);

		Farm_login_click fl = new Farm_login_click(task.getResString());
		if (fl.ecode() == 0) {
			// A bonus of 1 means a sign-in gift is waiting.
			if (fl.bonus() == 1) {
				AddSignin_1(fl);
			} else {
				NcLog("检查无签到礼包!");
				mainInfo.saveUserString(tmp, KeyInfo.day);
			}
			// Number 0 with yellow status "1" or "2" draws twice (ids "0" and "1", type "1"),
			// other statuses draw once (id "0", type "0"); number 1 with that status draws id "1"
			// only; every other case draws nothing, yet all paths save the marker.
			if (fl.number() == 0) {
				if (Main.info.Get_user().yellowstatus().equals("2") || Main.info.Get_user().yellowstatus().equals("1")) {
					AddSignin(fl, "0", "1");
					AddSignin(fl, "1", "1");
					mainInfo.saveUserString(tmp, KeyInfo.day);
				} else {
					AddSignin(fl, "0", "0");
					mainInfo.saveUserString(tmp, KeyInfo.day);
				}

			} else {
				if (fl.number() == 1 && (Main.info.Get_user().yellowstatus().equals("2") || Main.info.Get_user().yellowstatus().equals("1"))) {
					AddSignin(fl, "1", "1");
					mainInfo.saveUserString(tmp, KeyInfo.day);
				} else {
					NcLog("检查无抽奖礼包!");
					mainInfo.saveUserString(tmp, KeyInfo.day);
				}
			}
		} else {
			// No marker is saved on a failed check, so the next run tries again.
			NcLog("检查是否有礼包失败:" + fl.errorContent());
		}
		SetSleep();
	}

	/**
	 * 需要签名的提交
	 * 
	 * @param task
	 */
	public void AddNcHttpInfo(RequestArgs task) {
		// The seconds timestamp and its key are appended after the caller's post arguments, so
		// their positions depend on the caller adding its own arguments first.
		long t = System.currentTimeMillis() / 1000;
		String Key = MyMd5.GetKey(t);
		task.AddPostArgs(t);
		task.AddPostArgs(Key);

		appHttpRespons.getNetTxt(BaseData.Cookies, task);
		// Arguments are cleared after sending; callers still read the reply through getResString
		// afterwards.
		task.clearGetArgs();
		task.clearPostArgs();
		try {
			Thread.sleep(300);
		} catch (InterruptedException e) {
			NcErrorLog(e.toString());
		}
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

	public void SetSleep(int m) {
		SetSleep(m, 0);
	}

	/**
	 * Sleeps m milliseconds, ignoring interruption, then passes s to SetNcSleep with a first
	 * argument of 0.
	 */
	public void SetSleep(int m, int s) {
		try {
			Thread.sleep(m);
		} catch (InterruptedException e) {

		}
		mainInfo.SetNcSleep(0, s);
	}
}
