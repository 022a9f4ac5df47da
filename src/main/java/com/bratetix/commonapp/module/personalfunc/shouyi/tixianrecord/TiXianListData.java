package com.bratetix.commonapp.module.personalfunc.shouyi.tixianrecord;

import java.io.Serializable;

/**
 * Carries no fields; one shared instance is posted on the event bus only to signal that the
 * withdrawal list should be redrawn.
 */
public class TiXianListData implements Serializable {
}
