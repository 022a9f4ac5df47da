/*
 * Event payload that carries the loaded bank items to the bank choosing screen.
 */
package com.bratetix.commonapp.module.identy;

import com.bratetix.commonapp.pojo.iden.BankItem;

import java.io.Serializable;
import java.util.ArrayList;

public class BankListData implements Serializable {
    public ArrayList<BankItem> list;
}
