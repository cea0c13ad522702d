/*
 * Inflates the menu layout and wires its notificaciones view so that a tap starts
 * NotificationActivity; the menu is not finished, so it stays under that screen on the back stack.
 */
package com.TelviZo.DiosEsAmor.activitiesnvi;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.TelviZo.DiosEsAmor.R;

/**
 * The main menu that SplashActivity opens; its button leads to the notifications screen.
 */
public class MenuInicio extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_inicio);
        // findViewById gives null if the layout has no view with this id, and setting the listener
        // would then throw NullPointerException.
        findViewById(R.id.notificaciones).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MenuInicio.this, NotificationActivity.class));
            }
        });
    }
}
