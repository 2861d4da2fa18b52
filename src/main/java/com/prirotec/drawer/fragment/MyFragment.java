/*
 * Base fragment whose key hook and first-focus hook both return true by default. Subclasses
 * override myOnKeyDown with their own key handling.
 */
package com.prirotec.drawer.fragment;

import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

public class MyFragment extends Fragment {
    
    public boolean myOnKeyDown(KeyEvent e) {
        return true;
    }
    
    public boolean setMyFirstFocus(boolean b) {
        return true;
    }
}
