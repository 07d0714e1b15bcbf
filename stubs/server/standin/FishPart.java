package standin;

/**
 * Stand-in fish service (part of the stand-in server, not the real one): smallest form, filled
 * under its own issue.
 */
public class FishPart implements GameServer.Part {
	public static final String HOST = "fish.game.example";

	FishPart(GameServer server) {
	}

	public GameServer.Reply handle(GameServer.Req req) throws Exception {
		return null;
	}
}
