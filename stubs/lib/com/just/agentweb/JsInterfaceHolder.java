// Stand-in for AgentWeb's com.just.agentweb.JsInterfaceHolder: adds JavaScript interface objects to the web view.
package com.just.agentweb;

public interface JsInterfaceHolder {
    JsInterfaceHolder addJavaObject(String name, Object object);
}
