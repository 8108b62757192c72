// The app service: hears the events the pages publish.
var events = [];
WeixinJSBridge.subscribeHandler = function (event, data, webviewId) {
    events.push({ event: event, data: data, from: webviewId });
};
