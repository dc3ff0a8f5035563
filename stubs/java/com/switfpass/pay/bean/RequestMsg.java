/* Stand-in for the SwiftPass (威富通) pay SDK, package com.switfpass.pay (outside code no registry serves): only the members this app calls. */
package com.switfpass.pay.bean;

public class RequestMsg {
    private Double money;
    private String tokenId;
    private String outTradeNo;
    private String tradeType;

    public void setMoney(Double money) {
        this.money = money;
    }

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    public void setOutTradeNo(String outTradeNo) {
        this.outTradeNo = outTradeNo;
    }

    public void setTradeType(String tradeType) {
        this.tradeType = tradeType;
    }
}
