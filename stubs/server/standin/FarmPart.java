package standin;

/**
 * Stand-in farm service (part of the stand-in server, not the real one): smallest form, filled
 * under its own issue.
 */
public class FarmPart implements GameServer.Part {
	public static final String HOST = "farm.game.example";

	FarmPart(GameServer server) {
	}

	public GameServer.Reply handle(GameServer.Req req) throws Exception {
		return null;
	}
}
