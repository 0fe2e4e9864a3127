/*
 * An empty ListActivity subclass that adds nothing to its parent.
 */
package com.selvobex.dysh.view;

import android.app.ListActivity;

public class MediaRecord extends ListActivity  {
}
