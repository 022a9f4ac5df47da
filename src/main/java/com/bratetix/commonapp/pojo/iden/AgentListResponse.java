/*
 * Carries the agents in content rather than data, plus a result string of its own beside
 * ResponseResult.
 */
package com.bratetix.commonapp.pojo.iden;

import com.bratetix.commonapp.pojo.ResponseResult;

import java.util.ArrayList;

public class AgentListResponse extends ResponseResult {
    public String result;
    public ArrayList<Agent> content;
}
