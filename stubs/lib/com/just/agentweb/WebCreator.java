// Stand-in for AgentWeb's com.just.agentweb.WebCreator: gives the created web view.
package com.just.agentweb;

import android.webkit.WebView;

public interface WebCreator {
    WebView getWebView();
}
