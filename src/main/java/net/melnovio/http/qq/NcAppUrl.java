package net.melnovio.http.qq;

import net.jalriro.RequestArgs;

/**
 * Farm request addresses. Each method gives a new POST request: the URL's %s takes the get arg
 * G_tk (AddGetArgs), and the post data's %s take the post args in the order the callers add them,
 * the timestamp and its MyMd5 key always last.
 */
public class NcAppUrl {
	static final String HOST = "http://farm.game.example/";
	static final String T = "&farmTime=%s&farmKey=%s";
	/** Friend lists: the caller appends G_tk (R_Farm_Friends), post uIdx, time, key. */
	public static String qzone = HOST + "farm/friends?g_tk=";
	public static String xiaoyou = HOST + "farm/classmates?g_tk=";

	static RequestArgs Post(String path, String post) {
		return new RequestArgs(HOST + path + "?g_tk=%s", post + T);
	}

	/** Own farm: uIdx, uinY. */
	public static RequestArgs UserInfo() {
		return Post("farm/index", "uIdx=%s&uinY=%s");
	}
	/** Own farm right after sign-in: only the time and key. */
	public static RequestArgs UserOneInfo() {
		return new RequestArgs(HOST + "farm/index?g_tk=%s", T.substring(1));
	}
	/** The bag: uIdx, uinY. */
	public static RequestArgs UserSeed() {
		return Post("farm/bag", "uIdx=%s&uinY=%s");
	}
	/** Buy seeds: cId, uIdx, number, uinY. */
	public static RequestArgs BuySeed() {
		return Post("farm/buy", "cId=%s&uIdx=%s&number=%s&uinY=%s");
	}
	/** Plant: place (0-based), cId, ownerId, uIdx, uinY. */
	public static RequestArgs GetPlanting() {
		return Post("farm/plant", "place=%s&cId=%s&ownerId=%s&uIdx=%s&uinY=%s");
	}
	/** Harvest own plots: place (0-based list), ownerId, ownerName, uIdx, uName. */
	public static RequestArgs Harvest() {
		return Post("farm/harvest", "place=%s&ownerId=%s&ownerName=%s&uIdx=%s&uName=%s");
	}
	/** Clear a withered plot: place, cropStatus, ownerId, uIdx, uinY. */
	public static RequestArgs Scarify() {
		return Post("farm/scarify", "place=%s&cropStatus=%s&ownerId=%s&uIdx=%s&uinY=%s");
	}
	/** Weed (space): uName, ownerId, place list, ownerName, uIdx, uinX, uinY. */
	public static RequestArgs ClearWeed() {
		return Post("farm/weed", "uName=%s&ownerId=%s&place=%s&ownerName=%s&uIdx=%s&uinX=%s&uinY=%s");
	}
	/** Weed (classmates): ownerName, ownerId, place list, uIdx, uName. */
	public static RequestArgs ClearWeedXy() {
		return Post("farm/xy/weed", "ownerName=%s&ownerId=%s&place=%s&uIdx=%s&uName=%s");
	}
	/** Spray: place list, ownerName, uName, uIdx, ownerId, uinY. */
	public static RequestArgs Spraying() {
		return Post("farm/spray", "place=%s&ownerName=%s&uName=%s&uIdx=%s&ownerId=%s&uinY=%s");
	}
	/** A space friend's farm: ownerId, uIdx, uinX, uinY. */
	public static RequestArgs GetFarm() {
		return Post("farm/view", "ownerId=%s&uIdx=%s&uinX=%s&uinY=%s");
	}
	/** A classmate's farm: ownerId, uIdx. */
	public static RequestArgs GetFarmXiaoYou() {
		return Post("farm/xy/view", "ownerId=%s&uIdx=%s");
	}
	/** A friend list at url (qzone or xiaoyou with G_tk appended): uIdx. */
	public static RequestArgs GetUserFarm(String url) {
		return new RequestArgs(url, "uIdx=%s" + T);
	}
	/** Pick a space friend's plots: ownerId, uIdx, ownerName, uName, place list, uinX, uinY. */
	public static RequestArgs GetFarmScrounge() {
		return Post("farm/pick", "ownerId=%s&uIdx=%s&ownerName=%s&uName=%s&place=%s&uinX=%s&uinY=%s");
	}
	/** Pick a classmate's plots: ownerId, uIdx, ownerName, uName, place list. */
	public static RequestArgs GetFarmScroungeXiaoYou() {
		return Post("farm/xy/pick", "ownerId=%s&uIdx=%s&ownerName=%s&uName=%s&place=%s");
	}
	/** Space friends' states: ownerIds, uIdx, uinXs, uinY. */
	public static RequestArgs Farm_getstatus() {
		return Post("farm/status", "ownerIds=%s&uIdx=%s&uinXs=%s&uinY=%s");
	}
	/** Classmates' states: ownerIds, uIdx. */
	public static RequestArgs Farm_getstatusXiaoyou() {
		return Post("farm/xy/status", "ownerIds=%s&uIdx=%s");
	}
	/** Drive off a beast (space): uinX, ownerId, uIdx, uinY, then the fight fields, beast id, fid, index. */
	public static RequestArgs GetCgi_farm_attack_beas() {
		return Post("farm/beast",
				"uinX=%s&ownerId=%s&uIdx=%s&uinY=%s&mode=%s&farm=%s&act=%s&kind=%s&id=%s&tool=%s&fid=%s&num=%s&index=%s");
	}
	/** Drive off a beast (classmates): ownerId, uIdx, then the fight fields, beast id, fid, index. */
	public static RequestArgs GetXiaoYou_cgi_farm_attack_beas() {
		return Post("farm/xy/beast",
				"ownerId=%s&uIdx=%s&mode=%s&farm=%s&act=%s&kind=%s&id=%s&tool=%s&fid=%s&num=%s&index=%s");
	}
	/** Pick up a dropped item: one arg, the caller's ready "k=v&..." string. */
	public static RequestArgs GetCgi_farm_pickup_crystal() {
		return Post("farm/pickup", "%s");
	}
	public static RequestArgs GetXiaoYouCgi_farm_pickup_crystal() {
		return Post("farm/xy/pickup", "%s");
	}
	/** Daily gift check: uIdx, uinY. */
	public static RequestArgs GetCgi_farm_login_click() {
		return Post("farm/gift", "uIdx=%s&uinY=%s");
	}
	/** A lucky draw: uIdx, uinY, kind "2", id, type. */
	public static RequestArgs GetCgi_pasture_signin() {
		return Post("farm/draw", "uIdx=%s&uinY=%s&kind=%s&id=%s&type=%s");
	}
	/** The sign-in gift: uIdx, uinY, kind "1", days. */
	public static RequestArgs GetCgi_pasture_signin_1() {
		return Post("farm/signin", "uIdx=%s&uinY=%s&kind=%s&days=%s");
	}
	/**
	 * The warehouse, read as NcRepertoryInfoList. Get arg G_tk; post args uIdx, uinY, then the
	 * timestamp and its MyMd5.GetKey.
	 */
	public static RequestArgs Repertory() {
		return Post("farm/repertory", "uIdx=%s&uinY=%s");
	}
	/**
	 * Sells one crop of the warehouse, the reply read as NcRepertory (the money it brought). Get
	 * arg G_tk; post args cId, amount, then the timestamp and its MyMd5.GetKey.
	 */
	public static RequestArgs SaleCrop() {
		return Post("farm/sell", "cId=%s&amount=%s");
	}
}
