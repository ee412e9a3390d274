/*
 * Stand-in for the app maker's SDK base fragment (qixinginc smartapp); it adds nothing.
 */
package com.qixinginc.module.smartapp.app;

import androidx.fragment.app.Fragment;

public class QXFragment extends Fragment {
}
