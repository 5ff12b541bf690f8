// Stand-in for AgentWeb's com.just.agentweb.IUrlLoader: loads a URL in the web view.
package com.just.agentweb;

public interface IUrlLoader {
    void loadUrl(String url);
}
