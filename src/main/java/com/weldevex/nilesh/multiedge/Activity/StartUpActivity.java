/*
 * Shows a full-screen splash and, after one second, opens HomeActivity if storage-write, internet
 * and network-state permissions are all granted; otherwise it requests them with request code
 * 1819. The result callback opens HomeActivity only when all three were granted, and the splash
 * finishes in every case.
 */
package com.weldevex.nilesh.multiedge.Activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.weldevex.nilesh.multiedge.R;

public class StartUpActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, which is why this precedes the
        // layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_start_up);


        // The Handler is bound to the current thread's looper, so the check runs on the main
        // thread 1000 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (checkPermission()) {
                    Intent intent = new Intent(StartUpActivity.this, HomeActivity.class);
                    startActivity(intent);
                    StartUpActivity.this.finish();
                } else {
                    ActivityCompat.requestPermissions(StartUpActivity.this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.ACCESS_NETWORK_STATE, android.Manifest.permission.INTERNET}, 1819);
                }
            }
        }, 1000);
    }



    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if(requestCode==1819){
            // The indexes 0 to 2 follow the order of the array passed to requestPermissions, not
            // the order used in checkPermission. An empty result, as when the request is
            // cancelled, leads to exit.
            if(grantResults.length>0 && grantResults[0]==PackageManager.PERMISSION_GRANTED && grantResults[1]==PackageManager.PERMISSION_GRANTED && grantResults[2]==PackageManager.PERMISSION_GRANTED ){
                //all permission granted go launch main activity
                StartUpActivity.this.startActivity(new Intent(this,HomeActivity.class));
                StartUpActivity.this.finish();
            }else {
                //exit
                StartUpActivity.this.finish();
            }
        }
    }


    /**
     * Returns true only when all three permissions are currently granted.
     */
    private boolean checkPermission() {
        int WRITE_EXTERNAL_STORAGE = ContextCompat.checkSelfPermission(StartUpActivity.this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int INTERNET = ContextCompat.checkSelfPermission(StartUpActivity.this, android.Manifest.permission.INTERNET);
        int NETWORK_STATE = ContextCompat.checkSelfPermission(StartUpActivity.this, android.Manifest.permission.ACCESS_NETWORK_STATE);

        return
                        (WRITE_EXTERNAL_STORAGE == PackageManager.PERMISSION_GRANTED)
                        && (INTERNET == PackageManager.PERMISSION_GRANTED)
                        && (NETWORK_STATE== PackageManager.PERMISSION_GRANTED);

    }




}
