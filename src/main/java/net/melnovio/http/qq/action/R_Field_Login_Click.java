/*
 * Once per day per account, checks whether the pasture sign-in and draw rewards are available and
 * claims them. Signin queries login_click, then calls AddSignin_1 and AddSignin depending on the
 * reply and the user's yellowstatus. Every request goes through AddMcHttpInfo, which appends a
 * timestamp, a literal "null" and a key, sends it with the shared cookies, clears the arguments
 * and pauses.
 */
package net.melnovio.http.qq.action;

import net.draberex.BaseData;
import net.draberex.KeyInfo;
import net.melnovio.Main;
import net.melnovio.http.qq.McAppUrl;
import net.melnovio.http.qq.MyMd5;
import net.melnovio.http.qq.qqfarm.SigninInfo;
import net.melnovio.http.qq.qqfield.Field_login_click;
import net.jalriro.AppHttpResponse;
import net.jalriro.RequestArgs;

/*
 * 每日签到和抽奖
 */
public class R_Field_Login_Click {

	/**
	 * One response helper is reused for every request this instance sends.
	 */
	AppHttpResponse appMcHttpRespons = new AppHttpResponse();
	private Main mainInfo;

	public R_Field_Login_Click(Main main) {
		mainInfo = main;
	}

	/*
	 * 抽奖
	 */
	private void AddSignin(Field_login_click field_login_click, String pid, String yellow) {
		McLog("有抽奖礼包!");
		RequestArgs taskSigninInfo = McAppUrl.GetCgi_pasture_signin();
		taskSigninInfo.AddGetArgs(BaseData.G_tk);
		taskSigninInfo.AddPostArgs(BaseData.GetUserId());
		taskSigninInfo.AddPostArgs("2");
		taskSigninInfo.AddPostArgs(pid);
		taskSigninInfo.AddPostArgs(yellow);
		AddMcHttpInfo(taskSigninInfo);
		// The reply is read from the task after AddMcHttpInfo has sent it; ecode 0 counts as
		// success, and anything else logs direction().
		SigninInfo signinInfo = new SigninInfo(taskSigninInfo.getResString());
		if (signinInfo.ecode() == 0) {
			McLog("领取抽奖礼包成功!");
		} else {
			McLog("领取抽奖礼包失败:" + signinInfo.direction());
		}
	}

	/*
	 * 签到
	 */
	private void AddSignin_1(Field_login_click field_login_click) {
		McLog("有签到礼包!");
		RequestArgs taskSigninInfo = McAppUrl.GetCgi_pasture_signin_1();
		taskSigninInfo.AddGetArgs(BaseData.G_tk);
		taskSigninInfo.AddPostArgs(BaseData.GetUserId());
		taskSigninInfo.AddPostArgs("1");
		// days() from the login_click reply is posted as text through string concatenation.
		taskSigninInfo.AddPostArgs(field_login_click.days() + "");
		AddMcHttpInfo(taskSigninInfo);
		SigninInfo signinInfo = new SigninInfo(taskSigninInfo.getResString());
		if (signinInfo.ecode() == 0) {
			McLog("领取签到礼包成功!");
		} else {
			McLog("领取签到礼包失败:" + signinInfo.direction());
		}
	}

	public void Signin() {
		// The key includes BaseData.qq, so each account keeps its own marker, compared with
		// KeyInfo.day.
		String tmp = BaseData.qq + "_MC_AddSignin";
		// 今天已处理过则跳过检查
		if (!mainInfo.getUserString(tmp).equals(KeyInfo.day)) {
			McLog("检查是否有签到礼包!");
			SetSleep();
			RequestArgs task = McAppUrl.GetCgi_pasture_login_click();
			task.AddGetArgs(BaseData.G_tk);
			task.AddPostArgs(BaseData.GetUserId());
			AddMcHttpInfo(task);
			Field_login_click field_login_click = new Field_login_click(task.getResString());
			// If ecode is non-zero, no marker is saved, so the next call checks again.
			if (field_login_click.ecode() == 0) {
				if (field_login_click.bonus() == 1) {
					AddSignin_1(field_login_click);// 签到礼包
				} else {
					McLog("检查到无签到礼包!");
					mainInfo.saveUserString(tmp, KeyInfo.day);
				}

				// When number() is 0 and yellowstatus is neither "1" nor "2", one draw is posted
				// with "0","0"; otherwise two draws are posted with "0","1" and then "1","1". When
				// number() is 1, one draw is posted only for status "1" or "2". Each branch saves
				// the day marker.
				if (field_login_click.number() == 0) {
					if (!Main.finfo.User().yellowstatus().equals("2")
							&& !Main.finfo.User().yellowstatus().equals("1")) {
						AddSignin(field_login_click, "0", "0");
						mainInfo.saveUserString(tmp, KeyInfo.day);
					} else {
						AddSignin(field_login_click, "0", "1");
						AddSignin(field_login_click, "1", "1");
						mainInfo.saveUserString(tmp, KeyInfo.day);
					}
				} else if (field_login_click.number() == 1 && (Main.finfo.User().yellowstatus().equals("2")
						|| Main.finfo.User().yellowstatus().equals("1"))) {
					AddSignin(field_login_click, "1", "1");
					mainInfo.saveUserString(tmp, KeyInfo.day);
				} else {
					McLog("检查到无抽奖礼包!");
					mainInfo.saveUserString(tmp, KeyInfo.day);
				}
			} else {
				McLog("检查是否有礼包失败:" + field_login_click.errorContent());
			}
		}
		// This pause runs even when today's check was skipped.
		SetSleep();
	}

	public void AddMcHttpInfo(RequestArgs task) {
		// The timestamp is in seconds, and the key is derived from it. Both go after the caller's
		// arguments, so the key is always the last post argument.
		long timestamp = System.currentTimeMillis() / 1000;
		String Key = MyMd5.GetMcKey(timestamp);
		task.AddPostArgs(timestamp);
		task.AddPostArgs("null");
		task.AddPostArgs(Key);

		appMcHttpRespons.getNetTxt(BaseData.Cookies, task);

		// Arguments are cleared only after sending, so callers can still read the response from
		// the task.
		task.clearGetArgs();
		task.clearPostArgs();

		try {
			// A 300 ms gap between requests; an interruption is logged and not rethrown.
			Thread.sleep(300);
		} catch (InterruptedException e) {
			McErrorLog(e.toString());
		}

	}

	private void McErrorLog(String txt) {
		Main.McErrorLog(txt);
	}

	private void McLog(String txt) {
		Main.McLog(txt);
	}

	public void SetSleep() {
		SetSleep(50);
	}

	public void SetSleep(int time) {
		SetSleep(time, 0);
	}

	/**
	 * Sleeps for time ms, ignoring interruption, then reports to Main with delay 0 and the given
	 * type; the shorter overloads use 50 ms and type 0.
	 */
	public void SetSleep(int time, int type) {
		try {
			Thread.sleep(time);
		} catch (InterruptedException e) {
		}
		mainInfo.SetMcSleep(0, type);
	}

}
