/*
 * Hosts the game. onCreate builds a full-screen window that keeps the screen on, with the GameView
 * under a splash image. It also creates the accelerometer, sound, music and JsBridge helpers in
 * static fields and passes the APK and files paths to the renderer. The static methods reach those
 * helpers, show dialogs and read assets, and each of them needs onCreate to have run first.
 * Lifecycle and focus callbacks pause and resume the view, rendering, music and, when it is
 * enabled, the accelerometer.
 */
package com.sysaria.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.sysaria.android.dinocap2.R;

public class Triniti2DActivity extends Activity {

    static Context activityContext;
    /**
     * showMessageBox posts to this handler; it is set in onCreate.
     */
    static Handler handler;
    /**
     * openKeyboard sets outputtext and clears complete, then polls complete and returns
     * outputtext, so whatever ends the input must set both.
     */
    static String outputtext;
    static boolean complete;
    static final int HANDLER_SHOW_DIALOG = 1;
    ImageView splashView;
    public static String state;
    static ProgressDialog progressDialog = null;


    public RelativeLayout relativeLayout = null;

    private int glViewID = 1;

    private Context context;

    protected boolean mHasWindowFocused;
    /**
     * Tracks focus-driven pauses, so doPause and doResume run once for each change of focus.
     */
    private boolean mPaused;

    String TAG = "acme activity";

    static {
        // Loads the native library when the class is initialized, before onCreate runs.
        System.loadLibrary("native-activity");
    }

    private static BackgroundMusicPlayer backgroundMusicPlayer;
    private static SoundManager soundPlayer;
    private static JsBridge notifyEvent;
    private static Triniti2DAccelermeter accelerometer;
    /**
     * Lets onPause and onResume stop and restart listening only when the game turned the sensor
     * on.
     */
    private static boolean accelerometerEnabled = false;

    /**
     * Needs accelerometer from onCreate. Setting the flag means onResume restarts listening after
     * a pause.
     */
    public void enableAccelerometer() {
    	accelerometerEnabled = true;
		accelerometer.startListening();
		Log.d("ACCCC", "acc Enable");
    }

    public static void disableAccelerometer() {

    	accelerometerEnabled = false;
        accelerometer.stopListening();
    }
    
    public static float getEffectsVolume() {
    	return soundPlayer.getVolume();
    }
        
    public static void setSpeed(float speed) {
    	soundPlayer.setSpeed(speed);
    }
    public static void setEffectsVolume(float volume) {
    	soundPlayer.setVolume(volume);
    }
    
    public static int playEffect(String fileName) {
    	return soundPlayer.playSound(fileName);
    }
    public static void pauseEffect(int soundId) {
    	soundPlayer.pauseSound(soundId);
    }
    
    public static void resumeEffect(int soundId) {
    	soundPlayer.resumeSound(soundId);
    }
    public static void stopEffect(int soundId) {
    	soundPlayer.stopSound(soundId);
    }
    public static void end() {
    	soundPlayer.clearAll();
    }
    
    public static float getBackgroundMusicVolume() {
    	return backgroundMusicPlayer.getVolume();
    }
    
    public static boolean isBackgroundMusicPlaying() {
    	return backgroundMusicPlayer.isPlaying();
    }
    
    public static void playBackgroundMusic(String fileName, boolean repeat) {
    	backgroundMusicPlayer.playMusic(fileName, repeat); 
    }
    public static void stopBackgroundMusic() {
    	backgroundMusicPlayer.stopMusic();
    }
    public static void pauseBackgroundMusic() {
    	backgroundMusicPlayer.pauseMusic();
    }
    public static void resumeBackgroundMusic() {
    	backgroundMusicPlayer.resumeMusic();
    }
    public static void rewindBackgroundMusic() {
    	backgroundMusicPlayer.rewindMusic();
    }
    
    public static void setBackgroundMusicVolume(float volume) {
    	backgroundMusicPlayer.setVolume(volume);
    }
    
    public static void deleteBackgroundMusic(String filename) {
    	backgroundMusicPlayer.release();
    }
    
    public static void unloadEffect(String fileName) {
    	soundPlayer.unloadSound(fileName);
    }

    public static int loadEffect(String fileName) {
    	return soundPlayer.loadSound(fileName);
    }

    /**
     * Hands the event name and message to the JsBridge and returns its reply.
     */
    public static String notifyEvent(String strEvent, String message) {
		return notifyEvent.dispatch(strEvent, message);
    }
    
    public static void ShowActivityIndicator() {
        // Starts ProgressTask on a new thread and returns at once.
        new Thread(new ProgressTask()).start();
            	
    }

    public static void HideActivityIndicator() {
    	
    	// Requires the static progressDialog to have been assigned before this call.
    	progressDialog.dismiss();
    	
    }
    public static String openKeyboard(String oldtext) {
    	// The old text is the starting value, so it is returned if the input task leaves
    	// outputtext unchanged.
    	outputtext = oldtext;
    	
    	complete = false;
        new Thread(new ShowInputTask(oldtext)).start();
        // Block the caller until the input task reports completion.
        while (!complete) {
        	try {
        		// Polls every 100 ms; an interrupt is swallowed and polling continues.
        		Thread.sleep(100);
        	} catch (Exception e) {
        		
        	}
        }
        return outputtext;		
    }
    
    public GameView mGLView;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;

		// Window features must be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
	                WindowManager.LayoutParams.FLAG_FULLSCREEN);
	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); 
		
        relativeLayout = new RelativeLayout(this);
        
        // These helpers live in static fields, so each new activity instance replaces those of the
        // previous one.
        accelerometer = new Triniti2DAccelermeter(this);
        
    	soundPlayer = new SoundManager(this);
        backgroundMusicPlayer = new BackgroundMusicPlayer(this);  
        notifyEvent = new JsBridge(this);
        
        mGLView = new GameView(this);
        mGLView.setId(glViewID);
        // Must follow the creation of mGLView, because the paths are sent to the renderer through
        // it.
        setPackageName(getPackageName());

        relativeLayout.addView(mGLView);
        
	    // Added after the GL view, so the RelativeLayout draws the splash image on top of it.
	    splashView = new ImageView(this);
		splashView.setImageDrawable(getResources().getDrawable(R.drawable.a));
		splashView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		splashView.setScaleType(ImageView.ScaleType.CENTER);
	    relativeLayout.addView(splashView);
	    
        setContentView(relativeLayout);
                
        // activityContext is the context that isNetworkAvailable and the dialog tasks use.
        activityContext = this;
        
        outputtext = "";
        handler = new ActivityHandler(this);
	}
  
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mGLView.releaseRendering();
		Log.d(TAG, "Destroying helper.");


	}

	final void showDialog(String title, String body, String button1, String button2) {
		// Returns right after showing the dialog; the answer arrives only through the two
		// listeners.
		new AlertDialog.Builder(this).setTitle(title).setMessage(body).setPositiveButton(button1, new DialogPositiveListener(this)).setNegativeButton(button2, new DialogNegativeListener(this)).create().show();
	}
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

	    if (keyCode == KeyEvent.KEYCODE_BACK) {
	        // Back shows a confirmation dialog instead of leaving. Returning true consumes the
	        // key, and the listeners handle the choice.
	        new AlertDialog.Builder(this)
            .setTitle("退出游戏").setMessage("确定要退出游戏吗?")
            .setPositiveButton("确定", new ExitConfirmListener(this))
            .setNegativeButton("取消", new ExitCancelListener(this)).show();

	        return true;
	    } else {
		    return super.onKeyDown(keyCode, event);
	    }
	}

	public static void showMessageBox(String aTitle, String aBody, String button1, String button2) {
	    // Builds a message instead of touching views, so the dialog is shown on the handler's
	    // thread. Title and body go in DialogData, and the button labels go in the Bundle under
	    // "button1" and "button2".
	    Message msg = new Message();
	    msg.what = HANDLER_SHOW_DIALOG;
	    msg.obj = new DialogData(aTitle, aBody);
	    Bundle b = new Bundle();
	    b.putString("button1", button1);
	    b.putString("button2", button2);
	    msg.setData(b);
	
	    handler.sendMessage(msg);
	}
    
    public static byte[] readFile(String filename) {
    	return notifyEvent.readAsset(filename);
    }


    private ProgressDialog mProgressDialog;  
    
    private void showProgressDialog()   
    {  
        // Creates the indeterminate dialog once and shows it only when it is hidden, so repeated
        // calls show a single dialog.
        if (mProgressDialog == null)   
        {  
            mProgressDialog = new ProgressDialog(this); 
            mProgressDialog.setIndeterminate(true);
            mProgressDialog.setMessage("请稍候.....");
        }  
          
        if(!mProgressDialog.isShowing())
        {
        	mProgressDialog.show();  
        }      
    } 
    
    public void dismissProgressDialog()  
    {  
        // Does nothing when the dialog was never created or is already hidden.
        if(mProgressDialog!=null && mProgressDialog.isShowing()) 
        	mProgressDialog.dismiss();    
        
    } 
    
	
	@Override
	protected void onStart() {
		super.onStart();


	}

	@Override
	protected void onStop() {
		super.onStop();

	}
    
	
	
    @Override
	protected void onPause() {
	    super.onPause(); 
	    
        // Listening stops with the activity, and onResume restarts it only if the game had enabled
        // the sensor.
        if (accelerometerEnabled) {
        	accelerometer.stopListening();
        }    
        mGLView.pauseView();
        mGLView.pauseRendering();
        backgroundMusicPlayer.pauseMusic();
	}

    @Override
	public void onResume() {
        super.onResume();
        if (accelerometerEnabled) {
        	accelerometer.startListening();
        }        
        
        mGLView.resumeView();   
        mGLView.resumeRendering();    
        backgroundMusicPlayer.resumeMusic();
	}
	
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
    	
        super.onWindowFocusChanged(hasFocus);
        
        // Focus changes pause and resume only the view, apart from onPause and onResume. mPaused
        // stops a repeated loss or gain from calling again; for example, losing focus sets
        // mPaused, and the next gain sees it and calls doResume.
        if (hasFocus) {
            if (mPaused) {
                doResume();
            }

            mHasWindowFocused = true;

        } else {
            if (!mPaused) {
                doPause();
            }

            mHasWindowFocused = false;        	
        }
    }
    private void doPause() {
        mPaused = true;
        
        mGLView.pauseView();
    }
    private void doResume() {
        mPaused = false;
        
        mGLView.resumeView();
        
    }
    
    /**
     * Returns true as soon as any network reports CONNECTED. It returns false when there is no
     * ConnectivityManager, no network list, or no connected entry.
     */
    public boolean isNetworkAvailable() {
        Context context = activityContext.getApplicationContext();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo[] info = cm.getAllNetworkInfo();
        if (info != null) {
            for (int i=0; i<info.length; i++) {
                if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
        }
        return false;
    }
    
    /**
     * Reads sourceDir, the APK path, from this package's ApplicationInfo and sends it with the
     * internal files directory to the renderer. A missing package becomes a RuntimeException that
     * stops onCreate.
     */
    protected void setPackageName(String packageName) {

		PackageManager pm = getApplication().getPackageManager();
		ApplicationInfo ai = null;
		try {
			ai = pm.getApplicationInfo(packageName, 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			throw new RuntimeException("Unable to locate assets, aborting...");
		}

		String filePath = ai.sourceDir;
		Log.w("apk filePath", filePath);
		
		String filesPath = getFilesDir().getAbsolutePath();
		
		
		mGLView.sendToRenderer(filePath, filesPath);
		
	}
}
