// Stand-in for the outside library com.ui: the application base class.
package com.ui;

import android.app.Application;

public class App extends Application {
}
