/*
 * Main screen: onCreate sets strict from the remote config flag, then puts HomeFragment into the
 * container on first creation only.
 */
package com.example.letras;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.example.letras.fragment.HomeFragment;
import com.example.letras.models.ApiRes;

/**
 * Main screen. Its layout holds HomeFragment.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Set from the remote config's g_state: "on" lets the grid load each track's artwork.
     */
    public static boolean strict;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        strict = ApiRes.g_state.equals("on");

        // After a recreation the fragment manager restores HomeFragment by itself, so adding it
        // again here would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, new HomeFragment()).commit();
        }
    }
}
