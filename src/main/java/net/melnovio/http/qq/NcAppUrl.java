package net.melnovio.http.qq;

import net.jalriro.RequestArgs;

/** Farm, pasture and fish request addresses: smallest compiling form, finished under its own issue. */
public class NcAppUrl {
	public static String qzone = "";
	public static String xiaoyou = "";
	public static RequestArgs UserInfo() {
		return new RequestArgs("", "");
	}
	public static RequestArgs UserOneInfo() {
		return new RequestArgs("", "");
	}
	public static RequestArgs UserSeed() {
		return new RequestArgs("", "");
	}
	public static RequestArgs BuySeed() {
		return new RequestArgs("", "");
	}
	public static RequestArgs GetPlanting() {
		return new RequestArgs("", "");
	}
	public static RequestArgs Harvest() {
		return new RequestArgs("", "");
	}
	public static RequestArgs Scarify() {
		return new RequestArgs("", "");
	}
	public static RequestArgs ClearWeed() {
		return new RequestArgs("", "");
	}
	public static RequestArgs ClearWeedXy() {
		return new RequestArgs("", "");
	}
	public static RequestArgs Spraying() {
		return new RequestArgs("", "");
	}
	public static RequestArgs GetFarm() {
		return new RequestArgs("", "");
	}
	public static RequestArgs GetFarmXiaoYou() {
		return new RequestArgs("", "");
	}
	public static RequestArgs GetUserFarm(String url) {
		return new RequestArgs("", "");
	}
	public static RequestArgs GetFarmScrounge() {
		return new RequestArgs("", "");
	}
	public static RequestArgs GetFarmScroungeXiaoYou() {
		return new RequestArgs("", "");
	}
	public static RequestArgs Farm_getstatus() {
		return new RequestArgs("", "");
	}
	public static RequestArgs Farm_getstatusXiaoyou() {
		return new RequestArgs("", "");
	}
	public static RequestArgs GetCgi_farm_attack_beas() {
		return new RequestArgs("", "");
	}
	public static RequestArgs GetXiaoYou_cgi_farm_attack_beas() {
		return new RequestArgs("", "");
	}
	public static RequestArgs GetCgi_farm_pickup_crystal() {
		return new RequestArgs("", "");
	}
	public static RequestArgs GetXiaoYouCgi_farm_pickup_crystal() {
		return new RequestArgs("", "");
	}
	public static RequestArgs GetCgi_farm_login_click() {
		return new RequestArgs("", "");
	}
	public static RequestArgs GetCgi_pasture_signin() {
		return new RequestArgs("", "");
	}
	public static RequestArgs GetCgi_pasture_signin_1() {
		return new RequestArgs("", "");
	}
}
