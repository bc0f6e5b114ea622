// Stand-in for the Flutter embedding's event channel. The listening side sends a MethodCall
// "listen" or "cancel" with its arguments; each event the stream handler emits is sent back over
// the messenger on the same channel name.
package io.flutter.plugin.common;

public final class EventChannel {
    private final BinaryMessenger messenger;
    private final String name;

    public EventChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setStreamHandler(StreamHandler handler) {
        messenger.setMessageHandler(name, handler == null ? null : (message, reply) -> {
            MethodCall call = (MethodCall) message;
            if ("listen".equals(call.method)) {
                // Events go out unwrapped here, whereas Flutter encodes each as a success
                // envelope.
                handler.onListen(call.arguments, event -> messenger.send(name, event, null));
            } else if ("cancel".equals(call.method)) {
                handler.onCancel(call.arguments);
            }
            reply.reply(null);
        });
    }

    public interface StreamHandler {
        void onListen(Object arguments, EventSink events);

        void onCancel(Object arguments);
    }

    public interface EventSink {
        void success(Object event);
    }
}
