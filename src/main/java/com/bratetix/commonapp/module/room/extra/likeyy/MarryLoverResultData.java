package com.bratetix.commonapp.module.room.extra.likeyy;

import java.io.Serializable;

// 配对结果
public class MarryLoverResultData implements Serializable {
}
