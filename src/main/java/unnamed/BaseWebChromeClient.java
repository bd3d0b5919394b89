package unnamed;

import android.webkit.WebChromeClient;

/**
 * webChromeClient包装类
 */
public class BaseWebChromeClient extends WebChromeClient {
}
