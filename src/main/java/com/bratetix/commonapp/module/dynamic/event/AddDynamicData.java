/*
 * Carries no dynamic itself; receivers only learn that one was published and who sent it.
 */
package com.bratetix.commonapp.module.dynamic.event;

import java.io.Serializable;

/**
 * Posted when a dynamic was published; hashCode names the publisher that sent it.
 */
public class AddDynamicData implements Serializable {
    public int hashCode;
}
