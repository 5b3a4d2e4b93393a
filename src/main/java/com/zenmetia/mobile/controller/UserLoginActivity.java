/*
 * Login screen: it binds the input-clear buttons, the text watchers, and the register,
 * forgot-password, login and back handlers, then prefills the form from the latest stored user.
 * setLoggingInState and setIdleState lock and unlock the form around a login. validateInput
 * decides whether a login may start and shows a failure toast for the first problem it finds.
 */
package com.zenmetia.mobile.controller;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.zenmetia.mobile.R;
import com.zenmetia.mobile.model.User;
import com.zenmetia.mobile.view.FailToast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UserLoginActivity extends BaseActivity {  
	
    EditText usernameInput;
    EditText passwordInput;  

    Button usernameClearButton;
    Button passwordClearButton;
    
    private Button registerButton;
    private Button forgetPasswordButton;
    
    private Button loginButton = null;
    Handler handler = new UserLoginHandler(this);
    ProgressDialog progressDialog;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) { 
        super.setContentView(R.layout.activity_userlogin);
        super.onCreate(savedInstanceState);
        
        // 获取UI控件
        usernameInput = (EditText) this.findViewById(R.id.username);
        passwordInput = (EditText) this.findViewById(R.id.password); 
        forgetPasswordButton = (Button) this.findViewById(R.id.btn_forget_password);
        passwordClearButton = (Button) this.findViewById(R.id.btn_password_del);
        usernameClearButton = (Button) this.findViewById(R.id.btn_username_del);
        
        
        // 添加清除输入框内容事件	
        passwordClearButton.setOnClickListener(new ClearPasswordClickListener(this));
        usernameClearButton.setOnClickListener(new ClearAllClickListener(this));
        usernameInput.addTextChangedListener(new UsernameTextWatcher(this));
        passwordInput.addTextChangedListener(new PasswordTextWatcher(this));
        forgetPasswordButton.setOnClickListener(new ResetPasswordClickListener(this));
        
        // 注册账号按钮
        registerButton = (Button) this.findViewById(R.id.btn_reg_go);
        registerButton.setOnClickListener(new RegisterClickListener(this));
        
        // 登录验证
        loginButton = (Button) this.findViewById(R.id.actionbar_btn_action);
        loginButton.setOnClickListener(new LoginClickListener(this));
        // backButton comes from BaseActivity and may be absent, so the listener is only attached
        // when it exists.
        if(backButton != null)
        	backButton.setOnClickListener(new HomeClickListener(this));
        
        User latestUser = config.getUserDao().getLatestUser();
        
        if (latestUser != null) {
        	// The nickname wins over the email, but an empty nickname or "0" counts as not set;
        	// for example, a nickname of "0" with a non-empty email puts the email in the username
        	// field.
        	if (latestUser.getNickname() != null && 
        			!latestUser.getNickname().equals("") && !latestUser.getNickname().equals("0")) 
        		usernameInput.setText(latestUser.getNickname());
        	else if(latestUser.getEmail() != null && !latestUser.getEmail().equals(""))
        		usernameInput.setText(latestUser.getEmail());
        	// A stored password is filled in as it is; an empty or null one leaves the field
        	// blank.
        	if (latestUser.getPassword() != null && !latestUser.getPassword().equals(""))
        		passwordInput.setText(latestUser.getPassword());
        }
		 
		loginButton.setText(R.string.btn_login_label);
		loginButton.setVisibility(View.VISIBLE);
        setTitleText(getString(R.string.btn_account_label));
    }
	
	@Override
	protected void onPause() {
		super.onPause(); 
	}
	
	@Override
    protected void onStop() {
        super.onStop();
    }
    
	// 按钮文字及可用状态变更（ 登录中..状态）
    final void setLoggingInState() {
    	// Disables the button and both inputs so the fields cannot change while a login runs;
    	// setIdleState undoes exactly these four changes.
    	loginButton.setText(R.string.btn_loging_label);
		this.loginButton.setEnabled(false);
		this.usernameInput.setEnabled(false);
		this.passwordInput.setEnabled(false);
    }
	
    // 按钮文字及可用状态变更（ 登录..可用状态）
    final void setIdleState() {
    	loginButton.setText(R.string.btn_login_label);
		this.loginButton.setEnabled(true);
		this.usernameInput.setEnabled(true);
		this.passwordInput.setEnabled(true);
    }
    
    // 输入验证，不为空、格式正确
    final boolean validateInput() {
		// Both inputs are trimmed first, so entries of only whitespace count as empty; the checks
		// run in order and only the first failure is shown.
		boolean ret = false;
		String username = this.usernameInput.getText().toString().trim();
		String password = this.passwordInput.getText().toString().trim(); 
		if (username.equals("")){
			FailToast.showFail(UserLoginActivity.this, 
					getString(R.string.user_error_username), 
					Toast.LENGTH_SHORT).show();
		} else if (password.equals("")) { 
			FailToast.showFail(UserLoginActivity.this, 
					getString(R.string.user_error_password), 
					Toast.LENGTH_SHORT).show();
		} else if (password.length() != 32 && (password.length() < 6 || password.length() > 16)) {
			// Reached when the password length is neither 32 nor within 6 to 16; for example, 5 or
			// 20 characters fail, while 6, 16 and 32 pass.
			FailToast.showFail(UserLoginActivity.this, 
					getString(R.string.user_error_format_password), 
					Toast.LENGTH_SHORT).show();
		} else {

		    // 用户名为邮箱或者手机号码
		    String check = "^([a-zA-Z0-9_\\.\\-])+\\@(([a-zA-Z0-9\\-])+\\.)+([a-zA-Z0-9]{2,4})+$"; 
		    // Email rule: letters, digits, underscores, dots or hyphens, then an @, one or more
		    // labels each ending in a dot, and a final part of 2 to 4 letters or digits.
		    Pattern regex = Pattern.compile(check); 
		    Matcher emailMatcher = regex.matcher(username);	
		    // Phone rule: exactly 11 digits, so 12345678901 passes and a 10-digit string fails.
		    check = "^\\d{11}$"; 
		    regex = Pattern.compile(check);
		    Matcher phoneMatcher = regex.matcher(username);	
		    // The username is accepted if either pattern matches.
		    if(!emailMatcher.matches() && !phoneMatcher.matches()) {
				FailToast.showFail(UserLoginActivity.this, 
						getString(R.string.user_error_format_username), 
						Toast.LENGTH_SHORT).show();
		    } else
		    	ret = true;  
		}
		return ret;
    }
}
