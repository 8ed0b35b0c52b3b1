/*
 * Runs the full-screen live view for a camera reached through LogicWiFi. onResume configures the
 * shared LogicWiFi instance, makes this activity its callback target and starts play, and
 * CallbackStream then draws each YUV frame into both eye views. Buttons take a photo, toggle
 * recording, open FilesActivity, close the activity, or switch between one full-screen view and a
 * side-by-side VR pair. While recording, a Timer thread polls the recorded time and posts it to
 * UI_Handler, which is the only code that updates the label. onDestroy stops any recording and
 * play, then unregisters the Wi-Fi receiver registered in onCreate.
 */
package com.renberio.ultradronenew;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.logic.lgwifilib.LogicWiFi;
import com.logic.lgwifilib.lgEyeView;

import java.io.File;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class NewStartActivity extends Activity implements LogicWiFi.LogicWiFiInterface{
	private LinearLayout linearlayout;
	private ImageView photo,record,files,wifi,back,vr;
	private TextView record_time;
	private String recordTime;
	private lgEyeView video_view;
	private lgEyeView videoview_vr;//right-eye view for VR mode
	/**
	 * Read once when the activity object is built; every size set in onCreate and in the VR layout
	 * scales from this screen height.
	 */
	private int Y = MyApplication.height;
	private WifiStateReceiver wifistatereceiver = null;
	IntentFilter filter;
	/**
	 * Holds the result of the last StartRecord call; record() treats 0 as success.
	 */
	int recordstatus;
	private LogicWiFi mLogicWiFi = LogicWiFi.getInstance();
	private final int TIME_UPDATE	   = 100;
	private Timer mTimer;
	private Bitmap bitmap;
	private String name;
	/**
	 * Both folders are created in onCreate if missing, before any capture writes into them.
	 */
	private String photopath  = FileManageSys.get_snapshot_path();
    private String videopath = FileManageSys.get_record_path();
    private final int HIDE = 12;
    private Timer connecttimer = null;
	private int timecount;
	/**
	 * The connect countdown only ticks while this is true; mstartTimer sets it.
	 */
	private boolean timeflag = false;
	private boolean vrBool = false;//VR mode toggle
	private FrameLayout wholelayout;
	/**
	 * Set once the Wi-Fi receiver is registered, so onDestroy unregisters it at most once.
	 */
	private boolean isConnect = false;
	/**
	 * Created on the thread that builds the activity, so messages posted from Timer threads are
	 * handled on that thread; only TIME_UPDATE has an effect, copying recordTime into the label.
	 */
	@SuppressLint("HandlerLeak")
	Handler UI_Handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case TIME_UPDATE:
					record_time.setText(recordTime);
					break;


				default:break;
				}
			}
	};
	@SuppressLint("HandlerLeak")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.start);
		wholelayout = (FrameLayout) findViewById(R.id.wholelayout);
		linearlayout = (LinearLayout) findViewById(R.id.aircraftlayout);
		photo = (ImageView) findViewById(R.id.take_photo);
		record = (ImageView) findViewById(R.id.record);
		files = (ImageView) findViewById(R.id.files);
		wifi = (ImageView) findViewById(R.id.wifi);
		back = (ImageView) findViewById(R.id.back);
		record_time = (TextView) findViewById(R.id.record_time);
		video_view = (lgEyeView) findViewById(R.id.surface_view);
		videoview_vr = (lgEyeView) findViewById(R.id.surface_viewvr);
		vr=(ImageView) findViewById(R.id.vr);
		video_view.setVisibility(View.VISIBLE);
		// With Y = 720 the bar is 72 px high and each button is (int)(72 × 1.626) = 117 px wide.
		linearlayout.getLayoutParams().height = (int) (Y*0.1);
		photo.getLayoutParams().width = (int) (Y*0.1*1.626);
		record.getLayoutParams().width = (int) (Y*0.1*1.626);
		files.getLayoutParams().width = (int) (Y*0.1*1.626);
		wifi.getLayoutParams().width = (int) (Y*0.1*1.626);
		back.getLayoutParams().width = (int) (Y*0.1*1.626);
		vr.getLayoutParams().width=(int) (Y*0.1*1.626);
		// With Y = 720 the label sits 3 px from the left and 644 px from the top, is 108 px wide
		// and uses 36 px text.
		RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		//position the recording time label
		params.setMargins((int)(Y*0.05*0.1), (int)(Y*0.95-40), 0, 0);
		params.width=(int) (Y*0.15);
		record_time.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (Y*0.05));
		record_time.setLayoutParams(params);
		// The receiver is given the wifi icon and is told of signal-strength and Wi-Fi on/off
		// changes.
		filter = new IntentFilter();
		filter.addAction("android.net.wifi.RSSI_CHANGED");
		filter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
		wifistatereceiver = new WifiStateReceiver(this, wifi);
		registerReceiver(wifistatereceiver, filter);
		isConnect = true;
		
		// mkdirs also creates any missing parent folders.
		File photofolder = new File(photopath);
		File videofolder = new File(videopath);
		if (!photofolder.exists()) {
			photofolder.mkdirs();
		}
		if (!videofolder.exists()) {
			videofolder.mkdirs();
		}
	
	}
	
	/**
	 * Ticks every second, starting at once; from 8 it takes eight ticks to reach 0, so HIDE is
	 * sent and the timer cancelled on the ninth tick, about 8 s after start.
	 */
	private void mstartTimer() {
		if (connecttimer == null) {
			timecount = 8;
			timeflag = true;
			connecttimer = new Timer();
			connecttimer.schedule(new TimerTask() {
				public void run() {
					if (timeflag == true) {
						if (timecount == 0) {
							UI_Handler.sendEmptyMessage(HIDE);							
							mstopTimer();
						} else {
							timecount--;
						}
					}
				}
			}, 0, 1000);
		}
	}
	private void mstopTimer() {
		if (connecttimer != null) {
			connecttimer.cancel();
		}
	}
	/**
	 * Toggles recording based on the library's record state. Starting needs a connection, and the
	 * video and its thumbnail share one timestamp name, giving name.mp4 and name.jpg in the record
	 * folder. The thumbnail, button image, label and timer change only when StartRecord returns 0,
	 * while SD-card recording starts whenever the card is online. Stopping always stops both
	 * recordings and resets the label to 00:00.
	 */
	public void record(){
		if (mLogicWiFi.RecordState() == 0)// not recording yet
		{
			Date date = new Date();
			String time = FileManageSys.y_sformat.format(date);
			name = FileManageSys.get_record_path() + time + ".mp4";
			String thum = FileManageSys.get_record_path() + time + ".jpg";
			if (mLogicWiFi.IsConnect() > 0) {
				recordstatus = mLogicWiFi.StartRecord(true, name);// start local video recording
				if (recordstatus == 0) {
					mLogicWiFi.CapturePhoto(thum, 0, 0);// thumbnail for the recording
					record.setImageResource(R.drawable.record_press);
					record_time.setVisibility(View.VISIBLE);
					startTimerTask();
				} 
				if(mLogicWiFi.SdOnLine()){
					mLogicWiFi.StartSdCarRecord();
				}
			}
		} else 
		{
			mLogicWiFi.StopRecord();// stop local video recording
			mLogicWiFi.StopSdCarRecord();
			record.setImageResource(R.drawable.record_off);
			record_time.setVisibility(View.GONE);
			record_time.setText("00:00");
			stopTimerTask();
		}
	}
	
	/**
	 * Ids with no case, such as wifi, fall through with no action.
	 */
	public void onClick(View view){
		System.out.println("view.getId(): "+view.getId());
		switch(view.getId()){
		case (R.id.back):
			finish();
			break;
		case (R.id.vr):
			// VR mode shows the same stream in two side-by-side views. With x = 1280 and Y = 720
			// each view is 640 × 460 px, with a 129 px top margin that centers them vertically.
			vrBool=!vrBool;
			int x=MyApplication.width;
			if(vrBool){
				wholelayout.setBackgroundColor(getResources().getColor(R.color.black));
				FrameLayout.LayoutParams paramsview=new FrameLayout.LayoutParams(x/2,(int)(Y*0.639));
				paramsview.setMargins(0, (int)((Y-(Y*0.639))/2), 0, 0);
				video_view.setLayoutParams(paramsview);
				FrameLayout.LayoutParams paramsviewR=new FrameLayout.LayoutParams(x/2,(int)(Y*0.639));
				paramsviewR.setMargins(x/2, (int)((Y-(Y*0.639))/2), 0, 0);
				videoview_vr.setLayoutParams(paramsviewR);
				videoview_vr.setVisibility(View.VISIBLE);
				vr.setImageResource(R.drawable.vrbtn_sel);
			}else{
				wholelayout.setBackgroundResource(R.drawable.background);
				FrameLayout.LayoutParams paramsview=new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT);
				video_view.setLayoutParams(paramsview);
				videoview_vr.setVisibility(View.GONE);
				vr.setImageResource(R.drawable.vrbtn_nor);
			}
			break;
		case (R.id.take_photo):
			// Does nothing when not connected; otherwise it requests both the local snapshot and
			// an SD-card photo, and shows the toast without checking either result.
			if (mLogicWiFi.IsConnect() > 0) {
				Date pdate = new Date();
				String ptime = FileManageSys.y_sformat.format(pdate);
				String photoName = FileManageSys.get_snapshot_path() + ptime + ".jpg";
				mLogicWiFi.CapturePhoto(photoName, 0, 0);
				mLogicWiFi.SdCarGeneralPhoto(1);
				Toast.makeText(this, "Save successfully ...", Toast.LENGTH_SHORT).show();
			}
			break;
		case (R.id.record):
			record();
			break;
		case (R.id.files):
			Intent intent = new Intent(this, FilesActivity.class);
			startActivity(intent);
			break;
		}
	}

	
	@Override
	protected void onResume() {
		super.onResume();
		initLogicLib();
	}
	/**
	 * Runs on every resume, so all settings are applied again and play restarts each time the
	 * activity returns; the background bitmap is drawn into the main view first.
	 */
	private void initLogicLib(){
	video_view.setEyeAspectFit(false);
	video_view.setEyeModle(0);
	bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.background);
	video_view.DrawBitmap(bitmap);
	video_view.EnableTouches = false;
	videoview_vr.EnableTouches = false;
	// Routes the library's callbacks, including CallbackStream, to this activity until onDestroy
	// clears it.
	mLogicWiFi.Interface = this;
	mLogicWiFi.ConnetTimeOut = 500;
	mLogicWiFi.RecvTimeOutMs = 4000;
	mLogicWiFi.DecodeType = 1;
	mLogicWiFi.ListBufferType = 1;
	mLogicWiFi.ListCount = 0;
	mLogicWiFi.EnableSendData = false;
	mLogicWiFi.AudioPlay = 50;
	mLogicWiFi.AudioCapture = false;
	mLogicWiFi.AudioRecType = 0;
	mLogicWiFi.AudioPushType = 0;
	mLogicWiFi.AutoGetPriv = true;
	mLogicWiFi.EableFlyDbugData = false;
	mLogicWiFi.StartPlay(1,0);
	}
	
	/**
	 * Takes milliseconds: 125000 gives s = 5, m = 2 and "02:05". Minutes do not wrap at 60, so
	 * 3600000 gives "60:00".
	 */
	public String lgformatTime(long msTime)
	{
		long s	= msTime / 1000 % 60;
		long m	= msTime / 60000;
		String sm;
		if(m<10)
			sm = "0" + m;
		else
			sm = "" + m;
		String ss;
		if(s<10)
			ss = "0" + s;
		else
			ss = "" + s;
		
		return sm+":"+ss ;
	}
	/**
	 * Polls every 200 ms on a background thread, starting at once; recordTime is written there and
	 * read by UI_Handler on its own thread.
	 */
	private void startTimerTask() {
		mTimer = new Timer();
		mTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				long time = mLogicWiFi.RecordTimes();
				recordTime = lgformatTime(time);
				UI_Handler.sendEmptyMessage(TIME_UPDATE);
			}
		}, 0, 200);
	}
	
	/**
	 * Setting mTimer to null makes a second call do nothing.
	 */
	private void stopTimerTask() {
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Stops only when IsConnect() is not 1 and a recording is running; in every other case the
		// recording continues while paused.
		if (mLogicWiFi.IsConnect() != 1 && mLogicWiFi.RecordState() != 0) {
			mLogicWiFi.StopRecord();// stop local video recording
			mLogicWiFi.StopSdCarRecord();
			record_time.setVisibility(View.GONE);
			record_time.setText(R.string.time);
			record.setImageResource(R.drawable.record_off);
			stopTimerTask();
		}
	}
	@Override
	protected void onDestroy() {
		// A recording is stopped, with its timer, then playback stops and the callback target is
		// cleared before super.onDestroy.
		if (mLogicWiFi.RecordState() != 0) record();
		mLogicWiFi.StopPlay();
		mLogicWiFi.Interface = null;
		if(isConnect){
			unregisterReceiver(wifistatereceiver);
			wifi.setImageLevel(0);
			isConnect=false;
		}
		super.onDestroy();
	}
	@Override
	public void CallbackStream(LogicWiFi.lgFrameInFo InFo, byte[] FrameBuf) {
		// only YUV frames are drawn, to both eye views
		if(InFo.StreamFormat == 0)
		{
			video_view.DrawYUV(FrameBuf, InFo.Width, InFo.Height);
			videoview_vr.DrawYUV(FrameBuf, InFo.Width, InFo.Height);
		}
	}

	/**
	 * The remaining callbacks are required by LogicWiFi.LogicWiFiInterface and leave their data
	 * unused.
	 */
	@Override
	public void CallbackRecYuv(byte[] YUVbuf, int Width, int Height) {
		
		
	}

	@Override
	public void CallbackH264Stream(LogicWiFi.lgH264StreamInFo InFo, byte[] Data) {
		
	}

	@Override
	public void CallbackCapturePhoto(String fileName) {
		
	}

	@Override
	public void CallbackConnectState(int State) {
		
	}

	@Override
	public void CallbackBroadcastInFo(LogicWiFi.lgBroadcastInFo InFo) {
		
	}

	@Override
	public void CallbackParameters(LogicWiFi.lgRecvInFo[] Args) {
		
	}

	@Override
	public void CallbackSdCarBasicInFo(LogicWiFi.lgSdCarBasicInFo InFo) {
		
	}

	@Override
	public void CallbackSdCarState(LogicWiFi.lgSdCarStatusInFo Status) {
		
	}

	@Override
	public void CallbackSdCarFileInFo(LogicWiFi.lgSdCarFileInFo FileNode) {
		
	}

	@Override
	public void CallbackSdCarDlState(LogicWiFi.lgSdCarDlState DlState) {
		
	}

}
