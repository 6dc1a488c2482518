/*
 * Lists other puzzle apps fetched as JSON from a server, with icons loaded through Universal Image
 * Loader, and opens a tapped app's URL in a browser. init configures the image loader and the list
 * click handler, then starts LoadNewAppsTask if a network is active. The task probes the server,
 * parses the new_applications array into newappsList plus the parallel URL lists, and
 * onPostExecute binds a LazyAdapter. isNetworkAvailable stores the static networkInfo that
 * isURLReachable later reads, so it must run first. Offline or server failures show a popup whose
 * exits return to HomeScreen.
 */
package com.galvavel.wordsearch_puzzle;

import android.app.Dialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.galvavel.wordsearch_puzzle.classes.MyAdd;
import com.galvavel.wordsearch_puzzle.classes.RefrenceWrapper;
import com.galvavel.wordsearch_puzzle.classes.ServiceHandler;
import com.galvavel.wordsearch_puzzle.imageloading.LazyAdapter;
import com.galvavel.wordsearch_puzzle.sounds.ActivityReference;
import com.google.android.gms.ads.AdView;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SettingHomeScreen extends ListActivity {

	
	/**
	 * These are the keys read from each JSON app object. They are reused unchanged as keys in each
	 * row's HashMap, so a row map carries the same names as the server JSON.
	 */
	private static final String TAG_URL = "url";
	private static final String TAG_APPNO = "app_no";
	private static final String TAG_NEW_APPS = "new_applications"; 
	public static final String TAG_NAME = "name";
	public static final String TAG_ICON_URL = "icon_url";
	public static final String TAG_DESCRIPTION = "description";
	private AdView adView; 
	// json array node
	private JSONArray applications = null;
	/**
	 * Holds one map per app. It is filled on the background thread and handed to LazyAdapter only
	 * in onPostExecute, after doInBackground has returned.
	 */
	private ArrayList<HashMap<String, String>> newappsList;
	private int counter_music;
	private RefrenceWrapper referenceWrapper;
	private MyAdd myadd;
	private Typeface face;
	private ProgressDialog pDialog;
	private ListView lv;
	/**
	 * Both lists are appended in the same loop iteration as newappsList, so list position i maps
	 * to the URL and icon URL of app i.
	 */
	private ArrayList<String> newapps_urls = new ArrayList<String>();
	private ArrayList<String> newapps_icon_urls = new ArrayList<String>();
	/**
	 * Static so the static isURLReachable can read the snapshot taken by the latest
	 * isNetworkAvailable call. It stays null until that call has run.
	 */
	private static NetworkInfo networkInfo; 
	private ConnectivityManager connMgr; 
	Runnable NewAppIcon = new Runnable() {
		private Drawable fallback;

		@Override
		public void run() {
			if (isNetworkAvailable()) {
				int rounded_value = 123;
				// Reads newapps_icon_urls by row position, which stays in range only while the
				// list's count does not exceed the number of parsed icon URLs.
				for (int i = 0; i < lv.getCount(); i++) {
					String s = newapps_icon_urls.get(i);
					ImageLoader.getInstance();
					new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).resetViewBeforeLoading(true)
							.displayer(new RoundedBitmapDisplayer(rounded_value)).showImageForEmptyUri(fallback)
							.showImageOnFail(fallback).showImageOnLoading(fallback).build();
				}
			} else {
				Toast.makeText(getBaseContext(), "Network is not Available", Toast.LENGTH_SHORT).show();
			}
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_setting_screen);
        init();
	    }
	@Override
	  public void onBackPressed() {
		
		
		Intent in = new Intent(SettingHomeScreen.this, HomeScreen.class);
		startActivity(in);
		finish();
	}

    
    
    private void init()
    {

    	face=Typeface.createFromAsset(getAssets(), "bookos.ttf");
		((TextView)findViewById(R.id.Top)).setTypeface(face);
		 // ImageLoader.getInstance() is a process-wide singleton, and its configuration is applied
		 // here, before the fetch task is started.
		 newAppImageLoaderConfig();
    	 newappsList = new ArrayList<HashMap<String,String>>();
		
		
		 lv = getListView();
		 lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		 	public void onItemClick(AdapterView<?> arg0, View arg1,int index, long arg3) 
		     {
		 		// A url field equal to the literal "comming soon" marks a placeholder and only
		 		// shows a toast. Every other url goes through Uri.parse and is opened with
		 		// ACTION_VIEW.
		 		if(newapps_urls.get(index).equals("comming soon"))
		    	{
		    		Toast.makeText(SettingHomeScreen.this, "This application is comming soon.", Toast.LENGTH_LONG).show();	
		    	}
		    	else
		    	{
		             Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(newapps_urls.get(index)));
		             browserIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		             startActivity(browserIntent);

		    	}
		     }
		 	});
		 // When no network is active, neither the music handling nor the fetch runs, and the
		 // popup's only exits lead back to HomeScreen.
		 if(isNetworkAvailable())
	       { // checking whether the network is available or not
			 getMusicCounter();
				if(counter_music==0){
					ActivityReference.getActivityReference(this).getBackgroundSound().main_sound.start();
				}else{
					ActivityReference.getActivityReference(this).getBackgroundSound().main_sound.pause();
				}
				
	            new LoadNewAppsTask().execute();
	         
	       }
	       else
	       {
	    	   no_network_popup("No network available.");
	       } 
	     
		
    }
    private void newAppImageLoaderConfig()
    {
    	// These defaults apply to displayImage calls made without their own options: memory and
    	// disk caching, exact scaling to the target size, and a 300 ms fade-in.
    	DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
		.cacheOnDisc(true).cacheInMemory(true)
		.imageScaleType(ImageScaleType.EXACTLY)
		.displayer(new FadeInBitmapDisplayer(300)).build();
        	
        	// The disk cache limit is 100 * 1024 * 1024 = 104857600 bytes (100 MiB).
        	// WeakMemoryCache holds bitmaps by weak reference, so they can be reclaimed under
        	// memory pressure.
        	ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
    	    .defaultDisplayImageOptions(defaultOptions)
    		.memoryCache(new WeakMemoryCache())
    		.discCacheSize(100 * 1024 * 1024).build();

            ImageLoader.getInstance().init(config);
            
            
                  
    }
    
    /**
     * Shows a progress dialog, downloads and parses the app list off the UI thread, then dismisses
     * the dialog and installs the adapter. newappsList and the two URL lists are only appended to,
     * never cleared, in the shown code.
     */
    private class LoadNewAppsTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(SettingHomeScreen.this);
            pDialog.setMessage("Please wait...");
            // Not cancelable, so the screen stays blocked until onPostExecute dismisses the
            // dialog.
            pDialog.setCancelable(false);
            pDialog.show();
          
        }
 
        @Override
        protected Void doInBackground(Void... arg0) {
        
            // isURLReachable blocks on a network connect, so it runs here off the UI thread. If
            // the server is unreachable, the popup is posted to the UI thread, the task still
            // returns normally, and onPostExecute binds an empty list beneath the popup.
            if(isURLReachable()){                    
               // fetch the apps list from the server
            ServiceHandler sh = new ServiceHandler();
            String jsonStr = sh.makeServiceCall("http://puzzleapps.example/puzzle/wordsearch/newapps_and_commingsoon.txt",  ServiceHandler.GET);
         
            Log.e("doInBackground", "jsonStr= "+jsonStr);
            // A null response only logs, leaving the lists empty, so an empty list is shown with
            // no popup.
            if (jsonStr != null) {
            try {

            	Log.e("doInBackground", "jsonStr != null");
                // getJSONArray and getString throw JSONException when a key is missing. Apps
                // parsed before a failing entry stay in the lists and the rest are dropped; for
                // example, if entry 2 of 5 lacks icon_url, only entries 0 and 1 are shown.
                JSONObject jsonObj = new JSONObject(jsonStr);

                // Getting JSON Array node
                applications = jsonObj.getJSONArray(TAG_NEW_APPS);
 
                Log.e("...", "applications.length()= "+applications.length());
                // looping through all apps
                for (int i = 0; i < applications.length(); i++) {
                    JSONObject newapps = applications.getJSONObject(i);

                    String name = newapps.getString(TAG_NAME);
                    String app_no = newapps.getString(TAG_APPNO);
                    String url = newapps.getString(TAG_URL);
                    String icon_url = newapps.getString(TAG_ICON_URL);
                    String description = newapps.getString(TAG_DESCRIPTION);
                    
                    

                    // adding each child node to HashMap key => value
                    newapps_urls.add(url);
                    newapps_icon_urls.add(icon_url);
                    HashMap<String, String> apps = new HashMap<String, String>();

                    apps.put(TAG_APPNO, app_no);
                    apps.put(TAG_NAME, name);
                    apps.put(TAG_URL, url);
                    apps.put(TAG_ICON_URL, icon_url);
                    apps.put(TAG_DESCRIPTION, description);

                    // adding app to the apps list
                    newappsList.add(apps);
                }
            } catch (JSONException e) {
            	Log.e("....", "catch inner doinback= "+e.getMessage());
                e.printStackTrace();
            }
            } else {
                Log.e("ServiceHandler", "Couldn't get any data from the url");
            }
            }else{
            	Log.e("...", "else outer doinback= ");
            	// dialogs must be shown on the UI thread
            	runOnUiThread(new Runnable() {
            		public void run() {
            			no_network_popup("Server problem occurng.");
            		}
            	});
            }
            // The task yields no value; its results travel through the activity's fields instead.
            return null;
        }
 
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Dismiss the progress dialog
            if (pDialog.isShowing())
                pDialog.dismiss();
           
            
            // onPostExecute runs on the UI thread after doInBackground finishes, which makes it
            // the first point where newappsList can be handed to the adapter.
            LazyAdapter adapter = new LazyAdapter(SettingHomeScreen.this,newappsList,face);
            setListAdapter(adapter);
            
        }
 
    }
    /**
     * Both the OK button and cancelling the dialog, for example with the back key, start
     * HomeScreen and finish this activity, so no path returns to the list.
     */
    private void no_network_popup(String title)
	  {
		 final Dialog dialog_no_network = new Dialog(this);
		 
		 dialog_no_network.requestWindowFeature(Window.FEATURE_NO_TITLE);
		 dialog_no_network.setContentView(R.layout.popup_internet_check);
		 TextView heading = (TextView)dialog_no_network.findViewById(R.id.heading);
		    heading.setText(title);
		 Button ok = (Button)dialog_no_network.findViewById(R.id.button_ok);
		 Typeface face=Typeface.createFromAsset(getAssets(), "bookos.ttf");
		 ok.setTypeface(face);
		 heading.setTypeface(face);
		 ok.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View arg0) {
					
					Intent in = new Intent(SettingHomeScreen.this, HomeScreen.class);
					startActivity(in);
					SettingHomeScreen.this.finish();
				
				}
			});
		 dialog_no_network.setOnCancelListener(new DialogInterface.OnCancelListener() {
			
			   public void onCancel(DialogInterface dialog) {
				   Intent in = new Intent(SettingHomeScreen.this, HomeScreen.class);
					startActivity(in);
					SettingHomeScreen.this.finish();
				    }

			
		});
		 dialog_no_network.show();
		
	  }	
    /**
     * Updates the static networkInfo as a side effect. It returns true only when there is an
     * active network that reports isAvailable.
     */
    private boolean isNetworkAvailable() {
        boolean isnetworkAvailable = false;

        connMgr = (ConnectivityManager) 
        this.getSystemService(Context.CONNECTIVITY_SERVICE);
        
                SettingHomeScreen.networkInfo = connMgr.getActiveNetworkInfo();

        if (SettingHomeScreen.networkInfo != null && SettingHomeScreen.networkInfo.isAvailable()) {
        	isnetworkAvailable = true;
         }
       return isnetworkAvailable;
         }
    /**
     * Blocks on an HTTP connect with a 10-second connect timeout, so it needs a background thread.
     * It returns true only when the stored network is connected and the server answers 200; any
     * other status or any exception leaves false.
     */
    public static boolean isURLReachable() {
    	 boolean isURLAvailable = false;
    	 // Depends on networkInfo from an earlier isNetworkAvailable call. If that call never ran,
    	 // the result is false and no request is made.
    	 if( SettingHomeScreen.networkInfo != null && SettingHomeScreen.networkInfo.isConnected()) {
             try
     		{
     		URL url = new URL("http://puzzleapps.example/wordsearch");         
             HttpURLConnection urlc = (HttpURLConnection) url.openConnection();
             urlc.setConnectTimeout(10000);
             try {
				urlc.connect();
				 if (urlc.getResponseCode() == HttpURLConnection.HTTP_OK) {
				    	 Log.e("Connection", "Success !");
				    	 isURLAvailable = true;
					     }
					   
			} catch (Exception e) {
			}
             // disconnect runs after both a successful connect and a caught connect failure, so
             // the connection is released either way.
             urlc.disconnect();
         
     	 	} catch(MalformedURLException e1){
     		 	
     		 	} catch(IOException e){
     		 	}
  	    }
    	 return isURLAvailable;
	}

    @Override
    protected void onPause() {
    	// Pausing here stops the shared music when this screen leaves the foreground.
    	ActivityReference.getActivityReference(this).getBackgroundSound().main_sound.pause();
    	super.onPause();
           }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
    	// A focus gain rereads MUSIC_COUNTER: 0 starts the shared music and any other value pauses
    	// it.
    	if(hasFocus){
    		getMusicCounter();
    		if(counter_music==0){
    			ActivityReference.getActivityReference(this).getBackgroundSound().main_sound.start();
    		}else{
    			ActivityReference.getActivityReference(this).getBackgroundSound().main_sound.pause();
    		}
			
    	}
    	super.onWindowFocusChanged(hasFocus);
    }
/**
 * When MUSIC_COUNTER is absent the field keeps its previous value, which starts at 0. A
 * non-numeric stored string makes parseInt throw.
 */
private void getMusicCounter() {
	referenceWrapper=RefrenceWrapper.getRefrenceWrapper(this);
	if(referenceWrapper.getRecordStore(this,"MUSIC_COUNTER")!=null){
	counter_music=Integer.parseInt(referenceWrapper.getRecordStore(this,"MUSIC_COUNTER"));
	}
}
    }
