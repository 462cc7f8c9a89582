/*
 * Keeps a reference to its VideoCSJ and overrides no download callbacks.
 */
package org.cocos2dx.javascript.ad_csj;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;

public class TTADDownloadListener implements TTAppDownloadListener {
    private VideoCSJ videoCSJ;
    public TTADDownloadListener(VideoCSJ videoCSJ){
        this.videoCSJ = videoCSJ;
    }
}
