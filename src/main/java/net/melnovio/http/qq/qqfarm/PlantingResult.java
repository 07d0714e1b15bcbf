/*
 * The result of sowing a plot, giving the seed id and the plot state after planting. That state is
 * a ResultStatus cached on first use, or null when the response has no "status" key.
 */
package net.melnovio.http.qq.qqfarm;

public class PlantingResult extends ScarifyResult
{

	public PlantingResult(String string)
	{
		super(string);

	}
	/*
	 * 播种的种子编号
	 */
	public int cId()
	{
		return getInt("cId");
	}

	/*
	 * 播种后土地的状态(cId，bitmap，cropStatus，weed，pest，humidity)
	 * 
	 * status
	 */
	
	private ResultStatus _status;
	public ResultStatus status()
	{
		if (!_Base.has("status"))
			return null;
		else
		{
			if (_status == null)
			{
				_status = new ResultStatus(this.getJSONObject("status"));
			}
			return _status;
		}

	}
	
	

	

}
