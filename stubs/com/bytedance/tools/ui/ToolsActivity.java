// Stand-in for the Pangle SDK's ad test tools screen.
package com.bytedance.tools.ui;

import android.app.Activity;

public class ToolsActivity extends Activity { }
