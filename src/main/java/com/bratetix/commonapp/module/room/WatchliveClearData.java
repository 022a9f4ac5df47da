package com.bratetix.commonapp.module.room;

import java.io.Serializable;

/**
 * Posted when a viewer room screen goes (or loads its admins again): the room's kept data is to be
 * cleared. It has no fields.
 */
public class WatchliveClearData implements Serializable {
}
