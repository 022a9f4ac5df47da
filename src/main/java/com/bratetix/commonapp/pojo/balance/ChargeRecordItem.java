/*
 * One charge history record; paytype separates game money records from ordinary ones.
 */
package com.bratetix.commonapp.pojo.balance;

import java.io.Serializable;

public class ChargeRecordItem implements Serializable {
    public String money_name;
    public String amount;
    public String pay_trade_no;
    public String pay_type;
    public String created_at;
    public String remark;
    public String paytype;//gamemoney--游戏分分
    public String balanceadd;//游戏分分：逗号前面是分分的餘額，逗号后面是增减的分分量
    public int status;//status 为2时可查询,查不过则即为错误，只有分分的时候这个没有用，游戏分分的时候才有，只有这个是 2 才会去查询用得，要显示也是显示这个 2 的
    public String pay_platform;

    /**
     * Calling equals on the literal makes a null paytype return false instead of throwing; any
     * value other than gamemoney counts as ordinary.
     */
    public boolean isGameMoney() {
        if ("gamemoney".equals(paytype)) {
            return true;
        } else {
            return false;
        }
    }
}
