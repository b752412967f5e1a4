/*
 * Runs one of two menu commands picked by the action code given to the constructor: ending the
 * current game or starting the tutorial from the title window.
 */
package com.raltavel.gembusterLite;

import com.raltavel.RSL.Action;
import com.raltavel.RSL.RSLMainApp;

public class MenuAction extends Action
{
	public static final int ACTION_END_GAME = 0;
    public static final int ACTION_PLAY_TUTORIAL = 1;
    
	public MenuAction( int which )
	{
		super(which);
	}
	
    @Override
    public void execute()
    {
        switch( this.actionType )
        {
        	case ACTION_END_GAME:
    			// Ending a game stops all sounds and returns to the title window; high scores are
    			// saved only when GameEngine.gameMode is 1, and the overlay is cleared in every
    			// case.
    			RSLMainApp.soundManager.stopAll();
    			RSLMainApp.switchToWindow(GemBuster.mTitleWindow);

    			if( GameEngine.gameMode==1 )
            	{
       				GameEngine.saveHighScores();
            	}
    			
    			GameEngine.clearOverlay();
        		break;
        	case ACTION_PLAY_TUTORIAL:
        		GemBuster.mTitleWindow.startTutorial();
        		break;
        }
    }
    
    @Override
    public void release()
    {
    }

}
