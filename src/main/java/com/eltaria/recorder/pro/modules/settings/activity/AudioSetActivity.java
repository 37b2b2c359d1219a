/*
 * Shows one of two settings fragments in the e0 container under a toolbar whose back icon closes
 * the activity. The int extra "audioset" picks it: 0, or no extra, gives AudioSourceFragment, and
 * any other value gives RecordingOptionFragment.
 */
package com.eltaria.recorder.pro.modules.settings.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.FrameLayout;

import com.auto.call.record.R;
import com.eltaria.recorder.pro.base.BaseActivity;
import com.eltaria.recorder.pro.modules.settings.fragment.AudioSourceFragment;
import com.eltaria.recorder.pro.modules.settings.fragment.RecordingOptionFragment;

public class AudioSetActivity extends BaseActivity {
    private Toolbar toolbar;
    private FrameLayout container;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a3);
        toolbar=(Toolbar)findViewById(R.id.cx);
        toolbar.setTitle(getString(R.string.ef));
        toolbar.setNavigationIcon(R.drawable.g6);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        container=(FrameLayout)findViewById(R.id.e0);
        // On recreation the fragment manager restores the fragment it already holds, so adding
        // again would stack a second copy in the container.
        if (savedInstanceState == null) {
            initFragment();
        }
    }
    private void initFragment() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Defaults to 0 when the extra is absent.
        int audioset=getIntent().getIntExtra("audioset",0);
        if (audioset==0){
            ft.add(R.id.e0,new AudioSourceFragment());
        }else {
            ft.add(R.id.e0,new RecordingOptionFragment());
        }
        ft.commit();
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Delegates unchanged, so this screen adds no menu items of its own.
        return super.onCreateOptionsMenu(menu);
    }
}
