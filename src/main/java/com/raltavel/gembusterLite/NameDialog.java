/*
 * Landscape dialog that asks for a player name, prefilled with GameSettings.lastUsedName and
 * limited to 20 username characters. OK stores the trimmed name when validate accepts it. If the
 * launching intent set submitHighScore, OK also submits scores with the newBestChain and
 * newBestScore flags. Cancel stores an empty name. Both buttons save settings and close the
 * dialog.
 */
package com.raltavel.gembusterLite;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.LoginFilter;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.raltavel.RSL.OKAlert;
import com.raltavel.RSL.RSLDialog;
import com.raltavel.RSL.RSLMainApp;
import com.raltavel.RSL.Strings;

public class NameDialog extends RSLDialog
{
  private EditText mNameField;

  private Button okButton, cancelButton;
  
  private boolean submitHighScore, newBestChain, newBestScore;

	@Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        setContentView(R.layout.name_dialog);

        Intent in = getIntent();
        // Missing extras read as false, so a launch without them only records the name.
        submitHighScore = in.getBooleanExtra("submitHighScore", false);  
        newBestScore = in.getBooleanExtra("newBestScore", false);  
        newBestChain = in.getBooleanExtra("newBestChain", false);  
        
        
        mNameField = (EditText) findViewById(R.id.name_field);  
        mNameField.setFilters(new InputFilter[] {
              // Limit length to 20 characters
              new InputFilter.LengthFilter(20),
              
              // Limit to user-name characters
              new LoginFilter.UsernameFilterGMail()
      });  
              
        mNameField.setOnClickListener(new android.view.View.OnClickListener()
        {
        	@Override
        	public void onClick(View v)
        	{
        		// Selecting all on click lets a new name replace the prefilled one in one step.
        		mNameField.selectAll();
        	}
        });
        
        okButton = (Button) findViewById(R.id.ok_button);
        okButton.setOnClickListener(new android.view.View.OnClickListener()
        {
        	@Override
        	public void onClick(View v) 
			{
        		if (validate())
        		{
					// The name is stored trimmed, so " player1 " is saved as "player1".
					GameSettings.lastUsedName = mNameField.getText().toString().trim();
		            RSLMainApp.settings.save();
		            
		            if (submitHighScore)
		            	GameSettings.submitScores(newBestChain, newBestScore);
		            
		            finish();
        		}
			}
        });
        
        cancelButton = (Button) findViewById(R.id.cancel_button);
        cancelButton.setOnClickListener(new android.view.View.OnClickListener()
        {
				@Override
				public void onClick(View v)
				{
					// Cancel clears the remembered name, so the next opening starts with an empty
					// field.
					GameSettings.lastUsedName = "";
					RSLMainApp.settings.save();
					finish();
				}
        });
        
        mNameField.setText(GameSettings.lastUsedName);
  }
  
  public static void setup()
  {
	  
  }
  

  
  public boolean validate()
  {
	  boolean result = true;
	  
	  // Rejects "Unknown" in any letter case, such as "UNKNOWN", with an alert. An empty field
	  // fails without an alert and leaves the dialog open.
	  if (mNameField.getText().toString().equalsIgnoreCase("Unknown"))
	  {
		  OKAlert.show(Strings.get(R.string.invalid_name_title), Strings.get(R.string.invalid_name_message));
		  result = false;
	  }
	  else if (mNameField.getText().length() <= 0)
		  result = false;
	  
	  return result;
  }
 
}
