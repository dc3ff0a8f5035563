/*
 * Shows a real-name verification form with a name field, an ID-card number field, a back button
 * and a submit button. On submit, both inputs are trimmed and checked by isLegal against fixed
 * patterns, and the message for the first failed check is shown through show. When both inputs
 * pass, show is called with a fixed message.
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

import com.sdk.tysdk.interfaces.OnFragJumpListener;
import com.sdk.tysdk.utils.Ry;

import java.util.regex.Pattern;

public class RealNameFragment extends NewBaseF {

    public static final String TAG = RealNameFragment.class.getSimpleName();

    public RealNameFragment() {
        // Passes a null listener to NewBaseF.
        super(null);
    }

    public RealNameFragment(OnFragJumpListener onFragJumpListener) {
        super(onFragJumpListener);
    }

    @Override
    void onScreenOrientationChange(boolean isLand) {

    }

    public static RealNameFragment newInstance(OnFragJumpListener onFragJumpListener) {
        Bundle args = new Bundle();
        // The listener goes to NewBaseF; the arguments bundle stays empty.
        RealNameFragment fragment = new RealNameFragment(onFragJumpListener);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the container's layout params are not applied.
        View view = inflater.inflate(Ry.layout.tysdkn_fragment_real_name, null, false);
        initView(view);
        return view;

    }

    private void initView(View view) {
        ImageView tysdkn_real_name_back = view.findViewById(Ry.id.tysdkn_real_name_back);
        tysdkn_real_name_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               onBack();
            }
        });
        // 获取控件
        final EditText tysdkn_et_real_name = view.findViewById(Ry.id.tysdkn_et_real_name);
        final EditText tysdkn_et_id_card = view.findViewById(Ry.id.tysdkn_et_id_card);
        Button tysdkn_btn_bind_real_name = view.findViewById(Ry.id.tysdkn_btn_bind_real_name);

        tysdkn_btn_bind_real_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Input is trimmed first, so values made only of spaces count as empty in isLegal.
                String realName = tysdkn_et_real_name.getText().toString().trim();
                String idCard = tysdkn_et_id_card.getText().toString().trim();

                if (isLegal(realName, idCard)) {
                    show("等待接口");
                }
            }
        });


    }


    /**
     * Checks run in order: both fields non-empty, then the name, then the ID number. The method
     * returns false at the first failure after showing its message, so one tap shows at most one
     * error.
     */
    private boolean isLegal(String name, String idCard) {
        // 验证姓名：2-8个汉字或2-16个字母
        String nameReg = "^(([\u4e00-\u9fa5]{2,8})|([a-zA-Z]{2,16}))$";
        // There are two alternatives. The 18-character form is six digits starting 1-9, a year
        // starting 18, 19 or 20, a month 01-12, a day matching the day pattern, three digits, and
        // then a digit or X/x. The 15-character form has a two-digit year and no final check
        // character. Month and day are only shape-checked, so month 02 with day 31 passes.
        String idCardReg = "(^[1-9]\\d{5}(18|19|20)\\d{2}((0[1-9])|(10|11|12))(([0-2][1-9])|10|20|30|31)\\d{3}[0-9Xx]$)|(^[1-9]\\d{5}\\d{2}((0[1-9])|(10|11|12))(([0-2][1-9])|10|20|30|31)\\d{3}$)";
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(idCard)) {
            // Each name must use a single script, so a name with a space, or one mixing letters
            // with Chinese characters, is rejected.
            if (!Pattern.compile(nameReg).matcher(name).matches()) {
                show("姓名格式不正确，请尝试重新输入！");
                return false;
            } else {
                if (!Pattern.compile(idCardReg).matcher(idCard).matches()) {
                    show("身份证格式不正确，请尝试重新输入！");
                    return false;
                }
                return true;
            }
        } else {
            show("不能为空！");
            return false;
        }
    }
}
