/*
 * Shows the update offer from its launch intent's extras and offers two actions: open the download
 * URL with an ACTION_VIEW intent, or end the game through the update manager.
 */
package com.obvanix.sdk.channel.platform.ui.Update;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.obvanix.sdk.R;
import com.obvanix.sdk.channel.platform.tools.DownloadUtils.bean.ZlDownloadAppInfo;

/**
 * The update screen that OnDoUpdate opens: the new version's title, description, version and
 * size, a button to download it and one to end the game.
 */
public class PDPlatFormActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pd_update_activity);
        // The launch intent must carry extras, since getExtras is null otherwise and the next line
        // throws. A missing package_size shows as 0.
        Bundle extras = getIntent().getExtras();
        // Must be a ZlDownloadAppInfo stored under DownloadAppInfo; its fields fill the title,
        // description and version texts.
        final ZlDownloadAppInfo appInfo = (ZlDownloadAppInfo) extras.getSerializable("DownloadAppInfo");
        ((TextView) findViewById(R.id.update_title)).setText(appInfo.getUpdate_title());
        ((TextView) findViewById(R.id.update_description)).setText(appInfo.getUpdate_description());
        ((TextView) findViewById(R.id.update_version)).setText(getString(R.string.update_version, appInfo.getApp_new_version()));
        ((TextView) findViewById(R.id.update_size)).setText(getString(R.string.update_size, extras.getInt("package_size")));
        findViewById(R.id.update_download).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each click starts a fresh view intent, and this screen stays open behind it.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(appInfo.getDownload_url())));
            }
        });
        findViewById(R.id.update_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Exiting is handed to the update manager instead of finishing this Activity.
                PDPlatformUpdateManager.getInstance().onExitThisApp();
            }
        });
    }
}
