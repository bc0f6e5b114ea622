// Stand-in for the customer-service chat SDK (not served by a registry). It keeps what init was
// given, counts unread staff messages (receiveStaffMessage plays the staff side), tells each
// registered listener of each change, and ends the session on logout.
package com.qiyukf.unicorn.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class Unicorn {
    private static Context context;
    private static String appKey;
    private static YSFOptions options;
    private static UnicornImageLoader imageLoader;
    private static String language;
    private static boolean inSession;
    private static int unreadCount;
    private static final List<UnreadCountChangeListener> listeners = new ArrayList<>();

    private Unicorn() {
    }

    public static void init(Context context, String appKey, YSFOptions options, UnicornImageLoader imageLoader) {
        Unicorn.context = context;
        Unicorn.appKey = appKey;
        Unicorn.options = options;
        Unicorn.imageLoader = imageLoader;
        inSession = true;
    }

    public static void updateOptions(YSFOptions options) {
        Unicorn.options = options;
    }

    public static void setLocalLanguage(String language, String area) {
        Unicorn.language = area.isEmpty() ? language : language + "_" + area;
    }

    public static void addUnreadCountChangeListener(UnreadCountChangeListener listener, boolean add) {
        if (add) {
            listeners.add(listener);
        } else {
            listeners.remove(listener);
        }
    }

    /** Ends the session: staff messages are no longer received and the unread count goes to 0. */
    public static void logout() {
        inSession = false;
        setUnreadCount(0);
    }

    /** Plays the staff side: a staff message arrives while the service window is not open. */
    public static void receiveStaffMessage(String text) {
        if (inSession) {
            setUnreadCount(unreadCount + 1);
        }
    }

    /** The service window opened: every message is read. */
    public static void onServiceWindowOpened() {
        setUnreadCount(0);
    }

    private static void setUnreadCount(int count) {
        if (count == unreadCount) {
            return;
        }
        unreadCount = count;
        for (UnreadCountChangeListener listener : new ArrayList<>(listeners)) {
            listener.onUnreadCountChange(count);
        }
    }

    public static Context getContext() {
        return context;
    }

    public static String getAppKey() {
        return appKey;
    }

    public static YSFOptions getOptions() {
        return options;
    }

    public static UnicornImageLoader getImageLoader() {
        return imageLoader;
    }

    public static String getLocalLanguage() {
        return language;
    }

    public static boolean isInSession() {
        return inSession;
    }

    public static int getUnreadCount() {
        return unreadCount;
    }
}
