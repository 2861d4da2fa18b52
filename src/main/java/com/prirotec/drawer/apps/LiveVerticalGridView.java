/*
 * Leanback vertical grid that overrides D-pad dispatch. With looping on, Up on the first item
 * jumps to the last and Down on the last jumps to the first. Right is consumed on the last item,
 * and with rightFocus on it steps from any position p with p % 6 == 5 to p + 1. page is only
 * stored for callers through its getter and setter.
 */
package com.prirotec.drawer.apps;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.leanback.widget.VerticalGridView;

public class LiveVerticalGridView extends VerticalGridView {
    private int page = 0;
    private boolean loop = true;
    private boolean rightFocus = false;

    public LiveVerticalGridView(Context context) {
        super(context);
    }

    public LiveVerticalGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveVerticalGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    public void setRightFocus(boolean rightFocus) {
        this.rightFocus = rightFocus;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        final int selectedPosition = getSelectedPosition();

        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_UP:
                    // A selected position of -1 means nothing is selected; the event then goes to
                    // super.
                    if (selectedPosition != -1 && getAdapter() != null) {
                        final int itemCount = getAdapter().getItemCount();
                        // Up on any other item returns false without calling super, so the grid
                        // does not handle it and the key goes back to the caller.
                        if (selectedPosition == 0 && loop) {
                            setSelectedPosition(itemCount - 1);
                            return true;
                        } else return false;
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    if (selectedPosition != -1 && getAdapter() != null)
                        if (selectedPosition == getAdapter().getItemCount() - 1 && loop) {
                            setSelectedPosition(0);
                            return true;
                        }
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    if (selectedPosition != -1 && getAdapter() != null) {
                        // Consuming Right on the last item keeps focus from leaving the grid to
                        // the right.
                        if (selectedPosition == getAdapter().getItemCount() - 1) {
                            return true;
                        } else if (selectedPosition % 6 == 5 && rightFocus) {
                            setSelectedPosition(selectedPosition+1);
                            return true;
                        }
                    }
            }
        }
        return super.dispatchKeyEvent(event);
    }
}
