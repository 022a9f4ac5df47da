package com.bratetix.commonapp.module.personalfunc.mydaoju;

import java.io.Serializable;

/**
 * Posted once the main screen has started its loading, so the props can be checked for expiry
 * (at most once a day, see DaoJuCheck).
 */
public class CheckDaoJuEvent implements Serializable {
}
