package com.bratetix.commonapp.module.user;

import java.io.Serializable;

/**
 * 这只是一个标识，没有数据
 */
public class UserQueryData implements Serializable {
}
