/*
 * Entry of BalanceListResponse.data; all server values arrive as strings.
 */
package com.bratetix.commonapp.pojo.balance;

import java.io.Serializable;

public class BalanceItem implements Serializable {
    public String balance;
    public String balanceget;
    public String balancedes;
    public boolean selected;//运行时使用，标记是否被选中
}
