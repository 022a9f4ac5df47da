/*
 * Carries the title's id in zuojiaid. MyDaoJuActivity matches it against each MyChengWeiItem id.
 */
package com.bratetix.commonapp.module.personalfunc.mydaoju.chengwei;

import java.io.Serializable;

/**
 * EventBus payload; isCancel true means the title was deactivated.
 */
public class ActiveChengWeiData implements Serializable {
    public String zuojiaid;
    public boolean isCancel = false;
}
