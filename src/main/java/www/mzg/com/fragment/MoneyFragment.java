/*
 * Shows the shop's member cart page through BaseBykFragment, with isShowLoading returning false.
 */
package www.mzg.com.fragment;

public class MoneyFragment extends BaseBykFragment {
    @Override
    public String getUrl() {
        return "http://shop.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=member.cart";
    }

    @Override
    public boolean isShowLoading() {
        return false;
    }

}
