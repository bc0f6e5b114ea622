// Stand-in for the customer-service chat SDK (not served by a registry): hears each new unread count.
package com.qiyukf.unicorn.api;

public interface UnreadCountChangeListener {
    void onUnreadCountChange(int count);
}
