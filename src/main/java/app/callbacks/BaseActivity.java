package app.callbacks;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Common base of the app's screens that use the support action bar.
 */
public class BaseActivity extends AppCompatActivity {
}
