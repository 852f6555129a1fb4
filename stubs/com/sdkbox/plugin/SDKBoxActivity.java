// Stand-in for SDKBox's activity, which adds nothing that this app calls to the engine's.
package com.sdkbox.plugin;

import org.cocos2dx.lib.Cocos2dxActivity;

public class SDKBoxActivity extends Cocos2dxActivity {
}
