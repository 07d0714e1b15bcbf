package standin;

import java.net.URL;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in update service (part of the stand-in server, not the real one). GET /android/xml.txt
 * gives the update text, gbk, in an [update] block with one line per app ("id|0|version|apk
 * address|message", lines joined by &lt;br&gt;); this app's id is 1. The apk address serves
 * stubs/data/app.apk, a few bytes standing in for the app. The version, the apk address and the
 * message start from stubs/data/update.json; tests change them.
 */
public class UpdatePart implements GameServer.Part {
	public static final String HOST = "www.app-host.example";
	public int version;
	public String apk, message;
	final JSONArray others;

	UpdatePart(GameServer server) {
		JSONObject d = GameServer.load("update.json");
		version = d.optInt("version");
		apk = d.optString("apk");
		message = d.optString("message");
		others = d.optJSONArray("others");
	}

	public GameServer.Reply handle(GameServer.Req req) throws Exception {
		if (req.path.equals("/android/xml.txt")) {
			StringBuilder s = new StringBuilder("[update]<br>\n1|0|" + version + "|" + apk + "|" + message + "|<br>\n");
			for (int i = 0; i < others.length(); i++)
				s.append(others.getString(i)).append("|<br>\n");
			Charset gbk = Charset.forName("GBK");
			return GameServer.Reply.bytes(s.append("[/update]\n").toString().getBytes(gbk), "text/plain; charset=gbk");
		}
		if (apk != null && req.path.equals(new URL(apk).getPath()))
			return GameServer.Reply.bytes(Files.readAllBytes(Paths.get("stubs", "data", "app.apk")),
					"application/vnd.android.package-archive");
		return null;
	}
}
