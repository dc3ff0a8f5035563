/*
 * Binds a real-name verification form in a given root view and submits the user's name and
 * certificate number for the supplied token through NetHandler.realNameReport. The caller decides
 * through isShow whether the cancel button is offered. The type row still follows the static
 * TYSDKManager.real_type. Input is validated locally before any request, and results go to the
 * RealNameCallBack through onSuccess, onFail or onClose. The certificate type defaults to "1" (ID
 * card rules) and can be switched from a dialog listing TYAppService.sNewInitSdkBean.real_types.
 */
package com.sdk.tysdk.handle;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sdk.tysdk.TYSDKManager;
import com.sdk.tysdk.adapter.CertificatesListAdapter;
import com.sdk.tysdk.bean.OnetError;
import com.sdk.tysdk.interfaces.NetCallBack;
import com.sdk.tysdk.interfaces.RealNameCallBack;
import com.sdk.tysdk.ui.CommonDialog;
import com.sdk.tysdk.ui.TYAppService;
import com.sdk.tysdk.utils.Dialogs;
import com.sdk.tysdk.utils.IdCardUtil;
import com.sdk.tysdk.utils.RegexUtil;
import com.sdk.tysdk.utils.Ry;

import org.json.JSONException;
import org.json.JSONObject;

public class RealNameSkipHandler {
    private String token;
    private EditText etRealNameUserName, etRealNameNumber;
    private String realType = "1";
    private RealNameCallBack realNameCallBack;
    private CommonDialog mShowCertificatesList;
    private Activity activity;
    /**
     * Decides whether the cancel button is visible. It is set once by the constructor and read
     * only while the views are bound.
     */
    private boolean isShow;

    public RealNameSkipHandler(Activity activity, String token, boolean isShow, View root,
                               RealNameCallBack listener) {
        this.realNameCallBack = listener;
        this.activity = activity;
        this.token = token;
        this.isShow = isShow;
        initView(root);
    }

    private void initView(View view) {
        // A null listener leaves every view unbound and every button without a handler, and the
        // EditText fields stay null.
        if (realNameCallBack == null) {
            return;
        }
        etRealNameUserName = view.findViewById(Ry.id.tysdkn_real_name_username_et);
        etRealNameNumber = view.findViewById(Ry.id.tysdkn_real_name_number_et);
        TextView tvRealNameCommit = view.findViewById(Ry.id.tysdkn_real_name_commit_tv);
        TextView tvRealNameSwitchOtherType = view.findViewById(Ry.id.tysdkn_other_type_id_tv);
        TextView tvCancel = view.findViewById(Ry.id.tysdkn_cancel_auth_tv);
        RelativeLayout rlCertificatesType = view.findViewById(Ry.id.tysdkn_certificates_type_rl);
        ImageView ivClose = view.findViewById(Ry.id.tysdkn_real_name_close_iv);
        // The certificate-type row is visible only when the global real_type equals 1.
        if (TYSDKManager.real_type == 1) {
            rlCertificatesType.setVisibility(View.VISIBLE);
        } else {
            rlCertificatesType.setVisibility(View.GONE);
        }
        if (isShow) {
            tvCancel.setVisibility(View.VISIBLE);
        } else {
            tvCancel.setVisibility(View.GONE);
        }

        // Both cancel and close defer to onClose and do no cleanup here.
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                realNameCallBack.onClose();
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                realNameCallBack.onClose();
            }
        });

        tvRealNameCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitInfo();
            }
        });
        tvRealNameSwitchOtherType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switchType();
            }
        });
    }

    /**
     * Validation stops at the first failed rule with a toast. Nothing is sent unless the name is 2
     * to 5 characters, passes RegexUtil.isGB2312, and the number passes its type's check.
     */
    private void submitInfo() {
        // 姓名验证
        if (TextUtils.isEmpty(etRealNameUserName.getText().toString())) {
            Toast.makeText(activity, "请输入姓名", Toast.LENGTH_SHORT).show();
            return;
        }
        if (etRealNameUserName.getText().toString().length() < 2 ||
                etRealNameUserName.getText().toString().length() > 5 ||
                !RegexUtil.isGB2312(etRealNameUserName.getText().toString())) {
            Toast.makeText(activity, "请输入正确的姓名", Toast.LENGTH_SHORT).show();
            return;
        }
        //证件类型为身份证的验证
        if (realType.equals("1")) {
            // For the ID-card type, the returned string doubles as result and error. Anything
            // under 15 characters is shown as a message, and a longer result such as an
            // 18-character number is what gets reported.
            String s = IdCardUtil.validate_effective(etRealNameNumber.getText().toString());
            if (s.length() < 15) {
                Toast.makeText(activity, s, Toast.LENGTH_SHORT).show();
                return;
            } else {
                realNameReport(s);
            }
        }
        //证件类型不为身份证时的验证
        else {
            // Non-ID types accept any text of at least 7 characters and send it exactly as typed.
            if (etRealNameNumber.getText().toString().length() < 7) {
                Toast.makeText(activity, "请输入正确的证件类型", Toast.LENGTH_SHORT).show();
                return;
            }
            realNameReport(etRealNameNumber.getText().toString());
        }
    }

    private void realNameReport(String number) {
        // The name is read from the field again at this point, alongside the token and current
        // realType.
        NetHandler.realNameReport(token, realType, number, etRealNameUserName.getText().toString(), new NetCallBack() {
            @Override
            public <T> void onInitSuccess(T result) {
                String json = (String) result;
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // Success is reported only for status 1. Other statuses and JSON parse errors
                    // produce no callback.
                    if (jsonObject.getInt("status") == 1) {
                        realNameCallBack.onSuccess();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public <T> void onInitFail(T result) {
                // On a failed request the message is toasted before onFail is called.
                OnetError bean = (OnetError) result;
                Toast.makeText(activity, bean.getMsg(), Toast.LENGTH_SHORT).show();
                realNameCallBack.onFail();
            }
        });
    }


    private void switchType() {
        // An empty type list makes the switch a no-op.
        if (TYAppService.sNewInitSdkBean.real_types.size() <= 0)
            return;
        CertificatesListAdapter certificatesListAdapter = new CertificatesListAdapter(TYAppService.sNewInitSdkBean.real_types, activity);
        mShowCertificatesList = Dialogs.showRealNameTypeList(activity, certificatesListAdapter);
        certificatesListAdapter.setOnclick(new CertificatesListAdapter.certificatesTypeOnclick() {
            @Override
            public void onClick(String name, String id, int position) {
                // The selected id takes effect for the next submit straight away. Dismissal of the
                // list is delayed by 300 ms and acts on the most recently shown dialog.
                realType = id;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mShowCertificatesList.dismiss();
                    }
                }, 300);
            }
        });
    }
}
