/*
 * Robolectric tests for the apps tab. They open the grid's four cells: two web pages, a dialog
 * whose QR code is decoded, and the tip-off form. They also fill and submit that form, with a
 * picture from the album, from the camera, or none, and check what the portal server stored. The
 * nested Media provider serves pictures from a static file list that both the form and the test
 * helpers read. submit counts the server's stored tip-offs before and after each send, so every
 * test starts from the apps tab that appsTab reaches through the launcher.
 */
package com.ellero.activity;

import static com.ellero.activity.AppTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.melnedor.constant.POQDConstant;
import com.melnedor.utils.POQDAnalyticalJson;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import portal.PortalServer;

/**
 * Each test gets its own Robolectric environment; appsTab goes through AppTestSupport.launch,
 * which also starts the portal server.
 */
@RunWith(RobolectricTestRunner.class)
public class AppsTest {

	/**
	 * The device's media store as the form meets it: pictures under content://media Uris whose DATA
	 * column and stream give the file; scan_file (asked when an intent carries a file Uri) adds one.
	 */
	public static class Media extends ContentProvider {
		/**
		 * A file's index in this list is the last path segment of its Uri. The field is static so
		 * the test can add and look up files without holding the provider instance.
		 */
		static final List<File> files = new ArrayList<File>();

		/**
		 * Appends the file and derives the Uri from the new size; the first file added gets
		 * .../media/0 and the second .../media/1.
		 */
		static Uri add(File file) {
			files.add(file);
			return Uri.parse("content://media/external/images/media/" + (files.size() - 1));
		}

		/**
		 * Reverses add. A non-numeric last segment throws NumberFormatException, and an index
		 * never handed out throws IndexOutOfBoundsException.
		 */
		static File file(Uri uri) {
			return files.get(Integer.parseInt(uri.getLastPathSegment()));
		}

		@Override
		public boolean onCreate() {
			// Clearing here makes indices start again at 0 each time a test creates the provider.
			files.clear();
			return true;
		}

		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			Bundle out = new Bundle();
			// Only "scan_file" registers a file, taking its path from arg. Any other method still
			// gets a bundle, with a null stream.
			out.putParcelable(Intent.EXTRA_STREAM, method.equals("scan_file") ? add(new File(arg)) : null);
			return out;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// Projection, selection and order are ignored: every query answers one row holding the
			// file's path in the DATA column.
			MatrixCursor c = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
			c.addRow(new Object[] { file(uri).getPath() });
			return c;
		}

		@Override
		public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
			// The mode string is turned into flags, so "r" opens the file read-only.
			return ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.parseMode(mode));
		}

		// @formatter:off
		@Override public String getType(Uri uri) { return "image/png"; }
		/**
		 * Writes are not supported: insert gives no Uri, and delete and update report zero rows.
		 */
		@Override public Uri insert(Uri uri, ContentValues values) { return null; }
		@Override public int delete(Uri uri, String selection, String[] args) { return 0; }
		@Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
		// @formatter:on
	}

	/**
	 * Cells 0 and 1 open the web page screen with their own title, style and address. Cell 2 only
	 * shows a dialog with a QR code of the recommended link. Cell 3 starts the tip-off form.
	 */
	@Test
	public void appsGridOpensPagesShowsQrCodeAndOpensTipOff() throws Exception {
		POQDApplicationActivity apps = appsTab();
		GridView grid = apps.findViewById(R.id.activity_application_layout_gridview);
		assertEquals(4, grid.getAdapter().getCount());

		cell(grid, 0).performClick();
		// getNextStartedActivity removes the intent it returns, so each later check sees only what
		// the next tap started.
		Intent page = shadowOf(apps).getNextStartedActivity();
		assertEquals(POQDSubscribeWebViewActivity.class.getName(), page.getComponent().getClassName());
		assertEquals("办事大厅|0|http://portal.example/api/app.aspx?id=1", extras(page));
		cell(grid, 1).performClick();
		page = shadowOf(apps).getNextStartedActivity();
		assertEquals("公交查询|1|http://portal.example/api/app.aspx?id=2", extras(page));
		// The page is built from the recorded intent, as Android would do, to check that its title
		// reaches the screen.
		POQDSubscribeWebViewActivity bus = Robolectric.buildActivity(POQDSubscribeWebViewActivity.class, page).setup().get();
		assertTrue(AppTestSupport.texts(bus.getWindow().getDecorView()).contains("公交查询"));

		cell(grid, 2).performClick();
		// Both earlier intents were already taken, so null here means the QR cell started nothing.
		assertNull("the QR code opens no screen", shadowOf(apps).getNextStartedActivity());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("扫描二维码下载", shadowOf(dialog).getTitle());
		assertEquals(POQDConstant.POQDRecommendedUrlString, scan(dialog));

		cell(grid, 3).performClick();
		// startNext throws unless the next started screen is POQDBidActivity.
		AppTestSupport.startNext(apps, POQDBidActivity.class);
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE) // the start's mode: the photo loads there too
	public void tipOffWithAlbumPictureThenAnotherWithoutPicture() throws Exception {
		Robolectric.buildContentProvider(Media.class).create("media");
		// Written before the form opens; as the first file it gets index 0.
		Uri inAlbum = Media.add(picture(File.createTempFile("album", ".png")));
		POQDApplicationActivity apps = appsTab();
		POQDBidActivity bid = tipOffForm(apps);
		// The picture view stays hidden until a picture has been chosen.
		assertEquals(View.GONE, bid.findViewById(R.id.activity_baoliao_image).getVisibility());
		fill(bid, "路灯坏了", "13900001111", "王五");
		bid.findViewById(R.id.activity_baoliao_addphoto_button).performClick();
		assertTrue(POQDConstant.popuwindows.isShowing());
		POQDConstant.popuwindows.getContentView().findViewById(R.id.popupwindow_photo_cancel).performClick();
		assertFalse(POQDConstant.popuwindows.isShowing());
		bid.findViewById(R.id.activity_baoliao_addphoto_button).performClick();
		POQDConstant.popuwindows.getContentView().findViewById(R.id.popupwindow_photo_album).performClick();
		assertFalse(POQDConstant.popuwindows.isShowing());
		// The album pick is a start for result with request code 1; the camera in the other test
		// uses 0.
		var pick = started(bid);
		assertEquals(1, pick.requestCode);
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		// The result carries the album Uri as its data, the way a picker answers.
		shadowOf(bid).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(inAlbum));
		assertEquals(View.VISIBLE, bid.findViewById(R.id.activity_baoliao_image).getVisibility());
		// The form's copy of the picture lives at IMG_URl; its byte count is what the server is
		// expected to record as fn_bytes.
		long size = new File(POQDConstant.IMG_URl).length();

		// fields gives name, description, phone, picture bytes, in that order.
		assertEquals(List.of("王五", "路灯坏了", "13900001111", String.valueOf(size)), fields(submit(bid)));
		assertEquals("感谢爆料！", AppTestSupport.lastToast());

		// A second form from the same apps screen. With no picture and an empty phone it stores ""
		// and "0".
		POQDBidActivity second = tipOffForm(apps);
		fill(second, "井盖丢失", "", "匿名");
		assertEquals(List.of("匿名", "井盖丢失", "", "0"), fields(submit(second)));
	}

	/**
	 * A tip-off with empty content is answered with the server's reason. The form stays open and
	 * nothing is stored; after the content is filled in, a camera picture is sent.
	 */
	@Test
	public void tipOffWithoutContentIsRefusedThenSentWithCameraPicture() throws Exception {
		Robolectric.buildContentProvider(Media.class).create("media");
		POQDBidActivity bid = tipOffForm(appsTab());
		fill(bid, "", "13900002222", "李四");
		int before = PortalServer.get().tipOffs().size();
		bid.findViewById(R.id.activity_baoliao_submit_button).performClick();
		// The toast's text ends with the reason carried in the server's answer.
		idleUntil("refusal", () -> "很抱歉，爆料失败!原因：内容不能为空".equals(AppTestSupport.lastToast()));
		assertFalse(bid.isFinishing());
		assertEquals(before, PortalServer.get().tipOffs().size());

		fill(bid, "积水严重", "13900002222", "李四");
		bid.findViewById(R.id.activity_baoliao_addphoto_button).performClick();
		POQDConstant.popuwindows.getContentView().findViewById(R.id.popupwindow_photo_photograph).performClick();
		var shot = started(bid);
		assertEquals(0, shot.requestCode);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
		// The camera is handed a Uri from Media, so Media.file resolves it to the file the photo
		// must be written to.
		Uri output = shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		picture(Media.file(output)); // the camera stores its photo under the Uri it was given
		// No data comes back: the form finds the photo under the Uri it passed as EXTRA_OUTPUT.
		shadowOf(bid).receiveResult(shot.intent, Activity.RESULT_OK, null);
		assertEquals(View.VISIBLE, bid.findViewById(R.id.activity_baoliao_image).getVisibility());
		long size = new File(POQDConstant.IMG_URl).length();
		assertEquals(List.of("李四", "积水严重", "13900002222", String.valueOf(size)), fields(submit(bid)));
	}

	/**
	 * A JSON answer gives its data field whatever the error code is; text that is not JSON comes
	 * back unchanged, as "Bad Gateway" shows.
	 */
	@Test
	public void uploadAnswerGivesItsDataOrItsText() {
		assertEquals("success", POQDAnalyticalJson.getUploadResultsData("{\"error\":\"0\",\"data\":\"success\"}"));
		assertEquals("内容不能为空", POQDAnalyticalJson.getUploadResultsData("{\"error\":\"1\",\"data\":\"内容不能为空\"}"));
		assertEquals("Bad Gateway", POQDAnalyticalJson.getUploadResultsData("Bad Gateway"));
	}

	/**
	 * The three extras joined with "|"; an extra that is missing would appear as "null".
	 */
	private static String extras(Intent page) {
		return page.getStringExtra("titleName") + "|" + page.getStringExtra("styleValue") + "|" + page.getStringExtra("urlValue");
	}

	/**
	 * Waits for four laid-out children and not just an adapter, because cell reads grid children
	 * directly.
	 */
	private static POQDApplicationActivity appsTab() {
		POQDApplicationActivity apps = AppTestSupport.startTab(AppTestSupport.launch(), "应用", POQDApplicationActivity.class);
		GridView grid = apps.findViewById(R.id.activity_application_layout_gridview);
		idleUntil("apps", () -> grid.getAdapter() != null && grid.getChildCount() == 4);
		return apps;
	}

	/**
	 * Cell 3 opens the form; startNext fails if another screen starts.
	 */
	private static POQDBidActivity tipOffForm(POQDApplicationActivity apps) {
		cell(apps.findViewById(R.id.activity_application_layout_gridview), 3).performClick();
		return AppTestSupport.startNext(apps, POQDBidActivity.class);
	}

	/** The picker or camera the form started for a result. */
	private static ShadowActivity.IntentForResult started(Activity activity) {
		// A start for result is also queued with the plain starts. Taking it from there keeps a
		// later startNext from meeting the picker or camera intent.
		shadowOf(activity).getNextStartedActivity();
		return shadowOf(activity).getNextStartedActivityForResult();
	}

	/**
	 * The click goes to the cell's image view, which handles taps itself, not through the grid's
	 * item click.
	 */
	private static View cell(GridView grid, int i) {
		return grid.getChildAt(i).findViewById(R.id.gridview_app_item_image);
	}

	private static void fill(POQDBidActivity bid, String text, String contact, String name) {
		((EditText) bid.findViewById(R.id.activity_baoliao_context)).setText(text);
		((EditText) bid.findViewById(R.id.activity_baoliao_contact_information)).setText(contact);
		((EditText) bid.findViewById(R.id.activity_baoliao_contact_name)).setText(name);
	}

	/** Submits the form; it closes once the server has stored the tip-off, which is returned. */
	private static Map<String, String> submit(POQDBidActivity bid) {
		// The count before the tap is the index the new tip-off is expected at once the server has
		// stored it.
		int before = PortalServer.get().tipOffs().size();
		bid.findViewById(R.id.activity_baoliao_submit_button).performClick();
		idleUntil("form closed", bid::isFinishing);
		List<Map<String, String>> all = PortalServer.get().tipOffs();
		// Fails if the server stored no tip-off or more than one.
		assertEquals(before + 1, all.size());
		return all.get(before);
	}

	private static List<String> fields(Map<String, String> tipOff) {
		// A key the server did not store gives null in this list.
		return List.of(tipOff.get("name"), tipOff.get("des"), tipOff.get("tel"), tipOff.get("fn_bytes"));
	}

	private static File picture(File file) throws Exception {
		// A 64×48 image, all black since its pixels are never set, is enough for the form to load
		// and resize. The same file is returned so a call can be nested.
		ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", file);
		return file;
	}

	/** Reads the dialog's QR code the way a scanner sees it on screen: over the image's background. */
	private static String scan(AlertDialog dialog) throws Exception {
		// The dialog's view must be an ImageView with a ColorDrawable background and a
		// BitmapDrawable image; anything else fails the casts.
		ImageView image = (ImageView) shadowOf(dialog).getView();
		int behind = ((ColorDrawable) image.getBackground()).getColor();
		Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
		int w = bitmap.getWidth(), h = bitmap.getHeight();
		int[] pixels = new int[w * h];
		bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
		for (int i = 0; i < pixels.length; i++) {
			// The luminance source ignores alpha, so a fully transparent pixel would be read by
			// its RGB alone, often black, and merge with the dark modules. Such pixels take the
			// background colour that shows through on screen; pixels with any alpha are kept.
			pixels[i] = (pixels[i] >>> 24) == 0 ? behind : pixels[i];
		}
		return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels))))
				.getText();
	}
}
