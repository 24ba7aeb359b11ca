package au.com.elnenix.wumble.app;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of every screen. showErrorView opens the error screen.
 */
public class BaseActivity extends AppCompatActivity
{
    public final void showErrorView()
    {
        startActivity(new Intent(this, ErrorActivity.class));
    }
}
