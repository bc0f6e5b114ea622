// Stand-in for the customer-service chat SDK (not served by a registry): status-bar notification
// settings, kept in the options; the plugin only creates it.
package com.qiyukf.nimlib.sdk;

public class StatusBarNotificationConfig {
}
