// Stands in for the AnyOffice VPN SDK's access agent: remembers that it was started and who signed in.
package com.base;

import android.content.Context;

public final class AccAgentStub {

    private static Context agentContext;
    private static String loginUser;

    private AccAgentStub() {
    }

    public static synchronized void startAccAgent(Context context) {
        agentContext = context;
    }

    public static synchronized void setUserLogin(String userName) {
        loginUser = userName;
    }
}
