// Starts the replacement results API (ApiServer) in the test JVM before any test runs, at the port
// of the http.proxyPort setting that the app's requests go through. It runs until the JVM ends.
package com.app.canadalotto.stubs;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

public class ApiServerListener extends RunListener {
    private static ApiServer server;

    @Override
    public synchronized void testRunStarted(Description description) throws Exception {
        if (server == null) {
            server = new ApiServer(Integer.getInteger("http.proxyPort"), System.getProperty("stub.keystore"));
        }
    }
}
