/*
 * Holds the review state of several verification items, each a string code from AUTH_STATU_NOT "0"
 * to AUTH_STATU_REJECT "3". From these states it derives edit permissions, label text and
 * progress. isAuthed, isAuthing and isAuthFail are the checks most other methods build on. An item
 * is editable when it is not yet submitted ("0") or was rejected ("3"). The set…Authing methods
 * move one item to "1" in memory, so later checks on the same object see that change without a new
 * reply. reply_setting follows its own rule: "1" means set.
 */
package com.bratetix.commonapp.pojo.iden;

import android.content.res.Resources;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.pojo.ResponseResult;

import lib.util.StringUtil;

public class AuthStatusResponse extends ResponseResult {
    public static final String AUTH_STATU_NOT = "0";
    public static final String AUTH_STATU_ING = "1";
    public static final String AUTH_STATU_OK = "2";
    public static final String AUTH_STATU_REJECT = "3";
    public String nag_pass;//主播资料认证审核状态
    public String video_pass;//视频购买认证审核状态（0未提交、1审核中、2已通过、3未通过）
    public String photo_pass;//相册购买认证审核状态
    public String ne_pass;//联系方式购买认证审核状态
    public String invite_video_pass;//主播回复约视频
    public String invite_radio_pass;//主播回复约语音
    public String invite_text_pass;//主播回复文字
    public String reply_setting;//根据接口返回数据来决定显示信息是否显示和信息是否可以编辑


    /**
     * Editable when nag_pass is "0" or "3". In review, approved, null and unknown codes all lock
     * it, since neither check matches null.
     */
    public boolean canEditData() {
        if ("0".equals(nag_pass)) {
            return true;
        }
        if (isAuthFail(nag_pass)) {
            return true;
        }
        return false;
    }

    /**
     * Same rule as canEditData, applied to video_pass. The next two methods repeat it for
     * photo_pass and ne_pass.
     */
    public boolean canEditVideo() {
        if ("0".equals(video_pass)) {
            return true;
        }
        if (isAuthFail(video_pass)) {
            return true;
        }
        return false;
    }

    public boolean canEditPhoto() {
        if ("0".equals(photo_pass)) {
            return true;
        }
        if (isAuthFail(photo_pass)) {
            return true;
        }
        return false;
    }

    public boolean canEditContact() {
        if ("0".equals(ne_pass)) {
            return true;
        }
        if (isAuthFail(ne_pass)) {
            return true;
        }
        return false;
    }

    /**
     * Any value other than "1", including null, allows editing, so this is always the inverse of
     * hasSetReply.
     */
    public boolean canEditReply() {
        if (!"1".equals(reply_setting)) {
            return true;
        }
        return false;
    }

    public boolean hasSetReply() {
        return "1".equals(reply_setting);
    }

    /**
     * Same not-submitted-or-rejected rule, applied to invite_video_pass. The next two methods do
     * the same for the radio and text items.
     */
    public boolean canEditInviteVideo() {
        if ("0".equals(invite_video_pass) || isAuthFail(invite_video_pass)) {
            return true;
        }
        return false;
    }

    public boolean canEditInviteRadio() {
        if ("0".equals(invite_radio_pass) || isAuthFail(invite_radio_pass)) {
            return true;
        }
        return false;
    }


    public boolean canEditInviteText() {
        if ("0".equals(invite_text_pass) || isAuthFail(invite_text_pass)) {
            return true;
        }
        return false;
    }


    /**
     * Applies the rule to the combined code from getInviteSetStatus. One missing, "0" or rejected
     * invite item therefore makes the whole set editable.
     */
    public boolean canEditInviteSet() {
        String invitestatus = getInviteSetStatus();
        if ("0".equals(invitestatus) || isAuthFail(invitestatus)) {
            return true;
        }
        return false;
    }

    /**
     * True as soon as any field differs from "0". A null field also counts, because
     * !"0".equals(null) is true, so a reply missing any field reports a submission.
     */
    public boolean hasSubmit() {
        boolean hasSubmit = false;
        if (!"0".equals(nag_pass)) {
            hasSubmit = true;
        }
        if (!"0".equals(ne_pass)) {
            hasSubmit = true;
        }
        if (!"0".equals(photo_pass)) {
            hasSubmit = true;
        }
        if (!"0".equals(video_pass)) {
            hasSubmit = true;
        }
        if (!"0".equals(invite_video_pass)) {
            hasSubmit = true;
        }
        if (!"0".equals(invite_radio_pass)) {
            hasSubmit = true;
        }
        if (!"0".equals(invite_text_pass)) {
            hasSubmit = true;
        }
        if (!"0".equals(reply_setting)) {
            hasSubmit = true;
        }
        return hasSubmit;
    }

    public boolean isAuthed(String status) {
        if (AUTH_STATU_OK.equals(status)) {
            return true;
        }
        return false;
    }

    public boolean isAuthing(String status) {
        if (AUTH_STATU_ING.equals(status)) {
            return true;
        }
        return false;
    }

    public boolean isAuthFail(String status) {
        if (AUTH_STATU_REJECT.equals(status)) {
            return true;
        }
        return false;
    }

    /**
     * A null or unknown status gets the same text as not submitted.
     */
    public String getAuth_Txt(Resources resources, String status) {
        if (AUTH_STATU_NOT.equals(status)) {
            return resources.getString(R.string.Verify_txt_null);
        } else if (AUTH_STATU_ING.equals(status)) {
            return resources.getString(R.string.Verify_txt_ing);
        } else if (AUTH_STATU_OK.equals(status)) {
            return resources.getString(R.string.Verify_txt_ok);
        } else if (AUTH_STATU_REJECT.equals(status)) {
            return resources.getString(R.string.Verify_txt_fail);
        } else {
            return resources.getString(R.string.Verify_txt_null);
        }
    }

    /**
     * Each of the four anchor items adds 25 when approved, so two approved gives "50%". None
     * approved gives an empty string rather than "0%".
     */
    public String getAnchorProgress() {
        int count = 0;
        if (isAuthed(nag_pass)) {
            count += 25;
        }
        if (isAuthed(ne_pass)) {
            count += 25;
        }
        if (isAuthed(photo_pass)) {
            count += 25;
        }
        if (isAuthed(video_pass)) {
            count += 25;
        }
        if (count == 0) {
            return "";
        } else {
            return count + "%";
        }

    }

    public void setPhotoAuthing() {
        photo_pass = AUTH_STATU_ING;
    }

    public void setVideoAuthing() {
        video_pass = AUTH_STATU_ING;
    }

    public void setContactAuthing() {
        ne_pass = AUTH_STATU_ING;
    }

    public void setDataAuthing() {
        nag_pass = AUTH_STATU_ING;
    }

    public void setInviteVideoAuthing() {
        invite_video_pass = AUTH_STATU_ING;
    }

    public void setInviteRatioAuthing() {
        invite_radio_pass = AUTH_STATU_ING;
    }

    public void setInviteTextAuthing() {
        invite_text_pass = AUTH_STATU_ING;
    }

    /**
     * Writes AUTH_STATU_ING, which is "1", so hasSetReply becomes true and canEditReply false at
     * once.
     */
    public void setReplySet() {
        reply_setting = AUTH_STATU_ING;
    }

    /**
     * Requires all three invite items at "2" and reply_setting at exactly "1". For reply_setting,
     * "1" rather than "2" is the done value.
     */
    public boolean isAuthInviteOk() {
        boolean result = true;
        if (!isAuthed(invite_video_pass)) {
            result = false;
        }
        if (!isAuthed(invite_radio_pass)) {
            result = false;
        }
        if (!isAuthed(invite_text_pass)) {
            result = false;
        }
        if ("1".equals(reply_setting)) {

        } else {
            result = false;
        }
        return result;
    }

    /**
     * Folds the three invite items into one code in priority order. Any null, empty or "0" gives
     * "0"; otherwise any "3" gives "3"; otherwise any "1" gives "1"; otherwise the result is "2".
     * For example "2","3","1" gives "3", and an unknown "9" alongside two "2"s falls through to
     * "2".
     */
    public String getInviteSetStatus() {
        if (StringUtil.isEmptyOrNull(invite_video_pass)) {
            return AUTH_STATU_NOT;
        }
        if (StringUtil.isEmptyOrNull(invite_radio_pass)) {
            return AUTH_STATU_NOT;
        }
        if (StringUtil.isEmptyOrNull(invite_text_pass)) {
            return AUTH_STATU_NOT;
        }
        if (AUTH_STATU_NOT.equals(invite_video_pass)) {
            return AUTH_STATU_NOT;
        }
        if (AUTH_STATU_NOT.equals(invite_radio_pass)) {
            return AUTH_STATU_NOT;
        }
        if (AUTH_STATU_NOT.equals(invite_text_pass)) {
            return AUTH_STATU_NOT;
        }

        if (AUTH_STATU_REJECT.equals(invite_video_pass)) {
            return AUTH_STATU_REJECT;
        }
        if (AUTH_STATU_REJECT.equals(invite_radio_pass)) {
            return AUTH_STATU_REJECT;
        }
        if (AUTH_STATU_REJECT.equals(invite_text_pass)) {
            return AUTH_STATU_REJECT;
        }

        if (AUTH_STATU_ING.equals(invite_video_pass)) {
            return AUTH_STATU_ING;
        }
        if (AUTH_STATU_ING.equals(invite_radio_pass)) {
            return AUTH_STATU_ING;
        }
        if (AUTH_STATU_ING.equals(invite_text_pass)) {
            return AUTH_STATU_ING;
        }
        return AUTH_STATU_OK;
    }

    /**
     * True only when all four anchor items equal "2", which is also when getAnchorProgress returns
     * "100%".
     */
    public boolean isAuthAnchorOk() {
        boolean result = true;
        if (!isAuthed(nag_pass)) {
            result = false;
        }
        if (!isAuthed(ne_pass)) {
            result = false;
        }
        if (!isAuthed(photo_pass)) {
            result = false;
        }
        if (!isAuthed(video_pass)) {
            result = false;
        }
        return result;
    }
}
