/*
 * Exercises the chat plugin the way a Flutter host would, with no engine. One messenger carries
 * both sides: the plugin is attached to its other end, method calls go out on the method channel
 * through `call`, and events come back on the event channel to a handler that prints them. After a
 * subscribe message, the example registers, lets staff send a message and opens the service
 * window. It then builds the activity that was started, prints its title bar and window settings,
 * asks for the unread count and logs out.
 */
package com.lannorix.qiyu_im;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.qiyukf.unicorn.api.Unicorn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import io.flutter.embedding.engine.dart.DartMessenger;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * Plays the Flutter host under Robolectric: attaches the chat plugin, sends its method calls through
 * the messenger, listens for unread counts, plays one staff message and prints what came back and
 * what the chat screen shows. Run it as the README says.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatPluginExample {
    private final DartMessenger dart = new DartMessenger();

    /**
     * Each call prints its outcome, success with the value or notImplemented, under the method
     * name.
     */
    private void call(String method, Object arguments) {
        new MethodChannel(dart, "plugins.lannorix.io/qiyu").invokeMethod(method, arguments, new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                System.out.println(method + " -> success(" + result + ")");
            }

            @Override
            public void notImplemented() {
                System.out.println(method + " -> notImplemented");
            }
        });
    }

    @Test
    public void run() {
        Application app = RuntimeEnvironment.getApplication();
        new QiyuIMPlugin().onAttachedToEngine(new FlutterPlugin.FlutterPluginBinding(app, dart.getOtherEnd()));
        // The handler is set before the subscribe message below, so events sent back from then on
        // reach this print.
        dart.setMessageHandler("plugins.lannorix.io/event_qiyu",
                (event, reply) -> System.out.println("event onUnreadCountChanged: " + event));
        // A listen call carrying the event name, sent without a reply, subscribes this side to
        // unread-count changes.
        dart.send("plugins.lannorix.io/event_qiyu", new MethodCall("listen", "onUnreadCountChanged"), null);

        call("setCustomUIConfig", null);
        Map<String, Object> register = new HashMap<>();
        register.put("appKey", "demo-app-key");
        register.put("appName", "Demo");
        call("register", register);

        System.out.println("staff sends a message");
        Unicorn.receiveStaffMessage("Hello, how can we help?");

        Map<String, Object> open = new HashMap<>();
        open.put("sessionTitle", "Customer service");
        open.put("groupId", 12);
        call("openServiceWindow", open);
        // This takes the intent that openServiceWindow started off the queue; the screen is then
        // built from it.
        Intent started = shadowOf(app).getNextStartedActivity();
        System.out.println("started: " + started.getComponent().getClassName());
        CustomServiceMessageActivity screen =
                Robolectric.buildActivity(CustomServiceMessageActivity.class, started).setup().get();
        TextView title = screen.findViewById(com.qiyukf.unicorn.R.id.ysf_title_bar_title);
        ImageView back = screen.findViewById(com.qiyukf.unicorn.R.id.ysf_title_bar_back_view);
        System.out.println("screen title: " + title.getText() + ", back button drawable id: "
                + shadowOf(back.getDrawable()).getCreatedFromResId() + ", orientation: " + screen.getRequestedOrientation()
                + ", status bar colour: #" + Integer.toHexString(screen.getWindow().getStatusBarColor()));

        call("getUnreadCount", null);
        call("logout", null);
    }
}
