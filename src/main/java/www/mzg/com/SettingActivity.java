/*
 * Settings screen. The push switch is saved in the "BYK" preferences under "pushSwitch" and turns
 * the push agent on or off. Cache clearing deletes files in the app cache directory recursively.
 * Two rows open WebActivity at fixed pages through the "web_url" extra, and another row starts an
 * update check. Logging out clears all web cookies, returns RESULT_OK to the caller and closes the
 * screen.
 */
package www.mzg.com;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.format.DateUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.kyleduo.switchbutton.SwitchButton;
import com.tencent.bugly.beta.Beta;
import com.umeng.message.PushAgent;

import java.io.File;
import java.util.Date;

import www.mzg.com.base.inter.IPresenter;
import www.mzg.com.base.view.BaseToolbarActivity;
import www.mzg.com.widget.AlertDialog;

/**
 * 设置
 */
public class SettingActivity extends BaseToolbarActivity{

    //接收通知开关
    private SwitchButton switchButton;
    private LinearLayout lineCache;
    private LinearLayout lineProto;
    private LinearLayout lineAbout;
    private LinearLayout lineUpdate;
    private Button btnOut;

    @Override
    public void initView() {
        initToolbar("设置");
        lineCache=(LinearLayout)findViewById(R.id.line_delete_cache);
        lineProto=(LinearLayout)findViewById(R.id.line_protocet);
        lineAbout=(LinearLayout)findViewById(R.id.line_about);
        lineUpdate=(LinearLayout)findViewById(R.id.line_update);
        btnOut=(Button)findViewById(R.id.btn_out);
        switchButton= (SwitchButton) findViewById(R.id.sb_default);
        SharedPreferences sp=getSharedPreferences("BYK",MODE_PRIVATE);
        // With no saved value yet, push counts as on.
        boolean isSit=sp.getBoolean("pushSwitch",true);
        // This runs in initView, before initListener adds the change listener, so restoring the
        // saved state does not call PushAgent.
        switchButton.setChecked(isSit);
    }

    @Override
    public void initListener() {
        switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The choice is saved first, then applied; apply() writes it without blocking the
                // UI thread.
                getSharedPreferences("BYK", MODE_PRIVATE).edit().putBoolean("pushSwitch", isChecked).apply();
                if (isChecked) {
                    PushAgent.getInstance(SettingActivity.this).enable();
                } else {
                    PushAgent.getInstance(SettingActivity.this).disable();
                }
            }
        });
        lineCache.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlertDialog.Builder builder = new AlertDialog.Builder(SettingActivity.this);
                builder.setTitle("清除缓存")
                        .setMessage("确定删除全部缓存？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Passes 0, so every cache entry last modified before now is deleted.
                                clearCache(SettingActivity.this, 0);
                                Toast.makeText(SettingActivity.this, "删除成功", Toast.LENGTH_LONG).show();
                                dialog.dismiss();
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                builder.show();
            }
        });
        lineProto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // WebActivity reads the "web_url" extra to choose which page to load.
                Intent intent=new Intent(SettingActivity.this,WebActivity.class);
                intent.putExtra("web_url","http://app.shop.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=diypage&id=28");
                startActivity(intent);
            }
        });

        lineAbout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(SettingActivity.this,WebActivity.class);
                intent.putExtra("web_url","http://app.shop.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=diypage&id=27");
                startActivity(intent);
            }
        });
        lineUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calls the update SDK's upgrade check, which is triggered only from this row.
                Beta.checkUpgrade(false,false);
            }
        });
        btnOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearCookie();
                Toast.makeText(SettingActivity.this,"退出登录成功",Toast.LENGTH_LONG).show();
                // RESULT_OK lets the activity that started this one know the user logged out.
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    /**
     * 清除cookie
     */
    private void clearCookie(){
        // Older Android versions need the sync manager created before CookieManager is used;
        // removeAllCookie then drops every WebView cookie, including web login sessions.
        CookieSyncManager.createInstance(SettingActivity.this);
        CookieManager.getInstance().removeAllCookie();
    }

    /**
     * Returns how many files and folders were deleted. If listFiles returns null, the loop throws
     * and the catch returns 0.
     */
    private int clearCacheFolder(File dir, int numDays) {
        int deletedFiles = 0;
        if (dir!= null&& dir.isDirectory()) {
            try {
                for (File child:dir.listFiles()) {
                    if (child.isDirectory()) {
                        // Subfolders are emptied first, because File.delete fails on a non-empty
                        // folder and only an empty one can be removed on the check below.
                        deletedFiles += clearCacheFolder(child, numDays);
                    }
                    // Cutoff is now minus numDays days, in long arithmetic because DAY_IN_MILLIS
                    // is long. With numDays 2 the cutoff is 172,800,000 ms ago; with 0 it is now,
                    // so everything qualifies. The count rises only when delete succeeds.
                    if (child.lastModified() < new Date().getTime() - numDays * DateUtils.DAY_IN_MILLIS&&child.delete()) {
                        deletedFiles++;
                    }
                }
            } catch(Exception e) {
                // stop at the first failure and report what was deleted so far
            }
        }
        return deletedFiles;
    }

    private void clearCache(Context context, int numDays) {
        // The deleted count is discarded; callers get no feedback on how much was removed.
        clearCacheFolder(context.getCacheDir(), numDays);
    }

    @Override
    public int getContentId() {
        return R.layout.activity_setting;
    }

    @Override
    protected IPresenter getPresenter() {
        return null;
    }

    @Override
    public void initData() {

    }
}
