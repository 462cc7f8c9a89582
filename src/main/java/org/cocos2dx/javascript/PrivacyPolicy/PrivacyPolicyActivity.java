/*
 * Reuses TermsActivity's scrolling text page, passing the privacy policy string instead.
 */
package org.cocos2dx.javascript.PrivacyPolicy;

import com.meltalor.zbtxxl.R;

/**
 * 隐私政策
 */
public class PrivacyPolicyActivity extends TermsActivity {
    @Override
    protected int textId() {
        return R.string.privacy_policy_text;
    }
}
