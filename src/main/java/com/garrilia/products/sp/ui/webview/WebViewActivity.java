/*
 * Shows, in a WebView with JavaScript enabled, the web page whose URL comes from the EXTRA_URL
 * intent extra. PageLoadClient keeps every link inside that WebView and hides the progress bar
 * when a page finishes loading. No presenter is used.
 */
package com.garrilia.products.sp.ui.webview;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.garrilia.products.sp.R;
import com.garrilia.products.sp.base.BaseActivity;
import com.garrilia.products.sp.base.Presenter;

public class WebViewActivity extends BaseActivity {
    /**
     * It is assigned in onCreate before the client is attached, so the client's callbacks find it
     * set.
     */
    ProgressBar progressBar2 = null;
    @Override
    public int getLayoutResId() {
        return  R.layout.activity_web_view;
    }

    @Override
    public void initViews(View view)
    {
        super.initViews(view);
    }

    /**
     * An inner class, so that its callbacks can reach the enclosing activity's progressBar2.
     */
    public class PageLoadClient extends WebViewClient
    {
        @Override
        public void onPageFinished(WebView view, String url)
        {
            super.onPageFinished(view, url);
            progressBar2.setVisibility(View.GONE); //Hide your progress bar
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url)
        {
            // Loading the link here and returning true keeps navigation inside this WebView
            // instead of handing it to another app.
            view.loadUrl(url);
            return true;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView mywebview = (WebView)findViewById(R.id.webView);
        progressBar2 = (ProgressBar) findViewById(R.id.progressBar);
        mywebview.setWebViewClient(new PageLoadClient());

        String url = null ;

        // Without extras the URL stays null and nothing is loaded.
        if ((getIntent() != null) && (getIntent().getExtras() != null)) {
            url =  getIntent().getExtras().getString("EXTRA_URL");
        }

        // Set before loadUrl so that the first page already runs with JavaScript on.
        mywebview.getSettings().setJavaScriptEnabled(true);

       if (url != null)
       {
           mywebview.loadUrl(url);
       }

    }

    @Override
    protected Presenter createPresenter() {
        return null;
    }

    @Override
    public int getTitleResId()
    {
        return 0;
    }
}
