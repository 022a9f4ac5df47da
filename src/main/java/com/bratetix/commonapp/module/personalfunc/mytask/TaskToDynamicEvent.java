/*
 * EventBus message whose tag is expected to hold one of the two constants declared here.
 */
package com.bratetix.commonapp.module.personalfunc.mytask;

import java.io.Serializable;

public class TaskToDynamicEvent implements Serializable {
    public static final int TASK_TO_PERSONAL=0;
    public static final int PERSONAL_TO_DYNAMIC=1;

    public int tag;
    public TaskToDynamicEvent(int tag){
        this.tag=tag;
    }
}
