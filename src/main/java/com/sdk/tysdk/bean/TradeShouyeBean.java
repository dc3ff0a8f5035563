/*
 * A read-only list of trade entries; each Roledeallist item exposes order id, image, title,
 * content and buyer price, all as strings. There are no setters, so getRoledeallist returns null
 * unless the private field has been populated from outside, and callers must check it.
 */
package com.sdk.tysdk.bean;

import java.util.List;

/**
 * 账号交易列表
 */
public class TradeShouyeBean {
    private List<Roledeallist> roledeallist;

    public List<Roledeallist> getRoledeallist() {
        return roledeallist;
    }

    public static class Roledeallist {
        private String order_id;
        private String image;
        private String title;
        private String content;
        private String buyer_price;

        public String getOrder_id() {
            return order_id;
        }

        public String getImage() {
            return image;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getBuyer_price() {
            return buyer_price;
        }
    }
}
