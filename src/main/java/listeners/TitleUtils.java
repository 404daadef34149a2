package listeners;

import android.app.ProgressDialog;

public final class TitleUtils {

    /**
     * The builder belongs to the caller, so repeated calls keep adding text to the title.
     */
    public static void setTitle(StringBuilder titleBuilder, String measurement, String notes, ProgressDialog progressDialog) {

        titleBuilder.append(measurement);
        titleBuilder.append(notes);
        progressDialog.setTitle(titleBuilder.toString());
    }

}
