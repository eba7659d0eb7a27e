package app.edge.border.handlers;

import android.app.Dialog;
import android.view.View;

import com.zalvalor.edgeborderlight.activities.Border_Start;

/**
 * Closes the dialog and shares the app through the start screen's helper.
 */
public class ShareAppClickListener implements View.OnClickListener {

    public final Border_Start start;
    public final Dialog dialog;

    public ShareAppClickListener(Border_Start start, Dialog dialog) {
        this.start = start;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The dialog is dismissed before the chooser starts. start serves both as the helper's
        // owner and as the Context to share from.
        this.dialog.dismiss();
        this.start.shareHelper.share(this.start);
    }
}
