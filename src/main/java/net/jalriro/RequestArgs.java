/*
 * Holds the settings and outcome of one HTTP request. The constructors pick GET or POST and store
 * the URL format with its body or query text, and two argument lists collect values for GET and
 * POST. resString, IsResult and IsError carry the processed result, whether a result is wanted and
 * whether the work failed. An IResult callback, an Android Context and a Bitmap can also be
 * attached.
 */
package net.jalriro;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.HashMap;

public class RequestArgs {
	String action;//工作的值
	private String Method;//访问的方法	GET .. POST
	private String path;//地址
	private IResult callMethod=null;//调用的函数
	private Context con=null;
	ArrayList<Object> GetArgs = new ArrayList<Object>();//参数
	private ArrayList<Object> PostArgs = new ArrayList<Object>();//POST参数
	private String Postdata;//POST发送内容
	private String Getdata;//Get发送内容
	private Bitmap BImg;
	String resString;//处理后的数据结果
	Boolean IsResult=true;//是否返回结果
	Boolean IsError=false;//工作是否异常
	/**
	 * The one-argument form always means GET with no body or query text.
	 */
	public RequestArgs(String URLFormat) {
		this.Method="GET";
		this.path = URLFormat;
	}
	public RequestArgs(String URLFormat,String PostDataFormat) {
		this.Method="POST";
		this.path = URLFormat;
		this.Postdata = PostDataFormat;
	}
	/**
	 * IsGet picks both the method and where the text goes: true stores it as Getdata with GET,
	 * false stores it as Postdata with POST. A null IsGet throws NullPointerException when it is
	 * unboxed.
	 */
	public RequestArgs(String URLFormat,String PostDataFormat,Boolean IsGet) {
		if (IsGet) {
			this.Method="GET";
		}
		else {
			this.Method="POST";
		}
		this.path = URLFormat;
		if (IsGet) {
			this.Getdata = PostDataFormat;
		}
		else {
			this.Postdata = PostDataFormat;
		}
	}
	/**
	 * A POST that also carries query text, so both Getdata and Postdata are set.
	 */
	public RequestArgs(String URLFormat,String PostDataFormat,String getData) {
		this.Method="POST";
		this.path = URLFormat;
		this.Postdata = PostDataFormat;
		this.Getdata = getData;
	}
	
	public Boolean getIsResult() {
		return IsResult;
	}
	
	// 将Map存储的对象，转换为key=value&key=value的字符串  
    public String MapToString(HashMap<String, String> map) { 
    	if (map !=null) {
    		StringBuffer sb = new StringBuffer();
    		for (String key : map.keySet()) { 
    			sb.append("&" + key + "=" + map.get(key));
    		} 
    		return (sb.length() >1 ?sb.toString().substring(1):"");
		}
        return "";  
    }
	public void setIsResult(Boolean isResult) {
		IsResult = isResult;
	}
	
	public Boolean getIsError() {
		return IsError;
	}
	public void setIsError(Boolean isError) {
		IsError = isError;
	}
	public String getAction() {
		return action;
	}
	public void setAction(String action) {
		this.action = action;
	}

	public String getResString() {
		return resString;
	}
	public void setResString(String resString) {
		this.resString = resString;
	}
	
	public String getPath() {
		return path;
	}
	public void setPath(String path) {
		this.path = path;
	}

	public String getMethod() {
		return Method;
	}
	public void setMethod(String method) {
		this.Method = method;
	}

	public IResult getCallMethod() {
		return callMethod;
	}
	public void setCallMethod(IResult callMethod) {
		this.callMethod = callMethod;
	}

	public Context getCon() {
		return con;
	}
	public void setCon(Context con) {
		this.con = con;
	}

	public String getGetData() {
		return Getdata;
	}
	public void setGetData(String data) {
		this.Getdata = data;
	}

	public String getPostData() {
		return Postdata;
	}
	public void setPostData(String data) {
		this.Postdata = data;
	}

	public ArrayList<Object> getGetArgs() {
		return GetArgs;
	}
	public void clearGetArgs() {
		this.GetArgs.clear();
	}
	/**
	 * Clears the list and copies the array items into it, so later changes to the array are not
	 * seen. A null array throws NullPointerException.
	 */
	public void setGetArgs(Object[] args) {
		this.GetArgs.clear();
		for (int i = 0; i < args.length; i++) {
			this.GetArgs.add(args[i]);
		}
	}
	public void AddGetArgs(Object args) {
		this.GetArgs.add(args);
	}
	/**
	 * Unlike the array form, this keeps the caller's list object itself, so later edits on either
	 * side are shared.
	 */
	public void setGetArgs(ArrayList<Object> args) {
		this.GetArgs = args;
	}

	public void clearPostArgs() {
		this.PostArgs.clear();
	}
	public void setPostArgs(ArrayList<Object> args) {
		this.PostArgs =args;
	}
	public void AddPostArgs(Object args) {
		this.PostArgs.add(args);
	}
	public void setPostArgs(Object... args) {
		this.PostArgs.clear();
		for (int i = 0; i < args.length; i++) {
			this.PostArgs.add(args[i]);
		}
	}
	/**
	 * Appends to the POST list, just as AddPostArgs does.
	 */
	public void task(Object args) {
		this.PostArgs.add(args); 
	}
	public ArrayList<Object>getPostArgs() {
		return this.PostArgs;
	}

	public Bitmap getBImg() {
		return BImg;
	}
	public void SetBImg(Bitmap bImg) {
		BImg = bImg;
	}
	
	
	
}
