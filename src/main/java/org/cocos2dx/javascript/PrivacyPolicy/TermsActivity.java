/*
 * Activity that shows one string resource as text, padded by 32 raw pixels on each side, inside a
 * ScrollView. Subclasses override textId to choose the string; this class shows the terms text.
 */
package org.cocos2dx.javascript.PrivacyPolicy;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import com.meltalor.zbtxxl.R;

/**
 * 用户协议
 */
public class TermsActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setPadding(32, 32, 32, 32);
        text.setText(textId());
        ScrollView scroll = new ScrollView(this);
        scroll.addView(text);
        setContentView(scroll);
    }

    protected int textId() {
        return R.string.terms_text;
    }
}
