/*
 * Lists the logged-in user's sub-accounts with IdManagerAdapter and lets the user make a tapped
 * one the default. A valid tap opens Dialogs.showTrumpetDialog; on confirm NetHandler.setDefaultId
 * is sent with that sub-account's mem_id, and only after the server reports success does
 * AppUtils.switchAccount run. Failures show a toast and the current account stays in use. The back
 * button calls onBack from the base class.
 */
package com.sdk.tysdk.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.sdk.tysdk.adapter.IdManagerAdapter;
import com.sdk.tysdk.bean.Loginbean;
import com.sdk.tysdk.bean.OnetError;
import com.sdk.tysdk.handle.NetHandler;
import com.sdk.tysdk.interfaces.NewNetCallBack;
import com.sdk.tysdk.interfaces.OnFragJumpListener;
import com.sdk.tysdk.interfaces.OnSwitchTrumpetListener;
import com.sdk.tysdk.ui.TYAppService;
import com.sdk.tysdk.utils.AppUtils;
import com.sdk.tysdk.utils.Dialogs;
import com.sdk.tysdk.utils.Ry;

public class AddIDFragment extends NewBaseF {
    ListView tysdkIdrl;

    public AddIDFragment(OnFragJumpListener onFragJumpListener) {
        super(onFragJumpListener);
    }

    public static AddIDFragment newInstance(OnFragJumpListener onFragJumpListener) {
        Bundle bundle = new Bundle();
        AddIDFragment fragment = new AddIDFragment(onFragJumpListener);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static final String             TAG = AddIDFragment.class.getSimpleName();
    private             IdManagerAdapter   idManagerAdapter;


    @Override
    void onScreenOrientationChange(boolean isLandscape) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(Ry.layout.tysdkn_add_id, null, false);
        tysdkIdrl = rootView.findViewById(Ry.id.tysdkn_add_id_rl);
        // The adapter gets the static TYAppService.tyuserinfo and is built once when the view is
        // created.
        idManagerAdapter = new IdManagerAdapter(TYAppService.tyuserinfo, getActivity());
        tysdkIdrl.setAdapter(idManagerAdapter);
        tysdkIdrl.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //只有一个账号， 不能切换；最后一行是“添加小号”
                if (TYAppService.tyuserinfo.getLoginbean().getSubaccount()
                        .size()<2 || position >= TYAppService.tyuserinfo.getLoginbean().getSubaccount().size()) return;
                // The adapter position is used as an index into the sub-account list, so rows must
                // be in the same order as getSubaccount().
                final Loginbean.Subaccount subaccount = TYAppService.tyuserinfo.getLoginbean()
                                                                               .getSubaccount()
                                                                               .get(position);
                // Nothing is sent until the user confirms; cancel leaves everything unchanged.
                Dialogs.showTrumpetDialog(getActivity(), new OnSwitchTrumpetListener() {
                    @Override
                    public void confirm() {
                        // The switch waits for the server to store the new default id.
                        NetHandler.setDefaultId(subaccount.getMem_id(),
                                             new NewNetCallBack<String>() {
                                                 @Override
                                                 public void onSuccess(String response) {
                                                     switchUser();
                                                 }

                                                 @Override
                                                 public void onFail(OnetError error) {
                                                     // Guards against a null error so the toast still
                                                     // shows just the failure text.
                                                     show("切换失败" + (error == null ? "" : error.getMsg()));
                                                 }
                                             });
                    }

                    @Override
                    public void cancel() {
                        //取消切换
                    }
                });
            }


        });

        rootView.findViewById(Ry.id.tysdkn_game_pay_back)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBack();
                    }
                });
        return rootView;
    }

    /**
     * Hands the account switch to AppUtils with the hosting activity, after the server accepted
     * the new default.
     */
    void switchUser() {
        AppUtils.switchAccount(getActivity());
    }
}
