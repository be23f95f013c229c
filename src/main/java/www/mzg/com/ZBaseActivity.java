/*
 * Abstract base that adds nothing to BaseToolbarActivity beyond calling super in onCreate;
 * RegisterActivity extends it.
 */
package www.mzg.com;

import android.os.Bundle;

import www.mzg.com.base.view.BaseToolbarActivity;

public abstract class ZBaseActivity extends BaseToolbarActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }



}
