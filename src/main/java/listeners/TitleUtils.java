/*
 * Appends the map type name and suffix to the builder, then uses all its text as the progress
 * dialog title.
 */
package listeners;

import android.app.ProgressDialog;

public final class TitleUtils {

    public static void setTitle(StringBuilder titleBuilder, String mapTypeName, String suffix, ProgressDialog progressDialog) {

        titleBuilder.append(mapTypeName);
        titleBuilder.append(suffix);
        progressDialog.setTitle(titleBuilder.toString());
    }

}
