/* Stand-in for the SwiftPass (威富通) pay SDK, package com.switfpass.pay (outside code no registry serves): only the members this app calls. */
package com.switfpass.pay;

public class MainApplication {
    public static final String PAY_WX_WAP = "wx_wap";
}
