/*
 * Event carrying just the id, which receivers match against their held items.
 */
package com.bratetix.commonapp.module.dynamic.event;

import java.io.Serializable;

/**
 * Posted when a dynamic was deleted; lists holding it drop it.
 */
public class DeleteDynamicData implements Serializable {
    public String id;
}
