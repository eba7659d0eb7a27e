/*
 * Opens this app's store listing when tapped, using the app's own package name as the listing id.
 */
package app.handlers;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.zalvalor.edgeborderlight.activities.Border_Start;

public class RateAppClickListener implements View.OnClickListener {

    public final Border_Start start;

    public RateAppClickListener(Border_Start start) {
        this.start = start;
    }

    @Override
    public void onClick(View view) {
        try {
            // startActivity throws ActivityNotFoundException when no installed app handles the
            // market scheme, which sends control to the web fallback.
            this.start.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + this.start.getPackageName())));
        } catch (ActivityNotFoundException exception) {
            // No store app installed, fall back to the web page
            this.start.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + this.start.getPackageName())));
        }
    }
}
