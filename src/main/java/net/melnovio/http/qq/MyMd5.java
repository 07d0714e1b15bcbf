package net.melnovio.http.qq;

import java.security.MessageDigest;

/**
 * Request keys: the MD5 of the timestamp in seconds with the farm's or the pasture's suffix.
 */
public class MyMd5 {
	public static String GetKey(long time) {
		return Md5(time + "_farm");
	}

	public static String GetMcKey(long time) {
		return Md5(time + "_pasture");
	}

	/**
	 * Lower-case hex MD5 of the UTF-8 text.
	 */
	public static String Md5(String txt) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(txt.getBytes("UTF-8")))
				sb.append(String.format("%02x", b & 0xff));
			return sb.toString();
		} catch (Exception e) {
			return "";
		}
	}
}
