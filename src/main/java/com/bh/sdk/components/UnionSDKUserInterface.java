/*
 * Routes game-side user calls to two components held by one singleton, created on the first
 * getInstance call. init must run first: it fills userComponent from ComponentFactory with
 * TYPE_LOGIN and, only when UnionSDKInterface reports the extension flag as "1", fills
 * ltUnionExtension the same way. Each public method checks its component for null and then
 * forwards the call. Account, role and menu calls use userComponent, while binding, reward and
 * QR-login calls use ltUnionExtension. When a component is missing, void methods do nothing and
 * query methods return fixed defaults.
 */
package com.bh.sdk.components;

import android.app.Activity;

import com.bh.sdk.ComponentFactory;
import com.bh.sdk.IUser;
import com.bh.sdk.Interface.LTUnionExtension;
import com.bh.sdk.LTEntity;
import com.bh.sdk.RoleInfo;
import com.bh.sdk.UnionSDKInterface;
import com.bh.sdk.ltlistener.IBindAccountListener;
import com.bh.sdk.ltlistener.IBindListener;
import com.bh.sdk.ltlistener.IGiftListener;
import com.bh.sdk.ltlistener.IGuestListener;
import com.bh.sdk.utils.SDKTools;

public class UnionSDKUserInterface{
    private static UnionSDKUserInterface instance = null;
    private UnionSDKUserInterface(){}
    public static UnionSDKUserInterface getInstance(){
        if(instance==null){
            instance = new UnionSDKUserInterface();
        }
        return instance;
    }

    /**
     * 用户组件
     */
    private IUser userComponent;

    private LTUnionExtension ltUnionExtension;

    public void init(){
        userComponent = (IUser) ComponentFactory.getInstance().initComponent(UnionSDKInterface.TYPE_LOGIN);
        // Any flag value other than exactly "1", including null, leaves ltUnionExtension null, so
        // every extension method below becomes a no-op.
        if("1".equals(UnionSDKInterface.getInstance().getLTExtention())){
            SDKTools.logd("LTUnionExtension is init");
            // The factory is asked for the TYPE_LOGIN key a second time and the result is cast to
            // LTUnionExtension, so the object returned must implement that interface or this cast
            // throws ClassCastException.
            ltUnionExtension = (LTUnionExtension) ComponentFactory.getInstance().initComponent(UnionSDKInterface.TYPE_LOGIN);
        }
    }

    public void UnionSDKRoleInfo(RoleInfo roleInfo,LTEntity entity){
        // userComponent stays null until init has run, since nothing else in this class assigns
        // it.
        if(userComponent==null){
            return;
        }
        userComponent.sendRoleInfo(roleInfo,entity);
    }

    public boolean UnionSDKIsLTExitGame(){
        // With no login component, this method and UnionSDKIsShowMoreGames return true,
        // UnionSDKIsMusic returns 2 and UnionSDKExtension returns an empty string, so callers see
        // these defaults before init.
        if(userComponent==null){
            return true;
        }
        return userComponent.isltexitgame();
    }

    public void UnionSDKShowLoginView(){
        if(userComponent==null){
            return;
        }
        userComponent.login();
    }

    public void UnionSDKLogout(){
        if(userComponent==null){
            return;
        }
        userComponent.logout();
    }

    public void UnionSDKShowUserCenter(){
        if(userComponent==null){
            return;
        }
        userComponent.accountcenter();
    }

    public void UnionSDKShowWindowManager(boolean show){
        if(userComponent==null){
            return;
        }
        userComponent.showwindowmanager(show);
    }

    public boolean UnionSDKIsShowMoreGames(){
        if(userComponent==null){
            return true;
        }
        return userComponent.IsShowMoreGames();
    }

    public void UnionSDKShowExitgame(){
        if(userComponent==null){
            return;
        }
        userComponent.exitgame();
    }

    public int UnionSDKIsMusic(){
        if(userComponent==null){
            return 2;
        }
        return userComponent.IsMusic();
    }

    public void UnionSDKMoreGames(){
        if(userComponent==null){
            return;
        }
        userComponent.MoreGames();
    }

    public String UnionSDKExtension(){
        if(userComponent==null){
            return "";
        }
        return userComponent.Extension();
    }



    //***************************************掌户绑定扩展代码 start****************************************

    /**
     * 掌户绑定领奖
     * @param activity
     * @param order
     * @param callback
     */
    public void LTGuestBind(Activity activity, int order, IBindAccountListener callback){
        // While the extension is off, callback is never invoked, so a caller waiting on it gets no
        // answer at all.
        if(ltUnionExtension==null){
            return;
        }
        ltUnionExtension.LTGuestBind(activity,order,callback);
    }

    /**
     * 检查用户是否已经领奖
     * @param callback
     */
    public void isUserReceiveAward(IGiftListener callback){
        // isUserReceiveAward and isUserBind below also drop their listener without calling it in
        // that case.
        if(ltUnionExtension==null){
            return;
        }
        ltUnionExtension.isUserReceiveAward(callback);
    }

    /**
     * 检查用户是游客还是绑定的
     * @param activity
     * @param callback
     */
    public void LTIsGuest(Activity activity,IGuestListener callback){
        if(ltUnionExtension==null){
            return;
        }
        ltUnionExtension.LTIsGUest(activity,callback);
    }


    //************************************************掌户扩展代码 end****************************************

    public void LTUserReceivedReward(){
        // Reports a received reward to the extension, and does nothing if the flag checked at init
        // was not "1".
        if(ltUnionExtension==null){
            return;
        }
        ltUnionExtension.LTUserReceivedReward();
    }

    //************************************************扫码登陆开始********************************************

    /**
     * 取消显示WindowManager
     */
    public void closeWindowManager(){
        // These WindowManager calls go through the extension, not userComponent, so
        // UnionSDKShowWindowManager and these methods depend on different components being loaded.
        if(ltUnionExtension==null){
            return;
        }
        ltUnionExtension.closeWindowManager();
    }

    /**
     * 设置WindowManager默认是否显示
     * @param show true默认显示，false默认不显示
     */
    public void isDefaultShowWindowManager(boolean show){
        if(ltUnionExtension==null){
            return;
        }
        ltUnionExtension.isDefaultShowWindowManager(show);
    }

    /**
     * 请用户输入绑定手机号码或者扫码登陆
     * @param activity
     * @param scanBtnTxt
     * @param phoneBtnTxt
     * @param titleTxt
     */
    public void showWindowManager(Activity activity, String scanBtnTxt, String phoneBtnTxt, String titleTxt){
        if(ltUnionExtension==null){
            return;
        }
        // The three text arguments are passed through unchanged, and this class applies no
        // defaults when they are null or empty.
        ltUnionExtension.showWindowManager(activity,scanBtnTxt,phoneBtnTxt,titleTxt);
    }

    /**
     * 调起扫二维码
     */
    public void LTQrSweepForPc(){
        if(ltUnionExtension==null){
            return;
        }
        ltUnionExtension.LTQrSweepForPc();
    }

    /**
     * 判断用户是否绑定掌户
     * @param listener
     */
    public void isUserBind(IBindListener listener){
        if(ltUnionExtension==null){
            return;
        }
        ltUnionExtension.isUserBind(listener);
    }

    /**
     * 进入绑定页面
     */
    public void getIntoBindWeb(){
        if(ltUnionExtension==null){
            return;
        }
        ltUnionExtension.getIntoBindWeb();
    }

    public IGiftListener iGiftListener;

    //************************************************扫码登陆结束********************************************

}
