/*
 * Entry activity that takes all its behaviour from QXIndexActivity unchanged.
 */
package com.lanbenia.decision;

import com.qixinginc.module.smartapp.app.QXIndexActivity;

public class IndexActivity extends QXIndexActivity {
}
