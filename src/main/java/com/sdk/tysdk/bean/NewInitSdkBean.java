/*
 * Carries the configuration returned at SDK start-up: texts, addresses, update and real-name
 * flags, icon and ad lists, and an agreement popup. Most fields are public and read directly. The
 * few helper methods either turn int flags into booleans or build a pay address. Each flag helper
 * returns true only when the stored value is exactly 1. The static nested classes hold popup text
 * and an entry of address, image and title.
 */
package com.sdk.tysdk.bean;

import java.io.Serializable;
import java.util.List;

public class NewInitSdkBean implements Serializable {
    public String jifenjieshao;
    public String vipjieshao;
    public String payurl;
    /**
     * Appends the three values to payurl as query parameters, in a fixed order and exactly as
     * given. With payurl P, order A and amount 6, the result is
     * P?order_no=A&payamount=6&officialweixinconfig= followed by the third value. A null payurl or
     * argument becomes the text null.
     */
    public String getPayUrl(String order_no, String payamount, String officialweixinconfig) {
        return payurl + "?order_no=" + order_no + "&payamount=" + payamount + "&officialweixinconfig=" + officialweixinconfig;
    }

    public String paytianyubi;  //是否启用天余币 0否，1是
    public String packageurl;
    public String updateContent;
    public String paygame;
    public String noalipay_text;
    public String nowechat_text;
    public String reginfo;

    public String tips_phone_unbind;  //绑定手机号码的提示字段
    public String tips_currency;//货币单位
    public String tips_currency_use;//货币单位文字描述
    public String tips_integral;

    public String getpassword;
    public String getpaypassword;
    /**
     * 真实类型设置
     */
    public int real_type;
    /**
     * 真实信息
     */
    public String realname;
    public int update;    //否需要更新
    public String tyyappdownloadurl; //下载地址
    public int forceUpdate;
    public int hasidcard;
    public List<ADListBean> adlist;
    public List<MainItemBean> mainitem;
    public List<MainItemBean> otheritem;
    public GameNewInfo gameinfo;
    public List<NewMainItemBean> new_main_item;
    public List<GameAdbean> popup;
    public int idcardcanskip;
    public List<IndexconfigBean> indexconfig;
    public List<IndexconfigBean> backconfig;
    public String password_tips;
    public int float_shake_time;


    /**
     * 隐私服务协议
     */
    private AgreementPopup agreement_popup;

    public AgreementPopup getAgreement_popup() {
        return agreement_popup;
    }

    public void setAgreement_popup(AgreementPopup agreement_popup) {
        this.agreement_popup = agreement_popup;
    }

    public List<RealTypeBean> real_types;


    public String getPassword_tips() {
        return password_tips;
    }

    public void setPassword_tips(String password_tips) {
        this.password_tips = password_tips;
    }

    /**
     * Only update == 1 means an update is needed; 0, 2 or any other value gives false.
     */
    public boolean needUpdata() {
        return update == 1;

    }

    /**
     * True only for hasidcard == 1, by the same exact-match rule as needUpdata.
     */
    public boolean needSM() {
        return hasidcard == 1;
    }

    /**
     * Private with no setter in this class; payCanWeb is its only reader here.
     */
    private int paywebview;
    public boolean payCanWeb() {
        return paywebview == 1;
    }



    public int one_key_reg;  //是否启用一键注册



    /**
     * Getters put an empty string in front of the field, so they never return null. An unset title
     * or content comes back as the four-letter text null.
     */
    public static class AgreementPopup implements Serializable {
        private String title;
        private String content;

        public String getTitle() {
            return "" + title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return "" + content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }

    public static class IndexconfigBean implements Serializable {
        public String httpurl;
        public String imgurl;
        public String title;
    }


}
