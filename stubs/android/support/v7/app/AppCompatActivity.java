// Stand-in for android.support.v7.app.AppCompatActivity (support library appcompat-v7).
package android.support.v7.app;

import android.app.Activity;
import android.support.v7.widget.Toolbar;

public class AppCompatActivity extends Activity {

	public void setSupportActionBar(Toolbar toolbar) {
		setActionBar(toolbar);
	}

	public ActionBar getSupportActionBar() {
		// Returns a new wrapper over the framework action bar on each call.
		return new ActionBar(getActionBar());
	}
}
