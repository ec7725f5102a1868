/*
 * Shows one web page in a WebView built in code and added to the fl_content frame once the host
 * activity exists. newInstance stores the URL in the arguments. onActivityCreated builds a
 * progress dialog, replaces any earlier WebView, applies the settings and loads that URL. The
 * shared client keeps followed links inside the WebView and shows the dialog while a page loads.
 * The host forwards back presses to handleBackKey, and onDestroy tears the WebView down.
 */
package com.telberel.rhythmschoolstudent.client.common;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.telberel.rhythmschoolstudent.R;
import com.telberel.rhythmschoolstudent.client.common.base.activity.BaseFragment;

public class CommonWebClientFragment extends BaseFragment {
    @BindView(R.id.fl_content)
    FrameLayout flContent;
    private WebView webView;
    private ProgressDialog progressDialog;
    private WebViewClient webViewClient = new WebViewClient() {
        /***所有链接都在当前WebView中打开*/
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (webView != null) {
                webView.loadUrl(url);
            }
            // Returning true marks the URL as handled here, and the loadUrl above does the
            // navigation, so links stay in this WebView.
            return true;
        }

        /***在开始加载网页时会回调*/
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            //开启进度条
            if (progressDialog != null && !getActivity().isFinishing()) {
                progressDialog.show();
            }
        }

        /***在结束加载网页时会回调*/
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }
    };

    public static CommonWebClientFragment newInstance(String weburl) {
        Bundle args = new Bundle();
        // The key must match the one read in loadUrlFromArguments.
        args.putString("web_url", weburl);
        CommonWebClientFragment fragment = new CommonWebClientFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected @Nullable
    View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_common_web_client, container, false);
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Setup waits until here so that getActivity() can supply the Context for the dialog and
        // the WebView.
        init();
    }

    private void init() {
        setupView();
    }

    private void setupView() {
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setTitle("提示");
        progressDialog.setMessage("正在加载...");
        initWebView();
        // The dialog must exist before loading starts, because onPageStarted shows it.
        loadUrlFromArguments();
    }

    private void initWebView() {
        // On a repeat call the old WebView is detached and destroyed first, so flContent holds
        // only one.
        if (webView != null) {
            if (webView.getParent() != null) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
            webView.destroy();
        }
        webView = new WebView(getActivity());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        flContent.addView(webView, layoutParams);
        configureWebSettings(webView.getSettings());
        webView.setWebViewClient(webViewClient);
    }

    public void loadUrlFromArguments() {
        String weburl = getArguments().getString("web_url");
        if (webView != null) {
            webView.loadUrl(weburl);
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void configureWebSettings(WebSettings setting) {
        setting.setJavaScriptEnabled(true);
        setting.setRenderPriority(WebSettings.RenderPriority.HIGH);
        setting.setSupportZoom(true);
        setting.setBuiltInZoomControls(true);
        setting.setDisplayZoomControls(false);
        // Pages are always fetched from the network rather than from the HTTP cache.
        setting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        setting.setLoadsImagesAutomatically(true);
        setting.setDefaultTextEncodingName("utf-8");
        setting.setAppCacheEnabled(true);
    }

    public boolean handleBackKey(int keyCode, KeyEvent event) {
        // Returns true when the press was used to go back in the WebView history, and false when
        // the host should handle it.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            // The page is blanked, loading stops and the clients are dropped before destroy.
            // Setting the field to null makes the client callbacks and loadUrlFromArguments skip
            // the WebView.
            webView.clearHistory();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.loadUrl("about:blank");
            webView.stopLoading();
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
            webView.destroy();
            webView = null;
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }
}
