/*
 * Activity with no behavior of its own beyond AppCompatActivity.
 */
package be.jalrato.myboardbuddy.app.ui.activity;

import androidx.appcompat.app.AppCompatActivity;

public class SplashActivity extends AppCompatActivity {}
