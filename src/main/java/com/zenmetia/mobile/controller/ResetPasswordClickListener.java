/*
 * Starts the password-reset flow from the login screen, using the username field as a telephone
 * number. If the field is not exactly eleven digits, a failure toast is shown. Otherwise a confirm
 * dialog whose message names the number is shown, wired to ResetCancelListener and
 * ResetConfirmListener.
 */
package com.zenmetia.mobile.controller;

import android.view.View;
import android.widget.Toast;

import com.zenmetia.mobile.R;
import com.zenmetia.mobile.view.CustomAlertDialogBuilder;
import com.zenmetia.mobile.view.FailToast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class ResetPasswordClickListener implements View.OnClickListener {
    final UserLoginActivity activity;

    ResetPasswordClickListener(UserLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String telephone = this.activity.usernameInput.getText().toString();
        // The whole string must be exactly 11 digits, so "12345678901" passes while "1234567890",
        // or any value with a space or a leading +, fails; the text is not trimmed first.
        String reg = "^\\d{11}$";
        Pattern pattern = Pattern.compile(reg);
        Matcher matcher = pattern.matcher(telephone);
        if (!matcher.matches()) {
            FailToast.showFail(this.activity, this.activity.getString(R.string.user_error_telephone), Toast.LENGTH_SHORT).show();
        } else {
            // The {TELEPHONE} placeholder in the message resource is replaced with the number as
            // typed.
            CustomAlertDialogBuilder dialog = new CustomAlertDialogBuilder(this.activity).applyNegativeRes(R.string.btn_cancel_label,
                    new ResetCancelListener(this)).applyPositiveRes(R.string.btn_confirm_label, new ResetConfirmListener(this))
                    .applyTitleRes(R.string.user_dialog_reset_password_title)
                    .applyMessage(
                            this.activity.getText(R.string.user_dialog_reset_password_message).toString()
                                    .replace("{TELEPHONE}", telephone));
            if (!this.activity.isFinishing()) {
                dialog.create().show();
            }
        }
    }
}
