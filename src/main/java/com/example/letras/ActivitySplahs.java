/*
 * Shows the splash layout and, on Android 6.0 and above, asks for external storage read and write
 * permission. It sets the public static download folder path and prepares a timer thread that
 * sleeps 2.5 seconds on its own thread, then opens MainActivity and finishes the splash. The
 * thread is started either directly from onCreate or from the permission callback. A refusal
 * instead shows a dialog offering to restart the app or quit.
 */
package com.example.letras;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.example.letras.utils.SharedPreference;

import java.io.File;

public class ActivitySplahs extends Activity {

    /**
     * Delay in milliseconds that the timer thread sleeps before leaving the splash; 2500 gives 2.5
     * seconds.
     */
    private int SPLASH_TIME = 2500 ;
    SharedPreference dataSharedPreference;
    ImageView imgView;
    Thread timer;

    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult; a
     * result carrying any other code goes to the warning dialog.
     */
    static int PERMISSION_CODE = 1214;
    /**
     * Public and static, so other classes can read it once onCreate has run; it holds a path
     * string only and no folder is created here.
     */
    public static String folder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);

        // request permission if needed for android marshmallow and above version
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
            // The request is made only when canWrite is false on API 23+, and the check before
            // timer.start uses the negation of that same test, so for a given canWrite answer
            // exactly one of the two paths starts the timer.
            if(!Settings.System.canWrite(this)){
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, PERMISSION_CODE);
            }
        }

        // Assigned right after the request is issued, without waiting for the answer; with an
        // external root of /storage/emulated/0 this yields /storage/emulated/0/Download.
        folder = Environment.getExternalStorageDirectory() + File.separator + "Download";

        dataSharedPreference = new SharedPreference(this);
        // The thread is started below when no permission is requested, else from
        // onRequestPermissionsResult, once the first requested permission is granted.
        timer = new Thread(){
            public void run(){
                try{
                    // The sleep runs on the timer thread rather than the UI thread, so the splash
                    // layout keeps drawing during the delay.
                    sleep(SPLASH_TIME);
                }
                    catch(Exception e)
                    {
                        e.printStackTrace();
                    }
                    finally
                    {

                        // Placed in finally so MainActivity opens even when the sleep is
                        // interrupted; finish removes the splash so Back does not return to it.
                        startActivity(new Intent(ActivitySplahs.this,MainActivity.class));
                        finish();
                    }

            }
        };
        if(Build.VERSION.SDK_INT<Build.VERSION_CODES.M || Settings.System.canWrite(this)){
            timer.start();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults array, which Android delivers when the request is interrupted,
        // also lands in the else branch and shows the warning.
        if(requestCode == PERMISSION_CODE && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            timer.start();
        } else {
            warningpermission();
        }
    }


    /**
     * Builds a two-button alert: Restart relaunches the package's launch intent and finishes this
     * activity, while Quit ends the process with status 1.
     */
    public void warningpermission(){
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setIcon(R.mipmap.ic_launcher);
        dialog.setTitle("Permission Needed !");
        dialog.setMessage("Please allow all permission to make app working well.\nThank You.");
        dialog.setButton(DialogInterface.BUTTON_POSITIVE,("Restart"),new DialogInterface.OnClickListener(){
            @Override
            public void onClick(DialogInterface mDialog, int i){
                mDialog.dismiss();
                // getLaunchIntentForPackage returns the intent for the package's launcher
                // activity; CLEAR_TOP removes activities above it if it is already in the task.
                Intent i2 = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
                i2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i2);
                finish();
            }
        });
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, ("Quit"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                System.exit(1);
                finish();
            }
        });
        dialog.show();
    }

}
