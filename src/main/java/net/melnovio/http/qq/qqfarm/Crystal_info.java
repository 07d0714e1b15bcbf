/*
 * Splits an "id;name" text record and keeps its first two fields as strings.
 */
package net.melnovio.http.qq.qqfarm;

public class Crystal_info {

	public Crystal_info(String txt) {

		String[] tmp = txt.split(";");
		id = tmp[0];
		name = tmp[1];
		tmp = null;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	String id, name;

}
