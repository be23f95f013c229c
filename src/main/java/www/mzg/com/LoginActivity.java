/*
 * Phone and password login screen. A click on the OK button runs login, which trims both fields,
 * stops with a prompt if either is empty, and otherwise sends them to MApi.login. On success it
 * sets the process-wide login flag and restarts MainActivity in a fresh task. On failure it shows
 * the message carried by the response.
 */
package www.mzg.com;

import android.content.Intent;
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

public class LoginActivity extends  ZBaseActivity{

    EditText editPhone,editPass;
    Button btnOk;
    Button btnRegister;
    
    private IWXAPI api;         //微信登录
    private TimerTask task;
    private int taskTime=60;
    private Timer timer=new Timer();
    @Override
    public void initView() {
        initToolbar("示例商城");
        editPhone = (EditText) findViewById(R.id.edit_phone);
        editPass = (EditText) findViewById(R.id.edit_pass);

        // initListener dereferences btnOk, so activity_login must contain btn_ok.
        btnOk = (Button) findViewById(R.id.btn_ok);

    }

    @Override
    public void initData() {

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
               login();
            }


        });


    }
    private void login(){
        // Both values are trimmed before the checks and before they are sent, so surrounding
        // spaces never reach the server.
        String phone=editPhone.getText().toString().trim();
        String pass=editPass.getText().toString().trim();
        // Each check returns early with a prompt, so the request is only sent after both checks
        // pass.
        if(StringUtils.isNull(phone)){
            showText("请输入手机号码");
            return;
        }
        if(StringUtils.isNull(pass)){
            showText("请输入密码");
            return;
        }
        MApi api=new MApi();
        api.login(phone, pass, new ApiListener() {
            @Override
            public void onSuccess(Object object) {
                showText("登录成功");
                // finish ends this screen. The flag is set before MainActivity starts, so the new
                // screen can read it.
                finish();
                MyApplication.isLogin=true;

                Intent intent=new Intent(LoginActivity.this,MainActivity.class);
                // NEW_TASK together with CLEAR_TASK removes every activity already in the task, so
                // pressing Back from MainActivity does not return to login.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }

            @Override
            public void onFailure(ApiResponse response) {
                // The failure text comes straight from the response message.
                showText(response.getMsg());
            }
        });
    }

    @Override
    public int getContentId() {
        return R.layout.activity_login;
    }

}
