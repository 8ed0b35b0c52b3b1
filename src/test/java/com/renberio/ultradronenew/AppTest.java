/*
 * Drives the app's screens under Robolectric with native graphics, feeding the camera library
 * through two system properties: lgwifi.camera names a picture file that the play thread reads on
 * every frame, and lgwifi.sdcard names the folder that counts as the camera's SD card. The
 * LogicWiFi object is one shared instance, so its thread, connection and recordings outlive a test
 * unless the After method stops them. The helpers poll the main looper until a condition holds,
 * unwrap what an ImageView shows and list saved files by suffix.
 */
package com.renberio.ultradronenew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.logic.lgwifilib.LogicWiFi;

import org.jcodec.common.io.NIOUtils;
import org.jcodec.containers.mp4.demuxer.MP4Demuxer;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	/**
	 * getInstance always returns the same static object, so this is the instance the activities
	 * use.
	 */
	private final LogicWiFi camera = LogicWiFi.getInstance();

	@After
	public void stopCamera() {
		// StopPlay joins the play thread and finishes any recording; clearing both properties
		// makes readCamera return null, so the next test starts disconnected and without an SD
		// card.
		camera.StopPlay();
		System.clearProperty("lgwifi.camera");
		System.clearProperty("lgwifi.sdcard");
	}

	/** Points the camera setting at an 80 × 60 picture of one colour. */
	private File setCamera(int color) throws Exception {
		File file = new File(tmp.getRoot(), "camera.png");
		Bitmap picture = Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888);
		picture.eraseColor(color);
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the colour the tests check survives the file round trip.
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// readCamera reads this property on every frame, so deleting or rewriting the file later
		// changes what the camera sends.
		System.setProperty("lgwifi.camera", file.getPath());
		return file;
	}

	private static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// Up to 500 rounds of 20 ms, about ten seconds; idling the main looper each round runs the
		// work that frame callbacks post, such as the frame shown in the view.
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Checked once more after the loop, so a timeout fails the test instead of passing
		// silently.
		assertTrue(condition.getAsBoolean());
	}

	private static Bitmap shown(View view) {
		return ((BitmapDrawable) ((ImageView) view).getDrawable()).getBitmap();
	}

	private static boolean shows(View view, int drawable) {
		// Compares constant states rather than the Drawable objects, since each getDrawable call
		// returns a new Drawable.
		return ((ImageView) view).getDrawable().getConstantState()
				== view.getContext().getDrawable(drawable).getConstantState();
	}

	private static String[] files(String folder, String type) {
		String[] names = new File(folder).list((dir, name) -> name.endsWith(type));
		// list gives null for a missing folder; the empty array lets callers assert a count of 0.
		return names == null ? new String[0] : names;
	}

	private static NewStartActivity connected(ActivityController<NewStartActivity> controller) throws Exception {
		// The play thread sets the connected flag only after it has read a frame, so after this a
		// current frame exists for photos and recordings.
		waitFor(() -> LogicWiFi.getInstance().IsConnect() == 1);
		return controller.get();
	}

	@Test
	public void startOpensFullScreenWithScaledButtonBarAndFolders() {
		NewStartActivity activity = Robolectric.buildActivity(NewStartActivity.class).setup().get();
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		// MyApplication reads the height from the display metrics at start; the pixel sizes
		// asserted below hold only for this screen size.
		assertEquals(720, MyApplication.height);
		assertEquals(72, activity.findViewById(R.id.aircraftlayout).getHeight());
		for (int id : new int[] {R.id.take_photo, R.id.record, R.id.files, R.id.wifi, R.id.vr, R.id.back}) {
			assertEquals(117, activity.findViewById(id).getWidth());
		}
		// Both folders must exist once the start screen is up, even before anything is saved.
		assertTrue(new File(FileManageSys.get_snapshot_path()).isDirectory());
		assertTrue(new File(FileManageSys.get_record_path()).isDirectory());
	}

	@Test
	public void vrSplitsTheViewAndJoinsItAgain() {
		NewStartActivity activity = Robolectric.buildActivity(NewStartActivity.class).setup().get();
		View left = activity.findViewById(R.id.surface_view), right = activity.findViewById(R.id.surface_viewvr);
		View vr = activity.findViewById(R.id.vr);
		vr.performClick();
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) right.getLayoutParams();
		assertEquals(640, left.getLayoutParams().width);
		assertEquals(460, left.getLayoutParams().height);
		assertEquals(640, params.leftMargin);
		assertEquals(129, params.topMargin);
		assertEquals(View.VISIBLE, right.getVisibility());
		assertEquals(Color.BLACK, ((ColorDrawable) activity.findViewById(R.id.wholelayout).getBackground()).getColor());
		assertTrue(shows(vr, R.drawable.vrbtn_sel));
		// A second click restores the single full-width view and the normal button image.
		vr.performClick();
		assertEquals(FrameLayout.LayoutParams.MATCH_PARENT, left.getLayoutParams().width);
		assertEquals(View.GONE, right.getVisibility());
		assertTrue(shows(vr, R.drawable.vrbtn_nor));
	}

	@Test
	public void backFinishesTheStartScreen() {
		NewStartActivity activity = Robolectric.buildActivity(NewStartActivity.class).setup().get();
		activity.findViewById(R.id.back).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void wifiIconFollowsTheSignalUntilDestroyed() {
		ActivityController<NewStartActivity> controller = Robolectric.buildActivity(NewStartActivity.class).setup();
		ImageView wifi = controller.get().findViewById(R.id.wifi);
		Intent rssi = new Intent(WifiManager.RSSI_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NEW_RSSI, -70);
		// (−70 + 100) × 4 / 45 = 120 / 45, which truncates to level 2.
		RuntimeEnvironment.getApplication().sendBroadcast(rssi);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, wifi.getDrawable().getLevel());
		// Any broadcast other than an RSSI change whose WiFi state is not enabled drops the level
		// to 0.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION)
				.putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLED));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, wifi.getDrawable().getLevel());
		controller.destroy();
		// The same −70 broadcast would give level 2, so a level still at 0 shows the receiver no
		// longer reacts after destroy.
		RuntimeEnvironment.getApplication().sendBroadcast(rssi);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, wifi.getDrawable().getLevel());
	}

	@Test
	public void livePictureReplacesTheBackground() throws Exception {
		ActivityController<NewStartActivity> controller = Robolectric.buildActivity(NewStartActivity.class).setup();
		View left = controller.get().findViewById(R.id.surface_view), right = controller.get().findViewById(R.id.surface_viewvr);
		// Before any frame arrives the view shows a 64-pixel-wide picture, so a width of 80 later
		// proves a camera frame replaced it.
		assertEquals(64, shown(left).getWidth());
		setCamera(Color.RED);
		// StartPlay does nothing while no picture can be read, so the camera is set first and the
		// pause and resume give the activity another chance to start playing.
		controller.pause().resume();
		waitFor(() -> shown(left).getWidth() == 80 && shown(right).getWidth() == 80);
		assertEquals(60, shown(left).getHeight());
		int pixel = shown(left).getPixel(40, 30);
		// The YUV round trip is not exact: pure red gives Y 76, U 85 and V 255, which convert back
		// to about (254, 0, 0), so only bounds are checked.
		assertTrue(Color.red(pixel) > 200 && Color.green(pixel) < 60 && Color.blue(pixel) < 60);
	}

	@Test
	public void photoIsSavedOnlyWhileConnected() throws Exception {
		ActivityController<NewStartActivity> controller = Robolectric.buildActivity(NewStartActivity.class).setup();
		// With no camera there is no frame; CapturePhoto returns -1, so neither a file nor a toast
		// may appear.
		controller.get().findViewById(R.id.take_photo).performClick();
		assertEquals(0, files(FileManageSys.get_snapshot_path(), ".jpg").length);
		assertNull(ShadowToast.getLatestToast());
		setCamera(Color.BLUE);
		// SdOnLine is true only while this names an existing folder, which makes the same click
		// also save a copy there.
		System.setProperty("lgwifi.sdcard", tmp.newFolder().getPath());
		connected(controller.pause().resume()).findViewById(R.id.take_photo).performClick();
		String[] photos = files(FileManageSys.get_snapshot_path(), ".jpg");
		assertEquals(1, photos.length);
		assertTrue(photos[0].matches("\\d{8}_\\d{6}\\.jpg"));
		Bitmap photo = BitmapFactory.decodeFile(FileManageSys.get_snapshot_path() + photos[0]);
		// The JPEG keeps the frame's own 80-pixel width; only the blue channel is bounded because
		// JPEG compression shifts colours slightly.
		assertEquals(80, photo.getWidth());
		assertTrue(Color.blue(photo.getPixel(40, 30)) > 200);
		assertEquals("Save successfully ...", ShadowToast.getTextOfLatestToast());
		assertEquals(1, files(System.getProperty("lgwifi.sdcard"), ".jpg").length);
	}

	@Test
	public void recordWritesAnMp4WithThumbnailAndCountsTime() throws Exception {
		setCamera(Color.GREEN);
		System.setProperty("lgwifi.sdcard", tmp.newFolder().getPath());
		NewStartActivity activity = connected(Robolectric.buildActivity(NewStartActivity.class).setup());
		View record = activity.findViewById(R.id.record);
		TextView time = activity.findViewById(R.id.record_time);
		record.performClick();
		assertTrue(shows(record, R.drawable.record_press));
		assertEquals(View.VISIBLE, time.getVisibility());
		// Waits until at least a second has been recorded, so the text has moved past 00:00.
		waitFor(() -> "00:01".equals(time.getText().toString()));
		record.performClick();
		assertTrue(shows(record, R.drawable.record_off));
		assertEquals(View.GONE, time.getVisibility());
		assertEquals("00:00", time.getText().toString());
		String[] videos = files(FileManageSys.get_record_path(), ".mp4");
		assertEquals(1, videos.length);
		String video = FileManageSys.get_record_path() + videos[0];
		// The recording's thumbnail is written next to it with the same name, which the files
		// screen relies on.
		assertTrue(new File(video.replace(".mp4", ".jpg")).isFile());
		int frames = MP4Demuxer.createMP4Demuxer(NIOUtils.readableChannel(new File(video)))
				.getVideoTrack().getMeta().getTotalFrames();
		// Frames are sent ten times a second, so about a second of recording gives near ten; five
		// leaves room for scheduling delays.
		assertTrue(frames >= 5);
		assertEquals(1, files(System.getProperty("lgwifi.sdcard"), ".mp4").length);
	}

	@Test
	public void pauseStopsARecordingOnlyWhenTheCameraDroppedAndDestroyStopsPlayingAndRecording() throws Exception {
		File picture = setCamera(Color.GREEN);
		ActivityController<NewStartActivity> controller = Robolectric.buildActivity(NewStartActivity.class).setup();
		View record = connected(controller).findViewById(R.id.record);
		record.performClick();
		// A pause while the camera is still connected must leave the recording running.
		controller.pause().resume();
		assertEquals(1, camera.RecordState());
		// With the picture gone readCamera returns null, so the play thread clears the connected
		// flag and reports state 0.
		assertTrue(picture.delete());
		waitFor(() -> camera.IsConnect() == 0);
		controller.pause();
		assertEquals(0, camera.RecordState());
		assertTrue(shows(record, R.drawable.record_off));
		assertEquals(View.GONE, controller.get().findViewById(R.id.record_time).getVisibility());
		setCamera(Color.GREEN);
		connected(controller.resume());
		Set<Thread> before = Thread.getAllStackTraces().keySet();
		record.performClick();
		// The record click starts a new thread; java.util.Timer names its threads "Timer-" with a
		// number, which tells it apart from threads that existed before.
		Thread timer = Thread.getAllStackTraces().keySet().stream()
				.filter(thread -> !before.contains(thread) && thread.getName().startsWith("Timer")).findFirst().get();
		controller.pause().stop().destroy();
		assertEquals(0, camera.IsConnect());
		assertEquals(0, camera.RecordState());
		// Destroy must also end the timer thread, allowed up to a second to exit.
		timer.join(1000);
		assertFalse(timer.isAlive());
	}

	@Test
	public void lgformatTimeGivesMinutesAndSeconds() {
		// Built without setup, since lgformatTime needs no views.
		NewStartActivity activity = Robolectric.buildActivity(NewStartActivity.class).get();
		assertEquals("02:05", activity.lgformatTime(125000));
		// 3725000 ms is 62 minutes and 5 seconds; minutes are not carried into hours.
		assertEquals("62:05", activity.lgformatTime(3725000));
	}

	@Test
	public void filesScreenListsPhotosAndRecordings() throws Exception {
		GridView grid = Robolectric.buildActivity(FilesActivity.class).setup().get().findViewById(R.id.photo_files_grid_view);
		// No files exist yet, so the grid starts empty.
		assertEquals(0, grid.getAdapter().getCount());
		setCamera(Color.RED);
		NewStartActivity activity = connected(Robolectric.buildActivity(NewStartActivity.class).setup());
		activity.findViewById(R.id.take_photo).performClick();
		// Starting and at once stopping still writes an MP4, because StartRecord encodes the
		// current frame first, and it writes the thumbnail .jpg beside it.
		activity.findViewById(R.id.record).performClick();
		activity.findViewById(R.id.record).performClick();
		activity.findViewById(R.id.files).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		grid = Robolectric.buildActivity(FilesActivity.class, intent).setup().get().findViewById(R.id.photo_files_grid_view);
		// Two entries, the photo and the recording; the thumbnail .jpg sits in the video folder,
		// where only .mp4 files are listed.
		assertEquals(2, grid.getAdapter().getCount());
		int photos = 0;
		for (int i = 0; i < 2; i++) {
			ScanImage image = (ScanImage) grid.getAdapter().getItem(i);
			View cell = grid.getAdapter().getView(i, null, grid);
			// 20 is the 80-pixel frame decoded at a quarter of its width.
			assertEquals(20, shown(cell.findViewById(R.id.snapshot_image)).getWidth());
			boolean photo = image.getVideoPath() == null;
			assertTrue(shows(cell.findViewById(R.id.photoicon), photo ? R.drawable.photoicon : R.drawable.recordicon));
			photos += photo ? 1 : 0;
		}
		assertEquals(1, photos);
		// A set of one element always has size 1, so this holds whenever the two-argument
		// constructor and hashCode finish without throwing.
		assertEquals(1, new HashSet<>(Collections.singleton(new ScanImage("a.jpg", null))).size());
	}

	@Test
	public void backFinishesTheFilesScreen() {
		FilesActivity activity = Robolectric.buildActivity(FilesActivity.class).setup().get();
		activity.findViewById(R.id.back).performClick();
		assertTrue(activity.isFinishing());
	}
}
