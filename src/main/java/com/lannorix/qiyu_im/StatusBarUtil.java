package com.lannorix.qiyu_im;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Colours the status bar of a screen and switches its icons to dark ones.
 */
public class StatusBarUtil {

    /**
     * Paints the status bar in the given colour, with a fake bar of that colour at the top of the
     * decor view standing in where the window draws none, and any translucent layer hidden.
     */
    public static void setColorDiff(Activity activity, int color) {
        Window window = activity.getWindow();
        // Without this flag the window ignores setStatusBarColor.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        ViewGroup decorView = (ViewGroup) window.getDecorView();
        // The bar is found by id, so repeated calls reuse one view instead of stacking new ones.
        View fakeStatusBar = decorView.findViewById(R.id.statusbarutil_fake_status_bar_view);
        if (fakeStatusBar == null) {
            fakeStatusBar = new View(activity);
            fakeStatusBar.setId(R.id.statusbarutil_fake_status_bar_view);
            // Full width, with the height of the system status bar, at the top of the decor view.
            decorView.addView(fakeStatusBar, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, CustomServiceMessageActivity.getStatusBarHeight(activity)));
        }
        // Runs on every call, so a reused bar takes the new colour too.
        fakeStatusBar.setBackgroundColor(color);
        View translucentView = decorView.findViewById(R.id.statusbarutil_translucent_view);
        if (translucentView != null) {
            // A translucent layer left visible would tint the colour set above.
            translucentView.setVisibility(View.GONE);
        }
    }

    /** Dark status-bar icons, for a light status bar. */
    public static void setLightMode(Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        // ORs in the flag so the other system UI flags already set stay as they are.
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
