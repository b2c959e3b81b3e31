/*
 * Shows the next_ver layout under the title held in the static newFeatureTitle, which other code
 * can change beforehand.
 */
package com.pelsavex.ipBroad;

import android.app.Activity;
import android.os.Bundle;

public class NextVerAct extends Activity
{
    public static String newFeatureTitle = "新功能";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(newFeatureTitle);
        setContentView(R.layout.next_ver);
    }
}
