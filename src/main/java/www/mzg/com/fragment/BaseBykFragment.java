/*
 * Shows a shop web page inside a toolbar fragment, with native handling for payment, login, APK
 * download, photo upload and sharing. Subclasses supply the start address through getUrl and
 * choose whether a loading dialog appears through isShowLoading. initView sets up the WebView and
 * registers two JavaScript bridges, initListener wires refresh, navigation, error and file-chooser
 * callbacks, and initData loads the first page. After that first load, link taps are not followed
 * in place: init either handles them natively or opens them in a new WebActivity. Share calls from
 * page scripts, Alipay results and download progress all come in on background threads and are
 * posted to mHandler, which does the view work on the main thread.
 */
package www.mzg.com.fragment;

import android.Manifest;
import android.app.Activity;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.elsalin.net.http.HttpEngine;
import com.elsalin.net.http.QLogUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

import permissions.dispatcher.NeedsPermission;

import www.mzg.com.LoginActivity2;
import www.mzg.com.MainActivity;
import www.mzg.com.R;
import www.mzg.com.WebActivity;
import www.mzg.com.base.inter.IPresenter;
import www.mzg.com.base.view.BaseToolbarActivity;
import www.mzg.com.base.view.BaseToolbarFragment;
import www.mzg.com.utils.LogUtils;
import www.mzg.com.utils.PayResult;
import www.mzg.com.view.MyWebView;
import www.mzg.com.widget.RefreshView;

/**
 * initListener and initData both use webView and refreshView, which are looked up in initView, so
 * initView has to run before either of them.
 */
public abstract class BaseBykFragment extends BaseToolbarFragment {

    /**
     * Null until initView runs; goBack checks for null but canBack does not, so canBack needs
     * initView to have run first.
     */
    public MyWebView webView;
    /**
     * Intent extra key for the address to open in WebActivity; init uses the literal "web_url" for
     * LoginActivity2, which is the same key.
     */
    public static final String WEB_URL = "web_url";
    public static final String HOME_URL = "http://shop.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile";
    public static final String LIVE_CENTER = "http://shop.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=live";

    public static final String EXPECT_URL2 = "http://shop.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=diypage&id=4";

    public static final String SALE_PLAN = "http://shop.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=goods";
    public static final String ZHUAYIN_URL = "http://shop.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=sns.board&id=1&page=1";
    public static final String MATCH_CENTER = "http://shop.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=shop.matchcenter";
    public static final String NEWS_CENTER = "http://shop.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=article.list";
    public static final String ME_URL = "http://shop.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=member";
    public static final String MONEY_URL = "http://shop.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=member.cart";
    public static final String HOME_LEFT = "http://shop.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=diypage&id=16";
    /**
     * Holds the same address as HOME_LEFT.
     */
    public static final String ADVICE_URL = "http://shop.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=diypage&id=16";
    public static final String HOME_RIGHT = "http://shop.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=commission.qrcode";

    /**
     * LOGIN_URL, LOGIN_OK, GO_HOME and DOWN_URL are compared with exact string equality in init,
     * so a link that differs in any way, such as an extra query parameter or a different scheme,
     * falls through to the default branch.
     */
    public static final String LOGIN_URL = "http://shop.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=account.login";

    public static final String LOGIN_OUT = "http://shop.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=account.logout";
    public static final String LOGIN_OK = "http://shop.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=";

    public static final String SEARCH_URL = "http://shop.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=goods";
    public static final String GO_HOME = "http://shop.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&v=successback";
    public static final String DOWN_URL = "http://shop.example/appres/biwinke-v1.01.apk";
    /**
     * Set by the WebView scroll listener; the pull-to-refresh gesture starts only while this and
     * defaultRefresh are both true.
     */
    protected boolean isCanRefresh;
    /**
     * Set by refreshData and cleared in onPageFinished, which then ends the pull-to-refresh
     * animation; loads started any other way leave the animation alone.
     */
    private boolean isRefresh = false;
    /**
     * False until initData; while false, navigations load inside this WebView, and afterwards init
     * routes them elsewhere.
     */
    private boolean isLoad = false;
    private boolean isLogin = false;
    protected LinearLayout lineError;
    private LinearLayout lineProgress;
    protected LinearLayout lineToolbar;
    protected ImageView imageError;
    /**
     * Only one of the two upload callbacks is filled per chooser request, depending on which
     * WebChromeClient method the WebView called; each is set back to null after it receives its
     * value.
     */
    private ValueCallback<Uri> mUploadCallbackBelow;
    private ValueCallback<Uri[]> mUploadCallbackAboveL;
    private Uri imageUri;
    /**
     * Request code passed to startActivityForResult in takePhoto and matched again in
     * onActivityResult.
     */
    private int REQUEST_FILE_CHOOSER = 100;
    protected RefreshView refreshView;
    private ProgressBar progressBar;

    /**
     * Public so the host can turn off pull-to-refresh whatever the scroll position.
     */
    public boolean defaultRefresh = true;
    protected TextView tvError;
    protected TextView tvGo;
    private TextView tvDown;
    protected TextView tvTitle;

    /**
     * Created at the end of initView; initWeixinPay and initWeixinLogin use it without a null
     * check, so bridge calls made before initView would fail.
     */
    private IWXAPI api;
    /**
     * Name of the page's JavaScript function handed in with a WeChat pay request; it is kept here
     * while the WeChat app handles the payment.
     */
    private String weiXinCallback;
    /**
     * Page address passed with a WeChat login request, kept while the WeChat app handles the
     * login.
     */
    private String loginForwardurl;

    /**
     * Exposed to page scripts as window.java_obj; onPageFinished injects the scripts that call it.
     * Bridge methods run on the WebView's JavaScript thread, so each method only wraps the string
     * in a message for mHandler, and shareDate and shareText then run on the main thread.
     */
    public final class InJavaScriptLocalObj {
        @JavascriptInterface
        public void showDescription(String des) {
            Message message = new Message();
            message.what = SHARE;
            message.obj = des;
            mHandler.sendMessage(message);
        }

        @JavascriptInterface
        public void shareText(String text) {
            Message message = new Message();
            message.what = SHARE_TEXT;
            message.obj = text;
            mHandler.sendMessage(message);
        }
    }

    /**
     * Message codes for mHandler; each producer sets exactly one of them in what.
     */
    private static final int SDK_PAY_FLAG = 1;


    private static final int DOWN_FLAG = 3;
    private static final int SHARE = 4;
    private static final int SHARE_TEXT = 5;

    /**
     * Exposed to page scripts as window.BSL, for example BSL.Pay(data, "ALIPAY", "onPaid"). Like
     * every JavascriptInterface method, these run on the WebView's JavaScript thread, not the main
     * thread.
     */
    public class JSBridger {
        @JavascriptInterface
        public void Pay(String data, String type, String callback) {
            // Type matching is exact and case-sensitive, and any other value does nothing. A null
            // type throws a NullPointerException from the string switch.
            switch (type) {
                case "WEIXIN":
                    initWeixinPay(data, callback);
                    break;
                case "ALIPAY":
                    initAliPay(data, callback);
                    break;
            }
        }

        @JavascriptInterface
        public void WXPay(String orderno, String fee, String title, String url, String callback, String openId) {
            // Only logs its arguments; no payment is started from here.
            QLogUtils.i("wxpay:", orderno + ":" + fee + ":" + title + ":" + url + ":" + callback + ":" + openId);
        }

        @JavascriptInterface
        public void Login(String type, String url, String callback) {
            // Only "WEIXIN" starts a login; the url is stored as the forward address, and other
            // types do nothing.
            switch (type) {
                case "WEIXIN":
                    initWeixinLogin(url);
                    break;
            }
        }

        @JavascriptInterface
        public void isShowBackIcon(boolean is) {
            // showBackIcon is empty in this class, and this call arrives on the JavaScript thread,
            // so an override that touches views has to post its work to the main thread.
            showBackIcon(is);
        }

        @JavascriptInterface
        public void goBack() {
            // Closes the whole host activity rather than stepping back in the WebView history; for
            // that, see the fragment's own goBack.
            getActivity().finish();
        }

        @JavascriptInterface
        public void getTop(int top) {
            LogUtils.i("TOP:" + top);
        }
    }

    private String downUrl;
    private String downFilePath;
    private String aliData;

    private String aliPayCallback;

    /**
     * Stores the callback name and order data so that mHandler can call the page back once the
     * result arrives. payV2 blocks until the user leaves the Alipay screen, so it runs on a new
     * thread, and its result map is posted under SDK_PAY_FLAG.
     */
    private void initAliPay(final String data, String callback) {
        this.aliPayCallback = callback;
        this.aliData = data;
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(getActivity());
                Map<String, String> result = alipay.payV2(data, true);
                Log.i("msp", result.toString());
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    // The value returned here is not used; only getResultStatus decides between
                    // success and failure.
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // With callback "onPaid" and data "abc", this builds
                        // javascript:onPaid('abc'). The data is placed between single quotes as it
                        // is, so it has to be free of single quotes for the script to parse.
                        String callback = aliPayCallback + "('" + aliData + "')";
                        webView.loadUrl("javascript:" + callback);
                        Toast.makeText(getActivity(), "支付成功", Toast.LENGTH_SHORT).show();

                    } else {
                        Toast.makeText(getActivity(), "支付失败", Toast.LENGTH_SHORT).show();

                    }
                    break;
                }
                // arg1 carries the download state: -1 means failure, 100 means the file is
                // complete, and any other value is the percent shown, so 40 sets the bar to 40 and
                // the label to 40%.
                case DOWN_FLAG:
                    if (msg.arg1 == -1) {
                        lineProgress.setVisibility(View.GONE);
                        Toast.makeText(getActivity(), "下载失败", Toast.LENGTH_SHORT).show();
                    } else if (msg.arg1 == 100) {
                        lineProgress.setVisibility(View.GONE);
                        Intent install = new Intent(Intent.ACTION_VIEW);
                        // The authority, package name plus ".fileprovider", has to match a
                        // provider declared in the manifest. The path, downFilePath plus byk.apk,
                        // is the same one downloadBySystem writes to.
                        install.setDataAndType(FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".fileprovider",
                                new File(downFilePath, "byk.apk")), "application/vnd.android.package-archive");
                        install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        // Without FLAG_GRANT_READ_URI_PERMISSION, the installer could not read the
                        // content URI handed out by FileProvider.
                        startActivity(install);
                    } else {
                        lineProgress.setVisibility(View.VISIBLE);
                        progressBar.setProgress(msg.arg1);
                        tvDown.setText("正在下载 " + msg.arg1 + "%");
                    }
                    break;
                // SHARE carries an image src read from the page and SHARE_TEXT carries text read
                // from the page. Both pass getUrl, which is the fragment's start address, not the
                // page currently shown.
                case SHARE:
                    if (msg.obj != null) {
                        String des = (String) msg.obj;
                        shareDate(des, getUrl());
                    }
                    break;
                case SHARE_TEXT:
                    if (msg.obj != null) {
                        String des = (String) msg.obj;
                        shareText(des, getUrl());
                    }
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * Empty hook for subclasses; mHandler calls it on the main thread with the image src and the
     * start address.
     */
    public void shareDate(String text, String url) {

    }


    /**
     * Empty hook for subclasses; mHandler calls it on the main thread with the cell text and the
     * start address.
     */
    public void shareText(String text, String url) {

    }

    /**
     * Expects a JSON object with appid, partnerid, prepayid, noncestr, timestamp, package and
     * sign, and sends them as a PayReq. An object that has "retcode" is treated as an error reply
     * and only logged. Malformed JSON or a missing field throws inside the try, so no request is
     * sent.
     */
    private void initWeixinPay(String data, String callback) {
        QLogUtils.i("WeiXin:", data);
        weiXinCallback = callback;
        try {
            JSONObject object = new JSONObject(data);
            if (!object.has("retcode")) {
                PayReq req = new PayReq();
                req.appId = object.getString("appid");
                req.partnerId = object.getString("partnerid");
                req.prepayId = object.getString("prepayid");
                req.nonceStr = object.getString("noncestr");
                req.timeStamp = object.getString("timestamp");
                req.packageValue = object.getString("package");
                req.sign = object.getString("sign");
                req.extData = "app data";
                api.sendReq(req);
            } else {
                Log.d("PAY_GET", "返回错误" + object.getString("retmsg"));
            }
        } catch (Exception e) {
            e.toString();
        }
    }

    private void initWeixinLogin(String url) {
        this.loginForwardurl = url;
        // Without the WeChat app installed, only a toast is shown and nothing is sent.
        if (!api.isWXAppInstalled()) {
            Toast.makeText(getActivity(), "请先安装微信", Toast.LENGTH_LONG).show();

        } else {
            SendAuth.Req req = new SendAuth.Req();
            // Asks for the user-info scope; the fixed state string comes back in the auth
            // response, so the response can be matched to this request.
            req.scope = "snsapi_userinfo";
            req.state = "mzg";
            api.sendReq(req);
        }
    }

    /**
     * Downloads with the shared OkHttp client into byk/byk.apk under external storage, overwriting
     * any earlier file. Progress, completion and failure all reach the UI as DOWN_FLAG messages.
     */
    private void downloadBySystem(String downUrl) {
        this.downUrl = downUrl;
        downFilePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/byk";
        Request request = new Request.Builder().url(downUrl).build();
        // OkHttp calls these callbacks on its own worker thread, so they never touch views and
        // report only through mHandler.
        HttpEngine.getInstance().getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendMessage(getDownMessage(-1));
            }

            @Override
            public void onResponse(Call call, Response response) {
                InputStream is = null;
                FileOutputStream fos = null;
                byte[] buf = new byte[2048];
                int len = 0;
                try {
                    if (!response.isSuccessful()) {
                        response.close();
                        // A non-2xx reply is turned into an IOException, so it takes the same
                        // failure path as a network error, and arg1 becomes -1.
                        throw new IOException("HTTP " + response.code());
                    }
                    File file = new File(downFilePath);
                    if (!file.exists()) {
                        file.mkdirs();// 创建文件夹
                    }
                    File apkFile = new File(file, "byk.apk");
                    is = response.body().byteStream();
                    long total = response.body().contentLength();

                    fos = new FileOutputStream(apkFile);
                    long sum = 0;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        // Percent of the declared length; for a 1000-byte body, after 400 bytes
                        // this gives (int)(400 / 1000 * 100) = 40.
                        int progress = (int) (sum * 1.0f / total * 100);
                        // A chunk that reaches 100 is not reported here. 100 is sent only after
                        // flush, because mHandler treats 100 as the signal to start the installer.
                        if (progress != 100) {
                            mHandler.sendMessage(getDownMessage(progress));
                        }
                    }
                    fos.flush();
                    mHandler.sendMessage(getDownMessage(100));
                } catch (Exception e) {
                    mHandler.sendMessage(getDownMessage(-1));
                } finally {
                    try {
                        if (is != null)
                            is.close();
                    } catch (IOException e) {
                    }
                    try {
                        if (fos != null)
                            fos.close();
                    } catch (IOException e) {
                    }
                }
            }
        });
    }

    private Message getDownMessage(int progress) {
        // Taken from the shared message pool rather than allocated, since one message is sent per
        // chunk read.
        Message message = Message.obtain();
        message.what = DOWN_FLAG;
        message.arg1 = progress;
        return message;
    }


    @Override
    public int getContentId() {
        return R.layout.fragment_web;
    }

    @Override
    protected IPresenter getPresenter() {
        // This fragment works without a presenter.
        return null;
    }

    @Override
    public void initView() {
        webView = contentView.findViewById(R.id.webview);
        lineError = contentView.findViewById(R.id.line_error);
        tvGo = contentView.findViewById(R.id.tv_go);
        imageError = contentView.findViewById(R.id.image_error);
        refreshView = contentView.findViewById(R.id.refresh_byk);
        lineProgress = contentView.findViewById(R.id.line_progress);
        progressBar = contentView.findViewById(R.id.progress_doc);
        tvDown = contentView.findViewById(R.id.tv_reload);
        WebSettings webSettings = webView.getSettings();
        // Fixes text scaling at 100 percent, so the system font-size setting does not change the
        // page layout.
        webSettings.setTextZoom(100);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSavePassword(false);
        webSettings.setSaveFormData(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);//设置页面自适应手机大小

        webSettings.setAllowFileAccess(true); // 设置允许访问文件数据
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportZoom(false);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setBlockNetworkImage(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);//按照缓存机制加载网页
        webSettings.setDisplayZoomControls(false);//隐藏原生的缩放控件
        // Application cache in a cache folder under the app's internal files directory, capped at
        // 1024 * 1024 * 20 = 20971520 bytes.
        String appCachePath = getActivity().getFilesDir().getAbsolutePath() + "/cache/";
        webSettings.setAppCachePath(appCachePath);//设置 Application Caches 缓存目录
        webSettings.setAppCacheMaxSize(1024 * 1024 * 20);//最大缓存容量
        webSettings.setAppCacheEnabled(true);
        if (Build.VERSION.SDK_INT >=Build.VERSION_CODES.LOLLIPOP){
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        // setAllowUniversalAccessFromFileURLs exists as public API from Jelly Bean on. On older
        // versions it is looked up by reflection, and if it is missing, getMethod throws
        // NoSuchMethodException, which is caught and printed.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            webSettings.setAllowUniversalAccessFromFileURLs(false);
        }else{
            // 旧版本通过反射关闭
            try {
                Class<?> clazz = webSettings.getClass();
                Method method = clazz.getMethod("setAllowUniversalAccessFromFileURLs", boolean.class);
                if (method != null) {
                    method.invoke(webSettings, false);
                }
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }

        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.requestFocus();
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT){
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }
        // The names here are the global object names page scripts use: BSL for JSBridger and
        // java_obj for InJavaScriptLocalObj.
        webView.addJavascriptInterface(new JSBridger(), "BSL");
        webView.addJavascriptInterface(new InJavaScriptLocalObj(), "java_obj");
        // Appends the marker to the default user agent with no separator, so pages can tell they
        // are running inside the app.
        webSettings.setUserAgentString(webSettings.getUserAgentString() + "CK 2.0");
        // The title view is borrowed from the host's toolbar only when the host is a
        // BaseToolbarActivity; otherwise tvTitle stays null and onReceivedTitle does nothing.
        if (getActivity() != null && getActivity() instanceof BaseToolbarActivity) {
            tvTitle= ((BaseToolbarActivity) getActivity()).tvTitle;
        }
        api = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WX_APP_ID");
    }

    public abstract String getUrl();


    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void initListener() {
        refreshView.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // The scroll listener below sets isCanRefresh, and defaultRefresh can veto the
                // gesture at any time.
                return isCanRefresh && defaultRefresh;

            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                refreshData();
            }
        });

        webView.setOnScrollChangeListener(new MyWebView.OnScrollChangeListener() {
            @Override
            public void onChange(int type, int top) {
                // Scroll type 1 turns pull-to-refresh off; every other type turns it back on.
                if (type == 1) {
                    isCanRefresh = false;
                } else {
                    isCanRefresh = true;
                }
            }
        });
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Consumes the long press, so the WebView's default long-press handling, such as
                // text selection, never starts.
                return true;
            }
        });
        // Downloads the page starts itself are ignored; an APK download happens only when init
        // matches DOWN_URL.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {

            }
        });
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                return super.shouldInterceptRequest(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The progress dialog is skipped for pull-to-refresh loads, which have their own
                // header animation, and for subclasses whose isShowLoading returns false.
                if (!refreshView.isRefreshing() && isShowLoading()) {
                    showProgress("");
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Both overloads pass the address to init and return true, so the WebView never
                // follows a link by itself; init decides whether to load it in place or hand it
                // off.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                    init(view, request.getUrl().toString());
                }else {
                    init(view, request.toString());
                }
                return true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                init(view, url);
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // The error panel is shown through the view's message queue instead of directly
                // inside the callback. Both overloads end in the same initError.
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        initError();
                    }
                });
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        initError();
                    }
                });
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                dismissProgress();
                // Only loads started by refreshData end the refresh animation; isRefresh is
                // cleared so a later link load does not end it again.
                if (isRefresh) {
                    isRefresh = false;
                    refreshView.refreshComplete();
                }
                // Reads the first element with class fui-cell-text and, 1000 ms later, the src of
                // the first alert-goods-img, passing each to java_obj. If the page has no such
                // element, the script throws inside the page and no share message is sent.
                webView.loadUrl("javascript:window.java_obj.shareText(document.getElementsByClassName('fui-cell-text')[0].innerHTML);");
                webView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        webView.loadUrl("javascript:window.java_obj.showDescription(document.getElementsByClassName('alert-goods-img')[0].src);");
                    }
                }, 1000);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                QLogUtils.i("WEB", "WEB TITLE:" + title);
                // Empty titles are ignored, as are titles containing "png" or "jpg", so a title
                // such as banner.jpg leaves the toolbar text unchanged.
                if (!TextUtils.isEmpty(title) && tvTitle != null && !title.contains("png") && !title.contains("jpg")) {
                    tvTitle.setText(title);
                }
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);

            }

            // For Android  > 4.1.1
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                // Has no @Override because it matches by name the hidden callback that older
                // WebViews call. It shares the picker with onShowFileChooser.
                mUploadCallbackBelow = uploadMsg;
                takePhoto();
            }

            // For Android  >= 5.0

            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> uploadMsg, FileChooserParams fileChooserParams) {
                // Returning true promises the WebView that the callback will be invoked;
                // chooseAbove always calls onReceiveValue and then clears the callback, which lets
                // a later chooser open.
                mUploadCallbackAboveL = uploadMsg;
                takePhoto();
                return true;
            }
        });
    }

    /**
     * Replaces the WebView with the error panel. Both branches of the network check set the same
     * icon, text and retry action, and retry reloads the start address through initData before
     * showing the WebView again.
     */
    protected void initError() {
        webView.setVisibility(View.GONE);
        lineError.setVisibility(View.VISIBLE);
        if (!isNetworkAvailable()) {
            imageError.setImageDrawable(getResources().getDrawable(R.drawable.icon_fail));
            tvGo.setText("点击刷新");
            tvGo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    initData();
                    webView.setVisibility(View.VISIBLE);
                    lineError.setVisibility(View.GONE);
                }
            });
        } else {
            imageError.setImageDrawable(getResources().getDrawable(R.drawable.icon_fail));
            tvGo.setText("点击刷新");
            tvGo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    initData();
                    webView.setVisibility(View.VISIBLE);
                    lineError.setVisibility(View.GONE);
                }
            });
        }
        // lineToolbar is never assigned in this class; subclasses set it, and the null check
        // covers those that don't.
        if (lineToolbar != null) {
            lineToolbar.setVisibility(View.GONE);
        }
    }

    public void requestView() {
        if (webView != null) {
            // requestLayout followed by invalidate makes the WebView measure and draw again, for
            // example after its container changes size.
            webView.requestLayout();
            webView.invalidate();
        }
    }

    /**
     * Before initData has run, the address loads in place. After it, exact matches are handled
     * natively, and any other link opens in a new screen: a product link, for example, starts
     * WebActivity with that address under WEB_URL.
     */
    private void init(WebView view, String url) {
        QLogUtils.i("WEB", "WEB URL:" + url);
        if (isLoad) {
            switch (url) {
                case DOWN_URL:
                    downloadBySystem(url);
                    break;
                case LOGIN_URL:
                    Intent intent = new Intent(getActivity(), LoginActivity2.class);
                    intent.putExtra("web_url", url);
                    startActivity(intent);
                    break;
                // LOGIN_OK ends in an empty route. Reaching it brings MainActivity to the front
                // with isRefresh true, and FLAG_ACTIVITY_CLEAR_TOP removes the activities above an
                // existing MainActivity.
                case LOGIN_OK:
                    Intent intent1 = new Intent(getActivity(), MainActivity.class);
                    intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent1.putExtra("isRefresh", true);
                    startActivity(intent1);
                    break;
                case GO_HOME:
                    goHome();
                    break;
                default:
                    // When isLogin is true, the host is finished and the link is opened in
                    // LoginActivity2 instead of WebActivity.
                    if (isLogin) {
                        getActivity().finish();
                        Intent intent2 = new Intent(getActivity(), LoginActivity2.class);
                        intent2.putExtra("web_url", url);
                        startActivity(intent2);
                    } else {
                        Intent intent3 = new Intent(getActivity(), WebActivity.class);
                        intent3.putExtra(WEB_URL, url);
                        startActivity(intent3);
                    }
                    break;
            }
        } else {
            view.loadUrl(url);
        }

    }

    @Override
    public void initData() {
        webView.loadUrl(getUrl());
        // From here on, every navigation the WebView reports goes through init's routing instead
        // of loading in place.
        isLoad = true;

    }


    public void refreshData() {
        // Without a network only a toast is shown; isRefresh is left false and no load starts.
        if (!isNetworkAvailable()) {
            Toast.makeText(getActivity(), "暂无可用网络，请检查网络", Toast.LENGTH_LONG).show();
            return;
        }
        // Set before the load so that onPageFinished knows to end the pull-to-refresh animation.
        isRefresh = true;
        webView.loadUrl(getUrl());
    }

    /**
     * Empty hook for subclasses; JSBridger.isShowBackIcon calls it from the JavaScript thread.
     */
    public void showBackIcon(boolean isShow) {

    }

    private void goHome() {
        Intent intent = new Intent(getActivity(), MainActivity.class);
        // Returns to an existing MainActivity and clears the activities above it, without the
        // isRefresh extra that the LOGIN_OK route adds.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }



    public boolean canBack() {
        // Lets the host ask whether a back press should step back in the WebView history before
        // leaving.
        return webView.canGoBack();
    }

    @NeedsPermission(Manifest.permission.CAMERA)
    public void takePhoto() {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        startActivityForResult(Intent.createChooser(i, "Image Chooser"), REQUEST_FILE_CHOOSER);
    }

    public void goBack() {
        // Does nothing when the view is not yet created or the history is empty, unlike
        // JSBridger.goBack, which finishes the activity.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Results for other request codes pass through untouched. The legacy single-Uri callback
        // is checked first, and if neither callback is waiting, only a toast is shown.
        if (requestCode == REQUEST_FILE_CHOOSER) {

            if (mUploadCallbackBelow != null) {
                chooseBelow(resultCode, intent);

            } else if (mUploadCallbackAboveL != null) {
                chooseAbove(resultCode, intent);

            } else {
                Toast.makeText(getActivity(), "发生错误", Toast.LENGTH_SHORT).show();

            }

        }
    }

    /**
     * On success, a returned Uri is delivered as a one-element array; a missing data Uri,
     * cancellation, or another result code delivers null. The callback is then cleared so the
     * WebView can open a chooser again.
     */
    private void chooseAbove(int resultCode, Intent intent) {
        if (Activity.RESULT_OK == resultCode) {
            updatePhotos();
            if (intent != null) {
                Uri result = intent.getData();
                if (result != null) {
                    Uri[] results = new Uri[]{result};
                    mUploadCallbackAboveL.onReceiveValue(results);
                } else {
                    mUploadCallbackAboveL.onReceiveValue(null);
                }

            } else {
                // When no result intent comes back at all, imageUri is delivered wrapped in a
                // one-element array.
                mUploadCallbackAboveL.onReceiveValue(new Uri[]{imageUri});
            }

        } else {
            mUploadCallbackAboveL.onReceiveValue(null);
        }
        mUploadCallbackAboveL = null;
    }

    private void updatePhotos() {
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        // Asks the media scanner to index imageUri, so the file shows up in the device gallery.
        intent.setData(imageUri);
        getActivity().sendBroadcast(intent);

    }

    /**
     * Legacy counterpart of chooseAbove, delivering a single Uri: the returned data Uri on
     * success, null on a missing Uri or cancellation, and imageUri when no intent comes back.
     */
    private void chooseBelow(int resultCode, Intent intent) {
        if (Activity.RESULT_OK == resultCode) {

            updatePhotos();

            if (intent != null) {

                Uri result = intent.getData();
                if (result != null)
                    mUploadCallbackBelow.onReceiveValue(result);
                else
                    mUploadCallbackBelow.onReceiveValue(null);

            } else {
                mUploadCallbackBelow.onReceiveValue(imageUri);
            }

        } else {
            mUploadCallbackBelow.onReceiveValue(null);
        }
        mUploadCallbackBelow = null;
    }

    /**
     * 销毁进度条 防止窗体泄漏
     */

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        dismissProgress();
        // Drops pending pay, download and share messages, so none reaches views that no longer
        // exist.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Subclasses decide whether onPageStarted shows the progress dialog for loads that are not
     * pull-to-refresh.
     */
    public abstract boolean isShowLoading();

    /**
     * True only when there is an active network that reports itself connected. A missing service,
     * no active network, or any exception, such as a detached fragment whose getActivity is null,
     * gives false.
     */
    private boolean isNetworkAvailable() {
        boolean flag = false;//flag为false时表示没有网络
        try {
            ConnectivityManager cwjManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cwjManager != null) {
                NetworkInfo networkInfo = cwjManager.getActiveNetworkInfo();
                if (networkInfo != null) {
                    if (networkInfo.isConnected()) {
                        flag = true;
                    }
                }
            }
        } catch (Exception e) {
            e.toString();
        }
        return flag;
    }

    /**
     * Opens the address in a new WebActivity, the same way the default branch of init does when
     * isLogin is false.
     */
    protected void toWebIntnet(String url) {
        Intent intent = new Intent(getActivity(), WebActivity.class);
        intent.putExtra(WEB_URL, url);
        startActivity(intent);
    }

    public interface WebViewLoadListener {
        public void loadEnd();

        public void loadViewIndex(int tag);
    }
}
