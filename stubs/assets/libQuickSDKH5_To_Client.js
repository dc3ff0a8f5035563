/* Stand-in for QuickSDK's H5 bridge script (served by MainActivity for libQuickSDK_v2.js):
   the page calls QuickSDK.<action>(data); answers from Android arrive in CallbackFromAndroid
   and go to the handler the page set with QuickSDK.on(action, fn). */
var QuickSDK = (function () {
    var handlers = {};

    function call(action, data) {
        window.JObject.callAndroidFunction(JSON.stringify({action: action, data: data || {}}));
    }

    window.CallbackFromAndroid = function (base64) {
        var message = JSON.parse(decodeURIComponent(escape(window.atob(base64))));
        if (handlers[message.action]) {
            handlers[message.action](message.data || {});
        }
    };

    return {
        on: function (action, fn) { handlers[action] = fn; },
        webDidLoad: function (status) { call('webDidLoad', status === undefined ? {} : {status: String(status)}); },
        login: function () { call('login'); },
        logout: function () { call('logout'); },
        updateRole: function (role) { call('updateRole', role); },
        pay: function (orderInfo, roleInfo) { call('pay', {orderInfo: orderInfo, roleInfo: roleInfo}); },
        exit: function () { call('exit'); },
        extend: function (key, callbackFun) { call('extend', {key: key, callbackFun: callbackFun}); }
    };
})();
