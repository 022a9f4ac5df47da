/*
 * One bank choice, pairing an id with the bank name.
 */
package com.bratetix.commonapp.pojo.iden;

import java.io.Serializable;

public class BankItem implements Serializable {
    public String id;
    public String name;//银行名
}
