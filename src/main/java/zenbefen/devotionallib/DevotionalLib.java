/*
 * Activity that plays one bundled audio track with play, pause and stop buttons, a remaining-time
 * label refreshed every second, an image toggled between two language texts, and dialogs for
 * about, support, share and exit. Playback position, the playing flag, the button states and the
 * call-pause flag live in fields; onSaveInstanceState writes them to the Bundle and onCreate reads
 * them back before creating and seeking the player. The MediaPlayer is created lazily by
 * createMediaPlayer and released by Stop and onDestroy, so methods that use it either check for
 * null or call createMediaPlayer first. CallReceiver drives PauseOnCallRecv and
 * ResumeAfterCallEnd, which share isPausedOnCallRcv.
 */
package zenbefen.devotionallib;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import zenbefen.attlabslibrary.AttLabsHomeFragmentActivity;
import zenbefen.attlabslibrary.AttLabsPreferences;

import com.google.ads.AdView;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class DevotionalLib extends AttLabsHomeFragmentActivity
{
    public static class TitlesFragment extends Fragment
    {
    	
    	public TitlesFragment() {
		}
    	
    	/**
    	 * Inflates without attaching (false); the fragment manager adds the view to container
    	 * itself.
    	 */
    	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    	{
    		return inflater.inflate(R.layout.titles_fragment, container, false);
    	}
    }

	public static class DetailsFragment extends Fragment
	{
		public DetailsFragment()
		{
		}
		
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
		{
			return inflater.inflate(R.layout.details_fragment, container, false);
		}
	}
	
	/**
	 * Runs on the Timer's background thread and posts its work through a Handler made on the UI
	 * thread, so refreshTime may update the TextView.
	 */
	class RefreshTimeTask extends TimerTask 
	{
		private Handler handler;
        public RefreshTimeTask(Handler handler) 
        {
			this.handler = handler;
		}
	    
        @Override
        public void run()
        {
            handler.post(new Runnable()
            {
                public void run()
                {
                	try
                	{                		
                		// mpTrack is null after Stop or onDestroy; the label then keeps whatever
                		// refreshTime last showed.
                		if(mpTrack != null)
                		{
                    		refreshTime(false);
                    		if(currPos > 0)
                    		{                    		
                    			// Position in seconds; past 74 s it becomes the count of whole
                    			// 17-second steps after second 74, e.g. currPos 91000 gives 91,
                    			// then 17, then 1.
                    			int intCurrTextPos = currPos/1000;
                    			if(intCurrTextPos > 74)
                    			{
                    				intCurrTextPos = intCurrTextPos - 74;
                    				intCurrTextPos = intCurrTextPos/17;
                    			}
                    		}
                		}
                	}
                	catch (Exception e) {
					}
                }
            });
        }
	}
	
	/** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        // finish() only schedules the close; the setup below still runs in this instance.
        if (!isTaskRoot()) {
        	finish();
     	}
        // Reset before restoring so a fresh start never autoplays; the other fields keep their
        // initial values as defaults.
        isPlaying =false;
        // Keys match those written by onSaveInstanceState, and each field is its own default, so a
        // missing key leaves the field unchanged.
        if (savedInstanceState!=null)
        {
      	 IsTextEng = savedInstanceState.getBoolean("IsTextEng",IsTextEng);
      	 currPos = savedInstanceState.getInt("currTrackPos",currPos);
      	 isPlaying = savedInstanceState.getBoolean("IsPlaying", isPlaying);
      	 playButtonState = savedInstanceState.getBoolean("PlayBtnState", playButtonState);
      	 pauseButtonState = savedInstanceState.getBoolean("PauseBtnState", pauseButtonState);
      	 stopButtonState = savedInstanceState.getBoolean("StopBtnState", stopButtonState);
      	 isPausedOnCallRcv = savedInstanceState.getBoolean("IsPausedOnCallRcv", isPausedOnCallRcv);
     	}
        
        this.setContentView(R.layout.home_screen);
        try
        {
        	setKeepScreenOn(this, true);
        	builderAbout = new AlertDialog.Builder(this);
        	builderConf = new AlertDialog.Builder(this);
        	builderExitConf = new AlertDialog.Builder(this);
        	
        	this.tvTime=(TextView)findViewById(R.id.txtTime);
        
        	// The player must exist before seeking; currPos is the restored millisecond position,
        	// or 0 on a fresh start.
        	createMediaPlayer();
        	mpTrack.seekTo(currPos);
        
        	PlayButton=(Button)findViewById(R.id.BtnPlay);
        	PauseButton=(Button)findViewById(R.id.BtnPause);
        	StopButton=(Button)findViewById(R.id.BtnStop);
        	
        	// Playback restarts only if it was running when state was saved, e.g. across a
        	// rotation.
        	if(isPlaying)
        	{        	
        		mpTrack.start();
        	}
        	// Must follow the three findViewById calls, because setButtonsEnabled dereferences the
        	// buttons.
        	setButtonsEnabled(playButtonState, pauseButtonState, stopButtonState);

        	setTextLang(IsTextEng);
        	// The language button exists only in the custom title bar of older versions.
        	View btnLang = findViewById(R.id.BtnLang);
        	if (btnLang != null)
        		btnLang.setOnClickListener(new View.OnClickListener() {
        			public void onClick(View view) {
        				onClickLang(view);
        			}
        		});
        	if (callRcv==null)
        		callRcv = new CallReceiver(this,this);
        
        	// Created on the UI thread, so the Handler posts to the UI thread's looper.
        	Handler handler = new Handler();
        	timer = new Timer();
        	// First tick after 1 second, then every second, until onDestroy cancels the Timer.
        	timer.schedule(new RefreshTimeTask(handler), 1000, 1000);
        } catch (Exception e) {
		}
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        MenuInflater inflater = getMenuInflater();
        if(osRelVer < 30)
        	inflater.inflate(R.menu.home_menu, menu);
        else
        	inflater.inflate(R.menu.home_menu_v11, menu);
        return true;
    }
    
    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState)
    {
    		super.onSaveInstanceState(savedInstanceState);
    		savedInstanceState.putBoolean("IsTextEng", IsTextEng);
    		// currPos is the value last set by refreshTime, so it can lag the player by up to one
    		// one-second tick.
    		savedInstanceState.putInt("currTrackPos", currPos);
    		// A null player, as after Stop, is saved as not playing.
    		if(mpTrack != null)
    			savedInstanceState.putBoolean("IsPlaying", mpTrack.isPlaying());
    		else
    			savedInstanceState.putBoolean("IsPlaying", false);
    		savedInstanceState.putBoolean("PlayBtnState", playButtonState);
      	 	savedInstanceState.putBoolean("PauseBtnState", pauseButtonState);
      	 	savedInstanceState.putBoolean("StopBtnState", stopButtonState);
      	 	savedInstanceState.putBoolean("IsPausedOnCallRcv", isPausedOnCallRcv);
    }
    
    private Button PlayButton;
    private Button PauseButton;
    private Button StopButton;
    /**
     * true shows the text_eng image, false the text_hindi image.
     */
    private boolean IsTextEng = false;
    
    public AdView adView;
    private MediaPlayer mpTrack;
    private TextView tvTime;
    /**
     * Playback position in milliseconds.
     */
    private int currPos = 0;
    private boolean isPlaying = false;	
     /**
      * These three mirror the enabled state of Play, Pause and Stop so it can be saved and
      * restored.
      */
     private boolean playButtonState = true;
     private boolean pauseButtonState = false;
     private boolean stopButtonState = false;
     /**
      * Set only by PauseOnCallRecv, so a pause the user made is never resumed automatically.
      */
     private boolean isPausedOnCallRcv = false;	
     private CallReceiver callRcv = null;
     private Timer timer;
     
    /**
     * Stores the flags for onSaveInstanceState, then applies them; combinations in use are
     * play-only (stopped), pause+stop (playing) and play+stop (paused).
     */
    public void setButtonsEnabled(boolean PlayBtnState, boolean PauseBtnState, boolean StopBtnState)
    {
    	playButtonState = PlayBtnState;
    	pauseButtonState = PauseBtnState;
    	stopButtonState = StopBtnState;
    	PlayButton.setEnabled(PlayBtnState);
    	PauseButton.setEnabled(PauseBtnState);
    	StopButton.setEnabled(StopBtnState);
    }
    
    public void setTextLang(boolean textEng)
    {
     try
     {
      ImageView oImage=(ImageView)findViewById(R.id.imgAppText);
      // Without the imgAppText view only the image change is skipped; IsTextEng is still updated.
      if (oImage!=null)
      {
       if (textEng) oImage.setImageResource(R.drawable.text_eng);
       else oImage.setImageResource(R.drawable.text_hindi);
      }
      IsTextEng=textEng;
     } catch (Exception e) {
	}
    }
    
    /**
     * Reuses an existing player, otherwise builds one from R.raw.track; the completion listener is
     * attached again on every call.
     */
    public void createMediaPlayer() {
		if(mpTrack == null)
			mpTrack=MediaPlayer.create(this, R.raw.track);
		mpTrack.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			public void onCompletion(MediaPlayer mp) 
			{
		    boolean isRepeatMode = false;
		    
		    // The repeat preference is read at each completion, so changing it takes effect from
		    // the next track end.
		    SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(DevotionalLib.this);
		     if (sharedPref!=null)
		      isRepeatMode =sharedPref.getBoolean("isRepeatMode", false);
			if (!isRepeatMode)
			{
		    	// Without repeat, the buttons return to the stopped layout: only Play enabled.
		    	setButtonsEnabled(true, false, false);
			
		    	Bundle savedInstanceState = new Bundle();
		    	savedInstanceState.putInt("currTrackPos", 0);
		    	savedInstanceState.putBoolean("IsPlaying", false);
		    	savedInstanceState.putBoolean("PlayBtnState", playButtonState);
	      	 	savedInstanceState.putBoolean("PauseBtnState", pauseButtonState);
	      	 	savedInstanceState.putBoolean("StopBtnState", stopButtonState);
			}
			else
				mpTrack.start();
		  }
		  });
	}
    
    /**
     * Sets currPos (0 when stopped) and shows the remaining time as m:ss; e.g. duration 185000 and
     * position 62500 leave 122500 ms, 122 s, shown as "2:02".
     */
    public void refreshTime(boolean stopped) {
		if(mpTrack != null)
		{
			if(stopped)
				currPos = 0;
			else
				currPos=mpTrack.getCurrentPosition();
		
			int totDuration = mpTrack.getDuration();
			// Keeps the remaining time from going negative.
			if(currPos > totDuration)
				currPos = 0;
			int remainTime = totDuration -currPos;
			int second = remainTime/1000%60;
			int minute = remainTime/1000/60;
			String remTime =minute + ""; 
			// Pads seconds below 10 with a leading zero, so 5 s shows as ":05".
			if(second < 10)
				remTime+=":0"+second;
			else
				remTime+=":"+second;
			this.tvTime.setText(remTime);
			this.tvTime.postInvalidate();
		}

    }
    
  @Override
	public void onDestroy() 
	{
	  try {
      	setKeepScreenOn(this, false);
	  	// The player is stopped and released before the timer is cancelled; refreshTime then sees
	  	// null on any tick already posted.
	  	if(mpTrack != null)
	  	{
	  		mpTrack.stop();
	  		mpTrack.release();
	  		mpTrack = null;
   	}
	  	if(timer != null)
	  		timer.cancel();
	  	adView.destroy();
    } catch (Exception e) {
	 }
	  
   super.onDestroy();
	}
  
  public boolean onKeyDown(int keycode, KeyEvent e) {
	    boolean retVal;
    	switch(keycode) {
	      // Back sends the whole task to the background instead of finishing, so playback is not
	      // stopped; the screen-on flag is cleared so the device may sleep.
	      case KeyEvent.KEYCODE_BACK:
	      	setKeepScreenOn(this, false);
	      		retVal = moveTaskToBack(true);
	          break;
	      default:
	          retVal = super.onKeyDown(keycode, e);
	          break;
      }
  
      return retVal;
  }
  
  private AlertDialog alertExitConfDlg;
  private AlertDialog.Builder builderExitConf;
  /**
   * Yes dismisses and finishes the activity; No dismisses and clears the dialog so the next call
   * builds a fresh one.
   */
  public void onBackBtnPressed()
  {
	  try {
		  builderExitConf.setTitle("Exit");
		  builderExitConf.setMessage("Are you sure to Exit?");
		  builderExitConf.setPositiveButton("Yes", new DialogInterface.OnClickListener(){
		  public void onClick(DialogInterface dialog, int whichButton)
		  {
			try {
	            	alertExitConfDlg.dismiss();
	            	finish();
	            }
			 catch (Exception e){}
		  }});
		  builderExitConf.setNegativeButton("No", new DialogInterface.OnClickListener()
		  {
			  public void onClick(DialogInterface dialog, int which)
			  {
				  try {
					  alertExitConfDlg.dismiss();
					  alertExitConfDlg = null;
				} catch (Exception e) {}
			  }
		  });
		  // Reuses the dialog from an earlier call unless No cleared it.
		  if(alertExitConfDlg==null)
			  alertExitConfDlg = builderExitConf.create();
			  alertExitConfDlg.show();
	  } catch (Exception e) {}
  
  }
  
  public void onClickPlay(View view)
  {
	 try {
			// Recreates the player after Stop released it; start resumes a paused player at its
			// position, a new one from 0.
			createMediaPlayer();
	        mpTrack.start();
	        setButtonsEnabled(false, true, true);
		} catch (Exception e) {
			e.printStackTrace();
		}
  }
   
  public void onClickPause(View view)
  {
	try {
			if(mpTrack != null)
			{
				mpTrack.pause();
	        	setButtonsEnabled(true, false, true);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
  }

  public void onClickStop(View view)
  {
	 try {
			if(mpTrack != null)
			{
				mpTrack.stop();
				// Called before release because it reads the duration from the player; it resets
				// currPos to 0, so the label shows the full length.
				refreshTime(true);
				mpTrack.release();
				mpTrack = null;
			}
			// Buttons are reset even when no player exists.
			setButtonsEnabled(true, false, false);
		} catch (Exception e) {}
  }
  
  public void PauseOnCallRecv()
  {
	 try {
			// Pauses only a playing track, so a track the user already paused is not marked for
			// automatic resume.
			if(mpTrack != null && mpTrack.isPlaying())
			{
				mpTrack.pause();
	        	setButtonsEnabled(true, false, true);
	        	isPausedOnCallRcv = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
  }
  
  public void ResumeAfterCallEnd()
  {
	 try {
			if(isPausedOnCallRcv)
			{
				// Cleared first so repeated idle reports resume only once per call.
				isPausedOnCallRcv = false;
				createMediaPlayer();
				mpTrack.start();
				setButtonsEnabled(false, true, true);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
  }
    
  public void onClickLang(View view)
    {
      switchLang();
    }
  
  public void switchLang()
  {
    try
    {    	
        	if(IsTextEng)
        		setTextLang(false);
        	else
        		setTextLang(true);
     } catch (Exception e) {}	
  }
  
  public void openSettings()
  {
	  startActivity(new Intent(this,AttLabsPreferences.class));
  }
    
  public void ShareApp(String shareText)
  {
	  try {
		  // Plain-text send through the system chooser, titled "Share".
		  Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		  sharingIntent.setType("text/plain");
		  sharingIntent.putExtra(Intent.EXTRA_TEXT, shareText);
		  startActivity(Intent.createChooser(sharingIntent, "Share"));
	} catch (Exception e) {}
  }
  
  private AlertDialog alertAboutDlg;
  private AlertDialog.Builder builderAbout;

  public void AboutApp(String aboutTitle, String aboutText)
  {
	  try {
		  builderAbout.setTitle(aboutTitle);
		  builderAbout.setMessage(aboutText);
		  builderAbout.setPositiveButton("Ok", new DialogInterface.OnClickListener(){
		  public void onClick(DialogInterface dialog, int whichButton)
		  {
			try {
	            	alertAboutDlg.dismiss();
            } catch (Exception e){}
		  }});
		  // A new dialog is created from the shared builder on each call.
		  alertAboutDlg = builderAbout.create();
		  alertAboutDlg.show();

	} catch (Exception e) {}
  }
 
  private AlertDialog alertConfDlg;
  private AlertDialog.Builder builderConf;
  public void supportApp(final String supportTitle, String supportText)
  {
	  try {
		  // The dialog title is fixed; supportTitle is used only as the email subject.
		  builderConf.setTitle("Support");
		  builderConf.setMessage(supportText);
		  builderConf.setPositiveButton("Send Feedback", new DialogInterface.OnClickListener(){
		  public void onClick(DialogInterface dialog, int whichButton)
		  {
			try {
	            	alertConfDlg.dismiss();
					final Intent emailIntent = new Intent(Intent.ACTION_SEND);
					emailIntent.setType("plain/text");
					final PackageManager pm = getPackageManager();
					final List<ResolveInfo> matches = pm.queryIntentActivities(emailIntent, 0);
					ResolveInfo best = null;
					// Prefer the Gmail app when it is installed
					for (final ResolveInfo info : matches)
					    if (info.activityInfo.packageName.endsWith(".gm") || info.activityInfo.name.toLowerCase().contains("gmail")) {
					        best = info;
					        break;
					    }
					if (best != null)
					    emailIntent.setClassName(best.activityInfo.packageName, best.activityInfo.name);
					emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@devapp.example"});
					emailIntent.putExtra(Intent.EXTRA_SUBJECT, supportTitle);
					// Body is two blank lines followed by the device model.
					String mailCont = "\n\n" + Build.MODEL;
					emailIntent.putExtra(Intent.EXTRA_TEXT, mailCont);
					startActivity(emailIntent); //Send email
			} catch (Exception e) {}
		  }});
		  builderConf.setNegativeButton("Cancel", new DialogInterface.OnClickListener()
		  {
			  public void onClick(DialogInterface dialog, int which)
			  {
				  try {
					  alertConfDlg.dismiss();
				} catch (Exception e) {}
			  }
		  });
		  alertConfDlg = builderConf.create();
		  alertConfDlg.show();
	} catch (Exception e) {}
  }
  
  /**
   * Exits through the same Yes/No confirmation as onBackBtnPressed.
   */
  public void ExitApp()
  {
	  try {	    	
	    	onBackBtnPressed();
	} catch (Exception e) {}
  }
  
  /**
   * Acts on the window of the activity passed in; called with true in onCreate and with false in
   * onDestroy and on Back.
   */
  public void setKeepScreenOn(Activity activity, boolean keepOn)
  {
	if(keepOn)
	{
		activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}
	else
	{
		activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}
  }

}
