// Stand-in for the customer-service chat SDK (not served by a registry): hears link clicks in bot
// messages; true means the click was handled.
package com.qiyukf.unicorn.api;

import android.content.Context;

public interface OnBotEventListener {
    boolean onUrlClick(Context context, String url);
}
