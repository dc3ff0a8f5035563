/* Stand-in for the IPayNow (现在支付) plug-in, package com.ipaynow.plugin (outside code no registry serves): only the members this app calls. */
package com.ipaynow.plugin.manager.route.impl;

import com.ipaynow.plugin.manager.route.dto.ResponseParams;

public interface ReceivePayResult {
    void onIpaynowTransResult(ResponseParams responseParams);
}
