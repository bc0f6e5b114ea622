/*
 * Shows the SDK's customer service message screen locked to portrait, with a white light-mode
 * status bar and a restyled back button. The start method builds the launch intent from a title
 * and a consult source, and onCreate adjusts the SDK title bar after the superclass's onCreate has
 * run.
 */
package com.lannorix.qiyu_im;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.ui.activity.ServiceMessageActivity;

public class CustomServiceMessageActivity extends ServiceMessageActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState){
        // Portrait is requested before super.onCreate, so it applies from the first frame.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);
        StatusBarUtil.setColorDiff(this, Color.WHITE);
        StatusBarUtil.setLightMode(this);
        ImageView backView = findViewById(com.qiyukf.unicorn.R.id.ysf_title_bar_back_view);
        View backArea = findViewById(com.qiyukf.unicorn.R.id.ysf_title_bar_back_area);


        backView.setImageResource(R.drawable.ic_arrow_back_ios_black);
        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Margin and padding are raw pixels, not dp: a 20px left margin and 15px padding on every
        // side.
        params.setMargins(20, 0, 0, 0);
        backView.setPadding(15, 15, 15, 15);
        backView.setLayoutParams(params);
        backArea.setBackgroundColor(Color.TRANSPARENT);

    }
    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        // getIdentifier returns 0 when the platform has no such dimen, and getDimensionPixelSize
        // then throws Resources.NotFoundException.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resources.getDimensionPixelSize(resourceId);
    }
    public static void start(Context context, String title, ConsultSource source){
        Intent intent = new Intent();
        intent.putExtra("source", source);
        intent.putExtra("title", title);
        intent.setClass(context, CustomServiceMessageActivity.class);
        // CLEAR_TOP is added by default, and also when the source is null. A source with
        // forbidUseCleanTopStart set opts out of it.
        if (source == null || !source.forbidUseCleanTopStart) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        // Starting an activity from a non-Activity context, such as the application context, needs
        // NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
