/*
 * Dialog without a title, on a transparent window. Its skip and update buttons each dismiss it and
 * then pass the dialog to the DialogUpdateListener given to the constructor.
 */
package com.prirotec.drawer.apps;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.prirotec.drawer.R;

public class UpdateDlg extends Dialog {
    /**
     * Package-visible, so code in this package can change these views after construction.
     */
    Button btn_update, btn_skip;
    TextView txt_new;

    public UpdateDlg(@NonNull Context context, DialogUpdateListener listener) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dlg_update);

        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        txt_new = findViewById(R.id.txt_new);
        btn_skip = findViewById(R.id.dlg_update_skip_btn);
        btn_update = findViewById(R.id.dlg_update_now_btn);

        // The dialog is dismissed before the callback runs; listener is called without a null
        // check, so it must not be null.
        findViewById(R.id.dlg_update_skip_btn).setOnClickListener(view-> {
            dismiss();
            listener.OnUpdateSkipClick(UpdateDlg.this);
        });

        findViewById(R.id.dlg_update_now_btn).setOnClickListener(view-> {
            dismiss();
            listener.OnUpdateNowClick(UpdateDlg.this);
        });
    }

    public interface DialogUpdateListener {
        public void OnUpdateSkipClick(Dialog dialog);
        public void OnUpdateNowClick(Dialog dialog);
    }
}
