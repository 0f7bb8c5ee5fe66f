// Stand-in for the uuzuche zxing library's scanner screen (not served): there is no camera, so it returns at once
// the text in the system property zxing.scan as a scanned code (result_type 1, result_string), or cancels without it.
package com.uuzuche.lib_zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class CaptureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String text = System.getProperty("zxing.scan");
        if (text != null) {
            setResult(RESULT_OK, new Intent().putExtra("result_type", 1).putExtra("result_string", text));
        }
        finish();
    }
}
