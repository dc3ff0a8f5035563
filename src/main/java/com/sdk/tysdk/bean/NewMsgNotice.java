/*
 * Keeps one shared set of three new-message flags (gift, coupon and system), filled either from a
 * JSON string of counts or through the setters. getInstance creates the object on its first call
 * and returns that same object afterwards. setNewMsgData only ever turns flags on; only the
 * setters can turn them off.
 */
package com.sdk.tysdk.bean;

import org.json.JSONObject;

/**
 * 新消息提醒（赠送，卡券，系统）
 */
public class NewMsgNotice {
    private JSONObject jsonObject;
    private boolean isCouponMsg;
    private boolean isGiftMsg;
    private boolean isSystemMsg;
    private static NewMsgNotice notice;

    public static NewMsgNotice getInstance() {
        if (notice == null) {
            notice = new NewMsgNotice();
        }
        return notice;
    }


    /**
     * Reads all three keys before parsing any of them, so a missing key changes no flag. A count
     * of 0 or less leaves its flag unchanged. If parsing fails partway, for example on a
     * non-numeric coupon value, a gift flag already set stays true and the later flags are
     * skipped.
     */
    public void setNewMsgData(String json) {
        try {
            jsonObject = new JSONObject(json);
            String gift = jsonObject.get("gift").toString();
            String coupon = jsonObject.get("coupon").toString();
            String system = jsonObject.get("system").toString();
            if (Long.parseLong(gift) > 0) {
                isGiftMsg = true;
            }
            if (Long.parseLong(coupon) > 0) {
                isCouponMsg = true;
            }
            if (Long.parseLong(system) > 0) {
                isSystemMsg = true;
            }
        } catch (Exception e) {
            e.getMessage();
        }

    }

    /**
     * Returns the value just assigned, not the previous one; the other two setters work the same
     * way.
     */
    public boolean setCouponMsg(boolean isCouponMsg) {
        return this.isCouponMsg = isCouponMsg;
    }

    public boolean setSystemMsg(boolean isSystemMsg) {
        return this.isSystemMsg = isSystemMsg;
    }

    public boolean setGiftMsg(boolean isGiftMsg) {
        return this.isGiftMsg = isGiftMsg;
    }

    public boolean isCouponMsg() {
        return isCouponMsg;
    }

    public boolean isGiftMsg() {
        return isGiftMsg;
    }

    public boolean isSystemMsg() {
        return isSystemMsg;
    }
}
