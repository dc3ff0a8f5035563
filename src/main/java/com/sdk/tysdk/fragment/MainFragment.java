/*
 * Builds the home page. It shows the user's name, two balances, a grid of items, a close button, a
 * recharge button and a download banner, with separate landscape and portrait panels. Balances are
 * first shown from static values in TYAppService and then refreshed from the network, and a
 * MoneyRefreshEvent triggers another refresh. The name can be edited through a dialog, which sends
 * the new name to the server and updates the static user info when it succeeds. Closing and
 * recharging are requested by posting events instead of being handled here.
 */
package com.sdk.tysdk.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.sdk.tysdk.TYEvent.Subscribe;
import com.sdk.tysdk.TYEvent.TYEvent;
import com.sdk.tysdk.adapter.MianItemAdapter;
import com.sdk.tysdk.bean.NewZJInfo;
import com.sdk.tysdk.bean.OnetError;
import com.sdk.tysdk.bean.TYUserInfo;
import com.sdk.tysdk.event.ClosAllEvent;
import com.sdk.tysdk.event.MoneyRefreshEvent;
import com.sdk.tysdk.event.NewWebEvent;
import com.sdk.tysdk.event.ToTybEvent;
import com.sdk.tysdk.handle.NetHandler;
import com.sdk.tysdk.interfaces.NetCallBack;
import com.sdk.tysdk.interfaces.NewNetCallBack;
import com.sdk.tysdk.interfaces.OnFragJumpListener;
import com.sdk.tysdk.ui.TYAppService;
import com.sdk.tysdk.ui.anim.GifView;
import com.sdk.tysdk.utils.AppUtils;
import com.sdk.tysdk.utils.Dialogs;
import com.sdk.tysdk.utils.Ry;

import java.math.BigDecimal;

/**
 * 主页
 */
public class MainFragment extends NewBaseF {
    public static final String TAG = MainFragment.class.getSimpleName();

    public MainFragment(OnFragJumpListener onFragJumpListener) {
        super(onFragJumpListener);
    }

    public static MainFragment newInstance(OnFragJumpListener onFragJumpListener) {
        Bundle args = new Bundle();
        MainFragment fragment = new MainFragment(onFragJumpListener);
        fragment.setArguments(args);
        return fragment;
    }

    private MianItemAdapter mAdapter;
    private View land_layout;
    private View no_land_layout;
    private TextView mTyb_land;
    private TextView mTyb;
    private TextView mYue;
    private TextView mYue_land;
    private TextView mName;
    private View mName_edite;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(Ry.layout.tysdkn_main_f,null,false);
        init(view,inflater);
        // A clickable root consumes touches, so taps on empty areas do not fall through to views
        // behind this fragment.
        view.setClickable(true);
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // mAdapter is null until onCreateView runs. After that, each time the page becomes visible
        // the grid redraws from its adapter.
        if(mAdapter!=null&&isVisibleToUser)
            mAdapter.notifyDataSetChanged();
    }

    private void init(View view, final LayoutInflater inflater) {
        View downLoadRoot = view.findViewById(Ry.id.tysdkn_main_f_d_root);
        // The download banner is hidden when AppUtils.isTYYApp is true. Otherwise it opens the
        // download URL from the init bean, and only when both the bean and that URL are present.
        if(AppUtils.isTYYApp(getActivity())){
            downLoadRoot.setVisibility(View.INVISIBLE);
        }else{
            downLoadRoot.setVisibility(View.VISIBLE);
            downLoadRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(TYAppService.sNewInitSdkBean!=null
                            &&!TextUtils.isEmpty(TYAppService.sNewInitSdkBean.tyyappdownloadurl)){
                        AppUtils.openWebView(getActivity(), TYAppService.sNewInitSdkBean.tyyappdownloadurl);
                    }
                }
            });
        }


        GifView  gif = view.findViewById(Ry.id.tysdkn_main_f_gif);
        gif.setMovieResource(Ry.raw.tysdkn_download_app);
        TextView  czyb = view.findViewById(Ry.id.tysdkn_main_f_chongzhiyubi);
        TextView   czyb_land = view.findViewById(Ry.id.tysdkn_main_f_chongzhiyubi_land);
        AppUtils.setTextViewBackground(czyb);
        AppUtils.setTextViewBackground(czyb_land);
        GridView gridView = view.findViewById(Ry.id.tysdkn_main_f_gl);
        mAdapter = new MianItemAdapter(inflater,getActivity());
        gridView.setAdapter(mAdapter);
        land_layout = view.findViewById(Ry.id.tysdkn_main_f_right_layout);
        no_land_layout = view.findViewById(Ry.id.tysdkn_main_f_top_layout);
        // Only one of the two panels is visible at a time; onScreenOrientationChange swaps them
        // again later.
        if(AppUtils.isLand(getActivity())) {
            land_layout.setVisibility(View.VISIBLE);
            no_land_layout.setVisibility(View.GONE);
        }else {
            land_layout.setVisibility(View.GONE);
            no_land_layout.setVisibility(View.VISIBLE);
        }

        view.findViewById(Ry.id.tysdkn_main_f_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing is requested by posting ClosAllEvent to the event bus; this fragment
                // does not remove itself.
                TYEvent.getDefault().post(new ClosAllEvent());
            }
        });
        mName_edite =  view.findViewById(Ry.id.tysdkn_main_f_name_e_root);
        mName = view.findViewById(Ry.id.tysdkn_main_f_name_tv);
        mYue = view.findViewById(Ry.id.tysdkn_main_f_yue_tv);
        mTyb = view.findViewById(Ry.id.tysdkn_main_f_yubi_tv);
        mYue_land = view.findViewById(Ry.id.tysdkn_main_f_yue_tv_land);
        mTyb_land = view.findViewById(Ry.id.tysdkn_main_f_yubi_tv_land);
        view.findViewById(Ry.id.tysdkn_main_f_chongzhiyubi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payTYB();
            }
        });
        view.findViewById(Ry.id.tysdkn_main_f_chongzhiyubi_land).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payTYB();
            }
        });
        // Cached values are shown at once, and getAllMoneyInfo then asks the server for current
        // balances.
        setData();
        getAllMoneyInfo();
    }

    private void payTYB(){

        if( TYAppService.sNewInitSdkBean!=null){
            // The recharge opens as a web page titled "充值宇币" only when the init bean exists, has a
            // non-empty paytianyubi URL and payCanWeb() returns true. In every other case
            // ToTybEvent is posted.
            if(!TextUtils.isEmpty(TYAppService.sNewInitSdkBean.paytianyubi)&&TYAppService.sNewInitSdkBean.payCanWeb()){
                String paytianyubi = TYAppService.sNewInitSdkBean.paytianyubi;
                TYEvent.getDefault().post(new NewWebEvent(paytianyubi, "充值宇币"));
            }else {
                TYEvent.getDefault().post(new ToTybEvent());
            }
        }else{
            TYEvent.getDefault().post(new ToTybEvent());
        }

    }
    private void setNickName(final String newNickName){
        // An empty name is rejected with a toast before any network call is made.
        if(TextUtils.isEmpty(newNickName)){
            AppUtils.show(getActivity(),"昵称不能为空");
            return;
        }
        NetHandler.nickNameAvatar("", newNickName, new NetCallBack() {
            @Override
            public <T> void onInitSuccess(T result) {
                AppUtils.show(getActivity(),"修改成功");
                mName.setText(newNickName);
                TYAppService.tyuserinfo.setNickname(newNickName);
                // On success the label, the static user info and nickName all take the new value,
                // so the next dialog opens pre-filled with it.
                nickName = newNickName;

            }

            @Override
            public <T> void onInitFail(T result) {
                // The failure result is cast to OnetError, and its message is appended to the
                // toast.
                OnetError error = (OnetError) result;

                AppUtils.show(getActivity(),"修改失败"+error.getMsg());

            }
        });

    }
    /**
     * Holds the name currently shown, which the edit dialog uses as its starting text.
     */
    String nickName ="";
    private void setData() {
        TYUserInfo userinfo = TYAppService.tyuserinfo;
        if(userinfo!=null){
            String nickname = userinfo.getNickname();
            // The label shows the nickname, falls back to the username when the nickname is empty,
            // and is left unchanged when both are empty or the user info is null.
            if(!TextUtils.isEmpty(nickname)){
                mName.setText(nickname);
                nickName = nickname;
            }else{
                String username = userinfo.getUsername();
                if(!TextUtils.isEmpty(username)){
                    mName.setText(username);
                    nickName = username;
                }
            }
        }
        mName_edite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dialogs.setNameDialog(getActivity(), nickName,new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog passes the entered name as the clicked view's tag.
                        String name = (String) v.getTag();
                        if(TextUtils.isEmpty(name)){
                            Toast.makeText(getActivity(),"名字不能为空",Toast.LENGTH_LONG).show();
                        }else{
                            setNickName(name);
                        }


                    }
                });
            }
        });
        // Each static balance is written to both the landscape and portrait views, and only when
        // it is non-null; usermoney also gets a "元" suffix.
        BigDecimal usertyb = TYAppService.usertyb;
        if(usertyb!=null){
            mTyb_land.setText(usertyb.toString());
            mTyb.setText(usertyb.toString());

        }
        BigDecimal usermoney = TYAppService.usermoney;
        if(usermoney!=null){
            mYue_land.setText(usermoney.toString()+"元");
            mYue.setText(usermoney.toString()+"元");

        }
    }



    /**
     * Null checks let this run before init has found the views, in which case nothing is written.
     */
    void setTyb(String tyb){
        if(mTyb_land!=null){
            mTyb_land.setText(tyb);
        }
        if(mTyb!=null){
            mTyb.setText(tyb);
        }

    }

    void setYUE(String balance){
        if(mYue_land!=null){
            // The balance string gets the "元" suffix, so "12.50" is shown as "12.50元".
            mYue_land.setText(balance+"元");
        }

        if(mYue!=null){
            mYue.setText(balance+"元");
        }
    }


    private void getAllMoneyInfo(){

        NetHandler.getpayaccount(new NewNetCallBack<NewZJInfo>() {
            @Override
            public void onSuccess(NewZJInfo response) {
                String tyb_num = response.tyb_num;
                if(tyb_num!=null){
                    setTyb(tyb_num);
                }

                String balance = response.balance;
                if(balance!=null){
                    setYUE(balance);

                }

               // setData runs after setTyb and setYUE. It rewrites the name and reattaches the
               // edit listener, and if TYAppService.usertyb or usermoney is non-null it overwrites
               // the values just written with those static values.
               setData();
            }

            @Override
            public void onFail(OnetError error) {

            }
        });

    }

    @Override
    void onScreenOrientationChange(boolean isLand) {
        // This is the same panel choice that init makes, applied again when the orientation
        // changes.
        if(!isLand) {
            land_layout.setVisibility(View.GONE);
            no_land_layout.setVisibility(View.VISIBLE);
        }
        else {
            land_layout.setVisibility(View.VISIBLE);
            no_land_layout.setVisibility(View.GONE);
        }
    }



    @Subscribe
    public void onEvent(MoneyRefreshEvent event) {

        // Each money refresh event repeats the network balance fetch.
        getAllMoneyInfo();
    }

}
