/*
 * Lets a logged-in user change their password from three fields: old, new and confirm. The input
 * is trimmed and checked locally. If it passes and a login token exists, NetHandler.changePwd
 * sends the old and new passwords. A reply with status "1" shows success and clears all three
 * fields. A failed request shows the error message and leaves the fields as they were.
 */
package com.sdk.tysdk.fragment;

import android.os.Bundle;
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

public class ChangePasswordFragment extends NewBaseF {
    public static final String TAG = ChangePasswordFragment.class.getSimpleName();

    public ChangePasswordFragment(OnFragJumpListener onFragJumpListener) {
        super(onFragJumpListener);
    }

    /**
     * The arguments Bundle stays empty; the listener is passed only through the constructor.
     */
    public static ChangePasswordFragment newInstance(OnFragJumpListener onFragJumpListener) {
        Bundle args = new Bundle();
        ChangePasswordFragment fragment = new ChangePasswordFragment(onFragJumpListener);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(Ry.layout.tysdkn_fragment_change_password, null, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        ImageView tysdkn_change_password_back = view.findViewById(Ry.id.tysdkn_change_password_back);
        tysdkn_change_password_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBack();
            }
        });

        // These fields are final so the click listener and the network callback below can read and
        // clear them.
        final EditText tysdkn_et_old_password = view.findViewById(Ry.id.tysdkn_et_old_password);
        final EditText tysdkn_et_new_password = view.findViewById(Ry.id.tysdkn_et_new_password);
        final EditText tysdkn_et_confirm_password = view.findViewById(Ry.id.tysdkn_et_confirm_password);

        Button tysdkn_btn_change_password = view.findViewById(Ry.id.tysdkn_btn_change_password);
        tysdkn_btn_change_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String oldPwd = tysdkn_et_old_password.getText().toString().trim();
                String newPwd = tysdkn_et_new_password.getText().toString().trim();
                // Trimming means a field holding only spaces counts as empty in isLegal.
                String confirmPwd = tysdkn_et_confirm_password.getText().toString().trim();
                if (isLegal(oldPwd, newPwd, confirmPwd)) {
                    if (TextUtils.isEmpty(TYAppService.token)) {
                        show("请重新登录后尝试操作！");
                        return;
                    }
                    // The confirm value is only checked locally; the request carries just the old
                    // and new passwords.
                    NetHandler.changePwd(oldPwd, newPwd, new NewNetCallBack<String>() {
                        @Override
                        public void onSuccess(String response) {
                            // Fields are cleared only on status "1"; any other status leaves the
                            // input in place and shows nothing.
                            if (JsonUtil.getFieldValue(response, "status").equals("1")) {
                                show("修改成功！");
                                tysdkn_et_old_password.setText("");
                                tysdkn_et_new_password.setText("");
                                tysdkn_et_confirm_password.setText("");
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
     * The empty check runs before the match check. For example, new "abc123" and confirm "abc124"
     * get the mismatch message and no request is sent. The old password is never compared with the
     * new one.
     */
    private boolean isLegal(String oldPwd, String newPwd, String confirmPwd) {
        if (TextUtils.isEmpty(oldPwd) || TextUtils.isEmpty(newPwd) || TextUtils.isEmpty(confirmPwd)) {
            show("输入不能为空！");
            return false;
        }
        if (!newPwd.equals(confirmPwd)) {
            show("密码两次输入不一致，请重新输入！");
            return false;
        }
        return true;
    }

    /**
     * Left empty, so an orientation change does nothing here.
     */
    @Override
    void onScreenOrientationChange(boolean isLandSpace) {
    }
}
