/*
 * Empty AppCompatActivity subclass that declares no members of its own.
 */
package com.bratetix.commonapp.module.launcher.launch;

import androidx.appcompat.app.AppCompatActivity;

public class icon13 extends AppCompatActivity {
}
