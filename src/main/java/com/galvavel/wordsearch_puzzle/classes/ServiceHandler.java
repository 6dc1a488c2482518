package com.galvavel.wordsearch_puzzle.classes;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * Blocking HTTP helper built on the Apache client. It must not run on the main thread, because
 * execute blocks until the response arrives.
 */
public class ServiceHandler {
     
    /**
     * The body of the last call; a failed call leaves it null.
     */
    static String response = null;
    public final static int GET = 1;
    public final static int POST = 2;
     
    public ServiceHandler() {
 
    }
    private InputStream is;
     
    /*
     * Making service call
     * @url - url to make request
     * @method - http request method
     * */
    public String makeServiceCall(String url, int method) {
    	return this.makeServiceCall(url, method, null);
    }
	 
    /*
     * Making service call
     * @url - url to make request
     * @method - http request method
     * @params - http request params
     * */
    public String makeServiceCall(String url, int method,
                                     List<NameValuePair> params) {
    	
    	 // Only the GET branch adds params to the URL. A method code other than GET or POST sends
    	 // no request and returns null.
    	 Log.e("makeServiceCall", "url= "+url);
    	 response = null;
    	
        // http client
        DefaultHttpClient httpClient = new DefaultHttpClient();
        try {
            HttpEntity httpEntity = null;
            Log.e("..", "try");
             
            // Checking http request method type
            if (method == POST) {
            	Log.e("..", "POST");
                HttpPost httpPost = new HttpPost(url);
                 
                // adding post params
                if (params != null) {
                    httpPost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
                }
                
                httpEntity = httpClient.execute(httpPost).getEntity();
            	response =  EntityUtils.toString(httpEntity);
                
            } else if (method == GET) {
            	Log.e("..", "GET");
            	
            	// GET failures are caught and logged here, so the outer catches handle errors from POST
            	// only; either way the call returns null.
            	try{
                // appending params to url
                if (params != null) {
                    String paramString = URLEncodedUtils
                                            .format(params, "utf-8");
                    // Assumes the url has no query yet. A url with an existing "?" would get a
                    // second one.
                    url += "?" + paramString;
                }
                Log.e("try", "url = "+url);
                HttpGet httpGet = new HttpGet(url);
               
                httpEntity = httpClient.execute(httpGet).getEntity();
            	// EntityUtils.toString reads the whole body. With no charset header, it decodes
            	// using the library's default, ISO-8859-1.
            	response =  EntityUtils.toString(httpEntity);
            }
            catch(Exception e){
            	Log.e("...", "catch get"+e.getMessage());
            }
            }        
 
        } catch (UnsupportedEncodingException e) {
        	Log.e("..", "catch 1 "+e.getMessage());
            e.printStackTrace();
        } catch (ClientProtocolException e) {
        	Log.e("..", "catch 2 "+e.getMessage());
            e.printStackTrace();
        } catch (IOException e) {
        	Log.e("..", "catch 3"+e.getMessage());
            e.printStackTrace();
        } finally {
            httpClient.getConnectionManager().shutdown();
        }
 
        return response;
    }
}
