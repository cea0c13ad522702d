/*
 * Empty activity class with no behaviour of its own.
 */
package com.TelviZo.DiosEsAmor.activitiesnvi;

import androidx.appcompat.app.AppCompatActivity;

public class SplashVersiculos extends AppCompatActivity {
}
