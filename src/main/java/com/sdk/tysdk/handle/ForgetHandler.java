/*
 * Drives a forgot-password form. One button requests a verification code for an account plus a
 * phone number or email, and a second button validates the inputs and submits the new password.
 * Both requests go through NetHandler, and their callbacks report results as AppUtils messages. A
 * successful code request starts a 60-second TimeCount that disables the send button and shows the
 * seconds left until it is re-enabled. onClose is called with a null View both by the back button
 * and after a successful reset, so the caller's listener must accept null.
 */
package com.sdk.tysdk.handle;

import android.app.Activity;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.sdk.tysdk.bean.OnetError;
import com.sdk.tysdk.interfaces.NetCallBack;
import com.sdk.tysdk.interfaces.NewNetCallBack;
import com.sdk.tysdk.ui.TYAppService;
import com.sdk.tysdk.utils.AppUtils;
import com.sdk.tysdk.utils.Ry;

/**
 * 忘记密码 ，相关操作
 */

public class ForgetHandler {
    View mRoot;
    Activity mActivity;
    private Button mSend;
    private View.OnClickListener onClose;

    /**
     * 60,000 ms in total, ticking every 1,000 ms, so the send button counts down from about 60
     * seconds.
     */
    private TimeCount timecount = new TimeCount(60000, 1000);


    public ForgetHandler(View root, Activity activity, View.OnClickListener onClose) {
        this.mRoot = root;
        this.mActivity = activity;
        this.onClose = onClose;
        init();
    }

    private void init() {
        mSend = mRoot.findViewById(Ry.id.tysdkn_dialog_forget_b1);
        View back = mRoot.findViewById(Ry.id.tysdkn_dialog_forget_back);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onClose is optional; without it the back button does nothing.
                if (onClose != null) {
                    onClose.onClick(null);
                }
            }
        });


        final EditText accountInput = mRoot.findViewById(Ry.id.tysdkn_dialog_forget_input1);
        final EditText passwordInput = mRoot.findViewById(Ry.id.tysdkn_dialog_forget_input2);
        passwordInput.setHint(TYAppService.password_tips);
        final EditText passwordAgainInput = mRoot.findViewById(Ry.id.tysdkn_dialog_forget_input3);
        final EditText codeInput = mRoot.findViewById(Ry.id.tysdkn_dialog_forget_input4);
        final EditText tysdkn_dialog_phone_et = mRoot.findViewById(Ry.id.tysdkn_dialog_phone_et);

        View commit = mRoot.findViewById(Ry.id.tysdkn_dialog_forget_b2);


        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: account, code, password, confirmation, then match. The
                // first failure shows a message and stops.
                String account = accountInput.getText().toString().trim();
                String password = passwordInput.getText().toString().trim();
                String passwordAgain = passwordAgainInput.getText().toString().trim();
                String code = codeInput.getText().toString().trim();

                if (TextUtils.isEmpty(account)) {
                    show("请输入手机号码");
                    return;
                }

                if (TextUtils.isEmpty(code)) {
                    show("请输入验证码");
                    return;
                }

                if (TextUtils.isEmpty(password)) {
                    show("请输入新密码");
                    return;
                }

                if (TextUtils.isEmpty(passwordAgain)) {
                    show("请再次输入新密码");
                    return;
                }

                if (!TextUtils.equals(passwordAgain, password)) {
                    show("2次密码不一致");
                    return;
                }

                // The phone or email field is passed as typed, without trimming, and is not
                // checked for emptiness here.
                bind(tysdkn_dialog_phone_et.getText().toString(),account, password, code);
            }
        });

        mSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sending needs both the phone-or-email field and the account, checked in that
                // order.
                String binding = tysdkn_dialog_phone_et.getText().toString().trim();
                if (TextUtils.isEmpty(binding)) {
                    show("请输入手机号或邮箱");
                    return;
                }
                String account = accountInput.getText().toString().trim();
                if (TextUtils.isEmpty(account)) {
                    show("请输入账号");
                    return;
                }
                send(binding, account);
            }
        });
    }

    void show(String str) {
        AppUtils.show(mActivity, str);
    }


    private void send(String binding, String account) {
        // Passes a fixed template string along with the account and binding.
        NetHandler.SendMsg(account, "SMS_25920210", binding, new NewNetCallBack<String>() {
            @Override
            public void onSuccess(String str) {
                // The countdown starts only after the server accepts the request, so a failed send
                // leaves the button usable.
                timecount.start();
                show("验证码发送成功");
            }

            @Override
            public void onFail(OnetError error) {
                // Shows the server's message when an error object arrives, otherwise a generic
                // failure text.
                if (error != null) {
                    show(error.getMsg());
                } else {
                    show("验证码发送失败");
                }
            }
        });
    }

    /*
    忘记密码  修改密码
     */
    private void bind(final String binding, String account, String pwd, String code) {
        // On success the form is closed through the same onClose path as the back button.
        NetHandler.bindNewPWD(binding, account, pwd, code, new NetCallBack() {
            @Override
            public <T> void onInitSuccess(T result) {
                show("找回密码成功 ");
                if (onClose != null) {
                    onClose.onClick(null);
                }
            }

            @Override
            public <T> void onInitFail(T result) {
                // Failure results are expected to be OnetError, and their message is appended to
                // the failure text.
                OnetError error = (OnetError) result;
                String msg = error.getMsg();
                show("找回密码失败 " + msg);
            }
        });
    }


    /**
     * Counts down on the send button to block repeated code requests until time runs out.
     */
    private class TimeCount extends CountDownTimer {
        TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            // Restores the button's label and clickability once the 60 seconds have elapsed.
            mSend.setText("重新发送");
            mSend.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            // Clickability is turned off on every tick, and only onFinish turns it back on.
            mSend.setClickable(false);

            // Integer division shows whole seconds. For example, 59,400 ms left displays "59秒".
            mSend.setText(millisUntilFinished / 1000 + "秒");
        }
    }
}
