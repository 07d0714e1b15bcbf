/*
 * Wraps one parsed farm-side JSON response in _Base and reads the shared status fields from it.
 * ecode() checks for two error conditions and calls ActUtil.MyErrorStopApp before it returns.
 */
package net.melnovio.http.qq.qqfarm;

import net.melnovio.http.json.BaseJsonObject;
import net.calnovan.ActUtil;

import org.json.JSONObject;

public class BaseNcResult extends BaseJsonObject {
	protected BaseNcResult() {
	}

	protected BaseNcResult(JSONObject Data) {
		super(Data);
	}

	protected BaseNcResult(String Data) {
		super(Data);
	}

	public int code() {
		return this.getInt("code");
	}

	/**
	 * Returns -1 for unparsed input and 0 when there is no ecode key; otherwise it returns ecode.
	 * An ecode of -10004, or an errorType of "validateCode", first triggers
	 * ActUtil.MyErrorStopApp.
	 */
	public int ecode() {
		if (_Base == null)
			return -1;
		else if (_Base.has("ecode")) {
			if (this.getInt("ecode") == -10004)
				ActUtil.MyErrorStopApp("农场掉线！");
			if (this.errorType() != null && this.errorType().equals("validateCode"))
				ActUtil.MyErrorStopApp("出验证码");
			return this.getInt("ecode");
		} else
			return 0;
	}

	public boolean has(String name) {
		return _Base.has(name);
	}

	public String errorContent() {
		return _Base.has("errorContent") ? this.getString("errorContent") : null;
	}

	public String errorType() {
		return _Base.has("errorType") ? this.getString("errorType") : null;
	}

	/**
	 * Uses errorContent only when it is longer than two characters; otherwise it builds "(ecode)"
	 * plus the direction field.
	 */
	public String direction() {
		if (_Base == null)
			return "JSON解析出错";
		else if (this.errorContent() != null && this.errorContent().length() > 2)
			return "(" + this.getInt("ecode") + ")" + this.errorContent();
		else
			return "(" + this.getInt("ecode") + ")" + this.getString("direction");
	}

	/**
	 * Unlike the fish-side base, this reads poptype as a string.
	 */
	public String poptype() {
		return this.getString("poptype");
	}
}
