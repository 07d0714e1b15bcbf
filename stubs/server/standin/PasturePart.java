package standin;

/**
 * Stand-in pasture service (part of the stand-in server, not the real one): smallest form, filled
 * under its own issue.
 */
public class PasturePart implements GameServer.Part {
	public static final String HOST = "pasture.game.example";

	PasturePart(GameServer server) {
	}

	public GameServer.Reply handle(GameServer.Req req) throws Exception {
		return null;
	}
}
