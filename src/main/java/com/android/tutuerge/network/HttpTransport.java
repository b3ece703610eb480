/*
 * Sends one HTTP request with Apache HttpClient and returns the response body as text. send builds
 * a GET, a DELETE, or a POST. A POST is either a raw form body or multipart/form-data when any
 * param is flagged FLAG_TRUE; in that case the param's value is a Bitmap sent as JPEG. The cookie
 * given through setCookie goes out with the request and is then replaced by the response's first
 * Set-Cookie value, which getCookie returns. A non-200 status is thrown as ApiException carrying
 * the body. createClient sets timeouts and, when Wi-Fi is off, the system default proxy.
 */
package com.android.tutuerge.network;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Proxy;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.android.tutuerge.common.ApiException;
import com.android.tutuerge.common.request.Param;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class HttpTransport {
	private List<Param> params;
	public final String boundary = "7cd4a6d158c";
	public final String boundaryLine = "--" + boundary;
	public final String closingBoundary = "--" + boundary + "--";
	public final String contentType = "multipart/form-data";
	public final String postMethod = "POST";
	public final String getMethod = "GET";
	public final String deleteMethod = "DELETE";
	/**
	 * This state is shared by setCookie, send and getCookie; send resets it, so after a reply
	 * without Set-Cookie it is empty.
	 */
	private String cookie = "";

	public HttpTransport() {
		params = new ArrayList<Param>();
	}

	public String getCookie() {
		return this.cookie;
	}

	/**
	 * 发起请求，并自动处理返回的内容
	 */
	public String send(Context context, String url, String method, List<Param> params) throws ApiException {
		try {
			// 创建HttpClient
			HttpClient httpClient = createClient(context);
			// 创建请求
			HttpUriRequest request = null;

			//创建url参数
			if (method.equals(getMethod)) {
				// buildQueryString joins values only, not keys, so each value must already be in
				// "key=value" form.
				String getUrl = url + "?" + buildQueryString(params);
				request = new HttpGet(getUrl);
			} else if (method.equals(postMethod)) {
				HttpPost postRequest = new HttpPost(url);
				ByteArrayOutputStream stream = new ByteArrayOutputStream(50 * 1024);

				// A single FLAG_TRUE param switches the whole body to multipart.
				Boolean hasImageParts = false;
				// 写文字参数
				if (params != null && params.size() > 0) {
					for (Param param : params) {
						if (param.flag == Param.FLAG_TRUE) {
							hasImageParts = true;
							break;
						}
					}
					if (hasImageParts) {
						// Text parts come first, then every image part, then one closing boundary.
						writeFormParts(stream, params);
						//写入图片数据
						for (Param param : params) {
							if (param.flag == Param.FLAG_TRUE) {
								//写入头信息
								String contentTypeFull = contentType + "; boundary=" + boundary;
								// Every image sets the same header value, so setting it again for
								// each image changes nothing.
								postRequest.setHeader("Content-Type", contentTypeFull);
								writeImagePart(stream, param, (Bitmap) param.value);
							}
						}
						stream.write(("\r\n" + closingBoundary).getBytes());
					} else {
						postRequest.setHeader("Content-Type", "application/x-www-form-urlencoded");
						// Only the first param's value is sent, as UTF-8 bytes; ApiRequest passes
						// a single "data" field holding the JSON.
						stream.write(params.get(0).value.toString().getBytes("UTF-8"));
					}

					
				}
				//构造httpEntity
				byte[] post = stream.toByteArray();
				stream.close();
				HttpEntity entity = new ByteArrayEntity(post);
				postRequest.setEntity(entity);
				request = postRequest;
			} else if (method.equals(deleteMethod)) {
				// 创建HttpDelete
				request = new HttpDelete(url);
			}

			//设置Cookie
			if (!TextUtils.isEmpty(cookie)) {
				request.setHeader("Cookie", cookie);
			}

			//执行HTTP请求
			HttpResponse response = httpClient.execute(request);
			//读取Cookie
			Header[] cookieHeaders = response.getHeaders("Set-Cookie");
			// Cleared first, so a missing Set-Cookie never leaves the previous cookie in place.
			cookie = "";
			if (cookieHeaders.length > 0) {
				// Header text "Set-Cookie: sid=abc; Path=/" is cut at ";" to "Set-Cookie:
				// sid=abc", and then everything after the colon is kept: " sid=abc", with its
				// leading space.
				String cookieHeader = cookieHeaders[0].toString();
				cookie = cookieHeader.split(";")[0];
				cookie = cookie.substring(cookieHeader.indexOf(':') + 1, cookie.length());
			}
			//读取结果并返回
			if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
				// The error body becomes the exception message, and ApiRequest passes it through
				// connectionErrorMessage.
				String error = this.readBody(response);
				throw new ApiException(error);
			}

			return this.readBody(response);

		} catch (IOException e) {
			throw new ApiException(e);
		}
	}

	/**
	 * 读取返回的HTTP内容
	 */
	private String readBody(HttpResponse response) throws ApiException {
		HttpEntity entity = response.getEntity();

		try {
			InputStream inputStream = entity.getContent();
			ByteArrayOutputStream content = new ByteArrayOutputStream();

			// transparent handling of gzip encoded responses
			Header encoding = response.getFirstHeader("Content-Encoding");
			// The match is case-insensitive and accepts any encoding value that contains "gzip".
			if (encoding != null && encoding.getValue().toLowerCase().indexOf("gzip") > -1) {
				inputStream = new GZIPInputStream(inputStream);
			}

			// Read response into a buffered stream
			int readBytes = 0;
			byte[] buffer = new byte[512];
			// The body is read in 512-byte chunks until end of stream, without relying on
			// Content-Length.
			while ((readBytes = inputStream.read(buffer)) != -1) {
				content.write(buffer, 0, readBytes);
			}

			// Decoded with the platform default charset.
			return new String(content.toByteArray());
		} catch (IllegalStateException e) {
			throw new ApiException(e);
		}
		catch (IOException e) {
			throw new ApiException(e);
		}
	}

	/**
	 * Each image gets a random file name from "0.jpg" to "99999.jpg". The Bitmap is compressed as
	 * JPEG at quality 100 straight into the body, and a trailing CRLF separates it from the next
	 * boundary.
	 */
	private void writeImagePart(OutputStream os, Param param, Bitmap source) throws ApiException {
		//多部数据段中的头信息
		StringBuilder sb = new StringBuilder();
		sb.append("--" + boundary).append("\r\n");
		sb.append("Content-Disposition: form-data; name=\"").append(param.key)
				.append("\"; filename=\"").append(String.valueOf((int) (Math.random() * 100000)) + ".jpg")
				.append("\"\r\n");
		sb.append("Content-Type: ").append("image/jpg").append("\r\n\r\n");
		byte[] headBytes = sb.toString().getBytes();

		//数据段的返回，主体为脚本上传的文件内容（流），加上请求参数	
		BufferedInputStream bis = null;
		try {
			os.write(headBytes);
			source.compress(Bitmap.CompressFormat.JPEG, 100, os);
			byte[] trailerBytes = "\r\n".getBytes();
			os.write(trailerBytes);
		} catch (IOException e) {
			throw new ApiException(e);
		} finally {
			if (bis != null) {
				try {
					bis.close();
				} catch (IOException e) {
					throw new ApiException(e);
				}
			}
		}
	}

	/**
	 * Writes each non-image param as its own part. StringBuilder.append turns a null value into
	 * "null", and getBytes uses the platform default charset.
	 */
	private void writeFormParts(OutputStream os, List<Param> params) throws ApiException {
		for (Param param : params) {
			String key = param.key;
			// 如果不是文件
			if (param.flag != Param.FLAG_TRUE) {
				StringBuilder sb = new StringBuilder();
				sb.setLength(0);
				sb.append("--" + boundary).append("\r\n");
				sb.append("content-disposition: form-data; name=\"").append(key).append("\"\r\n\r\n");
				sb.append(param.value).append("\r\n");

				//返回需要上传的键值参数
				byte[] bytes = sb.toString().getBytes();
				try {
					os.write(bytes);
				} catch (IOException e) {
					throw new ApiException(e);
				}
			}
		}
	}

	/**
	 * Null params give "". Values "a=1" and "b=2" give "a=1&b=2". A null value throws inside the
	 * try and is only printed, leaving an empty slot between separators.
	 */
	public String buildQueryString(List<Param> params) {
		if (params != null) {
			StringBuilder queryString = new StringBuilder();

			boolean first = true;

			for (Param param : params) {
				if (first) {
					first = false;
				} else {
					queryString.append("&");
				}
				try {
					queryString.append(param.value.toString());
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			return queryString.toString();
		}
		return "";
	}

	public HttpClient createClient(Context context) {
		// 声明httpParams
		HttpParams httpParams = new BasicHttpParams();
		// 设置连接超时
		HttpConnectionParams.setConnectionTimeout(httpParams, 10000);
		// 设置读取超时
		HttpConnectionParams.setSoTimeout(httpParams, 10000);
		// 声明httpClient
		HttpClient httpClient = new DefaultHttpClient(httpParams);
		//设置代理
		WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		// The proxy is only looked at when Wi-Fi is disabled. A port of -1 becomes 80, and when
		// there is no default host the proxy setting is removed so the connection goes direct.
		if (!wifiManager.isWifiEnabled()) {
			String proxyHost = Proxy.getDefaultHost();
			int proxyPort = Proxy.getDefaultPort();
			proxyPort = proxyPort == -1 ? 80 : proxyPort;
			if (proxyHost != null) {
				HttpHost host = new HttpHost(proxyHost, proxyPort, "http");
				httpClient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, host);
			} else {
				httpClient.getParams().removeParameter(ConnRoutePNames.DEFAULT_PROXY);
			}
		}
		return httpClient;
	}

	/**
	 * Must be called before send to attach a cookie; send overwrites this value afterwards.
	 */
	public void setCookie(String cookiestring) {
		this.cookie = cookiestring;
	}
}
