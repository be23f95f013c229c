/*
 * Inherits WBShareCallBackActivity's share-callback behaviour unchanged and adds nothing.
 */
package www.mzg.com;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {

}
