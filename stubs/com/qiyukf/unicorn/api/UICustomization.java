// Stand-in for the customer-service chat SDK (not served by a registry): the look of the chat screen.
package com.qiyukf.unicorn.api;

public class UICustomization {
    public int screenOrientation;
    public boolean titleCenter;
    public float textMsgSize;
    public int msgListViewDividerHeight;
    public int titleBackgroundColor;
}
