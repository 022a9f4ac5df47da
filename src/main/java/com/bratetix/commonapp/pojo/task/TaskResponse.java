/*
 * Wraps a task reply that can carry new-user tasks, daily tasks and a general list, each in its
 * own field.
 */
package com.bratetix.commonapp.pojo.task;

import com.bratetix.commonapp.pojo.ResponseResult;

import java.util.ArrayList;

public class TaskResponse extends ResponseResult {
    public ArrayList<Task> task_new;
    public ArrayList<Task> task_day;
    public ArrayList<Task> data;
}
