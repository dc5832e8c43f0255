/*
 * Home screen: it takes a camera photo or picks a gallery image and hands the file path to
 * FreeCuttingScreen, and it also opens the creations list, a drawer with rate, share and privacy
 * entries, and an exit dialog. onCreate loads a banner ad and, unless the hill_data folder exists
 * and hill_data_ready is stored, runs DataUnzipTask to extract the bundled zip asset into internal
 * storage. The camera, gallery and creations actions first pass through checkAndRequestPermissions
 * with request codes 1, 2 and 3, and onRequestPermissionsResult resumes the same action. Picked
 * images come back through onActivityResult with code 4 for the camera and 5 for the gallery.
 */
package app.photo.hillphotobackgroundchanger;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;

public class StartingScreen extends AppCompatActivity implements View.OnClickListener {

	ImageView cameraButton;
	ImageView galleryButton;
	ImageView creationButton;
	ImageView drawerButton;
	/**
	 * Destination of the camera capture: chosen in onCreate, passed to the camera as its output
	 * Uri and read back in onActivityResult for request code 4.
	 */
	File tempPhotoFile;
	ImageView neverRateView;
	ImageView rateNowView;
	/**
	 * Set by showRatingDialog; showExitDialog builds its own local dialog and leaves this field
	 * alone.
	 */
	Dialog ratingDialog;
	private AdView adView;
	DrawerLayout drawerLayout;
	LinearLayout rateUsLayout;
	LinearLayout shareAppLayout;
	LinearLayout privacyPolicyLayout;
	/**
	 * Static flag set to true just before each FreeCuttingScreen launch; nothing in this class
	 * sets it back to false.
	 */
	public static Boolean  cuttingFromMain=false;

	/**
	 * Copies the stream into getFilesDir()/fileName in 1024-byte chunks, replacing any existing
	 * file. Both streams are closed in the finally block even if the copy fails; on IOException
	 * the error is logged and null is returned instead of the file.
	 */
	private File copyStreamToFile(InputStream is, String fileName) {
		File file;
		try {
			file = new File(getFilesDir() + "/" + fileName);
			FileOutputStream fos = new FileOutputStream(file);
			try {
				byte[] buff = new byte[1024];
				int len;
				// read returns -1 at the end of the stream, which ends the loop.
				while ((len = is.read(buff)) > 0) {
					fos.write(buff, 0, len);
				}
			} finally {
				fos.close();
				is.close();
			}
			return file;
		} catch (IOException e) {
			Log.e("error", e.getMessage());
		}
		return null;
	}

	/**
	 * Fallback resolver: asks the content provider for the DATA column of uri and returns the
	 * first row's value. A null cursor or an empty result throws, which onActivityResult catches
	 * and reports with a toast.
	 */
	public static String getDataPath(Context context, Uri uri) {
		String[] projection = {MediaStore.Images.Media.DATA};
		Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
		try {
			int idx = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			cursor.moveToFirst();
			return cursor.getString(idx);
		} finally {
			cursor.close();
		}
	}

	/* Get File Path */
	public static String getPathFromUri(Context context, Uri uri) {
		// Queries every column of uri. When the provider returns no cursor, the Uri's own path is
		// used; otherwise the DATA column of the first row is read and the cursor is closed.
		String filePath;
		Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
		if (cursor == null) {
			filePath = uri.getPath();
		} else {
			cursor.moveToFirst();
			int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
			try {
				filePath = cursor.getString(idx);
			} finally {
				cursor.close();
			}
		}
		return filePath;
	}

	/**
	 * Reached after a denial for which no rationale may be shown. Back cannot dismiss the dialog;
	 * Open Settings goes to OpenSettingsClickListener and Cancel goes to StartingDialogItemClick,
	 * which receives the same request code.
	 */
	private void showPermissionDialog(final int code) {
		AlertDialog.Builder builder = new AlertDialog.Builder(StartingScreen.this);
		builder.setTitle("Permission Required");
		builder.setCancelable(false);
		builder.setMessage("This app may not work correcttly without the requested permission. Open the app setting screen to modify app permission");
		builder.setPositiveButton("Open Settings",

				new OpenSettingsClickListener(StartingScreen.this));
		builder.setNegativeButton("Cancel",

				new StartingDialogItemClick(StartingScreen.this, code));
		AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}

	/**
	 * Shown by onBackPressed when the drawer is closed. Yes is handled by StartingCloseClick and
	 * no by StartingCancelClick, which is given this dialog instance.
	 */
	private void showExitDialog() {
		Dialog ratingDialog = new Dialog(StartingScreen.this);
		ratingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		ratingDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		ratingDialog.setContentView(R.layout.exit_layout);

		ImageView btndi_yes = ratingDialog.findViewById(R.id.btndi_yes);
		ImageView btndi_no = ratingDialog.findViewById(R.id.btndi_no);
		btndi_yes.setOnClickListener(new StartingCloseClick(StartingScreen.this));
		btndi_no.setOnClickListener(new StartingCancelClick(StartingScreen.this, ratingDialog));
		ratingDialog.show();
	}

	/**
	 * The never button is hidden, so rate now is the only action wired here; back can still close
	 * the dialog.
	 */
	private void showRatingDialog() {
		ratingDialog = new Dialog(StartingScreen.this);
		ratingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		ratingDialog.setCancelable(true);
		ratingDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		ratingDialog.setContentView(R.layout.rating_layout);

		neverRateView = ratingDialog.findViewById(R.id.neverdi);
		neverRateView.setVisibility(View.GONE);

		rateNowView = ratingDialog.findViewById(R.id.rate_nowdi);
		rateNowView.setOnClickListener(new RateNowClickListener(StartingScreen.this));
		ratingDialog.show();
	}

	/**
	 * Copies the asset to a file in internal storage, then extracts every entry into
	 * getFilesDir(). It returns true only when extractAll finished; an IOException from opening
	 * the asset or a ZipException is logged and leaves failed at true.
	 */
	public boolean unzipAsset(String zipAssetName, String password, String zipFileName) {
		boolean failed = true;
		AssetManager am = this.getAssets();
		File zipFile;
		try {
			InputStream is = am.open(zipAssetName);
			zipFile = copyStreamToFile(is, zipFileName);
			try {
				ZipFile zipfile = new ZipFile(zipFile);
				// The password is applied only when the zip is encrypted.
				if (zipfile.isEncrypted()) {
					zipfile.setPassword(password);
				}
				zipfile.extractAll(getFilesDir() + "/");
				Log.e("zipFile", "is : " + (getFilesDir() + "/"));
				failed = false;
			} catch (ZipException e) {
				Log.e("error", e.getMessage());
			}

		} catch (IOException e) {
			Log.e("error", e.getMessage());
		}
		return !failed;
	}

	/**
	 * Checks the storage and camera permissions. If either is missing, only the missing ones are
	 * requested with mode as the request code and false is returned, so the caller stops and
	 * onRequestPermissionsResult resumes the action. A value of 0 is PERMISSION_GRANTED.
	 */
	boolean checkAndRequestPermissions(int mode) {
		int permissionCAMERA = ContextCompat.checkSelfPermission(this,
				"android.permission.CAMERA");
		int storagePermission = ContextCompat.checkSelfPermission(this,
				"android.permission.WRITE_EXTERNAL_STORAGE");
		List<String> listPermissionsNeeded = new ArrayList<>();
		// Storage enters the list before camera, which fixes the order of grantResults. Example:
		// with storage granted and camera denied, the list is just CAMERA, so grantResults[0] is
		// the camera result.
		if (storagePermission != 0) {
			listPermissionsNeeded.add("android.permission.WRITE_EXTERNAL_STORAGE");
		}

		if (permissionCAMERA != 0) {
			listPermissionsNeeded.add("android.permission.CAMERA");
		}

		if (!listPermissionsNeeded.isEmpty()) {

			ActivityCompat.requestPermissions(this,
					listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]),
					mode);
			return false;
		}
		return true;
	}

	/**
	 * Request code 4 is the camera capture and 5 is the gallery pick; cancelled results and any
	 * other code do nothing.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		if (resultCode == RESULT_OK) {
			String file_path_img = null;
			if (requestCode != 4) {
				// A gallery result without data is ignored.
				if (requestCode == 5 && null != intent) {
					Uri selectedImageUri = intent.getData();

					try {
						// getPathFromUri is tried first and getDataPath after any exception. If
						// both fail, a toast shows and FreeCuttingScreen is not started.
						file_path_img = getPathFromUri(getApplicationContext(), selectedImageUri);
					} catch (Exception putExtra) {
						try {
							file_path_img = getDataPath(getApplicationContext(), selectedImageUri);
						} catch (Exception ex) {
							Toast.makeText(getApplicationContext(), "Load Image failed. Try again", Toast.LENGTH_SHORT).show();
							return;
						}
					}
					// The path travels to FreeCuttingScreen under the fc_isFromMain extra; if
					// starting it fails, the error is only logged.
					try {
						cuttingFromMain = true;
						Intent cutIntent = new Intent(this, FreeCuttingScreen.class);
						cutIntent.putExtra("fc_isFromMain", file_path_img);
						startActivity(cutIntent);
					} catch (Exception putExtra) {
						Log.e("err1", putExtra.getMessage()+"-");
					}
				}
			} else {
				cuttingFromMain = true;
				// The camera wrote the photo to tempPhotoFile through the output extra, so its
				// path is used directly and the intent data is not read.
				file_path_img = tempPhotoFile.getAbsolutePath();
				Intent cutIntent = new Intent(this, FreeCuttingScreen.class);
				cutIntent.putExtra("fc_isFromMain", file_path_img);
				startActivity(cutIntent);
			}

		}
	}

	@Override
	public void onBackPressed() {
		// Back first closes an open drawer; only when the drawer is closed does it ask before
		// leaving.
		if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
			drawerLayout.closeDrawers();
		} else {
			showExitDialog();
		}
	}

	@Override
	public void onClick(View v) {
		Intent loadImageIntent = null;
		Intent intent = null;
		switch (v.getId()) {
			case R.id.btncamera:
				// On API 23 and above, a missing permission triggers a request and the method
				// returns; onRequestPermissionsResult then starts the same action. Otherwise both
				// branches build the same intent.
				if (Build.VERSION.SDK_INT >= 23) {
					if (checkAndRequestPermissions(1) == false) {
						return;
					}
					loadImageIntent = new Intent("android.media.action.IMAGE_CAPTURE");
				} else {
					loadImageIntent = new Intent("android.media.action.IMAGE_CAPTURE");
				}
				// output is the key of MediaStore.EXTRA_OUTPUT, so the camera writes the full
				// image to tempPhotoFile; code 4 routes the result to the camera branch of
				// onActivityResult.
				loadImageIntent.putExtra("output", Uri.fromFile(this.tempPhotoFile));
				startActivityForResult(loadImageIntent, 4);
				break;
			case R.id.btngallery:
				if (Build.VERSION.SDK_INT >= 23) {
					if (checkAndRequestPermissions(2) == false) {
						return;
					}
					loadImageIntent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				} else {
					loadImageIntent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				}
				loadImageIntent.setType("image/*");
				// Code 5 routes the pick to the gallery branch of onActivityResult.
				startActivityForResult(loadImageIntent, 5);
				break;
			case R.id.btncreation:
				if (Build.VERSION.SDK_INT >= 23) {
					if (checkAndRequestPermissions(3) == false) {
						return;
					}
					loadImageIntent = new Intent(this, MyCreationScreen.class);
				} else {
					loadImageIntent = new Intent(this, MyCreationScreen.class);
				}
				startActivity(loadImageIntent);
				break;
			case R.id.draweriv:
				drawerLayout.openDrawer(Gravity.START);
				break;
			case R.id.rateus_ly:
				drawerLayout.closeDrawer(Gravity.START);
				showRatingDialog();
				break;
			case R.id.shareapp_ly:
				intent = new Intent("android.intent.action.SEND");
				intent.setType("text/plain");
				// The shared text ends with a store address built from getPackageName(), so it
				// follows the installed package id.
				intent.putExtra("android.intent.extra.TEXT", "Try this awesome application " + getResources().getString(R.string.app_name) + " .click the link to download now http://play.google.com/store/apps/details?id=" + getPackageName());
				intent = Intent.createChooser(intent, "Share using");
				startActivity(intent);
				drawerLayout.closeDrawer(Gravity.START);
				break;
			case R.id.privacypolicy_ly:
				intent = new Intent(StartingScreen.this, PrivacyPolicyActivity.class);
				startActivity(intent);
				drawerLayout.closeDrawer(Gravity.START);
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.drawerpage);

		MobileAds.initialize(this, getString(R.string.app_id));
		adView = findViewById(R.id.adView);

		AdRequest adRequest =
				new AdRequest.Builder().build();
		adView.loadAd(adRequest);

		StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
		// mounted is the value of Environment.MEDIA_MOUNTED: the temp photo goes to the external
		// storage root when that storage is available, and to the internal files directory
		// otherwise.
		if ("mounted".equals(Environment.getExternalStorageState())) {
			this.tempPhotoFile = new File(Environment.getExternalStorageDirectory(), "temp_photo.jpeg");
		} else {
			this.tempPhotoFile = new File(getFilesDir(), "temp_photo.jpeg");
		}
		File destination = new File(getFilesDir() + "/hill_data");
		Log.e("File", "is : " + destination.getAbsolutePath());
		// The folder is created before the task starts, so unpacking also runs until a run has
		// finished it; a failed or cut-short run leaves the folder behind.
		if (destination.exists() == false || !getPreferences(MODE_PRIVATE).getBoolean("hill_data_ready", false)) {
			destination.mkdir();
			// The asset name and the copy name are both hill_data.zip, so the zip is copied to
			// getFilesDir()/hill_data.zip and then extracted into getFilesDir().
			new DataUnzipTask("hill_data.zip", "ZIP_PASSWORD", "hill_data.zip").execute(new String[0]);
		}
		cameraButton = findViewById(R.id.btncamera);
		galleryButton = findViewById(R.id.btngallery);
		creationButton = findViewById(R.id.btncreation);
		drawerButton = findViewById(R.id.draweriv);

		drawerLayout = findViewById(R.id.drawer_layout);


		rateUsLayout = findViewById(R.id.rateus_ly);
		shareAppLayout = findViewById(R.id.shareapp_ly);
		privacyPolicyLayout = findViewById(R.id.privacypolicy_ly);

		// Each button and drawer entry routes to onClick, which switches on the view id.
		cameraButton.setOnClickListener(this);
		galleryButton.setOnClickListener(this);
		creationButton.setOnClickListener(this);
		drawerButton.setOnClickListener(this);
		rateUsLayout.setOnClickListener(this);
		shareAppLayout.setOnClickListener(this);
		privacyPolicyLayout.setOnClickListener(this);

	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		Intent loadIntent;
		// An empty result array, as when the request is interrupted, is ignored.
		if (grantResults != null && grantResults.length > 0) {
			switch (requestCode) {
				case 1:
					// Both results must be granted. Storage, when missing, is asked first and the
					// camera, when missing, last.
					if (grantResults[0] == 0 && grantResults[grantResults.length - 1] == 0) {
						loadIntent = new Intent("android.media.action.IMAGE_CAPTURE");
						loadIntent.putExtra("output", Uri.fromFile(tempPhotoFile));
						startActivityForResult(loadIntent, 4);
						return;
					} else if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {

						Toast.makeText(StartingScreen.this, "Please allow permission", Toast.LENGTH_SHORT).show();
						checkAndRequestPermissions(1);
						return;
					} else if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.RECORD_AUDIO")
							|| ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.CAMERA")) {
						checkAndRequestPermissions(1);
						return;
					}
					showPermissionDialog(1);
					return;
				case 2:
					// Only the first result is checked: it is storage when both permissions were
					// missing and camera when only camera was missing, so in that case a camera
					// denial alone keeps the gallery closed.
					if (grantResults[0] == 0) {
						loadIntent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
						loadIntent.setType("image/*");
						startActivityForResult(loadIntent, 5);
						return;
					} else if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {

						Toast.makeText(StartingScreen.this, "Please allow permission", Toast.LENGTH_SHORT).show();
						checkAndRequestPermissions(2);
						return;
					} else if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.RECORD_AUDIO")
							|| ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.CAMERA")) {
						checkAndRequestPermissions(2);
						return;
					}
					showPermissionDialog(2);
					return;
				case 3:
					// As with code 2, the first result alone decides whether MyCreationScreen
					// opens.
					if (grantResults[0] == 0) {
						startActivity(new Intent(this, MyCreationScreen.class));
						return;
					} else if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
						Toast.makeText(StartingScreen.this, "Please allow permission", Toast.LENGTH_SHORT).show();
						checkAndRequestPermissions(3);
						return;
					} else if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.RECORD_AUDIO")
							|| ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.CAMERA")) {
						checkAndRequestPermissions(3);
						return;
					}
					showPermissionDialog(3);
					return;
				case 7:
					// Request code 7 repeats the data check from onCreate whatever the grant
					// results are, as long as the array is not empty.
					File destination = new File(getFilesDir() + "/hill_data");
					if (destination.exists() == false || !getPreferences(MODE_PRIVATE).getBoolean("hill_data_ready", false)) {
						destination.mkdir();
						new DataUnzipTask("hill_data.zip", "ZIP_PASSWORD", "hill_data.zip").execute(new String[0]);
					}
					return;
				default:
					return;
			}
		}
	}

	/**
	 * Runs unzipAsset off the UI thread behind a progress dialog that cannot be cancelled. The
	 * execute params are ignored: the inputs come from the constructor, and the result is kept in
	 * succeeded, written in doInBackground and read in onPostExecute.
	 */
	public class DataUnzipTask extends AsyncTask<String, String, String> {

		ProgressDialog progressDialog;
		String password;
		Boolean succeeded = false;
		String zipAssetName;
		String zipFileName;

		DataUnzipTask(String zipAssetName, String password, String zipFileName) {
			this.zipAssetName = zipAssetName;
			this.password = password;
			this.zipFileName = zipFileName;
		}

		@Override
		protected String doInBackground(String... params) {
			succeeded = unzipAsset(zipAssetName, password, zipFileName);
			return null;

		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			// On failure a toast shows and the activity finishes. On success hill_data_ready is
			// stored in this activity's preferences, the same file onCreate reads, so later
			// launches skip the unpack while the folder exists. The progress dialog is dismissed
			// in both cases.
			if (!succeeded) {
				Toast.makeText(StartingScreen.this, "File Not Found",Toast.LENGTH_SHORT).show();
				StartingScreen.this.finish();
			} else {
				getPreferences(MODE_PRIVATE).edit().putBoolean("hill_data_ready", true).apply();
			}
			progressDialog.dismiss();
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			this.progressDialog = new ProgressDialog(StartingScreen.this);
			this.progressDialog.setMessage("Preparing data...");
			this.progressDialog.setCancelable(false);
			this.progressDialog.show();
		}
	}

}
