/*
 * Robolectric tests that launch AppActivity and check three things. The first is the static state
 * it fills: global activity, channel and IP. The second is the analytics and JS-bridge output
 * captured through ShadowLog. The third is the reward report POSTed to a MockWebServer. Setup
 * points ZTool's URLs at that server. No responses are queued, so the fail-fast response answers
 * every request with an IP body. Teardown restores each static field a test changes, because
 * AppActivity, ZTool and TTAdSdk keep state in statics across tests. Launch waits for the
 * background IP lookup by polling ZTool.mIP.
 */
package org.cocos2dx.javascript.ad_csj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.os.Looper;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.tools.ui.ToolsActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;
import java.util.zip.ZipOutputStream;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.QueueDispatcher;
import okhttp3.mockwebserver.RecordedRequest;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.ZTool;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The game's start (jobs 4-8) and its rewarded videos (jobs 9-11); a local server stands for the IP check and the game's server. */
@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    /**
     * Log tag the JS bridge writes under, so logs(BRIDGE) lists the scripts sent to the game, in
     * order.
     */
    private static final String BRIDGE = "Cocos2dxJavascriptJavaBridge";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final MockWebServer server = new MockWebServer();
    /**
     * The test mutates the application's real ApplicationInfo in install; sourceDir and the two
     * ids are saved here for restore.
     */
    private final ApplicationInfo appInfo = RuntimeEnvironment.getApplication().getApplicationInfo();
    private final String sourceDir = appInfo.sourceDir;
    private final String csjAppId = AppActivity.CSJAppID;
    private final String juLiangId = AppActivity.JuLiangID;

    @Before
    public void pointAtLocalServer() throws IOException {
        ((QueueDispatcher) server.getDispatcher()).setFailFast(new MockResponse().setBody("1.2.3.4\n"));
        server.start();
        String base = server.url("/").toString();
        ZTool.mServerUrl = base.substring(0, base.length() - 1);
        ZTool.mCheckIpUrl = base;
        // Clears all three fields, so launch can poll mIP for this test's lookup and channel
        // asserts do not see an earlier test's values.
        ZTool.mFirstchannel = ZTool.mSubchannel = ZTool.mIP = "";
    }

    @After
    public void restore() throws IOException {
        server.shutdown();
        appInfo.sourceDir = sourceDir;
        AppActivity.CSJAppID = csjAppId;
        AppActivity.JuLiangID = juLiangId;
        AppActivity.debugModel = false;
        AppActivity.sendADDataToServer = true;
        // Resets noFill so a test that ends with failing loads does not leak into the next one.
        TTAdSdk.noFill = false;
    }

    /** Writes an installed package whose channel info is the given JSON. */
    private void install(String channelJson) throws IOException {
        File apk = folder.newFile("app.apk");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            // Launch reads the channel JSON from the ZIP comment of the file at appInfo.sourceDir.
            zip.setComment(channelJson);
        }
        appInfo.sourceDir = apk.getPath();
    }

    /** Starts the game and waits for its IP look-up. */
    private static AppActivity launch() throws InterruptedException {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        // Polls up to 100 times with 50 ms sleeps, about 5 seconds. On timeout the activity is
        // returned anyway and the test's own asserts decide.
        for (int i = 0; i < 100 && ZTool.mIP.isEmpty(); i++) {
            Thread.sleep(50);
        }
        return activity;
    }

    private static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.toList());
    }

    private static String field(String form, String name) {
        int start = form.indexOf("\r\n\r\n", form.indexOf("name=\"" + name + "\"")) + 4;
        return form.substring(start, form.indexOf("\r\n", start));
    }

    @Test
    public void launchReadsChannelFindsIpStartsAnalyticsAndPreloadsAd() throws Exception {
        install("{\"channel\":\"store\",\"firstchannel\":\"11\",\"subchannel\":\"22\"}");
        AppActivity activity = launch();
        assertSame(activity, AppActivity.gActivity);
        assertSame(activity, AppActivity.gAppactivity);
        assertEquals("11", ZTool.mFirstchannel);
        assertEquals("22", ZTool.mSubchannel);
        assertEquals("1.2.3.4", ZTool.mIP);
        // The analytics start is observed only through this event line in the AppLog log.
        assertTrue(logs("AppLog").contains("onEventV3 game_addiction {\"origin_event\":\"test\"}"));
        // The ad is preloaded during launch, so it is ready before any show call.
        assertTrue(AppActivity.isHaveVideoAd());
    }

    @Test
    public void emptyIdsNoChannelAndNoIpServiceLeaveDefaults() throws Exception {
        AppActivity.JuLiangID = "";
        AppActivity.CSJAppID = "";
        // Empty ids disable both SDK start-ups, and port 1 on localhost refuses connections, so
        // the IP lookup fails.
        ZTool.mCheckIpUrl = "http://127.0.0.1:1/";
        launch();
        assertEquals("", ZTool.mFirstchannel);
        assertEquals("", ZTool.mSubchannel);
        assertEquals("0.0.0.0", ZTool.mIP);
        assertTrue(logs("AppLog").isEmpty());
        assertEquals(List.of("TTJuLiang init mJuLiangID is null"), logs("TTJuLiang"));
        assertFalse(AppActivity.isHaveVideoAd());
    }

    @Test
    public void emptyOrMissingChannelExtrasBecomeOneAndTwo() throws Exception {
        // firstchannel is present but empty and subchannel is absent; they fall back to "1" and
        // "2".
        install("{\"channel\":\"store\",\"firstchannel\":\"\"}");
        launch();
        assertEquals("1", ZTool.mFirstchannel);
        assertEquals("2", ZTool.mSubchannel);
    }

    @Test
    public void adLoadErrorRetriesAfterFiveSeconds() throws Exception {
        // Every load fails from launch on. The flag is lifted before time advances, so only the
        // scheduled retry can succeed.
        TTAdSdk.noFill = true;
        launch();
        assertFalse(AppActivity.isHaveVideoAd());
        TTAdSdk.noFill = false;
        // Advances the main looper 4900 ms, 100 short of the 5000 ms retry delay, so there is
        // still no ad; the next 100 ms reaches it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
        assertFalse(AppActivity.isHaveVideoAd());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(AppActivity.isHaveVideoAd());
    }

    @Test
    public void rewardGoesBackToGameAndServer() throws Exception {
        install("{\"channel\":\"store\",\"firstchannel\":\"11\",\"subchannel\":\"22\"}");
        launch();
        // Consumes the IP lookup request so the next takeRequest returns the reward report.
        server.takeRequest();
        ZTool.setDeviceId("device-1");

        // With isNormal true, the game gets onVideoSucceed(), the shown ad's eCPM of 1200 is
        // stored and a report is POSTed.
        AppActivity.showRewardedVideoAd(true);
        assertEquals(List.of("sdk.onVideoSucceed()"), logs(BRIDGE));
        assertEquals("1200", AppActivity.getEcpm());
        // Uses a timed take so the test fails instead of hanging if no report arrives.
        RecordedRequest post = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("POST", post.getMethod());
        // The fields also appear in the query string; the check stops at first_app= so its encoded
        // value is not compared.
        assertTrue(post.getPath().startsWith("/api/reward/video?imei=device-1&first_channel=11&sub_channel=22&first_app="));
        String form = post.getBody().readUtf8();
        assertEquals("device-1", field(form, "imei"));
        assertEquals("11", field(form, "first_channel"));
        assertEquals("22", field(form, "sub_channel"));
        assertEquals("消消乐", field(form, "first_app"));
        assertEquals("1", field(form, "status"));
        assertEquals("1.2.3.4", field(form, "ip"));
        assertEquals("csj", field(form, "platform"));
        assertEquals("1200", field(form, "ecpm"));
        // A new ad is loaded after the reward, so one is ready again.
        assertTrue(AppActivity.isHaveVideoAd());

        // With isNormal false, the bridge gets onVideoSucceedMulti('csj') instead, and a report is
        // still sent.
        AppActivity.showRewardedVideoAd(false);
        assertEquals("sdk.onVideoSucceedMulti('csj')", logs(BRIDGE).get(1));
        assertEquals("POST", server.takeRequest(5, TimeUnit.SECONDS).getMethod());
    }

    @Test
    public void noReportWhenSendingToServerIsOff() throws Exception {
        launch();
        server.takeRequest();
        // Turned off only after launch, so just the reward report is suppressed while the game
        // callback still fires.
        AppActivity.sendADDataToServer = false;
        AppActivity.showRewardedVideoAd(true);
        assertEquals(List.of("sdk.onVideoSucceed()"), logs(BRIDGE));
        // A 500 ms wait with no request counts as no report.
        assertNull(server.takeRequest(500, TimeUnit.MILLISECONDS));
    }

    @Test
    public void failingBranchesTellTheGameTheVideoFailed() throws Exception {
        AppActivity activity = launch();
        // In debug mode, a show opens the ad tools screen instead of playing a video.
        AppActivity.debugModel = true;
        AppActivity.showRewardedVideoAd(true);
        assertEquals(ToolsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        AppActivity.debugModel = false;

        // While loading is set, a show answers with a toast.
        AppActivity.videoCSJ.loading = true;
        AppActivity.showRewardedVideoAd(true);
        assertEquals("广告加载中", ShadowToast.getTextOfLatestToast());
        AppActivity.videoCSJ.loading = false;

        // Drives the listener by hand. A reward that is not valid and a video error with loads
        // failing leave no ad, so the next show toasts the retry message.
        TTRewardAdListener listener = new TTRewardAdListener(AppActivity.videoCSJ);
        listener.onRewardArrived(false, 0, null);
        TTAdSdk.noFill = true;
        listener.onVideoError();
        assertFalse(AppActivity.isHaveVideoAd());
        AppActivity.showRewardedVideoAd(true);
        assertEquals("没有请求到广告,自动重试中...", ShadowToast.getTextOfLatestToast());

        // With an empty app id, a show puts up an alert instead.
        AppActivity.CSJAppID = "";
        AppActivity.showRewardedVideoAd(true);
        assertEquals("当前版本未接入广告", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        // The six failing actions above yield six onVideoFail calls, and the only server request
        // is the IP lookup.
        assertEquals(Collections.nCopies(6, "sdk.onVideoFail()"), logs(BRIDGE));
        assertEquals(1, server.getRequestCount());
    }
}
