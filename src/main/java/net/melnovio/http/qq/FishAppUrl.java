package net.melnovio.http.qq;

import net.jalriro.RequestArgs;

/**
 * Fish pond request addresses. Each is a new POST task: G_tk goes in the get arg, the post format
 * takes the args in the order the callers add them, the timestamp and its MyMd5 key last.
 */
public class FishAppUrl {
	static final String Host = "http://fish.game.example/";
	static final String G_tk = "?g_tk=%s";

	/** 鱼塘: 自己的id, 鱼塘主人的id, qq */
	public static RequestArgs GetFish_index() {
		return new RequestArgs(Host + "pond/index", "uId=%s&ownerId=%s&uin=%s&time=%s&key=%s", G_tk);
	}

	/** 买鱼苗: id, qq, 鱼ID, 数量 */
	public static RequestArgs GetFish_buy() {
		return new RequestArgs(Host + "pond/buy", "uId=%s&uin=%s&fid=%s&num=%s&time=%s&key=%s", G_tk);
	}

	/** 收鱼: id, qq, 类型, 鱼塘位置(逗号分开) */
	public static RequestArgs GetFish_harvest() {
		return new RequestArgs(Host + "pond/harvest", "uId=%s&uin=%s&type=%s&index=%s&time=%s&key=%s", G_tk);
	}

	/** 放鱼苗: id, qq, 鱼ID */
	public static RequestArgs GetFish_plant() {
		return new RequestArgs(Host + "pond/plant", "uId=%s&uin=%s&fid=%s&time=%s&key=%s", G_tk);
	}

	/** 鱼苗商店: id, qq */
	public static RequestArgs GetFish_shop() {
		return new RequestArgs(Host + "pond/shop", "uId=%s&uin=%s&time=%s&key=%s", G_tk);
	}
}
