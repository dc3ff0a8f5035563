/*
 * Shows the account password settings screen: a row for changing the login password, a row for
 * setting or changing the payment password, and a switch row for password-free payment. When the
 * view is built, labels, row visibility and the switch image are all chosen from static flags in
 * TYAppService. Tapping the switch sends a request through NetHandler, and only a response with
 * status 1 flips TYAppService.pay_pwd_free and the image. Two subscribed handlers react to events:
 * one opens a web page from a ReceiveEvent, the other shows or hides the switch row after a
 * PayPasswordEvent.
 */
package com.sdk.tysdk.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sdk.tysdk.TYEvent.Subscribe;
import com.sdk.tysdk.TYEvent.ThreadMode;
import com.sdk.tysdk.bean.OnetError;
import com.sdk.tysdk.event.PayPasswordEvent;
import com.sdk.tysdk.event.ReceiveEvent;
import com.sdk.tysdk.handle.NetHandler;
import com.sdk.tysdk.interfaces.NewNetCallBack;
import com.sdk.tysdk.interfaces.OnFragJumpListener;
import com.sdk.tysdk.interfaces.PayPassCallBack;
import com.sdk.tysdk.ui.TYAppService;
import com.sdk.tysdk.utils.Dialogs;
import com.sdk.tysdk.utils.Ry;

import org.json.JSONObject;

public class PasswordManageFragment extends NewBaseF {

    public static final String TAG = PasswordManageFragment.class.getSimpleName();
    /**
     * Page opened in a WebViewFragment when the login-password row is tapped.
     */
    private final String changePwdUrl = "https://sdk3.gamevendor.example/setting/changeuserpasshtml.html";
    /**
     * One page serves both setting and changing the payment password; only the title passed with
     * it differs.
     */
    private final String setPayPwdUrl = "https://sdk3.gamevendor.example/setting/changepaypasshtml.html";
    /**
     * Kept as a field so the network callback can swap its drawable after a toggle is accepted.
     */
    private ImageView selfAutoPay;
    /**
     * Kept as a field so payPassword can show or hide the row when a PayPasswordEvent arrives.
     */
    private RelativeLayout tysdkn_select_pay_rl;
    private FragmentManager mSupportFragmentManager;

    /**
     * The listener goes to NewBaseF and is passed on to each WebViewFragment this screen opens.
     */
    public PasswordManageFragment(OnFragJumpListener onFragJumpListener) {
        super(onFragJumpListener);
    }

    @Override
    void onScreenOrientationChange(boolean isLand) {

    }

    /**
     * The arguments bundle is empty; the screen's state comes from the listener and the
     * TYAppService statics.
     */
    public static PasswordManageFragment newInstance(OnFragJumpListener onFragJumpListener) {

        Bundle args = new Bundle();

        PasswordManageFragment fragment = new PasswordManageFragment(onFragJumpListener);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent and attachToRoot false, so no layout params from the
        // container are applied to the root.
        View view = inflater.inflate(Ry.layout.tysdkn_pwd_manage_fragment, null, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        RelativeLayout editerLoginPassword = view.findViewById(Ry.id.tysdkn_editer_login_password);
        TextView tysdkn_setting_pay_pwd = view.findViewById(Ry.id.tysdkn_setting_pay_pwd);
        // The label asks to change the payment password only when one exists (hassetpaypassword
        // non-zero) and password-free payment is off; for example, hassetpaypassword=1 with
        // pay_pwd_free=1 still shows the set-password label.
        if (TYAppService.hassetpaypassword != 0 && TYAppService.pay_pwd_free != 1) {
            tysdkn_setting_pay_pwd.setText("修改支付密码");
        } else {
            tysdkn_setting_pay_pwd.setText("设置支付密码");
        }
        RelativeLayout editerPayPassword = view.findViewById(Ry.id.tysdkn_editer_pay_password);
        tysdkn_select_pay_rl = view.findViewById(Ry.id.tysdkn_select_pay_rl);
        // The switch row stays hidden until a payment password exists, since turning the switch on
        // sends a password taken from a dialog.
        if (TYAppService.hassetpaypassword == 0) {
            tysdkn_select_pay_rl.setVisibility(View.GONE);
        } else {
            tysdkn_select_pay_rl.setVisibility(View.VISIBLE);
        }

        tysdkn_select_pay_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.w("hassetpaypassword", "hassetpaypassword 000 ： " + TYAppService.pay_pwd_free);
                // When off (0), a dialog collects the password and the request is sent with free
                // "1". Any other value sends free "0" with an empty password. Local state changes
                // only in the request callback.
                if (TYAppService.pay_pwd_free == 0) {
                    Dialogs.densityFreeDialog(getActivity(), new PayPassCallBack() {
                        @Override
                        public void pay(String pass) {
                            getPayPasswordFree("1", pass);
                        }

                        @Override
                        public void forget() {

                        }

                        @Override
                        public void close() {

                        }
                    });
                } else {

                    getPayPasswordFree("0", "");

                }
            }
        });
        selfAutoPay = view.findViewById(Ry.id.tysdkn_cb_self_auto_pay);
        // The starting image mirrors pay_pwd_free, where 1 means enabled.
        if (TYAppService.pay_pwd_free == 1) {
            selfAutoPay.setBackgroundResource(Ry.drawable.tysdkn_switch_checked);
        } else {
            selfAutoPay.setBackgroundResource(Ry.drawable.tysdkn_switch_uncheck);
        }
        editerPayPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With neither a phone nor an email on the account, the user is sent to the bind
                // page first. If no bind URL is known, the tap does nothing.
                if (TextUtils.isEmpty(TYAppService.tyuserinfo.getPhone()) && TextUtils.isEmpty(TYAppService.tyuserinfo.getEmail())) {
                    if (TextUtils.isEmpty(TYAppService.bindPhoneUrl)) {
                        return;
                    }
                    onJump(WebViewFragment.newInstance(TYAppService.bindPhoneUrl, TYAppService.bindPhoneTitle, onFragJumpListener), WebViewFragment.TAG, "");
                } else {
                    String title = "";
                    // The title follows the same rule as the row label set above.
                    if (TYAppService.hassetpaypassword != 0 && TYAppService.pay_pwd_free != 1) {
                        title = "修改支付密码";
                    } else {
                        title = "设置支付密码";
                    }
                    onJump(WebViewFragment.newInstance(setPayPwdUrl, title, onFragJumpListener), WebViewFragment.TAG, "");
                }


            }
        });
        editerLoginPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onJump(WebViewFragment.newInstance(changePwdUrl, "修改密码", onFragJumpListener), WebViewFragment.TAG, "");
            }
        });
        view.findViewById(Ry.id.tysdk_back_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBack();
            }
        });
    }

    /**
     * free is "1" to enable and "0" to disable. The new state is not read from the response:
     * status 1 just flips the current pay_pwd_free. Any other status, or a JSON parse error,
     * leaves the switch and the flags unchanged, and the error is only printed.
     */
    private void getPayPasswordFree(String free, String password) {
        NetHandler.getPayPasswordFree(free, password, new NewNetCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                try {
                    if (new JSONObject(response).getInt("status") == 1) {
                        if (TYAppService.pay_pwd_free == 0) {
                            selfAutoPay.setBackgroundResource(Ry.drawable.tysdkn_switch_checked);
                            TYAppService.pay_pwd_free = 1;
                            Toast.makeText(mContext, "免密支付已开启", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(mContext, "免密支付已关闭", Toast.LENGTH_SHORT).show();
                            selfAutoPay.setBackgroundResource(Ry.drawable.tysdkn_switch_uncheck);
                            TYAppService.pay_pwd_free = 0;
                            // Disabling also clears TYAppService.isNoSecret; enabling leaves that
                            // flag alone.
                            TYAppService.isNoSecret = false;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(OnetError error) {
                // On a network failure only a toast with the server message appears; the switch
                // and the flags keep their values.
                Toast.makeText(mContext, error.getMsg(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Runs on the main thread and opens the URL and title carried by the event in a
     * WebViewFragment.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ReceiveEvent event) {
        onJump(WebViewFragment.newInstance(event.url, event.title, onFragJumpListener), WebViewFragment.TAG, "");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void payPassword(PayPasswordEvent event) {
        // Uses the same rule initView applies from hassetpaypassword. It depends on initView
        // having assigned tysdkn_select_pay_rl.
        if (event.isSetSuccess) {
            tysdkn_select_pay_rl.setVisibility(View.VISIBLE);
        } else {
            tysdkn_select_pay_rl.setVisibility(View.GONE);
        }

    }
}
