package www.mzg.com.utils;

import android.content.Context;

import www.mzg.com.widget.AlertDialog;

public class CommonShowUtils {

    /**
     * A message dialog with one button that closes it.
     */
    public static void showDialog(Context context, String msg, String buttonText) {
        new AlertDialog.Builder(context).setMessage(msg).setPositiveButton(buttonText, null).show();
    }
}
