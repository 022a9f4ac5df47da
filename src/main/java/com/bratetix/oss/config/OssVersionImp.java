package com.bratetix.oss.config;

/**
 * Base of OssVersion; the OSS client version in use is the oss_version constant there.
 */
public class OssVersionImp {
}
