/*
 * Shows the in-progress login screen with a spinning indicator and, after 2.5 seconds, sends the
 * stored account and password to NetHandler.dologin. Tapping the screen during that delay cancels
 * the pending request and passes the tap to the caller's listener. On success it records the user
 * in TYAppService and ACache and remembers the credentials. It then switches to the logged-in
 * panel and, 1.5 seconds later, delivers the result and the notice runnables. On failure, the code
 * 123123 goes to OnNeedAuth and every other error goes to OnLoginListener.
 */
package com.sdk.tysdk.handle;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.sdk.tysdk.TYSDKManager;
import com.sdk.tysdk.bean.CurrentRolInfo;
import com.sdk.tysdk.bean.ErrorMsg;
import com.sdk.tysdk.bean.LoginSucParam;
import com.sdk.tysdk.bean.Loginbean;
import com.sdk.tysdk.bean.OnetError;
import com.sdk.tysdk.bean.TYUserInfo;
import com.sdk.tysdk.db.ACache;
import com.sdk.tysdk.db.impl.UserLoginInfodao;
import com.sdk.tysdk.db.shareprefreneces.PreferencesUtils;
import com.sdk.tysdk.interfaces.NewNetCallBack;
import com.sdk.tysdk.interfaces.OnLoginListener;
import com.sdk.tysdk.interfaces.OnNeedAuth;
import com.sdk.tysdk.run.GameNoticeRun;
import com.sdk.tysdk.run.LoginedRun;
import com.sdk.tysdk.run.NewMsgNoticeRun;
import com.sdk.tysdk.run.PublicNoticeRun;
import com.sdk.tysdk.ui.TYAppService;
import com.sdk.tysdk.ui.anim.AnimUtil;
import com.sdk.tysdk.utils.AppUtils;
import com.sdk.tysdk.utils.PermissionUtil;
import com.sdk.tysdk.utils.Ry;
import com.sdk.tysdk.utils.WriteToFileUtils;

public class LoginingHandler {

    private static final String TAG = LoginingHandler.class.getSimpleName();
    private OnLoginListener loginlistener;
    /**
     * Main-looper handler, so the delayed login and the post-login runnables run on the UI thread,
     * and the tap handler can remove a login that has not yet run.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper());
    private Activity mActivity;
    private View mLogined_root;
    private View mLogining_root;
    private TextView mLogined_name;
    private String account;
    private String pwd;
    private View.OnClickListener mOnClickListener;
    /**
     * Set once the server reports success; after that, taps on the root no longer reach
     * mOnClickListener.
     */
    private boolean loggedIn;
    private OnNeedAuth onNeedAuth;
    /**
     * Reads account and pwd when it runs, not when it is created.
     */
    private Runnable loginRun = new Runnable() {
        @Override
        public void run() {
            netLogin(account, pwd);
        }
    };
    private View mRoot;

    public LoginingHandler(View root, Activity activity, String account, String pwd, View.OnClickListener l, OnLoginListener loginlistener, OnNeedAuth onNeedAuth) {
        this.mRoot = root;
        this.mActivity = activity;
        this.account = account;
        this.pwd = pwd;
        this.mOnClickListener = l;
        this.loginlistener = loginlistener;
        this.onNeedAuth = onNeedAuth;
        init();
    }

    private void init() {
        mLogined_root = mRoot.findViewById(Ry.id.tysdkn_logined_root);
        mLogining_root = mRoot.findViewById(Ry.id.tysdkn_logining_root);
        mLogined_name = mRoot.findViewById(Ry.id.tysdkn_logined_name);
        // Starts on the logining panel; the logined panel is shown only by a successful response.
        mLogining_root.setVisibility(View.VISIBLE);
        mLogined_root.setVisibility(View.GONE);
        TextView name = mRoot.findViewById(Ry.id.tysdkn_dialog_logining_account);
        View animView = mRoot.findViewById(Ry.id.tysdkn_dialog_logining_anim);
        animView.startAnimation(AnimUtil.rotaAnimation());
        name.setText("" + account);
        mRoot.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Removing loginRun stops a login that has not started yet, but it does not recall
                // a request already sent.
                if (loggedIn) {
                    return;
                }
                mHandler.removeCallbacks(loginRun);
                if (mOnClickListener != null) {
                    mOnClickListener.onClick(v);
                }
            }
        });
        // The 2500 ms delay is the window in which a tap can still cancel.
        mHandler.postDelayed(loginRun, 2500);
    }


    private void netLogin(final String username, final String password) {
        NetHandler.dologin(mActivity, username, password, new NewNetCallBack<TYUserInfo>() {
            @Override
            public void onSuccess(TYUserInfo userinfo) {
                // The flag is set before the null check, so even an empty response blocks later
                // taps.
                loggedIn = true;
                if (userinfo == null) {
                    AppUtils.show(mActivity,"数据出错");
                    return;
                }
                ACache macache = ACache.get(mActivity);
                Loginbean loginbean = userinfo.getLoginbean();
                // When subaccounts are present, the first one becomes the current role. Its id and
                // nickname then replace the main account's in the success parameters and the
                // displayed name.
                if (loginbean != null && loginbean.getSubaccount()!= null && loginbean.getSubaccount().size() > 0) {
                    String nickname = loginbean.getSubaccount().get(0).getNickname();
                    String memId = loginbean.getSubaccount().get(0).getMem_id();
                    CurrentRolInfo rolInfo = new CurrentRolInfo();
                    rolInfo.setMem_id(memId);
                    rolInfo.setMem_name(nickname);
                    userinfo.setCurrentRolInfo(rolInfo);
                }

                TYAppService.tyuserinfo = userinfo;

                // Stored under "tyuserinfo" for 86400 seconds, i.e. one day.
                macache.put("tyuserinfo", TYAppService.tyuserinfo, 86400);
                LoginSucParam loginSucParam = new LoginSucParam();
                if (userinfo.getCurrentRolInfo() == null){
                    loginSucParam.mem_id = userinfo.getMem_id();
                }else {
                    loginSucParam.mem_id = userinfo.getCurrentRolInfo().getMem_id();
                }
                loginSucParam.user_token = "" + TYAppService.token;
                if (null != userinfo.pokergame) {
                    loginSucParam.mLoginOtherParam = userinfo.pokergame;
                }
                // Deleting and then saving an existing name keeps one row per username and stores
                // this login's password instead of adding a duplicate.
                if (PermissionUtil.canREAD_WRITE(mActivity)) {
                    if (!UserLoginInfodao.getInstance(mActivity).findUserLoginInfoByName(username)) {
                        UserLoginInfodao.getInstance(mActivity).saveUserLoginInfo(username, password);
                    } else {
                        UserLoginInfodao.getInstance(mActivity).deleteUserLoginByName(username);
                        UserLoginInfodao.getInstance(mActivity).saveUserLoginInfo(username, password);
                    }
                }
                TYAppService.isShowFloatLayout = true;
                // Uses the fields captured at construction, which are the values loginRun passed
                // to netLogin.
                WriteToFileUtils.writeToLoc(account, pwd);
                String name = userinfo.getNickname();
                mLogined_name.setText(userinfo.getCurrentRolInfo() == null ? "" + name : userinfo.getCurrentRolInfo().getMem_name());
                // All four runnables share the 1500 ms delay, so the logined panel is visible
                // before the callback and the notices fire.
                mHandler.postDelayed(new LoginedRun(mActivity, loginSucParam, loginlistener), 1500);
                mHandler.postDelayed(new GameNoticeRun(mActivity), 1500);
                mHandler.postDelayed(new PublicNoticeRun(mActivity), 1500);
                mHandler.postDelayed(new NewMsgNoticeRun(mActivity), 1500);
                mLogining_root.setVisibility(View.GONE);
                mLogined_root.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFail(OnetError oneterror) {
                ErrorMsg errormsg = null;
                Log.w("TYYSDK","oneterror.getCode() : "+oneterror.getCode());
                if (oneterror != null) {
                    int code = oneterror.getCode();
                    String msg = oneterror.getMsg();
                    errormsg = new ErrorMsg(code, msg);
                    // this code asks for identity verification; the account is still remembered
                    if (code == 123123) {
                        // Same save step as on success; this path hands control to onNeedAuth and
                        // returns without calling loginError.
                        if (PermissionUtil.canREAD_WRITE(mActivity)) {
                            if (!UserLoginInfodao.getInstance(mActivity).findUserLoginInfoByName(username)) {
                                UserLoginInfodao.getInstance(mActivity).saveUserLoginInfo(username, password);
                            } else {
                                UserLoginInfodao.getInstance(mActivity).deleteUserLoginByName(username);
                                UserLoginInfodao.getInstance(mActivity).saveUserLoginInfo(username, password);
                            }
                        }
                        if (onNeedAuth != null) {
                            onNeedAuth.needIDAuth();
                        }
                        return;
                    }
                }
                // Every other failure goes to loginError. Only when
                // TYSDKManager.isShowLogingErrorMsg is set is the message shown and the
                // quick-login preference turned off, which stops LoginHandler from auto-submitting
                // the saved user next time.
                if (loginlistener != null) {
                    loginlistener.loginError(errormsg);
                    if (TYSDKManager.isShowLogingErrorMsg){
                        AppUtils.show(mActivity,""+errormsg.msg);
                        PreferencesUtils.saveisShowQuikLogin(mActivity,false);
                        Log.w("TYYSDK","errormsg.msg : "+errormsg.msg);
                    }
                }
            }
        });
    }

}
