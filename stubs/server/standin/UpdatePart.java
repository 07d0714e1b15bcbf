package standin;

/**
 * Stand-in update service (part of the stand-in server, not the real one): smallest form, filled
 * under its own issue.
 */
public class UpdatePart implements GameServer.Part {
	public static final String HOST = "www.app-host.example";

	UpdatePart(GameServer server) {
	}

	public GameServer.Reply handle(GameServer.Req req) throws Exception {
		return null;
	}
}
