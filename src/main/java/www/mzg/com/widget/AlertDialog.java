package www.mzg.com.widget;

import android.content.Context;

/**
 * The app's alert dialog: the platform's, built through AlertDialog.Builder.
 */
public class AlertDialog {

    public static class Builder extends android.app.AlertDialog.Builder {
        public Builder(Context context) {
            super(context);
        }
    }
}
