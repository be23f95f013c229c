/*
 * Creates a cancelable dialog through the nested Builder. The Builder applies the NobackDialog
 * theme and a centered gravity, then inflates the custom_dialog layout.
 */
package www.mzg.com.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import www.mzg.com.R;

public class ProgressDialog extends Dialog {

    public ProgressDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder{
        private Context mContext;

        public Builder(Context mContext) {
            this.mContext = mContext;
        }

        /**
         * Each call builds a new, not yet shown dialog; the caller is responsible for showing it.
         */
        public ProgressDialog create(){
            ProgressDialog progressDialog=new ProgressDialog(this.mContext, R.style.NobackDialog);
            Window window = progressDialog.getWindow();
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.gravity= Gravity.CENTER;
            progressDialog.setCancelable(true);
            progressDialog.setContentView(R.layout.custom_dialog);
            return progressDialog;
        }

    }
}
