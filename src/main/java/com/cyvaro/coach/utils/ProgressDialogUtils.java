/*
 * Keeps one shared progress dialog: each show replaces the static reference, and dismiss closes
 * the most recently shown one, so show must come first.
 */
package com.cyvaro.coach.utils;

import android.app.ProgressDialog;
import android.content.Context;

public class ProgressDialogUtils {

	public static ProgressDialog dialog;

	public static void showProgressdialog(Context context,String msg)
	{
		dialog = new ProgressDialog(context);
		dialog.setTitle("提示");
		dialog.setMessage(msg);
		dialog.show();
	}

	public static void dissProgressdialog()
	{
		dialog.dismiss();
	}


}
