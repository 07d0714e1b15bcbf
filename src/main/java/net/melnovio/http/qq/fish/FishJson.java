/*
 * Parses one semicolon-separated text record into id, a name, a comma-separated int list and four
 * ints. For example, "5;a;1,2;10" gives id 5, cycle {1,2} and exp 10, with price, sale and show
 * set to 0.
 */
package net.melnovio.http.qq.fish;

public class FishJson {
	private int[] _cycle;
	int exp, price, sale, id, show;

	String crop_name;

	public FishJson(String txt) {
		String[] tmp = txt.split(";");
		// Each numeric field falls back to 0 when it is unparseable or missing, because catching
		// Exception also covers an absent index. The name and cycle fields have no such guard.
		try {
			id = Integer.parseInt(tmp[0]);
		} catch (Exception e) {
			id = 0;
		}
		crop_name = tmp[1];

		String[] st = tmp[2].split(",");
		_cycle = new int[st.length];
		for (int i = 0; i < st.length; i++) {
			_cycle[i] = Integer.parseInt(st[i]);
		}

		try {
			exp = Integer.parseInt(tmp[3]);
		} catch (Exception e) {
			exp = 0;
		}
		try {
			price = Integer.parseInt(tmp[4]);
		} catch (Exception e) {
			price = 0;
		}
		try {
			sale = Integer.parseInt(tmp[5]);
		} catch (Exception e) {
			sale = 0;
		}
		try {
			show = Integer.parseInt(tmp[6]);
		} catch (Exception e) {
			show = 0;
		}

		tmp = null;
	}

	public int id() {
		return id;
	}

	public int[] cycle() {
		return _cycle;
	}

	public int exp() {
		return exp;
	}

	public int price() {
		return price;
	}

	public int sale() {
		return sale;
	}

	public String crop_name() {
		return crop_name;
	}
}
