/*
 * Builds the personal-center screen, which shows the signed-in user's name, avatar, currency
 * balance, coupon count, points and member badge, and routes taps on its grid and panels to other
 * screens or web dialogs. The data lives in static fields on TYAppService: onCreateView inflates a
 * layout, initView binds the views and paints the cached values through setuserinfo, and
 * getUserInfo then fetches fresh user data, writes it back into TYAppService.tyuserinfo and
 * repaints. Event-bus subscribers and onHiddenChanged start later refreshes, so this class both
 * reads and overwrites that shared static state. Grid taps are resolved by indexing
 * TYAppService.sNewInitSdkBean.new_main_item directly with the clicked position.
 */
package com.sdk.tysdk.fragment;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sdk.tysdk.TYEvent.Subscribe;
import com.sdk.tysdk.TYEvent.TYEvent;
import com.sdk.tysdk.TYEvent.ThreadMode;
import com.sdk.tysdk.adapter.MineItemAdapter;
import com.sdk.tysdk.bean.NewInitSdkBean;
import com.sdk.tysdk.bean.NewMainItemBean;
import com.sdk.tysdk.bean.NewZJInfo;
import com.sdk.tysdk.bean.OnetError;
import com.sdk.tysdk.bean.TYUserInfo;
import com.sdk.tysdk.db.shareprefreneces.PreferencesUtils;
import com.sdk.tysdk.event.PropertyChangeEvent;
import com.sdk.tysdk.event.SwitchUserEvent;
import com.sdk.tysdk.event.UpdateMineEvent;
import com.sdk.tysdk.handle.NetHandler;
import com.sdk.tysdk.interfaces.MineFragActionListener;
import com.sdk.tysdk.interfaces.NetCallBack;
import com.sdk.tysdk.interfaces.NewNetCallBack;
import com.sdk.tysdk.interfaces.OnFragJumpListener;
import com.sdk.tysdk.ui.TYAppService;
import com.sdk.tysdk.ui.view.ImageViewPlus;
import com.sdk.tysdk.ui.view.MyGridView;
import com.sdk.tysdk.utils.AppUtils;
import com.sdk.tysdk.utils.Dialogs;
import com.sdk.tysdk.utils.HttpUtils;
import com.sdk.tysdk.utils.Ry;
import com.tygrm.sdk.TYRUtils;

import java.math.BigDecimal;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/***********个人中心-功能区fragment入口*********/
public class MineFragment extends NewBaseF {
    /**
     * Log tag for every Log call in this class.
     */
    public static final String TAG = MineFragment.class.getSimpleName();
    TextView tysdkn_tv_bind_phone_hint,tysdkn_tv_real_name_hint ;
    TextView tysdkn_tv_mine_user_name,tysdkn_tv_mine_nick_name;
    ImageViewPlus tysdkn_user_img;
    TextView tysdkn_tv_mine_my_yu_bi;
    RelativeLayout tysdkn_layout_member_lable;
    LinearLayout tysdkn_discount_layout;
    TextView tysdkn_tv_mine_my_balance;
    ImageView tysdkn_img_new_vip;
    MyGridView mineGridviewId;
    MineItemAdapter mineItemAdapter;
    LinearLayout tysdkn_yubi_info_layout_id, tysdkn_integral_info_layout_id;
    private TextView tysdkn_tv_my_integral;
    RelativeLayout tysdkn_rl_self_motion_login;
    CheckBox tysdkn_cb_self_auto_login,tysdkn_self_open_yyy_cb;
    TextView tysdkn_sdk_version_tv;
    ImageView tysdkn_tysdkn_float_item_red_iv;

    /**
     * Title that setConsumeLogUrl compares against each init-config entry to pick the consume-log
     * URL.
     */
    private static final String CONSUMELOG = "消费记录";
    /**
     * Written only by setConsumeLogUrl, and stays null until a config entry with a matching title
     * is found.
     */
    private String consumeLogUrl;

    private static final String MIDDLESTAR = "1****************1";
    private static final String ALLSTAR = "******************";

    WebViewFragment webViewFragment;
    private final String realNameUrl = "http://sdk3.portal.example/setting/realnamehtml.html";
    private final  String bindPhoneUrl = "http://sdk3.portal.example/setting/bindmobilehtml.html";
    private final String setPayPwdUrl = "http://sdk3.portal.example/setting/changepaypasshtml.html";
    private final String changePwdUrl = "http://sdk3.portal.example/setting/changeuserpasshtml.html";
    Button btnPayTyId;
    /**
     * Supplied by the caller at construction. The base class keeps the jump listener separately.
     */
    private MineFragActionListener actionListener;

    public MineFragment(MineFragActionListener actionListener, OnFragJumpListener onFragJumpListener) {
        super(onFragJumpListener);
        this.actionListener = actionListener;
    }

    @Override
    void onScreenOrientationChange(boolean isLand) {
        Log.d(TAG,"isLand----");
    }

    /**
     * The Bundle attached here is empty. Both listeners travel through the constructor, not
     * through the arguments.
     */
    public static MineFragment newInstance(MineFragActionListener actionListener, OnFragJumpListener onFragJumpListener) {
        Bundle args = new Bundle();
        MineFragment fragment = new MineFragment(actionListener,onFragJumpListener);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Set to true when a web item is opened and when getUserInfo finishes, on success or failure.
     * Cleared by the UpdateMineEvent handler.
     */
    private boolean isRefresh;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = null;

        // The landscape and vertical layouts must both contain every id that initView looks up.
        // Otherwise findViewById returns null and the later setText or listener calls throw.
        boolean isLand = AppUtils.isLand(getContext());
        if (isLand) {
            view = inflater.inflate(Ry.layout.tysdkn_fragment_mine, null, false);
        } else {
            view = inflater.inflate(Ry.layout.tysdkn_fragment_mine_vertical, null, false);
        }

        initView(view);

        //设置消息红点的显示
        long newDiscountTradTime = TYRUtils.getIsBlockNewMsgTime(getActivity().getApplicationContext(), "newDiscountTradTime");
        // A stored time above zero turns the message dot on. Zero or a negative value turns it
        // off.
        if (newDiscountTradTime > 0) {
            setMsgRedDis(true);
        } else {
            setMsgRedDis(false);
        }
        return view;
    }

    public void setMsgRedDis(boolean isShow){

    }

    /**
     * Binds the views, restores the checkbox states, paints the cached user data, starts a network
     * refresh, and wires every click handler.
     */
    private void initView(View view) {

        tysdkn_sdk_version_tv = view.findViewById(Ry.id.tysdkn_sdk_version_tv);
        tysdkn_tv_bind_phone_hint = view.findViewById(Ry.id.tysdkn_tv_bind_phone_hint);
        tysdkn_tv_real_name_hint = view.findViewById(Ry.id.tysdkn_tv_real_name_hint);
        tysdkn_tv_mine_user_name = view.findViewById(Ry.id.tysdkn_tv_mine_user_name);
        tysdkn_tv_mine_nick_name = view.findViewById(Ry.id.tysdkn_tv_mine_nick_name);
        tysdkn_user_img = view.findViewById(Ry.id.tysdkn_user_img);
        tysdkn_tv_mine_my_yu_bi = view.findViewById(Ry.id.tysdkn_tv_mine_my_yubi);
        tysdkn_layout_member_lable = view.findViewById(Ry.id.tysdkn_layout_member_lable);
        tysdkn_discount_layout = view.findViewById(Ry.id.tysdkn_discount_layout_id);
        tysdkn_tv_mine_my_balance = view.findViewById(Ry.id.tysdkn_tv_mine_my_balance);
        tysdkn_tv_my_integral = view.findViewById(Ry.id.tysdkn_tv_my_integral);
        tysdkn_rl_self_motion_login = view.findViewById(Ry.id.tysdkn_rl_self_motion_login);
        tysdkn_cb_self_auto_login = view.findViewById(Ry.id.tysdkn_cb_self_auto_login);
        tysdkn_self_open_yyy_cb = view.findViewById(Ry.id.tysdkn_self_open_yyy_cb);
        tysdkn_img_new_vip = view.findViewById(Ry.id.tysdkn_img_new_vip);
        tysdkn_yubi_info_layout_id = view.findViewById(Ry.id.tysdkn_yubi_info_layout_id);
        tysdkn_integral_info_layout_id = view.findViewById(Ry.id.tysdkn_integral_info_layout_id);
        tysdkn_tysdkn_float_item_red_iv = view.findViewById(Ry.id.tysdkn_tysdkn_float_item_red_iv);

        tysdkn_sdk_version_tv.setText("版本号 v5.1.1");


        // Both checkbox states are restored before their listeners are attached, so restoring them
        // does not trigger a save back to preferences.
        boolean isShowQuikLogin = PreferencesUtils.getisShowQuikLogin(getActivity());

        tysdkn_self_open_yyy_cb.setChecked(PreferencesUtils.getIsOpenYYY(getActivity()));
        tysdkn_cb_self_auto_login.setChecked(isShowQuikLogin);
        tysdkn_cb_self_auto_login
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        // Calling setChecked with the value it already holds does not notify the
                        // listener again, so this line causes no recursion.
                        tysdkn_cb_self_auto_login.setChecked(isChecked);
                        // Persists the auto-login choice so it is restored the next time the view
                        // is created.
                        PreferencesUtils.saveisShowQuikLogin(getActivity(), isChecked);
                    }
                });

        tysdkn_self_open_yyy_cb
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        tysdkn_self_open_yyy_cb.setChecked(isChecked);
                        // Persists the second checkbox's choice in the same way.
                        PreferencesUtils.saveOpenYYY(getActivity(), isChecked);
                    }
                });


        // Paints whatever is already cached before the network reply from getUserInfo arrives.
        setuserinfo();
        getUserInfo();

        btnPayTyId = view.findViewById(Ry.id.tysdkn_btn_pay_ty_id);

        mineGridviewId = view.findViewById(Ry.id.tysdkn_rl_mine_gridview_id);
        mineItemAdapter = new MineItemAdapter(getContext());
        mineGridviewId.setAdapter(mineItemAdapter);
        mineGridviewId.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter position is passed straight through and used as an index into
                // new_main_item.
                setListener(position);
            }
        });

        btnPayTyId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the top-up screen as a child fragment through the shared jump listener.
                onJump(PayTyFragment.newInstance(onFragJumpListener), "充值宇币","");
            }
        });

        // Captured once, so if TYAppService.sNewInitSdkBean is later replaced with another object,
        // these handlers still read the old one.
        final NewInitSdkBean newInitSdkBean = TYAppService.sNewInitSdkBean;
        tysdkn_yubi_info_layout_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These static flags are set before the web dialog opens. The currency panel sets
                // isYub true and the points panel sets it false, and both clear isBindPhone.
                TYAppService.isYub = true;
                TYAppService.isBindPhone = false;
                 Dialogs.showWebview(getActivity(), "", newInitSdkBean.tips_currency,  TYAppService.token);
            }
        });
        tysdkn_integral_info_layout_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TYAppService.isYub = false;
                TYAppService.isBindPhone = false;
                 Dialogs.showWebview(getActivity(), "", newInitSdkBean.tips_integral, TYAppService.token);
            }
        });

        tysdkn_discount_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The discount panel opens CurrentGameFragment, passing RechargeDiscountFra.TAG
                // both to its factory and as the jump tag.
                onJump(CurrentGameFragment.newInstance(onFragJumpListener,RechargeDiscountFra.TAG), RechargeDiscountFra.TAG,"");
            }
        });
        AppUtils.isLand(getContext());

    }

    /**
     * An item with a null or empty action opens its URL in a WebViewFragment. One exception: if
     * its title is the bind-phone title and the cached user already has a phone, the unbind-tips
     * web dialog is shown instead. For example, title "绑定手机" with phone "138..." shows the dialog
     * and returns. Other items dispatch on the action string: message, subAccount, password,
     * switch. Any other action does nothing.
     */
    private void setListener(int position) {
        final NewInitSdkBean newInitSdkBean = TYAppService.sNewInitSdkBean;
        List<NewMainItemBean> items = newInitSdkBean.new_main_item;
        NewMainItemBean item = items.get(position);
        if (item.getAction() == null||item.getAction().equals("")) {
            String title = item.getTitle();
            if ("绑定手机".equals(title)) {
                String phone = TYAppService.tyuserinfo.getPhone();
                if (!TextUtils.isEmpty(phone)){
                    TYAppService.isBindPhone = true;
                     Dialogs.showWebview(getActivity(), "", newInitSdkBean.tips_phone_unbind, TYAppService.token);
                     return;
                }

            }
            // The flag is set before the jump so the next UpdateMineEvent sees it.
            isRefresh = true;
            onJump(WebViewFragment.newInstance(item.getUrl(),item.getTitle(),onFragJumpListener), WebViewFragment.TAG,"");

        } else  {
            if ("message".equals(item.getAction())) {
                onJump(NewsFragment.newInstance(onFragJumpListener),"我的消息","");
            }
          else  if ("subAccount".equals(item.getAction())) {
                // No fragment instance is passed here, only AddIDFragment.TAG.
                onJump(null, AddIDFragment.TAG,"");
            }
            else  if ("password".equals(item.getAction())) {
                onJump(PasswordManageFragment.newInstance(onFragJumpListener),"密码管理","");
            }
          else  if ("switch".equals(item.getAction())) {
                // Switching accounts is not a navigation. It is broadcast on the event bus for
                // other subscribers to handle.
                TYEvent.getDefault().post(new SwitchUserEvent());
            }


        }
    }

    /**
     * Packs the title and URL into a JSON string that is passed as the third onJump argument with
     * a null fragment. A JSONException is only printed, and no jump happens.
     */
    private void startWebView(String title,String url){
        JSONObject js = new JSONObject();
        try {
            js.put("title",title);
            js.put("url",url);
            onJump(null, WebViewFragment.TAG, js.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Refreshes the consume-log URL, then the user fields if a user is cached. The balance fields
     * are painted whether or not a user is cached. When no user is cached it returns before the
     * phone, badge and red-dot steps.
     */
    private void setuserinfo() {
        TYUserInfo userInfo = TYAppService.tyuserinfo;
        setConsumeLogUrl();
        if (userInfo != null) {
            tysdkn_tv_mine_user_name.setText(userInfo.getUsername());
            String nickName = userInfo.getNickname();
            // Names longer than five characters are cut to five and given an ellipsis: "abcdefg"
            // becomes "abcde...". A name of exactly five characters is shown unchanged.
            if (nickName.length()>5){
                nickName = nickName.substring(0,5);
                nickName = nickName +  "...";
            }
            tysdkn_tv_mine_nick_name.setText(nickName);

            String avatar = userInfo.getAvatar();
            if (!TextUtils.isEmpty(avatar)) {
                // A non-empty avatar is loaded from the network into the image view. A null or
                // empty avatar falls back to the default drawable.
                HttpUtils.onNetAcition(tysdkn_user_img, avatar, 2);
            } else {
                tysdkn_user_img.setImageResource(Ry.drawable.tysdkn_center_usercenter_fg);
            }

        }

        BigDecimal usertyb = TYAppService.usertyb;
        // Each money field is overwritten only when its static value is non-null. A null leaves
        // the previous text on screen.
        if (usertyb != null) {
            tysdkn_tv_mine_my_yu_bi.setText(usertyb.toString());
        }
        if (TYAppService.coupon_num != null){
            tysdkn_tv_mine_my_balance.setText(TYAppService.coupon_num);
        }
        if (TYAppService.integral != null){
            tysdkn_tv_my_integral.setText(TYAppService.integral);
        }
        if (userInfo == null) {
            return;
        }
        String phone = userInfo.getPhone();
        Log.d(TAG,"phone" + phone);
        if (userInfo.getMemberlevel()>0){
            tysdkn_img_new_vip.setVisibility(View.GONE);
        } else {
            tysdkn_img_new_vip.setVisibility(View.GONE);
        }

        showMemberLevel(userInfo);

        // The coupon dot is shown only when the flag is exactly 1. Any other value hides it.
        if (userInfo.getCouponRedDot() == 1){
            tysdkn_tysdkn_float_item_red_iv.setVisibility(View.VISIBLE);
        } else {
            tysdkn_tysdkn_float_item_red_iv.setVisibility(View.GONE);
        }
    }


    /**
     * Rejects null or empty names with a toast before any request is sent. On success only the
     * cached TYUserInfo nickname changes. The label on screen is repainted on the next setuserinfo
     * call.
     */
    private void setNickName(final String newNickName) {
        if (TextUtils.isEmpty(newNickName)) {
            AppUtils.show(getActivity(), "昵称不能为空");
            return;
        }
        NetHandler.nickNameAvatar("", newNickName,
                new NetCallBack() {
                    @Override
                    public <T> void onInitSuccess(T result) {
                        AppUtils.show(getActivity(), "修改成功");
                        TYAppService.tyuserinfo.setNickname(newNickName);
                    }

                    @Override
                    public <T> void onInitFail(T result) {
                        // Failure results are cast to OnetError, so the callback must always
                        // deliver that type.
                        OnetError error = (OnetError) result;
                        AppUtils.show(getActivity(), "修改失败" + error.getMsg());
                    }
                });
    }

    /**
     * Any property change triggers a refetch of the balance data.
     */
    @Subscribe
    public void onEvent(PropertyChangeEvent event) {
        getAllMoneyInfo();
    }

    /**
     * On success the screen is repainted from the TYAppService fields; the response object itself
     * is not read here. Failures are ignored silently.
     */
    private void getAllMoneyInfo() {
        NetHandler.getpayaccount(new NewNetCallBack<NewZJInfo>() {
            @Override
            public void onSuccess(NewZJInfo response) {
                 Log.d(TAG, "getpayaccount");
                setuserinfo();
            }

            @Override
            public void onFail(OnetError error) {

            }
        });
    }


    /**
     * Sends the token and the cached user's loginbean, or null when no user is cached. On success
     * it replaces the static user, starts a balance refetch, repaints, and redraws the grid. On
     * failure it shows the server message. Both paths set isRefresh.
     */
    public void getUserInfo() {

        NetHandler.getMineUserinfo(getActivity(), TYAppService.token, TYAppService.tyuserinfo == null ? null : TYAppService.tyuserinfo.loginbean, new NewNetCallBack<TYUserInfo>() {
            @Override
            public void onSuccess(TYUserInfo response) {
                TYAppService.tyuserinfo = response;
                Log.d(TAG,"getMineUserinfo----"+response.getPhone() + "---" + System.currentTimeMillis());
                getAllMoneyInfo();
                setuserinfo();
                isRefresh = true;
                mineItemAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(OnetError error) {
                AppUtils.show(getActivity(),error.getMsg());
                isRefresh = true;
            }
        });

    }

    /**
     * A non-empty URL is loaded only if the image view has been bound. An empty URL resets the
     * image to the default drawable.
     */
    public void setAvatar(String fileurl) {
        if (!TextUtils.isEmpty(fileurl)) {
            if(tysdkn_user_img != null) {
                HttpUtils.onNetAcition(tysdkn_user_img, fileurl, 2);
            }
        } else {
            tysdkn_user_img.setImageResource(Ry.drawable.tysdkn_center_usercenter_fg);
        }
    }


    /**
     * Levels 1 to 6 each select their own badge drawable. Any other level, such as 0 or 7, leaves
     * the label background as it was.
     */
    void showMemberLevel(TYUserInfo userInfo) {
        int memberlevel = userInfo.getMemberlevel();
        switch (memberlevel) {
            case 1:
                setBackground(Ry.drawable.memberlevel1);
                break;
            case 2:
                setBackground(Ry.drawable.memberlevel2);
                break;
            case 3:
                setBackground(Ry.drawable.memberlevel3);
                break;
            case 4:
                setBackground(Ry.drawable.memberlevel4);
                break;
            case 5:
                setBackground(Ry.drawable.memberlevel5);
                break;
            case 6:
                setBackground(Ry.drawable.memberlevel6);
                break;
            default:
                break;
        }
    }

    /**
     * Applies the given drawable resource as the background of the member label layout.
     */
    void setBackground(int drawable) {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            tysdkn_layout_member_lable.setBackgroundResource(drawable);
        } else {
            tysdkn_layout_member_lable.setBackgroundResource(drawable);
        }
    }

    /**
     * Scans every config entry without breaking, so if several titles match, the last one's
     * httpurl wins. A null or empty list returns early and keeps the previous URL.
     */
    void setConsumeLogUrl() {
        NewInitSdkBean sNewInitSdkBean = TYAppService.sNewInitSdkBean;
        List<NewInitSdkBean.IndexconfigBean> indexconfig = sNewInitSdkBean.indexconfig;
        if (indexconfig == null || indexconfig.size() <= 0){
            return;
        }
        for (int i = 0; i < indexconfig.size(); i++) {
           NewInitSdkBean.IndexconfigBean data =  indexconfig.get(i);
           String title = data.title;
           if (CONSUMELOG.equals(title)){
              consumeLogUrl = data.httpurl;
           }

        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.w(TAG, "hidden : " + hidden);
        // Each time the fragment becomes visible again, the user data is refetched. Hiding it does
        // nothing beyond logging.
        if (!hidden) {
            getUserInfo();
            return;
        }
    }

    /**
     * Delivered on the main thread. It only clears isRefresh when it is set and triggers no reload
     * itself.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateMineEvent event) {
        Log.d(TAG,"onEvent");
        if(isRefresh) {
            Log.d(TAG,"isRefresh=" + isRefresh);
            isRefresh = false;
        }
    }

}
