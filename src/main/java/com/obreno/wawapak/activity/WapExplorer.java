/*
 * An in-app web browser screen that loads a page URL passed in by the launching intent and keeps
 * every link navigation inside its own WebView. A bottom menu holds close, back, forward and
 * refresh buttons, and counter threads hide the menu again after about five idle seconds through
 * the shared time field. File downloads go to the platform DownloadManager, and a broadcast
 * receiver hands the finished file to WaWaSystem.updateGame. A file chooser request from the page
 * is stored until onActivityResult delivers the picked image.
 */
package com.obreno.wawapak.activity;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.galvavio.game.BActivity;
import com.obreno.wawagame.jjHL360lord.R;
import com.obreno.wawapak.communication.APNMatchTools;
import com.obreno.wawapak.communication.ConnectorHelper;
import com.obreno.wawapak.communication.HttpRequest;
import com.obreno.wawapak.game.lord.util.BitmapUtil;
import com.obreno.wawapak.game.lord.util.ChangeImageButtonStyle;
import com.obreno.wawapak.scene.WaWaSystem;
import com.obreno.wawapak.util.BytesReader;

import java.util.ArrayList;
import java.util.Hashtable;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.util.EntityUtils;

public class WapExplorer extends BActivity {

	/**
	 * Alias for the activity, used inside the anonymous listeners below where this would refer to
	 * the listener.
	 */
	final Activity context = this;
	/**
	 * The page currently shown; shouldOverrideUrlLoading rewrites it before each load, and load
	 * and the page callbacks read it.
	 */
	private String url;
	private WebView webView;
	private LinearLayout layoutView;
	private RelativeLayout.LayoutParams params;
	private ProgressBar progressBar;
	boolean isShowing,isClosing;
	float heightScalePX;
	/**
	 * Seconds left before the menu hides; counter threads decrement it off the UI thread and the
	 * click handlers reset it to 5.
	 */
	int time;
	private String data;

	private final float[] BT_SELECTED = new float[] { 0.8f, 0, 0, 0, -50, 0,
			0.8f, 0, 0, -50, 0, 0, 0.8f, 0, -50, 0, 0, 0, 2f, 0 };
	
	Handler handler=new Handler();
	DownloadManager dm;    
	/**
	 * Id of the latest DownloadManager request; the completion receiver only looks at this one
	 * download.
	 */
	private long enqueue;
	BroadcastReceiver receiver;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setProgressBarVisibility(true);
		setContentView(R.layout.webview);
		WaWaSystem.setActivity(this);
		layoutView = (LinearLayout) findViewById(R.id.layout_web_menu);
		
		// Scale factor from the smaller screen side over 480, e.g. 720x1280 gives 720/480 = 1.5.
		int width=getWindowManager().getDefaultDisplay().getWidth();
		int height=getWindowManager().getDefaultDisplay().getHeight();
		if(width>height){
			heightScalePX=height/480.0f;
		}else{
			heightScalePX=width/480.0f;
		}
		webView = (WebView) findViewById(R.id.webview);
		progressBar = (ProgressBar) findViewById(R.id.progressbar);

		// Session cookies, cache and history are cleared, so each opening of this screen starts
		// without earlier session state.
		CookieSyncManager.createInstance(this);
		CookieSyncManager.getInstance().startSync();
		CookieManager.getInstance().removeSessionCookie();
		webView.clearCache(true);
		webView.clearHistory();
		webView.setScrollBarStyle(0);

		final InputMethodManager imm = (InputMethodManager) WaWaSystem
				.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		
		View back=findViewById(R.id.wap_back);
		// Closing hides the soft keyboard first and then finishes the activity 20 ms after the
		// button style change, rather than at once.
		back.setBackgroundDrawable(BitmapUtil.getDrawable(context,
				R.drawable.bg_btn_green_1));
		back.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (imm.isActive()) {
					imm.hideSoftInputFromWindow(WaWaSystem.getActivity()
							.getCurrentFocus().getWindowToken(), 2);
				}
				ChangeImageButtonStyle.setButtonStateChangeListener2(v);
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						finish();
					}
				}, 20);

			}
		});

		// A zero-saturation color matrix turns the drawables it filters grey; only the second and
		// third of set d get it, while ds stays in colour, so back and forward look grey when
		// disabled and coloured when enabled.
		ColorMatrix cm = new ColorMatrix();
		cm.setSaturation(0);
		ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);
		final Drawable[] d = BitmapUtil.getDrawables(context, R.drawable.btns_web,
				1, 3, 1.0f, true);
		d[1].setColorFilter(f);
		d[2].setColorFilter(f);
		final Drawable[] ds = BitmapUtil.getDrawables(context,
				R.drawable.btns_web, 1, 3, 1.0f, true);

		final View back2=findViewById(R.id.wap_back2);
		back2.setBackgroundDrawable(d[1]);
		back2.setEnabled(false);
		final View forward=findViewById(R.id.wap_forward);
		forward.setBackgroundDrawable(d[2]);
		forward.setEnabled(false);
		back2.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (webView.canGoBack()) {
					webView.goBack();
				}
				// Resetting time extends the countdown of a running counter thread, keeping the
				// menu open five more seconds.
				time = 5;
			}
		});
		forward.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (webView.canGoForward()) {
					webView.goForward();
				}
			}
		});
		View fresh=findViewById(R.id.wap_fresh);
		fresh.setBackgroundDrawable(ds[0]);
		fresh.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				ChangeImageButtonStyle.setButtonStateChangeListener2(v);
				webView.reload();
				time = 5;
			}
		});
		
		webView.setDownloadListener(new MyWebViewDownLoadListener());
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setAllowFileAccess(true);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setUseWideViewPort(true);
		// The launching intent must carry a "URL" string extra; with no extras at all this line
		// throws.
		url = getIntent().getExtras().getString("URL");
		webView.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {

				// Every link is stored in the url field and loaded through load(); returning true
				// stops the WebView from loading it on its own.
				WapExplorer.this.url = url;
				load();
				return true;
			}

			@Override
			public void onReceivedSslError(WebView view,
					SslErrorHandler handler,
					SslError error) {
				// Cancelling the handler means pages with certificate errors are not shown.
				handler.cancel();
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				// The stored url field, not the callback argument, is passed on to the superclass.
				super.onPageFinished(view, WapExplorer.this.url);

			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, WapExplorer.this.url, favicon);
			}
		});

		webView.setWebChromeClient(new WebChromeClient() {

			public void onProgressChanged(WebView view, int progress) {
				// WebView progress runs from 0 to 100, while the window progress feature uses 0 to
				// 10000, hence the factor 100: 45 becomes 4500.
				getWindow().setFeatureInt(Window.FEATURE_PROGRESS, progress * 100);
				super.onProgressChanged(view, progress);
				context.setProgress(progress * 100);
				progressBar.setProgress(progress);
				if (progress == 100) {
					findViewById(R.id.web_relativeLayout_progress).setVisibility(
							View.INVISIBLE);
				} else {
					findViewById(R.id.web_relativeLayout_progress).setVisibility(
							View.VISIBLE);
				}
				// History buttons are refreshed on each progress event, so they follow navigation
				// without a separate listener.
				if(webView.canGoBack()){
					back2.setBackgroundDrawable(ds[1]);
					back2.setEnabled(true);
				}else{
					back2.setBackgroundDrawable(d[1]);
					back2.setEnabled(false);
				}
				if(webView.canGoForward()){
					forward.setBackgroundDrawable(ds[2]);
					forward.setEnabled(true);
				}else{
					forward.setBackgroundDrawable(d[2]);
					forward.setEnabled(false);
				}
			}
			
			// Lets the page pick an image file for upload
			public void openFileChooser(ValueCallback<Uri> uploadMsg) {
				// The callback is kept until onActivityResult answers request code
				// FILECHOOSER_RESULTCODE.
				mUploadMessage = uploadMsg;
				Intent i = new Intent(Intent.ACTION_GET_CONTENT);
				i.addCategory(Intent.CATEGORY_OPENABLE);
				i.setType("image/*");
				WapExplorer.this.startActivityForResult(Intent.createChooser(i,
						"File Chooser"), FILECHOOSER_RESULTCODE);
			}
		});
		load();

		findViewById(R.id.spinner_down).setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				final View view=v;
				// The button stays unclickable for 2000 ms, so quick repeated taps cannot start a
				// string of extra counter threads through showMenu.
				view.setClickable(false);
				showMenu();
				WaWaSystem.mainhandler.postDelayed(new Runnable(){
					@Override
					public void run() {
						view.setClickable(true);
					}
				}, 2000);
			}
		});
		
		
		time = 5;
		new MyCounterThread().startMyThread();
		
		// On a download-complete broadcast, queries the download with the saved enqueue id and,
		// when its status is successful, passes its local URI to WaWaSystem.updateGame; the cursor
		// is closed in both cases.
		receiver = new BroadcastReceiver() {              
        	public void onReceive(Context context, Intent intent)  {             
        		String action = intent.getAction();          
        		if(DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)){                 
        			DownloadManager.Query query = new DownloadManager.Query();                 
        			query.setFilterById(enqueue);                 
        			Cursor c = dm.query(query);                 
        			if (c.moveToFirst()) {                     
        				int columnIndex = c.getColumnIndex(DownloadManager.COLUMN_STATUS);                     
        				if(DownloadManager.STATUS_SUCCESSFUL == c.getInt(columnIndex)){
        					String uriString = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));                        
        					WaWaSystem.updateGame(Uri.parse(uriString));
        				}                
        			}	            
        			c.close();
        		}                               
            }         
        };  
        
        // Registered here and unregistered in onDestroy, so it lives as long as the activity.
        registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
	}

	protected void onStart() {
		super.onStart();
	}

	private void load() {
		webView.loadUrl(url);
		webView.requestFocus();
	}
	
	
	
	/**
	 * Fetches the page itself, replaces every "wml" with "html" in the body, and loads the result
	 * as HTML with url as the base so relative links still resolve; nothing is loaded when the
	 * fetch yields null.
	 */
	private void httpLoad(){
		String data=queryURL(url);
		if (data != null) {
			data = data.replaceAll("wml", "html");
			webView.loadDataWithBaseURL(url, data, "text/html", "UTF-8", null);
			webView.requestFocus();
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		// Back walks the WebView history first and only falls through to the default handling,
		// which leaves the screen, once no earlier page is left.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack();
			WebBackForwardList list = webView.copyBackForwardList();
			for (int i = 0; i < list.getSize(); i++) {
				String original = list.getItemAtIndex(i).getOriginalUrl();

			}
			handled = true;
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	/**
	 * Sends a GET with fixed Accept and User-Agent headers through ConnectorHelper and decodes the
	 * reply as trimmed UTF-8; on any exception the stack trace is printed and the empty string is
	 * returned.
	 */
	private String connectURL(String httpUrl) {
		Hashtable headers = new Hashtable(3);
		headers.put("Accept-Encoding", "");
		headers.put("Accept", "*/*");
		headers.put("User-Agent", "Mozilla/4.0 (compatible; MSIE 7.0; Windows NT 5.1)");
		HttpRequest req = new HttpRequest(httpUrl, "GET", null, headers);
		String data = "";
		try {
			byte[] message = ConnectorHelper.sendHttpRequest(req);
			data = new String(message, "utf-8").trim().toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;
	}

	/**
	 * Fetches url with HttpClient, adding the proxy route only when APNMatchTools reports the
	 * CMWAP network. A 200 reply stores its body in the data field. A 301, 302, 303 or 307 reply
	 * sends one request to the first Location header, but that response body is not read. The
	 * field is returned, so any other status leaves whatever value an earlier call stored.
	 */
	private String queryURL(String httpUrl) {
		HttpHost proxy = new HttpHost("10.0.0.172", 80);
		DefaultHttpClient httpClient = new DefaultHttpClient();
		ArrayList headers = new ArrayList();
		headers
				.add(new BasicHeader("User-Agent",
						"Mozilla/4.0 (compatible; MSIE 7.0; Windows NT 5.1"));
		headers.add(new BasicHeader("Accept-Encoding", ""));
		headers.add(new BasicHeader("Accept", "*/*"));
		httpClient.getParams().setParameter("http.default-headers", headers);
		if (APNMatchTools.isNetworkCMWAPAvailable(APNMatchTools.CMWAP)) {
			httpClient.getParams().setParameter("http.route.default-proxy",
					proxy);
		}
		HttpGet request = new HttpGet(httpUrl);
		try {
			HttpResponse response = httpClient.execute(request);
			int statuscode = response.getStatusLine().getStatusCode();
			if (statuscode == 200) {
				HttpEntity entity = response.getEntity();
				data = EntityUtils.toString(entity);
			} else if (statuscode == 302 || statuscode == 301
					|| statuscode == 303 || statuscode == 307) {
				Header[] header = response.getHeaders("location");
				if (header != null) {
					String newuri = header[0].getValue();
					if (newuri == null || newuri.equals(""))
						newuri = "/";
					HttpGet request1 = new HttpGet(newuri);
					httpClient.execute(request1);
					System.out.println("Redirect:" + newuri);
				} else
					System.out.println("Invalid redirect");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;
	}

	protected void closeMenu() {
		// Posted through handler because the counter thread calls this, and the views may only be
		// changed on the UI thread.
		handler.post(new Runnable(){
			@Override
			public void run() {
				layoutView.setVisibility(View.GONE);
				findViewById(R.id.spinner_down).setVisibility(View.VISIBLE);
			}
		});
	}

	protected void showMenu() {
		handler.post(new Runnable(){
			@Override
			public void run() {
				layoutView.setVisibility(View.VISIBLE);
				findViewById(R.id.spinner_down).setVisibility(View.INVISIBLE);
			}
		});
		
		// Each call starts a new counter, since a Thread object can be started only once.
		time = 5;
		new MyCounterThread().startMyThread();
	}

	@Override
	protected void onResume() {
		super.onResume();
		CookieSyncManager.getInstance().startSync();
		// The wake lock taken here is released again in onPause.
		GameHelp.acquireWakeLock(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		CookieSyncManager.getInstance().sync();
		synchronized (this) {
			GameHelp.releaseWakeLock();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy(){
		super.onDestroy();
		unregisterReceiver(receiver);
		webView.destroy();
		System.out.println("------WapExplorer onDestroy!");
	}
	
	/**
	 * Stoppable thread base: run is the loop flag checked by subclasses, and stopMyThread only
	 * clears it, so the loop ends after its current pass.
	 */
	class MyThread extends Thread {
		boolean run = true;
		boolean hasStarted;

		public void startMyThread() {
			run = true;
			this.hasStarted = true;
			this.start();
		}

		public void stopMyThread() {
			run = false;
		}
	}

	// Counts down once a second and hides the menu when the time runs out
	class MyCounterThread extends MyThread {
		@Override
		public void run() {
			System.out.println("Thread mTitleThread run");
			while (run) {
				try {
					sleep(1000);
				} catch (Exception e) {
					e.printStackTrace();
				}
				time--;
				if(time==0){
					closeMenu();
					run=false;
				}
			}
		}
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		// The stored callback gets the picked URI, or null when the chooser was cancelled or
		// returned no data, and is then cleared so it is answered only once.
		if (requestCode == FILECHOOSER_RESULTCODE) {
			Uri result = null;
			if (mUploadMessage != null) {
				if (null != intent && resultCode == RESULT_OK) {
					result = intent.getData();
				}

				mUploadMessage.onReceiveValue(result);
				mUploadMessage = null;
			}
		}

	}

	private ValueCallback<Uri> mUploadMessage;
	private static final int FILECHOOSER_RESULTCODE = 4;
	
	
	private class MyWebViewDownLoadListener implements DownloadListener { 
		@Override         
		public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, 
				long contentLength) { 
		    // Downloads are queued only on SDK level 8 and above with external storage mounted; on
		    // lower levels nothing happens.
		    if(Integer.valueOf(Build.VERSION.SDK) >= 8 ){
		    	if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){                 
		    		dm = (DownloadManager)getSystemService(DOWNLOAD_SERVICE);                 
		    		DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));                 
		    		// The file name is the text after the last slash, e.g. "files/game.apk" gives
		    		// "game.apk".
		    		String filename = url.substring(url.lastIndexOf("/")+1);                 
		    		request.setDestinationInExternalFilesDir(WapExplorer.this, Environment.DIRECTORY_DOWNLOADS, filename);
		    		enqueue = dm.enqueue(request);
		    		Toast.makeText(WapExplorer.this, "正在下载中", Toast.LENGTH_LONG).show();
			    }else{                
			    	Toast.makeText(WapExplorer.this, "检测不到您的SD卡，请检查您的SD卡后再进行下载！", Toast.LENGTH_LONG).show();                
			    }
		    }
		} 
	}
	
	/**
	 * Treats msg.what as the command code and msg.obj as its BytesReader payload and delegates
	 * both to WaWaSystem.execute; any other obj type fails the cast.
	 */
	public boolean execute(Message msg) {
		int name = msg.what;
		BytesReader reader = (BytesReader)msg.obj;
		return WaWaSystem.execute(name, reader);
	}
}
