// Stand-in for the backend servers: a refused call (unknown id, missing argument).
package com.huawei.echannel.server;

/** Thrown by a handler; the server turns it into the error shape of the route's family. */
public class Fault extends RuntimeException {
    public Fault(String message) {
        super(message);
    }
}
