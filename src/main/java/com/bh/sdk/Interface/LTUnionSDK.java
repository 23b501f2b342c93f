/*
 * Acts as the entry point a game calls for SDK setup, login, role reporting, payment, exit, survey
 * and user-center actions. Most work is handed to UnionSDKInterface, UnionSDKUserInterface and
 * UnionSDKPayInterface, or to Betaview test screens when UnionSDKInterface.IsBeta is set.
 * LTUnionSDKInit stores the Activity and starts a thread that waits for a network before running
 * the version check, so it must run before any method that reads the stored context. A successful
 * login verification fills the static entity and LTUnionSDKRoleInfo fills the static roleinfo;
 * payment and survey return early until both are set. Lifecycle steps are posted as tracking
 * events to the DataBreakpointUrl from the SDK parameters, each tagged with BreakpointSession and
 * the time elapsed since this object was built.
 */
package com.bh.sdk.Interface;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bh.sdk.IActivityListener;
import com.bh.sdk.LTEntity;
import com.bh.sdk.LTProduct;
import com.bh.sdk.RoleInfo;
import com.bh.sdk.UnionSDKInterface;
import com.bh.sdk.UnionSDKListener;
import com.bh.sdk.betaview.Betaview;
import com.bh.sdk.betaview.LTMyDialog;
import com.bh.sdk.components.UnionSDKPayInterface;
import com.bh.sdk.components.UnionSDKUserInterface;
import com.bh.sdk.ltlistener.IBindAccountListener;
import com.bh.sdk.ltlistener.IBindListener;
import com.bh.sdk.ltlistener.IGiftListener;
import com.bh.sdk.ltlistener.IGuestListener;
import com.bh.sdk.ltlistener.ISurveyListener;
import com.bh.sdk.utils.SDKTools;
import com.surveysdk.SurveySdk;
import com.tools.libproject.data.JJJson;
import com.tools.libproject.network.NetworkManager;
import com.tools.libproject.network.StringCallback;

import java.lang.reflect.Method;
import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Holds one shared instance plus static login, role and listener state. Most public methods post
 * their work to the main thread through UnionSDKInterface.runOnMainThread rather than running it
 * on the caller's thread.
 */
public class LTUnionSDK {

	private static final String TAG = "UnionSDKLog";
	/**
	 * Created lazily by getInstance. The single construction fixes the TDOA start time and creates
	 * VersionVerificationHandler.
	 */
	private static LTUnionSDK instance = null;
	/**
	 * Activity saved by LTUnionSDKInit, and null until that call. LTUnionSDKDataBreakpoint,
	 * LTUnionSDKDataBreakpointPay, the version check, the update dialog, guest calls and the CPSID
	 * getters all read it.
	 */
	private Activity context;  
	
	/**
	 * Result cached by hasNotchInScreen. It stays false until that method runs, and
	 * UnionHasNotchInScreen only reads this value.
	 */
	public static boolean notchInScreen = false;
	
	//用户验证
	public static  LTEntity entity;
	
	//角色参数
	static RoleInfo roleinfo;
	
	//绑定成功
	public static IBindListener iBindListener;
	/**
	 * These listener fields and iGiftListener and iGuestListener below are static. LTGuestBind,
	 * isUserReceiveAward, isUserBind and LTIsGuest assign them, and each call overwrites the
	 * listener stored by the previous one.
	 */
	public static IBindAccountListener iBindAccountListener;
	//领取礼包
	public static IGiftListener iGiftListener;
	
	/** 游客 */
	public static IGuestListener iGuestListener;
	

	//---------------------数据断点----------------
	public static String SDK_CREATE = "SDK_CREATE";
	/**
	 * These names are sent as the EventType field. The once-only breakpoint methods also use each
	 * name as the key of the stored flag that blocks a second send of that event.
	 */
	public static String SDK_INIT = "SDK_INIT";
	public static String SDK_INIT_OK = "SDK_INIT_OK";
	public static String SDK_INIT_FAIL = "SDK_INIT_FAIL";
	public static String SDK_LOGIN_ST = "SDK_LOGIN_ST";
	public static String SDK_LOGIN_OK ="SDK_LOGIN_OK";
	public static String SDK_LOGIN_FAIL = "SDK_LOGIN_FAIL";
	public static String SDK_LOGIN_CANCEL = "SDK_LOGIN_CANCEL";
	public static String SDK_LOGIN_CHANNEL_OK = "SDK_LOGIN_CHANNEL_OK";
	public static String SDK_LOGIN_CHANNEL_FAIL = "SDK_LOGIN_CHANNEL_FAIL";
	public static String SDK_VER_OUT = "SDK_VER_OUT";
	public static String SDK_VER_OK = "SDK_VER_OK";
	public static String SDK_VER_FAIL = "SDK_VER_FAIL";
	public static String SDK_UNIONCONFIG_FAIL = "SDK_UNIONCONFIG_FAIL";
	/**
	 * Only LTUnionSDKDataBreakpointPay sends this event, and that method has no once-only flag, so
	 * each order id produces its own report.
	 */
	public static String SDK_DOPAY  = "SDK_DOPAY";
	/**
	 * Empty until LTUnionSDKInit sets it to the Android id, an underscore and SDKTools.GetTime.
	 * For example id a1 and time t9 give a1_t9. Events sent before init carry an empty session.
	 */
	public static String BreakpointSession = "";
	String LT_LOGIN_FLAG;
	
	/**
	 * Start time in milliseconds for the TDOA field. Every report carries the milliseconds since
	 * this object was built: built at 1,000,000 and reported at 1,003,500 gives 3500. All four
	 * breakpoint methods read this one field and leave it unchanged.
	 */
	long TDOA = System.currentTimeMillis();

	
	/**
	 * Creates the object on the first call and returns that same object on every later call, so
	 * all callers share its stored context, TDOA and handler. Because construction creates a
	 * no-argument Handler, the first call must come from a thread that has a Looper, such as the
	 * main thread.
	 */
	public static LTUnionSDK getInstance() {
		if (instance == null)
			instance = new LTUnionSDK();
		return instance;
	}
	
	/**
     * 华为
     */
    public static boolean hasNotchInHuawei(Context ctx) {

        // Loads a vendor utility class by name through the app class loader and calls its static
        // no-argument hasNotchInScreen. Any exception, including the class not existing on this
        // device, is printed and leaves the result false.
        boolean ret = false;
        try {
            ClassLoader cl = ctx.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            // invoke ignores its first argument for a static method. The returned Object is cast
            // and unboxed to boolean.
            ret = (boolean) get.invoke(HwNotchSizeUtil);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d(TAG, "hasNotchInHuawei=" + ret);
        return ret;
    }

    /**
     * Oppo
     */

    public static boolean hasNotchInOppo(Context context){
    	// Asks the package manager for a vendor system feature, and an absent feature gives false.
    	// The query runs twice, once for the log line and once for the return value.
    	Log.d(TAG, "hasNotchInOppo=" + context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism"));
		return context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }

    /**
     * VIVO
     */

    private static boolean hasNotchInVivo(Context context) {
        // Scans the declared methods of a vendor class for one named isFeatureSupport, ignoring
        // case. It calls only the first match, with a fixed flag argument. A missing class or a
        // failed call leaves the result false.
        boolean ret = false;
        try {
            ClassLoader classLoader = context.getClassLoader();
            Class ftFeature = classLoader.loadClass("android.util.FtFeature");
            Method[] declaredMethods = ftFeature.getDeclaredMethods();
            if (declaredMethods != null) {
                for (int i = 0; i < declaredMethods.length; i++) {
                    Method method = declaredMethods[i];
                    if (method.getName().equalsIgnoreCase("isFeatureSupport")) {
                        ret = (boolean) method.invoke(ftFeature, 0x00000020);
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d(TAG, "hasNotchInVivo=" + ret);
        return ret;
    }


    public void hasNotchInScreen(Activity context) {
    	// The || chain stops at the first probe that returns true, so on a match the later probes
    	// and their log lines are skipped. The outcome overwrites notchInScreen in both
    	// directions.
    	boolean cutout = (hasNotchInOppo(context) || hasNotchInVivo(context) || hasNotchInHuawei(context));
    	if(cutout){
    		notchInScreen = true;
    	}else{
    		notchInScreen = false;
    	}
    	
    }
    
    ////////////////////////////////////////////////////////////////////////////////////
    
    	public boolean UnionHasNotchInScreen(){
	    	SDKTools.logd("UnionHasNotchInScreen");
			Log.d(TAG, "UnionHasNotchInScreen="+notchInScreen );
			return notchInScreen;
	    }
        
        
	    /**
	     * The no-argument constructor binds this handler to the Looper of the thread that builds
	     * this object. RotatingNetwork's background thread posts an empty message here, so
	     * VersionVerification starts on that Looper thread. The message content is never read.
	     */
	    Handler VersionVerificationHandler = new Handler(){  
			@Override
			public void handleMessage(Message msg) {
				VersionVerification();   //版本验证
			}
		};
	    /**
		 * 
		 * 打开网络线程
		 * 
		 */
		private void RotatingNetwork(){				
				
			// An offline state is only logged. The polling thread below starts either way.
			if( !SDKTools.isNetworkAvailable(context)){
			Log.d(TAG, "未链接网络，请检查"); 
			}

			new Thread(new Runnable(){
					@Override
					public void run() {
						// Polls up to 300 times with a 2000 ms sleep between checks, so it gives
						// up after about 600 seconds without a network, with no event or callback.
						// The first check that sees a network posts one message and breaks, so
						// each call of RotatingNetwork triggers VersionVerification at most once.
						int i=0;
		            	while(i<300){
		            		
		            		if(SDKTools.isNetworkAvailable(context)){
		            			
		            			Message message = new Message();
		            			VersionVerificationHandler.sendMessage(message);		            			
		            				            			
		            			break;
		            		}                    	
		            		try {
								// An interrupt is only printed. The loop keeps counting and
								// polling.
								Thread.sleep(2000);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
		            		i++;
		            	}
						
					}				
			}).start();	
				
		}
		
		/**********----- 版本验证 -----**********/
		private void VersionVerification() {
			// The whole check runs on the main thread because the success path builds and shows a
			// dialog.
			UnionSDKInterface.getInstance().runOnMainThread(new Runnable() {
				@SuppressLint("NewApi")
				public void run() {

					// In beta mode only the test init view is shown. No SDK_INIT event is sent, no
					// channel init runs and no version request is made.
					if(UnionSDKInterface.getInstance().IsBeta){
						
						Betaview.getInstance().ShowInitView(context);

					}else{
						// Sends SDK_INIT, then calls UnionSDKInit, then builds the version
						// request. The version request is sent without waiting on anything
						// UnionSDKInit does.
						LTUnionSDKDataBreakpoint(SDK_INIT, "");

						UnionSDKInterface.getInstance().UnionSDKInit(context);
						
						
						// 联网验证SDK版本号
						ArrayList<NameValuePair> paramList = new ArrayList<NameValuePair>(); 
						// Request body holds the device MAC address, app version name, Android id,
						// CPSID, and the game and channel ids taken from UnionSDKInterface.
						paramList.add(new BasicNameValuePair("macaddress", SDKTools.getMacAddress(context)));
						paramList.add(new BasicNameValuePair("version", SDKTools.GetVersionName(context)));
						paramList.add(new BasicNameValuePair("udid",SDKTools.GetAndroidId(context)));
						paramList.add(new BasicNameValuePair("cpsid", SDKTools.GetCPSID(context)));
						paramList.add(new BasicNameValuePair("gameid", UnionSDKInterface.getInstance().getGameID()));
						paramList.add(new BasicNameValuePair("channelid", UnionSDKInterface.getInstance().getCurrChannel()));
						
						SDKTools.logd("Update   "+ "Url="+UnionSDKInterface.getInstance().getSDKParams().getString("GameUpdateUrl")
								+"\nParams="+paramList.toString());
					
						// Empty game or channel ids are reported as SDK_UNIONCONFIG_FAIL with the
						// full parameter dump, but the request below is still built and sent.
						if(UnionSDKInterface.getInstance().getGameID().isEmpty()||UnionSDKInterface.getInstance().getCurrChannel().isEmpty()){
							LTUnionSDKDataBreakpoint(SDK_UNIONCONFIG_FAIL, paramList.toString());
						}
						
						NetworkManager netmgr = new NetworkManager(UnionSDKInterface.getInstance().getSDKParams().getString("GameUpdateUrl"),
								NetworkManager.NetworkMode.POST);
						netmgr.setEntity(paramList);
						netmgr.setCallback(new StringCallback() {
							@Override
							public void onFilure(Exception e) {
								// A request failure is only printed. No breakpoint is sent and
								// nothing retries the check here.
								e.printStackTrace();
							}

							@Override
							public void onSuccess(Object result) {
								SDKTools.logd("UpdateResult   "+result.toString());
								String data = result.toString();
								JJJson mJson = new JJJson(data);
								String msg = mJson.JsonString("msg");// 返回结果
								// Any msg other than exactly success sends SDK_VER_FAIL with the
								// raw reply, and no dialog is shown.
								if (msg.equals("success")) {
									
									final JJJson versionjson = new JJJson(mJson.JsonString("update"));//获取版本更新信息
									String localVersion = SDKTools.GetVersionName(context);

									// The prompt appears only when the update value is non-empty
									// and CompareVersion(local, remote) returns true. The single &
									// evaluates CompareVersion even when update is empty. A
									// success reply with an empty update value goes to SDK_VER_OK.
									if (!mJson.JsonString("update").isEmpty()
											& SDKTools.CompareVersion(localVersion,
													versionjson.JsonString("version"))) {//根据版本信息判断是否需要更新
										
										LTUnionSDKDataBreakpoint(SDK_VER_OUT, result.toString());

										// Builds the prompt in code rather than from a layout
										// resource: a vertical, centred layout with padding,
										// holding the notice text above an update button.
										LinearLayout layout = new LinearLayout(context);// 声明一个布局
										layout.setOrientation(LinearLayout.VERTICAL);// 设置方向为垂直方向，从上到下
										layout.setGravity(Gravity.CENTER_HORIZONTAL);// 设置排列方式为居中
										layout.setPadding(40, 40, 40, 40);// 设置padding(值自定义)
										TextView descrip = new TextView(context);// 声明一个TextView
										descrip.setText("发现新版本,建议在Wifi环境下更新");// 设置TextView显示的内容
										descrip.setTextSize(17);// 设置字体大小(值自定义)
										Button set = new Button(context);// 声明一个Button(设置)
										set.setText("更新"); // 设置Button显示的文字
										layout.addView(descrip);// 在布局中加入TextView
										layout.addView(set);// 在布局中加入Button

										AlertDialog.Builder builder = new AlertDialog.Builder(context); // 声明一个Builder
										builder.setView(layout);// 让Builder显示layout

										// The dialog cannot be cancelled, and the button below
										// only opens the link without dismissing it. Once shown,
										// the prompt stays over the game.
										builder.setCancelable(false);// 设置返回键不关闭对话框
										builder.show();// Builder显示内容
										// The listener is attached after show(). This works
										// because a click can only arrive later on the main
										// thread.
										set.setOnClickListener(new View.OnClickListener() {//设置按钮点击事件，跳转到浏览器
											public void onClick(View v) {
												try {
													Intent intent = new Intent();
													intent.setAction(Intent.ACTION_VIEW);
													intent.setData(Uri
															.parse(versionjson
																	.JsonString("url")));
													// Any exception from starting the viewer, for
													// example no app able to handle the URL, is
													// swallowed. The dialog then stays up with nothing
													// happening.
													context.startActivity(intent);
												} catch (Exception e) {
												}

											}
										});
									} else {      // 不需要更新版本
										
										LTUnionSDKDataBreakpoint(SDK_VER_OK, "");

									}

								} else {//验证失败
									
									LTUnionSDKDataBreakpoint(SDK_VER_FAIL, result.toString());
								}
							}
						});
						netmgr.execute();
					}
				}
			});
		}
		
		
	//////////////////////////////////////////////////////////////////////////////////
	
		/** 官服通过网络获取更新提示 */
		public void LTUnionSDKInit( Activity context) {
			
			// Must run before the methods that read the stored context. Calling it again, as
			// ShowDialogVersionFail does, replaces the context and session and starts another
			// polling thread.
			SDKTools.logd("LTUnionSDKInit");
			
			this.context = context;
			
			// The session is built before the first event so that SDK_CREATE already carries it.
			// LTUnionSDKDataBreakpoint also needs the context set just above, so these two steps
			// must stay before the event.
			BreakpointSession = SDKTools.GetAndroidId(context) + "_" + SDKTools.GetTime(context);
			
			LTUnionSDKDataBreakpoint(SDK_CREATE, "");
			
			// Returns immediately. The version check happens later, on the main thread, once a
			// network is seen.
			RotatingNetwork();
			
			SDKTools.logd("BHSDKVERSION_7.5.3");
			
		}
		
		public String LTUnionSDKGetCPSID() {
			
			// Reads from the context stored by LTUnionSDKInit, not from any argument.
			return SDKTools.GetCPSID(context);			
		}

		public void LTUnionSDKRoleInfo(final  RoleInfo myroleinfo) {
			// Logs every role field on the caller's thread, then validates and stores the role on
			// the main thread. Calling a getter on a null myroleinfo throws here, before any
			// check.
			SDKTools.logd("LTUnionSDKRoleInfo "+" sendtype=" + myroleinfo.getSendtype()+"playerid=" + myroleinfo.getPlayerid() +" rolename=" + myroleinfo.getRolename()
					+" rolelevel=" + myroleinfo.getRolelevel() + " viplevel="+ myroleinfo.getViplevel()+" serverid=" + myroleinfo.getServerid()
					+" laborunion="+ myroleinfo.getLaborunion()+ " servername=" + myroleinfo.getServername()
					+"roleCreateTime="+myroleinfo.getRoleCreateTime()+"roleLevelMTime="+myroleinfo.getRoleLevelMTime()
					+" extension=" + myroleinfo.getExtension());
			
			UnionSDKInterface.getInstance().runOnMainThread(new Runnable() {				
				@Override
				public void run() {
							    
				    //判断传入的角色信息参数是否正确
					String data = RoleInfo.DetectionParam(myroleinfo);
					
					// RoleInfo.DetectionParam must return exactly success. Any other text is
					// logged and the role is dropped, and roleinfo keeps its previous value.
					if (!data.equals("success")) {
						Log.d(TAG, "角色参数异常:" + data);
						return;			
					}
					
					// Stored before the beta branch, so pay, survey and
					// LTUnionSDKSumDataBreakpoint see the role in both modes.
					roleinfo = myroleinfo;
					
					if(UnionSDKInterface.getInstance().IsBeta){
						
						Betaview.getInstance().ShowRoleInfoView(context, myroleinfo);

					}else{
							
						if(roleinfo!=null){
							
							// Passes the current entity along with the role. The entity is null if
							// login verification has not yet succeeded.
							UnionSDKUserInterface.getInstance().UnionSDKRoleInfo(roleinfo, entity);
							
						}
						
					}
				}
			});
			
		}

		public void LTUnionSDKShowWindowManager(final boolean isshow) {
			
			SDKTools.logd("LTUnionSDKShowWindowManager :" + isshow);
			
			UnionSDKInterface.getInstance().runOnMainThread(new Runnable() {
				
				@Override
				public void run() {
					// Forwarded on the main thread. The flag is final so the Runnable can capture
					// it.
					UnionSDKUserInterface.getInstance().UnionSDKShowWindowManager(isshow);
				}
			});
			
		}

		public void LTUnionSDKShowUserCenter() {
			
			SDKTools.logd("LTUnionSDKShowUserCenter");
			
			UnionSDKInterface.getInstance().runOnMainThread(new Runnable() {
				
				@Override
				public void run() {
					UnionSDKUserInterface.getInstance().UnionSDKShowUserCenter();
				}
			});
			
		}

		public void LTUnionSDKLogout() {
			//官服登出
			UnionSDKInterface.getInstance().runOnMainThread(new Runnable() {
				
				@Override
				public void run() {
					
					// In beta mode no channel logout runs, and UnionSDKInterface receives code 9
					// directly. Neither branch clears entity or roleinfo, so they keep their
					// values after logout.
					if(UnionSDKInterface.getInstance().IsBeta){
						
						UnionSDKInterface.getInstance().UnionSDKLogoutCallBack(9,"测试环境登出");
						
					}else{
					
						UnionSDKUserInterface.getInstance().UnionSDKLogout();

					}
					
				}
			});
			
		}

		public void LTUnionSDKPay(final LTProduct product) {
			
			// Logs the product on the caller's thread. A null product throws here, before the
			// main-thread checks.
			SDKTools.logd("LTUnionSDKPay "+" productId=" + product.getProductId() +" productName=" + product.getProductName()
					+" productDesc=" + product.getProductDesc() + " price="+ product.getPrice()
					+" coinNum=" + product.getCoinNum()+ " buyNum=" + product.getBuyNum()
					+" currency=" + product.getCurrency()+ " rate=" + product.getRate()
					+ " extension=" + product.getExtension());
			
			
			// 调取购买商品逻辑
			// 1.传入玩家账号参数。2.调取验证渠道接口，渠道接口返回结果，结果里包含订单号。3.取订单号之后调取渠道官方购买逻辑
			UnionSDKInterface.getInstance().runOnMainThread(new Runnable() {
				
				@Override
				public void run() {
					// Login and role are checked when the Runnable runs, not at call time. A
					// missing one is only logged: no order is requested and no pay callback is
					// made.
					if (entity == null) {
						Log.d(TAG, "请先登录");
						return;
					} else if (roleinfo == null) {
						Log.d(TAG, "角色信息异常");
						return;
					}else{
				       if(UnionSDKInterface.getInstance().IsBeta){
							
							// Beta mode shows the test pay view and requests no order id.
							Betaview.getInstance().ShowPayView(context, product);

						}else{
							Log.d(TAG, "获取订单号");
							
							ArrayList<NameValuePair> paramList = new ArrayList<NameValuePair>(); 
							paramList.add(new BasicNameValuePair("cpsid", 
	                                SDKTools.GetCPSID(context)));
							// serverid and money are turned into text by string concatenation
							// before being sent.
							paramList.add(new BasicNameValuePair("serverid",roleinfo.getServerid()+"" ));
							paramList.add(new BasicNameValuePair("uid",entity.getUid()));
							paramList.add(new BasicNameValuePair("playerid", roleinfo.getPlayerid()));
							paramList.add(new BasicNameValuePair("goodsid", product.getProductId()));
							paramList.add(new BasicNameValuePair("money", product.getPrice()+""));
							paramList.add(new BasicNameValuePair("payext", product.getExtension()));
							paramList.add(new BasicNameValuePair("gameid", UnionSDKInterface.getInstance().getGameID()));
							paramList.add(new BasicNameValuePair("channelid", UnionSDKInterface.getInstance().getCurrChannel()));
							paramList.add(new BasicNameValuePair("v", UnionSDKInterface.getInstance().getSDKServerVesion()));
							
							SDKTools.logd("BuyOrder   "+ "Url="+UnionSDKInterface.getInstance().getSDKParams().getString("BuyOrderUrl")
									+"\nParams="+paramList.toString());
							
							NetworkManager netmgr = new NetworkManager(UnionSDKInterface.getInstance().getSDKParams()
									.getString("BuyOrderUrl"), NetworkManager.NetworkMode.POST);
							netmgr.setEntity(paramList);
							
							netmgr.setCallback(new StringCallback() {
								
								@Override
								public void onFilure(Exception e) {
									// A failed order request is only logged. The game gets no pay
									// callback from this path.
									Log.d(TAG, "获取商品订单失败，检查网络"); 
									
								}
								
								@Override
								public void onSuccess(Object result) {
									SDKTools.logd("BuyOrderResult   "+result.toString());
									
									JJJson mJson = new JJJson(result.toString());
									int code = mJson.JsonInt("code");// 返回结果
									
									// Code 999 shows the server's msg in a dialog and stops. Code
									// 100 goes on to payment. Any other code is only logged, again
									// without a pay callback.
									if(code == 999) {
										SDKTools.logd("BuyOrderResult : 此时封禁充值  ");
										String msg = mJson.JsonString("msg");
										LTMyDialog.showMessage(context,msg);
									}else if(code == 100) {
									
										String billno = mJson.JsonString("billno");
										// The order id and webextension are written into the
										// caller's product before UnionSDKPay, which receives that
										// same object.
										product.setOrderId(billno);
										product.setWebextension(mJson.JsonString("webextension"));
										
										// The pay event is sent before payment starts, so it
										// records each order id issued, whatever the payment
										// result turns out to be.
										LTUnionSDKDataBreakpointPay(billno,"");
										
										UnionSDKPayInterface.getInstance().UnionSDKPay(product);   //官服购买
									}else {
										Log.d(TAG, "订单获取失败");
									}

								}
								

							});
							netmgr.execute();
						} 
					}	
					
				}
			});

		}

		public int LTUnionSDKIsMusic() {
			// Runs on the caller's thread and returns whatever UnionSDKUserInterface reports.
			return UnionSDKUserInterface.getInstance().UnionSDKIsMusic();
		}

		public void LTUnionSDKShowExitgame() {
			
			SDKTools.logd("LTUnionSDKShowExitgame");
			
			UnionSDKInterface.getInstance().runOnMainThread(new Runnable() {
				
				@Override
				public void run() {
				
				    // Beta mode shows the test exit view instead of the channel's exit screen.
				    if(UnionSDKInterface.getInstance().IsBeta){
						
						Betaview.getInstance().ShowExitgameView(context);

					}else{
				    
					    UnionSDKUserInterface.getInstance().UnionSDKShowExitgame();
				      
					}
				}
			});
			
		}

		public boolean LTUnionSDKIsLTExitGame() {
			
			SDKTools.logd("LTUnionSDKIsLTExitGame");
			
			// Called directly on the caller's thread. Only the log line is added here.
			return UnionSDKUserInterface.getInstance().UnionSDKIsLTExitGame();
			
		}

		public boolean LTUnionSDKIsShowMoreGames() {
			
			return UnionSDKUserInterface.getInstance().UnionSDKIsShowMoreGames();
			
		}

		public void LTUnionSDKMoreGames() {
			
			UnionSDKInterface.getInstance().runOnMainThread(new Runnable() {
				
				@Override
				public void run() {
				    UnionSDKUserInterface.getInstance().UnionSDKMoreGames();
				}
			});
			
		}

		public void LTUnionSDKListener(UnionSDKListener listener) {
			// The listener is stored in UnionSDKInterface. This class keeps no copy, and the same
			// holds for LTsetActivityCallback.
			UnionSDKInterface.getInstance().setSDKListener(listener);
		}

		public void LTsetActivityCallback(IActivityListener listener) {
			
			UnionSDKInterface.getInstance().setActivityCallback(listener);
			
		}

		public void LTUnionSDKExitgameCallBack(int code, String data) {
			
			SDKTools.logd("LTUnionSDKExitgameCallBack code="+code);
			
			// Passes through without sending any event.
			UnionSDKInterface.getInstance().UnionSDKExitgameCallBack(code, data);
		}

		public void LTUnionSDKLoginCallBack(int code, String data,ArrayList<NameValuePair> infomation) {
			
			// Entry from the channel layer with its login result. Code 4 starts server
			// verification, and every other code is passed on to the game at once with a null
			// entity.
			SDKTools.logd("LTUnionSDKLoginCallBack code="+code);
			
			// Codes 4, 5 and 6 send the login OK, fail and cancel events. Other codes send none of
			// these, though the else branch below still sends SDK_LOGIN_CHANNEL_FAIL.
			if(code == 4){
				LTUnionSDKDataBreakpoint(SDK_LOGIN_OK, "");
			}else if(code == 5){
				LTUnionSDKDataBreakpoint(SDK_LOGIN_FAIL, "");
			}else if(code == 6){
				LTUnionSDKDataBreakpoint(SDK_LOGIN_CANCEL, "");
			}
			
			if(code == 4){  //登录成功校验
				
				// Appends device fields to the caller's list, which then becomes the request body.
				// A null list throws here when code is 4.
				infomation.add(new BasicNameValuePair("androidId", SDKTools.GetAndroidId(context)));
				infomation.add(new BasicNameValuePair("Macaddress", SDKTools.getMacAddress(context)));
				infomation.add(new BasicNameValuePair("DeviceType", SDKTools.getDeviceType()));
				infomation.add(new BasicNameValuePair("DeviceRelease", SDKTools.getDeviceRelease()));
				infomation.add(new BasicNameValuePair("IPAddress", SDKTools.GetIp(context)));
				infomation.add(new BasicNameValuePair("NetType", SDKTools.getNetType(context)));
				infomation.add(new BasicNameValuePair("gameid", UnionSDKInterface.getInstance().getGameID()));
				infomation.add(new BasicNameValuePair("channelid", UnionSDKInterface.getInstance().getCurrChannel()));
				infomation.add(new BasicNameValuePair("v", UnionSDKInterface.getInstance().getSDKServerVesion()));
				
				SDKTools.logd("LoginAuthentication   "+ "Url="+UnionSDKInterface.getInstance().getSDKParams()
						.getString("LoginAuthenticationUrl")
						+"\nParams="+infomation.toString());
				
				NetworkManager netmgr = new NetworkManager(UnionSDKInterface.getInstance().getSDKParams()
						.getString("LoginAuthenticationUrl"), NetworkManager.NetworkMode.POST);
				netmgr.setEntity(infomation);
				// Final copy of code so the anonymous callback can read it. It is always 4 on this
				// path.
				final int myCode = code;
				netmgr.setCallback(new StringCallback() {
					@Override
					public void onFilure(Exception e) {
						// A failed verification request is reported to the game as a failed login.
						e.printStackTrace();
						UnionSDKInterface.getInstance().UnionSDKLoginCallBack(
								5, "登陆认证失败", null);
						LTUnionSDKDataBreakpoint(SDK_LOGIN_CHANNEL_FAIL, "");
					}

					@SuppressLint("NewApi")
					@Override
					public void onSuccess(Object result) {
						SDKTools.logd("LoginAuthenticationResult   "+result.toString());
						JJJson mJson = new JJJson(result.toString());
						String msg = mJson.JsonString("msg");// 返回结果
						// Only a msg of exactly success fills the entity. Any other reply reports
						// code 5 with a null entity.
						if (msg.equals("success")) {
							// entity is replaced before the uid check. A "success" reply with an
							// empty uid clears it again, so pay and survey see no login.
							entity = new LTEntity();  //获取用户信息
							
							// Token, channel id and ext are copied from the reply, while the game
							// id comes from local config rather than from the reply.
							entity.setUid(mJson.JsonString("uid"));
							entity.setToken(mJson.JsonString("token"));
							entity.setChannelid(mJson.JsonString("channelid"));
							entity.setGameid(UnionSDKInterface.getInstance().getGameID());
							entity.setExt(mJson.JsonString("ext"));
							
							if(!entity.getUid().isEmpty()){
								//登陆验证成功后回调
								UnionSDKInterface.getInstance().UnionSDKLoginCallBack(
										myCode, "登陆认证成功", entity);
								LTUnionSDKDataBreakpoint(SDK_LOGIN_CHANNEL_OK, "");
							}else{
								//UID为空，登陆验证失败后回调
								entity = null;
								UnionSDKInterface.getInstance().UnionSDKLoginCallBack(
										5, "登陆认证失败UID为空", null);
								LTUnionSDKDataBreakpoint(SDK_LOGIN_CHANNEL_FAIL, "");
							}

						} else {
							// 登陆验证失败后回调
							UnionSDKInterface.getInstance().UnionSDKLoginCallBack(
									5, "登陆认证失败", null);
							LTUnionSDKDataBreakpoint(SDK_LOGIN_CHANNEL_FAIL, "");
						}
					}

				});
				netmgr.execute();
			}else{
				//其他状态回调
				LTUnionSDKDataBreakpoint(SDK_LOGIN_CHANNEL_FAIL, "");
				//第3方登录失败后回调
                UnionSDKInterface.getInstance().UnionSDKLoginCallBack(
                        code, "第三方登陆异常", null);
			}
			
		}

		/**
		 * Passes straight through. Unlike login, nothing here clears entity or roleinfo.
		 */
		public void LTUnionSDKLogoutCallBack(int code, String data) {
			SDKTools.logd("LTUnionSDKLogoutCallBack code="+code);
			UnionSDKInterface.getInstance().UnionSDKLogoutCallBack(code, data);
		}

		public void LTUnionSDKPayCallBack(int code, String data) {
			SDKTools.logd("LTUnionSDKPayCallBack code="+code);
			
			UnionSDKInterface.getInstance().UnionSDKPayCallBack(code, data);
		}

		public void LTUnionSDKInitCallBack(int code, String data) {
			
			SDKTools.logd("LTUnionSDKInitCallBack code="+code);
			
			// Codes 1 and 2 send the init OK and fail events. Every code, including others, is
			// still forwarded to UnionSDKInterface.
			if(code == 1){
				LTUnionSDKDataBreakpoint(SDK_INIT_OK, "");
			}else if(code == 2){
				LTUnionSDKDataBreakpoint(SDK_INIT_FAIL, "");
			}
			UnionSDKInterface.getInstance().UnionSDKInitCallBack(code, data);
		}

		public String LTUnionSDKExtension() {
			
			return UnionSDKUserInterface.getInstance().UnionSDKExtension();
			
		}

		public String LTUnionSDKDGetMacAddress( Activity context) {
			
			// Uses the passed activity, unlike LTUnionSDKDGetSubChannelId below.
			return SDKTools.getMacAddress(context);
			
		}

		public String LTUnionSDKDGetSubChannelId( Activity context) {
			
			// Ignores its argument and reads the context stored by LTUnionSDKInit.
			SDKTools.logd("SubChannelId="+SDKTools.GetCPSID(this.context));

			return SDKTools.GetCPSID(this.context);
			
		}

		public void LTUnionSDKDataBreakpoint(String eventtype,String extension) {
			// Sends an event only when IsDataBreakpoint() returns exactly 1 and the stored flag
			// for eventtype is unset. The flag is set before the request is built, so a send that
			// fails is not retried by later calls with the same type.
			if( UnionSDKInterface.getInstance().IsDataBreakpoint().equals("1") && !SDKTools.getSharedPreferences(this.context, eventtype)){
				
				SDKTools.putSharedPreferences(this.context, eventtype, true);
				
				// Payload shared by all breakpoint methods: event type, elapsed TDOA, session,
				// device, network, display and memory details, CPSID, app version, extension, and
				// game and channel ids.
				ArrayList<NameValuePair> paramList = new ArrayList<NameValuePair>();
				paramList.add(new BasicNameValuePair("EventType", eventtype));
				
				long tdoa = System.currentTimeMillis() - TDOA;
				paramList.add(new BasicNameValuePair("TDOA", tdoa+""));
				paramList.add(new BasicNameValuePair("BreakpointSession", BreakpointSession));
				paramList.add(new BasicNameValuePair("androidId", SDKTools.GetAndroidId(this.context)));
				paramList.add(new BasicNameValuePair("Macaddress",SDKTools.getMacAddress(this.context)));
				paramList.add(new BasicNameValuePair("DeviceType", SDKTools.getDeviceType()));
				paramList.add(new BasicNameValuePair("DeviceRelease", SDKTools.getDeviceRelease()));

				paramList.add(new BasicNameValuePair("IPAddress", SDKTools.GetIp(this.context)));
				paramList.add(new BasicNameValuePair("NetType", SDKTools.getNetType(this.context)));
				paramList.add(new BasicNameValuePair("Display", SDKTools.getdisplay(this.context)));
				paramList.add(new BasicNameValuePair("AvailMemory", SDKTools.AvailMemory(this.context)));
				paramList.add(new BasicNameValuePair("SDCardMemory", SDKTools.getSDCardMemory()));
				
				paramList.add(new BasicNameValuePair("cpsid", SDKTools.GetCPSID(context)));
				paramList.add(new BasicNameValuePair("version", SDKTools.GetVersionName(context)));
				paramList.add(new BasicNameValuePair("extension", extension));
				paramList.add(new BasicNameValuePair("gameid", UnionSDKInterface.getInstance().getGameID()));
				paramList.add(new BasicNameValuePair("channelid", UnionSDKInterface.getInstance().getCurrChannel()));
				
				SDKTools.logd("DataBreakpointUrl   "+ "Url="+UnionSDKInterface.getInstance().getSDKParams().getString("DataBreakpointUrl")
						+"\nParams="+paramList.toString());

				NetworkManager netmgr = new NetworkManager(UnionSDKInterface.getInstance().getSDKParams().getString("DataBreakpointUrl"),
						NetworkManager.NetworkMode.POST);
				netmgr.setEntity(paramList);
				Log.d("DataBreakpoint", "DataBreakpoint="+paramList.toString());
				// Both callbacks are empty, so the server reply and any error are ignored.
				netmgr.setCallback(new StringCallback() {
					@Override
					public void onFilure(Exception e) {
					}

					@Override
					public void onSuccess(Object result) {
					}

				});
				netmgr.execute();
			}else{
				// Logged both when tracking is off and when this event type was already sent.
				Log.d("DataBreakpoint", "DataBreakpoint未执行");
			}
			
		}

		public void LTUnionSDKSumDataBreakpoint(Activity activity,String eventtype,String extension) {
			// Unlike LTUnionSDKDataBreakpoint, this has no once-only flag: every call posts while
			// tracking is on. It adds repeat=1 plus role and account fields, and reads device
			// values from the passed activity.
			if (UnionSDKInterface.getInstance().IsDataBreakpoint().equals("1")) {

				ArrayList<NameValuePair> paramList = new ArrayList<NameValuePair>();
				paramList.add(new BasicNameValuePair("EventType", eventtype));

				long tdoa = System.currentTimeMillis() - TDOA;
				paramList.add(new BasicNameValuePair("TDOA", tdoa + ""));
				paramList.add(new BasicNameValuePair("BreakpointSession",BreakpointSession));
				paramList.add(new BasicNameValuePair("androidId", SDKTools.GetAndroidId(activity)));
				paramList.add(new BasicNameValuePair("repeat","1"));
				paramList.add(new BasicNameValuePair("Macaddress",SDKTools.getMacAddress(activity)));
				paramList.add(new BasicNameValuePair("DeviceType", SDKTools.getDeviceType()));
				paramList.add(new BasicNameValuePair("DeviceRelease", SDKTools.getDeviceRelease()));

				paramList.add(new BasicNameValuePair("IPAddress", SDKTools.GetIp(activity)));
				paramList.add(new BasicNameValuePair("NetType", SDKTools.getNetType(activity)));
				paramList.add(new BasicNameValuePair("Display", SDKTools.getdisplay(activity)));
				paramList.add(new BasicNameValuePair("AvailMemory",
						SDKTools.AvailMemory(activity)));
				paramList.add(new BasicNameValuePair("SDCardMemory",
						SDKTools.getSDCardMemory()));

				paramList.add(new BasicNameValuePair("cpsid", SDKTools.GetCPSID(activity)));
				paramList.add(new BasicNameValuePair("version", SDKTools.GetVersionName(activity)));
				paramList.add(new BasicNameValuePair("extension", extension));
				paramList.add(new BasicNameValuePair("gameid", UnionSDKInterface.getInstance().getGameID()));
				paramList.add(new BasicNameValuePair("channelid", UnionSDKInterface.getInstance().getCurrChannel()));
				
				// Without a stored role, the four role fields are still sent, with empty values.
				if (roleinfo == null) {
					paramList.add(new BasicNameValuePair("clientid", ""));
					paramList.add(new BasicNameValuePair("level", ""));
					paramList.add(new BasicNameValuePair("roleid", ""));
					paramList.add(new BasicNameValuePair("rolename", ""));
				} else if (roleinfo != null) {
					paramList.add(new BasicNameValuePair("clientid", roleinfo
							.getServerid()));
					paramList.add(new BasicNameValuePair("level", roleinfo
							.getRolelevel()));
					paramList.add(new BasicNameValuePair("roleid", roleinfo
							.getPlayerid()));
					paramList.add(new BasicNameValuePair("rolename", roleinfo
							.getRolename()));
				}
				
				// openid joins the channel id and uid with an underscore, so channel c1 and uid 42
				// give c1_42. It is empty before a successful login verification.
				if(entity == null){
					paramList.add(new BasicNameValuePair("openid", ""));
				}else if(entity !=null){
					paramList.add(new BasicNameValuePair("openid", UnionSDKInterface
							.getInstance().getCurrChannel()	+"_"	+entity.getUid()));
				}

				SDKTools.logd("DataBreakpointUrl   "
						+ "Url="
						+ UnionSDKInterface.getInstance()
								.getSDKParams().getString("DataBreakpointUrl")
						+ "\nParams=" + paramList.toString());

				NetworkManager netmgr = new NetworkManager(UnionSDKInterface
						.getInstance().getSDKParams()
						.getString("DataBreakpointUrl"),
						NetworkManager.NetworkMode.POST);
				netmgr.setEntity(paramList);
				Log.d("DataBreakpoint", "DataBreakpoint="+paramList.toString());
				netmgr.setCallback(new StringCallback() {
					@Override
					public void onFilure(Exception e) {
					}

					@Override
					public void onSuccess(Object result) {
					}

				});
				netmgr.execute();
			} else {
				Log.d("DataBreakpoint", "DataBreakpoint未执行");
			}

		}

		public void LTUnionSDKDataBreakpointTwo(Activity activity,String eventtype,String extension) {
			// Follows the same once-only flag rule as LTUnionSDKDataBreakpoint, but reads and
			// writes the flag and all device values through the passed activity instead of the
			// stored context.
			if( UnionSDKInterface.getInstance().IsDataBreakpoint().equals("1") && !SDKTools.getSharedPreferences(activity, eventtype)){
				SDKTools.putSharedPreferences(activity, eventtype, true);

				ArrayList<NameValuePair> paramList = new ArrayList<NameValuePair>();
				paramList.add(new BasicNameValuePair("EventType", eventtype));
				
				long tdoa = System.currentTimeMillis() - TDOA;
				paramList.add(new BasicNameValuePair("TDOA", tdoa+""));
				paramList.add(new BasicNameValuePair("BreakpointSession", BreakpointSession));
				paramList.add(new BasicNameValuePair("androidId", SDKTools.GetAndroidId(activity)));

				paramList.add(new BasicNameValuePair("Macaddress",SDKTools.getMacAddress(activity)));
				paramList.add(new BasicNameValuePair("DeviceType", SDKTools.getDeviceType()));
				paramList.add(new BasicNameValuePair("DeviceRelease", SDKTools.getDeviceRelease()));

				paramList.add(new BasicNameValuePair("IPAddress", SDKTools.GetIp(activity)));
				paramList.add(new BasicNameValuePair("NetType", SDKTools.getNetType(activity)));
				paramList.add(new BasicNameValuePair("Display", SDKTools.getdisplay(activity)));
				paramList.add(new BasicNameValuePair("AvailMemory", SDKTools.AvailMemory(activity)));
				paramList.add(new BasicNameValuePair("SDCardMemory", SDKTools.getSDCardMemory()));

				paramList.add(new BasicNameValuePair("cpsid", SDKTools.GetCPSID(activity)));
				paramList.add(new BasicNameValuePair("version", SDKTools.GetVersionName(activity)));
				paramList.add(new BasicNameValuePair("extension", extension));
				paramList.add(new BasicNameValuePair("gameid", UnionSDKInterface.getInstance().getGameID()));
				paramList.add(new BasicNameValuePair("channelid", UnionSDKInterface.getInstance().getCurrChannel()));
				
				SDKTools.logd("DataBreakpointUrl   "+ "Url="+UnionSDKInterface.getInstance().getSDKParams().getString("DataBreakpointUrl")
						+"\nParams="+paramList.toString());

				NetworkManager netmgr = new NetworkManager(UnionSDKInterface.getInstance().getSDKParams().getString("DataBreakpointUrl"),
						NetworkManager.NetworkMode.POST);
				netmgr.setEntity(paramList);
				Log.d("DataBreakpoint", "DataBreakpoint="+paramList.toString());
				netmgr.setCallback(new StringCallback() {
					@Override
					public void onFilure(Exception e) {
					}

					@Override
					public void onSuccess(Object result) {
					}

				});
				netmgr.execute();
			}else{
				Log.d("DataBreakpoint", "DataBreakpoint未执行");
			}
			
		}

		public void LTUnionSDKDataBreakpointPay(String orderId, String extension) {

			// Posts SDK_DOPAY with PayOrderId on every call. It skips the IsDataBreakpoint() check
			// and the once-only flag that the other event methods use.
			ArrayList<NameValuePair> paramList = new ArrayList<NameValuePair>();
			paramList.add(new BasicNameValuePair("EventType", SDK_DOPAY));
			
			long tdoa = System.currentTimeMillis() - TDOA;
			paramList.add(new BasicNameValuePair("TDOA", tdoa+""));
			paramList.add(new BasicNameValuePair("PayOrderId", orderId));
			paramList.add(new BasicNameValuePair("BreakpointSession", BreakpointSession));
			paramList.add(new BasicNameValuePair("androidId", SDKTools.GetAndroidId(context)));

			paramList.add(new BasicNameValuePair("Macaddress",SDKTools.getMacAddress(context)));
			paramList.add(new BasicNameValuePair("DeviceType", SDKTools.getDeviceType()));
			paramList.add(new BasicNameValuePair("DeviceRelease", SDKTools.getDeviceRelease()));

			paramList.add(new BasicNameValuePair("IPAddress", SDKTools.GetIp(context)));
			paramList.add(new BasicNameValuePair("NetType", SDKTools.getNetType(context)));
			paramList.add(new BasicNameValuePair("Display", SDKTools.getdisplay(context)));
			paramList.add(new BasicNameValuePair("AvailMemory", SDKTools.AvailMemory(context)));
			paramList.add(new BasicNameValuePair("SDCardMemory", SDKTools.getSDCardMemory()));
			
			paramList.add(new BasicNameValuePair("cpsid", SDKTools.GetCPSID(context)));
			paramList.add(new BasicNameValuePair("version", SDKTools.GetVersionName(context)));
			paramList.add(new BasicNameValuePair("extension", extension));
			paramList.add(new BasicNameValuePair("gameid", UnionSDKInterface.getInstance().getGameID()));
			paramList.add(new BasicNameValuePair("channelid", UnionSDKInterface.getInstance().getCurrChannel()));
			
			NetworkManager netmgr = new NetworkManager(UnionSDKInterface.getInstance().getSDKParams().getString("DataBreakpointUrl"),
					NetworkManager.NetworkMode.POST);
			netmgr.setEntity(paramList);

			// Logs the payload instead of the URL. The reply is ignored, as in the other event
			// methods.
			SDKTools.logd("PayPoint="+paramList.toString());
			
			netmgr.setCallback(new StringCallback() {
				@Override
				public void onFilure(Exception e) {
				}

				@Override
				public void onSuccess(Object result) {
				}

			});
			netmgr.execute();
			
		}

		public boolean isSupportChangeWindowManager(String gameId) {
			// Returns true only for the exact string 2001. A null gameId gives false, because
			// equals is called on the literal.
			if("2001".equals(gameId)){
				return true;
			}
			return false;
		}

		
		/**
		 * 官服换绑
		 */
		public void getIntoBindWeb(){  
			SDKTools.logd("getIntoBindWeb");
			UnionSDKUserInterface.getInstance().getIntoBindWeb();
		}
			
		public void showWindowManager(Activity context,String name,String url,String status){
			SDKTools.logd("showWindowManager");
			// Forwards the given activity as is, not the stored context.
			UnionSDKUserInterface.getInstance().showWindowManager(context,name,url,status);
		}
		
		public void closeWindowManager(){
			SDKTools.logd("closeWindowManager");
			UnionSDKUserInterface.getInstance().closeWindowManager();
		}
		
		/** 官服调用登录界面   */
		public void LTUnionSDKShowLoginView() {

			SDKTools.logd("LTUnionSDKShowLoginView");
			
			UnionSDKInterface.getInstance().runOnMainThread(new Runnable() {
				
				@Override
				public void run() {
					// SDK_LOGIN_ST is sent before choosing the beta or channel login view, so both
					// modes record it under the same once-only flag.
					LTUnionSDKDataBreakpoint(SDK_LOGIN_ST, "");

					if(UnionSDKInterface.getInstance().IsBeta){
						
						Betaview.getInstance().ShowLoginView(context);

					}else{
					
						UnionSDKUserInterface.getInstance().UnionSDKShowLoginView();

					}
					
				}
			});
			
			

		}
		
		/**
		 * 显示启动加载提示，2秒后关闭
		 */
		public void ShowLoading(Activity context){ 
	        
			// Shows a plain dialog on the main thread, and a background thread dismisses it after
			// 2000 ms. If that sleep is interrupted, the exception is printed and the dialog is
			// not dismissed.
			UnionSDKInterface.getInstance().runOnMainThread(new Runnable() {
				public void run() {
					
					final AlertDialog mAlertDialog = new AlertDialog.Builder(context)
					.create(); 
				
				    mAlertDialog.setMessage("游戏正在启动，请稍等片刻 : )");
					
				    mAlertDialog.show();
					new Thread(new Runnable() {
						public void run() {
						 try  
						 {
							  Thread.sleep(2000);
							  mAlertDialog.dismiss();
								
						  } catch (InterruptedException e){
							  e.printStackTrace(); 
							  }
						}			
					}).start();
				} 
			}); 
	    }
		
		/**
		 * 用户中心领取奖励
		 */
		public void LTUserReceivedReward(){   //领取奖励成功
			SDKTools.logd("LTUserReceivedReward");
			// Called directly on the caller's thread.
			UnionSDKUserInterface.getInstance().LTUserReceivedReward();
		}
		
		/************************  官服接口************************/
		
		/**
		 * 游客账号绑定
		 */
		public void LTGuestBind(int se, IBindAccountListener iBindAccountListener) {// 游客绑定
			SDKTools.logd("guestBind");
			// Assigns the static field through this, and also passes the same listener on
			// directly. Guest binding uses the stored context, not an argument.
			this.iBindAccountListener = iBindAccountListener;
			UnionSDKUserInterface.getInstance().LTGuestBind(context, se,iBindAccountListener);
		}
		
		/**
		 * 打开调查问卷
		 * @param activity
		 */
		public void LTUnionSDKGetSurvey(Activity activity) {
			// Login and role are both required, and a missing one is only logged. Beta mode shows
			// the test survey view and returns. Otherwise the survey web view opens only if
			// isSurvey finds the survey class.
			if (entity == null) {
				Log.d(TAG, "请先登录");
				return;
			}
			if (roleinfo == null) {
				Log.d(TAG, "角色信息异常");
				return;
			}
			if(UnionSDKInterface.getInstance().IsBeta){
				Betaview.getInstance().showSurveyView(activity, roleinfo, entity);
				return;
			}
			if (isSurvey()){
				SDKTools.logd("Survey   uid=" + entity.getUid() + " gameid=" + UnionSDKInterface.getInstance().getGameID()
						+ " channelid=" + UnionSDKInterface.getInstance().getCurrChannel() + " serverid="
						+ roleinfo.getServerid() + "  playerid=" + roleinfo.getPlayerid() + " rolename="
						+ roleinfo.getRolename() + " rolelevel=" + roleinfo.getRolelevel() + " viplevel="
						+ roleinfo.getViplevel());
				SurveySdk.surveywebview(activity, entity.getUid(), UnionSDKInterface.getInstance().getGameID(),
						UnionSDKInterface.getInstance().getCurrChannel(), roleinfo.getServerid(), roleinfo.getPlayerid(),
						roleinfo.getRolename(), roleinfo.getRolelevel(), roleinfo.getViplevel(), "longtu");
			}
		}
		
		/**
		 * 是否调查问卷  
		 * @param activity
		 * @param iSurveyListener
		 */
		
		public void LTUnionSDKIsSurvey(final Activity activity,final ISurveyListener iSurveyListener) {
			SDKTools.logd("调查问卷gameid="+UnionSDKInterface.getInstance().getGameID());
			//检查是否引入了调查问卷包
			if (isSurvey()){
				//调查问卷初始化
					SurveySdk.surveyinit(activity, UnionSDKInterface.getInstance().getGameID(), "longtu",
							new SurveySdk.ISurveySdkListener() {

								@Override
								public void onComplete(int code,String result) {
									SDKTools.logd("调查问卷返回值code="+code);
									// Passes the survey SDK's code and result through unchanged.
									iSurveyListener.oncomplete(code,result);
								}
					});
			}
		}
		
		/**
		 * 是否引入了调查问卷jar包
		 */
		public boolean isSurvey(){
			
			boolean flag=false;  
	        try {  
	            // Class.forName either returns the class or throws, so flag is true exactly when
	            // the class can be loaded.
	            if( Class.forName("com.surveysdk.SurveySdk") != null){  
	                flag=true;  
	            }  
	            SDKTools.logd("isSurvey是否引入了jar包="+flag);
	        } catch (ClassNotFoundException e) {  
	        	SDKTools.logd("请引入Survey包");
	            e.printStackTrace();  
	        }
			
			return flag; 
		}
		
		
		/**
		 * 发放礼包
		 * @param iGiftListener
		 */
		public void isUserReceiveAward(IGiftListener iGiftListener){
			SDKTools.logd("isUserReceiveAward");
			// Stored statically, then the forward runs on the main thread with the same listener.
			this.iGiftListener = iGiftListener;
			UnionSDKInterface.getInstance().runOnMainThread(new Runnable() {
				@Override
				public void run() {				
					UnionSDKUserInterface.getInstance().isUserReceiveAward(iGiftListener);
				}
			});

		}
		

		/**
		 * 
		 * 从用户中心切换账号
		 */
		public void isUserBind(IBindListener iBindListener){
			SDKTools.logd("isUserBind");
			// Stored statically like the gift listener, and handed on from the main thread.
			this.iBindListener = iBindListener;
			UnionSDKInterface.getInstance().runOnMainThread(new Runnable() {
				@Override
				public void run() {				
					UnionSDKUserInterface.getInstance().isUserBind(iBindListener);
				}
			});

		}
		
		
		/**
		 * 
		 * 执行游客登录逻辑
		 */
		public void LTIsGuest(IGuestListener iGuestListener){			
			SDKTools.logd("isGuest");
			// Stored statically, then forwarded with the context from LTUnionSDKInit.
			this.iGuestListener = iGuestListener;
			UnionSDKUserInterface.getInstance().LTIsGuest(context, iGuestListener);
		}
		
		/**
		 * PC端扫码
		 */
		public void LTQrSweepForPc(){
			SDKTools.logd("LTQrSweepForPc");
			UnionSDKUserInterface.getInstance().LTQrSweepForPc();
		}
		
		/**
		 * 版本更新失败，重试
		 */
		public void ShowDialogVersionFail( Activity context,String msg){
			// Copies into finals so the anonymous Runnable and click listener can use them.
			final String  mmsg = msg;
			final Activity mContext = context;
			UnionSDKInterface.getInstance().runOnMainThread(new Runnable() {
				@Override
				public void run() {				
					
					AlertDialog.Builder builder = new AlertDialog.Builder(mContext)   
					.setTitle("版本验证") // 设置标题  
					.setMessage(mmsg) //设置内容  
					.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {  
					@Override  
					public void onClick(DialogInterface dialogInterface,  
					int i) {    
						// OK reruns all of LTUnionSDKInit with this activity: a new session, an
						// SDK_CREATE attempt under the once-only rule, and a new polling thread.
						// The dialog cannot be cancelled, so OK is the only way out of it.
						LTUnionSDKInit(mContext);
					}  
					});  
						builder.setCancelable(false).show();            
				}
			});

		}
		
		/**
		 * 设置是否默认显示WindowManager
		 */
		public void isDefaultShowWindowManager(boolean boo) {
			SDKTools.logd("isDefaultShowWindowManager");
			UnionSDKUserInterface.getInstance().isDefaultShowWindowManager(boo);
		}
}
