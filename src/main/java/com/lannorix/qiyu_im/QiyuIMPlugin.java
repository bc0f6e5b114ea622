/*
 * Connects a Flutter app to the customer service SDK. onAttachedToEngine makes this object the
 * handler for a method channel and an event channel. onMethodCall dispatches "register", "logout",
 * "openServiceWindow" and "setCustomUIConfig", and answers notImplemented for anything else. One
 * YSFOptions object, created lazily by get_options, is shared by register and both UI config
 * methods. Unread counts reach Flutter only after register has installed the SDK listener and
 * Flutter has subscribed with the argument "onUnreadCountChanged".
 */
package com.lannorix.qiyu_im;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.qiyukf.nimlib.sdk.StatusBarNotificationConfig;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.OnBotEventListener;
import com.qiyukf.unicorn.api.UICustomization;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.UnreadCountChangeListener;
import com.qiyukf.unicorn.api.YSFOptions;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.List;

/**
 * Bridges Flutter to the customer service SDK: method calls arrive on "plugins.lannorix.io/qiyu",
 * and unread counts are sent on the event channel.
 */
public class QiyuIMPlugin implements FlutterPlugin, MethodChannel.MethodCallHandler, EventChannel.StreamHandler {

    private EventChannel eventChannel;
    private MethodChannel channel;
    /**
     * Created on the first get_options call and reused after that. Register, setCustomUIConfig and
     * setCustomUIConfigWithDict all use this same object.
     */
    private YSFOptions _options;
    private Context context;
    /**
     * Sink for unread counts. It is set in onListen, cleared in onCancel, and null while Flutter
     * is not listening.
     */
    EventChannel.EventSink unreadCountChangedEvent;

    @Override
    public void onAttachedToEngine(@NonNull FlutterPluginBinding binding) {
        this.context = binding.getApplicationContext();

        channel = new MethodChannel(binding.getBinaryMessenger(), "plugins.lannorix.io/qiyu");
        channel.setMethodCallHandler(this);

        eventChannel = new EventChannel(binding.getBinaryMessenger(), "plugins.lannorix.io/event_qiyu");
        eventChannel.setStreamHandler(this);
    }

    @Override
    public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        // The arguments are cast to a map with no type check. "openServiceWindow" handles a null
        // map, but "register" reads from it directly, so it needs a map.
        HashMap args = (HashMap) call.arguments;


        switch (call.method) {
            case "register": {
                String appKey = (String) args.get("appKey");
                String appName = (String) args.get("appName");
                // Initialises the SDK with the application context, the shared options and a Glide
                // loader. The unread listener is attached only after this call.
                Unicorn.init(context, appKey, get_options(), new GlideImageLoader(context));
                setupListeners();
                result.success(null);
            }
            break;
            case "logout": {
                Unicorn.logout();
                result.success(null);
            }
            break;
            case "openServiceWindow": {
                ActivityManager manager = (ActivityManager) context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
                // getRunningTasks(1) gives only the top task. If the plugin's message screen is
                // already on top, no new screen is opened.
                List<ActivityManager.RunningTaskInfo> tasks = manager.getRunningTasks(1);
                if (tasks != null && !tasks.isEmpty()) {
                    ActivityManager.RunningTaskInfo task = tasks.get(0);
                    if (task.topActivity.getClassName().equals(CustomServiceMessageActivity.class.getName())) {
                        // Replies success even though no screen opens, so the Dart side sees no
                        // error.
                        result.success(null);
                        return;
                    }
                }
                String title = null;
                ConsultSource consultSource = null;
                if (args != null) {
                    // Missing keys fall back to defaults: an empty title, ids and VIP level 0, and
                    // robot-first false. For example, {groupId: 5} gives groupId 5, staffId 0,
                    // robotId 0 and vipLevel 0.
                    title = args.get("sessionTitle") != null ? (String) args.get("sessionTitle") : "";
                    Integer groupId = args.get("groupId") != null ? (Integer) args.get("groupId") : 0;
                    Integer staffId = args.get("staffId") != null ? (Integer) args.get("staffId") : 0;
                    Integer robotId = args.get("robotId") != null ? (Integer) args.get("robotId") : 0;
                    Integer vipLevel = args.get("vipLevel") != null ? (Integer) args.get("vipLevel") : 0;
                    boolean openRobotInShuntMode = args.get("openRobotInShuntMode") != null ? (boolean) args.get("openRobotInShuntMode") : false;
                    HashMap consultSourceArgs = (HashMap) args.get("source");
                    String consultSourceTitle = "";
                    String consultSourceURL = "";
                    String consultSourceCustomInfo = "";
                    // The source title, URL and custom info stay empty strings when "source" is
                    // missing or empty. A ConsultSource is still built whenever args is non-null.
                    if (consultSourceArgs != null && !consultSourceArgs.isEmpty()) {
                        consultSourceTitle = consultSourceArgs.get("title") != null ? (String) consultSourceArgs.get("title") : "";
                        consultSourceURL = consultSourceArgs.get("urlString") != null ? (String) consultSourceArgs.get("urlString") : "";
                        consultSourceCustomInfo = consultSourceArgs.get("customInfo") != null ? (String) consultSourceArgs.get("customInfo") : "";
                    }

                    consultSource = new ConsultSource(consultSourceTitle, consultSourceURL, consultSourceCustomInfo);
                    consultSource.groupId = groupId;
                    consultSource.staffId = staffId;
                    consultSource.robotId = robotId;
                    consultSource.vipLevel = vipLevel;
                    consultSource.robotFirst = openRobotInShuntMode;

                    HashMap languageArgs = (HashMap) args.get("language");
                    // The language changes only when a non-empty "language" map arrives. Otherwise
                    // the SDK keeps its current setting.
                    if (languageArgs != null && !languageArgs.isEmpty()) {

                        String language = languageArgs.get("language") != null ? (String) languageArgs.get("language") : "";
                        String area = languageArgs.get("area") != null ? (String) languageArgs.get("area") : "";
                        Unicorn.setLocalLanguage(language, area);
                    }
                }
                // With null args, both title and consultSource are null, so start adds CLEAR_TOP.
                // The plugin's context is the application context, so start also adds NEW_TASK.
                CustomServiceMessageActivity.start(context, title, consultSource);
                result.success(null);
            }
            break;
            case "setCustomUIConfig":
                // Only edits fields on the shared options. It replies true, while the other cases
                // reply null.
                setCustomUIConfig(call);
                result.success(true);
                break;
            default:
                result.notImplemented();
                break;
        }
    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {
        // Unhooks both channels so the engine no longer calls into this instance.
        channel.setMethodCallHandler(null);
        eventChannel.setStreamHandler(null);
    }

    /**
     * Static alternative to "register". It builds its own options, separate from the instance's
     * _options, and adds a bot URL handler. It does not attach the unread-count listener.
     */
    public static void initSDK(Context context, String appKey) {
        YSFOptions options = new YSFOptions();
        options.statusBarNotificationConfig = new StatusBarNotificationConfig();
        options.onBotEventListener = new OnBotEventListener() {
            @Override
            public boolean onUrlClick(Context context, String url) {
                // Bot links open in whichever app handles ACTION_VIEW for the parsed URL.
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                return true;
            }
        };
        Unicorn.init(context.getApplicationContext(), appKey, options, new GlideImageLoader(context.getApplicationContext()));
    }


    @Override
    public void onListen(Object arguments, EventChannel.EventSink events) {

        // The stream argument selects the event. Only "onUnreadCountChanged" stores the sink, and
        // other values are ignored.
        if (arguments.equals("onUnreadCountChanged")) {
            unreadCountChangedEvent = events;
        }

    }


    @Override
    public void onCancel(Object arguments) {
        // Clearing the sink makes later counts get dropped instead of sent to a closed stream.
        if (arguments.equals("onUnreadCountChanged")) {
            unreadCountChangedEvent = null;
        }

    }

    /**
     * Lazily creates one options object with a default notification config and returns that same
     * instance on every later call.
     */
    public YSFOptions get_options() {
        if (_options == null) {
            _options = new YSFOptions();
            _options.statusBarNotificationConfig = new StatusBarNotificationConfig();
        }
        return _options;
    }

    private void setCustomUIConfig(MethodCall call) {
        UICustomization uiCustomization = get_options().uiCustomization;

        if (uiCustomization == null) {
            uiCustomization = new UICustomization();
            get_options().uiCustomization = uiCustomization;
        }
        // The values are fixed: orientation 0, centred title, text size 14 and divider height 12.
        // The call's arguments are not read.
        uiCustomization.screenOrientation = 0;
        uiCustomization.titleCenter = true;
        uiCustomization.textMsgSize = 14;
        uiCustomization.msgListViewDividerHeight = 12;

    }

    private void setupListeners() {
        Unicorn.addUnreadCountChangeListener(new UnreadCountChangeListener() {
            @Override
            public void onUnreadCountChange(int count) {
                // Counts that arrive while Flutter has no subscriber are dropped, not buffered.
                if (unreadCountChangedEvent != null) {
                    unreadCountChangedEvent.success(count);
                }
            }
        }, true);
    }

    /**
     * Reads _options directly, so get_options or register must have run first. navBackgroundColor
     * must be a string that Color.parseColor accepts, such as "#FF0000", or the parse throws
     * IllegalArgumentException.
     */
    private void setCustomUIConfigWithDict(HashMap args) {
        String navBackgroundColor = null;
        if (args.get("navBackgroundColor") != null) {
            navBackgroundColor = (String) args.get("navBackgroundColor");
        }

        if (_options.uiCustomization == null)
            _options.uiCustomization = new UICustomization();
        if (navBackgroundColor != null)
            _options.uiCustomization.titleBackgroundColor = Color.parseColor(navBackgroundColor);

        // Unlike setCustomUIConfig, this pushes the edited options to the SDK with updateOptions.
        Unicorn.updateOptions(_options);
    }

}
