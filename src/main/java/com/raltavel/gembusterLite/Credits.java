/*
 * Activity that shows the credits layout and does nothing else.
 */
package com.raltavel.gembusterLite;

import android.app.Activity;
import android.os.Bundle;

public final class Credits extends Activity {

  
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.credits);
    
  }
}
