package standin;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

import org.json.JSONObject;

/**
 * Stand-in sign-in service (part of the stand-in server, not the real one). Accounts, passwords,
 * nicknames and the verification code some accounts are asked for come from stubs/data/accounts.json.
 * POST /login with u (account), p (MD5 of the password) and verifycode; a success sets the session
 * cookies uin and skey. Each refusal carries a message in msg. An account whose data has a code is
 * first refused with the address of a picture in verify; GET of that address serves the picture and
 * sets the verifysession cookie, and the next /login must bring that cookie and the code.
 */
public class LoginPart implements GameServer.Part {
	public static final String HOST = "login.game.example";
	public final JSONObject accounts = GameServer.load("accounts.json");
	/** skey of each open session, and its account. */
	final Map<String, String> sessions = new HashMap<String, String>();
	/** verifysession of each picture served, and its account. */
	final Map<String, String> pictures = new HashMap<String, String>();
	/** How many /login requests came in, and how many pictures were served. */
	public int logins, served;

	LoginPart(GameServer server) {
	}

	public GameServer.Reply handle(GameServer.Req req) throws Exception {
		if (req.path.equals("/verify"))
			return picture(req.param("uin"));
		if (!req.path.equals("/login"))
			return null;
		logins++;
		String qq = req.param("u");
		JSONObject acc = qq == null ? null : accounts.optJSONObject(qq);
		if (acc != null && acc.has("code")) {
			String code = req.param("verifycode");
			if (code == null || code.isEmpty())
				return GameServer.Reply.json(new JSONObject().put("ret", 2).put("msg", "请输入验证码。")
						.put("verify", "http://" + HOST + "/verify?uin=" + qq));
			String vs = req.cookies.get("verifysession");
			if (!qq.equals(pictures.remove(vs)) || !code.equalsIgnoreCase(acc.getString("code")))
				return refuse(4, "您输入的验证码不正确，请重新登录。");
		}
		if (acc == null || !md5(acc.getString("password")).equals(req.param("p")))
			return refuse(3, "您输入的帐号或密码不正确，请重新输入。");
		String skey = "@" + UUID.randomUUID().toString().replace("-", "").substring(0, 9);
		sessions.put(skey, qq);
		return GameServer.Reply.json(new JSONObject().put("ret", 0).put("nick", acc.getString("nick")))
				.cookie("uin", "o" + qq).cookie("skey", skey);
	}

	static GameServer.Reply refuse(int ret, String msg) throws Exception {
		return GameServer.Reply.json(new JSONObject().put("ret", ret).put("msg", msg));
	}

	/** A small picture for the account's code, with a new verifysession cookie. */
	GameServer.Reply picture(String qq) throws Exception {
		JSONObject acc = qq == null ? null : accounts.optJSONObject(qq);
		if (acc == null || !acc.has("code"))
			return null;
		BufferedImage img = new BufferedImage(60, 24, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, 60, 24);
		g.setColor(Color.BLUE);
		String code = acc.getString("code");
		for (int i = 0; i < code.length(); i++)
			g.fillRect(4 + i * 14, 4 + code.charAt(i) % 8, 10, 12);
		g.dispose();
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(img, "png", png);
		String vs = UUID.randomUUID().toString().replace("-", "");
		pictures.put(vs, qq);
		served++;
		return GameServer.Reply.bytes(png.toByteArray(), "image/png").cookie("verifysession", vs);
	}

	/**
	 * The account of the request's skey cookie; where the request names a g_tk, it must be the one
	 * made from that skey.
	 */
	public String signedIn(GameServer.Req req) {
		String skey = req.cookies.get("skey");
		String qq = skey == null ? null : sessions.get(skey);
		String gtk = req.param("g_tk");
		return qq != null && (gtk == null || gtk.equals("" + gtk(skey))) ? qq : null;
	}

	/** The request token made from the session key, as the app makes it. */
	static int gtk(String skey) {
		long hash = 5381;
		for (char c : skey.toCharArray())
			hash += (hash << 5) + c;
		return (int) (hash & 0x7fffffff);
	}

	static String md5(String s) throws Exception {
		StringBuilder sb = new StringBuilder();
		for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8")))
			sb.append(String.format("%02x", b & 0xff));
		return sb.toString();
	}
}
