/*
 * Dialog fragment that only sets the FullScreenDialogStyle theme when it is created. Its view hook
 * adds nothing to the base behavior.
 */
package com.prirotec.drawer.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.prirotec.drawer.R;

public class AppsDlgFragment extends DialogFragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run in onCreate, before the dialog is built, or the theme does not
        // apply.
        setStyle(STYLE_NORMAL,R.style.FullScreenDialogStyle);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }
}
