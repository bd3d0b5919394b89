/*
 * Static helpers with no state: build writes a JS call string, and getUrlParam reads one query
 * value.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import org.json.JSONObject;

/** Builds the scripts the app runs in its web pages, and reads their URLs' query parameters. */
public class JsCallBuilder {

    /** function(data) with data as a JS literal: strings quoted, maps and lists as JSON. */
    public static String build(String function, Object data) {
        // Null data gives a call with no arguments, not fn(null).
        if (data == null) {
            return function + "()";
        }
        Object value = JSONObject.wrap(data);
        // Strings pass through JSONObject.quote, which adds quotes and escapes them. Other wrapped
        // values print as JSON or as plain numbers; for example, build("show", 5) gives show(5).
        String arg = value instanceof String ? JSONObject.quote((String) value) : String.valueOf(value);
        return function + "(" + arg + ")";
    }

    /** The query parameter's value, or null when the URL is empty or lacks it. */
    public static String getUrlParam(String url, String key) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        return Uri.parse(url).getQueryParameter(key);
    }
}
