/*
 * Feedback screen whose action-bar button, labelled send, gets FeedbackClickListener, while the
 * back button is restyled into a small cancel button. setSendingState and setIdleState lock and
 * unlock the button and the text box together, and validateInput rejects empty text with a toast.
 * FeedbackHandler receives this activity.
 */
package com.zenmetia.mobile.controller;

import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.Toast;

import com.zenmetia.mobile.R;
import com.zenmetia.mobile.util.DimensionUtils;
import com.zenmetia.mobile.view.FailToast;

public class FeedbackActivity extends BaseActivity {
	private Button sendBtn = null;
	EditText contentInput = null;

	Handler handler = new FeedbackHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.setContentView(R.layout.activity_feedback);
		super.onCreate(savedInstanceState);

		this.setTitleText(this.getString(R.string.title_feedback));
		
		contentInput = (EditText) this.findViewById(R.id.content);
		
		// 处理发表评论操作
		this.sendBtn = (Button) this.findViewById(R.id.actionbar_btn_action);
		this.sendBtn.setText(R.string.btn_send_label);
		sendBtn.setOnClickListener(new FeedbackClickListener(this));
		this.sendBtn.setVisibility(View.VISIBLE);
		
		this.backButton.setBackgroundResource(R.drawable.btn_bg);
		this.backButton.setText(R.string.btn_cancel_label);
		// dpToPx results are cast to int, which drops any fraction.
		int width = (int) DimensionUtils.dpToPx(this, 50);
		int height = (int)  DimensionUtils.dpToPx(this, 32);
		int margin = (int)  DimensionUtils.dpToPx(this, 10);
		int padding = (int)  DimensionUtils.dpToPx(this, 5);
		int bottomMargin = (int)  DimensionUtils.dpToPx(this, 15);
		LayoutParams params = new LayoutParams(width, height);
		params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		params.leftMargin = margin;
		params.topMargin = margin;
		params.bottomMargin = bottomMargin;
		this.backButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0F);
		// Horizontal padding reuses the 10 dp margin value, and vertical padding uses 5 dp.
		this.backButton.setPadding(margin, padding, margin, padding);
		this.backButton.setLayoutParams(params);
		// The back background is hidden so only the restyled button remains.
		this.backBackground.setVisibility(View.GONE);

	}

	// 发表等待状态
	final void setSendingState() {
		// 改变提交按钮
		this.sendBtn.setEnabled(false);
		this.sendBtn.setText(R.string.btn_sending_label);

		// 输入框改为不可输入
		this.contentInput.setEnabled(false);
	}

	// 恢复到正常状态
	final void setIdleState() {
		// 改变提交按钮
		this.sendBtn.setEnabled(true);
		this.sendBtn.setText(R.string.btn_send_label);

		// 输入框恢复可输入
		this.contentInput.setEnabled(true);
	}

	// 检查输入的数据是否有效
	final boolean validateInput() {
		boolean validate = true;
		String content = this.contentInput.getText().toString();

		// Only an exactly empty string fails; whitespace-only text passes because the content is
		// not trimmed.
		if (content.equals("")) {
			FailToast.showFail(this, this.getString(R.string.wowo_feedback_hint),
					Toast.LENGTH_SHORT).show();
			validate = false;
		}
		return validate;
	}
}
