/*
 * Drives a registration form inside a given root view, switching between phone registration with
 * an SMS code and plain username registration. The constructor calls init, which binds the widgets
 * once. Each edit of the account field posts a message to the handler, which shows or hides the
 * SMS area and sets isPhoneRegister; that flag later decides which network call the submit button
 * makes. A confirmed SMS send starts a 60-second TimeCount that locks the send button. Each submit
 * creates a MyCallBack, which puts up a blocking progress dialog and reports the result to
 * OnRegisterCallBack.
 */
package com.sdk.tysdk.handle;

import android.app.Activity;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.sdk.tysdk.bean.OnetError;
import com.sdk.tysdk.interfaces.NewNetCallBack;
import com.sdk.tysdk.ui.CommonDialog;
import com.sdk.tysdk.ui.TYAppService;
import com.sdk.tysdk.ui.anim.GifView;
import com.sdk.tysdk.utils.AccountValidatorUtil;
import com.sdk.tysdk.utils.AppUtils;
import com.sdk.tysdk.utils.Ry;

/*
 * 注册
 *
 */
public class RegisterHandler {

    private static final String TAG = RegisterHandler.class.getSimpleName();

    private Activity mActivity;

    private View mRoot;

    private OnRegisterCallBack mOnRegisterCallBack;

    private View tysdkn_regist_pass_show;

    private TextView mSend;

    /**
     * Whether the password is shown as plain text; it starts false, so the first click on the eye
     * button reveals it.
     */
    private boolean showpwd;

    /**
     * Starts true and is set false only when the user switches to username registration; nothing
     * in this class sets it back to true. Once false, the text watcher can no longer turn on phone
     * mode.
     */
    private boolean isPhone = true;

    /**
     * Latest trimmed text of the account field, rewritten by the text watcher on every edit.
     */
    private String account;

    private EditText codeInput;  //手机验证码输入框

    private TimeCount timecount;

    /**
     * Written only in the handler; when true, the submit button takes the phone path and requires
     * a verification code.
     */
    private boolean isPhoneRegister;

    private View sms_root;

    /**
     * Host hooks for a registration result or a press of the return button; every call site checks
     * the callback for null first.
     */
    public interface OnRegisterCallBack {
        /**
         * 注册成功
         */
        void onRegisteSucc(String account, String pwd);

        /**
         * 注册失败
         */
        void onRegisteFail(OnetError errorBean);

        /*
         * 返回按钮
         * */
        void onBack();
    }

    public RegisterHandler(Activity mActivity, View mRoot, OnRegisterCallBack mOnRegisterCallBack) {
        this.mActivity = mActivity;
        this.mRoot = mRoot;
        this.mOnRegisterCallBack = mOnRegisterCallBack;

        /*短信验证码计时器*/
        timecount = new TimeCount(60 * 1000, 1000);

        // The handler field is initialised before this constructor body runs, so the text watcher
        // that init installs can post to it right away.
        init();
    }

    private void show(String text) {
        AppUtils.show(mActivity, text);
    }

    private void init() {
        final EditText accountInput = mRoot.findViewById(Ry.id.tysdkn_reg_dilog_input1);
        final EditText passwordInput = mRoot.findViewById(Ry.id.tysdkn_reg_dilog_input2);
        passwordInput.setHint(TYAppService.password_tips);
        codeInput = mRoot.findViewById(Ry.id.tysdkn_reg_dilog_input3);
        final TextView title = mRoot.findViewById(Ry.id.tysdkn_regist_title);
        final View account_registe = mRoot.findViewById(Ry.id.tysdkn_dialog_regist_account);
        sms_root = mRoot.findViewById(Ry.id.tysdkn_dialog_regist_sms_root);
        tysdkn_regist_pass_show = mRoot.findViewById(Ry.id.tysdkn_regist_pass_show);
        accountInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // 输入为手机号时显示验证码输入区
                account = s.toString().trim();
                // Phone mode needs all three checks. Typing an 11-character number that passes
                // isMobile posts 0; deleting one digit makes the length 10 and posts 1, which
                // hides the SMS area again.
                if (isPhone && account.length() == 11 && AccountValidatorUtil.isMobile(account)) {
                    Message msg = Message.obtain();
                    msg.what = 0;
                    handler.sendMessage(msg);
                } else {
                    Message msg = Message.obtain();
                    msg.what = 1;
                    handler.sendMessage(msg);
                }
            }
        });
        tysdkn_regist_pass_show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hiding the password restores class text plus the password variation; showing it
                // sets only the visible-password variation.
                if (showpwd) {
                    passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    tysdkn_regist_pass_show.setSelected(false);
                    showpwd = false;
                } else {
                    passwordInput.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    tysdkn_regist_pass_show.setSelected(true);
                    showpwd = true;
                }
            }
        });
        View tysdkn_dialog_regist_reginfo = mRoot.findViewById(Ry.id.tysdkn_dialog_regist_reginfo);  //注册协议
        tysdkn_dialog_regist_reginfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The agreement opens only when the init data is present and has a non-empty
                // reginfo URL; otherwise the click does nothing.
                if (TYAppService.sNewInitSdkBean != null && !TextUtils.isEmpty(TYAppService.sNewInitSdkBean.reginfo)) {
                    AppUtils.openWebView(mActivity, TYAppService.sNewInitSdkBean.reginfo);
                }
            }
        });
        account_registe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The switch is one-way. Clearing the account field below fires the watcher, and
                // because isPhone is already false it posts 1, which resets isPhoneRegister to
                // false.
                isPhone = false;
                account_registe.setVisibility(View.INVISIBLE);
                sms_root.setVisibility(View.GONE);
                title.setText("用户注册");
                accountInput.setHint("请输入用户名");
                accountInput.setInputType(InputType.TYPE_CLASS_TEXT);
                accountInput.setText("");
                passwordInput.setText("");
            }
        });
        mSend = mRoot.findViewById(Ry.id.tysdkn_reg_dilog_send_sms);
        mSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String input = accountInput.getText().toString().trim();
                // Only emptiness is checked here; the watcher's mobile-number check does not gate
                // this button.
                if (TextUtils.isEmpty(input)) {
                    show("请输入手机号码");
                    return;
                } else {
                    sendMsg(input);
                }
            }
        });
        mRoot.findViewById(Ry.id.tysdkn_reg_dilog_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String phone_account = accountInput.getText().toString().trim();
                String pwd = passwordInput.getText().toString().trim();
                String code = codeInput.getText().toString().trim();
                // Checks run in order: account, then password, then the code in phone mode only.
                // The first failure shows a toast and stops the submit.
                if (TextUtils.isEmpty(phone_account)) {
                    show("请输入用户名/手机号");
                    return;
                } else if (TextUtils.isEmpty(pwd)) {
                    show("请输入密码");
                    return;
                } else if (isPhoneRegister && TextUtils.isEmpty(code)) {
                    show("请输入验证码");
                    return;
                } else {
                    if (isPhoneRegister) {
                        phoneRegister(phone_account, pwd, code);
                    } else {
                        accountRegister(phone_account, pwd);
                    }
                }
            }
        });
        mRoot.findViewById(Ry.id.tysdkn_reg_dilog_retrun).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnRegisterCallBack != null) {
                    mOnRegisterCallBack.onBack();
                }
            }
        });
    }

    /*
     * 注册发送短信验证码
     * */
    private void sendMsg(String mobile) {
        NetHandler.registerSendMsg(mobile, "SMS_10985435", new NewNetCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                // The countdown starts only after the server confirms, so a failed send leaves the
                // button clickable. On failure the server message is shown, or a fallback text
                // when the error is null.
                timecount.start();
                show("验证码发送成功");
            }

            @Override
            public void onFail(OnetError bean) {
                if (bean != null) {
                    show(bean.getMsg());
                } else {
                    show("验证码发送失败");
                }
            }
        });
    }

    /** 手机号注册 */
    private void phoneRegister(String phone, String pwd, String code) {
        // Each submit builds a fresh MyCallBack that carries the typed credentials back to the
        // host on success.
        NetHandler.NewPhoneRegiste(phone, pwd, code, new MyCallBack(phone, pwd));
    }

    /** 用户名注册 */
    private void accountRegister(String account, String pwd) {
        NetHandler.NewAccountRegiste(account, pwd, new MyCallBack(account, pwd));
    }

    /** 注册的返回值 */
    private class MyCallBack implements NewNetCallBack<String> {

        String account;
        String pwd;

        final CommonDialog commonDialog;

        /**
         * Creating this object shows a progress dialog that cannot be cancelled. Both outcomes
         * dismiss it before notifying the host.
         */
        public MyCallBack(String account, String pwd) {
            commonDialog = new CommonDialog.Builder(mActivity).setView(Ry.layout.tysdkn_dialog_progress).setWidth(ViewGroup.LayoutParams.WRAP_CONTENT).setHeight(ViewGroup.LayoutParams.MATCH_PARENT).setGravity(Gravity.CENTER_VERTICAL).setNoTitle(true).setCancelable(false).create();
            GifView gifView = commonDialog.findViewById(Ry.id.tysdkn_dialog_register_progress_gif);
            gifView.setMovieResource(Ry.raw.tysdkn_processbar);
            this.account = account;
            this.pwd = pwd;
            commonDialog.show();
        }

        @Override
        public void onSuccess(String s) {
            commonDialog.dismiss();
            // Passes back the credentials the user typed, not data taken from the response string.
            if (mOnRegisterCallBack != null)
                mOnRegisterCallBack.onRegisteSucc(account, pwd);
        }

        @Override
        public void onFail(OnetError errorBean) {
            commonDialog.dismiss();
            if (mOnRegisterCallBack != null)
                mOnRegisterCallBack.onRegisteFail(errorBean);
        }
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // What 0 shows the SMS area and enables phone registration, and what 1 hides it and
            // disables it; other values change nothing.
            switch (msg.what) {
                case 0:
                    Log.e(TAG, "手机号注册");
                    sms_root.setVisibility(View.VISIBLE);
                    isPhoneRegister = true;
                    break;
                case 1:
                    sms_root.setVisibility(View.GONE);
                    isPhoneRegister = false;
                    break;
            }
            super.handleMessage(msg);
        }
    };

    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            // After the minute ends the button becomes clickable again and offers a resend.
            mSend.setText("重新发送");
            mSend.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            // Each tick keeps the button unclickable and shows the remaining whole seconds; for
            // example, 42 500 ms left displays 42秒.
            mSend.setClickable(false);
            mSend.setText(millisUntilFinished / 1000 + "秒");
        }
    }
}
