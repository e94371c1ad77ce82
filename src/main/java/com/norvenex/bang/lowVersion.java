/*
 * Shown on devices below API 19: tapping the text view hands the same page to another app through
 * an ACTION_VIEW intent.
 */
package com.norvenex.bang;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

public class lowVersion extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.low_version);
        findViewById(R.id.textViewClick).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openUrl();
            }
        });
    }
    private void openUrl(){
        Intent intent = new Intent();
        // The page opens in whatever app handles the URL.
        intent.setAction(Intent.ACTION_VIEW);
        Uri content_url = Uri.parse("https://m.webportal.example");
        intent.setData(content_url);
        // If no installed app can view the link, startActivity throws ActivityNotFoundException.
        startActivity(intent);
    }
}
