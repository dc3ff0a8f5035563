/* Stand-in for QuickSDK (outside code no registry serves): only the members this app calls. */
package com.quicksdk;

import android.app.Activity;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.plugin.PluginManager;
import com.quicksdk.plugin.PluginNode;
import com.sdk.tysdk.TYSDKManager;
import com.sdk.tysdk.bean.ErrorMsg;
import com.sdk.tysdk.bean.LoginSucParam;
import com.sdk.tysdk.bean.RealNameInfo;
import com.sdk.tysdk.handle.NetHandler;
import com.sdk.tysdk.interfaces.NeedLogoutCallBack;
import com.sdk.tysdk.interfaces.OnLoginListener;
import com.sdk.tysdk.ui.TYAppService;
import com.sdk.tysdk.utils.UserStatasUtils;

import org.json.JSONException;
import org.json.JSONObject;

/** Login, logout and role reports go to the TY SDK. */
public class User {
    private static final User instance = new User();

    public static User getInstance() {
        return instance;
    }

    public void login(Activity activity) {
        login(activity, false);
    }

    /** The TY login dialog; a switch of account reports to the SwitchAccountNotifier instead. */
    void login(final Activity activity, final boolean switchAccount) {
        TYSDKManager.getInstance().Login(activity, new OnLoginListener() {
            @Override
            public void loginSuccess(LoginSucParam param, RealNameInfo realNameInfo) {
                String name = TYAppService.tyuserinfo == null ? null : TYAppService.tyuserinfo.getUsername();
                UserInfo user = new UserInfo(param.mem_id, name, param.user_token);
                QuickSDK sdk = QuickSDK.getInstance();
                if (switchAccount && sdk.getSwitchAccountNotifier() != null) {
                    sdk.getSwitchAccountNotifier().onSuccess(user);
                } else if (!switchAccount && sdk.getLoginNotifier() != null) {
                    sdk.getLoginNotifier().onSuccess(user);
                }
                TYSDKManager.getInstance().showFloatView(activity);
            }

            @Override
            public void loginError(ErrorMsg error) {
                QuickSDK sdk = QuickSDK.getInstance();
                if (switchAccount && sdk.getSwitchAccountNotifier() != null) {
                    sdk.getSwitchAccountNotifier().onFailed(error.msg, String.valueOf(error.code));
                } else if (!switchAccount && sdk.getLoginNotifier() != null) {
                    sdk.getLoginNotifier().onFailed(error.msg, String.valueOf(error.code));
                }
            }
        }, new NeedLogoutCallBack() {
            @Override
            public void onLoginOut() {
                if (QuickSDK.getInstance().getLogoutNotifier() != null) {
                    QuickSDK.getInstance().getLogoutNotifier().onSuccess();
                }
            }
        });
    }

    /** Ends the TY user's session (not the SDK's init: the game logs in again after it); an expired login no longer reaches the game. */
    public void logout(Activity activity) {
        UserStatasUtils.logout(activity);
        NetHandler.Logout(null);
        TYAppService.token = "";
        TYAppService.tyuserinfo = null;
        TYSDKManager.mNeedLogoutCallBack = null;
        if (QuickSDK.getInstance().getLogoutNotifier() != null) {
            QuickSDK.getInstance().getLogoutNotifier().onSuccess();
        }
    }

    public void setGameRoleInfo(Activity activity, GameRoleInfo info, boolean isCreate) {
        JSONObject role = new JSONObject();
        try {
            role.put("roleid", info.getGameRoleID());
            role.put("rolename", info.getGameRoleName());
            role.put("rolelevel", info.getGameUserLevel());
            role.put("zoneid", info.getServerID());
            role.put("zonename", info.getServerName());
            role.put("balance", info.getGameBalance());
            role.put("vip", info.getVipLevel());
            role.put("partyname", info.getPartyName());
            role.put("rolectime", info.getRoleCreateTime());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        TYSDKManager.getInstance().setInfo(activity, role);
        PluginManager.getInstance().callPlugin(PluginNode.SET_GAME_ROLE, activity, info, isCreate);
    }
}
