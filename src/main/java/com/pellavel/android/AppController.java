/*
 * Hosts the Cocos2d-x game and connects its JavaScript layer to a login and payment SDK reached
 * through OutFace, along with device, clipboard, settings and notification helpers. onCreate reads
 * the game IDs from the manifest meta-data, stores the activity in the static sActivity, builds
 * the UserSDK helper and starts OutFace. The static methods are called from script and depend on
 * that setup having run. SDK results reach the callback object, are packed into JSON and are sent
 * back to script through evalStringWithJsonData. Each activity lifecycle event is forwarded to
 * OutFace after the superclass has handled it.
 */
package com.pellavel.android;

import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.provider.Settings;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;

import com.pellavel.android.library.localNotification.LocalNotification;
import com.pellavel.android.library.network.NetWorkUtils;
import com.pellavel.android.plugin.UserSDK;

import fly.fish.aidl.CallBackListener;
import fly.fish.aidl.OutFace;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class AppController extends Cocos2dxActivity {

    private KeyEvent event;
    private int keyCode;
    /**
     * 通用sdk帮助类
     */
    static UserSDK userSDKHelper;
    /**
     * Assigned in onCreate; the static notification methods dereference it, so onCreate must first
     * get past its isTaskRoot check.
     */
    public static LocalNotification localNotificationHelper;
    /**
     * Assigned only in onCreate, and only when this activity is the task root; every static bridge
     * method and every SDK callback goes through it.
     */
    public static AppController sActivity = null;
    
    /**
     * Set from the boolean that OutFace reports during outInitLaunch; onKeyDown reads it to choose
     * between OutFace's quit flow and the script's own exit alert.
     */
    private boolean hasExitBox;
    
    
    private OutFace out;

	/**
	 * Registered with OutFace in onCreate together with GAME_KEY. Each result method turns the
	 * SDK's string status into the script's integer, where "0" becomes 1 and any other value
	 * becomes 0.
	 */
	public OutFace.FlyFishSDK callback = new OutFace.FlyFishSDK() {
        @Override
        public void initback(String s) throws RemoteException {
        	Log.d("ayxsdk:","################ 阿游戏 初始化回调 "+s);
        }

        @Override
        public void loginback(String sdkSid,final String sdkUid,final String status,String s2) throws RemoteException {
        	// Example: status "0" gives loginResult = 1, and status "-1" gives 0.
        	final int loginResult=status.equals("0")?1:0;
        	Log.d("ayxsdk:","################ 阿游戏 登陆回调 "+sdkUid+"， status："+status);
        	int appid = 0; 
            ApplicationInfo appInfo = null;
			try {
				// The manifest meta-data is read again here so that the login result can carry
				// GAME_ID as appid.
				appInfo = sActivity.getPackageManager().getApplicationInfo(sActivity.getPackageName(), PackageManager.GET_META_DATA);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
            appid = appInfo.metaData.getInt("GAME_ID");
        	// The script receives status, sdkUid, sdkSid (the first callback argument)
        	// and appid as a string.
        	JSONObject jsonAccountResult = new JSONObject();
            try {
                jsonAccountResult.put("status",loginResult);
                jsonAccountResult.put("sdkUid",sdkUid);
                jsonAccountResult.put("sdkSid",sdkSid);
                jsonAccountResult.put("appid",appid+"");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.d("ayxsdk:","################ 阿游戏 登陆回调 通知js "+jsonAccountResult);
            // evalStringWithJsonData posts the work to the GL thread, so this callback may arrive
            // on any thread.
            AppController.sActivity.evalStringWithJsonData("ZCSDK.loginResult", jsonAccountResult);
       }

        @Override
        public void payback(String s, String status, String s2, String amount, String s4, String s5) {
        	// Only status is checked, and the payload sent to script holds nothing but status.
        	final int payresult=status.equals("0")?1:0;
        	Log.d("ayxsdk:", "支付结果："+payresult+"，"+" status："+status);
            JSONObject jsonPaymentResult = new JSONObject();
            try {
                jsonPaymentResult.put("status", payresult);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            AppController.sActivity.evalStringWithJsonData("ZCSDK.payResult", jsonPaymentResult);

        }

        @Override
        public void queryback(String s, String s1, String s2, String s3) {
            // Query results are only printed; nothing is sent to script.
            System.out.println("queryback ----> "+s+" = "+s1+"="+s2+" = "+s3);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	
        super.onCreate(savedInstanceState);

        // A second instance that is not the task root returns at this point, so none of the setup
        // below runs for it and the static fields keep whatever an earlier instance set.
        if (!isTaskRoot()) {
            return;
        }
        ApplicationInfo appInfo = null;
		try {
			appInfo = this.getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
        
        // CPID and GAME_ID are read as ints and turned into strings. These values, together with
        // GAME_KEY and GAME_NAME, go to both UserSDK and out.init.
        final String CHANNEL = appInfo.metaData.getString("UMENG_CHANNEL");
        final String cpid = appInfo.metaData.getInt("CPID")+"";
        final String gameid = appInfo.metaData.getInt("GAME_ID")+"";
        final String gamekey = appInfo.metaData.getString("GAME_KEY");
        final String gamename = appInfo.metaData.getString("GAME_NAME");

        // This must be set before OutFace and UserSDK start, because their callbacks and the
        // static bridge methods all go through sActivity.
        sActivity = this;

        //阿游戏
        final OutFace out = OutFace.getInstance(sActivity);
        out.setDebug(true);
        userSDKHelper = new UserSDK(this,cpid,gameid,gamekey,gamename);
        
        // hasExitBox is set for every result code, but only i == 0 leads to out.init with the same
        // four IDs and to UserSDK learning about the exit box.
        out.outInitLaunch(sActivity, false, new CallBackListener() {
            @Override
            public void callback(int i, boolean b) {
            	hasExitBox=b;
            	Log.d("ayxsdk:","################ 阿游戏 初始化 "+i+"  "+b);
                if (i == 0) {
                	Log.d("ayxsdk:","################ 阿游戏 初始化开始 "+cpid+"  "+gameid+"  "+ gamekey+"  "+gamename);

                    out.init(cpid, gameid, gamekey,
                            gamename);
                    userSDKHelper.setHasExitbox(b);
                }
            }
        });
        // Registers the result callback, reading GAME_KEY from the meta-data again.
        OutFace.getInstance(sActivity).callBack(callback,appInfo.metaData.getString("GAME_KEY"));

        // Forwards onCreate to OutFace only after launch initialisation has started and the
        // callback is registered.
        OutFace.getInstance(sActivity).outOnCreate(sActivity);

        //local notification
        localNotificationHelper = new LocalNotification(this);

        //TouTiao
        String TouTiaoAppName = appInfo.metaData.getString("TOUTIAO_APPNAME");
        int TouTiaoAppId = appInfo.metaData.getInt("TOUTIAO_APPID");

    }

    /**
     * Converts the JSON to UTF-8 bytes and then to NO_WRAP base64, so no newline or quote can
     * break the quoted string literal. For example, {"status":1} with "ZCSDK.payResult" is
     * evaluated as ZCSDK.payResult("eyJzdGF0dXMiOjF9").
     */
    public void evalStringWithJsonData(final String scriptStr, final JSONObject jsonObject) {

        // The script engine is called on the GL thread because callers may run on the UI thread or
        // on SDK threads.
        this.runOnGLThread(new Runnable() {
            @Override
            public void run() {

                String jsonStr = jsonObject.toString();
                Log.d("evalString Success", jsonStr);
                // If the encoding fails, the script function is still called, with an empty
                // string.
                String base64Str = "";
                try {
                    base64Str = new String(Base64.encode(jsonStr.getBytes("utf-8"), Base64.NO_WRAP), "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                final String eval = scriptStr + "(\"" + base64Str + "\")";
                Log.d("evalString", eval);

                Cocos2dxJavascriptJavaBridge.evalString(eval);
            }
        });
    }

    /**
     * This method and those that follow are script entry points that forward to userSDKHelper,
     * which exists only after onCreate has built it.
     */
    public static void initSDK() {
        userSDKHelper.initSDK();
    }

    public static void loginSDK(String data) {
        userSDKHelper.loginSDK();
    }

    public static void exitSDK() {
        userSDKHelper.exitSDK();
    }

    public static void logout() {
        userSDKHelper.logout();
    }

    public static void switchAccount() {
        userSDKHelper.switchAccount();
    }

    public static void doSdkPay(String data) {
    	userSDKHelper.doSdkPay(data);

    }

    public static void switchLanguage(String data) {
        userSDKHelper.switchLanguage(data);
    }

    public static void switchRegion(String data) {
    	userSDKHelper.switchRegion(data);
    }

    public static void showCustomerServiceCenter() {
        userSDKHelper.showCustomerServiceCenter();
    }

    public static void share(String data) {
        Log.d("share param: ", data);
    }

    public static void submitUserInfo(String data) {
    	userSDKHelper.submitUserInfo(data);
    }

    /**
     * Parses the script's JSON and branches on its eventname field.
     */
    public static void sendDataEvent(String data) {
    	Log.d("zhancheng", "sendDataEvent: " + data);
         
        JSONObject userinfo = null;
        try {
		    userinfo = new JSONObject(data);
		} catch (JSONException e) {
			e.printStackTrace();
		}
        // optString returns an empty string when a key is missing, so the equals checks below
        // simply fall through.
        String event = userinfo.optString("eventname");
        String uid = userinfo.optString("userid");
        if(event.equals("Account"))
        {
        		
        }
        else if (event.equals("Login"))
        {

        }
        else if (event.equals("Purchase"))
        {
        	String payAmount = userinfo.optString("amount");
        	String productName = userinfo.optString("productName");
        	String productId = userinfo.optString("productId");
        	String payType = userinfo.optString("payMethod");
        	Map<String, Object> param = new HashMap<String, Object>();
        	param.put("amount",payAmount );
        }

    }

    /**
     * Collects the MAC, model, android_id, OS release and Wi-Fi SSID and returns them through
     * SDKHelper.deviceInfoResult. If any step throws, the outer catch swallows the exception and
     * the script gets no result.
     */
    public static void getDeviceInfo(){
    	try {
    		String macID = NetWorkUtils.getMacID(sActivity);
    		
    		String model = Cocos2dxHelper.getDeviceModel();
    		                     
		    String androidID = Settings.Secure.getString(sActivity.getContentResolver(), "android_id");
		    String osVersion = Build.VERSION.RELEASE;

            WifiManager wifiManager = (WifiManager) sActivity.getApplicationContext()
                    .getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            String ssid = wifiInfo.getSSID();
		    // Double quotes are removed and '=' becomes '_'; for example, the SSID "Lab=2" in
		    // quotes becomes Lab_2. A null SSID is sent as an empty string.
		    if (ssid != null)
		    	ssid = ssid.replaceAll("\"","").replaceAll("=", "_");
		    else
		    	ssid = "";

	        JSONObject jsonDeviceDataResult = new JSONObject();
		    try {
	            jsonDeviceDataResult.put("mac", macID);
	            jsonDeviceDataResult.put("model", model);
	            jsonDeviceDataResult.put("androidId", androidID);
	            jsonDeviceDataResult.put("osVersion", osVersion);
	            jsonDeviceDataResult.put("ssid", ssid);

		    } catch (JSONException e) {
			    e.printStackTrace();
		    }
		    Log.d("zhancheng", "getDeviceInfo: " + jsonDeviceDataResult);
		    sActivity.evalStringWithJsonData("SDKHelper.deviceInfoResult", jsonDeviceDataResult);
    	}
    	catch (Exception e) {
            e.printStackTrace();
		}
    }

    // 取消所有本地通知
    public static void cancelAllNotifications() {
        // Delegates to LocalNotification, which keeps its own record of scheduled notifications.
        localNotificationHelper.cancelAllNotifications();
    }

    // 取消指定通知
    public static void cancelNotification(String id) {
        localNotificationHelper.cancelNotification(id);
    }
    
    //取消通知栏上的通知
    public static void cancelNotificaionTops(){
      // Clears every notification this app currently shows in the status bar, whether or not
      // LocalNotification scheduled it.
      NotificationManager notimanager = (NotificationManager) sActivity.getSystemService(Context.NOTIFICATION_SERVICE);
      notimanager.cancelAll();
    }
    
    // 添加本地通知
    public static void addNotification(String data) {
        // The data string is passed through unparsed; LocalNotification decides its format.
        localNotificationHelper.addNotification(data);
    }

    /**
     * Expects JSON such as {"str":"abc"}. Clipboard access is posted to the UI thread, and a
     * missing str key copies an empty string.
     */
    public static void copyToPasteBoard(final String params) {
       sActivity.runOnUiThread(new Runnable()  {
           @Override
           public void run() {
               JSONObject clipboardInfo = null;
               try {
                   clipboardInfo = new JSONObject(params);
               } catch (JSONException e) {
                   e.printStackTrace();
               }
               String text = clipboardInfo.optString("str");
               ClipboardManager clipboard = (ClipboardManager) sActivity.getSystemService(Context.CLIPBOARD_SERVICE);
               clipboard.setText(text);
           }
       });
    }

    public static void openSetting(){
        Intent localIntent = new Intent();
        // Opens the system details page for this app, using the URI "package:" followed by the
        // package name.
        localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        localIntent.setData(Uri.parse("package:" + sActivity.getPackageName()));
        sActivity.startActivity(localIntent);
    }

	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        // Requests a 5-6-5 RGB surface with no alpha, a 16-bit depth buffer and an 8-bit stencil
        // buffer.
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
        return glSurfaceView;
    }

     @Override
     protected void onResume() {
         super.onResume();
         // Every lifecycle override calls super first and then passes the same event to the
         // OutFace singleton.
         OutFace.getInstance(this).outOnResume(this);
     }

     @Override
     protected void onPause() {
         super.onPause();
         OutFace.getInstance(this).outOnPause(this);
     }

     @Override
     protected void onDestroy() {
         super.onDestroy();
         OutFace.getInstance(this).outDestroy(this);
     }

     @Override
     protected void onActivityResult(int requestCode, int resultCode, Intent data) {
         super.onActivityResult(requestCode, resultCode, data);
         // Activity results are forwarded so that SDK screens started through OutFace receive
         // their answers.
         OutFace.getInstance(this).outActivityResult(this, requestCode, resultCode, data);
     }

     @Override
     protected void onNewIntent(Intent intent) {
         super.onNewIntent(intent);
         OutFace.getInstance(this).outNewIntent(this, intent);
     }

     @Override
     protected void onRestart() {
         super.onRestart();
         OutFace.getInstance(this).outRestart(this);
     }

     @Override
     protected void onStop() {
         super.onStop();
         OutFace.getInstance(this).outOnStop(this);
     }

     @Override
     public void onRequestPermissionsResult(int requestCode,String[] permissions, int[] grantResults){

     }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed. When an exit box exists, OutFace runs its quit flow;
        // otherwise the script is asked to show its own alert through ZCSDK.showExitAlert with
        // status 0. All other keys go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(hasExitBox){
                //阿游戏
                OutFace.getInstance(this).outQuit(this);
            }else{
                JSONObject jsonExitAlertResult = new JSONObject();
               try {
                   	jsonExitAlertResult.put("status",0);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                sActivity.evalStringWithJsonData("ZCSDK.showExitAlert", jsonExitAlertResult);

            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart is forwarded like the other lifecycle events, after super.onStart.
        OutFace.getInstance(this).outOnStart(this);
    }
    
    public static void initReyunSDK  ()
    {

    	
    }

}
