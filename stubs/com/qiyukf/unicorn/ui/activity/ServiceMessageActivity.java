// Stand-in for the customer-service chat SDK's message screen (the SDK is not served by a
// registry): a title bar with a back area, a back button and the consult title it was started
// with ("title" extra). Opening it marks every message read.
package com.qiyukf.unicorn.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qiyukf.unicorn.R;
import com.qiyukf.unicorn.api.Unicorn;

public class ServiceMessageActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout titleBar = new LinearLayout(this);
        LinearLayout backArea = new LinearLayout(this);
        backArea.setId(R.id.ysf_title_bar_back_area);
        ImageView backView = new ImageView(this);
        backView.setId(R.id.ysf_title_bar_back_view);
        backView.setOnClickListener(v -> finish());
        backArea.addView(backView);
        TextView title = new TextView(this);
        title.setId(R.id.ysf_title_bar_title);
        title.setText(getIntent().getStringExtra("title"));
        titleBar.addView(backArea);
        titleBar.addView(title);
        setContentView(titleBar);
        Unicorn.onServiceWindowOpened();
    }
}
