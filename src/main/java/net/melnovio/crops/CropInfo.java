package net.melnovio.crops;

/**
 * One record of R.string.crops, "id;name;hours;price". The id is kept as text, since plots and
 * settings look crops up by seed id text. A price of 0 is a crop the shop does not sell.
 */
public class CropInfo {
	String id, name;
	int time, jg;

	public CropInfo(String txt) {
		String[] tmp = txt.split(";");
		id = tmp[0];
		name = tmp[1];
		time = Integer.parseInt(tmp[2]);
		jg = Integer.parseInt(tmp[3]);
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public int getTime() {
		return time;
	}

	public int getJg() {
		return jg;
	}
}
