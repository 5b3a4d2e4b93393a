/*
 * VIP activation screen: it shows the logged-in account's nickname or email and registers its
 * handler with config. It wires the submit button to VipAuthSubmitClickListener, the close button
 * to VipAuthMainNoFinishClickListener and back to VipAuthMainClickListener. onStart sends a user
 * with no current account to UserLoginActivity and shows a toast. The form, success layout and tip
 * views are package-private fields, so classes in this package can reach them.
 */
package com.zenmetia.mobile.controller;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenmetia.mobile.R;
import com.zenmetia.mobile.util.DimensionUtils;
import com.zenmetia.mobile.view.FailToast;

public class VipAuthActivity extends BaseActivity {
 	
    EditText codeInput;
    Button submitButton;
    TextView usernameView;
    RelativeLayout successLayout;
    LinearLayout formLayout;
    TextView successTipView;
	private Button closeButton;
	Handler handler = new VipAuthHandler(this);
	/**
	 * Built during field initialization, before onCreate, so the listener gets the activity before
	 * its views are looked up.
	 */
	private View.OnClickListener submitClickListener = 
			new VipAuthSubmitClickListener(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.setContentView(R.layout.activity_vipauth);
		super.onCreate(savedInstanceState);

        usernameView = (TextView) this.findViewById(R.id.username);
        codeInput = (EditText) this.findViewById(R.id.active_code);
        successLayout = (RelativeLayout) this.findViewById(R.id.auth_success);
        successTipView = (TextView) this.findViewById(R.id.auth_success_tip);
        formLayout = (LinearLayout) this.findViewById(R.id.auth_form); 
        closeButton = (Button) this.findViewById(R.id.close_btn); 
		// Makes config's work handler this activity's VipAuthHandler until another screen
		// registers its own.
		config.setWorkHandler(handler);
		
		backButton.setOnClickListener(new VipAuthMainClickListener(this));
		// 未登录时由 onStart 跳转到登录页
		if (config.getCurrentAccount() != null) {
			// Same rule as the login prefill: an empty nickname or "0" falls back to the email,
			// and if neither is set, the username view keeps its layout text.
			if (config.getCurrentAccount().getNickname() != null && 
	    			!config.getCurrentAccount().getNickname().equals("") && 
	    			!config.getCurrentAccount().getNickname().equals("0")) {
	    		usernameView.setText(getString(R.string.btn_account_label) + "：" + 
	    				config.getCurrentAccount().getNickname());
	    	} else if (config.getCurrentAccount().getEmail() != null 
	    			&& !config.getCurrentAccount().getEmail().equals("")){
	    		usernameView.setText(getString(R.string.btn_account_label) + "：" +
	    				config.getCurrentAccount().getEmail());
	    	}
		}
        
		submitButton = (Button) this.findViewById(R.id.actionbar_btn_action);
		submitButton.setOnClickListener(submitClickListener);
		
		closeButton.setVisibility(View.VISIBLE);
		closeButton.setOnClickListener(new VipAuthMainNoFinishClickListener(this));
		
		submitButton.setText(R.string.btn_auth_label);
		submitButton.setVisibility(View.VISIBLE);
		
		backButton.setBackgroundResource(R.drawable.btn_bg); // 添加样式
		backButton.setText(R.string.btn_cancel_label);

        // dp values are converted to pixels: a 50×32 dp button with a 10 dp left and top margin, a
        // 15 dp bottom margin, 10 dp horizontal padding and 5 dp vertical padding.
        final int width = (int) DimensionUtils.dpToPx(this, 50);
        final int height = (int) DimensionUtils.dpToPx(this, 32);

        final int margin = (int) DimensionUtils.dpToPx(this, 10);
        final int padding = (int) DimensionUtils.dpToPx(this, 5);
        final int bottomMargin = (int) DimensionUtils.dpToPx(this, 15);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE); // 垂直居中
        params.leftMargin = margin;
        params.topMargin = margin;
        params.bottomMargin = bottomMargin;
        backButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        backButton.setPadding(margin, padding, margin, padding);
        backButton.setLayoutParams(params);
        backBackground.setVisibility(View.GONE);
        
        setTitleText(getString(R.string.title_vipauth));
	}
	
	@Override
    protected void onStart() {
        super.onStart();
        // Checked on every start, so a user who is logged out on return is sent to login; onCreate
        // skips the name lookup in that case.
        if(config.getCurrentAccount() == null) {
	         Intent intent = new Intent(this, UserLoginActivity.class);
	         this.startActivity(intent);
	         finish();
	         FailToast.showFail(this, 
					getString(R.string.vipauth_must_login), 
				    Toast.LENGTH_SHORT).show();
        }
    }
 
}
