package com.belretra.xfdd.base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the screens without a presenter.
 */
public class BaseActivity extends AppCompatActivity {

    /** The up arrow closes the screen. */
    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
