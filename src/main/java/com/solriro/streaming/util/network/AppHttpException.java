package com.solriro.streaming.util.network;

import java.io.IOException;

/**
 * An error reported by the server in a 200 body. It is an IOException so it can leave an OkHttp
 * interceptor; the message is the server's error_message.
 */
public class AppHttpException extends IOException {

    private final int code;

    public AppHttpException(String message, int code) {
        super(message);
        this.code = code;
    }
}
