/*
 * When run, asks the server for new-message values and updates the floating window's tip bubble
 * and the NewMsgNotice flags from the reply. The gift, coupon and system fields are read as longs,
 * and the bubble text follows the largest positive one. If none is positive, values stored under
 * three preference keys decide whether a tip stays or is hidden. Network failures and parse
 * exceptions are ignored.
 */
package com.sdk.tysdk.run;

import android.app.Activity;
import android.util.Log;

import com.ipaynow.plugin.utils.StringUtils;
import com.sdk.tysdk.bean.NewMsgNotice;
import com.sdk.tysdk.bean.OnetError;
import com.sdk.tysdk.handle.NetHandler;
import com.sdk.tysdk.interfaces.NewNetCallBack;
import com.sdk.tysdk.ui.FloatWindowView;
import com.sdk.tysdk.ui.TYAppService;
import com.tygrm.sdk.TYRUtils;

import org.json.JSONObject;

/**
 * 判断是否有新的活动
 * <p>
 * 1、游戏通知
 * 2、游戏券
 * 3、游戏礼包
 */
public class NewMsgNoticeRun implements Runnable {
    private Activity mActivity;

    @Override
    public void run() {
        getNewMsgNotice();
    }

    public NewMsgNoticeRun(Activity activity) {
        mActivity = activity;
    }

    /**
     * 判断游戏是否有新消息
     */
    private void getNewMsgNotice() {
        NetHandler.getNewMsgNotice(new NewNetCallBack<String>() {

            @Override
            public void onSuccess(String noticeJson) {
                Log.w("onSuccess", "noticeJson : " + noticeJson);

                if (noticeJson == null || StringUtils.isEmpty(noticeJson)) {
                    return;
                }
                try {
                    // Set before parsing, so it stays true even when the JSON below is malformed
                    // and the catch swallows the error.
                    TYAppService.isShowGiftRed = true;

                    // A missing key or a value that is not a whole number throws here or at the
                    // parse calls below, and the rest of the update is skipped.
                    JSONObject jsonObject = new JSONObject(noticeJson);
                    // 发放的新礼包
                    String gift = jsonObject.get("gift").toString();
                    // 新优惠券
                    String coupon = jsonObject.get("coupon").toString();
                    // 系统通知
                    String notice = jsonObject.get("system").toString();

                    // Requests the news list with the current token and no callback, then stores
                    // the raw reply in NewMsgNotice before any flag is set.
                    NetHandler.getNewsList(TYAppService.token, 3, 1, null);
                    NewMsgNotice.getInstance().setNewMsgData(noticeJson);

                    boolean hasNotice = false;   // 是否已显示气泡

                    // 礼包处理
                    if (Long.parseLong(gift) > 0) {
                        // Only the gift value is saved, under the newMsgGiftTime key that the
                        // fallback branch reads back.
                        TYRUtils.setIsBlockNewMsgTime(mActivity, Long.parseLong(gift), "newMsgGiftTime");
                        hasNotice = true;

                        // 展示气泡
                        FloatWindowView.getInstance(mActivity).showNewMsgTip("有新礼包");
                        NewMsgNotice.getInstance().setGiftMsg(true);
                    }

                    // 系统通知处理
                    if (Long.parseLong(notice) > 0) {
                        NewMsgNotice.getInstance().setSystemMsg(true);

                        // Once a gift bubble has been shown, the message bubble appears only if
                        // its value is larger: gift 5 with system 8 shows the message text, while
                        // gift 9 with system 8 does not.
                        if (hasNotice) {
                            // 若已显示最近的那个
                            if (Long.parseLong(notice) > Long.parseLong(gift)) {
                                FloatWindowView.getInstance(mActivity).showNewMsgTip("有新消息");
                            }
                        } else {
                            FloatWindowView.getInstance(mActivity).showNewMsgTip("有新消息");
                            hasNotice = true;
                        }
                    }

                    // 优惠券处理
                    if (Long.parseLong(coupon) > 0) {
                        NewMsgNotice.getInstance().setCouponMsg(true);

                        // The coupon bubble must beat both other values: with gift 5, system 8 and
                        // coupon 6 it is not shown; with coupon 10 it is.
                        if (hasNotice) {
                            // 若已显示最近的那个，用最大的显示出来显示
                            if (Long.parseLong(coupon) > Long.parseLong(notice) &&
                                    Long.parseLong(coupon) > Long.parseLong(gift)) {
                                FloatWindowView.getInstance(mActivity).showNewMsgTip("有新优惠券");
                            }
                        } else {
                            FloatWindowView.getInstance(mActivity).showNewMsgTip("有新优惠券");
                            hasNotice = true;
                        }
                    }

                    // 如果没有比原来大的则取原来最大值
                    if (hasNotice) {
                        TYAppService.hasnewnotice = true;
                    } else {
                        // 如果没有新消息，判断是否需要文言
                        // 优惠券 ,礼包, 系统消息是否要显示
                        long msgTime = TYRUtils.getIsBlockNewMsgTime(mActivity, "newMsgMsgTime");
                        long giftTime = TYRUtils.getIsBlockNewMsgTime(mActivity, "newMsgGiftTime");
                        long discountTime = TYRUtils.getIsBlockNewMsgTime(mActivity, "newMsgDiscountTime");

                        long newTime = -1L;

                        if (giftTime < 0) {
                            newTime = -1L;
                        } else if (giftTime == 0) {
                            newTime = 0L;
                        } else {
                            newTime = 1L;
                        }

                        // Picks the largest stored value, with ties going to the later branches:
                        // msg 7, gift 7, discount 2 gives giftTime, and msg 4, gift 9, discount 2
                        // gives 9.
                        if (msgTime > giftTime && msgTime > discountTime) {
                            newTime = msgTime;
                        } else if (giftTime > discountTime) {
                            newTime = giftTime;
                        } else {
                            newTime = discountTime;
                        }

                        // A largest value of zero or less means nothing is pending, so the bubble
                        // is hidden and hasnewnotice is cleared.
                        if (newTime <= 0) {
                            TYAppService.hasnewnotice = false;
                            FloatWindowView.getInstance(mActivity).hideNewMsgTip();
                        } else {
                            TYAppService.hasnewnotice = true;

                            // The kind is found by equality, checking the message value first, so
                            // when stored values tie, the message or gift text wins over the
                            // coupon text.
                            if (newTime == msgTime) {
                                FloatWindowView.getInstance(mActivity).showNewMsgTip("有新消息");
                                NewMsgNotice.getInstance().setSystemMsg(true);
                            } else if (newTime == giftTime) {
                                Log.w("onSuccess", "newTime : " + newTime + "    newGiftTime ： " + giftTime);
                                FloatWindowView.getInstance(mActivity).showNewMsgTip("有新礼包");
                                NewMsgNotice.getInstance().setGiftMsg(true);
                            } else {
                                FloatWindowView.getInstance(mActivity).showNewMsgTip("有新优惠券");
                                NewMsgNotice.getInstance().setCouponMsg(true);
                            }
                        }
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onFail(OnetError error) {

            }
        });
    }
}
