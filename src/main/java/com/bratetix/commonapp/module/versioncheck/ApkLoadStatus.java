/*
 * Download percentage from 0 to 100, mutated and reposted by ApkDownloadCallback.
 */
package com.bratetix.commonapp.module.versioncheck;

import java.io.Serializable;

public class ApkLoadStatus implements Serializable {

    public int progress;

}
