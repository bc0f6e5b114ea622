// Stand-in for the Flutter embedding's method channel. A call travels over the messenger as a
// MethodCall; a success comes back as a one-element list, and "not implemented" as null.
package io.flutter.plugin.common;

import java.util.Collections;
import java.util.List;

public final class MethodChannel {
    private final BinaryMessenger messenger;
    private final String name;

    public MethodChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setMethodCallHandler(MethodCallHandler handler) {
        messenger.setMessageHandler(name, handler == null ? null : (message, reply) ->
                handler.onMethodCall((MethodCall) message, new Result() {
                    @Override
                    public void success(Object result) {
                        reply.reply(Collections.singletonList(result));
                    }

                    @Override
                    public void notImplemented() {
                        reply.reply(null);
                    }
                }));
    }

    /** Sends the call to the other side's handler for this channel; the callback hears its answer. */
    public void invokeMethod(String method, Object arguments, Result callback) {
        // A null callback throws here once answered, whereas Flutter accepts null.
        messenger.send(name, new MethodCall(method, arguments), reply -> {
            if (reply == null) {
                callback.notImplemented();
            } else {
                callback.success(((List<?>) reply).get(0));
            }
        });
    }

    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }

    /**
     * Flutter's Result also has error().
     */
    public interface Result {
        void success(Object result);

        void notImplemented();
    }
}
