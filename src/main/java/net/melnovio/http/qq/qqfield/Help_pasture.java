/*
 * Reads num, addExp and repNum from a help result. Each is -1 when the body failed to parse and 0
 * when its key is missing.
 */
package net.melnovio.http.qq.qqfield;

public class Help_pasture extends BaseMcResult
{
	public Help_pasture(String Data)
	{
		super(Data);
	}

	public int num()
	{
		return _Base == null ? -1 : _Base.has("num") ? getInt("num") : 0;
	}

	public int addExp()
	{
		return _Base == null ? -1 : _Base.has("addExp") ? getInt("addExp") : 0;
	}

	public int repNum()
	{
		return _Base == null ? -1 : _Base.has("repNum") ? getInt("repNum") : 0;
	}
}
