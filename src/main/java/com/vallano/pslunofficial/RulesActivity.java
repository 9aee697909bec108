/*
 * Shows the rules screen from the activity_rules layout.
 */
package com.vallano.pslunofficial;

import android.app.Activity;
import android.os.Bundle;

public class RulesActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rules);
    }
}
