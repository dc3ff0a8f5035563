package com.sdk.tysdk.handle;

import com.sdk.tysdk.utils.Config;

class UrlManager {

    private static String getBaseUrl(String s) {
        return Config.TYY_BASE_URL + "/index.php?action=" + s + "&appid=" + Config.TYY_BASE_APPID;
    }

    /*
     * 登录接口
     * */
    static String getAppLogin() {
        String s = "user.login";
        return getBaseUrl(s);
    }

    /*
     * 用户信息
     * */
    static String getUserInfoUrl() {
        String s = "user.getuserinfo";
        return getBaseUrl(s);
    }

    /*
     * 发短信接口
     * */
    static String getMSGCodeUrl() {
        String s = "publics.smssend";
        return getBaseUrl(s);
    }

    /*
     * 忘记密码发送验证码
     * */
    static String sendForgetCode() {
        String s = "sdk.sendForgetCode";
        return getBaseUrl(s);
    }

    static String getMSGClearUrl() {
        String s = "active.activeredpoint";
        return getBaseUrl(s);
    }

    /*
     * 手机注册接口
     * */
    static String getUserTelRgistAndLogin() {
        String s = "user.userreg";
        return getBaseUrl(s);
    }


    public static String getAlipay() {
        String s = "user.userreg";
        return getBaseUrl(s);
    }


    /*
     * 支天宇游余额充值接口
     * */
    static String getRepTYBpay() {
        String s = "usercenter.paytianyugame";
        return getBaseUrl(s);
    }

    /*
     * h5游戏充值汇率接口
     * */
    static String getRate() {
        String s = "usercenter.getgamerate";
        return getBaseUrl(s);
    }

    /*
     * 游戏充值接口
     * */
    static String getpaygame() {
        String s = "usercenter.paygame";
        return getBaseUrl(s);
    }

    /*
     * 修改用户信息接口
     * */
    static String getUserInfoSet() {
        String s = "usercenter.editprofile";
        return getBaseUrl(s);
    }

    /*
     * 修改密码接口
     * */
    static String bindNewPWD() {
        String s = "user.changepassword";
        return getBaseUrl(s);
    }

    /*
     * 调用忘记密码
     * */
    static String forgetPassword() {
        String s = "sdk.forgetPassword";
        return getBaseUrl(s);
    }

    /*
     * 图片上传
     * */
    static String uploadFile_64() {
        String s = "publics.uploadfile";
        return getBaseUrl(s);
    }

    static String logout() {
        String s = "usercenter.loginout";
        return getBaseUrl(s);
    }

    //SDK初始化接口
    static String SdkInit() {
        String s = "sdk.init";
        return getBaseUrl(s);
    }

    //查询充值支付账号
    static String getpayaccount() {
        String s = "sdk.getpayaccount";
        return getBaseUrl(s);
    }

    //查询用户游戏余额
    static String getusergamemoney() {
        String s = "Usercenter.getusergamemoney";
        return getBaseUrl(s);
    }

    //游戏角色信息上传接口
    static String uploadmemberinfo() {
        String s = "sdk.uploadmemberinfo";
        return getBaseUrl(s);
    }

    static String checkorder() {
        String s = "usercenter.getpayorderinfo";
        return getBaseUrl(s);
    }

    static String weiduan_pay() {
        String s = "usercenter.paygameorder";
        return getBaseUrl(s);
    }

    static String getAddidurl() {
        String s = "user.createsubaccount";
        return getBaseUrl(s);
    }

    static String getSetdefaultId() {
        String s = "user.changesubaccount";
        return getBaseUrl(s);
    }
    //绑定手机接口

    public static String getBindPhoneUrl() {
        String s = "user.bindmobile";
        return getBaseUrl(s);
    }

    public static String getChangePwdUrl() {
        String s = "user.changeuserpass";
        return getBaseUrl(s);
    }

    //账号管理发送短信验证码接口
    public static String getBindPhoneCode() {
        String s = "publics.smssend";
        return getBaseUrl(s);
    }

    // 查询礼包接口
    public static String getGameGiftUrl() {
        String s = "game.getgamegift";
        return getBaseUrl(s);
    }

    //领取游戏礼包接口
    public static String getGiftUrl() {
        String s = "game.getgift";
        return getBaseUrl(s);
    }

    //查询我的礼包列表
    public static String getMyListGiftUrl() {
        String s = "game.showgift";
        return getBaseUrl(s);
    }

    //获取消息中心列表
    public static String getNewsList() {
        String s = "usercenter.messagelist";
        return getBaseUrl(s);
    }

    //获取消息中心设置消息已读
    public static String newsSetting() {
        String s = "usercenter.messagesetting";
        return getBaseUrl(s);
    }

    //获取推广数据
    public static String getpromotion() {
        String s = "usercenter.get_promotion";
        return getBaseUrl(s);
    }

    //获取所有优惠券数据
    public static String getCouponUrl() {
        String s = "usercenter.getcoupon";
        return getBaseUrl(s);
    }

    //获取优惠券
    public static String getMyCouponUrl() {
        String s = "usercenter.mycoupon";
        return getBaseUrl(s);
    }

    //快速登录
    static String onKeylogin() {
        String s = "user.onekeyreg";
        return getBaseUrl(s);
    }

    //角色交易列表
    static String getRoleTradelist() {
        String s = "trade.roledeallist";
        return getBaseUrl(s);
    }

    //游戏弹窗公告
    static String getGameNoticeUrl() {
        String s = "sdk.getsdkpopup";
        return getBaseUrl(s);
    }

    //滚动公告
    static String getPublicNoticeUrl() {
        String s = "sdk.getSdkRollNotice";
        return getBaseUrl(s);
    }

    //游戏获取浮动消息
    static String getNewMsgNoticeUrl() {
        String s = "sdk.getFloatPushMessages";
        return getBaseUrl(s);
    }

    // 快捷图标
    static String getQuickIconListUrl() {
        String s = "sdk.getQuickIconList";
        return getBaseUrl(s);
    }

    /*
     * 活动中心列表
     * */
    static String getActiveListUrl() {
        String s = "Active.activelist";
        return getBaseUrl(s);
    }

    /*
     * 发送心跳
     * */
    static String sendHeartbeat() {
        String s = "sdk.heartbeat";
        return getBaseUrl(s);
    }

    /*
     * 查询支付折扣
     * */
    static String getPayDiscountUrl() {
        String s = "usercenter.getPayDiscount";
        return getBaseUrl(s);
    }

    /*
     * 充值密码免密
     * */
    static String getPayPasswordFree() {
        String s = "user.setPayPasswordFree";
        return getBaseUrl(s);
    }
}
