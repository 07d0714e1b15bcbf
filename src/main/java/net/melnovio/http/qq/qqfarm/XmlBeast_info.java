/*
 * Splits a semicolon-separated line into an id (first field) and a name (second field); fewer than
 * two fields throws.
 */
package net.melnovio.http.qq.qqfarm;

public class XmlBeast_info
{
	String id;
	String name;

	public XmlBeast_info(String txt)
	{
		String[] tmp = txt.split(";");
		id = tmp[0];
		name = tmp[1];
	}

	public String getId()
	{
		return id;
	}

	public String getName()
	{
		return name;
	}
}
