/*
 * Lets a logged-in user bind a phone number using an SMS verification code. Tapping the get-code
 * button checks the number against a pattern and a non-empty login token, then asks NetHandler to
 * send a code. A status of "1" in the reply starts a 120-second countdown that keeps the button
 * unclickable and shows the seconds left. Tapping bind checks both fields the same way and submits
 * the number and code together. The countdown is created in initView and cancelled in
 * onDestroyView, so the view must be built before it is torn down.
 */
package com.sdk.tysdk.fragment;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.sdk.tysdk.bean.OnetError;
import com.sdk.tysdk.handle.NetHandler;
import com.sdk.tysdk.interfaces.NewNetCallBack;
import com.sdk.tysdk.interfaces.OnFragJumpListener;
import com.sdk.tysdk.ui.TYAppService;
import com.sdk.tysdk.utils.JsonUtil;
import com.sdk.tysdk.utils.Ry;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BindPhoneFragment extends NewBaseF {
    public static final String TAG = BindPhoneFragment.class.getSimpleName();
    private Button tysdkn_btn_get_code;
    TimeCount timeCount;
    /**
     * Accepts exactly 11 digits: a listed two- or three-digit prefix, then eight more digits; for
     * example "13812345678" matches as "138" plus "12345678".
     */
    String regex = "^((13[0-9])|(14[5,7,9])|(15([0-3]|[5-9]))|(17[0,1,3,5,6,7,8])|(18[0-9])|(19[8|9]))\\d{8}$";


    public BindPhoneFragment(OnFragJumpListener onFragJumpListener) {
        super(onFragJumpListener);
    }

    /**
     * The arguments Bundle stays empty; the listener reaches the fragment only through the
     * constructor.
     */
    public static BindPhoneFragment newInstance(OnFragJumpListener onFragJumpListener) {
        Bundle args = new Bundle();
        BindPhoneFragment fragment = new BindPhoneFragment(onFragJumpListener);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without a parent, and the view tree is wired up before it is
        // returned.
        View view = inflater.inflate(Ry.layout.tysdkn_fragment_bind_phone, null, false);
        initView(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Stops any running countdown so that onTick and onFinish no longer touch the button after
        // its view is gone.
        timeCount.cancel();
        super.onDestroyView();
    }

    private void initView(View view) {
        // The timer lasts 120000 ms and ticks every 1000 ms; it is created here but started only
        // after a successful send.
        timeCount = new TimeCount(120000L, 1000);

        ImageView tysdkn_bind_phone_back = view.findViewById(Ry.id.tysdkn_bind_phone_back);
        final EditText tysdkn_et_phone_number = view.findViewById(Ry.id.tysdkn_et_phone_number);
        final EditText tysdkn_et_code = view.findViewById(Ry.id.tysdkn_et_code);
        final Button tysdkn_btn_bind_phone = view.findViewById(Ry.id.tysdkn_btn_bind_phone);

        tysdkn_bind_phone_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBack();
            }
        });
        tysdkn_btn_get_code = view.findViewById(Ry.id.tysdkn_btn_get_code);
        tysdkn_btn_get_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = tysdkn_et_phone_number.getText().toString().trim();
                if (isLegal(phone)) {
                    // Without a login token the request is skipped and the user is asked to log in
                    // again.
                    if (TextUtils.isEmpty(TYAppService.token)) {
                        show("请重新登录后尝试操作！");
                        return;
                    }
                    NetHandler.sendMessage(phone, new NewNetCallBack<String>() {
                        @Override
                        public void onSuccess(String response) {
                            // The countdown starts only when the status is "1"; any other status
                            // shows nothing and leaves the button usable.
                            if (JsonUtil.getFieldValue(response, "status").equals("1")) {
                                //成功
                                show("发送中,请耐心等待！");
                                //开始计时
                                timeCount.start();
                            }
                        }

                        @Override
                        public void onFail(OnetError error) {
                            show(error.getMsg());
                        }
                    });
                }
            }
        });
        tysdkn_btn_bind_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = tysdkn_et_phone_number.getText().toString().trim();
                String code = tysdkn_et_code.getText().toString().trim();
                // Validation stops at the first failing field, so the user sees one message at a
                // time.
                if (isLegal(phone, code)) {
                    if (TextUtils.isEmpty(TYAppService.token)) {
                        show("请重新登录后尝试操作！");
                        return;
                    }
                    NetHandler.bindPhone(phone, code, new NewNetCallBack<String>() {
                        @Override
                        public void onSuccess(String jsonData) {
                            if (JsonUtil.getFieldValue(jsonData, "status").equals("1")) {
                                show("绑定成功");
                            }
                        }

                        @Override
                        public void onFail(OnetError error) {
                            show(error.getMsg());
                        }
                    });
                }
            }
        });
    }


    /**
     * Checks run in this order: empty phone, phone pattern, then empty code; each failure shows
     * its message and returns false.
     */
    private boolean isLegal(String phone, String code) {
        if (TextUtils.isEmpty(phone)) {
            show("手机号码不能为空！");
            return false;
        } else {
            Pattern p = Pattern.compile(regex);

            Matcher m = p.matcher(phone);

            if (!m.matches()) {
                show("逗我呢，请输入正确的手机号！");
                return false;
            }
        }
        if (TextUtils.isEmpty(code)) {
            show("验证码不能为空");
            return false;
        }
        return true;
    }

    /**
     * Same phone checks as the two-argument version, without the code; used before asking for a
     * code.
     */
    private boolean isLegal(String phone) {
        if (TextUtils.isEmpty(phone)) {
            show("手机号码不能为空！");
            return false;
        } else {
            Pattern p = Pattern.compile(regex);

            Matcher m = p.matcher(phone);

            if (!m.matches()) {
                show("逗我呢，请输入正确的手机号！");
                return false;
            }
        }
        return true;
    }

    /**
     * Inner class, so it can reach the fragment's get-code button.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            tysdkn_btn_get_code.setText("重新发送");
            tysdkn_btn_get_code.setClickable(true);
            tysdkn_btn_get_code.setBackgroundResource(Ry.drawable.tysdkn_btn_yuanjiao_1);
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            // Each tick re-disables the button and shows the whole seconds left; 119500 ms
            // remaining displays "119秒".
            tysdkn_btn_get_code.setClickable(false);
            tysdkn_btn_get_code.setText(millisUntilFinished / 1000 + "秒");
            tysdkn_btn_get_code.setBackgroundResource(Ry.drawable.tysdkn_button_yuanjiao_2);
        }
    }

    /**
     * Left empty, so an orientation change does nothing here.
     */
    @Override
    void onScreenOrientationChange(boolean isLandSpace) {
    }
}
