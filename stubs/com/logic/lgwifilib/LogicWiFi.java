/*
 * Stand-in for the drone camera's WiFi library com.logic.lgwifilib, which no registry serves. The
 * camera is a device: here it is the picture file that the system property lgwifi.camera names,
 * sent as YUV 4:2:0 frames while it can be read, and its SD card is the folder that lgwifi.sdcard
 * names. Photos are saved as JPEG and recordings as MP4 through jcodec.
 */
package com.logic.lgwifilib;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.jcodec.api.SequenceEncoder;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Picture;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class LogicWiFi {
	public interface LogicWiFiInterface {
		void CallbackStream(lgFrameInFo InFo, byte[] FrameBuf);
		void CallbackRecYuv(byte[] YUVbuf, int Width, int Height);
		void CallbackH264Stream(lgH264StreamInFo InFo, byte[] Data);
		void CallbackCapturePhoto(String fileName);
		void CallbackConnectState(int State);
		void CallbackBroadcastInFo(lgBroadcastInFo InFo);
		void CallbackParameters(lgRecvInFo[] Args);
		void CallbackSdCarBasicInFo(lgSdCarBasicInFo InFo);
		void CallbackSdCarState(lgSdCarStatusInFo Status);
		void CallbackSdCarFileInFo(lgSdCarFileInFo FileNode);
		void CallbackSdCarDlState(lgSdCarDlState DlState);
	}

	public static class lgFrameInFo {
		/** 0: a planar YUV 4:2:0 frame. */
		public int StreamFormat;
		public int Width;
		public int Height;
	}

	public static class lgH264StreamInFo {
	}

	public static class lgBroadcastInFo {
	}

	public static class lgRecvInFo {
	}

	public static class lgSdCarBasicInFo {
	}

	public static class lgSdCarStatusInFo {
	}

	public static class lgSdCarFileInFo {
	}

	public static class lgSdCarDlState {
	}

	private static final int FRAMES_PER_SECOND = 10;
	private static final LogicWiFi instance = new LogicWiFi();

	public volatile LogicWiFiInterface Interface;
	// Settings of the real camera link, kept for the callers.
	public int ConnetTimeOut, RecvTimeOutMs, DecodeType, ListBufferType, ListCount;
	public int AudioPlay, AudioRecType, AudioPushType;
	public boolean EnableSendData, AudioCapture, AutoGetPriv, EableFlyDbugData;

	private volatile Thread player;
	private volatile boolean connected;
	private Bitmap frame;
	private Recorder recorder, sdRecorder;

	public static LogicWiFi getInstance() {
		return instance;
	}

	/** Connects to the camera and sends its frames to Interface until StopPlay. */
	public synchronized void StartPlay(int type, int channel) {
		if (player != null || readCamera() == null) {
			return;
		}
		player = new Thread(this::play);
		player.start();
	}

	public void StopPlay() {
		Thread stopping;
		synchronized (this) {
			stopping = player;
			player = null;
		}
		if (stopping != null) {
			stopping.interrupt();
			try {
				stopping.join();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		connected = false;
		StopRecord();
		StopSdCarRecord();
	}

	public int IsConnect() {
		return connected ? 1 : 0;
	}

	private void play() {
		while (player == Thread.currentThread()) {
			Bitmap picture = readCamera();
			if (picture != null) {
				send(picture);
			}
			if (connected != (picture != null)) {
				connected = picture != null;
				LogicWiFiInterface callback = Interface;
				if (callback != null) {
					callback.CallbackConnectState(IsConnect());
				}
			}
			try {
				Thread.sleep(1000 / FRAMES_PER_SECOND);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	private static Bitmap readCamera() {
		String camera = System.getProperty("lgwifi.camera");
		return camera == null ? null : BitmapFactory.decodeFile(camera);
	}

	private void send(Bitmap picture) {
		synchronized (this) {
			frame = picture;
			try {
				if (recorder != null) {
					recorder.add(picture);
				}
				if (sdRecorder != null) {
					sdRecorder.add(picture);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		LogicWiFiInterface callback = Interface;
		if (callback != null) {
			lgFrameInFo info = new lgFrameInFo();
			info.Width = picture.getWidth();
			info.Height = picture.getHeight();
			callback.CallbackStream(info, toYuv(picture));
		}
	}

	/** Planar YUV 4:2:0: the luma plane, then the U and V planes at half width and height. */
	private static byte[] toYuv(Bitmap picture) {
		int width = picture.getWidth(), height = picture.getHeight();
		int chromaWidth = (width + 1) / 2, chroma = chromaWidth * ((height + 1) / 2);
		int[] pixels = new int[width * height];
		picture.getPixels(pixels, 0, width, 0, 0, width, height);
		byte[] yuv = new byte[width * height + 2 * chroma];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				int c = pixels[y * width + x], r = c >> 16 & 255, g = c >> 8 & 255, b = c & 255;
				yuv[y * width + x] = (byte) (77 * r + 150 * g + 29 * b >> 8);
				if (x % 2 == 0 && y % 2 == 0) {
					int i = width * height + y / 2 * chromaWidth + x / 2;
					yuv[i] = (byte) ((-43 * r - 85 * g + 128 * b >> 8) + 128);
					yuv[i + chroma] = (byte) ((128 * r - 107 * g - 21 * b >> 8) + 128);
				}
			}
		}
		return yuv;
	}

	/** Saves the current frame as a JPEG at its own size; 0 when saved, -1 otherwise. */
	public int CapturePhoto(String fileName, int width, int height) {
		Bitmap picture;
		synchronized (this) {
			picture = frame;
		}
		if (picture == null) {
			return -1;
		}
		try (OutputStream out = new FileOutputStream(fileName)) {
			picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
		} catch (IOException e) {
			return -1;
		}
		LogicWiFiInterface callback = Interface;
		if (callback != null) {
			callback.CallbackCapturePhoto(fileName);
		}
		return 0;
	}

	/** Records the current frame and those that follow to an MP4 at fileName; 0 when started. */
	public synchronized int StartRecord(boolean audio, String fileName) {
		if (recorder != null || frame == null) {
			return -1;
		}
		try {
			recorder = new Recorder(fileName, frame);
		} catch (IOException e) {
			return -1;
		}
		return 0;
	}

	public synchronized void StopRecord() {
		recorder = Recorder.finish(recorder);
	}

	/** 1 while recording, else 0. */
	public synchronized int RecordState() {
		return recorder != null ? 1 : 0;
	}

	/** The milliseconds recorded so far. */
	public synchronized long RecordTimes() {
		return recorder != null ? System.currentTimeMillis() - recorder.start : 0;
	}

	/** The SD card is online when lgwifi.sdcard names a folder. */
	public boolean SdOnLine() {
		String sdcard = System.getProperty("lgwifi.sdcard");
		return sdcard != null && new File(sdcard).isDirectory();
	}

	public synchronized void StartSdCarRecord() {
		if (sdRecorder == null && frame != null && SdOnLine()) {
			try {
				sdRecorder = new Recorder(sdCardFile(".mp4"), frame);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public synchronized void StopSdCarRecord() {
		sdRecorder = Recorder.finish(sdRecorder);
	}

	public void SdCarGeneralPhoto(int count) {
		if (SdOnLine()) {
			CapturePhoto(sdCardFile(".jpg"), 0, 0);
		}
	}

	private static String sdCardFile(String type) {
		return new File(System.getProperty("lgwifi.sdcard"),
				new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + type).getPath();
	}

	/** One MP4 being written. */
	private static class Recorder {
		final long start = System.currentTimeMillis();
		private final SequenceEncoder encoder;

		Recorder(String fileName, Bitmap first) throws IOException {
			encoder = SequenceEncoder.createSequenceEncoder(new File(fileName), FRAMES_PER_SECOND);
			add(first);
		}

		void add(Bitmap picture) throws IOException {
			int width = picture.getWidth(), height = picture.getHeight();
			int[] pixels = new int[width * height];
			picture.getPixels(pixels, 0, width, 0, 0, width, height);
			Picture rgb = Picture.create(width, height, ColorSpace.RGB);
			byte[] data = rgb.getPlaneData(0);
			for (int i = 0; i < pixels.length; i++) {
				data[3 * i] = (byte) ((pixels[i] >> 16 & 255) - 128);
				data[3 * i + 1] = (byte) ((pixels[i] >> 8 & 255) - 128);
				data[3 * i + 2] = (byte) ((pixels[i] & 255) - 128);
			}
			encoder.encodeNativeFrame(rgb);
		}

		/** Finishes the file of recorder, if any; gives null. */
		static Recorder finish(Recorder recorder) {
			if (recorder != null) {
				try {
					recorder.encoder.finish();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			return null;
		}
	}
}
