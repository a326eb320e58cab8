/*
 * Picks a MIME type from the file's extension and asks the system to show the file with
 * ACTION_VIEW. A short toast is shown when no app takes the intent.
 */
package net.ralrivel.project.megrezlib.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import java.io.File;
import java.util.Locale;

/** Opens a downloaded file in an app that views its type. */
public class FileOpener {

    private FileOpener() {
    }

    public static void open(File file, Context context) {
        String name = file.getName();
        // Without a dot, lastIndexOf gives -1, so +1 gives 0 and the whole name is used: "README"
        // becomes "readme". Lower-casing makes "PDF" look up the same type as "pdf".
        String extension = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // An unknown extension falls back to any type, so every viewer app may offer itself.
        intent.setDataAndType(Uri.fromFile(file), type == null ? "*/*" : type);
        // NEW_TASK lets a context that is not an activity start the viewer.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "没有可以打开此文件的应用", Toast.LENGTH_SHORT).show();
        }
    }
}
