/*
 * The calls a web page's JS bridge needs from the screen hosting it: the activity and context,
 * closing the page, and running script in it.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

/** A screen showing a web page, as the page's JS bridge (WebViewInterface) sees it. */
public interface WebPageView {

    Activity getActivity();

    Context getContext();

    void closePage();

    /** Runs a script in the page. */
    void evaluateJs(String js);

    /** Calls a page function with data (see JsCallBuilder.build). */
    void callJsFunction(String function, Object data);
}
