/*
 * Writes the bytes from HashUtil.getKeyBytes() to the file named by AppPaths.authFile, replacing
 * what the byte writer replaces there.
 */
package com.bratetix.commonapp.flavors;

import java.io.File;
import java.io.IOException;

import com.bratetix.commonapp.digest.HashUtil;
import com.bratetix.commonbase.config.AppPaths;

import lib.util.DataTransUtil;

public class ConfigFileExporter {
    public static void exportConfigFile() {

        File f = new File(AppPaths.authFile);
        try {
            // The path is split into parent directory and file name because the writer takes them
            // separately; a failed write leaves no sign to the caller.
            DataTransUtil.byte2File(HashUtil.getKeyBytes(), f.getParent(), f.getName());
        } catch (IOException e) {
            // write failures are ignored
        }
    }
}
