/*
 * Password reset screen for the phone number passed in the "telephone" extra. The user enters a
 * verification code and the new password twice. ForgetPassSubmitListener and
 * ForgetPassClickListener are bound to the submit and back buttons, and ForgetPassHandler receives
 * this activity. validateInput checks the fields, and setSubmittingState and setIdleState lock and
 * unlock all inputs and the submit button together. The back key returns to UserLoginActivity.
 */
package com.zenmetia.mobile.controller;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.zenmetia.mobile.R;
import com.zenmetia.mobile.view.FailToast;

public class ForgetPassActivity extends BaseActivity {
	String telephone; // 手机号码
	EditText verifyCodeInput; // 验证码
	EditText passwordInput; // 密码输入
	EditText repasswordInput; // 重复密码输入
	private Button submitBtn;

	Handler handler = new ForgetPassHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.setContentView(R.layout.activity_forgetpass);
		super.onCreate(savedInstanceState);
		
		verifyCodeInput = (EditText) findViewById(R.id.verifycode);
		passwordInput = (EditText) findViewById(R.id.password);
		repasswordInput = (EditText) findViewById(R.id.repassword);
		submitBtn = (Button) findViewById(R.id.actionbar_btn_action);

		// 得到手机号码,用于提交获取验证码的过程
		telephone = this.getIntent().getStringExtra("telephone");
		
		// A missing or empty "telephone" extra shows the toast and finishes.
		if(telephone == null || telephone.equals("")){
			Toast toast = Toast.makeText(this, this.getString(R.string.wowo_forget_cannot_get_account), Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			// finish does not end onCreate at once, but no listeners or labels are set on this
			// path.
			this.finish();
		}else{
			backButton.setOnClickListener(new ForgetPassClickListener(this));
			submitBtn.setOnClickListener(new ForgetPassSubmitListener(this));

			this.submitBtn.setText(R.string.btn_modify_label);
			submitBtn.setVisibility(View.VISIBLE);
			submitBtn.setTextColor(Color.WHITE);
			submitBtn.setBackgroundResource(R.drawable.btn_orange_bg);
			this.setTitleText(this.getString(R.string.title_forget_password));
		}
		
	}

	// 提交页面状态
	final void setSubmittingState() {
		this.submitBtn.setText(R.string.btn_submiting_label);
		this.submitBtn.setEnabled(false);
		this.verifyCodeInput.setEnabled(false);
		this.passwordInput.setEnabled(false);
		this.repasswordInput.setEnabled(false);
	}

	// 正常状态
	final void setIdleState() {
		// Restores the modify label and enables every field that setSubmittingState disabled.
		submitBtn.setText(R.string.btn_modify_label);
		submitBtn.setEnabled(true);
		verifyCodeInput.setEnabled(true);
		passwordInput.setEnabled(true);
		repasswordInput.setEnabled(true);
	}

	// 提交修改密码前的数据验证
	final boolean validateInput() {
		boolean validate = true;

		// All three inputs are trimmed, so leading and trailing spaces are ignored both in the
		// checks and in the comparison.
		String verifyCode = this.verifyCodeInput.getText().toString().trim();
		String password = this.passwordInput.getText().toString().trim();
		String repassword = this.repasswordInput.getText().toString().trim();

		// Checks run in order, and only the first failing one shows a toast.
		if (verifyCode.equals("")) {
			FailToast.showFail(this, this.getString(R.string.wowo_forget_vcode_hint), Toast.LENGTH_SHORT)
					.show();
			validate = false;
		} else if (password.equals("")) {
			FailToast.showFail(this, this.getString(R.string.modifypass_error_newpassword), Toast.LENGTH_SHORT)
					.show();
			validate = false;
		} else if (password.length() < 6
				|| password.length() > 16) {
			// Length is measured after trimming, so 6 to 16 characters are accepted; for example,
			// 5 or 17 characters fail.
			FailToast.showFail(this, this.getString(R.string.modifypass_error_formatpassword),
					Toast.LENGTH_SHORT).show();
			validate = false;
		} else if (!password.equals(repassword)) {
			FailToast.showFail(this, this.getString(R.string.modifypass_error_repeatpassword),
					Toast.LENGTH_SHORT).show();
			validate = false;
		}
		return validate;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key opens the login screen, finishes this one and consumes the event; other
		// keys get the default handling.
		boolean result = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(this, UserLoginActivity.class);
			this.startActivity(intent);
			this.finish();
		} else {
			result = super.onKeyDown(keyCode, event);
		}

		return result;
	}
}
