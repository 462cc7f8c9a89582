/*
 * Dialog using the dialog_privacy layout; setCancelable(false) stops both Back and outside taps
 * from closing it.
 */
package org.cocos2dx.javascript.PrivacyPolicy;

import android.app.Dialog;
import android.content.Context;

import com.meltalor.zbtxxl.R;

public class PrivacyDialog extends Dialog {
    public PrivacyDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_privacy);
        setCancelable(false);
    }
}
