// Stand-in for the Flutter embedding's messenger: carries messages by channel name between the
// Dart side and the platform side. Messages are plain objects; no codec is needed here.
package io.flutter.plugin.common;

public interface BinaryMessenger {
    /** Delivers the message to the handler the other side registered for the channel. */
    void send(String channel, Object message, BinaryReply callback);

    /** Registers (or, with null, removes) this side's handler for the channel. */
    void setMessageHandler(String channel, BinaryMessageHandler handler);

    interface BinaryMessageHandler {
        void onMessage(Object message, BinaryReply reply);
    }

    interface BinaryReply {
        void reply(Object reply);
    }
}
