/*
 * Chooses system-bar styling by API level at launch, then shows a full-screen WebView that loads
 * one fixed page with JavaScript and caching on. Below API 19 it starts lowVersion and finishes
 * without building the WebView. The back key walks the WebView's history before leaving the
 * activity.
 */
package com.norvenex.bang;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class MainActivity extends Activity {

    /**
     * Stays null when onCreate takes the low-version path, which is why onKeyDown checks it.
     */
    private WebView mWeb = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final int mainColor = getResources().getColor(R.color.colorPrimary);
        // Must come before setContentView, since window features cannot be requested once content
        // is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        // API 21 and up colors both bars, 19 and 20 make them translucent, and anything lower
        // redirects.
        if (Build.VERSION.SDK_INT >= 21) {
            // 沉浸式 -- 21以上
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(mainColor);
            window.setNavigationBarColor(mainColor);
        } else if (Build.VERSION.SDK_INT >= 19) {
            // 沉浸式 -- 19以上
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        } else {
            // 跳转页面 lowVersion.java
            startActivity(new Intent(MainActivity.this, lowVersion.class));
            finish();
            // Stops onCreate so the layout and WebView are not set up on a finishing activity.
            return;
        }
        // 加载正常页面
        setContentView(R.layout.activity_main);

        mWeb = findViewById(R.id.main_web);

        mWeb.setWebChromeClient(new WebChromeClient());
        // A WebViewClient makes tapped links load inside this WebView rather than in an outside
        // app.
        mWeb.setWebViewClient(new WebViewClient());
        //启用缓存
        mWeb.getSettings().setAppCacheEnabled(true);
        mWeb.getSettings().setAppCachePath(getCacheDir().getPath());
        // 根据cache-control获取数据
        mWeb.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        mWeb.getSettings().setJavaScriptEnabled(true);


        mWeb.loadUrl("https://m.webportal.example");
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 监听——是否返回键
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWeb != null && mWeb.canGoBack()) {
            mWeb.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
