/*
 * Hosts the game in one full-screen, portrait-locked activity whose whole content is a GameView
 * sized to the default display. Android callbacks are forwarded to that view: pause and resume,
 * the first press of the back key, and each options-menu choice. The view is built in onCreate,
 * and every later callback uses it without a null check. Two flags track the state of the music
 * and verbose menu items, so their titles can be swapped on each selection.
 */
package EllaLor.App;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;

public class AndroidActivity extends Activity {

    // Menu
    private static final int MENU_ITEM_1 = Menu.FIRST;
    private static final int MENU_ITEM_2 = Menu.FIRST + 1;
    private static final int MENU_ITEM_3 = Menu.FIRST + 2;
    private static final int MENU_ITEM_4 = Menu.FIRST + 3;
    private static final int MENU_ITEM_5 = Menu.FIRST + 4;
    private static final int MENU_ITEM_6 = Menu.FIRST + 5;
    private static final int MENU_ITEM_7 = Menu.FIRST + 6;

    /**
     * Stays null until onCreate builds it; the menu, key and lifecycle handlers all dereference it
     * and rely on onCreate having run first.
     */
    private GameView testView = null;

    /**
     * Starts true to match the menu_item_4_0 title that onCreateOptionsMenu gives the music item.
     */
    private boolean isMusicOn = true;
    /**
     * Starts false to match the menu_item_5_1 title that onCreateOptionsMenu gives the verbose
     * item.
     */
    private boolean isVerbose = false;

    public boolean onCreateOptionsMenu(final Menu menu){
        super.onCreateOptionsMenu(menu);
        menu.add(0, MENU_ITEM_1, 0, R.string.menu_item_1);
        // Each item gets its own group id from 0 to 6, and all use order 0, so they keep the order
        // in which they are added.
        menu.add(1, MENU_ITEM_2, 0, R.string.menu_item_2);
        menu.add(2, MENU_ITEM_3, 0, R.string.menu_item_3);
        menu.add(3, MENU_ITEM_4, 0, R.string.menu_item_4_0);
        menu.add(4, MENU_ITEM_5, 0, R.string.menu_item_5_1);
        menu.add(5, MENU_ITEM_6, 0, R.string.menu_item_6);
        menu.add(6, MENU_ITEM_7, 0, R.string.menu_item_7);
        return true;
    }

    /** Handles item selections */
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        switch (item.getItemId()) {
        case MENU_ITEM_1:
        	testView.onGotoMainMenu();
            break;
        case MENU_ITEM_2:
        	testView.onSave();
            break;
        case MENU_ITEM_3:
        	testView.onPauseGame();
            break;
        case MENU_ITEM_4:
    		// The new title is chosen from the old flag before it flips: with music on, the title
    		// becomes menu_item_4_1 and isMusicOn becomes false. onMusic takes no argument, so
    		// this flag only drives the title.
    		if(isMusicOn == true) {
    			item.setTitle(R.string.menu_item_4_1);
    		}
    		else {
    			item.setTitle(R.string.menu_item_4_0);
    		}
    		isMusicOn = !isMusicOn;
        	testView.onMusic();
            break;
        case MENU_ITEM_5:
    		// This is the reverse of the music item: when isVerbose is false the title becomes
    		// menu_item_5_0, and when it is true the title goes back to menu_item_5_1.
    		if(isVerbose == true) {
    			item.setTitle(R.string.menu_item_5_1);
    		}
    		else {
    			item.setTitle(R.string.menu_item_5_0);
    		}
    		isVerbose = !isVerbose;
        	testView.onVerbose();
            break;
        case MENU_ITEM_6:
        	testView.onSaveAndQuit();
            break;
        case MENU_ITEM_7:
        	testView.onLoadLastSave();
            break;
        default:
            // Unknown ids return false so the framework can keep looking for another handler.
            return false;
        }

        return true;
    }

    /** Called when the activity goes to the background */
    protected void onPause()
    {
        super.onPause();
        testView.onPause();
    }

    /** Called when the activity goes to front */
    protected void onResume()
    {
        super.onResume();
        testView.onResume();
    }
    
    public boolean onKeyDown(final int keyCode, final KeyEvent event)  {
        // Only the first back event, with a repeat count of 0, reaches the view and is consumed;
        // repeats from a held key and all other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
        	testView.backButtonPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    
    public void onConfigurationChanged(final Configuration config) {
        super.onConfigurationChanged(config);
    }
    
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        // The display size is read as floats and handed to the view's constructor, so the view is
        // sized once at creation.
        final WindowManager w = this.getWindowManager();
        final Display d = w.getDefaultDisplay();
        final float width = d.getWidth();
        final float height = d.getHeight();
        
        testView = new GameView(this, width, height);
        setContentView(testView);
        
        // Locks the activity to portrait and hides the status bar once the view has been set as
        // content.
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
