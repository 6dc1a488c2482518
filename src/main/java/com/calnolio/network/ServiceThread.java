/*
 * Runs one request to the promotion service on its own thread and hands the deserialized answer to
 * a callback. The constructor builds the query string once from device and app details plus the
 * caller's extra data. run() then posts to that URL on port 8080, reads the whole body into memory
 * and deserializes a single object, accepting only the listed answer classes. Every outcome
 * reaches callBack.connectionInterrupt with the call name, except a non-200 status that has an
 * entity, which returns without a call. httpRequest is a static variant that returns the raw bytes
 * instead.
 */
package com.calnolio.network;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.calnolio.Util;
import com.calnolio.ds.CalnoLioConstants;
import com.calnolio.ds.CalnoLioData;
import com.calnolio.ds.CalnoLioDataV2;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.client.DefaultHttpRequestRetryHandler;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class ServiceThread extends Thread {
	/**
	 * Shared by every instance and read only when run() builds the URL, so a change affects
	 * threads that have not yet run.
	 */
	public static String IP = "server.promoserver.example";
	final String SERVICE_PATH = "/AppPromoteServiceV3/service";
	NetworkCallBack callBack;
	String callName;
	Context context;
	String postData;
	/**
	 * Always starts with "?", because the constructor passes an empty string to getfinalURL.
	 */
	String finalURL = null;
	AppNetworkCallBack appNetworkCallBack;
	/** The classes of the server's answer: a list of promotions, an upgrade, their byte arrays. */
	static final List<String> ANSWER_CLASSES = Arrays.asList(ArrayList.class.getName(),
			CalnoLioData.class.getName(), CalnoLioDataV2.class.getName(), byte[].class.getName());

	/**
	 * The fields are assigned before getfinalURL runs because it reads callName, context and
	 * postData.
	 */
	public ServiceThread(NetworkCallBack callBack, String callName,
			Context context, String postdata,
			AppNetworkCallBack appNetworkCallBack) {
		this.callBack = callBack;
		this.callName = callName;
		this.context = context;
		this.postData = postdata;
		this.appNetworkCallBack = appNetworkCallBack;
		finalURL = getfinalURL("");
	}

	public static byte[] httpRequest(String host, String path, String params) {
		HttpClient httpclient = null;
		URL serverUrl = null;

		HttpResponse response;

		HttpEntity resEntity;
		try {
			serverUrl = new URL("http", host, 8080, path);
			Log.e("URL is::::::", serverUrl.toString());
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}

		InputStream in = null;
		ByteArrayOutputStream bos = null;

		byte[] bytedata = null;
		int maxBuf = 1024;
		try {
			httpclient = getHTTPClient();

			HttpPost httppost = new HttpPost(serverUrl.toString());
			response = httpclient.execute(httppost);
			resEntity = response.getEntity();

			// a missing entity fails at getContent() and is handled by the catch below
			if (resEntity != null
					&& response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
				return null;
			}

			in = resEntity.getContent();
			bos = new ByteArrayOutputStream();

			byte[] data = new byte[maxBuf];
			int len;
			// Copies in chunks of at most 1024 bytes until end of stream; a 2500-byte body takes
			// at least three reads, 1024 + 1024 + 452.
			while ((len = in.read(data, 0, maxBuf)) != -1) {
				bos.write(data, 0, len);

			}
			// an empty body gives an empty result
			bytedata = bos.toByteArray();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			// Each call creates its own client, so shutting its connection manager down releases
			// the connection and nothing is reused.
			if (httpclient != null)
				httpclient.getConnectionManager().shutdown();

			try {

				if (bos != null)
					bos.close();

				if (in != null) {
					in.close();
				}

			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return bytedata;
	}

	public void run() {

		URL serverUrl = null;

		HttpResponse response;
		HttpEntity resEntity;
		try {
			serverUrl = new URL("http", IP, 8080, SERVICE_PATH + finalURL);
			Log.e("URL is::::::", serverUrl.toString());
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		HttpClient httpclient = null;

		InputStream in = null;
		ByteArrayInputStream din = null;
		ByteArrayOutputStream bos = null;
		ObjectInput inStream = null;

		int maxBuf = 1024;
		try {
			httpclient = getHTTPClient();

			HttpPost httppost = new HttpPost(serverUrl.toString());
			response = httpclient.execute(httppost);
			resEntity = response.getEntity();

			// a missing entity fails at getContent() and is handled by the catch below
			if (resEntity != null
					&& response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
				return;
			}

			in = resEntity.getContent();
			bos = new ByteArrayOutputStream();

			byte[] data = new byte[maxBuf];
			int len;
			while ((len = in.read(data, 0, maxBuf)) != -1) {
				bos.write(data, 0, len);

			}
			// An empty body is reported as null, the same value as a failure, so the callback
			// cannot tell the two apart.
			if (bos.size() > 0) {
				byte[] b = bos.toByteArray();
				din = new ByteArrayInputStream(b);
				// resolveClass runs for every class descriptor in the stream, including nested
				// ones such as the ArrayList's elements. Any other name throws
				// InvalidClassException, which the catch below turns into a null callback.
				inStream = new ObjectInputStream(din) {
					@Override
					protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
						if (!ANSWER_CLASSES.contains(desc.getName()))
							throw new InvalidClassException(desc.getName(), "not part of the server's answer");
						return super.resolveClass(desc);
					}
				};

				// Only the first object is read; the callback gets it as Object and must cast it
				// according to callName.
				Object obj = inStream.readObject();
				callBack.connectionInterrupt(obj, callName);

			} else
				callBack.connectionInterrupt(null, callName);
		}

		catch (Exception ec) {
			ec.printStackTrace();
			callBack.connectionInterrupt(null, callName);
		} finally {
			if (httpclient != null)
				httpclient.getConnectionManager().shutdown();
			try {

				if (bos != null)
					bos.close();

				if (in != null) {
					in.close();
				}

				if (din != null) {
					din.close();
				}

				if (inStream != null) {
					inStream.close();
				}

			} catch (Exception ex) {
				ex.printStackTrace();
			}

		}

	}

	/**
	 * Builds a new client for each request with a 60-second connect timeout and a 60-second read
	 * timeout. It retries up to 2 times, but not once a request has been fully sent.
	 */
	private static HttpClient getHTTPClient() {
		HttpParams httpParameters = new BasicHttpParams();
		SchemeRegistry schemeRegistry = new SchemeRegistry();
		schemeRegistry.register(new Scheme("http", PlainSocketFactory
				.getSocketFactory(), 80));
		schemeRegistry.register(new Scheme("https", SSLSocketFactory
				.getSocketFactory(), 443));

		// Set the timeout in milliseconds until a connection is established.
		int timeoutConnection = 60000;
		int timeoutSocket = 60000;
		HttpConnectionParams.setConnectionTimeout(httpParameters,
				timeoutConnection);
		// Set the default socket timeout (SO_TIMEOUT) in milliseconds which is
		// the
		// timeout for waiting for data.

		HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
		DefaultHttpClient httpclient = new DefaultHttpClient(
				new ThreadSafeClientConnManager(httpParameters, schemeRegistry),
				httpParameters);

		httpclient
				.setHttpRequestRetryHandler(new DefaultHttpRequestRetryHandler(
						2, false));

		return httpclient;

	}

	/**
	 * Adds "?" when the input has no "?", and "&" otherwise, then the encoded parameters. A call
	 * name "promo list" becomes cn=promo%20list. postData is appended as is, so it must supply its
	 * own leading "&" and encoding.
	 */
	private String getfinalURL(String finalurl) {
		StringBuffer buf = new StringBuffer().append(finalurl);
		if (finalurl.indexOf("?") == -1)// ?variable not in the url
			buf.append("?");
		else
			buf.append("&");
		System.out.println("CallName:" + callName);

		String deviceId = Util.getUtil(context).getDeviceId();
		String mcc = Util.getUtil(context).getMcc();
		String timezone = getTimeZone();
		String appName = Util.getCalnoLioInstance().getAppName(context);
		String appVersion = Util.getUtil(context).getAppVersionName(context);
		int appVersionCode = Util.getUtil(context).getAppVersionCode(context);
		String packageName = Util.getCalnoLioInstance().getPackageName(
				context);
		String locale = Util.getUtil(context).getLocale();
		String appStore = getAppStoreName();

		buf.append("cn=");
		buf.append(encodeQueryValue(callName));
		buf.append("&di=");
		buf.append(encodeQueryValue(deviceId));
		buf.append("&locale=");
		buf.append(encodeQueryValue(locale));
		buf.append("&mcc=");
		buf.append(encodeQueryValue(mcc));
		buf.append("&tz=");
		buf.append(encodeQueryValue(timezone));
		buf.append("&appname=");
		buf.append(encodeQueryValue(appName));
		buf.append("&appversion=");
		buf.append(encodeQueryValue(appVersion));
		buf.append("&appversioncode=");
		// An int needs no encoding.
		buf.append(appVersionCode);
		buf.append("&packagename=");
		buf.append(encodeQueryValue(packageName));
		buf.append("&appstore=");
		buf.append(encodeQueryValue(appStore));

		if (postData != null)
			buf.append(postData);

		return buf.toString();
	}

	/**
	 * Any unknown store value, like the Google constant, maps to the Google name.
	 */
	private String getAppStoreName() {
		int appStore = Util.getCalnoLioInstance().getAppStore(context);
		String appStoreName = "";
		switch (appStore) {
		case CalnoLioConstants.AMAZON_APP_STORE:
			appStoreName = CalnoLioConstants.AMAZON;
			break;
		case CalnoLioConstants.GOOGLE_APP_STORE:
			appStoreName = CalnoLioConstants.GOOGLE;
			break;

		case CalnoLioConstants.SAMSUNG_APP_STORE:
			appStoreName = CalnoLioConstants.SAMSUNG;
			break;

		default:
			appStoreName = CalnoLioConstants.GOOGLE;
			break;
		}
		return appStoreName;
	}

	private String getTimeZone() {
		// An ID such as "Europe/Berlin" is later encoded to Europe%2FBerlin, because Uri.encode
		// escapes "/".
		return Calendar.getInstance().getTimeZone().getID();
	}

	/**
	 * A null value becomes the literal text "null", so the parameter is still sent.
	 */
	private String encodeQueryValue(String str) {
		if (str == null)
			return "null";
		// query values are encoded, or a space (as in the app name) makes the URL invalid
		return Uri.encode(str);
	}
}
