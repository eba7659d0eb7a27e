/*
 * Dismisses the dialog it was given and does nothing else; the start-screen field is public and
 * final, so NoThanksListener can use it after calling this onClick.
 */
package app.edge.border.handlers;

import android.app.Dialog;
import android.view.View;

import com.zalvalor.edgeborderlight.activities.Border_Start;

/**
 * Closes the rate dialog and stays on the start screen.
 */
public class NoThanksClickListener implements View.OnClickListener {

    public final Border_Start start;
    public final Dialog dialog;

    public NoThanksClickListener(Border_Start start, Dialog dialog) {
        this.start = start;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
