/*
 * SkillTypeUsersActivity reads all five fields into every list request and replaces city once a
 * location result arrives.
 */
package com.bratetix.commonapp.module.skilluser.types;

import java.io.Serializable;

/**
 * Filter of the skill users list, as the filter panel sets it; an empty value means no filter on
 * that field. city "-" asks for the user's own city, filled in once it is located.
 */
public class SkillFilterParams implements Serializable {
    public String city = "";
    public String gender = "";
    public String ordertype = "";
    public String price_min = "";
    public String price_max = "";
}
