/*
 * Lets a user sign up with a phone number. Tapping the register button checks the form and sends
 * it through MApi. Tapping the SMS button asks for a verification code, and on success a 60-second
 * countdown runs on that button. initListener connects each button to its method, and both methods
 * read the fields again on every tap. The countdown uses the task, taskTime and timer fields:
 * startTask replaces any running task, and onDestroy cancels the shared timer.
 */
package www.mzg.com;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.elsalin.net.http.ApiListener;
import com.elsalin.net.http.bean.ApiResponse;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.util.Timer;
import java.util.TimerTask;

import www.mzg.com.api.MApi;
import www.mzg.com.base.inter.IPresenter;
import www.mzg.com.utils.StringUtils;

public class RegisterActivity extends ZBaseActivity{


    //邀请码
    EditText editInvest;
    //手机号码
    EditText editPhone;
    //验证码
    EditText editSmsCode;
    //密码
    EditText editPass;
    //确认密码
    EditText editPassAgain;
    //发送验证码
    Button btnSms;
    //确认注册
    Button btnOk;
    /**
     * The running countdown, if any; each successful SMS send replaces it.
     */
    private TimerTask task;
    /**
     * Seconds left in the countdown; it is changed only on the UI thread inside the task's
     * runnable.
     */
    private int taskTime=60;
    /**
     * One Timer serves every send; after onDestroy cancels it, it can schedule nothing more.
     */
    private Timer timer=new Timer();

    private IWXAPI api;

    @Override
    public void initView() {
        initToolbar("乐淘坊");
        editPhone=(EditText)findViewById(R.id.edit_phone);
        editSmsCode=(EditText)findViewById(R.id.edit_sms_code);
        editPass=(EditText)findViewById(R.id.edit_pass);
        editInvest=(EditText)findViewById(R.id.edit_invest);
        editPassAgain=(EditText)findViewById(R.id.edit_pass_again);
        btnSms=(Button)findViewById(R.id.btn_sms);
        btnOk=(Button)findViewById(R.id.btn_ok);
    }

    @Override
    public void initData() {

    }

    @Override
    public int getContentId() {
        return R.layout.activity_register;
    }

    @Override
    protected IPresenter getPresenter() {
        return null;
    }

    @Override
    public void initListener() {
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                register();
            }
        });
        btnSms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendSms();
            }
        });
    }

    /**
     * Checks run in a fixed order (phone, code, password, confirmation, then match), and the first
     * failure shows its message and returns without a request. The invitation code is never
     * checked, so an empty value is sent as is.
     */
    private void register(){
        String phone=editPhone.getText().toString().trim();
        String smscode=editSmsCode.getText().toString().trim();
        String pass=editPass.getText().toString().trim();
        String invest=editInvest.getText().toString().trim();
        String pass_again=editPassAgain.getText().toString().trim();
        if (StringUtils.isNull(phone)){
            showText("请输入手机号码");
            return;
        }
        if(StringUtils.isNull(smscode)){
            showText("请输入验证码");
            return;
        }
        if (StringUtils.isNull(pass)){
            showText("请输入密码");
            return;
        }
        if (StringUtils.isNull(pass_again)){
            showText("请输入确认密码");
            return;
        }
        // The fields were trimmed, so "abc " and "abc" count as equal here.
        if (!pass.equals(pass_again)){
            showText("二次输入的密码不一致，请重新输入");
            return;
        }
        // A fresh MApi is made for each call, and the outcome arrives through the listener; on
        // failure the message from the response is shown.
        MApi api=new MApi();
        api.register(phone, smscode, pass, invest, new ApiListener() {
            @Override
            public void onSuccess(Object o) {
                showText("登录成功");
            }

            @Override
            public void onFailure(ApiResponse o) {
                showText(o.getMsg());
            }
        });
    }

    /**
     * Only the phone number is required, and the countdown starts only after the request succeeds.
     */
    private void sendSms(){
        String phone=editPhone.getText().toString().trim();
        if (StringUtils.isNull(phone)){
            showText("请输入手机号码");
            return;
        }
        MApi api=new MApi();
        api.sendSms(phone, "0", new ApiListener() {
            @Override
            public void onSuccess(Object o) {
                           showText("短信发送成功");
                startTask();
            }

            @Override
            public void onFailure(ApiResponse o) {
                showText(o.getMsg());
            }
        });
    }

    private void startTask(){
        // A countdown still running from an earlier send is replaced, not left ticking.
        if (task!=null){
            task.cancel();
        }
        // Every send restarts from 60, whatever the old task had reached.
        taskTime=60;
        task=new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the timer's own thread, so view updates and changes to
                // taskTime are posted to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        taskTime--;
                       btnSms.setText(taskTime+"秒后重发");
                        // The text is set before this check, so one runnable goes from 0 to -1,
                        // then cancels and restores the label. That happens on tick 61, about 61 s
                        // after the send; the first tick shows "59秒后重发".
                        if (taskTime<0){
                            task.cancel();
                            btnSms.setText("获取验证码");
                        }
                    }
                });
            }
        };
        // The first tick comes 1000 ms after scheduling, then one every 1000 ms.
        timer.schedule(task,1000,1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops every pending tick, so no runnable touches the button after the
        // activity is gone.
        timer.cancel();
    }

}
