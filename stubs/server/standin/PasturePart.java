package standin;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in pasture service (part of the stand-in server, not the real one). Each account's pasture
 * (animals with kind, stage, hunger and products waiting, the grass store, mosquitoes, droppings,
 * bag and warehouse) comes from stubs/data/pasture.json and the requests change it in memory.
 * Every request is a POST signed as the app signs it (t, ext, key = md5(t + "_pasture")) by a
 * signed-in account, who is the one acting (the posted uId is not trusted); replies are in the JSON that the app's qqfield reply classes read.
 */
public class PasturePart implements GameServer.Part {
	public static final String HOST = "pasture.game.example";
	final GameServer server;
	final JSONObject data = GameServer.load("pasture.json");
	final JSONObject kinds = data.optJSONObject("kinds");

	PasturePart(GameServer server) {
		this.server = server;
	}

	/** The pasture state of an account. */
	public JSONObject pasture(String qq) {
		return data.optJSONObject("pastures").optJSONObject(qq);
	}

	/** The warehouse amount of a product (type 1) or a grown animal (type 2). */
	public int stored(String qq, int cId, int type) throws Exception {
		JSONObject i = item(pasture(qq).getJSONArray("warehouse"), "cId", cId, type, false);
		return i == null ? 0 : i.getInt("amount");
	}

	static JSONObject error(String msg) throws Exception {
		return new JSONObject().put("ecode", -1).put("direction", msg);
	}

	public synchronized GameServer.Reply handle(GameServer.Req req) throws Exception {
		String path = req.path.substring(1);
		String me = server.signedIn(req);
		Object r;
		// a plain error: a stray request (as from a run left over from an earlier sign-in) is logged
		// and retried, where the app would stop on its "offline" code (-10004)
		if (me == null || pasture(me) == null)
			r = error("未登录，请重新登录");
		else if (!LoginPart.md5(req.param("t") + "_pasture").equals(req.param("key")))
			r = error("请求签名错误");
		else
			r = answer(path, req, me, pasture(me));
		return r == null ? null : GameServer.Reply.json(r);
	}

	Object answer(String path, GameServer.Req req, String me, JSONObject p) throws Exception {
		switch (path) {
		case "pasture":
			return field(me, null);
		case "friends":
			return friends(me, req.param("kind"));
		case "friend_flags":
			return flags(me, req.param("uIdx"));
		case "friend_info":
			return friend(me, byUid(req.param("fuId"))) ? field(byUid(req.param("fuId")), me) : error("不是你的好友");
		case "steal":
			return friend(me, byUid(req.param("fuId"))) ? steal(me, pasture(byUid(req.param("fuId")))) : error("不是你的好友");
		case "help":
			String f = byUid(req.param("fuId"));
			return me.equals(f) || friend(me, f) ? help(p, pasture(f), req.param("type"), Integer.parseInt(req.param("num"))) : error("不是你的好友");
		case "login_click":
			return new JSONObject().put("ecode", 0).put("bonus", p.optBoolean("signed") ? 0 : 1).put("days", p.optInt("days")).put("number", p.optInt("draws"));
		case "signin":
			return signin(p, req, !yellow(me).equals("0"));
		case "product":
			return product(p, Integer.parseInt(req.param("serial")));
		case "maturate":
			return maturate(p, req.param("serials"));
		case "add_food":
			return addFood(p, Integer.parseInt(req.param("num")));
		case "add_animal":
			return addAnimal(p, req.param("cId"), Integer.parseInt(req.param("num")));
		case "fertilize":
			return fertilize(p, Integer.parseInt(req.param("tId")));
		case "package":
			return bag(p);
		case "repertory":
			return repertory(p);
		case "sale":
			return sale(p, Integer.parseInt(req.param("cId")), Integer.parseInt(req.param("type")), Integer.parseInt(req.param("num")));
		}
		return null;
	}

	JSONArray friendsOf(String qq) throws Exception {
		return server.login.accounts.getJSONObject(qq).getJSONArray("friends");
	}

	static boolean has(JSONArray a, String v) {
		for (int i = 0; i < a.length(); i++)
			if (a.optString(i).equals(v))
				return true;
		return false;
	}

	boolean friend(String me, String qq) throws Exception {
		return qq != null && pasture(qq) != null && has(friendsOf(me), qq);
	}

	/** The account whose player id (the farm's too) is uId, or null. */
	String byUid(String uId) throws Exception {
		JSONArray qqs = data.getJSONObject("pastures").names();
		for (int i = 0; i < qqs.length(); i++)
			if (("" + pasture(qqs.getString(i)).getLong("uId")).equals(uId))
				return qqs.getString(i);
		return null;
	}

	JSONObject user(String qq) throws Exception {
		JSONObject p = pasture(qq);
		return new JSONObject().put("uId", p.getLong("uId")).put("uin", Long.parseLong(qq))
				.put("userName", server.login.accounts.getJSONObject(qq).getString("nick")).put("money", p.getInt("money"))
				.put("exp", p.getInt("exp")).put("pastrueExp", p.getInt("exp")).put("yellowstatus", yellow(qq)).put("headPic", "");
	}

	/** An animal as the app reads it (Self). */
	static JSONObject self(JSONObject a) throws Exception {
		return new JSONObject().put("serial", a.getInt("serial")).put("cId", a.getString("cId")).put("status", a.getInt("status"))
				.put("statusNext", a.getInt("status") + 1).put("hungry", a.getInt("hungry")).put("totalCome", a.getInt("totalCome"))
				.put("growTimeNext", a.getInt("growTimeNext")).put("growTime", a.optInt("growTime")).put("buyTime", a.optInt("buyTime"));
	}

	static JSONArray selves(JSONArray animals) throws Exception {
		JSONArray out = new JSONArray();
		for (int i = 0; i < animals.length(); i++)
			out.put(self(animals.getJSONObject(i)));
		return out;
	}

	/** May the viewer take a product of this animal: more than one waiting, none taken by him yet. */
	static boolean stealable(JSONObject a, String viewer) {
		JSONArray s = a.optJSONArray("stolen");
		return a.optInt("totalCome") > 1 && (s == null || !has(s, viewer));
	}

	/** The pasture of qq (FieldInfo); a viewer also sees which kinds he may take from (stealflag). */
	JSONObject field(String qq, String viewer) throws Exception {
		JSONObject p = pasture(qq);
		JSONObject r = new JSONObject().put("ecode", 0).put("user", user(qq))
				.put("serverTime", new JSONObject().put("time", GameServer.now()))
				.put("items", new JSONObject().put("2", new JSONObject().put("lv", p.getInt("coteLv"))).put("3", new JSONObject().put("lv", p.getInt("shedLv"))))
				.put("animal", selves(p.getJSONArray("animal"))).put("animalFood", p.getInt("animalFood"))
				.put("badinfo", new JSONArray().put(new JSONObject().put("num", p.getInt("mosquito"))).put(new JSONObject().put("num", p.getInt("dung"))));
		if (viewer != null) {
			JSONObject flag = new JSONObject();
			JSONArray as = p.getJSONArray("animal");
			for (int i = 0; i < as.length(); i++)
				if (stealable(as.getJSONObject(i), viewer))
					flag.put(as.getJSONObject(i).getString("cId"), 3);
			r.put("stealflag", flag);
		}
		return r;
	}

	/** The player's own yellow status, the farm's (farm.json "yellow"). */
	String yellow(String qq) throws Exception {
		return server.farm.farm(qq).optString("yellow");
	}

	/** The space friends, or (kind xiaoyou) the classmates, as the farm part lists them. */
	JSONArray friends(String me, String kind) throws Exception {
		JSONArray out = new JSONArray();
		JSONArray fs = "xiaoyou".equals(kind) ? server.farm.farm(me).getJSONArray("xiaoyou") : friendsOf(me);
		for (int i = 0; i < fs.length(); i++)
			if (pasture(fs.getString(i)) != null)
				out.put(user(fs.getString(i)));
		return out;
	}

	JSONObject flags(String me, String uIdx) throws Exception {
		JSONObject exp = new JSONObject(), flag = new JSONObject();
		for (String uId : uIdx.split("\\|")) {
			String qq = byUid(uId);
			if (!friend(me, qq))
				continue;
			JSONObject p = pasture(qq);
			int t = 0;
			JSONArray as = p.getJSONArray("animal");
			for (int i = 0; i < as.length(); i++)
				if (stealable(as.getJSONObject(i), me))
					t++;
			exp.put(uId, p.getInt("exp"));
			flag.put(uId, new JSONObject().put("t", t).put("p", p.getInt("mosquito")).put("b", p.getInt("dung")).put("g", 0).put("u", 0));
		}
		return new JSONObject().put("ecode", 0).put("userExp", exp).put("userFlag", flag);
	}

	/** The bag or warehouse entry of (key, type); made with amount 0 when asked to. */
	static JSONObject item(JSONArray items, String key, int id, int type, boolean make) throws Exception {
		for (int i = 0; i < items.length(); i++) {
			JSONObject o = items.getJSONObject(i);
			if (o.getInt(key) == id && o.getInt("type") == type)
				return o;
		}
		if (!make)
			return null;
		JSONObject o = new JSONObject().put(key, id).put("type", type).put("amount", 0);
		items.put(o);
		return o;
	}

	static void add(JSONObject o, String key, int n) throws Exception {
		o.put(key, o.optInt(key) + n);
	}

	/** Takes one product of each animal the thief may take from, into his warehouse. */
	Object steal(String me, JSONObject f) throws Exception {
		JSONArray got = new JSONArray(), as = f.getJSONArray("animal");
		for (int i = 0; i < as.length(); i++) {
			JSONObject a = as.getJSONObject(i);
			if (!stealable(a, me))
				continue;
			add(a, "totalCome", -1);
			if (!a.has("stolen"))
				a.put("stolen", new JSONArray());
			a.getJSONArray("stolen").put(me);
			add(item(pasture(me).getJSONArray("warehouse"), "cId", Integer.parseInt(a.getString("cId")), 1, true), "amount", 1);
			got.put(new JSONArray().put(Integer.parseInt(a.getString("cId"))).put(1));
		}
		if (got.length() == 0)
			return error("没有可收的副产品");
		add(pasture(me), "exp", got.length());
		return new JSONArray().put(got.length()).put(0).put(got);
	}

	/** Type 1 clears num mosquitoes for 2 exp each (300 a day); type 2 one dropping for 30 money (100 a day). */
	JSONObject help(JSONObject p, JSONObject f, String type, int num) throws Exception {
		if (type.equals("1")) {
			int n = Math.min(num, f.getInt("mosquito"));
			if (n <= 0)
				return error("没有蚊子");
			add(f, "mosquito", -n);
			int exp = p.optInt("dayExp") >= 300 ? 0 : 2 * n;
			add(p, "exp", exp);
			add(p, "dayExp", exp);
			return new JSONObject().put("ecode", 0).put("num", n).put("addExp", exp);
		}
		if (f.getInt("dung") <= 0)
			return error("没有便便");
		int left = 100 - p.optInt("dayDung");
		if (left > 0) {
			add(f, "dung", -1);
			add(p, "dayDung", 1);
			add(p, "money", 30);
		}
		return new JSONObject().put("ecode", 0).put("repNum", left);
	}

	/** Type 1 the day's sign-in (a fertilizer into the bag), type 2 a draw (50 money; two for yellow). */
	JSONObject signin(JSONObject p, GameServer.Req req, boolean yellow) throws Exception {
		if (req.param("type").equals("1")) {
			if (p.optBoolean("signed"))
				return error("今天已经签到过了");
			p.put("signed", true);
			add(p, "days", 1);
			add(item(p.getJSONArray("bag"), "tId", 1, 10, true), "amount", 1);
			return new JSONObject().put("ecode", 0).put("id", 1);
		}
		if (p.optInt("draws") >= (yellow ? 2 : 1))
			return error("今天没有抽奖机会了");
		add(p, "draws", 1);
		add(p, "money", 50);
		return new JSONObject().put("ecode", 0).put("id", Integer.parseInt(req.param("pid")));
	}

	JSONObject animal(JSONObject p, int serial) throws Exception {
		JSONArray as = p.getJSONArray("animal");
		for (int i = 0; i < as.length(); i++)
			if (as.getJSONObject(i).getInt("serial") == serial)
				return as.getJSONObject(i);
		return null;
	}

	void remove(JSONObject p, int serial) throws Exception {
		JSONArray as = p.getJSONArray("animal");
		for (int i = 0; i < as.length(); i++)
			if (as.getJSONObject(i).getInt("serial") == serial)
				as.remove(i--);
	}

	/** Moves the animal's waiting products into the warehouse, 2 exp each. */
	JSONObject product(JSONObject p, int serial) throws Exception {
		JSONObject a = animal(p, serial);
		if (a == null || a.getInt("totalCome") <= 0)
			return error("没有可收的副产品");
		int n = a.getInt("totalCome");
		add(item(p.getJSONArray("warehouse"), "cId", Integer.parseInt(a.getString("cId")), 1, true), "amount", n);
		add(p, "exp", 2 * n);
		a.put("totalCome", 0).put("growTimeNext", kinds.getJSONObject(a.getString("cId")).getInt("hours") * 3600);
		a.remove("stolen");
		return new JSONObject().put("ecode", 0).put("addExp", 2 * n).put("animal", self(a));
	}

	/** Grown animals (stage 6) into the warehouse (type 2), 10 exp each: [[[serial, cId]...], exp]. */
	Object maturate(JSONObject p, String serials) throws Exception {
		JSONArray done = new JSONArray();
		for (String s : serials.split(",")) {
			JSONObject a = animal(p, Integer.parseInt(s));
			if (a == null || a.getInt("status") != 6)
				continue;
			remove(p, a.getInt("serial"));
			add(item(p.getJSONArray("warehouse"), "cId", Integer.parseInt(a.getString("cId")), 2, true), "amount", 1);
			done.put(new JSONArray().put(a.getInt("serial")).put(a.getString("cId")));
		}
		if (done.length() == 0)
			return error("没有成熟的动物");
		add(p, "exp", 10 * done.length());
		return new JSONArray().put(done).put(10 * done.length());
	}

	/** Buys num grass into the store; then each hungry animal eats one from the store. */
	JSONObject addFood(JSONObject p, int num) throws Exception {
		int cost = num * data.getInt("grassPrice");
		if (num < 0 || cost > p.getInt("money"))
			return error("金钱不足");
		add(p, "money", -cost);
		add(p, "animalFood", num);
		JSONArray as = p.getJSONArray("animal");
		for (int i = 0; i < as.length() && p.getInt("animalFood") > 0; i++)
			if (as.getJSONObject(i).getInt("hungry") == 1) {
				as.getJSONObject(i).put("hungry", 0);
				add(p, "animalFood", -1);
			}
		return new JSONObject().put("ecode", 0).put("num", num).put("money", cost).put("animalFood", p.getInt("animalFood")).put("animal", selves(as));
	}

	/** Slots by house level, as the game counts them. */
	static int slots(int lv, boolean cote) {
		return lv >= 8 ? 10 : cote && lv == 2 ? 3 : lv + 2;
	}

	/** Puts up to num animals of cId into free places of their house: from the bag first, the rest bought. */
	JSONObject addAnimal(JSONObject p, String cId, int num) throws Exception {
		JSONObject k = kinds.optJSONObject(cId);
		if (k == null)
			return error("没有这种动物");
		boolean cote = !k.getString("house").equals("棚");
		JSONArray as = p.getJSONArray("animal");
		int used = 0, serial = 0;
		for (int i = 0; i < as.length(); i++) {
			serial = Math.max(serial, as.getJSONObject(i).getInt("serial"));
			if (kinds.getJSONObject(as.getJSONObject(i).getString("cId")).getString("house").equals(k.getString("house")))
				used++;
		}
		int n = Math.min(num, slots(p.getInt(cote ? "coteLv" : "shedLv"), cote) - used);
		if (n <= 0)
			return error("没有空位");
		JSONObject inBag = item(p.getJSONArray("bag"), "tId", Integer.parseInt(cId), 9, true);
		int fromBag = Math.min(n, inBag.getInt("amount"));
		int cost = (n - fromBag) * k.getInt("price");
		if (cost > p.getInt("money"))
			return error("金钱不足");
		add(inBag, "amount", -fromBag);
		add(p, "money", -cost);
		JSONArray added = new JSONArray();
		for (int i = 0; i < n; i++) {
			JSONObject a = new JSONObject().put("serial", ++serial).put("cId", cId).put("status", 1).put("hungry", 0)
					.put("totalCome", 0).put("growTimeNext", k.getInt("hours") * 3600);
			as.put(a);
			added.put(self(a));
		}
		return new JSONObject().put("ecode", 0).put("num", "" + n).put("money", cost).put("addExp", 0).put("animal", added);
	}

	/** One fertilizer from the bag takes an hour off each growing animal. */
	JSONObject fertilize(JSONObject p, int tId) throws Exception {
		JSONObject f = item(p.getJSONArray("bag"), "tId", tId, 10, false);
		if (f == null || f.getInt("amount") <= 0)
			return error("没有这种化肥");
		add(f, "amount", -1);
		JSONArray as = p.getJSONArray("animal");
		for (int i = 0; i < as.length(); i++)
			if (as.getJSONObject(i).getInt("status") <= 2)
				as.getJSONObject(i).put("growTimeNext", Math.max(0, as.getJSONObject(i).getInt("growTimeNext") - 3600));
		return new JSONObject().put("ecode", 0).put("direction", "施肥成功");
	}

	/** The bag (Package_Info): an array of items with type, tId, tName and amount. */
	JSONArray bag(JSONObject p) throws Exception {
		JSONArray out = new JSONArray(), b = p.getJSONArray("bag");
		for (int i = 0; i < b.length(); i++) {
			JSONObject o = b.getJSONObject(i);
			if (o.getInt("amount") <= 0)
				continue;
			String id = "" + o.getInt("tId");
			String name = o.getInt("type") == 9 ? kinds.getJSONObject(id).getString("name") : data.getJSONObject("fertilizers").optString(id, "物品");
			out.put(new JSONObject(o.toString()).put("tName", name).put("tDesc", ""));
		}
		return out;
	}

	/** The warehouse (McRepertoryInfoList): products (type 1) and grown animals (type 2) with their price. */
	JSONArray repertory(JSONObject p) throws Exception {
		JSONArray out = new JSONArray(), w = p.getJSONArray("warehouse");
		for (int i = 0; i < w.length(); i++) {
			JSONObject o = w.getJSONObject(i);
			if (o.getInt("amount") <= 0)
				continue;
			JSONObject k = kinds.getJSONObject("" + o.getInt("cId"));
			boolean product = o.getInt("type") == 1;
			out.put(new JSONObject(o.toString()).put("cName", k.getString(product ? "product" : "name"))
					.put("price", k.getInt(product ? "byproductprice" : "productprice")).put("lv", 0).put("lock", 0).put("isvip", false));
		}
		return out;
	}

	/** Sells num (all when num is 0 or more than there is) of a warehouse entry. */
	JSONObject sale(JSONObject p, int cId, int type, int num) throws Exception {
		JSONObject o = item(p.getJSONArray("warehouse"), "cId", cId, type, false);
		if (o == null || o.getInt("amount") <= 0 || num < 0)
			return error("仓库里没有这个产品");
		int n = num == 0 ? o.getInt("amount") : Math.min(num, o.getInt("amount"));
		JSONObject k = kinds.getJSONObject("" + cId);
		int money = n * k.getInt(type == 1 ? "byproductprice" : "productprice");
		add(o, "amount", -n);
		add(p, "money", money);
		return new JSONObject().put("ecode", 0).put("money", money).put("cId", cId).put("num", n).put("direction", "出售成功");
	}
}
