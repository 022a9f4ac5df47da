/*
 * Two stateless checks: isValid refuses a missing or whitespace-only nickname and tells the user
 * itself, and isEmailValid matches the trimmed text against the platform's email pattern.
 */
package com.bratetix.commonapp.util;

import android.content.Context;
import android.util.Patterns;
import android.widget.Toast;

import com.bratetix.commonapp.R;

/**
 * 昵称与邮箱格式检测
 */
public class NickNameChecker {

    /**
     * A blank nickname is refused with a toast; the server checks the rest.
     */
    public static boolean isValid(Context context, String nickname) {
        if (nickname == null || nickname.trim().isEmpty()) {
            Toast.makeText(context, R.string.edit_no_nick_tip, Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    public static boolean isEmailValid(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches();
    }
}
