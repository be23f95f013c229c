/*
 * Member page built on BaseBykFragment with a settings icon made visible. Tapping the icon opens
 * SettingActivity for a result with request code 100.
 */
package www.mzg.com.fragment;

import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.ImageView;

import www.mzg.com.R;
import www.mzg.com.SettingActivity;

public class MeFragment extends BaseBykFragment {
    private ImageView imageSet;

    @Override
    public void initView() {
        super.initView();
        imageSet = (ImageView) contentView.findViewById(R.id.image_set);
        imageSet.setVisibility(View.VISIBLE);
    }

    /**
     * A lint annotation only; it adds no runtime check on the device's API level.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void initListener() {
        super.initListener();
        imageSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Started through the host activity, so the result arrives in the activity's
                // onActivityResult with code 100, not in this fragment's.
                getActivity().startActivityForResult(new Intent(getContext(), SettingActivity.class), 100);
            }
        });
    }

    @Override
    public String getUrl() {
        return "http://shop.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=member";
    }


    @Override
    public boolean isShowLoading() {
        return false;
    }
}
