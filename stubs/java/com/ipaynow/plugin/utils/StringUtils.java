/* Stand-in for the IPayNow (现在支付) plug-in, package com.ipaynow.plugin (outside code no registry serves): only the members this app calls. */
package com.ipaynow.plugin.utils;

public class StringUtils {
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
