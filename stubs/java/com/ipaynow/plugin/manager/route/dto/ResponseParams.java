/* Stand-in for the IPayNow (现在支付) plug-in, package com.ipaynow.plugin (outside code no registry serves): only the members this app calls. */
package com.ipaynow.plugin.manager.route.dto;

public class ResponseParams {
    public String respCode;
    public String errorCode;
    public String respMsg;
}
