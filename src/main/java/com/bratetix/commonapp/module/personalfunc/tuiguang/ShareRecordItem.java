package com.bratetix.commonapp.module.personalfunc.tuiguang;

import java.io.Serializable;

/**
 * One share record of the promotion page, an item of ShareDetailResponse.data.
 */
public class ShareRecordItem implements Serializable {
}
