/*
 * Empty activity whose whole behavior comes from the library class WBShareCallBackActivity.
 */
package com.bratetix.lsp.wbapi;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {
}
