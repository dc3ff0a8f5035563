/* Stand-in for the SwiftPass (威富通) pay SDK, package com.swiftfintech.pay (outside code no registry serves): only the members this app calls. */
package com.swiftfintech.pay;

public class MainApplication {
    public static final String PAY_WX_WAP = "wx_wap";
    public static final String PAY_MINI_PROGRAM = "mini_program";
    /** Set while a WeChat mini-program payment is open; this stand-in never opens one. */
    public static boolean MINI_PROGRAM_TAG;
}
