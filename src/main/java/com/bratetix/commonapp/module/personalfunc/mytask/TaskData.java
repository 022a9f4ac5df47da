/*
 * Empty marker posted on EventBus to tell MyTaskActivity its task list changed.
 */
package com.bratetix.commonapp.module.personalfunc.mytask;

import java.io.Serializable;

public class TaskData  implements Serializable {
}
