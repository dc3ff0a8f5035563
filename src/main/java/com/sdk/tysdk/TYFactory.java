/*
 * Builds the in-SDK screen (a NewBaseF fragment) that a string key names, and hands out the ITYApi
 * entry point. getFragment compares the key against each fragment class's TAG constant in turn. On
 * a match it logs the creation through TYRL.e and builds that fragment, passing the jump listener
 * so the new screen can ask for further navigation. Screens that need input get it from jumpstr,
 * either as a raw string or as JSON parsed into a bean. An unknown key, a rejected payload or any
 * exception during building gives a null result.
 */
package com.sdk.tysdk;

import android.text.TextUtils;

import com.sdk.tysdk.bean.ImageBrowseParam;
import com.sdk.tysdk.bean.TYPayParam;
import com.sdk.tysdk.bean.TYWebParam;
import com.sdk.tysdk.fragment.AccountTradeFra;
import com.sdk.tysdk.fragment.AddIDFragment;
import com.sdk.tysdk.fragment.BindPhoneFragment;
import com.sdk.tysdk.fragment.ChangePasswordFragment;
import com.sdk.tysdk.fragment.ChooseDiscountFragment;
import com.sdk.tysdk.fragment.CurrentGameFragment;
import com.sdk.tysdk.fragment.GamePayFragment;
import com.sdk.tysdk.fragment.GiftCenterFra;
import com.sdk.tysdk.fragment.ImgeBrowseFragment;
import com.sdk.tysdk.fragment.MainFragment;
import com.sdk.tysdk.fragment.MineFragment;
import com.sdk.tysdk.fragment.MyDiscountFragment;
import com.sdk.tysdk.fragment.NewBaseF;
import com.sdk.tysdk.fragment.NewsFragment;
import com.sdk.tysdk.fragment.OtherFragment;
import com.sdk.tysdk.fragment.PayTyFragment;
import com.sdk.tysdk.fragment.RealNameFragment;
import com.sdk.tysdk.fragment.RechargeDiscountFra;
import com.sdk.tysdk.fragment.WebViewFragment;
import com.sdk.tysdk.interfaces.ITYApi;
import com.sdk.tysdk.interfaces.MineFragActionListener;
import com.sdk.tysdk.interfaces.OnFragJumpListener;
import com.sdk.tysdk.ui.TYAppService;
import com.sdk.tysdk.utils.JsonUtil;
import com.tygrm.sdk.TYRL;

public class TYFactory {
    /**
     * Returns the TYSDKManager singleton typed as the ITYApi interface, so callers depend only on
     * the interface.
     */
    public static ITYApi getTYApi() {
        return TYSDKManager.getInstance();
    }

    /**
     * 获取fragment，jumpstr，是往下级需要转换的参数
     */
    public static NewBaseF getFragment(MineFragActionListener actionListener, String infstr, String jumpstr, OnFragJumpListener jumpListener) {
        // Stays null unless a branch reaches its final assignment, so every failure path below
        // returns null.
        NewBaseF fragment = null;
        try {
            // Matching is exact and case-sensitive, and the first equal TAG wins. A null infstr
            // throws here; the catch below turns that into a null return.
            if (infstr.equals(AccountTradeFra.TAG)) {
                TYRL.e("4.0创建" + AccountTradeFra.TAG);
                fragment = AccountTradeFra.newInstance(jumpListener);
            } else if (infstr.equals(AddIDFragment.TAG)) {
                TYRL.e("4.0创建" + AddIDFragment.TAG);
                fragment = AddIDFragment.newInstance(jumpListener);
            } else if (infstr.equals(BindPhoneFragment.TAG)) {
                TYRL.e("4.0创建" + BindPhoneFragment.TAG);
                fragment = BindPhoneFragment.newInstance(jumpListener);
            } else if (infstr.equals(ChangePasswordFragment.TAG)) {
                TYRL.e("4.0创建" + ChangePasswordFragment.TAG);
                fragment = ChangePasswordFragment.newInstance(jumpListener);
            } else if (infstr.equals(ChooseDiscountFragment.TAG)) {
                TYRL.e("4.0创建" + ChooseDiscountFragment.TAG);
                // A null jumpstr skips creation and gives null, but an empty string still gets
                // through.
                if (jumpstr != null) {
                    fragment = ChooseDiscountFragment.newInstance(jumpstr, jumpListener);
                }
            } else if (infstr.equals(CurrentGameFragment.TAG)) {
                TYRL.e("4.0创建" + CurrentGameFragment.TAG);
                // The raw jumpstr is passed through unparsed and may be null.
                fragment = CurrentGameFragment.newInstance(jumpListener, jumpstr);
            } else if (infstr.equals(GamePayFragment.TAG)) {
                TYRL.e("4.0创建" + GamePayFragment.TAG);
                // Returns null at once on a null or empty payload, so this case is not logged by
                // the catch below.
                if (TextUtils.isEmpty(jumpstr)) return null;
                TYPayParam param = JsonUtil.parseJsonToBean(jumpstr, TYPayParam.class);
                fragment = GamePayFragment.newInstance(param, jumpListener);
            } else if (infstr.equals(GiftCenterFra.TAG)) {
                TYRL.e("4.0创建" + GiftCenterFra.TAG);
                fragment = GiftCenterFra.newInstance(jumpListener);
            } else if (infstr.equals(ImgeBrowseFragment.TAG)) {
                TYRL.e("4.0创建" + ImgeBrowseFragment.TAG);
                // Unlike the pay branch, there is no empty check here. If parsing yields null,
                // reading param.imags throws, and the catch makes the result null.
                ImageBrowseParam param = JsonUtil.parseJsonToBean(jumpstr, ImageBrowseParam.class);
                fragment = ImgeBrowseFragment.newInstance(param.imags, param.position, jumpListener);
            } else if (infstr.equals(MainFragment.TAG)) {
                TYRL.e("4.0创建" + MainFragment.TAG);
                fragment = MainFragment.newInstance(jumpListener);
            } else if (infstr.equals(MineFragment.TAG)) {
                TYRL.e("4.0创建" + MineFragment.TAG);
                // This is the only branch that uses actionListener; every other screen ignores it.
                fragment = MineFragment.newInstance(actionListener, jumpListener);
            } else if (infstr.equals(MyDiscountFragment.TAG)) {
                TYRL.e("4.0创建" + MyDiscountFragment.TAG);
                fragment = MyDiscountFragment.newInstance(jumpListener);
            } else if (infstr.equals(NewsFragment.TAG)) {
                TYRL.e("4.0创建" + NewsFragment.TAG);
                fragment = NewsFragment.newInstance(jumpListener);
            } else if (infstr.equals(OtherFragment.TAG)) {
                TYRL.e("4.0创建" + OtherFragment.TAG);
                fragment = OtherFragment.newInstance(jumpListener);
            } else if (infstr.equals(PayTyFragment.TAG)) {
                TYRL.e("4.0创建" + PayTyFragment.TAG);
                fragment = PayTyFragment.newInstance(jumpListener);
            } else if (infstr.equals(RealNameFragment.TAG)) {
                TYRL.e("4.0创建" + RealNameFragment.TAG);
                fragment = RealNameFragment.newInstance(jumpListener);
            } else if (infstr.equals(RechargeDiscountFra.TAG)) {
                TYRL.e("4.0创建" + RechargeDiscountFra.TAG);
                // Built with its constructor rather than a newInstance factory.
                fragment = new RechargeDiscountFra(jumpListener);
            } else if (infstr.equals(WebViewFragment.TAG)) {
                TYRL.e("4.0创建" + WebViewFragment.TAG + "，" + jumpstr);
                // The payload is first read as a pay request. If that gives null or an empty
                // TYPayParam, the same string is read again as a plain web page with a url and
                // title.
                TYPayParam param = JsonUtil.parseJsonToBean(jumpstr, TYPayParam.class);
                if (param == null || param.isEmpty()) {
                    TYWebParam web = JsonUtil.parseJsonToBean(jumpstr, TYWebParam.class);
                    fragment = WebViewFragment.newInstance(web.url, web.title, jumpListener);
                } else {
                    // The pay web page opens only when the init bean is loaded, has a non-empty
                    // paygame URL and allows web payment. Otherwise no fragment is built and null
                    // is returned.
                    if (TYAppService.sNewInitSdkBean != null
                            && !TextUtils.isEmpty(TYAppService.sNewInitSdkBean.paygame)
                            && TYAppService.sNewInitSdkBean.payCanWeb()) {
                        fragment = WebViewFragment.newInstance(TYAppService.sNewInitSdkBean.paygame, "支付", param, jumpListener);
                    }
                }
            }
        } catch (Exception e) {
            // Each branch assigns the fragment as its last step, so after any exception the return
            // value is null. The payload is logged to show which input failed.
            TYRL.e("创建frag出错，actionparam" + jumpstr);
        }
        return fragment;
    }
}
