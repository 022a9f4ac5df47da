/*
 * Field-less event type; posting it tells the agent list screen to redraw.
 */
package com.bratetix.commonapp.module.identy;

import java.io.Serializable;

public class AgentListData implements Serializable {
}
