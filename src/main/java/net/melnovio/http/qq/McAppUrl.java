package net.melnovio.http.qq;

import net.jalriro.RequestArgs;

/** Farm, pasture and fish request addresses: smallest compiling form, finished under its own issue. */
public class McAppUrl {
	public static String qzone = "";
	public static String xiaoyou = "";
	public static boolean _qzone_name = false;
	public static RequestArgs GetUserField(String url) {
		return new RequestArgs("", "");
	}
	public static RequestArgs GetFieldQzone() {
		return new RequestArgs("", "");
	}
	public static RequestArgs GetFieldXiaoYou() {
		return new RequestArgs("", "");
	}
	public static RequestArgs GetFriedInfo() {
		return new RequestArgs("", "");
	}
	public static RequestArgs GetFriedInfoXiaoYou() {
		return new RequestArgs("", "");
	}
	public static RequestArgs GetTou() {
		return new RequestArgs("", "");
	}
	public static RequestArgs GetTouXiaYou() {
		return new RequestArgs("", "");
	}
	public static RequestArgs ShouBb(boolean IsQzone) {
		return new RequestArgs("", "");
	}
	public static RequestArgs GetCgi_pasture_login_click() {
		return new RequestArgs("", "");
	}
	public static RequestArgs GetCgi_pasture_signin() {
		return new RequestArgs("", "");
	}
	public static RequestArgs GetCgi_pasture_signin_1() {
		return new RequestArgs("", "");
	}
}
