package app.edge.border.handlers;

import android.app.Dialog;
import android.view.View;

import com.zalvalor.edgeborderlight.activities.Border_Start;

/**
 * Closes the exit dialog, as the rate dialog's no thanks does, then leaves the start screen
 * through the base back handling.
 */
public class NoThanksListener extends NoThanksClickListener {

    public NoThanksListener(Border_Start start, Dialog dialog) {
        super(start, dialog);
    }

    @Override
    public void onClick(View view) {
        // The dialog is dismissed first, so it is gone before the start screen's base back
        // handling runs.
        super.onClick(view);
        Border_Start.performBaseBackPressed(this.start);
    }
}
