/*
 * Robolectric tests of the privacy consent flow through PrivacyActivity. On first launch a dialog
 * appears, and the two key phrases in its tip text are blue, size 18 and clickable. Enter stores
 * consent and starts AppActivity as a fresh task, and later launches then skip the dialog. Exit
 * stores refusal and starts nothing. Consent stored under another versionCode brings the dialog
 * back. Each key phrase opens its terms page. Stored choices go through SPUtil, and each test
 * expects to begin with none stored.
 */
package org.cocos2dx.javascript.PrivacyPolicy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meltalor.zbtxxl.R;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PrivacyActivityTest {

    /**
     * setup() drives the activity through create, start, resume and visible, so a dialog shown
     * during start-up already exists on return.
     */
    private static PrivacyActivity launch() {
        return Robolectric.buildActivity(PrivacyActivity.class).setup().get();
    }

    /**
     * Looks the view up in the latest dialog, so a launch must come first.
     */
    private static TextView tips() {
        return ShadowDialog.getLatestDialog().findViewById(R.id.tv_privacy_tips);
    }

    /**
     * Gives the offset where the key string first appears in the tip text, or -1 if it is absent.
     * Callers probe only the range [at, at+1), so a span covering the first character is enough to
     * pass.
     */
    private static int keyAt(Activity activity, int key) {
        return tips().getText().toString().indexOf(activity.getString(key));
    }

    @Test
    public void firstRunShowsPrivacyDialogWithClickableBlueKeys() {
        PrivacyActivity activity = launch();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        Spanned text = (Spanned) tips().getText();
        // The plain text must equal the resource exactly, so styling may add spans but must not
        // change characters.
        assertEquals(activity.getString(R.string.privacy_tips), text.toString());
        for (int key : new int[] {R.string.privacy_tips_key1, R.string.privacy_tips_key2}) {
            int at = keyAt(activity, key);
            // Only the first span of each kind at that character is checked; 18 is the raw value
            // getSize returns.
            assertEquals(activity.getColor(R.color.colorBlue), text.getSpans(at, at + 1, ForegroundColorSpan.class)[0].getForegroundColor());
            assertEquals(18, text.getSpans(at, at + 1, AbsoluteSizeSpan.class)[0].getSize());
            // Exactly one ClickableSpan is required there, so two stacked click handlers would
            // fail.
            assertEquals(1, text.getSpans(at, at + 1, ClickableSpan.class).length);
        }
    }

    @Test
    public void enterStoresConsentAndStartsGameNowAndOnNextLaunch() {
        PrivacyActivity activity = launch();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_enter).performClick();
        assertTrue(activity.isFinishing());
        Intent game = shadowOf(activity).getNextStartedActivity();
        assertEquals(AppActivity.class.getName(), game.getComponent().getClassName());
        // NEW_TASK together with CLEAR_TASK makes the game the root of a new, emptied task, so the
        // consent screen is not left underneath it.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK, game.getFlags());

        // A second launch in the same test reads the stored consent and finishes while starting
        // the game. The shown-dialog count stays at the first launch's one.
        PrivacyActivity next = launch();
        assertTrue(next.isFinishing());
        assertEquals(AppActivity.class.getName(), shadowOf(next).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void exitStoresRefusalAndConsentForAnotherVersionAsksAgain() {
        PrivacyActivity activity = launch();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_exit).performClick();
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The default passed is true, so reading false proves a false was actually written and the
        // key is not just missing.
        assertFalse((Boolean) SPUtil.get(activity, PrivacyActivity.SP_PRIVACY, true));

        SPUtil.put(activity, PrivacyActivity.SP_PRIVACY, true);
        // 1L is a Long, so SPUtil stores it with putLong; an int 1 would be saved as the string
        // "1". The test relies on the running app's versionCode differing from 1.
        SPUtil.put(activity, PrivacyActivity.SP_VERSION_CODE, 1L);
        PrivacyActivity older = launch();
        // No activity started and the dialog showing again mean the version mismatch outweighed
        // the stored consent.
        assertNull(shadowOf(older).getNextStartedActivity());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void firstKeyOpensUserAgreement() {
        assertKeyOpens(R.string.privacy_tips_key1, TermsActivity.class, R.string.terms_text);
    }

    @Test
    public void secondKeyOpensPrivacyPolicy() {
        assertKeyOpens(R.string.privacy_tips_key2, PrivacyPolicyActivity.class, R.string.privacy_policy_text);
    }

    /**
     * Calls the ClickableSpan at the key's first character directly and checks which page it
     * started. It then builds that page from the same intent and compares its text with the
     * expected resource.
     */
    private static void assertKeyOpens(int key, Class<? extends Activity> page, int text) {
        PrivacyActivity activity = launch();
        int at = keyAt(activity, key);
        ((Spanned) tips().getText()).getSpans(at, at + 1, ClickableSpan.class)[0].onClick(tips());
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(page.getName(), intent.getComponent().getClassName());

        Activity shown = Robolectric.buildActivity(page, intent).setup().get();
        // Under android.R.id.content sits the ScrollView that TermsActivity sets, and its first
        // child is the TextView.
        ViewGroup scroll = (ViewGroup) ((ViewGroup) shown.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(shown.getString(text), ((TextView) scroll.getChildAt(0)).getText().toString());
    }
}
