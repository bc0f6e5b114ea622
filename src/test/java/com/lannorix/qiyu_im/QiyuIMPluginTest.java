package com.lannorix.qiyu_im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.Unicorn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import io.flutter.embedding.engine.dart.DartMessenger;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

@RunWith(RobolectricTestRunner.class)
public class QiyuIMPluginTest {
    private static final String EVENTS = "plugins.lannorix.io/event_qiyu";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The constructor also builds the linked other end. The plugin is given getOtherEnd(), so what
     * it sends reaches handlers set on this end, and what this end sends reaches the plugin's
     * handlers.
     */
    private final DartMessenger dart = new DartMessenger();
    private final List<Object> replies = new ArrayList<>();
    private final List<Object> events = new ArrayList<>();

    @Before
    public void attach() {
        new QiyuIMPlugin().onAttachedToEngine(new FlutterPlugin.FlutterPluginBinding(app, dart.getOtherEnd()));
        // Registered on the test's end, this handler receives every message the plugin sends on
        // EVENTS and ignores the reply.
        dart.setMessageHandler(EVENTS, (message, reply) -> events.add(message));
        call("logout", null);
        // The logout reply is dropped so each test sees only its own replies, counted from index
        // 0.
        replies.clear();
    }

    private void call(String method, Object arguments) {
        new MethodChannel(dart, "plugins.lannorix.io/qiyu").invokeMethod(method, arguments, new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                replies.add(result);
            }

            @Override
            public void notImplemented() {
                replies.add("notImplemented");
            }
        });
    }

    /**
     * Takes alternating keys and values. An odd count throws ArrayIndexOutOfBoundsException at i +
     * 1, and a non-String key throws ClassCastException.
     */
    private static HashMap<String, Object> map(Object... keysAndValues) {
        HashMap<String, Object> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    @Test
    public void registerInitialisesTheSdkAndUnreadCountsReachDartOnlyWhileListening() {
        call("register", map("appKey", "app-key-1", "appName", "Shop"));
        // singletonList is used because List.of rejects null, and register is expected to reply
        // null.
        assertEquals(Collections.singletonList(null), replies);
        assertEquals("app-key-1", Unicorn.getAppKey());
        assertTrue(Unicorn.getImageLoader() instanceof GlideImageLoader);
        assertTrue(Unicorn.getOptions().statusBarNotificationConfig != null);

        dart.send(EVENTS, new MethodCall("listen", "onUnreadCountChanged"), null);
        Unicorn.receiveStaffMessage("Hello");
        Unicorn.receiveStaffMessage("Are you there?");
        dart.send(EVENTS, new MethodCall("cancel", "onUnreadCountChanged"), null);
        Unicorn.receiveStaffMessage("Bye");
        assertEquals(List.of(1, 2), events);

        call("logout", null);
        assertFalse(Unicorn.isInSession());
        assertEquals(0, Unicorn.getUnreadCount());
    }

    @Test
    public void openServiceWindowStartsTheChatScreenWithTitleSourceAndLanguage() {
        // Numbers and the boolean arrive as map values; the nested maps carry the consult source
        // and the language.
        call("openServiceWindow", map("sessionTitle", "Support", "groupId", 7, "staffId", 8, "robotId", 9,
                "vipLevel", 2, "openRobotInShuntMode", true,
                "source", map("title", "Order 15", "urlString", "https://shop.test/o/15"),
                "language", map("language", "en", "area", "US")));

        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(CustomServiceMessageActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Support", intent.getStringExtra("title"));
        ConsultSource source = (ConsultSource) intent.getSerializableExtra("source");
        assertEquals("Order 15", source.title);
        assertEquals("https://shop.test/o/15", source.urlString);
        // No customInfo was passed, yet the source is expected to hold an empty string rather than
        // null.
        assertEquals("", source.customInfo);
        assertEquals(7, source.groupId);
        assertEquals(8, source.staffId);
        assertEquals(9, source.robotId);
        assertEquals(2, source.vipLevel);
        assertTrue(source.robotFirst);
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, intent.getFlags());
        // setLocalLanguage joins a non-empty area with "_", so "en" and "US" become "en_US".
        assertEquals("en_US", Unicorn.getLocalLanguage());
        assertEquals(Collections.singletonList(null), replies);
    }

    @Test
    public void openServiceWindowWithoutArgumentsUsesDefaultsAndOpensNothingOverTheSdkScreen() {
        // With null arguments a screen is still started, but it has neither a title nor a source
        // extra.
        call("openServiceWindow", null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNull(intent.getStringExtra("title"));
        assertNull(intent.getSerializableExtra("source"));

        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = new ComponentName(app, CustomServiceMessageActivity.class);
        // Makes the chat screen the top activity of the only running task. The next
        // openServiceWindow must then start nothing, though it still replies, which gives two
        // replies in all.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(List.of(top));
        call("openServiceWindow", null);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(2, replies.size());
    }

    @Test
    public void customUiConfigIsKeptForTheNextInitAndUnknownMethodsAreNotImplemented() {
        // The config sets only a colour; titleCenter, 14f and 12 are expected in the options built
        // by the later register.
        call("setCustomUIConfig", map("navBackgroundColor", "#FFFFFF"));
        call("register", map("appKey", "app-key-2"));
        assertTrue(Unicorn.getOptions().uiCustomization.titleCenter);
        assertEquals(14f, Unicorn.getOptions().uiCustomization.textMsgSize, 0f);
        assertEquals(12, Unicorn.getOptions().uiCustomization.msgListViewDividerHeight);

        call("sendProductMessage", map());
        // Index 0 is setCustomUIConfig's reply, index 1 is register's, and index 2 is the unknown
        // method's.
        assertEquals(List.of(true, "notImplemented"), List.of(replies.get(0), replies.get(2)));
    }

    @Test
    public void initSdkInitialisesWithBotLinksOpenedInTheBrowser() {
        QiyuIMPlugin.initSDK(app, "app-key-3");
        assertEquals("app-key-3", Unicorn.getAppKey());
        Activity chatScreen = Robolectric.buildActivity(Activity.class).setup().get();
        // The bot listener must report the click handled (true) and start an ACTION_VIEW intent
        // for the URL from the given activity.
        assertTrue(Unicorn.getOptions().onBotEventListener.onUrlClick(chatScreen, "https://shop.test/help"));
        Intent intent = shadowOf(chatScreen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://shop.test/help", intent.getDataString());
    }
}
