package standin;

import org.json.JSONArray;

/**
 * Stand-in fish service (part of the stand-in server, not the real one): smallest form, filled
 * under its own issue.
 */
public class FishPart implements GameServer.Part {
	public static final String HOST = "fish.game.example";

	FishPart(GameServer server) {
	}

	/** The fish in the account's bag, as items of the farm bag's reply (type 23). */
	public JSONArray bagItems(String qq) {
		return new JSONArray();
	}

	public GameServer.Reply handle(GameServer.Req req) throws Exception {
		return null;
	}
}
