/*
 * Two static helpers build and show dialogs on a caller-supplied Activity: one hosts a WebView
 * that loads a given URL inside a custom layout with a close button, the other asks for
 * confirmation and ends the whole process if the user accepts. Neither keeps state between calls.
 * Each call builds a fresh dialog and shows it at once, so it must run on the UI thread of a live
 * Activity.
 */
package com.dalravan.leged.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dalravan.leged.R;
import com.dalravan.leged.utils.StringUtils;

public class ThisDialog {
    /**
     * 显示web弹窗
     *
     * @param activity
     * @param url
     */
    public static void showWebExitDialog(final Activity activity, String url) {
        // The content comes from the inflated btdig layout, which must contain the dialog_concent
        // and closebutton views that are looked up below.
        final Dialog dialog = new Dialog(activity, R.style.MeStyle);
        LayoutInflater inflater = LayoutInflater.from(activity);
        View layout = inflater.inflate(R.layout.btdig, null);


        //加载dialog显示的url
        WebView mWebView = layout.findViewById(R.id.dialog_concent);
        // JavaScript is on, but the plain WebChromeClient set below does not honour requests for
        // new windows, so pages stay in this single view.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setSupportMultipleWindows(true);
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        mWebView.getSettings().setSupportZoom(false);
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.loadUrl(url);
        mWebView.requestFocus();
        mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        mWebView.setWebChromeClient(new WebChromeClient());
        // An empty WebViewClient keeps link navigation inside this WebView instead of handing it
        // to an external browser.
        mWebView.setWebViewClient(new WebViewClient() {
        });
        //关闭按钮
        layout.findViewById(R.id.closebutton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(layout);
        // Tapping outside the dialog or pressing Back also dismisses it, in addition to the close
        // button.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * 退出游戏dialog
     *
     * @param ac
     */
    public static void showExitdialog(final Activity ac) {
        // The four texts are looked up by name through StringUtils, so those resource keys must
        // exist in the app.
        String s1 = StringUtils.getString(ac, "message");
        String s2 = StringUtils.getString(ac, "title");
        String s3 = StringUtils.getString(ac, "ok");
        String s4 = StringUtils.getString(ac, "cancel");
        AlertDialog.Builder alert = new AlertDialog.Builder(ac);
        alert.setMessage(s1);
        alert.setTitle(s2);
        alert.setPositiveButton(s3, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The process is killed outright, so no Activity lifecycle callbacks such as
                // onDestroy run after this.
                android.os.Process.killProcess(android.os.Process.myPid());
                System.gc();
            }
        });

        alert.setNegativeButton(s4, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Cancelling only closes the dialog and the app keeps running.
                dialog.dismiss();
            }
        });
        AlertDialog dialog = alert.create();
        dialog.show();
    }

}
