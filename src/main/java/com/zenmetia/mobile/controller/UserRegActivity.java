/*
 * Registration screen: it wires the back-to-login, submit and user-protocol handlers and restyles
 * the inherited back button as a small cancel button. validateInput, setSubmittingState and
 * setIdleState serve the submit flow. The back key only finishes this activity.
 */
package com.zenmetia.mobile.controller;

import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenmetia.mobile.R;
import com.zenmetia.mobile.util.DimensionUtils;
import com.zenmetia.mobile.view.FailToast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 会员注册
 */
public class UserRegActivity extends BaseActivity {
	 
    EditText usernameInput;
    EditText passwordInput; 
    EditText repasswordInput;
    
	private TextView protocolView;
	private Button loginBackButton = null;
	private Button submitButton = null;
	
    Handler handler = new UserRegHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.setContentView(R.layout.activity_userreg);
		super.onCreate(savedInstanceState);
		
        // 获取UI控件
        usernameInput = (EditText) this.findViewById(R.id.username);
        passwordInput = (EditText) this.findViewById(R.id.password); 
        repasswordInput = (EditText) this.findViewById(R.id.repassword);
        protocolView = (TextView) this.findViewById(R.id.user_protocol);
        
        loginBackButton = (Button) this.findViewById(R.id.btn_login_back);
        loginBackButton.setOnClickListener(new UserRegLoginClickListener(this));
        
        submitButton = (Button) this.findViewById(R.id.actionbar_btn_action);
        submitButton.setOnClickListener(new UserRegSubmitClickListener(this));
        
        // 查看用户协议
        protocolView.setOnClickListener(new UserProtocolClickListener(this));
		
        // backButton and backBackground come from BaseActivity; the button gets the cancel label
        // and its own background, and the backing view is hidden.
        backButton.setBackgroundResource(R.drawable.btn_bg); // 添加样式
        backButton.setText(R.string.btn_cancel_label);

        // Sizes go through dpToPx so the button keeps the same physical size on any density: 50×32
        // dp, with 10 dp side padding and 5 dp vertical padding.
        final int width = (int) DimensionUtils.dpToPx(this, 50);
        final int height = (int) DimensionUtils.dpToPx(this, 32);

        final int margin = (int) DimensionUtils.dpToPx(this, 10);
        final int padding = (int) DimensionUtils.dpToPx(this, 5);
        final int bottomMargin = (int) DimensionUtils.dpToPx(this, 15); 
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        // These params replace whatever layout params the button had, so its placement from the
        // layout file no longer applies.
        params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE); // 垂直居中
        params.leftMargin = margin;
        params.topMargin = margin;
        params.bottomMargin = bottomMargin;
        backButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        backButton.setPadding(margin, padding, margin, padding);
        backButton.setLayoutParams(params);
        backBackground.setVisibility(View.GONE);
        
        submitButton.setText(R.string.btn_complete_label);
        submitButton.setVisibility(View.VISIBLE);
        setTitleText(getString(R.string.title_register));
	}
	
    // 输入验证，不为空、格式正确
    final boolean validateInput() {
		boolean ret = false;
		// All three fields are trimmed, so spaces around a password are dropped before the length
		// and match checks.
		String username = this.usernameInput.getText().toString().trim();
		String password = this.passwordInput.getText().toString().trim(); 
		String repassword = this.repasswordInput.getText().toString().trim(); 
		if (username.equals("")){
			FailToast.showFail(UserRegActivity.this, 
					getString(R.string.reg_error_username), 
					Toast.LENGTH_SHORT).show();
		} else if (password.equals("")) { 
			FailToast.showFail(UserRegActivity.this, 
					getString(R.string.reg_error_password), 
					Toast.LENGTH_SHORT).show();
		} else if (password.length() < 6 || password.length() > 16) {
			// Unlike login, registration has no 32-character exception: only 6 to 16 characters
			// pass, so 5 or 17 characters fail.
			FailToast.showFail(UserRegActivity.this, 
					getString(R.string.user_error_format_password), 
					Toast.LENGTH_SHORT).show();
		} else if(!password.equals(repassword)) { 
			// Both sides were trimmed above, so " abc123" and "abc123 " count as matching.
			FailToast.showFail(UserRegActivity.this, 
					getString(R.string.modifypass_error_repeatpassword), 
					Toast.LENGTH_SHORT).show();
		} else {
		    // The same email and 11-digit phone rules as login; the username must match one of
		    // them.
		    String check = "^([a-zA-Z0-9_\\.\\-])+\\@(([a-zA-Z0-9\\-])+\\.)+([a-zA-Z0-9]{2,4})+$"; 
		    Pattern regex = Pattern.compile(check); 
		    Matcher emailMatcher = regex.matcher(username);	

		    check = "^\\d{11}$"; 
		    regex = Pattern.compile(check);
		    Matcher phoneMatcher = regex.matcher(username);	
		    if(!emailMatcher.matches() && !phoneMatcher.matches()) {
				FailToast.showFail(UserRegActivity.this, 
						getString(R.string.user_error_format_username), 
						Toast.LENGTH_SHORT).show();
		    } else
		    	ret = true;  
		}
		return ret;
    }
    
	@Override
	protected void onPause() {
		super.onPause(); 
	}
	
	@Override
    protected void onStop() {
        super.onStop();
    }
    
	// 按钮文字及可用状态变更（ 提交中..状态）
    final void setSubmittingState() {
    	// Locks the button and all three inputs while submitting; setIdleState must restore all
    	// four.
    	submitButton.setText(R.string.btn_reging_label);
    	this.submitButton.setEnabled(false);
		this.usernameInput.setEnabled(false);
		this.passwordInput.setEnabled(false);
		this.repasswordInput.setEnabled(false);
    }
	
    // 按钮文字及可用状态变更（ 注册..可用状态）
    final void setIdleState() {
    	submitButton.setText(R.string.btn_complete_label);
		this.submitButton.setEnabled(true);
		this.usernameInput.setEnabled(true);
		this.passwordInput.setEnabled(true);
		this.repasswordInput.setEnabled(true);
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	boolean handled = false;
    	if (keyCode == KeyEvent.KEYCODE_BACK) {
    		// Back only finishes this screen without starting another, so the user returns to
    		// whatever is below it in the task.
    		this.finish();
    		handled = true;
    	} else {
    		handled = super.onKeyDown(keyCode, event);
    	}
    	return handled;
    }

}
