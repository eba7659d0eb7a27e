package app.edge.border.handlers;

import android.content.Context;
import android.content.Intent;

/**
 * Shares this app's store link as plain text through the system chooser.
 */
public class ShareHelper {

    public void share(Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // The link is built from the running package name, so it needs no constant to keep in
        // step.
        intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + context.getPackageName());
        context.startActivity(Intent.createChooser(intent, "Share via"));
    }
}
