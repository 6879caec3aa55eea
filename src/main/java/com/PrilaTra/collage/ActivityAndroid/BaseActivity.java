package com.PrilaTra.collage.ActivityAndroid;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.PrilaTra.collage.Other.ScreenInfo;
import com.CustomLib.utils.PrefUtils;
import com.CustomLib.utils.ToastUtils;

public class BaseActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screens read the screen size and call the Context-less preference and toast helpers.
        ScreenInfo.init(this);
        PrefUtils.init(getApplicationContext());
        ToastUtils.init(getApplicationContext());
    }
}
