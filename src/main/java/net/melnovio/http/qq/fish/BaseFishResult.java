/*
 * Wraps one parsed fish-side JSON response in _Base and reads the shared status fields from it.
 * Subclasses add their own accessors. ecode() also checks for two error conditions, calling
 * ActUtil.MyErrorStopApp before it returns.
 */
package net.melnovio.http.qq.fish;

import net.melnovio.http.json.BaseJsonObject;
import net.calnovan.ActUtil;

import org.json.JSONObject;

public class BaseFishResult extends BaseJsonObject {
	protected BaseFishResult() {
	}

	protected BaseFishResult(JSONObject Data) {
		super(Data);
	}

	protected BaseFishResult(String Data) {
		super(Data);
	}

	public int code() {
		return this.getInt("code");
	}

	/**
	 * Returns -1 when the input did not parse and 0 when there is no ecode key; otherwise it
	 * returns ecode. An ecode of -10004, or an errorType of "validateCode", first triggers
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

	public String errorContent() {
		return _Base != null && _Base.has("errorContent") ? this.getString("errorContent") : null;
	}

	public String errorType() {
		return _Base.has("errorType") ? this.getString("errorType") : null;
	}

	/**
	 * Uses errorContent only when it is longer than two characters. For example, errorContent "ok"
	 * falls back to the direction field, giving "(ecode)direction".
	 */
	public String direction() {
		if (_Base == null)
			return "JSON解析出错";
		else if (this.errorContent() != null && this.errorContent().length() > 2)
			return "(" + this.getInt("ecode") + ")" + this.errorContent();
		else
			return "(" + this.getInt("ecode") + ")" + this.getString("direction");
	}

	public int poptype() {
		return this.getInt("poptype");
	}
}
