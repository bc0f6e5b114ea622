/*
 * Starts CustomServiceMessageActivity with a title and a consult source and checks what creating
 * it sets up. It expects portrait orientation, a white status bar with dark icons, and a white
 * fake bar view under StatusBarUtil's id. It also expects the app's arrow as the back icon of the
 * chat title bar, the title from the intent, and no unread messages.
 */
package com.lannorix.qiyu_im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.Unicorn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CustomServiceMessageActivityTest {

    @Test
    public void opensInPortraitWithAWhiteLightStatusBarAndTheOwnBackButton() {
        Unicorn.init(RuntimeEnvironment.getApplication(), "app-key", null, null);
        // A staff message arrives before the screen opens, so the zero unread count at the end
        // follows from opening it.
        Unicorn.receiveStaffMessage("Hello");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomServiceMessageActivity.class)
                .putExtra("title", "Support").putExtra("source", new ConsultSource("Order 15", "", ""));
        CustomServiceMessageActivity activity =
                Robolectric.buildActivity(CustomServiceMessageActivity.class, intent).setup().get();

        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        assertEquals(Color.WHITE, activity.getWindow().getStatusBarColor());
        View decor = activity.getWindow().getDecorView();
        assertTrue((decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0);
        View fakeStatusBar = decor.findViewById(R.id.statusbarutil_fake_status_bar_view);
        assertEquals(Color.WHITE, ((ColorDrawable) fakeStatusBar.getBackground()).getColor());

        ImageView back = activity.findViewById(com.qiyukf.unicorn.R.id.ysf_title_bar_back_view);
        // getCreatedFromResId tells which drawable resource the back icon was made from.
        assertEquals(R.drawable.ic_arrow_back_ios_black, shadowOf(back.getDrawable()).getCreatedFromResId());
        // The id is equal in this package's R and the SNS library's R, so both name one resource.
        assertEquals(R.drawable.ic_arrow_back_ios_black, com.ixrevan.sns.R.drawable.ic_arrow_back_ios_black);
        TextView title = activity.findViewById(com.qiyukf.unicorn.R.id.ysf_title_bar_title);
        assertEquals("Support", title.getText().toString());
        assertEquals(0, Unicorn.getUnreadCount());
    }
}
