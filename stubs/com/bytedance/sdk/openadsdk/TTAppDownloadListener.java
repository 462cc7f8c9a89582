// Stand-in for the Pangle ad SDK: listener for apps that an ad downloads (none do here).
package com.bytedance.sdk.openadsdk;

public interface TTAppDownloadListener { }
