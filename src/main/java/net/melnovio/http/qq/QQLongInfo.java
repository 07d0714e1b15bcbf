package net.melnovio.http.qq;

import android.content.Intent;

import org.json.JSONObject;

import net.draberex.BaseData;
import net.jalriro.AppHttpResponse;
import net.jalriro.RequestArgs;
import net.melnovio.Login_Page;
import net.melnovio.Main;
import net.melnovio.Verify_Page;

/**
 * Signs the account in with the sign-in service. The session cookies land in BaseData.Cookies,
 * which every later farm, pasture and fish request sends, and G_tk is made from the skey cookie.
 * On success it opens Main and closes Login_Page; on a refusal it shows the service's message; when
 * the service asks for a verification code it opens Verify_Page, which hands the typed code back
 * to Login_Page.
 */
public class QQLongInfo implements Runnable {
	public static final String LOGIN_URL = "http://login.game.example/login";
	Login_Page page;
	String qq, psw, code;

	public QQLongInfo(Login_Page page, String qq, String psw) {
		this(page, qq, psw, null);
	}

	public QQLongInfo(Login_Page page, String qq, String psw, String code) {
		this.page = page;
		this.qq = qq.trim();
		this.psw = psw;
		this.code = code == null ? "" : code;
	}

	public void run() {
		// A sign-in with a code keeps the verifysession cookie that came with the picture.
		if (code.length() == 0)
			BaseData.Cookies.setLength(0);
		RequestArgs task = new RequestArgs(LOGIN_URL, "u=%s&p=%s&verifycode=%s");
		task.setPostArgs(qq, MyMd5.Md5(psw), code);
		new AppHttpResponse().getNetTxt(BaseData.Cookies, task);
		String msg;
		try {
			JSONObject res = new JSONObject(task.getResString());
			if (res.getInt("ret") == 0) {
				BaseData.qq = qq;
				BaseData.Psw = psw;
				BaseData.QzoneName = res.getString("nick");
				BaseData.SetNameQzone(BaseData.QzoneName);
				BaseData.SetNameXiaoyou(BaseData.QzoneName);
				BaseData.G_tk = GetG_tk(Cookie("skey"));
				show(new Intent(page, Main.class), true);
				return;
			}
			msg = res.getString("msg");
			if (res.has("verify")) {
				show(new Intent(page, Verify_Page.class).putExtra("url", res.getString("verify")), false);
				return;
			}
		} catch (Exception e) {
			msg = "登录失败：" + task.getResString();
		}
		final String text = msg;
		page.runOnUiThread(new Runnable() {
			public void run() {
				page.Cancel();
				page.ShowAlertDialog(text);
			}
		});
	}

	/**
	 * On the UI thread: closes the progress dialog and opens the screen; Main replaces the login
	 * screen, the verification screen answers it.
	 */
	void show(final Intent it, final boolean done) {
		page.runOnUiThread(new Runnable() {
			public void run() {
				page.Cancel();
				if (done) {
					page.startActivity(it);
					page.finish();
				} else
					page.startActivityForResult(it, 0);
			}
		});
	}

	/** The value of a cookie in BaseData.Cookies, or "". */
	static String Cookie(String name) {
		for (String c : BaseData.Cookies.toString().split("; ?"))
			if (c.startsWith(name + "="))
				return c.substring(name.length() + 1);
		return "";
	}

	/** The request token made from the session key. */
	public static int GetG_tk(String skey) {
		long hash = 5381;
		for (char c : skey.toCharArray())
			hash += (hash << 5) + c;
		return (int) (hash & 0x7fffffff);
	}
}
