/*
 * Holds one ranking row as public fields filled from a response. Its getters fall back between the
 * two users, so a row carrying only one of them still gives a user on either side.
 */
package com.bratetix.commonapp.pojo.rank.list;

import com.bratetix.commonapp.pojo.user.User;

import java.io.Serializable;

public class RankItem implements Serializable {

    public String id;
    public String item_id;
    public String item_num;
    public String consumer_id;
    public String receiver_id;
    public User consumer;
    public User receiver;
    /**
     * Kept as a string like every other count here, so callers must parse it before doing any
     * arithmetic.
     */
    public String item_all_balance;// 钻石消耗
    public String receiver_got_ticket;
    public String created_at;
    public String updated_at;
    public String giftimage;
    public String giftname;

    public String day;//天数
    public String hour;//小时
    public String minutes;//分钟
    public String total;//总数额

    /**
     * Nested rows of the same type; nothing in this class reads or fills them.
     */
    public RankItem rankItem1;
    public RankItem rankItem2;
    public RankItem rankItem3;



    /**
     * Returns consumer when set and receiver otherwise, so the result is null only when both are
     * null.
     */
    public User getConsumer() {
        return consumer == null ? receiver : consumer;
    }

    /**
     * Mirror of getConsumer: receiver first, then consumer.
     */
    public User getReceiver(){
        return receiver == null ? consumer : receiver;
    }

    /**
     * Same result as getConsumer, including its fallback to receiver.
     */
    public User getUser() {
        return getConsumer();
    }
}
