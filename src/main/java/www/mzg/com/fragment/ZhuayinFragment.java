/*
 * Shows a fixed shop board page through the base fragment, without the loading indicator.
 */
package www.mzg.com.fragment;

public class ZhuayinFragment extends BaseBykFragment {



    @Override
    public boolean isShowLoading() {
        return false;
    }

    @Override
    public String getUrl() {

        return "http://mall.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=sns.board&id=1&page=1";
    }

}
