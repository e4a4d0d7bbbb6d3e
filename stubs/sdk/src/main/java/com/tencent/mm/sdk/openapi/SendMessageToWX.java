// Stands in for the WeChat SDK's "send a message to WeChat" request.
package com.tencent.mm.sdk.openapi;

public final class SendMessageToWX {

    /** Request kind of a message sent to WeChat. */
    static final int TYPE = 2;

    private SendMessageToWX() {
    }

    public static class Req extends BaseReq {

        /** Send to a chat the user picks. */
        public static final int WXSceneSession = 0;
        /** Post to the user's timeline. */
        public static final int WXSceneTimeline = 1;

        public WXMediaMessage message;
        public int scene;

        @Override
        public int getType() {
            return TYPE;
        }
    }
}
