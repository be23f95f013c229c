/*
 * Shows one fixed shop page through BaseBykFragment, with isShowLoading returning false.
 */
package www.mzg.com.fragment;

public class AdvicesFragment extends BaseBykFragment {
    @Override
    public String getUrl() {
        return "http://shop.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=diypage&id=16";
    }

    @Override
    public boolean isShowLoading() {
        return false;
    }
}
