package standin;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in fish service (part of the stand-in server, not the real one). Each account's pond (fish
 * with id, planting time and what is left), the fish in its bag, and the fish shop come from
 * stubs/data/fish.json (ids from tables.xml's fish_info; a fish there says how many hours ago it
 * was put in); the money is the farm part's. A fish is ripe after the last hour of its cycle, and
 * then shows its output. POST /pond/index, /pond/shop, /pond/buy (fid, num), /pond/harvest (index:
 * pond places, comma separated), /pond/plant (fid), each with time and key = MyMd5.GetKey(time),
 * for the signed-in account. A harvest moves ripe fish out of the pond; buying costs money and
 * fills the bag; planting moves a fish from the bag into the pond while it has room.
 */
public class FishPart implements GameServer.Part {
	public static final String HOST = "fish.game.example";
	final GameServer server;
	final JSONObject data = GameServer.load("fish.json");
	/** Places in a pond. */
	final int size;
	/** Each account's pond: bag (fid to amount) and fish (fid, p = planting time, l = left). */
	public final JSONObject ponds;

	FishPart(GameServer server) {
		this.server = server;
		long now = GameServer.now();
		try {
			size = data.getInt("size");
			ponds = data.getJSONObject("ponds");
			for (Iterator<String> it = ponds.keys(); it.hasNext();) {
				JSONArray fish = ponds.getJSONObject(it.next()).getJSONArray("fish");
				for (int i = 0; i < fish.length(); i++) {
					JSONObject f = fish.getJSONObject(i);
					f.put("p", now - f.getLong("hours") * 3600).put("l", shop(f.getInt("fid")).getInt("output"));
					f.remove("hours");
				}
			}
		} catch (Exception e) {
			throw new IllegalStateException("stand-in data fish.json", e);
		}
	}

	JSONObject shop(int fid) throws Exception {
		JSONArray shop = data.getJSONArray("shop");
		for (int i = 0; i < shop.length(); i++)
			if (shop.getJSONObject(i).getInt("fid") == fid)
				return shop.getJSONObject(i);
		return null;
	}

	/** The fish in the account's bag, as items of the farm bag's reply (type 23). */
	public JSONArray bagItems(String qq) {
		JSONArray items = new JSONArray();
		JSONObject pond = ponds.optJSONObject(qq);
		if (pond == null)
			return items;
		try {
			JSONObject bag = pond.getJSONObject("bag");
			for (Iterator<String> it = bag.keys(); it.hasNext();) {
				String fid = it.next();
				if (bag.getInt(fid) > 0)
					items.put(new JSONObject().put("fId", Integer.parseInt(fid)).put("tName", shop(Integer.parseInt(fid)).getString("name"))
							.put("amount", bag.getInt(fid)).put("type", 23));
			}
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		return items;
	}

	static GameServer.Reply error(int ecode, String msg) throws Exception {
		return GameServer.Reply.json(new JSONObject().put("ecode", ecode).put("code", 0).put("errorContent", msg).put("direction", msg));
	}

	public GameServer.Reply handle(GameServer.Req req) throws Exception {
		if (!req.path.startsWith("/pond/"))
			return null;
		String qq = server.signedIn(req);
		if (qq == null)
			return error(-10004, "请重新登录");
		String time = req.param("time");
		if (time == null || !LoginPart.md5(time + "_farm").equals(req.param("key")))
			return error(-1, "请求校验失败");
		JSONObject pond = ponds.optJSONObject(qq);
		String op = req.path.substring("/pond/".length());
		if (op.equals("shop"))
			return GameServer.Reply.json(data.getJSONArray("shop"));
		if (op.equals("index")) {
			if (pond == null)
				return GameServer.Reply.json(new JSONObject().put("open", 0));
			return GameServer.Reply.json(new JSONObject().put("open", 1).put("fish", view(pond.getJSONArray("fish"))));
		}
		if (pond == null)
			return error(-1, "鱼塘未开通");
		JSONArray fish = pond.getJSONArray("fish");
		JSONObject bag = pond.getJSONObject("bag");
		if (op.equals("buy")) {
			JSONObject s = shop(Integer.parseInt(req.param("fid")));
			int num = Integer.parseInt(req.param("num"));
			if (s == null || num <= 0)
				return error(-1, "没有这种鱼苗");
			int cost = s.getInt("price") * num;
			JSONObject farm = server.farm.farm(qq);
			if (farm.getInt("money") < cost)
				return error(-1, "金钱不够");
			farm.put("money", farm.getInt("money") - cost);
			String fid = "" + s.getInt("fid");
			bag.put(fid, bag.optInt(fid) + num);
			return GameServer.Reply.json(new JSONObject().put("poptype", -1).put("cId", s.getInt("fid")).put("name", s.getString("name"))
					.put("num", num).put("money", cost));
		}
		if (op.equals("plant")) {
			String fid = req.param("fid");
			if (bag.optInt(fid) <= 0)
				return error(-1, "背包里没有这种鱼苗");
			if (fish.length() >= size)
				return error(-1, "鱼塘已满");
			bag.put(fid, bag.getInt(fid) - 1);
			JSONObject s = shop(Integer.parseInt(fid));
			JSONObject f = new JSONObject().put("fid", s.getInt("fid")).put("p", GameServer.now()).put("l", s.getInt("output"));
			fish.put(f);
			return GameServer.Reply.json(new JSONObject().put("poptype", -1).put("fid", s.getInt("fid")).put("i", fish.length() - 1)
					.put("p", f.getLong("p")).put("exp", s.getInt("exp")));
		}
		if (op.equals("harvest")) {
			JSONArray got = new JSONArray();
			JSONArray kept = new JSONArray();
			java.util.List<String> index = java.util.Arrays.asList(req.param("index").split(","));
			for (int i = 0; i < fish.length(); i++) {
				JSONObject f = fish.getJSONObject(i);
				if (index.contains("" + i) && ripe(f))
					got.put(new JSONObject().put("poptype", -1).put("i", i).put("fid", f.getInt("fid")).put("o", f.getInt("l"))
							.put("p", f.getLong("p")).put("exp", shop(f.getInt("fid")).getInt("exp")));
				else
					kept.put(f);
			}
			if (got.length() == 0)
				return error(-1, "没有可收获的鱼");
			pond.put("fish", kept);
			return GameServer.Reply.json(got.length() == 1 ? got.getJSONObject(0) : got);
		}
		return null;
	}

	boolean ripe(JSONObject f) throws Exception {
		JSONArray cycle = shop(f.getInt("fid")).getJSONArray("cycle");
		return GameServer.now() - f.getLong("p") >= cycle.getLong(cycle.length() - 1) * 3600;
	}

	/** The pond as the app reads it: place, id, planting time, stage, output once ripe, what is left. */
	JSONArray view(JSONArray fish) throws Exception {
		JSONArray out = new JSONArray();
		for (int i = 0; i < fish.length(); i++) {
			JSONObject f = fish.getJSONObject(i);
			JSONArray cycle = shop(f.getInt("fid")).getJSONArray("cycle");
			int s = 0;
			while (s < cycle.length() && GameServer.now() - f.getLong("p") >= cycle.getLong(s) * 3600)
				s++;
			out.put(new JSONObject().put("i", i).put("fid", f.getInt("fid")).put("p", f.getLong("p")).put("s", s).put("f", 0)
					.put("o", ripe(f) ? f.getInt("l") : 0).put("l", f.getInt("l")));
		}
		return out;
	}
}
