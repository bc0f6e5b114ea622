// Stand-in for the Flutter engine's messenger (the engine is not served by a registry): two
// linked ends, the Dart side and the platform side. What one end sends reaches the handler that
// the other end registered for that channel name; with no handler, the reply is null.
package io.flutter.embedding.engine.dart;

import java.util.HashMap;
import java.util.Map;

import io.flutter.plugin.common.BinaryMessenger;

public final class DartMessenger implements BinaryMessenger {
    private final Map<String, BinaryMessageHandler> handlers = new HashMap<>();
    private final DartMessenger otherEnd;

    public DartMessenger() {
        otherEnd = new DartMessenger(this);
    }

    private DartMessenger(DartMessenger otherEnd) {
        this.otherEnd = otherEnd;
    }

    public DartMessenger getOtherEnd() {
        return otherEnd;
    }

    @Override
    public void send(String channel, Object message, BinaryReply callback) {
        BinaryReply reply = callback != null ? callback : ignored -> { };
        BinaryMessageHandler handler = otherEnd.handlers.get(channel);
        if (handler == null) {
            reply.reply(null);
        } else {
            handler.onMessage(message, reply);
        }
    }

    @Override
    public void setMessageHandler(String channel, BinaryMessageHandler handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }
}
