/*
 * A Comparator that parses each user's distance string and compares the numbers.
 */
package com.bratetix.commonapp.people.network;

import com.bratetix.commonapp.pojo.user.User;

import java.util.Comparator;

/**
 * Orders users by distance, nearest first; a user without a readable distance goes last.
 */
class UserComparator implements Comparator<User> {

    @Override
    public int compare(User a, User b) {
        return Double.compare(distance(a), distance(b));
    }

    /**
     * Any parse failure, including a null distance, returns MAX_VALUE. So "1.5" sorts before
     * "abc", and two unreadable distances compare as equal.
     */
    private static double distance(User user) {
        try {
            return Double.parseDouble(user.distance);
        } catch (Exception e) {
            return Double.MAX_VALUE;
        }
    }
}
