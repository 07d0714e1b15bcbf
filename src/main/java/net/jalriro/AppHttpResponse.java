/*
 * Sends HTTP requests described by a RequestArgs and writes every outcome back into that object:
 * response text or bitmap, error flag and message. It has two transports. getStringInfo and GetMap
 * use Apache HttpClient, building a new client per call. getConnection, getNetTxtInfo and
 * GetURLBitmapConn use HttpURLConnection. Both honour the proxy in BaseData.proxy and
 * BaseData.port. A caller-owned StringBuffer carries cookies: its text goes out as the Cookie
 * header, and the SetCookies overloads rewrite it in place from cookies the server returns. When a
 * task has a callback and getIsResult is true, Result is called after the request finishes.
 */
package net.jalriro;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.SocketAddress;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.draberex.BaseData;

import org.apache.http.Header;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

/**
 * 网络链接及访问操作类
 */

public class AppHttpResponse {
	/**
	 * Connect timeout in milliseconds (300000 ms, five minutes), used only by the HttpClient
	 * paths. It is a mutable instance field, so each instance can be changed before a call.
	 */
	public int CONNECTION_TIMEOUT_INT = 300000;

	/**
	 * Socket read timeout in milliseconds (100 s) for the HttpClient paths; the HttpURLConnection
	 * path instead sets a fixed 30000 ms read timeout.
	 */
	public int SO_TIMEOUT_INT = 100000;

	/**
	 * 从WEB取得文本信息的方法
	 * 
	 * @param Cookies
	 *            Cookie数据
	 * @param task
	 *            链接参数设置对象
	 */
	public void getStringInfo(StringBuffer Cookies, RequestArgs task) {

		HttpParams httpParams = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParams,
				CONNECTION_TIMEOUT_INT);
		HttpConnectionParams.setSoTimeout(httpParams, SO_TIMEOUT_INT);
		HttpClient httpClient = new DefaultHttpClient(httpParams);
		// Turns off "Expect: 100-continue", so a POST body is sent at once instead of waiting for
		// an interim reply from the server.
		httpClient.getParams().setBooleanParameter(
				"http.protocol.expect-continue", false);

		if (BaseData.proxy != null) {
			HttpHost proxy = new HttpHost(BaseData.proxy, BaseData.port);
			httpClient.getParams().setParameter("http.route.default-proxy",
					proxy);
		}

		HttpResponse httpResponse = null;

		// Any method other than GET, in any letter case, is sent as a POST; for example "put"
		// becomes a POST here.
		if (!task.getMethod().toUpperCase().equals("GET")) {

			HttpPost httpost = new HttpPost(task.getPath());

			httpost.addHeader("Accept-Language", "zh-cn");
			httpost.addHeader("Accept-Wncoding", "gzip, deflate");
			httpost.addHeader("Cache-Control", "no-cache");
			httpost.addHeader("Accept", "*/*");
			httpost.addHeader(
					"User-Agent",
					"Mozilla/4.0 (compatible; MSIE 7.0; Windows NT 6.1; Trident/4.0; SLCC2; .NET CLR 2.0.50727; .NET CLR 3.5.30729; .NET CLR 3.0.30729; Media Center PC 6.0)");
			httpost.addHeader("x-flash-version", "10,0,42,34");

			httpost.addHeader("Accept-Encoding", "*/*");

			// Cookies
			if (Cookies != null)
				httpost.addHeader("Cookie", Cookies.toString());

			String postdata[] = null;

			// getPostData is a format string whose placeholders are filled from getPostArgs, and
			// the result is split on '&' into pairs. For example "u=%s&p=%s" with ["a","b"] gives
			// ["u=a","p=b"].
			if (task.getPostArgs() != null && task.getPostArgs().size() > 0)
				postdata = String.format(task.getPostData(),
						task.getPostArgs().toArray()).split("&");
			else
				postdata = task.getPostData().split("&");

			List<NameValuePair> parms = new ArrayList<NameValuePair>();
			for (int i = 0; i < postdata.length; i++) {
				// The limit of 2 keeps later '=' signs in the value, so "t=a=b" gives name "t" and
				// value "a=b", and a bare "flag" becomes name "flag" with an empty value.
				String tmpinfo[] = postdata[i].split("=", 2);
				if (tmpinfo.length <= 1)
					parms.add(new BasicNameValuePair(tmpinfo[0], ""));
				else
					parms.add(new BasicNameValuePair(tmpinfo[0], tmpinfo[1]));
			}

			if (!parms.isEmpty()) {
				try {
					// The form entity URL-encodes names and values as UTF-8, so the raw post data
					// must not be pre-encoded.
					UrlEncodedFormEntity entity = new UrlEncodedFormEntity(
							parms, "UTF-8");
					httpost.setEntity(entity);
				} catch (UnsupportedEncodingException e1) {
					// The request below is still executed without a body. A later 200 response
					// overwrites the message but leaves the error flag set.
					task.setIsError(true);
					task.setResString("UnsupportedEncodingException"+ "出错信息如下:"
									+ e1.toString());
				}
			}

			try {
				httpResponse = httpClient.execute(httpost);
			} catch (ClientProtocolException e) {
				task.setIsError(true);
				task.setResString("ClientProtocolException"+ "出错信息如下:"
								+ e.toString());
			} catch (IOException e) {
				task.setIsError(true);
				task.setResString("IOException"+ "出错信息如下:"
								+ e.toString());

			}

		} else {

			String urlpath = task.getPath();

			if (task.getGetData() != null) {
				if (task.getGetArgs().size() > 0)
					urlpath += String.format(task.getGetData(), task
							.getGetArgs().toArray());
				else
					urlpath += task.getGetData();
			} else {
				if (task.getGetArgs().size() > 0) {
					urlpath = String.format(urlpath, task.getGetArgs()
							.toArray());
				}
			}

			HttpGet request = new HttpGet(urlpath);

			// Cookies
			if (Cookies != null) {
				request.addHeader("Accept-Language", "zh-cn");
				request.addHeader("Accept-Wncoding", "gzip, deflate");
				request.addHeader("Cache-Control", "no-cache");
				request.addHeader("Accept", "*/*");
				request.addHeader("Accept-Encoding", "*/*");
				request.addHeader(
						"User-Agent",
						"Mozilla/4.0 (compatible; MSIE 7.0; Windows NT 6.1; Trident/4.0; SLCC2; .NET CLR 2.0.50727; .NET CLR 3.5.30729; .NET CLR 3.0.30729; Media Center PC 6.0)");
				request.addHeader("x-flash-version", "10,0,42,34");

				if (Cookies != null) {
					request.addHeader("Cookie", Cookies.toString());
				}

			}

			try {
				// The URL is already built, so the arguments can be cleared before sending; they
				// are cleared again after every outcome further down.
				task.clearGetArgs();
				httpResponse = httpClient.execute(request);
			} catch (ClientProtocolException e) {
				task.setIsError(true);
				task.setResString("ClientProtocolException"+ "出错信息如下:"
								+ e.toString());

			} catch (IOException e) {
				task.setIsError(true);
				task.setResString("IOException"+ "出错信息如下:"

				+ e.toString());

			}
		}
		// A null response means execute threw. The generic message here replaces the exception
		// text set in the catch blocks.
		if (httpResponse == null) {
			task.setIsError(true);
			task.setResString("连网出错请检查网络");
		} else if (httpResponse.getStatusLine().getStatusCode() == 200) {
			byte[] bResultXml = null;
			try {
				// The whole body is read as bytes and decoded as UTF-8, whatever charset the
				// response declares.
				bResultXml = EntityUtils.toByteArray(httpResponse.getEntity());
			} catch (IOException e) {
				task.setIsError(true);
				task.setResString("IOException"+ "出错信息如下:"
								+ e.toString());
			}

			try {
				if (bResultXml != null) {
					String strXml = new String(bResultXml, "utf-8");
					task.setResString(strXml);
				}
			} catch (UnsupportedEncodingException e) {
				task.setIsError(true);
				task.setResString("UnsupportedEncodingException"+ "出错信息如下:"
						+ e.toString());
			}

		} else {
			task.setIsError(true);
			task.setResString("获取信息失败！"+ httpResponse.getStatusLine()
					.getStatusCode());
		}
		task.clearGetArgs();
		task.clearPostArgs();

		// Cookies are merged twice: first those the client's cookie store accepted during this
		// call, then the raw Set-Cookie headers of the final response. Both calls return without
		// doing anything when the buffer is null.
		SetCookies(httpClient, Cookies);// /保存服务器返回的Cookie
		SetCookies(httpResponse, Cookies);
		httpClient.getConnectionManager().shutdown();
		
		// The callback runs whether or not an error was recorded, so Result must check getIsError.
		if (task.getCallMethod() != null && task.getIsResult()) {
			task.getCallMethod().Result(task);
		}
	}

	public HttpURLConnection getConnection(RequestArgs task) {
		return getConnection(null, task);
	}

	/**
	 * Opens but does not connect a configured HttpURLConnection. The URL is built the same way as
	 * in getStringInfo. On any exception it records the error and returns whatever connection
	 * exists, which is null if the URL or open step failed.
	 */
	public HttpURLConnection getConnection(StringBuffer Cookies,
			RequestArgs task) {

		HttpURLConnection conn = null;

		String urlpath = task.getPath();

		if (task.getGetData() != null) {
			if (task.getGetArgs().size() > 0) {
				urlpath += String.format(task.getGetData(),
						task.getGetArgs().toArray());
			} else {
				urlpath += task.getGetData();
			}
		} else {
			if (task.getGetArgs().size() > 0) {
				urlpath = String.format(urlpath, task.getGetArgs().toArray());
			}
		}

		String Method = task.getMethod();

		try {
			URL url = new URL(urlpath);

			if (BaseData.proxy != null) {
				SocketAddress addr = new InetSocketAddress(BaseData.proxy,
						BaseData.port);
				Proxy proxy = new Proxy(Proxy.Type.HTTP, addr);

				conn = (HttpURLConnection) url.openConnection(proxy);
			} else
				conn = (HttpURLConnection) url.openConnection();

			conn.setRequestMethod(Method);
			conn.setUseCaches(false);
			conn.setDoInput(true);
			// Only POST, in any case, allows a request body; every other method is sent without
			// one.
			conn.setDoOutput(Method.toUpperCase().equals("POST"));

			conn.addRequestProperty("Accept-Language", "zh-cn");
			conn.addRequestProperty("Accept-Wncoding", "gzip, deflate");
			conn.addRequestProperty("Cache-Control", "no-cache");
			conn.addRequestProperty("Accept", "*/*");

			if (Cookies != null && Cookies.toString().equals("") == false)
				conn.addRequestProperty("Cookie", Cookies.toString());

			conn.setDefaultUseCaches(false);
			// Redirects are not followed, so a 3xx reaches the callers as a non-200 error code.
			conn.setInstanceFollowRedirects(false);
			conn.setReadTimeout(30000);
		} catch (Exception e) {
			task.setIsError(true);
			task.setResString("连接网络失败！ "+ "出错信息如下！"
					+ e.toString());
		}

		return conn;
	}

	/**
	 * Synchronous wrapper: on failure the returned string is the error message, so callers must
	 * check getIsError to tell it apart from content.
	 */
	public String getTxt(StringBuffer Cookies, RequestArgs task) {
		getStringInfo(Cookies, task);

		return task.getResString();
	}

	public String getTxt(RequestArgs task) {
		return getTxt(null, task);
	}

	public String getNetTxt(RequestArgs task) {

		return getNetTxt(null, task);
	}

	/**
	 * Turns an IOException from connecting, writing or reading the response into error state on
	 * the task instead of throwing.
	 */
	public String getNetTxt(StringBuffer Cookies, RequestArgs task) {
		try {
			getNetTxtInfo(Cookies, task);
		} catch (IOException e) {
			task.setIsError(true);
			task.setResString("IOException：" + e.toString());
		}
		return task.getResString();
	}

	public void getNetTxtInfo(RequestArgs task) throws IOException {
		getNetTxtInfo(null, task);
	}

	public void getNetTxtInfo(StringBuffer Cookies, RequestArgs task)
			throws IOException {
		HttpURLConnection conn = getConnection(Cookies, task);
		// getConnection has already recorded the error, and no callback is made on this path.
		if (conn == null)
			return;
		conn.connect();

		if (task.getMethod().toUpperCase().equals("POST")) {
			byte[] messages = null;

			try {
				if (task.getPostArgs() != null && task.getPostArgs().size() > 0) {
					// The body is the formatted post data written as raw UTF-8 bytes, with no URL
					// encoding and no Content-Type set, unlike the form entity in getStringInfo.
					messages = String
							.format(task.getPostData(),
									task.getPostArgs().toArray()).getBytes(
									"UTF-8");
				} else if (task.getPostData() != null) {
					messages = task.getPostData().getBytes("UTF-8");
				}

				// With no post data and no arguments, nothing is written and the POST goes out
				// with an empty body.
				if (messages != null) {
					OutputStream os = conn.getOutputStream();
					os.write(messages);
					os.close();
				}
			} catch (UnsupportedEncodingException e) {
			}
		}
		task.clearPostArgs();
		task.clearGetArgs();

		// getResponseCode completes the exchange. Cookies are saved only on a 200.
		if (conn.getResponseCode() != 200) {
			task.setIsError(true);
			task.setResString("返回出错代码：" + conn.getResponseCode());
		} else {
			SetCookies(conn, Cookies);// /保存服务器返回的Cookie
			// Here the error flag is reset on success, unlike the HttpClient path.
			task.setIsError(false);
			task.setResString(getRespest(conn));
		}
		if (conn != null)
			conn.disconnect();
		if (task.getCallMethod() != null && task.getIsResult()) {
			task.getCallMethod().Result(task);
			// Clearing the callback after it fires stops a reused task from calling back again.
			task.setCallMethod(null);
		}

	}

	/**
	 * 保存Http链接返回的值
	 * 
	 * @param httpClient
	 *            HttpClient实体类
	 */

	void SetCookies(HttpClient httpClient, StringBuffer Cookies) {
		// The buffer holds entries in the form "name=value; ", each followed by "; ". A "; " is
		// prefixed so the first entry can also be found by searching for "; name=". For example,
		// "a=9; b=2; " with a new a=10 drops "; a=9" and gives "b=2; a=10; ".
		if (Cookies == null)
			return;
		// The cast means only a DefaultHttpClient is accepted; every caller here passes one
		// created for that single request, so its store holds only cookies from that request.
		List<Cookie> cookiess = ((DefaultHttpClient) httpClient)
				.getCookieStore().getCookies();
		String tmp = "; " + Cookies.toString();
		for (int i = 0; i < cookiess.size(); i++) {
			String NewCookie = cookiess.get(i).getName() + "="
					+ cookiess.get(i).getValue();
			int indrex = tmp.indexOf("; " + cookiess.get(i).getName() + "=");
			if (indrex != -1) {
				int end = tmp.indexOf("; ", indrex + 1);
				if (end == -1) {
					end = tmp.length();
				}
				String OldCookie = tmp.substring(indrex, end);
				tmp = tmp.replace(OldCookie, "");
			}
			tmp += NewCookie + "; ";
		}

		// The buffer is cleared and refilled instead of replaced, so every holder of the same
		// StringBuffer, such as BaseData.Cookies, sees the new cookies.
		Cookies.delete(0, Cookies.toString().length());

		// Drops the "; " prefix added above.
		Cookies.append(tmp.substring(2, tmp.length()));
	}

	void SetCookies(HttpResponse response, StringBuffer Cookies) {
		if (response == null || Cookies == null)
			return;

		if (response.getHeaders("set-cookie") == null)
			return;

		Header ls[] = response.getHeaders("set-cookie");

		if (ls == null)
			return;
		if (ls.length <= 0)
			return;
		String tmp = "; " + Cookies.toString();
		for (int i = 0; i < ls.length; i++) {
			String NewCookie = ls[i].getValue();
			// Cuts off the cookie attributes, so "sid=abc; Path=/; HttpOnly" becomes "sid=abc".
			int attrStart = NewCookie.indexOf("; ");
			if (attrStart != -1)
				NewCookie = NewCookie.substring(0, attrStart);

			// The split only finds the name and checks that there is a value. "sid=" splits to
			// ["sid"] and is skipped, so a cookie with an empty value leaves the old entry in
			// place.
			String[] tmparr = NewCookie.split("=");
			if (tmparr.length > 1) {
				int indrex = tmp.indexOf("; " + tmparr[0] + "=");
				if (indrex != -1) {
					int end = tmp.indexOf("; ", indrex + 1);
					if (end == -1) {
						end = tmp.length();
					}
					String OldCookie = tmp.substring(indrex, end);
					tmp = tmp.replace(OldCookie, "");
				}
				tmp += NewCookie + "; ";
			}
		}

		Cookies.delete(0, Cookies.toString().length());

		Cookies.append(tmp.substring(2, tmp.length()));
	}

	/**
	 * 保存Http链接返回的值
	 * 
	 * @param conn
	 *            HttpURLConnection实体类
	 */
	void SetCookies(HttpURLConnection conn, StringBuffer Cookies) {
		if (conn == null || Cookies == null)
			return;

		if (conn.getHeaderField("set-cookie") == null)
			return;

		// Header names are matched without regard to case: the JDK's map keeps the server's case.
		List<String> ls = null;
		for (Map.Entry<String, List<String>> h : conn.getHeaderFields().entrySet())
			if ("set-cookie".equalsIgnoreCase(h.getKey()))
				ls = h.getValue();

		if (ls == null)
			return;
		if (ls.size() <= 0)
			return;
		String tmp = "; " + Cookies.toString();
		for (int i = 0; i < ls.size(); i++) {
			// Each Set-Cookie value is reduced and merged in the same way as in the HttpResponse
			// overload above.
			String NewCookie = ls.get(i);
			int attrStart = NewCookie.indexOf("; ");
			if (attrStart != -1)
				NewCookie = NewCookie.substring(0, attrStart);

			String[] tmparr = NewCookie.split("=");
			if (tmparr.length > 1) {
				int indrex = tmp.indexOf("; " + tmparr[0] + "=");
				if (indrex != -1) {
					int end = tmp.indexOf("; ", indrex + 1);
					if (end == -1) {
						end = tmp.length();
					}
					String OldCookie = tmp.substring(indrex, end);
					tmp = tmp.replace(OldCookie, "");
				}
				tmp += NewCookie + "; ";
			}
		}

		Cookies.delete(0, Cookies.toString().length());

		Cookies.append(tmp.substring(2, tmp.length()));

	}

	/**
	 * 取得返回信息
	 * 
	 * @param conn
	 *            HttpURLConnection实体类
	 */
	private String getRespest(HttpURLConnection conn) throws IOException {

		int count = 1024;

		char[] readChars = new char[count];

		int result = 0;

		StringBuffer sb = new StringBuffer();

		// No charset is given, so the body is decoded with the platform default charset;
		// getStringInfo decodes with UTF-8.
		BufferedReader br = new BufferedReader(new InputStreamReader(
				conn.getInputStream()));

		// Reads in chunks of 1024 characters until read returns -1 at the end of the stream.
		do {

			result = br.read(readChars, 0, count);

			if (result > 0) {

				String temp = new String(readChars, 0, result);

				sb.append(temp);

			}

		} while (result != -1);

		return sb.toString();
	}

	/**
	 * 根据URL取得网络图片
	 * 
	 * @param Cookies
	 *            Cookie数据
	 * @param task
	 *            链接参数设置对象
	 */

	public void GetURLBitmap(StringBuffer Cookies, RequestArgs task) {
		// A null connection is passed on as is; GetURLBitmapConn then returns at once, with the
		// error already recorded by getConnection.
		HttpURLConnection conn = getConnection(Cookies, task);
		GetURLBitmapConn(conn, task, Cookies);

	}

	public Bitmap GetBitmap(StringBuffer Cookies, RequestArgs task) {
		// Switches between the HttpClient fetch (GetMap) and the HttpURLConnection fetch. If the
		// cookie buffer lacks "verifysession=" after a fetch, BaseData.IscmNet is flipped so the
		// next call uses the other transport. The buffer must not be null here.
		if (BaseData.IscmNet) {
			GetMap(task,Cookies);
			if (Cookies.indexOf("verifysession=")==-1) {
				BaseData.IscmNet=false;
			}
		}else{
			HttpURLConnection conn = getConnection(Cookies, task);
			GetURLBitmapConn(conn, task, Cookies);
			if (Cookies.indexOf("verifysession=")==-1) {
				BaseData.IscmNet=true;
			}
		}
		

		return task.getBImg();
	}

	public Bitmap GetBitmap(RequestArgs task) {
		 // A fresh empty buffer means the "verifysession=" check sees only cookies from this
		 // fetch, and they are dropped when the call returns.
		 GetBitmap(new StringBuffer(), task);
		return task.getBImg();
	}

	public void GetURLBitmap(RequestArgs task) {
		GetURLBitmap(null, task);
	}

	private void GetURLBitmapConn(HttpURLConnection conn, RequestArgs task,
			StringBuffer Cookies) {
		if (conn == null)
			return;

		try {
			// getResponseCode sends the request and reads the status line.
			if (conn.getResponseCode() != 200) {
				task.setIsError(true);
				task.setResString("返回出错代码：" + conn.getResponseCode());
			} else {
				InputStream in = conn.getInputStream();
				SetCookies(conn, Cookies);// /保存服务器返回的Cookie
				// BitmapFactory.decodeStream returns null when the data cannot be decoded, so a
				// 200 with a non-image body leaves a null image and no error flag.
				task.SetBImg(BitmapFactory.decodeStream(in));
				in.close();
				// Unlike getStringInfo, this path fires the callback only after a 200.
				if (task.getCallMethod() != null && task.getIsResult()) {
					task.getCallMethod().Result(task);
				}
			}
		} catch (IOException e) {
			task.setIsError(true);
			task.setResString("IOException：" + e.toString());
		}
		// The connection is released after success, error status or IOException alike.
		conn.disconnect();
	}

	/**
	 * 取得Httpclient验证图片
	 * 
	 * @param task
	 *            RequestArgs
	 * @param Cookies
	 *            Cookie数据
	 */
	public final void GetMap(RequestArgs task,StringBuffer Cookies) {
		Bitmap bitmap = null;

		HttpParams httpParams = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParams,
				CONNECTION_TIMEOUT_INT);
		HttpConnectionParams.setSoTimeout(httpParams, SO_TIMEOUT_INT);
		HttpClient httpClient = new DefaultHttpClient(httpParams);

		if (BaseData.proxy != null) {
			HttpHost proxy = new HttpHost(BaseData.proxy, BaseData.port);
			httpClient.getParams().setParameter(
					"http.route.default-proxy", proxy);
		}

		String urlpath = task.getPath();

		if (task.getGetData() != null) {
			if (task.getGetArgs().size() > 0) {
				urlpath += String.format(task.getGetData(),
						task.getGetArgs().toArray());
			} else {
				urlpath += task.getGetData();
			}
		} else {
			if (task.getGetArgs().size() > 0) {
				urlpath = String.format(urlpath, task.getGetArgs().toArray());
			}
		}

		HttpGet request = new HttpGet(urlpath);
		
		// Only the Cookie header is sent, without the browser-like headers used in getStringInfo.
		if (Cookies != null) {
			request.addHeader("Cookie", Cookies.toString());
		}

		request.getParams().setBooleanParameter(
				"http.protocol.expect-continue", false);
		try {
			// The status code is not checked: any body is passed to the decoder, and an error page
			// gives a null bitmap without setting the error flag.
			bitmap = BitmapFactory.decodeStream(httpClient.execute(
					request).getEntity().getContent());
			
			SetCookies(httpClient, Cookies);
			task.SetBImg(bitmap);
			if (task.getCallMethod() != null && task.getIsResult()) {
				task.getCallMethod().Result(task);
			}
		} catch (Exception e) {
			task.SetBImg(null);
			task.setIsError(true);
			task.setResString("Exception：" + e.toString());
		}
		// The per-call client is shut down after success or failure.
		httpClient.getConnectionManager().shutdown();

	}
}
