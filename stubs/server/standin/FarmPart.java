package standin;

import java.time.LocalDate;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in farm service (part of the stand-in server, not the real one). Each account's farm
 * (plots, bag, warehouse, money, exp, classmates) comes from stubs/data/farm.json; friends and
 * nicknames come from the sign-in part's accounts. Crop ids, growing hours and seed prices are
 * those of the app's tables.xml. Every request must be signed in and end with farmTime and its
 * farmKey (MD5 of farmTime + "_farm"); a refusal is {"ecode":-1,"direction":...}.
 *
 * A plot: seed ("0" empty), soil (common, red, black, gold), state (1-5 growing, 6 ripe, 7
 * withered), weeds, pests, planted (seconds), output, left, pickers (uId of each friend who
 * picked it). A growing plot turns ripe when its hours have passed (black soil: 8/10 of them).
 *
 * A farm may also have a dog (dogId, isHungry; none is a hungry dog), wild animals ("beasts": id
 * from beast_info, blood, loot = the crystal it drops when driven off, attack = who drove it) and
 * dropped items ("drops": id from crystal_info, num, time). Each player drives an animal off once,
 * taking 10 blood for 1 moral; it is gone at 1 blood or less. A picked-up item leaves the farm for
 * the picker's crystals.
 */
public class FarmPart implements GameServer.Part {
	public static final String HOST = "farm.game.example";
	/** Each account's farm, keyed by account (qq). */
	public final JSONObject farms = GameServer.load("farm.json");
	/** Crop id to {hours, seed price}, from tables.xml. */
	final Map<String, int[]> crops = new HashMap<String, int[]>();
	final Map<String, String> cropNames = new HashMap<String, String>();
	final GameServer server;

	FarmPart(GameServer server) {
		this.server = server;
		try {
			setUp();
		} catch (Exception e) {
			throw new IllegalStateException("stand-in farm data", e);
		}
	}

	void setUp() throws Exception {
		String xml = new String(java.nio.file.Files.readAllBytes(
				java.nio.file.Paths.get("src/main/res/values/tables.xml")), "UTF-8");
		Matcher m = Pattern.compile("name=\"crops\">([^<]*)<").matcher(xml);
		m.find();
		for (String c : m.group(1).split("#")) {
			String[] f = c.split(";");
			crops.put(f[0], new int[] { Integer.parseInt(f[2]), Integer.parseInt(f[3]) });
			cropNames.put(f[0], f[1]);
		}
		long now = GameServer.now();
		for (String qq : keys(farms)) {
			JSONObject f = farms.getJSONObject(qq);
			if (!f.has("beasts"))
				f.put("beasts", new JSONArray());
			if (!f.has("drops"))
				f.put("drops", new JSONArray());
			f.put("crystals", new JSONObject());
			for (JSONObject b : objs(f.getJSONArray("beasts")))
				b.put("attack", new JSONArray()).put("fid", f.getLong("uId"));
			for (JSONObject d : objs(f.getJSONArray("drops")))
				d.put("time", now).put("type", 1);
			for (JSONObject p : objs(f.getJSONArray("plots"))) {
				p.put("seed", p.get("seed").toString());
				p.put("planted", now - p.optLong("hoursAgo") * 3600);
				p.put("state", p.optInt("state"));
				p.put("pickers", new JSONObject());
				if (p.getInt("state") == 6)
					ripen(p);
			}
		}
	}

	public JSONObject farm(String qq) throws Exception {
		return farms.getJSONObject(qq);
	}

	public JSONObject plot(String qq, int i) throws Exception {
		return farm(qq).getJSONArray("plots").getJSONObject(i);
	}

	/** Seeds of a crop in the bag, or crops of it in the warehouse. */
	public int count(String qq, String store, String cId) throws Exception {
		return farm(qq).getJSONObject(store).optInt(cId);
	}

	static void add(JSONObject store, String cId, int n) throws Exception {
		int left = store.optInt(cId) + n;
		if (left == 0)
			store.remove(cId);
		else
			store.put(cId, left);
	}

	void ripen(JSONObject p) throws Exception {
		p.put("state", 6).put("output", 10).put("left", 10);
	}

	/** Brings a growing plot up to date: ripe once its hours have passed. */
	JSONObject grow(JSONObject p) throws Exception {
		int s = p.getInt("state");
		if (!p.getString("seed").equals("0") && s >= 1 && s <= 5) {
			long secs = crops.get(p.getString("seed"))[0] * 3600L;
			if (p.getString("soil").equals("black"))
				secs = secs * 8 / 10;
			if (GameServer.now() >= p.getLong("planted") + secs)
				ripen(p);
		}
		return p;
	}

	String byUid(String uId) throws Exception {
		for (String qq : keys(farms))
			if (("" + farm(qq).getLong("uId")).equals(uId))
				return qq;
		return null;
	}

	String nick(String qq) throws Exception {
		return server.login.accounts.getJSONObject(qq).getString("nick");
	}

	static GameServer.Reply refuse(String msg) throws Exception {
		return GameServer.Reply.json(new JSONObject().put("ecode", -1).put("direction", msg));
	}

	static JSONObject fail(int index, String msg) throws Exception {
		return new JSONObject().put("ecode", -1).put("farmlandIndex", index).put("direction", msg);
	}

	public GameServer.Reply handle(GameServer.Req req) throws Exception {
		String qq = server.signedIn(req);
		if (qq == null || !farms.has(qq))
			return refuse("请先登录");
		String t = req.param("farmTime");
		if (t == null || !LoginPart.md5(t + "_farm").equals(req.param("farmKey")))
			return refuse("签名错误");
		JSONObject me = farm(qq);
		switch (req.path) {
		case "/farm/index":
			return GameServer.Reply.json(farmInfo(qq, qq));
		case "/farm/view":
		case "/farm/xy/view": {
			String owner = byUid(req.param("ownerId"));
			return owner == null ? refuse("没有这个好友") : GameServer.Reply.json(farmInfo(owner, qq));
		}
		case "/farm/bag": {
			JSONArray items = new JSONArray();
			for (String c : keys(me.getJSONObject("bag")))
				items.put(new JSONObject().put("type", 1).put("cId", Integer.parseInt(c))
						.put("cName", cropNames.get(c)).put("amount", count(qq, "bag", c)));
			JSONArray fish = server.fish.bagItems(qq);
			for (int i = 0; i < fish.length(); i++)
				items.put(fish.get(i));
			return GameServer.Reply.json(items);
		}
		case "/farm/buy": {
			String c = req.param("cId");
			int n = Integer.parseInt(req.param("number"));
			if (!crops.containsKey(c) || crops.get(c)[1] == 0 || n <= 0)
				return refuse("商店里没有这种种子");
			int cost = crops.get(c)[1] * n;
			if (cost > me.getInt("money"))
				return refuse("金钱不足");
			me.put("money", me.getInt("money") - cost);
			add(me.getJSONObject("bag"), c, n);
			return GameServer.Reply.json(new JSONObject().put("cId", Integer.parseInt(c))
					.put("cName", cropNames.get(c)).put("num", n).put("money", cost));
		}
		case "/farm/plant": {
			int i = Integer.parseInt(req.param("place"));
			String c = req.param("cId");
			JSONObject p = plotOf(qq, i);
			if (p == null || !p.getString("seed").equals("0"))
				return refuse("这块土地不能播种");
			if (count(qq, "bag", c) <= 0)
				return refuse("背包里没有这种种子");
			add(me.getJSONObject("bag"), c, -1);
			p.put("seed", c).put("state", 1).put("planted", GameServer.now()).put("pickers", new JSONObject())
					.put("output", 0).put("left", 0);
			exp(me, 2);
			return GameServer.Reply.json(new JSONObject().put("cId", Integer.parseInt(c))
					.put("farmlandIndex", i).put("exp", 2).put("status", status(p)));
		}
		case "/farm/harvest": {
			JSONArray out = new JSONArray();
			for (String s : req.param("place").split(",")) {
				int i = Integer.parseInt(s);
				JSONObject p = plotOf(qq, i);
				if (p == null || grow(p).getInt("state") != 6) {
					out.put(fail(i, "作物还没有成熟"));
					continue;
				}
				int n = p.getInt("left");
				add(me.getJSONObject("warehouse"), p.getString("seed"), n);
				p.put("state", 7).put("output", 0).put("left", 0);
				exp(me, 5);
				out.put(new JSONObject().put("farmlandIndex", i).put("harvest", n).put("exp", 5)
						.put("status", status(p)));
			}
			return GameServer.Reply.json(out);
		}
		case "/farm/scarify": {
			int i = Integer.parseInt(req.param("place"));
			JSONObject p = plotOf(qq, i);
			if (p == null || p.getInt("state") != 7)
				return refuse("这块土地没有枯萎");
			p.put("seed", "0").put("state", 0).put("weeds", 0).put("pests", 0);
			exp(me, 1);
			return GameServer.Reply.json(new JSONObject().put("farmlandIndex", i).put("exp", 1));
		}
		case "/farm/weed":
		case "/farm/xy/weed":
			return help(qq, req, "weeds");
		case "/farm/spray":
			return help(qq, req, "pests");
		case "/farm/pick":
		case "/farm/xy/pick": {
			String owner = byUid(req.param("ownerId"));
			if (owner == null || owner.equals(qq))
				return refuse("没有这个好友");
			String uId = "" + me.getLong("uId");
			JSONArray out = new JSONArray();
			for (String s : req.param("place").split(",")) {
				int i = Integer.parseInt(s);
				JSONObject p = plotOf(owner, i);
				if (p == null || grow(p).getInt("state") != 6 || p.getInt("left") <= p.getInt("output") / 2)
					out.put(fail(i, "没有可摘的作物"));
				else if (p.getJSONObject("pickers").has(uId))
					out.put(fail(i, "已经摘过了"));
				else {
					p.getJSONObject("pickers").put(uId, 1);
					p.put("left", p.getInt("left") - 1);
					add(me.getJSONObject("warehouse"), p.getString("seed"), 1);
					out.put(new JSONObject().put("farmlandIndex", i).put("harvest", 1).put("status", status(p)));
				}
			}
			return GameServer.Reply.json(out);
		}
		case "/farm/status":
		case "/farm/xy/status": {
			boolean qzone = req.path.equals("/farm/status");
			String uId = "" + me.getLong("uId");
			JSONObject all = new JSONObject();
			for (String id : req.param("ownerIds").split(",")) {
				String owner = id.isEmpty() ? null : byUid(id);
				if (owner == null)
					continue;
				long pick = 0;
				int weeds = 0, pests = 0;
				for (JSONObject p : objs(farm(owner).getJSONArray("plots"))) {
					grow(p);
					weeds += p.optInt("weeds");
					pests += p.optInt("pests");
					if (p.getInt("state") == 6 && !p.getJSONObject("pickers").has(uId)
							&& p.getInt("left") > p.getInt("output") / 2 && (pick == 0 || p.getLong("planted") < pick))
						pick = p.getLong("planted");
				}
				int wild = farm(owner).getJSONArray("drops").length();
				for (JSONObject b : objs(farm(owner).getJSONArray("beasts")))
					wild += b.getInt("blood") > 1 && !attacked(b, me) ? 1 : 0;
				all.put(qzone ? owner : id, new JSONObject().put("1", pick).put("2", weeds).put("3", pests).put("4", wild));
			}
			return GameServer.Reply.json(new JSONObject().put("status", all));
		}
		case "/farm/beast":
		case "/farm/xy/beast": {
			String owner = byUid(req.param("ownerId"));
			JSONArray beasts = owner == null ? new JSONArray() : farm(owner).getJSONArray("beasts");
			int i = Integer.parseInt(req.param("index"));
			JSONObject b = i >= 0 && i < beasts.length() ? beasts.getJSONObject(i) : null;
			if (b == null || !req.param("id").equals("" + b.getInt("id")) || b.getInt("blood") <= 1)
				return refuse("没有这只野生动物");
			if (attacked(b, me))
				return refuse("你已经驱赶过它了");
			int sub = Math.min(10, b.getInt("blood"));
			b.put("blood", b.getInt("blood") - sub);
			b.getJSONArray("attack").put(new JSONObject().put("fid", me.getLong("uId")).put("id", b.getInt("id"))
					.put("flag", 1).put("isqz", req.path.equals("/farm/beast")).put("issucc", true));
			me.put("moral", me.optInt("moral") + 1);
			JSONArray drop = new JSONArray();
			if (b.getInt("blood") <= 1 && b.has("loot")) {
				drop.put(new JSONObject().put("id", b.getInt("loot")).put("num", 1).put("time", GameServer.now()).put("type", 1));
				farm(owner).getJSONArray("drops").put(drop.get(0));
			}
			return GameServer.Reply.json(new JSONObject().put("ecode", 0).put("addmoral", 1).put("subblood", sub)
					.put("leftblood", b.getInt("blood")).put("t", GameServer.now()).put("drop", drop));
		}
		case "/farm/pickup":
		case "/farm/xy/pickup": {
			String owner = byUid(req.param("ownerId"));
			JSONArray drops = owner == null ? new JSONArray() : farm(owner).getJSONArray("drops");
			for (int i = 0; i < drops.length(); i++) {
				JSONObject d = drops.getJSONObject(i);
				if (req.param("id").equals("" + d.getInt("id")) && req.param("time").equals("" + d.getLong("time"))) {
					drops.remove(i);
					add(me.getJSONObject("crystals"), "" + d.getInt("id"), d.getInt("num"));
					return GameServer.Reply.json(new JSONObject().put("ecode", 0).put("code", 1).put("id", d.getInt("id")).put("num", d.getInt("num")));
				}
			}
			return refuse("物品已经被捡走了");
		}
		case "/farm/friends":
		case "/farm/classmates": {
			JSONArray list = new JSONArray();
			JSONArray ids = req.path.equals("/farm/friends")
					? server.login.accounts.getJSONObject(qq).getJSONArray("friends") : me.getJSONArray("xiaoyou");
			for (int i = 0; i < ids.length(); i++) {
				JSONObject f = farm(ids.getString(i));
				list.put(new JSONObject().put("uId", f.getLong("uId")).put("uin", Long.parseLong(ids.getString(i)))
						.put("userName", nick(ids.getString(i))).put("exp", f.getInt("exp")).put("money", f.getInt("money")));
			}
			return GameServer.Reply.json(list);
		}
		case "/farm/gift": {
			String day = LocalDate.now().toString();
			return GameServer.Reply.json(new JSONObject().put("ecode", 0)
					.put("bonus", day.equals(me.optString("signinDay")) ? 0 : 1).put("days", 1)
					.put("number", day.equals(me.optString("drawDay")) ? me.optInt("draws") : 0));
		}
		case "/farm/signin": {
			String day = LocalDate.now().toString();
			if (day.equals(me.optString("signinDay")))
				return refuse("今天已经领过了");
			me.put("signinDay", day);
			exp(me, 5);
			return GameServer.Reply.json(new JSONObject().put("ecode", 0).put("id", 2));
		}
		case "/farm/draw": {
			String day = LocalDate.now().toString();
			int draws = day.equals(me.optString("drawDay")) ? me.optInt("draws") : 0;
			boolean yellow = !me.optString("yellow").equals("0");
			if (draws >= (yellow ? 2 : 1) || !req.param("id").equals("" + draws))
				return refuse("今天没有抽奖机会了");
			me.put("drawDay", day).put("draws", draws + 1);
			exp(me, 10);
			return GameServer.Reply.json(new JSONObject().put("ecode", 0).put("id", draws).put("canNum", 0));
		}
		case "/farm/repertory": {
			JSONArray list = new JSONArray();
			for (String c : keys(me.getJSONObject("warehouse")))
				list.put(new JSONObject().put("cId", Integer.parseInt(c)).put("cName", cropNames.get(c))
						.put("price", price(c)).put("amount", count(qq, "warehouse", c)).put("isLock", 0));
			return GameServer.Reply.json(new JSONObject().put("crop", list));
		}
		case "/farm/sell": {
			String c = req.param("cId");
			int n = Integer.parseInt(req.param("amount"));
			if (n <= 0 || n > count(qq, "warehouse", c))
				return refuse("仓库里没有这么多");
			add(me.getJSONObject("warehouse"), c, -n);
			int money = price(c) * n;
			me.put("money", me.getInt("money") + money);
			return GameServer.Reply.json(new JSONObject().put("money", money));
		}
		}
		return null;
	}

	/** What a crop of the warehouse sells for: two coins for each hour it grows. */
	int price(String cId) {
		return crops.containsKey(cId) ? crops.get(cId)[0] * 2 : 1;
	}

	static java.util.List<JSONObject> objs(JSONArray a) throws Exception {
		java.util.List<JSONObject> l = new java.util.ArrayList<JSONObject>();
		for (int i = 0; i < a.length(); i++)
			l.add(a.getJSONObject(i));
		return l;
	}

	static Iterable<String> keys(JSONObject o) {
		java.util.List<String> l = new java.util.ArrayList<String>();
		for (Iterator<String> it = o.keys(); it.hasNext();)
			l.add(it.next());
		java.util.Collections.sort(l);
		return l;
	}

	/** Whether the player (his farm) has driven the wild animal off already. */
	static boolean attacked(JSONObject beast, JSONObject player) throws Exception {
		for (JSONObject a : objs(beast.getJSONArray("attack")))
			if (a.getLong("fid") == player.getLong("uId"))
				return true;
		return false;
	}

	static void exp(JSONObject farm, int n) throws Exception {
		farm.put("exp", farm.getInt("exp") + n);
	}

	JSONObject plotOf(String qq, int i) throws Exception {
		JSONArray plots = farm(qq).getJSONArray("plots");
		return i < 0 || i >= plots.length() ? null : grow(plots.getJSONObject(i));
	}

	/** Weeding or spraying the listed plots of the owner: each listed index takes one away and gives a helping friend 1 money. */
	GameServer.Reply help(String qq, GameServer.Req req, String what) throws Exception {
		String owner = byUid(req.param("ownerId"));
		if (owner == null)
			return refuse("没有这个好友");
		JSONArray out = new JSONArray();
		for (String s : req.param("place").split(",")) {
			int i = Integer.parseInt(s);
			JSONObject p = plotOf(owner, i);
			if (p == null || p.optInt(what) <= 0) {
				out.put(fail(i, what.equals("weeds") ? "没有草" : "没有虫"));
				continue;
			}
			p.put(what, p.getInt(what) - 1);
			int money = owner.equals(qq) ? 0 : 1;
			exp(farm(qq), 2);
			farm(qq).put("money", farm(qq).getInt("money") + money);
			out.put(new JSONObject().put("farmlandIndex", i).put("exp", 2).put("money", money)
					.put(what.equals("weeds") ? "weed" : "pest", p.getInt(what)));
		}
		return GameServer.Reply.json(out);
	}

	/** A plot as the app's farmlandStatus entry. */
	JSONObject land(JSONObject p) throws Exception {
		grow(p);
		String soil = p.getString("soil");
		return new JSONObject().put("a", p.getString("seed")).put("bitmap", bitmap(soil))
				.put("isGoldLand", soil.equals("gold") ? 1 : 0).put("b", p.getInt("state"))
				.put("f", p.optInt("weeds")).put("g", p.optInt("pests")).put("h", false)
				.put("k", p.optInt("output")).put("l", p.optInt("output") / 2).put("m", p.optInt("left"))
				.put("n", p.getJSONObject("pickers")).put("q", p.getLong("planted")).put("r", GameServer.now());
	}

	/** A plot as an action reply's status block. */
	JSONObject status(JSONObject p) throws Exception {
		JSONObject l = land(p);
		return new JSONObject().put("cId", l.getString("a")).put("bitmap", l.getInt("bitmap"))
				.put("cropStatus", l.getInt("b")).put("weed", l.getInt("f")).put("pest", l.getInt("g"))
				.put("humidity", false).put("output", l.getInt("k")).put("min", l.getInt("l"))
				.put("leavings", l.getInt("m")).put("thief", l.getJSONObject("n"))
				.put("plantTime", l.getLong("q")).put("r", l.getLong("r")).put("isGoldLand", l.getInt("isGoldLand"));
	}

	static int bitmap(String soil) {
		return soil.equals("red") ? 1 : soil.equals("black") ? 2 : 0;
	}

	/** The farm of owner as seen by viewer: the app's UserInfo. */
	JSONObject farmInfo(String owner, String viewer) throws Exception {
		JSONObject f = farm(owner);
		JSONArray lands = new JSONArray();
		for (JSONObject p : objs(f.getJSONArray("plots")))
			lands.put(land(p));
		JSONObject user = new JSONObject().put("uId", f.getLong("uId")).put("uin", Long.parseLong(owner))
				.put("userName", nick(owner)).put("money", f.getInt("money")).put("exp", f.getInt("exp"))
				.put("yellowstatus", f.optString("yellow"));
		JSONObject dog = f.has("dog") ? f.getJSONObject("dog") : new JSONObject().put("dogId", 0).put("isHungry", true);
		return new JSONObject().put("exp", f.getInt("exp")).put("user", user).put("farmlandStatus", lands).put("dog", dog)
				.put("beast", new JSONObject().put("info", f.getJSONArray("beasts"))).put("drop", new JSONObject().put("drop", f.getJSONArray("drops")))
				.put("serverTime", new JSONObject().put("time", GameServer.now()));
	}
}
