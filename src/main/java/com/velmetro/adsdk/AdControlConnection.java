/*
 * Fetches the ad distribution with one HTTP POST on a background thread and caches the response
 * body in the app's default shared preferences under "DISTRIBUTION_V2". run() calls
 * setupConnection(). That method builds the URL from the ad server base, the Activity and the call
 * name, posts the name/value pairs as a form body and reads the whole response into memory. It
 * stores the body only when there is an entity, the status is 200 and the body is non-empty.
 * addRecordStore and getRecordStore wrap those same preferences, which AdStart reads on a later
 * initialization.
 */
package com.velmetro.adsdk;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.preference.PreferenceManager;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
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

public class AdControlConnection extends Thread {

		String callName;
		Activity context;
		Object postData;
		List<NameValuePair> nameValuePairs;

		public AdControlConnection(Activity context, String callName,
				Object postData,List<NameValuePair> nameValuePairs) {
			this.context = context;
			this.postData = postData;
			this.callName = callName;
			this.nameValuePairs= nameValuePairs;
			

		}
		
		/**
		 * Catches Throwable so that any failure is only printed and the thread ends quietly,
		 * leaving the previously cached distribution in place.
		 */
		@Override
		public void run() {
				try {
					setupConnection();
				} catch (Throwable e) {
					e.printStackTrace();
				}
		}

		/**
		 * Returns false on a missing entity, a non-200 status or any exception, and true
		 * otherwise, including when the body is empty and nothing is stored.
		 */
		public  boolean setupConnection() {
			HttpClient httpClient = null;
			InputStream is = null;
			ByteArrayOutputStream bios = null;
			
			try {
				// We create a URL conection
				httpClient = new DefaultHttpClient();
				String url = new ConnectionUrl().getUrl(AdStart.AD_SERVER_URL,context,callName);
				Log.e("URL", url);
				HttpPost httpPost = new HttpPost(url);
				httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

				HttpResponse response;

				response = httpClient.execute(httpPost);
				
				final HttpEntity entity = response.getEntity();
				// Returning here skips the store step, so an earlier cached distribution survives
				// a failed request.
				if (entity == null
						|| response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
					return false;
				}
				
				final int bufferSize = 1024;
				byte[] buffer = new byte[bufferSize];
				is = entity.getContent();
				bios = new ByteArrayOutputStream();
				int no_bytes = 0;
				// Each pass reads at most 1024 bytes until read returns -1; a 2500-byte body takes
				// reads of 1024, 1024 and 452.
				while ((no_bytes = is.read(buffer, 0, bufferSize)) != -1) {
					bios.write(buffer, 0, no_bytes);
				}
				if(bios.size()>0){
					buffer = bios.toByteArray();
					// Decodes with the platform default charset.
					String strData = new String(buffer);
					
					// Overwrites whatever distribution an earlier run cached;
					// AdStart.initializeAdaptors reads this key.
					addRecordStore("DISTRIBUTION_V2",strData);
				}
				
				
			} catch (Exception ioe) {
				ioe.printStackTrace();
				return false;
			}  finally {
				// The finally block also runs after the early return false, so the connection
				// manager is shut down and the streams are closed on every path.
				if (httpClient != null)
					httpClient.getConnectionManager().shutdown();
				try {
					if (is != null)
						is.close();
					if (bios != null)
						bios.close();
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
			return true;
		}
		
		public void addRecordStore(String key, String value) {
			SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
			Editor editor = settings.edit();
			editor.putString(key, value);
			// commit writes synchronously and its boolean result is ignored.
			editor.commit();		    
		}


		public String getRecordStore(String key) {
			
			SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
			// A missing key yields the empty string here, whereas AdStart.getRecordStore returns
			// null for the same case.
			return settings.getString(key, "");
			
		}
		/**
		 * Builds a client with plain and TLS schemes on ports 80 and 443, 60-second connect and
		 * read timeouts, and a thread-safe connection manager.
		 */
		private static HttpClient getHTTPClient() {
			final HttpParams httpParameters = new BasicHttpParams();

			SchemeRegistry schemeRegistry = new SchemeRegistry();
			schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
			schemeRegistry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
			
			// Set the timeout in milliseconds until a connection is established.
			final int timeoutConnection = 60000; //milliseconds
			HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);

			// Set the default socket timeout (SO_TIMEOUT)
			// in milliseconds which is the timeout for waiting for data.
			final int timeoutSocket = 60000; //milliseconds
			HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);                       

		    final String square = "{\"$circle\":{\"$center\":[\" + x + \",\" + y + \"],\"$meters\":5000}}";
		    httpParameters.setParameter("geo", square);

			ClientConnectionManager ccm = new ThreadSafeClientConnManager(httpParameters, schemeRegistry);

			DefaultHttpClient httpClient = new DefaultHttpClient(ccm, httpParameters);
			// Allows up to two retries, and false means requests whose body was already sent are
			// not retried.
			HttpRequestRetryHandler myRetryHandler = new DefaultHttpRequestRetryHandler(2, false);
			httpClient.setHttpRequestRetryHandler(myRetryHandler);

			return httpClient; 
		}

}
