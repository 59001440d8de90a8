/*
 * Central singleton entry point that a host app feeds its Application and Activity lifecycle
 * events into. onApplicationAttachBaseContext loads plugin params and meta-data and creates, by
 * reflection, up to two application listeners named in meta-data; those listeners then receive
 * every later Application callback. init records the activity, may fetch an OAID and start a
 * version task, initialises the user, pay, push, share, analytics and download plugins, and
 * reports result 1 once. Login results go from onLoginResult to a TruthTask and come back through
 * onAuthResult, which caches the LoginBean, may show a certification dialog and binds
 * TimingService. Overall and activity listeners are kept in lists and called in registration
 * order.
 */
package com.evbetra.fuse.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import com.evbetra.fuse.sdk.bean.LoginBean;
import com.evbetra.fuse.sdk.inter.IActivityCallInter;
import com.evbetra.fuse.sdk.inter.IApplicationCallInter;
import com.evbetra.fuse.sdk.inter.ICHOverallCallInter;
import com.evbetra.fuse.sdk.inter.ICHSYSVerifyListener;
import com.evbetra.fuse.sdk.inter.IPayStateByGone;
import com.evbetra.fuse.sdk.plugin.EVBETRAAnalytics;
import com.evbetra.fuse.sdk.plugin.EVBETRADownload;
import com.evbetra.fuse.sdk.plugin.EVBETRAPay;
import com.evbetra.fuse.sdk.plugin.EVBETRAPush;
import com.evbetra.fuse.sdk.plugin.EVBETRAShare;
import com.evbetra.fuse.sdk.plugin.EVBETRAUser;
import com.evbetra.fuse.sdk.plugin.ChDataplugin;
import com.evbetra.fuse.sdk.plugin.oaid_tool.helpers.DevicesIDsHelper;
import com.evbetra.fuse.sdk.task.TruthTask;
import com.evbetra.fuse.sdk.utils.LogUtils;
import com.evbetra.fuse.sdk.utils.WriterLogUp;
import com.evbetra.fuse.sdk.verify.AuthVersionTast;
import com.evbetra.fuse.sdk.verify.EVBETRAParams;
import com.evbetra.fuse.sdk.verify.EVBETRATools;
import com.evbetra.fuse.sdk.verify.PluginFactory;
import com.evbetra.fuse.sdk.verify.TimingService;
import com.evbetra.fuse.sdk.view.CertificationDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * SDK主入口调用
 * 
 */
public class CHSYSSDK {
	/**
	 * Filled by onApplicationAttachBaseContext; when it holds a key, the getters below read it in
	 * preference to the ChDataplugin values set by init.
	 */
	private EVBETRAParams evbeTraParams;
	private Activity mActivity;
	private Bundle mBundle;
	/**
	 * Cached logic channel; 0 means not yet resolved, so getLogicChannel looks it up again on each
	 * call until it gets a positive value.
	 */
	private int channel;
	private String sdkUserID = null;		//保存一份sdk id
	private LoginBean loginBean;
	private static volatile CHSYSSDK instance;
	public static boolean isLogin = false;
	private boolean flagOKBase = false;			//是否正确配置
	/**
	 * Set by onApplicationCreate; getJuHeSDKResult only logs it and does not block init.
	 */
	private boolean flagOKCREATE = false;
	/**
	 * Created lazily by setGoPay, so getGoPayList returns null until the first registration.
	 */
	private List<IPayStateByGone> mListIpay;
	private ICHSYSVerifyListener mICHSYSVerifyListener;
	/**
	 * Guards onResult so result 1 reaches the listeners at most once per process.
	 */
	private boolean isInit = false;
	private Application mApplication;
	/**
	 * Set from the DevicesIDsHelper callback during init on newer Android versions; read through
	 * getOaid, which turns null into "".
	 */
	private String oaid;
	//后台监控服务
	private TimingService mTimingService;
	/**
	 * Bound in onAuthResult and unbound in onDestroy; mTimingService is non-null only between
	 * connect and disconnect or destroy.
	 */
	private final ServiceConnection mServiceConnection = new ServiceConnection() {

		public void onServiceConnected(ComponentName className, IBinder service) {
			// The binder must be a TimingService.TimingServiceBinder or this cast throws; the app
			// label is pushed as soon as the service connects.
			mTimingService = ((TimingService.TimingServiceBinder) service).getService();
			mTimingService.setAppname(getAppName(getActivity()));
		}

		public void onServiceDisconnected(ComponentName className) {
			mTimingService = null;
		}
	};
	private static final String DEFAULT_PKG_NAME = "com.evbetra.fuse.sdk";
	private static final String APP_PROXY_NAME = "EVBETRA_APPLICATION_PROXY_NAME";
	private static final String APP_GAME_NAME = "EVBETRA_Game_Application";
	private static final String LOGIC_CHANNEL_PREFIX = "CHCID";

	/**
	 * Bound to the main looper, so runnables posted through runOnMainThread run on the UI thread
	 * whichever thread posts them.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper());
	
	/**
	 * Registration order is the call order for every overall, activity and application dispatch
	 * below.
	 */
	private List<ICHOverallCallInter> cHOverallCall; 
	private List<IActivityCallInter> activityCall;
	private List<IApplicationCallInter> applicationCall;
	 
	public CHSYSSDK() {
		cHOverallCall = new ArrayList<ICHOverallCallInter>();
		activityCall = new ArrayList<IActivityCallInter>();
		applicationCall = new ArrayList<IApplicationCallInter>();
	}
	
	/**
	 * Lazy creation with double-checked locking on the volatile field. Methods here call
	 * getInstance() internally, so they read the singleton's state, not that of an object built
	 * with the public constructor.
	 */
	public static CHSYSSDK getInstance() {
		if (instance == null) {
			synchronized (CHSYSSDK.class) {
				if (instance == null) {
					instance = new CHSYSSDK();
				}
			}
		}
		return instance;
	}

	/**
	 * 这个方法是 Application 的attachBaseContext()
	 * @param application
	 * @param base
	 */
	public void onApplicationAttachBaseContext(Application application, Context base){
		this.mApplication = application;
		// Clearing first keeps repeated attach calls from registering the same listeners twice.
		applicationCall.clear();
		LogUtils.getInstance().i("-----onApplicationAttachBaseContext----");
		// Plugin info has to be loaded before the params and meta-data are read from the factory
		// on the next lines.
		PluginFactory.getInstance().loadPluginInfo(base);

		evbeTraParams = PluginFactory.getInstance().getEVBETRAParams(base);	
		mBundle  = PluginFactory.getInstance().getMetaData(base);
		// These two calls run outside the try block below, so any exception that
		// newApplicationInstance lets through reaches the host Application.
		IApplicationCallInter proxyListener = newApplicationInstance(application, APP_PROXY_NAME);
		IApplicationCallInter gameListener =  newApplicationInstance(application,APP_GAME_NAME);
		LogUtils.getInstance().setTestString(3, "*evbeTraParams:" + evbeTraParams);

		LogUtils.getInstance().setTestString(3,"*mBundle:" + mBundle  );
		LogUtils.getInstance().setTestString(3, "APP_PROXY_NAME:" + APP_PROXY_NAME);
		LogUtils.getInstance().setTestString( 3,"APP_GAME_NAME:" + APP_GAME_NAME);

		// Set before the listeners run, so a listener that throws still leaves the attach step
		// marked as configured.
		flagOKBase = true;
		try{
			LogUtils.getInstance().setTestString(3,"applicationCall.size():" + applicationCall.size());
			LogUtils.getInstance().setTestString(3,"==》proxyListener:" + proxyListener);
			LogUtils.getInstance().setTestString(3,"==》gameListener:" + gameListener);


			// The proxy listener is added ahead of the game listener, so it receives every
			// Application callback first.
			if(proxyListener != null){
				Log.e("evbetra"," -proxyListener- ");
				applicationCall.add(proxyListener);
			}
			if(gameListener != null){
				Log.e("evbetra"," -gameListener- ");
				applicationCall.add(gameListener);
			}


			for (IApplicationCallInter lis : applicationCall) {
				LogUtils.getInstance().setTestString(1,  "SDK 执行 onAttachBaseContext() - ");
				lis.onAppAttachBaseContext(base);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * 这个方法是 Application 的 onCreate
	 * @param application
	 */
	public void onApplicationCreate( Application application){
		this.mApplication = application;
		// Depends on applicationCall filled by onApplicationAttachBaseContext; if attach never
		// ran, the list is empty and only the flag is set.
		for (IApplicationCallInter lis : applicationCall) {
			LogUtils.getInstance().setTestString(1,  "SDK 执行 onCreate() - ");
			lis.onAppCreate();
		}
		flagOKCREATE = true;
	}

	/**
	 * 这个方法是 Application 的 onConfigurationChanged
	 * @param newConfig
	 */
	public void onApplicationConfigurationChanged(Application application, Configuration newConfig){
		// Each Application callback below is forwarded unchanged to the same listener list, in
		// proxy-then-game order.
		for (IApplicationCallInter lis : applicationCall) {
			LogUtils.getInstance().setTestString(1, "SDK 执行 onConfigurationChanged() - ");
			lis.onAppConfigurationChanged(newConfig);
		}
	}
	
	public void onAppTerminate(){
		for (IApplicationCallInter lis : applicationCall) {
			LogUtils.getInstance().setTestString(1, "SDK 执行 onAppTerminate() - ");
			lis.onAppTerminate();
		}
	}
	
	public void onAppTrimMemory(int level){
		for (IApplicationCallInter lis : applicationCall) {
			LogUtils.getInstance().setTestString(1, "SDK 执行 onAppTrimMemory() - ");
			lis.onAppTrimMemory(level);
		}
	}
	
	public void onAppLowMemory(){
		for (IApplicationCallInter lis : applicationCall) {
			LogUtils.getInstance().setTestString(1, "SDK 执行 onAppLowMemory() - ");
			lis.onAppLowMemory();
		}
	}

	/**
	 * 接入初始化
	 * @param channelIdAppkeyAppid 必须含 3 项
	 * @param cHOverallCallInter
	 */
	public void init(Activity activity,Map<String, String> channelIdAppkeyAppid,ICHOverallCallInter cHOverallCallInter) {
		// The map must hold exactly three entries; any other size logs and returns before anything
		// is initialised or registered.
		if (channelIdAppkeyAppid == null || channelIdAppkeyAppid.isEmpty() ||  channelIdAppkeyAppid.size() != 3) {
			Log.e("evbetra", "onCreate初始化失败，map 参数不对");
			return;
		}
		ChDataplugin.getInstance().initData(channelIdAppkeyAppid);
		// The listener is registered before init(activity) runs, so it already receives the
		// one-time result 1.
		if(!cHOverallCall.contains(cHOverallCallInter) && cHOverallCallInter != null){
			cHOverallCall.add(cHOverallCallInter);
		}

		init(activity);
	}
	
	/**
	 * Same size check as above, but no overall listener is registered; one added later with
	 * setOverallCall misses result 1 if init has already succeeded.
	 */
	public void init(Activity activity, Map<String, String> map) {
		if (map == null || map.isEmpty() ||  map.size() != 3) {
			Log.e("evbetra", "onCreate初始化失败，map 参数不对");
			return;
		}
		ChDataplugin.getInstance().initData(map);
		init(activity);
	}

    public String getOaid() {
        if (TextUtils.isEmpty(oaid)) {
            return "";
        }
        return oaid;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public void init(Activity activity){
		// Stored first because the OAID lookup, the plugins and onAuthResult all read it back
		// through getActivity().
		mActivity = activity;
		try {
			// Only logs whether the two Application hooks ran; init continues either way.
			getJuHeSDKResult();
			// The version task and OAID lookup start only when an app id is available from the
			// params or the data plugin.
			if (!TextUtils.isEmpty(getInstance().getAppID())) {
				// On API levels above P the OAID is fetched first and the version task is started
				// from its callback; on older levels the task starts at once.
				if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {

					DevicesIDsHelper devicesIDsHelper = new DevicesIDsHelper(new DevicesIDsHelper.AppIdsUpdater() {

						@Override
						public void OnIdsAvalid(String ids) {
						    // Stored on the singleton before the task starts, so the task can read
						    // it through getOaid.
						    CHSYSSDK.getInstance().setOaid(ids);
							runOnMainThread(new Runnable() {

								@Override
								public void run() {
									// Posted to the main thread, and each start creates a new
									// cached thread pool; 1000 is passed as the task's argument.
									new AuthVersionTast()
											.executeOnExecutor(Executors.newCachedThreadPool(), 1000);
								}
							});
						}
					});
					try {
						// A failure here is caught locally, so plugin initialisation below still
						// runs, but the version task is then never started on this path.
						devicesIDsHelper.getOAID(CHSYSSDK.getInstance().getActivity());
					}catch (Exception e){
						e.printStackTrace();
					}
				}else{
					new AuthVersionTast().executeOnExecutor(Executors.newCachedThreadPool(), 1000);
				}


			}
			// Plugins are initialised in this fixed order; if one throws, the rest are skipped and
			// result 1 is not reported.
			EVBETRAUser.getInstance().init();
			EVBETRAPay.getInstance().init();
			EVBETRAPush.getInstance().init();
			EVBETRAShare.getInstance().init();
			EVBETRAAnalytics.getInstance().init();
			EVBETRADownload.getInstance().init();
			
			// Reported through onResult, which lets result 1 through only the first time.
			getInstance().onResult(1, "初始化成功");
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	
	public void getJuHeSDKResult(){
		if(flagOKBase){
			LogUtils.getInstance().d("Application的attachBaseContext配置成功");
		}else{
			LogUtils.getInstance().e("Application的attachBaseContext配置失败");
		}
		
		if(flagOKCREATE){
			LogUtils.getInstance().d("Application的onCreate配置成功");
		}else{
			LogUtils.getInstance().e("Application的onCreate配置失败");
		}
	}
	
	public void setGoPay(IPayStateByGone goPays){
		// Duplicate and null registrations are ignored; the list is returned as is, not copied, by
		// getGoPayList.
		if(mListIpay == null){
			mListIpay = new ArrayList<IPayStateByGone>();
		}
		if( goPays != null && !mListIpay.contains(goPays)){
			mListIpay.add(goPays);
		}
		
	}
	
	public List<IPayStateByGone> getGoPayList(){
		return this.mListIpay;
	}
	
	/**
	 * 设置后台验证初始化回调
	 * @param iEVBETRAVerifyListener
	 */
	public void setICHSYSVerifyListener(ICHSYSVerifyListener iEVBETRAVerifyListener){
		mICHSYSVerifyListener = iEVBETRAVerifyListener;
	}
	
	/**
	 * @return the evbeTraParams
	 */
	public EVBETRAParams getEVBETRAParams() {
		return evbeTraParams;
	}
	
	public Bundle getMetaData() {
		return mBundle;
	}
	
	public Activity getActivity(){
		return mActivity;
	}
	
	/**
	 * Throws NullPointerException if init has not yet stored an activity.
	 */
	public Activity getContextParent(){
		return mActivity.getParent();
	}
	
	/**
	 * 获取 Application 主要用于其他三方处理
	 * @return
	 */
	public Application getApplication(){
		return mApplication ;
	}
	
	
	/**
	 * 注册数据回调
	 * @param cHOverallCallInter
	 */
	public void setOverallCall(ICHOverallCallInter cHOverallCallInter){
		// Null and already registered listeners are ignored, so each listener gets each callback
		// at most once.
		if(!cHOverallCall.contains(cHOverallCallInter) && cHOverallCallInter != null){
			cHOverallCall.add(cHOverallCallInter);
		}
	}
	
	/**
	 * 注册 Activity 回调监听
	 * @param activityCallInter
	 */
	public void setActivityCallback(IActivityCallInter activityCallInter){
		if(!activityCall.contains(activityCallInter) && activityCallInter != null){
			activityCall.add(activityCallInter);
		}
	}
	
	/**
	 * 获取SDK 版本
	 * @return
	 */
	public String getSDKVersionCode(){
		String versionCode = "";
		// Returns "" when the params are missing or lack the version key.
		if(evbeTraParams != null && evbeTraParams.contains("EVBETRA_SDK_VERSION_CODE")){
			LogUtils.getInstance().setTestString(3,"EVBETRA_SDK_VERSION_CODE:" + evbeTraParams.getString("EVBETRA_SDK_VERSION_CODE"));
			versionCode = evbeTraParams.getString("EVBETRA_SDK_VERSION_CODE");
		}
		return versionCode;
	}
	
	/**
	 * 返回逻辑渠道id
	 * @return
	 */
	public int getLogicChannel( ){
		//已有缓存值直接返回
		if(this.channel > 0){
		   // Any positive cached value is returned without touching the meta-data again.
		   return this.channel;
		}
		//当正常值为0 全局变量重新获取
		String chcidString = EVBETRATools.getLogicChannel(mApplication, LOGIC_CHANNEL_PREFIX);
		if(!TextUtils.isEmpty(chcidString)){
		    // A value that is not a decimal integer makes Integer.valueOf throw
		    // NumberFormatException to the caller; for example "1005" caches 1005.
		    this.channel =  Integer.valueOf(chcidString);
		}else{
			this.channel = 0;
		}
		LogUtils.getInstance().setTestString(3, " -this.channel " + this.channel);
		return this.channel;
	}
	
	/**
	 * 返回当前的渠道简称
	 * @return
	 */
	public String getCurrChannel( ){
		// The params value wins when its key exists; otherwise the data plugin's field is returned
		// as is.
		String currChannel = "";
		// An empty string is returned only when neither EVBETRAParams nor the data plugin provides a
		// channel.
		if(evbeTraParams != null && evbeTraParams.contains("EVBETRA_Channel")){
			LogUtils.getInstance().setTestString(3,"EVBETRA_Channel: " +evbeTraParams.getInt("EVBETRA_Channel") );
			currChannel = evbeTraParams.getString("EVBETRA_Channel");
		}else{
			//数据平台信息
			currChannel = ChDataplugin.getInstance().evbetra_channel;
		}
		
		return currChannel;
	}
	
	/**
	 * Appid
	 * @return
	 */
	public String getAppID(){
		String appID = "";
		// Same precedence as getCurrChannel: the params key first, then the value taken from the
		// init map by ChDataplugin.
		if(evbeTraParams != null && evbeTraParams.contains("EVBETRA_APPID")){
			LogUtils.getInstance().setTestString(3,"EVBETRA_APPID: " +evbeTraParams.getString("EVBETRA_APPID") );
			appID = evbeTraParams.getString("EVBETRA_APPID"); 
		}else{
			//数据平台信息
			appID = ChDataplugin.getInstance().evbetra_appid;
		}
		return appID;
	}
	
	/**
	 * APPKEY
	 * @return
	 */
	public String getAppKey(){
		// Same precedence rule as getAppID, applied to the app key.
		String appKey = "";
		if(evbeTraParams != null && evbeTraParams.contains("EVBETRA_APPKEY")){
			LogUtils.getInstance().setTestString(3,"EVBETRA_APPKEY: " +evbeTraParams.getString("EVBETRA_APPKEY") );
			appKey = evbeTraParams.getString("EVBETRA_APPKEY");
		}else{
			//数据平台信息
			appKey = ChDataplugin.getInstance().evbetra_appkey;
		}
		return appKey;
	}

	public String getMonitorURL(){
        // Builds the report address with the current app id and channel as query values, not
        // URL-encoded; app id "100" and channel "abc" give "?gameId=100&cid=abc" after the path.
        StringBuilder path = new StringBuilder();
		// 链接到目标上报地址
		path.append("http://admin.sdkhost.example/appSysUser/savetfpageclick_and.do").append("?");
		path.append("gameId=").append(getAppID());
		path.append("&");
		path.append("cid=").append(getCurrChannel());
        return path.toString();
	}

    /**
     * 自定义鉴权URL
     * @return
     */
	public String getAuthURL(){
		return "https://sdk.sdkhost.example/api/getToken.html";
	}

    /**
     * 是否需要自定义鉴权
     * @return
     */
	public boolean isAuth(){
		// getAuthURL returns a constant non-null string, so this currently returns true.
		return getAuthURL() != null;
	}

	/**
	 * 用户插件是否支持某方法
	 * @param methodName 方法名
	 * @return 是否支持
	 */
	public boolean isUserSupport(String methodName){
		// Answers by asking the user plugin; onLoginResult uses it with "login" to choose the auth
		// path.
		boolean flag = EVBETRAUser.getInstance().isSupport(methodName);
		LogUtils.getInstance().d("-----------isUserSupport flag-----------"+ flag);
		return flag;
	}
	
	public boolean isPaySupport(String methodName){
		boolean flag = EVBETRAPay.getInstance().isSupport(methodName);
		LogUtils.getInstance().d("-----------isPaySupport flag()-----------"+ flag);
		return flag;
	}
	
	
	public LoginBean getLoginBean() {
		// Without a stored result, a placeholder with user id 0 and "VIP1" is created and cached,
		// and later calls return that same object until a successful onAuthResult replaces it.
		if(loginBean == null ){	
			LogUtils.getInstance().e("error : request getUToken is NULL");
			loginBean = new LoginBean();
			loginBean.setUserID(0);
			loginBean.setOthers("VIP1");
			return loginBean;
		}else{		
			return loginBean;
		}
		
	}
	/**
	 * 主线程立即执行一些操作
	 */
	public void runOnMainThread(Runnable run){
		// Posts without delay through the main-looper handler; the activity is used only when no
		// handler is present.
		if (mHandler != null){
			mHandler.post(run);
		}else if(mActivity != null){
			mActivity.runOnUiThread(run);
		}
	}
	
	/**
	 * 延迟执行处理的一些操作
	 */
	public void runOnMainThread(Runnable run, int milliseconds){
		// The delay applies only on the handler path; the activity fallback runs the runnable
		// without delay.
		if (mHandler != null){
			mHandler.postDelayed(run, milliseconds);
		}else if(mActivity != null){
			mActivity.runOnUiThread(run);
		}
	}

	/**
	 * Reads the class name from the meta-data key given in metaName and instantiates it; the
	 * result is added to applicationCall by the caller.
	 */
	private IApplicationCallInter newApplicationInstance(Context context, String metaName) {
		String proxyAppName = EVBETRATools.getMetaData(context, metaName);
		LogUtils.getInstance().setTestString(3,"--------------------newApplicationInstance() proxyAppName:" + proxyAppName);
		// A null or empty meta value means no listener. A leading dot is resolved against the
		// default package, so ".App" becomes "com.evbetra.fuse.sdk.App". The class needs an
		// accessible no-argument constructor. The three caught reflection failures are logged and
		// give null.
		if (null == proxyAppName || EVBETRATools.isNullOrEmpty(proxyAppName))
			return null;
		if (proxyAppName.startsWith(".")) {
			LogUtils.getInstance().setTestString(3,"proxyAppName:" + proxyAppName);
			LogUtils.getInstance().setTestString(3,"DEFAULT_PKG_NAME:" + DEFAULT_PKG_NAME);
			proxyAppName = DEFAULT_PKG_NAME + proxyAppName;
			LogUtils.getInstance().setTestString(3,"-->proxyAppName:" + proxyAppName);
		}
		IApplicationCallInter proxyApp = null;
		try {
			Class<?> pAppClass = Class.forName(proxyAppName);
			// A class that does not implement IApplicationCallInter throws ClassCastException,
			// which is not among the caught types and propagates.
			proxyApp = (IApplicationCallInter) pAppClass.newInstance();
		} catch (ClassNotFoundException e) {
			LogUtils.getInstance().setTestString(4,"ClassNotFoundException" + e.getMessage());
			LogUtils.getInstance().e("ClassNotFoundException" + e.getMessage());
		} catch (InstantiationException e) {
			LogUtils.getInstance().e("InstantiationException" + e.getMessage());
			LogUtils.getInstance().setTestString(4,"InstantiationException" + e.getMessage());
		} catch (IllegalAccessException e) {
			LogUtils.getInstance().e("IllegalAccessException" + e.getMessage());
			LogUtils.getInstance().setTestString(4,"IllegalAccessException" + e.getMessage());
		}
		return proxyApp;
	}
	
	
	/********************************************* 分支匹配*******************************/
	public void onResult(int resultID, String msg) {
		// 初始化成功只回调一次
		if (resultID == 1) {
			// Only result 1 is deduplicated; every other result id is forwarded to all listeners
			// on each call.
			if (isInit) {
				return;
			}
			isInit = true;
		}
		for (ICHOverallCallInter lis : cHOverallCall) {
			lis.onCallResult(resultID, msg);
		}

		LogUtils.getInstance().setTestString(1, "onResult 结果" + resultID + " 信息：" + msg);
		LogUtils.getInstance().i("onResult 结果" + resultID + " 信息：" + msg);
	}
	
	
	/**
	 * 登录结果接口 onLoginResult(JsonString) 返回值 jsonString
	 * @param json
	 */
	public void onLoginResult(String json){
	
		// Listeners receive the raw json before any auth task starts, whichever branch follows.
		for (ICHOverallCallInter lis : cHOverallCall) {
			lis.onLoginCallResult(json);
		}
		LogUtils.getInstance().setTestString(1, "经过验证SDK方法：onLoginResult(string result)"  ) ;
		// A TruthTask starts when the user plugin supports "login", or when it does not and
		// ChDataplugin.isIdefaultd() is true; otherwise nothing more happens.
		if (!getInstance().isUserSupport("login")) {
			if (ChDataplugin.getInstance().isIdefaultd()) {
			    TruthTask authTask = new TruthTask();
			    authTask.executeOnExecutor(Executors.newCachedThreadPool(), json);
			}
		}else{	
			LogUtils.getInstance().setTestString(1, "-----------------login is ok--------------");
			TruthTask authTask = new TruthTask();
			authTask.executeOnExecutor(Executors.newCachedThreadPool(), json);
		}
	}

	/**
	 * 登录结果接口 onLoginResult(JsonString) 返回值 jsonString
	 * @param json
	 * @param flag
	 */
	public void onLoginResult(String json, String flag){

		// Same flow as the single-argument version, except that flag is passed to the TruthTask
		// constructor.
		for (ICHOverallCallInter lis : cHOverallCall) {
			lis.onLoginCallResult(json);
		}
		LogUtils.getInstance().setTestString(1, "经过验证SDK方法：onLoginResult(string result)"  ) ;
		if (!getInstance().isUserSupport("login")) {
			if (ChDataplugin.getInstance().isIdefaultd()) {
			    TruthTask authTask = new TruthTask(flag);
			    authTask.executeOnExecutor(Executors.newCachedThreadPool(), json);
			}
		}else{
			LogUtils.getInstance().setTestString(1, "-----------------login is ok--------------");
			TruthTask authTask = new TruthTask(flag);
			authTask.executeOnExecutor(Executors.newCachedThreadPool(), json);
		}
	}

    /**
     * Forwards to every overall listener; the token variant below passes newtoken on unchanged.
     */
    public void onSwitchAccount(){
        for (ICHOverallCallInter lis : cHOverallCall) {
            lis.onSwitchoverAccount();
        }
    }
    public void onSwitchAccount(String newtoken) {
        for (ICHOverallCallInter lis : cHOverallCall) {
            lis.onSwitchoverAccount(newtoken);
        }
    }
	public void onLogout() {
		for (ICHOverallCallInter lis : cHOverallCall) {
			lis.onLogout();
		}
	}

	/**
	 * 返回一份SDK UID
	 * @return SDK ID
	 */
	public String getuid(){
		return this.sdkUserID;
	}
	
	/**
	 * 登录鉴权结果回调
	 */
	public void onAuthResult(LoginBean result) {
		// result must be non-null. Only a successful result updates the stored uid and LoginBean,
		// so a failure keeps the previous login.
		if(result.isSuc()){	
			this.sdkUserID = result.getFuseUserID();
			this.loginBean = result ;//保存一份token 数据
		}
		try {
			LogUtils.getInstance().i("get SDK token result is------->" + result.getToken());
			LogUtils.getInstance().i("get SDK tokenUserID is ------->" + result.getUserID());
			LogUtils.getInstance().setTestString(1,"get SDK token getExtension is ------->" + result.getExtension());
			LogUtils.getInstance().setTestString(1,"get SDK token getUserID is ------->" +result.getUserID());
			LogUtils.getInstance().setTestString(1, "get SDK token getToken result is ------->" + result.getToken());
			LogUtils.getInstance().setTestString(1, "get SDK token getSuid is ------->" + result.getSuid());
		
			if (!result.isSuc()) {
				LogUtils.getInstance().i("---融合login失败----");
				
			} else {
				// Listeners are told of success before any dialog, the verify listener or the
				// service bind.
				for (ICHOverallCallInter lis : cHOverallCall) {
					lis.onTruthResult(result);
				}
				// The certification check runs only when an app id is available.
				boolean isSuc = !TextUtils.isEmpty(getInstance().getAppID());
				if (isSuc) {
					int isBindCard = result.getIsBindCard();
					int statusIDC = result.getStatusIDC();
					// A dialog appears only when isBindCard is 0: statusIDC 1 shows it, 2 shows it
					// and then calls disview, and any other value shows nothing.
					if (isBindCard == 0) {
						if (statusIDC == 1) {
							//显示实名认证界面
							CertificationDialog dialog = new CertificationDialog(CHSYSSDK.getInstance().getActivity());
							dialog.setLoginBean(result);
							dialog.show();
						} else if (statusIDC == 2) {
							//显示实名认证界面
							CertificationDialog dialog = new CertificationDialog(CHSYSSDK.getInstance().getActivity());
							dialog.setLoginBean(result);
							dialog.show();
							dialog.disview();
						}
					}
				}
				// Reached only when the dialog code above did not throw; an exception there skips
				// both this call and the bind.
				if (mICHSYSVerifyListener != null) {
					mICHSYSVerifyListener.onVerifyAthResult(result);
				}
				// Binding from the current activity starts TimingService if needed; the connection
				// stores it in mTimingService.
				getActivity().bindService(new Intent(getActivity(), TimingService.class), mServiceConnection, Context.BIND_AUTO_CREATE);
			}
		} catch (Exception e) {
			e.printStackTrace();
			LogUtils.getInstance().e("error:" + e.getMessage());
			LogUtils.getInstance().setTestString(1, "-------------" + e.getMessage());
		}	
		
	}

	/**
	 * Returns the app's label from the package manager, or "" if the lookup throws.
	 */
	private String getAppName(Context context) {
		String appName = "";
		try {
			PackageManager packageManager = context.getPackageManager();
			PackageInfo packageInfo = packageManager.getPackageInfo(
					context.getPackageName(), 0);
			appName = packageInfo.applicationInfo.loadLabel(
					context.getPackageManager()).toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return appName;
	}

	/**
	 * SDK确认退出信息回调
	 */
	public void onAffirmQuit(){
		for (ICHOverallCallInter lis : cHOverallCall) {
			lis.onAffirmQuit();
		}
	}
	
	/**
	 *  SDK取消退出信息回调
	 */
	public void onCancelQuit(){
		for (ICHOverallCallInter lis : cHOverallCall) {
			lis.onCancelQuit();
		}
	}

	/**
	 * SDK 上传注册信息
	 */
	public void onRegisterSDK() {
		WriterLogUp.getInstance().recordData(52466);
	}
	
	/********************************** 执行Activity的回调**************/
	
	
	/**Activity的回调，这里开发者可以不用管，需要关注的直接看对外提供的方法**/
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		LogUtils.getInstance().d("onActivityResult()");
		// Every activity callback below goes to the registered activity listeners in registration
		// order.
		if (activityCall != null) {
			for (IActivityCallInter listener : activityCall) {
				listener.onActivityResult(requestCode, resultCode, data);
			}
		}
	}

	public void onBackPressed() {
		LogUtils.getInstance().d("onBackPressed()");
		if (activityCall != null) {
			for (IActivityCallInter listener : activityCall) {
				listener.onBackPressed();
			}
		}
	}

	public void onCreate() {
		LogUtils.getInstance().d("onCreate()");
		if (activityCall != null) {
			for (IActivityCallInter listener : activityCall) {
				listener.onCreate();
			}
		}
	}

	public void onStart() {
		LogUtils.getInstance().d("onStart()");
		if (activityCall != null) {
			for (IActivityCallInter listener : activityCall) {
				listener.onStart();
			}
		}
	}

	public void onPause() {
		LogUtils.getInstance().d("onPause()");
		if (activityCall != null) {
			for (IActivityCallInter listener : activityCall) {
				listener.onPause();
			}
		}
	}

	public void onResume() {
		LogUtils.getInstance().d("onResume()");
		if (activityCall != null) {
			for (IActivityCallInter listener : activityCall) {
				listener.onResume();
			}
		}
	}

	public void onNewIntent(Intent newIntent) {
		LogUtils.getInstance().d("onNewIntent()");
		if (activityCall != null) {
			for (IActivityCallInter listener : activityCall) {
				listener.onNewIntent(newIntent);
			}
		}
	}

	public void onStop() {
		LogUtils.getInstance().d("onStop()");
		if (activityCall != null) {
			for (IActivityCallInter listener : activityCall) {
				listener.onStop();
			}
		}
	}

	public void onDestroy() {
		LogUtils.getInstance().d("onDestroy()");
		if (activityCall != null) {
			for (IActivityCallInter listener : activityCall) {
				listener.onDestroy();
			}
		}
		// Unbinding throws if the service was never bound from this activity, and getActivity()
		// may also be null; either case is caught.
		try {
			getActivity().unbindService(mServiceConnection);	
		} catch (Exception e) {
			// The return inside catch still runs the finally block, so mTimingService is cleared
			// whether or not unbinding succeeds.
			return;
		} finally {
			mTimingService = null;
		}
	}

	public void onRestart() {
		LogUtils.getInstance().d("onRestart()");
		if (activityCall != null) {
			for (IActivityCallInter listener : activityCall) {
				listener.onRestart();
			}
		}
	}

	public void onConfigurationChanged(Configuration newConfig) {
		LogUtils.getInstance().d("onConfigurationChanged()");
		if (activityCall != null) {
			for (IActivityCallInter listener : activityCall) {
				listener.onConfigurationChanged(newConfig);
			}
		}
	}

	public void onSaveInstanceState(Bundle outState) {
		LogUtils.getInstance().d("onSaveInstanceState()");
		if (activityCall != null) {
			for (IActivityCallInter listener : activityCall) {
				listener.onSaveInstanceState(outState);
			}
		}
	}

	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		LogUtils.getInstance().d("onRequestPermissionsResult()");
		if (activityCall != null) {
			for (IActivityCallInter listener : activityCall) {
				listener.onRequestPermissionsResult(requestCode, permissions, grantResults);
			}
		}
	}

	public void onKeyDown(int keyCode, KeyEvent event) {
		LogUtils.getInstance().d("onKeyDown()");
		if (activityCall != null) {
			for (IActivityCallInter listener : activityCall) {
				listener.onKeyDown(keyCode, event);
			}
		}
	}
	
}
