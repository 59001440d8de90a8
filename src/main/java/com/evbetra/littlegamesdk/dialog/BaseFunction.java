/*
 * Manages one reusable progress dialog and builds exit-confirmation alerts. The progressDialog
 * field is shared by the show and hide methods. showProgressDialog creates the dialog for the
 * outermost parent activity and shows it if hidden, and the two hideProgressDialog overloads
 * cancel and dismiss it but keep the instance. isShowingHideProgressDialog dismisses it and clears
 * the field, so the next show builds a new one. Exceptions from dialog calls are logged, not
 * thrown.
 */
package com.evbetra.littlegamesdk.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.evbetra.littlegamesdk.utils.Logger;

public class BaseFunction {
    public BaseFunction baseFunction;

    private ProgressDialog progressDialog = null;

    /**
     * 显示加载窗口
     */
    public void showProgressDialog(Activity act, final String str) {
        if (act != null) {
            try {
                Activity activity = act;
                // Walks up to the outermost parent activity, so the dialog attaches to the top of
                // an embedded activity chain and the reuse check below compares against that same
                // activity.
                while (activity.getParent() != null) {
                    activity = activity.getParent();
                }
                // The dialog is reused while the same activity is passed. A different act (the
                // first may be gone) gets a new dialog.
                if (progressDialog == null || progressDialog.getOwnerActivity() != activity) {
                    progressDialog = new ProgressDialog(activity);
                    progressDialog.setOwnerActivity(activity);
                }
                // An already visible dialog is left as it is, so a second call with different text
                // does not update its message.
                if (!progressDialog.isShowing()) {
                    progressDialog.setIndeterminate(true);
                    progressDialog.setCancelable(true);
                    progressDialog.setMessage(str);
                    progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                        }
                    });
                    progressDialog.show();
                }
            } catch (Exception e) {
                Logger.e("Dialog error:" + e.toString());
            }
        }
    }

    /**
     * 隐藏加载窗口
     */
    public void hideProgressDialog(Activity act) {
        // The act argument is not read; cancel runs the empty cancel listener set in
        // showProgressDialog, and dismiss follows it.
        try {
            if (progressDialog == null) {
                Logger.e("hideProgressDialog progressDialog is null");
            } else if (progressDialog.isShowing()) {
                progressDialog.cancel();
                progressDialog.dismiss();
            } else {
                Logger.e("hideProgressDialog progressDialog is null");
            }
        } catch (Exception e) {
            Logger.e("Dialog error:" + e.toString());
        }
    }

    public void hideProgressDialog(Context ctx) {
        // Works like the Activity overload but stays silent when nothing is showing; ctx is not
        // read.
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.cancel();
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            Logger.e("Dialog error:" + e.toString());
        }
    }

    /**
     * 隐藏显示的加载页面
     */
    public void isShowingHideProgressDialog() {
        try {
            // Clearing the field after dismiss makes showProgressDialog build a fresh dialog next
            // time; a dialog that is not showing keeps its reference.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        } catch (Exception e) {
            Logger.e("Dialog error:" + e.toString());
        }
    }

    /**
     * 提示dialog
     */
    public void showAlertDialog(Activity act,
                                DialogInterface.OnClickListener cancelClickListener,
                                DialogInterface.OnClickListener neutralClickListener) {
        // The positive button asks to keep playing and runs cancelClickListener, and the neutral
        // button asks to exit and runs neutralClickListener. Either listener may be null, and the
        // dialog still closes on click.
        AlertDialog.Builder builder = new AlertDialog.Builder(act);
        builder.setTitle("退出确认");
        builder.setMessage("主公，现在还早，要不要再玩一会？");
        builder.setCancelable(true);
        builder.setPositiveButton("好吧，再玩一会", cancelClickListener);
        builder.setNeutralButton("不要，我要退出", neutralClickListener);
        builder.show();
    }

    /**
     * 提示dialog
     */
    public void showAlertDialog(Activity act,
                                DialogInterface.OnClickListener neutralClickListener) {
        // Builds the same dialog, but its positive button only closes it, so only the exit choice
        // reaches the caller.
        AlertDialog.Builder builder = new AlertDialog.Builder(act);
        builder.setTitle("退出确认");
        builder.setMessage("主公，现在还早，要不要再玩一会？");
        builder.setCancelable(true);
        builder.setPositiveButton("好吧，再玩一会", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.setNeutralButton("不要，我要退出", neutralClickListener);
        builder.show();
    }
}
