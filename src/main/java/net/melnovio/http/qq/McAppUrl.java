package net.melnovio.http.qq;

import net.jalriro.RequestArgs;

/**
 * 牧场请求地址. Each call gives a new RequestArgs. The paths take G_tk as their one get argument
 * (AddGetArgs); the post formats take the caller's arguments in the order the callers add them,
 * then the timestamp, "null" and the GetMcKey key that AddMcHttpInfo appends (t, ext, key).
 */
public class McAppUrl {
	static final String HOST = "http://pasture.game.example/";
	static final String SIGN = "&t=%s&ext=%s&key=%s";
	/** 好友列表地址前缀, callers append G_tk. */
	public static String qzone = HOST + "friends?kind=qzone&g_tk=";
	public static String xiaoyou = HOST + "friends?kind=xiaoyou&g_tk=";
	/** Set once the pasture's own name was taken for this login; SetExt clears it. */
	public static boolean _qzone_name = false;

	static RequestArgs Post(String path, String post) {
		return new RequestArgs(HOST + path, post + SIGN);
	}

	/** 好友列表: uId. */
	public static RequestArgs GetUserField(String url) {
		return new RequestArgs(url, "uId=%s" + SIGN);
	}

	/** 空间好友可收信息: uId, uIdx (ids joined by '|'). */
	public static RequestArgs GetFieldQzone() {
		return Post("friend_flags?kind=qzone&g_tk=%s", "uId=%s&uIdx=%s");
	}

	public static RequestArgs GetFieldXiaoYou() {
		return Post("friend_flags?kind=xiaoyou&g_tk=%s", "uId=%s&uIdx=%s");
	}

	/** 好友牧场: uId, fuId. */
	public static RequestArgs GetFriedInfo() {
		return Post("friend_info?kind=qzone&g_tk=%s", "uId=%s&fuId=%s");
	}

	public static RequestArgs GetFriedInfoXiaoYou() {
		return Post("friend_info?kind=xiaoyou&g_tk=%s", "uId=%s&fuId=%s");
	}

	/** 收好友副产品: uId, uName, serial (-1 all), fuId. */
	public static RequestArgs GetTou() {
		return Post("steal?kind=qzone&g_tk=%s", "uId=%s&uName=%s&serial=%s&fuId=%s");
	}

	public static RequestArgs GetTouXiaYou() {
		return Post("steal?kind=xiaoyou&g_tk=%s", "uId=%s&uName=%s&serial=%s&fuId=%s");
	}

	/** 打蚊子(type 1)/收便便(type 2): uId, fuId, num, pos, type. */
	public static RequestArgs ShouBb(boolean IsQzone) {
		return Post("help?kind=" + (IsQzone ? "qzone" : "xiaoyou") + "&g_tk=%s",
				"uId=%s&fuId=%s&num=%s&pos=%s&type=%s");
	}

	/** 礼包检查: uId. */
	public static RequestArgs GetCgi_pasture_login_click() {
		return Post("login_click?g_tk=%s", "uId=%s");
	}

	/** 抽奖: uId, type "2", pid, yellow. */
	public static RequestArgs GetCgi_pasture_signin() {
		return Post("signin?g_tk=%s", "uId=%s&type=%s&pid=%s&yellow=%s");
	}

	/** 签到: uId, type "1", days. */
	public static RequestArgs GetCgi_pasture_signin_1() {
		return Post("signin?g_tk=%s", "uId=%s&type=%s&days=%s");
	}

	/** 自己的牧场 (FieldInfo): uId. */
	public static RequestArgs GetField() {
		return Post("pasture?g_tk=%s", "uId=%s");
	}

	/** 收自己动物的副产品 (ProductInfo): uId, serial. */
	public static RequestArgs GetProduct() {
		return Post("product?g_tk=%s", "uId=%s&serial=%s");
	}

	/** 收获成熟的动物 (MaturateAnimalInof): uId, serials (joined by ','). */
	public static RequestArgs MaturateAnimal() {
		return Post("maturate?g_tk=%s", "uId=%s&serials=%s");
	}

	/** 加草并喂饿了的动物 (AddFoodInfo): uId, num (0 only feeds from the store). */
	public static RequestArgs AddFood() {
		return Post("add_food?g_tk=%s", "uId=%s&num=%s");
	}

	/** 放养动物, bag first, then bought (AddAnimal): uId, cId, num. */
	public static RequestArgs AddAnimal() {
		return Post("add_animal?g_tk=%s", "uId=%s&cId=%s&num=%s");
	}

	/** 施肥 (BaseMcResult): uId, tId. */
	public static RequestArgs Fertilize() {
		return Post("fertilize?g_tk=%s", "uId=%s&tId=%s");
	}

	/** 牧场背包 (Package_Info, into BaseData.mc_item): uId. */
	public static RequestArgs GetPackage() {
		return Post("package?g_tk=%s", "uId=%s");
	}

	/** 牧场仓库 (McRepertoryInfoList, into BaseData.McRList): uId. */
	public static RequestArgs GetRepertory() {
		return Post("repertory?g_tk=%s", "uId=%s");
	}

	/** 出售仓库里的产品 (SellAnimalInfo): uId, cId, type, num. */
	public static RequestArgs SaleProduct() {
		return Post("sale?g_tk=%s", "uId=%s&cId=%s&type=%s&num=%s");
	}
}
