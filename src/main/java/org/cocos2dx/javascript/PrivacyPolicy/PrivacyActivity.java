/*
 * Launch gate that asks for privacy consent before the game starts. On create it hides the system
 * bars, then compares the consent flag and app version code saved through SPUtil with the current
 * version code. If consent was given for this exact version, it goes straight to AppActivity in a
 * fresh task; otherwise it shows PrivacyDialog, whose tip text has two clickable key phrases
 * opening the terms and policy screens. Either button saves the current version code, so a later
 * version code brings the dialog back even after the user has accepted once.
 */
package org.cocos2dx.javascript.PrivacyPolicy;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.meltalor.zbtxxl.R;

import org.cocos2dx.javascript.AppActivity;

public class PrivacyActivity extends Activity {
    /**
     * Preference key for the accepted flag, read in check() and written by both dialog buttons.
     */
    public static String SP_PRIVACY = "sp_privacy";
    /**
     * Preference key for the version code the user last answered; a mismatch with the installed
     * code forces the dialog again.
     */
    public static String SP_VERSION_CODE = "sp_version_code";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Passing false hides the navigation and status bars with the immersive flag, so the
        // dialog shows over a full-screen window.
        controlBottomNavigation(false);
        check();
    }
    /**
     * Skips the dialog only when both tests pass; for example, an accepted flag saved with code 1
     * and an installed code of 2 still shows the dialog.
     */
    private void check() {

        long versionCodeNew = AppUtil.getAppVersionCode(this);
        // The default is a Long so the cast holds on first launch; the buttons store a boxed long
        // under this key, which keeps the cast valid later.
        long versionCode = (Long) SPUtil.get(this, SP_VERSION_CODE, 0L);
        boolean isPrivacy = (boolean) SPUtil.get(this, SP_PRIVACY, false);
        if (isPrivacy && versionCode == versionCodeNew) {
            // Finishing first and starting with CLEAR_TASK and NEW_TASK leaves AppActivity as the
            // only activity in a new task, so Back does not return here.
            finish();
            Intent intent = new Intent(PrivacyActivity.this, AppActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        } else {
            showPrivacy();
        }
    }

    private void showPrivacy() {
        final PrivacyDialog privacyDialog = new PrivacyDialog(this);
        // These views are looked up in the dialog's own content, not in this activity's layout.
        TextView tvTips = privacyDialog.findViewById(R.id.tv_privacy_tips);
        TextView btnExit = privacyDialog.findViewById(R.id.btn_exit);
        TextView btnEnter = privacyDialog.findViewById(R.id.btn_enter);

        privacyDialog.show();
        String string = getResources().getString(R.string.privacy_tips);
        String first = getResources().getString(R.string.privacy_tips_key1);
        String second = getResources().getString(R.string.privacy_tips_key2);
        // indexOf returns the first occurrence, so only that copy of each key phrase gets styled
        // and made clickable.
        int fir = string.indexOf(first);
        int sec = string.indexOf(second);
        SpannableString spannableString = new SpannableString(string);
        // Each span covers the range from the phrase start up to start plus its length, in the
        // blue colour resource.
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorBlue)), fir, fir + first.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorBlue)), sec, sec + second.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // The true argument makes 18 a dip value, so the phrases scale with screen density.
        spannableString.setSpan(new AbsoluteSizeSpan(18, true), fir, fir + first.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(18, true), sec, sec + second.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        // Opens TermsActivity on top of this activity; the dialog stays open and is shown again
        // when the user comes back.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(PrivacyActivity.this, TermsActivity.class);
                PrivacyActivity.this.startActivity(intent);
            }

            // Turns off the default underline; the text colour still comes from the
            // ForegroundColorSpan.
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }

        };

        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(PrivacyActivity.this, PrivacyPolicyActivity.class);
                PrivacyActivity.this.startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);

            }

        };

        // The clickable spans use the same ranges as the colour and size spans, so the styled text
        // is exactly what can be tapped.
        spannableString.setSpan(clickableSpan, fir, fir + first.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(clickableSpan2, sec, sec + second.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);


        tvTips.setHighlightColor(Color.TRANSPARENT); //设置点击后的颜色为透明
        // Without LinkMovementMethod the TextView would never pass taps to the ClickableSpans.
        tvTips.setMovementMethod(LinkMovementMethod.getInstance());
        tvTips.setText(spannableString);
        //设置弹窗宽度
        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        android.view.WindowManager.LayoutParams p = privacyDialog.getWindow().getAttributes();  //获取对话框当前的参数值
        // Width is 80 percent of the display in pixels; a 1080-pixel-wide screen gives a 864-pixel
        // dialog.
        p.width = (int) (d.getWidth() * 0.8);    //宽度设置为屏幕的0.8

        privacyDialog.getWindow().setAttributes(p);     //设置生效

        // Read once and captured as final so both button listeners save the same code.
        final long versionCodeNew = AppUtil.getAppVersionCode(this);

        btnExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                privacyDialog.dismiss();
                // The version code is saved even on decline, but with the flag false the next
                // launch still fails check() and shows the dialog.
                SPUtil.put(PrivacyActivity.this, SP_VERSION_CODE, versionCodeNew);
                SPUtil.put(PrivacyActivity.this, SP_PRIVACY, false);
                // Declining only closes this activity; the game activity is never started.
                finish();
            }

        });

        btnEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                privacyDialog.dismiss();
                SPUtil.put(PrivacyActivity.this, SP_VERSION_CODE, versionCodeNew);
                SPUtil.put(PrivacyActivity.this, SP_PRIVACY, true);
                finish();
                Intent intent = new Intent(PrivacyActivity.this, AppActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });

    }

    /**
     * 控制底部导航栏
     */
    private void controlBottomNavigation(boolean show) {
        // The true branch sets only the layout-fullscreen flag, which drops the hide flags and
        // brings the bars back; onCreate only uses false.
        if (show) {
            //显示底部导航栏
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        } else {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE |
                            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                            View.SYSTEM_UI_FLAG_FULLSCREEN
            );
        }
    }


}
