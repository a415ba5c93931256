/*
 * Robolectric tests for MainActivity and the info screen, each driven through web view links,
 * title bar and dialog buttons, key events and results sent back to the activity. Every test
 * starts AccountServer and a fresh main screen; tearDown stops both servers and clears the record
 * of killed processes, because exit paths kill the process. They cover page progress and title,
 * the stored network type and location, the exit and return-home dialogs, the tab bar of the info
 * page, saving camera or album photos under the app's files directory before reloading the page,
 * the share message, and the result of the video activity.
 */
package com.zalravel.sywgkh.android.app;

import static com.zalravel.AppTestSupport.go;
import static com.zalravel.AppTestSupport.loadedUrl;
import static com.zalravel.AppTestSupport.pageLoaded;
import static com.zalravel.AppTestSupport.press;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalravel.AppTestSupport;
import com.zalravel.sywgkh.R;
import com.zalravel.tzt.android.common.AppRecord;
import com.zalravel.tzt.android.widget.title.TztTitleBarLayoutView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

import standin.AccountServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * The first page the main screen loads, and where the return-home dialog sends it.
	 */
	static final String HOME = "http://127.0.0.1:8888/index.html";

	private AccountServer server;
	private MainActivity activity;

	@Before
	public void setUp() throws Exception {
		server = AppTestSupport.startServer();
		activity = AppTestSupport.startMain();
	}

	@After
	public void tearDown() {
		AppTestSupport.stop(server);
		ShadowProcess.clearKilledProcesses();
	}

	private static TztTitleBarLayoutView titleBar(LinearLayout view) {
		// The title bar is the layout's first child; tests click its children by index, and both 0
		// and 3 go back when the page can go back.
		return (TztTitleBarLayoutView) view.getChildAt(0);
	}

	@Test
	public void homePageShowsProgressTitleAndNetworkTypeOnce() throws Exception {
		assertEquals(HOME, loadedUrl(activity.webView));
		assertEquals(2, activity.contentLayout.getChildCount());
		// The network type is stored as JSON text under its own key when the main screen starts.
		assertEquals("{\"SURFMETHOD\":\"3g\"}", activity.appRecord.getWebServer().getValue("SURFMETHOD"));
		assertEquals(View.GONE, activity.progressBar.getVisibility());
		// The progress bar shows when progress starts and hides once the page finishes and the
		// looper runs; the page title is then copied into the title bar.
		activity.webView.getTztWebViewProgressListener().StartPageProgress();
		assertEquals(View.VISIBLE, activity.progressBar.getVisibility());
		pageLoaded(activity.webView);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, activity.progressBar.getVisibility());
		assertEquals(activity.webView.getTitle(), titleBar(activity.contentLayout).getTitleItem().getText());

		Map<String, String> values = new HashMap<String, String>();
		values.put("SURFMETHOD", "wifi");
		activity.appRecord.getWebServer().putValues(values);
		activity.webView.loadUrl("http://127.0.0.1:8888/other.html");
		// A non-empty stored value is kept when another page loads, so the type is not rewritten
		// on each page.
		assertEquals("{\"SURFMETHOD\":\"wifi\"}", activity.appRecord.getWebServer().getValue("SURFMETHOD"));

		// a wifi-only tablet has no mobile network
		ConnectivityManager network = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no mobile network and Wi-Fi connected, clearing the value and loading a page makes
		// the app fill it in as wifi again.
		shadowOf(network).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		shadowOf(network).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		values.put("SURFMETHOD", "");
		activity.appRecord.getWebServer().putValues(values);
		activity.webView.loadUrl("http://127.0.0.1:8888/other.html");
		assertEquals("{\"SURFMETHOD\":\"wifi\"}", activity.appRecord.getWebServer().getValue("SURFMETHOD"));

		Location fix = new Location(LocationManager.NETWORK_PROVIDER);
		fix.setLatitude(31.2);
		fix.setLongitude(121.5);
		shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
		shadowOf(Looper.getMainLooper()).idle();
		// A fix from the location service lands in AppRecord as strings, longitude in gpsX and
		// latitude in gpsY: 121.5 and 31.2 here.
		assertEquals("121.5", AppRecord.gpsX);
		assertEquals("31.2", AppRecord.gpsY);
	}

	@Test
	public void exitOnHomeAndReturnHomeElsewhere() throws Exception {
		activity.webView.loadUrl("http://127.0.0.1:8888/other.html");
		// Off the home page, back asks to return home, and the positive button loads HOME.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog home = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定要返回到开户首页吗?", shadowOf(home).getMessage());
		press(home, AlertDialog.BUTTON_POSITIVE);
		assertEquals(HOME, loadedUrl(activity.webView));

		activity.webView.loadUrl("http://localhost:9000/outside.html");
		// When the page can go back, each press of title child 0 or 3 calls goBack once, so the
		// count moves from 1 to 2.
		shadowOf(activity.webView.getCurWebView()).setCanGoBack(true);
		titleBar(activity.contentLayout).getChildAt(0).performClick();
		assertEquals(1, shadowOf(activity.webView.getCurWebView()).getGoBackInvocations());
		titleBar(activity.contentLayout).getChildAt(3).performClick();
		assertEquals(2, shadowOf(activity.webView.getCurWebView()).getGoBackInvocations());

		activity.webView.loadUrl(HOME);
		// On the home page the same title button asks to exit instead.
		titleBar(activity.contentLayout).getChildAt(0).performClick();
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定退出手机开户吗?", shadowOf(exit).getMessage());
		press(exit, AlertDialog.BUTTON_POSITIVE);
		// Exiting releases the local web server, finishes the activity and kills the process.
		assertNull(activity.appRecord.getWebServer());
		assertTrue(activity.isFinishing());
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}

	@Test
	public void infoPageOpensWithItsTabBar() throws Exception {
		// The load10061 link starts the info screen with the page address as its url extra.
		go(activity.webView, "tzt://load10061?url=" + Uri.encode(HOME));
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Activity10061.class.getName(), intent.getComponent().getClassName());
		assertEquals(HOME, intent.getStringExtra("url"));

		// The tzt-package class of the same simple name only passes the intent on to the sywgkh
		// info screen and finishes.
		com.zalravel.tzt.android.app.Activity10061 handOver = Robolectric.buildActivity(
				com.zalravel.tzt.android.app.Activity10061.class, intent).setup().get();
		Intent handed = shadowOf(handOver).getNextStartedActivity();
		assertEquals(Activity10061.class.getName(), handed.getComponent().getClassName());
		assertEquals(HOME, handed.getStringExtra("url"));
		assertTrue(handOver.isFinishing());

		Activity10061 info = Robolectric.buildActivity(Activity10061.class, handed).setup().get();
		assertEquals(HOME, loadedUrl(info.webView));
		LinearLayout tabs = info.findViewById(R.id.tzt_toolbar_view);
		// Three tabs, with tab 1 selected at start; the selected label is drawn in the red ARGB
		// colour and the others in grey.
		assertEquals(3, tabs.getChildCount());
		assertEquals(1, info.selectedTab);
		assertEquals(0xFFCC0000, ((TextView) ((LinearLayout) tabs.getChildAt(1)).getChildAt(1)).getCurrentTextColor());
		assertEquals(0xFF666666, ((TextView) ((LinearLayout) tabs.getChildAt(0)).getChildAt(1)).getCurrentTextColor());

		// Tab 2 only shows a toast and takes the highlight; the screen stays open.
		tabs.getChildAt(2).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("该功能尚未开发，敬请期待！", ShadowToast.getTextOfLatestToast());
		assertEquals(0xFFCC0000, ((TextView) ((LinearLayout) tabs.getChildAt(2)).getChildAt(1)).getCurrentTextColor());
		assertFalse(info.isFinishing());
		// Tab 1 opens the url again in a new activity and finishes this one.
		tabs.getChildAt(1).performClick();
		assertEquals(HOME, shadowOf(info).getNextStartedActivity().getStringExtra("url"));
		assertTrue(info.isFinishing());

		Activity10061 other = Robolectric.buildActivity(Activity10061.class, handed).setup().get();
		// Inside the info screen the same link loads the page in place rather than starting
		// another activity.
		go(other.webView, "tzt://load10061?url=" + Uri.encode("http://127.0.0.1:8888/other.html"));
		assertEquals("http://127.0.0.1:8888/other.html", loadedUrl(other.webView));
		// Title child 0 finishes the info screen, and so does tab 0 on a fresh one.
		titleBar((LinearLayout) other.findViewById(R.id.tztinfoview)).getChildAt(0).performClick();
		assertTrue(other.isFinishing());
		Activity10061 closing = Robolectric.buildActivity(Activity10061.class, handed).setup().get();
		((LinearLayout) closing.findViewById(R.id.tzt_toolbar_view)).getChildAt(0).performClick();
		assertTrue(closing.isFinishing());
	}

	private View photoChoice(int index) {
		// The photo popup holds one row per choice; each row's first child takes the click, 0 for
		// the album and 1 for the camera.
		return ((LinearLayout) ((LinearLayout) shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView()).getChildAt(index)).getChildAt(0);
	}

	@Test
	public void cameraPhotoIsSavedAndThePageReloaded() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		String page = HOME + "?type=1";
		// val names the file, relative to the app's files directory, that the photo is saved to;
		// the page is then reloaded with it appended.
		go(activity.webView, "tzt://photo?url=" + Uri.encode(page) + "&val=" + Uri.encode("img/card/idcard.jpg.d") + "&type=1");
		photoChoice(1).performClick();
		Intent capture = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
		// The camera writes to the EXTRA_OUTPUT path, so the test plays the camera by writing a
		// 1200x900 JPEG there before sending the result.
		File shot = new File(((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		Bitmap picture = Bitmap.createBitmap(1200, 900, Bitmap.Config.ARGB_8888);
		picture.eraseColor(0xFF2266AA);
		FileOutputStream out = new FileOutputStream(shot);
		picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		// Listed before and after the result to check that nothing is added to the shared picture
		// folder; if the folder does not exist both lists are null and still match.
		String[] shared = new File("/sdcard/AAtzt/img").list();
		shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, new Intent());
		assertArrayEquals(shared, new File("/sdcard/AAtzt/img").list());
		File saved = new File(activity.getFilesDir(), "img/card/idcard.jpg.d");
		BitmapFactory.Options size = new BitmapFactory.Options();
		size.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(saved.getPath(), size);
		// The saved copy keeps the full 1200-pixel width.
		assertEquals(1200, size.outWidth);
		// The reload address is the page plus "&val=" and the unencoded val.
		assertEquals(page + "&val=img/card/idcard.jpg.d", loadedUrl(activity.webView));

		File blocked = new File(activity.getFilesDir(), "bad");
		// A plain file named bad stands where the directory for bad/idcard.jpg.d must go, so
		// saving fails and a toast reports it.
		blocked.createNewFile();
		go(activity.webView, "tzt://photo?url=" + Uri.encode(HOME + "?type=3") + "&val=" + Uri.encode("bad/idcard.jpg.d"));
		photoChoice(1).performClick();
		ShadowActivity.IntentForResult second = shadowOf(activity).getNextStartedActivityForResult();
		// 101 is the request code the camera choice uses; the album uses 103.
		assertEquals(101, second.requestCode);
		Intent again = second.intent;
		out = new FileOutputStream(((Uri) again.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		shadowOf(activity).receiveResult(again, Activity.RESULT_OK, new Intent());
		assertEquals("保存图片失败", ShadowToast.getTextOfLatestToast());
	}

	/** The gallery: serves one picture file and its path. */
	public static class Gallery extends ContentProvider {
		static File picture;

		@Override
		public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
			return ParcelFileDescriptor.open(picture, ParcelFileDescriptor.MODE_READ_ONLY);
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// One DATA row holding the file path, as a media-store query returns it.
			MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
			cursor.addRow(new Object[] {picture.getPath()});
			return cursor;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public String getType(Uri uri) {
			return "image/jpeg";
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	public void albumPhotoIsSavedAndThePageReloaded() throws Exception {
		Robolectric.setupContentProvider(Gallery.class, "gallery");
		Gallery.picture = new File(activity.getCacheDir(), "album.jpg");
		Bitmap picture = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
		FileOutputStream out = new FileOutputStream(Gallery.picture);
		picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		go(activity.webView, "tzt://photo?url=" + Uri.encode(HOME) + "&val=" + Uri.encode("/img/album.png"));
		photoChoice(0).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(103, pick.requestCode);
		assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
		shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://gallery/1")));
		BitmapFactory.Options size = new BitmapFactory.Options();
		size.inJustDecodeBounds = true;
		// A leading slash in val is still taken relative to the files directory, and the 800-pixel
		// width shows the picture came through whole.
		BitmapFactory.decodeFile(new File(activity.getFilesDir(), "img/album.png").getPath(), size);
		assertEquals(800, size.outWidth);
		// "&val=" is appended even though HOME has no query string.
		assertEquals(HOME + "&val=/img/album.png", loadedUrl(activity.webView));

		// a file picked outside the media store
		go(activity.webView, "tzt://photo?url=" + Uri.encode(HOME) + "&val=" + Uri.encode("/img/file.png"));
		photoChoice(0).performClick();
		// A file: address has no media-store row, yet the picture is saved and the page reloaded
		// all the same.
		shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().setData(Uri.fromFile(Gallery.picture)));
		assertEquals(HOME + "&val=/img/file.png", loadedUrl(activity.webView));
	}

	@Test
	public void weixinShareBuildsTheMessageWithItsThumbnail() throws Exception {
		go(activity.webView, "tzt://weixin?title=" + Uri.encode("手机开户") + "&message=hello&url=" + Uri.encode(HOME));
		// The share writes one thumbnail starting with tzt_wx_ to external storage, 100 pixels
		// wide.
		File[] thumbs = Environment.getExternalStorageDirectory().listFiles((dir, name) -> name.startsWith("tzt_wx_"));
		assertEquals(1, thumbs.length);
		BitmapFactory.Options size = new BitmapFactory.Options();
		size.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(thumbs[0].getPath(), size);
		assertEquals(100, size.outWidth);
		// The message is logged under the WXAPI tag as message, title, address and thumbnail size;
		// "0 bytes" would mean an empty thumbnail.
		String sent = ShadowLog.getLogsForTag("WXAPI").get(0).msg;
		assertTrue(sent, sent.contains("hello / 手机开户 " + HOME + " thumb "));
		assertFalse(sent.contains(" thumb 0 bytes"));
	}

	@Test
	public void returnFromVideoWitnessReloadsOrEnds() throws Exception {
		go(activity.webView, "tzt://video?MobileNo=13800000000&CardId=C1&fullName=x&urltrue=" + Uri.encode(HOME + "?video=1"));
		// The video link starts the video activity for a result, and a result carrying url loads
		// that page.
		Intent video = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(TztAnyChatVideoActivity.class.getName(), video.getComponent().getClassName());
		shadowOf(activity).receiveResult(video, Activity.RESULT_OK, new Intent().putExtra("url", HOME + "?video=1"));
		assertEquals(HOME + "?video=1", loadedUrl(activity.webView));

		// lastTime is set to 0 before the second video link is sent.
		activity.lastTime = 0;
		go(activity.webView, "tzt://video?MobileNo=13800000000&CardId=C1&fullName=x");
		video = shadowOf(activity).getNextStartedActivityForResult().intent;
		// A result with onCancelActivity ends the main screen and releases the local web server.
		shadowOf(activity).receiveResult(video, Activity.RESULT_OK, new Intent().putExtra("onCancelActivity", true));
		assertTrue(activity.isFinishing());
		assertNull(activity.appRecord.getWebServer());
	}
}
