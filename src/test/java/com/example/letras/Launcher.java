/*
 * Runs the whole start path once: config fetch, splash with permissions granted, then MainActivity
 * launched by the intent the splash started, and prints the home grid's titles.
 */
package com.example.letras;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;

/** The app's start on Robolectric, kept out of the plain test run: mvn -q test -Dtest=Launcher. */
@RunWith(AppTest.ApiRunner.class)
public class Launcher {

    @Test
    public void start() throws Exception {
        AppTest.waitTasks();
        MainActivity main = AppTest.launchMain(AppTest.allow(AppTest.startSplash()));
        System.out.println("Home grid: " + AppTest.titles((RecyclerView) main.findViewById(R.id.recViewSearch)));
    }
}
