/*
 * Lets a signed-in user change their password with old, new and repeat fields. onCreate restyles
 * the base back button into a small cancel button and shows the action-bar submit button.
 * validateInputs checks the fields. disableInputs and enableInputs lock and unlock the form along
 * with the submit label. The back key returns to the user center, and a missing account redirects
 * to login.
 */
package com.zenmetia.mobile.controller;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.zenmetia.mobile.R;
import com.zenmetia.mobile.util.DimensionUtils;
import com.zenmetia.mobile.view.FailToast;

public class ModifyPassActivity extends BaseActivity {
	
	EditText oldPassword;
	EditText newPassword;
	EditText rePassword;
	private Button submitButton;
	
	Handler handler = new ModifyPassHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.setContentView(R.layout.activity_modifypass);
		super.onCreate(savedInstanceState);
		
		oldPassword = (EditText)findViewById(R.id.oldpassword);
		newPassword = (EditText)findViewById(R.id.password);
		rePassword = (EditText)findViewById(R.id.repassword);
		
		submitButton = (Button)findViewById(R.id.actionbar_btn_action);
		
		backButton.setOnClickListener(new ModifyPassBackClickListener(this));
		submitButton.setOnClickListener(new ModifyPassSubmitClickListener(this));
		
		backButton.setBackgroundResource(R.drawable.btn_bg);
		backButton.setText("取消");
		
		// The sizes in dp are converted to pixels: a 50 by 32 button, 10 side and top margins, 5
		// vertical padding and a 15 bottom margin.
		int cancelBtnWidth = (int)DimensionUtils.dpToPx(this, 50);
		int cancelBtnHeight = (int)DimensionUtils.dpToPx(this, 32);
		int cancelBtnMargin = (int)DimensionUtils.dpToPx(this, 10);
		int cancelBtnPad = (int)DimensionUtils.dpToPx(this, 5);
		int cancelBtnBottomMargin = (int)DimensionUtils.dpToPx(this, 15);

		// These fresh params replace the button's existing layout and center it vertically in its
		// parent.
		RelativeLayout.LayoutParams cancelParams = new RelativeLayout.LayoutParams(cancelBtnWidth, cancelBtnHeight);
		cancelParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		cancelParams.leftMargin = cancelBtnMargin;
		cancelParams.topMargin = cancelBtnMargin;
		cancelParams.bottomMargin = cancelBtnBottomMargin;
		
		backButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		backButton.setPadding(cancelBtnMargin, cancelBtnPad, cancelBtnMargin, cancelBtnPad);
		backButton.setLayoutParams(cancelParams);
		
		// Hides the default back background so only the restyled cancel button shows.
		backBackground.setVisibility(View.GONE);
		submitButton.setText(R.string.btn_modify_label);
		submitButton.setVisibility(View.VISIBLE);
		
		setTitleText(getString(R.string.title_modify_password));
	}
	
	final void disableInputs(){
		
		submitButton.setText(R.string.btn_submiting_label);
		submitButton.setEnabled(false);
		oldPassword.setEnabled(false);
		newPassword.setEnabled(false);
		rePassword.setEnabled(false);
	}
	
	final void enableInputs(){
		
		submitButton.setText(R.string.btn_modify_label);
		submitButton.setEnabled(true);
		oldPassword.setEnabled(true);
		newPassword.setEnabled(true);
		rePassword.setEnabled(true);
	}
	
	/**
	 * Checks run in order and only the first failure is shown. Values are trimmed first, and the
	 * new password must be 6 to 16 characters inclusive. Example: "abc12" (length 5) fails the
	 * format check, and "abcdef" with repeat "abcdeg" fails the match check.
	 */
	final boolean validateInputs(){
		boolean result = false;
		
		String oldPass = oldPassword.getText().toString().trim();
		String newPass = newPassword.getText().toString().trim();
		String rePass = rePassword.getText().toString().trim();
		
		if(oldPass.equals("")){
			FailToast.showFail(this, getString(R.string.modifypass_error_oldpassword), Toast.LENGTH_SHORT).show();
		}else if(newPass.equals("")){
			FailToast.showFail(this, getString(R.string.modifypass_error_newpassword), Toast.LENGTH_SHORT).show();
		}else if(newPass.length() < 6 || newPass.length() > 16){
			FailToast.showFail(this, getString(R.string.modifypass_error_formatpassword), Toast.LENGTH_SHORT).show();
		}else if(!newPass.equals(rePass)){
			FailToast.showFail(this, getString(R.string.modifypass_error_repeatpassword), Toast.LENGTH_SHORT).show();
		}else{
			result = true;
		}
		
		return result;
	}
	
	@Override
	protected void onStart(){
		
		super.onStart();
		// The check runs after super.onStart on every start; finish removes this form so back does
		// not return to it.
		if(config.getCurrentAccount()==null){
			Intent login = new Intent(this, UserLoginActivity.class);
			startActivity(login);
			finish();
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){	
		
		boolean handled = false;
		
		// Back opens the user center explicitly and finishes, instead of popping to whatever
		// screen came before.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			
			Intent i = new Intent(this, UCenterActivity.class);
			startActivity(i);
			finish();
			handled = true;
		}else{
			handled = super.onKeyDown(keyCode, event);
		}
		
		return handled;
	}
}
