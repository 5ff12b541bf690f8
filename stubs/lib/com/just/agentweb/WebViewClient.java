// Stand-in for AgentWeb's com.just.agentweb.WebViewClient: the page client handed to
// AgentWeb.CommonBuilder.setWebViewClient.
package com.just.agentweb;

public class WebViewClient extends android.webkit.WebViewClient {
}
