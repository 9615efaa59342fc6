// Stand-in for the Qt 5 engine's activity, which on a device loads the game's C++ libraries.
// Here it is a plain Activity.
package org.qtproject.qt5.android.bindings;

import android.app.Activity;

public class QtActivity extends Activity
{
}
