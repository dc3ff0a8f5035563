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
    private View.OnClickListener view;

    private TimeCount timecount = new TimeCount(60000, 1000);


    public ForgetHandler(View root, Activity activity, View.OnClickListener view) {
        this.mRoot = root;
        this.mActivity = activity;
        this.view = view;
        init();
    }

    private void init() {
        mSend = mRoot.findViewById(Ry.id.tysdkn_dialog_forget_b1);
        View back = mRoot.findViewById(Ry.id.tysdkn_dialog_forget_back);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (view != null) {
                    view.onClick(null);
                }
            }
        });


        final EditText phone = mRoot.findViewById(Ry.id.tysdkn_dialog_forget_input1);
        final EditText pwd1 = mRoot.findViewById(Ry.id.tysdkn_dialog_forget_input2);
        pwd1.setHint(TYAppService.password_tips);
        final EditText pwd2 = mRoot.findViewById(Ry.id.tysdkn_dialog_forget_input3);
        final EditText sms = mRoot.findViewById(Ry.id.tysdkn_dialog_forget_input4);
        final EditText tysdkn_dialog_phone_et = mRoot.findViewById(Ry.id.tysdkn_dialog_phone_et);

        View back2 = mRoot.findViewById(Ry.id.tysdkn_dialog_forget_b2);


        back2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String trim = phone.getText().toString().trim();
                String one = pwd1.getText().toString().trim();
                String two = pwd2.getText().toString().trim();
                String trim1 = sms.getText().toString().trim();

                if (TextUtils.isEmpty(trim)) {
                    show("请输入手机号码");
                    return;
                }

                if (TextUtils.isEmpty(trim1)) {
                    show("请输入验证码");
                    return;
                }

                if (TextUtils.isEmpty(one)) {
                    show("请输入新密码");
                    return;
                }

                if (TextUtils.isEmpty(two)) {
                    show("请再次输入新密码");
                    return;
                }

                if (!TextUtils.equals(two, one)) {
                    show("2次密码不一致");
                    return;
                }

                bind(tysdkn_dialog_phone_et.getText().toString(),trim, one, trim1);
            }
        });

        mSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String account = tysdkn_dialog_phone_et.getText().toString().trim();
                if (TextUtils.isEmpty(account)) {
                    show("请输入手机号或邮箱");
                    return;
                }
                String trim = phone.getText().toString().trim();
                if (TextUtils.isEmpty(trim)) {
                    show("请输入账号");
                    return;
                }
                send(account, trim);
            }
        });
    }

    void show(String str) {
        AppUtils.show(mActivity, str);
    }


    private void send(String account, String mobile) {
        NetHandler.SendMsg(mobile, "SMS_25920210", account, new NewNetCallBack<String>() {
            @Override
            public void onSuccess(String str) {
                timecount.start();
                show("验证码发送成功");
            }

            @Override
            public void onFail(OnetError error) {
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
    private void bind(final String username, String loginname, String pwd, String sms) {
        NetHandler.bindNewPWD(username, loginname, pwd, sms, new NetCallBack() {
            @Override
            public <T> void onInitSuccess(T result) {
                show("找回密码成功 ");
                if (view != null) {
                    view.onClick(null);
                }
            }

            @Override
            public <T> void onInitFail(T result) {
                OnetError error = (OnetError) result;
                String msg = error.getMsg();
                show("找回密码失败 " + msg);
            }
        });
    }


    private class TimeCount extends CountDownTimer {
        TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            mSend.setText("重新发送");
            mSend.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            mSend.setClickable(false);

            mSend.setText(millisUntilFinished / 1000 + "秒");
        }
    }
}
