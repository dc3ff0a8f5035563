/*
 * Drives the account-and-password login form: init wires its buttons, and the fields are prefilled
 * either from the constructor arguments or, when those are incomplete and storage permission is
 * granted, from the last saved user read in the background. Every submit goes through doLogin,
 * then login, then netLogin. netLogin asks NetHandler for the accounts matching the credentials: a
 * non-empty list opens a picker dialog, otherwise OnLoginCallBack.onLogin gets the credentials.
 * Whenever TYAppService.agreement_popup is set, the submit, register and back actions show the
 * agreement dialog instead of going on. The account drop-down reads saved users from the database,
 * falling back to the file store, and deletes from both.
 */
package com.sdk.tysdk.handle;

import android.app.Activity;
import android.os.AsyncTask;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.sdk.tysdk.adapter.AccountListAdapter;
import com.sdk.tysdk.bean.LoginAccountBean;
import com.sdk.tysdk.bean.NewInitSdkBean;
import com.sdk.tysdk.bean.OnetError;
import com.sdk.tysdk.db.UserInfo;
import com.sdk.tysdk.db.impl.UserLoginInfodao;
import com.sdk.tysdk.db.shareprefreneces.PreferencesUtils;
import com.sdk.tysdk.interfaces.NewNetCallBack;
import com.sdk.tysdk.ui.CommonDialog;
import com.sdk.tysdk.ui.TYAppService;
import com.sdk.tysdk.utils.AppUtils;
import com.sdk.tysdk.utils.Dialogs;
import com.sdk.tysdk.utils.HttpUtils;
import com.sdk.tysdk.utils.PermissionUtil;
import com.sdk.tysdk.utils.Ry;
import com.sdk.tysdk.utils.WriteToFileUtils;

import java.util.ArrayList;
import java.util.List;

public class LoginHandler {

    private static final String TAG = LoginHandler.class.getSimpleName();

    private View mRoot;
    private Activity mActivity;
    private EditText mAccount;
    private EditText mPassword;
    private LayoutInflater inflater;
    private OnLoginCallBack mOnLoginCallBack;
    private String account;
    private String pwd;
    private LinearLayout tysdkn_login_back_right;
    /**
     * Account picker dialog last opened by selectAccount; while it is showing, another tap on the
     * selector dismisses it instead of opening a new one.
     */
    private CommonDialog mShowAccountList;
    private CommonDialog mShowTrumpetList;
    /**
     * Whether the password is currently shown as plain text; it is flipped on each tap of
     * tysdkn_password_show_rl.
     */
    private boolean showpwd;
    private View tysdkn_password_show_rl;
    private View tysdkn_login_pass_show;
    /**
     * Backing list of the account picker; the adapter and its delete handler work on this same
     * list object.
     */
    private List<UserInfo> userLoginInfos;
    private View mInput_account_root;

    /**
     * init runs first, so explicit credentials are placed in the fields (and submitted when both
     * are present) before the saved-user lookup starts. The lookup starts only when account or pwd
     * is empty and storage permission is granted, and its result overwrites the fields when it
     * completes.
     */
    public LoginHandler(View root, Activity activity, String account, String pwd, OnLoginCallBack loginCallBack) {
        this.mRoot = root;
        this.mActivity = activity;
        this.mOnLoginCallBack = loginCallBack;
        this.account = account;
        this.pwd = pwd;
        init();
        if (PermissionUtil.canREAD_WRITE(mActivity) && (TextUtils.isEmpty(account) || TextUtils.isEmpty(pwd))) {
            getSqliteUser();
        }
    }

    /**
     * Looks up the views and attaches every click handler; the back button is visible only when
     * TYAppService.one_key_reg is 1.
     */
    private void init() {

        inflater = mActivity.getLayoutInflater();
        mAccount = mRoot.findViewById(Ry.id.tysdkn_login_username);
        mPassword = mRoot.findViewById(Ry.id.tysdkn_login_pass);
        mPassword.setHint(TYAppService.password_tips);
        tysdkn_login_back_right = mRoot.findViewById(Ry.id.tysdkn_login_back_right);
        final View accountSelect = mRoot.findViewById(Ry.id.tysdkn_login_username_s);
        mInput_account_root = mRoot.findViewById(Ry.id.tysdkn_input_account_root);

        accountSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectAccount(accountSelect);
            }
        });

        if (TYAppService.one_key_reg == 1){
            tysdkn_login_back_right.setVisibility(View.VISIBLE);
        }else {
            tysdkn_login_back_right.setVisibility(View.GONE);
        }

        tysdkn_login_back_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With an agreement popup configured, the back button shows the agreement instead
                // of leaving; otherwise the caller's onCancel runs.
                NewInitSdkBean.AgreementPopup agreementPopup = TYAppService.agreement_popup;
                if (agreementPopup != null){
                    Dialogs.showAgreementDialog(mActivity,agreementPopup.getTitle(),agreementPopup.getContent());
                }else {
                    mOnLoginCallBack.onCancel();
                }

            }
        });
        tysdkn_login_pass_show = mRoot.findViewById(Ry.id.tysdkn_login_pass_show);
        tysdkn_password_show_rl = mRoot.findViewById(Ry.id.tysdkn_password_show_rl);
        tysdkn_password_show_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hidden uses the text-password input type and visible uses the visible-password
                // variation; the selected state of tysdkn_login_pass_show follows showpwd so the
                // icon matches the mode.
                if (showpwd) {
                    mPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    tysdkn_login_pass_show.setSelected(false);
                    showpwd = false;
                } else {
                    mPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    tysdkn_login_pass_show.setSelected(true);
                    showpwd = true;
                }
            }
        });
        mRoot.findViewById(Ry.id.tysdkn_login_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doLogin();
            }
        });

        mRoot.findViewById(Ry.id.tysdkn_login_zc).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewInitSdkBean.AgreementPopup agreementPopup = TYAppService.agreement_popup;
                if (agreementPopup != null){
                    Dialogs.showAgreementDialog(mActivity,agreementPopup.getTitle(),agreementPopup.getContent());
                }else {
                    if (mOnLoginCallBack != null) {
                        mOnLoginCallBack.onRegiste();
                    }
                }
            }
        });
        mRoot.findViewById(Ry.id.tysdkn_login_wj).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dialogs.forgetPwd(mActivity);
            }
        });


        // A preset account together with a password triggers an immediate login attempt; an
        // account alone only prefills the field.
        if (!TextUtils.isEmpty(account)) {
            mAccount.setText(account);
            if (!TextUtils.isEmpty(pwd)) {
                mPassword.setText(pwd);
                doLogin();
            }
        }
    }


    /**
     * Reads the most recently stored user off the UI thread and fills the form when done. Any
     * exception in the lookup, including one from logging the username of a null row, makes the
     * result null, which leads to the file-store fallback.
     */
    private void getSqliteUser() {

        new AsyncTask<Void, Void, UserInfo>() {

            @Override
            protected UserInfo doInBackground(Void... params) {
                UserInfo userLoginInfo = null;
                try {
                    userLoginInfo = UserLoginInfodao.getInstance(mActivity).getUserInfoLast();
                    Log.w("TYYSDK","userLoginInfo : "+userLoginInfo.username);
                } catch (Exception e) {
                    Log.w("TYYSDK","Exception : "+e.getMessage());
                    e.printStackTrace();
                    return null;
                }
                return userLoginInfo;
            }

            @Override
            protected void onPostExecute(UserInfo result) {
                // A database user with both fields non-empty is applied, and it is submitted at
                // once only when the quick-login preference is on. Otherwise the first file-store
                // entry is applied without auto-login, and a null or empty file list leaves the
                // form untouched.
                if (result != null && !TextUtils.isEmpty(result.username) && !TextUtils.isEmpty(result.password)) {
                    mAccount.setText(result.username);
                    mPassword.setText(result.password);
                    if (PreferencesUtils.getisShowQuikLogin(mActivity)) {
                        doLogin();
                    }
                } else {
                    if (WriteToFileUtils.getUserInfo() == null || WriteToFileUtils.getUserInfo().size() <= 0) {
                        return;
                    }
                    List<UserInfo> userInfo = WriteToFileUtils.getUserInfo();
                    mAccount.setText(userInfo.get(0).username);
                    mPassword.setText(userInfo.get(0).password);
                }
                super.onPostExecute(result);
            }
        }.execute();
    }

    /**
     * Single path for every submit, automatic or from the button. The agreement check comes first,
     * so nothing is validated or sent while it is pending. Fields are trimmed, so an account made
     * only of spaces counts as empty.
     */
    private void doLogin() {
        NewInitSdkBean.AgreementPopup agreementPopup = TYAppService.agreement_popup;
        if (agreementPopup != null){
            Dialogs.showAgreementDialog(mActivity,agreementPopup.getTitle(),agreementPopup.getContent());
            return;
        }
        String account = mAccount.getText().toString().trim();
        String pwd = mPassword.getText().toString().trim();
        if (TextUtils.isEmpty(account)) {
            show("请输入账号");
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            show("请输入密码");
            return;
        }

        PermissionUtil.canREAD_WRITE(mActivity);
        login(account, pwd);
    }


    /**
     * Connectivity is checked before the fields, so an offline device shows the network error even
     * when the fields are empty.
     */
    private void login(final String username, final String password) {
        if (!HttpUtils.isNetWorkConneted(mActivity)) {
            show("网络错误");
            return;
        }
        if (TextUtils.isEmpty(username)) {
            show("请输入账号");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            show("请输入密码");
            return;
        }

        netLogin(username, password);
    }

    /**
     * Resolves the credentials into the usernames NetHandler returns. A non-empty list becomes
     * UserInfo rows that all carry the typed password and is shown in the account dialog; onLogin
     * is not called on that path. A null bean goes straight to onLogin with the original
     * credentials. Example: two returned names give a two-row dialog whose rows share one
     * password.
     */
    private void netLogin(final String account,final String pwd) {

        NetHandler.getAccountList(mActivity, account, pwd, new NewNetCallBack<LoginAccountBean>() {
            @Override
            public void onSuccess(LoginAccountBean loginAccountBean) {
                if (loginAccountBean != null && loginAccountBean.getUsername().size() > 0){
                    List<UserInfo> userInfos = new ArrayList<>();
                    for (int i=0;i<loginAccountBean.getUsername().size();i++){
                        UserInfo userInfo = new UserInfo();
                        userInfo.username = loginAccountBean.getUsername().get(i);
                        userInfo.password = pwd;
                        userInfos.add(userInfo);
                    }
                    Dialogs.showLoginAccount(mActivity,userInfos);
                }else {
                    if (mOnLoginCallBack != null){
                        mOnLoginCallBack.onLogin(account, pwd);
                    }
                }
            }

            @Override
            public void onFail(OnetError error) {
            }
        });
    }

    private void show(String s) {
        AppUtils.show(mActivity, s);
    }

    /**
     * Implemented by the owner of the login view. onLogin receives credentials that need no
     * account choice, onRegiste is fired by the register link when no agreement is pending, and
     * onCancel by the back button.
     */
    public interface OnLoginCallBack {

        void onLogin(String username, String password);

        void onRegiste();

        void onCancel();
    }


    /**
     * Toggles the saved-account dialog. Without storage permission it shows a toast and requests
     * the permission with request code 456 instead of opening. A null or empty list from both
     * stores opens nothing.
     */
    private void selectAccount(View v) {
        if (!PermissionUtil.canREAD_WRITE(mActivity)){
            Toast.makeText(mActivity, "请打开SD卡读写权限", Toast.LENGTH_SHORT).show();
            PermissionUtil.requestPermissions_EXTERNAL_STORAGE(mActivity, 456);
            return;
        }
        if (mShowAccountList != null && mShowAccountList.isShowing()) {
            mShowAccountList.dismiss();
            return;
        }
        // Empties the previous list, which the earlier dialog's adapter also holds, before a fresh
        // one is loaded.
        if (userLoginInfos != null){
            userLoginInfos.clear();
        }
        userLoginInfos = UserLoginInfodao.getInstance(mActivity).getUserLoginInfo();
        if (userLoginInfos == null) {
            userLoginInfos = WriteToFileUtils.getUserInfo();
            if (userLoginInfos == null) {
                return;
            }
        }
        if (userLoginInfos.size() == 0){
            return;
        }
        final AccountListAdapter adapter = new AccountListAdapter(userLoginInfos, mActivity, true);
        adapter.setOnclick(new AccountListAdapter.Onclick() {
            @Override
            public void onClick(UserInfo item) {
                // Picking a row fills both fields and closes the dialog, but does not submit.
                mAccount.setText(item.username);
                mPassword.setText(item.password);
                mShowAccountList.dismiss();
            }

            @Override
            public void onDelete(UserInfo item) {
                // Deleting writes to both stores, so permission is checked again. Clearing the
                // form when the deleted name matches the typed account keeps a removed account
                // from being submitted, and the dialog closes once its last row is gone.
                if (!PermissionUtil.canREAD_WRITE(mActivity)){
                    Toast.makeText(mActivity, "请打开SD卡读写权限", Toast.LENGTH_SHORT).show();
                    PermissionUtil.requestPermissions_EXTERNAL_STORAGE(mActivity, 456);
                    return;
                }
                if (mAccount.getText().toString().trim().equals(item.username)) {
                    mAccount.setText("");
                    mPassword.setText("");
                }
                WriteToFileUtils.delUserName(item.username);
                UserLoginInfodao.getInstance(mActivity).deleteUserLoginByName(item.username);
                userLoginInfos.remove(item);
                adapter.notifyDataSetChanged();
                if (userLoginInfos.size() == 0) {
                    mShowAccountList.dismiss();
                }
            }
        });
        mShowAccountList = Dialogs.showAccountList(mActivity, adapter);

    }
}
