/*
 * Start screen whose buttons call newActivity, which opens another screen chosen by the first
 * character of the clicked button's tag.
 */
package com.renrevia.everycapacitor;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

public class MainActivity extends android.support.v7.app.c {

    public void newActivity(View v) {
        Intent newActivityIntent;
        View button = findViewById(v.getId());
        String buttonTag = (String) button.getTag();
        // Tag '1' opens CodeValue, '2' ValueCode and '3' FavouriteActivity, and any other first
        // character falls back to CodeValue. A view with no tag or an empty one throws before any
        // screen starts.
        switch (buttonTag.charAt(0)) {
            case '1':
                newActivityIntent = new Intent(v.getContext(), CodeValue.class);
                break;
            case '2':
                newActivityIntent = new Intent(v.getContext(), ValueCode.class);
                break;
            case '3':
                newActivityIntent = new Intent(v.getContext(), FavouriteActivity.class);
                break;
            default:
                newActivityIntent = new Intent(v.getContext(), CodeValue.class);
        }
        startActivity(newActivityIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }
}
