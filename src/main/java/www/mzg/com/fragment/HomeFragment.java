/*
 * Home page built on BaseBykFragment that shows the shop's main page with a search row and two
 * icon buttons. initView runs the parent's setup first, then shows the search row and wires three
 * click handlers. The search row opens WebActivity with the URL in the "web_url" extra, and the
 * two icons open other shop pages through toWebIntnet. Four seconds after setup, it asks Bugly's
 * Beta to check for an app upgrade.
 */
package www.mzg.com.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.bugly.beta.Beta;

import www.mzg.com.R;
import www.mzg.com.WebActivity;

public class HomeFragment extends BaseBykFragment {
    private LinearLayout lineSearch;
    private LinearLayout lineSearchText;
    private ImageView imageLeft, imageRight;

    @Override
    public void initView() {
        super.initView();
        lineSearch = (LinearLayout) contentView.findViewById(R.id.line_search);
        lineSearchText = (LinearLayout) contentView.findViewById(R.id.home_search_layout);
        imageLeft = (ImageView) contentView.findViewById(R.id.image_left);
        imageRight = (ImageView) contentView.findViewById(R.id.msg_image_btn);
        // line_search is made visible here; everything else only gets listeners.
        lineSearch.setVisibility(View.VISIBLE);
        lineSearchText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), WebActivity.class);
                intent.putExtra("web_url", "http://shop.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=goods");
                startActivity(intent);
            }
        });
        imageLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toWebIntnet("http://shop.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=diypage&id=16");
            }
        });
        imageRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toWebIntnet("http://shop.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=commission.qrcode");
            }
        });

        // Posting on a view runs the check on the main thread after 4000 ms, and only while the
        // view is attached.
        lineSearch.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Per Bugly's API, the two false arguments mark the check as neither user-started
                // nor silent.
                Beta.checkUpgrade(false, false);
            }
        }, 4000);


    }

    @Override
    public String getUrl() {
        return "http://shop.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile";
    }

    @Override
    public boolean isShowLoading() {
        return false;
    }
}
