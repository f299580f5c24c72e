/*
 * Stand-in for the JsBridge library's web view, which no registry here serves: callHandler calls
 * the page's global JavaScript function of that name with the data and hands its answer back.
 */
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class BridgeWebView extends WebView {

    public interface CallBackFunction {
        void onCallBack(String data);
    }

    public BridgeWebView(Context context) {
        super(context);
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        String argument = data == null ? "null" : JSONObject.quote(data);
        evaluateJavascript(handlerName + "(" + argument + ")",
                value -> callBack.onCallBack(fromJson(value)));
    }

    /** The page's answer arrives as JSON: a string answer is unquoted, others kept as text. */
    private static String fromJson(String value) {
        try {
            return String.valueOf(new JSONTokener(value).nextValue());
        } catch (JSONException e) {
            return value;
        }
    }
}
