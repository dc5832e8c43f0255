/*
 * Shows a saved image whose path arrives in the "imgPath" extra and offers share, delete and back
 * actions. onCreate initialises the ad SDK, starts loading an interstitial and a banner, decodes
 * the file into the ImageView and clears static flags on two other screens. Share sends a file URI
 * through a chooser. Delete asks for confirmation through DeleteImageListener. Back opens
 * MyCreationScreen, finishes this screen, and shows the interstitial only if it has already
 * loaded.
 */
package app.photo.hillphotobackgroundchanger;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.io.File;

public class DisplayImageScreen extends AppCompatActivity implements View.OnClickListener
{
    ImageView displayImage;
    ImageView shareButton,deleteButton,backButton;
    String imagePath,sourceScreen = null;
    Bitmap bitmap;
    InterstitialAd interstitialAd;
    private AdView adView;

    /**
     * Asks the media scanner to index the file so that gallery apps can list it.
     */
    static void broadcastMediaScan(String mediaPath,Context context)
    {
        Intent scanIntent=new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        scanIntent.setData(Uri.fromFile(new File(mediaPath)));
        context.sendBroadcast(scanIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.displayimagescreen);
        MobileAds.initialize(this,getString(R.string.app_id));
        // load interstitial ad
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
        // The listener receives this activity for handling ad events.
        interstitialAd.setAdListener(new DisplayImageAdListener(this));
        adView=findViewById(R.id.adView);
        AdRequest bannerRequest=new AdRequest.Builder().build();
        adView.loadAd(bannerRequest);

        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                .build());
        displayImage=findViewById(R.id.display_image);
        // getExtras() returns null if the launching intent carried no extras.
        Bundle bundle=this.getIntent().getExtras();
        imagePath=bundle.getString("imgPath");
        sourceScreen=bundle.getString("from");
        // decodeFile returns null if the file is missing or unreadable, which leaves the ImageView
        // empty.
        bitmap = BitmapFactory.decodeFile(imagePath);
        displayImage.setImageBitmap(bitmap);
        shareButton=findViewById(R.id.btndisimgshare);
        deleteButton=findViewById(R.id.btndisimgdelte);
        backButton=findViewById(R.id.btndisimgback);

        shareButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        ImageEditingScreen.awaitingResult = false;
        EchoMirrorScreen.eraseActive = false;
    }

    @Override
    public void onBackPressed()
    {
        // The next screen is started and this one finished before the ad is shown, so the
        // interstitial appears over MyCreationScreen.
        startActivity(new Intent(this,MyCreationScreen.class));
        finish();
        if (interstitialAd.isLoaded())
        {
            interstitialAd.show();
        } else {
            Log.d("TAG", "The interstitial wasn't loaded yet.");
        }
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.btndisimgshare:
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/*");
                // The stream is a raw file URI, which relies on the relaxed VM policy set in
                // onCreate.
                share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imagePath)));
                share.putExtra(Intent.EXTRA_TEXT,"I created this awesome image using this "+getResources().getString(R.string.app_name)+" App\n"+"http://play.google.com/store/apps/details?id=" + getPackageName());
                startActivity(Intent.createChooser(share, "Share via"));
                break;
            case R.id.btndisimgdelte:
                DeleteImageListener listener = new DeleteImageListener(this);
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("Do you want to delete image?");
                builder.setPositiveButton("Yes", listener).setNegativeButton("No", listener);
                // The message view and buttons are created by show(), so the styling below must
                // come after it.
                AlertDialog dialog = builder.show();
                TextView messageView = dialog.findViewById(android.R.id.message);
                TextView positiveTextView=dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                TextView negativeTextView=dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                Typeface face = Typeface.createFromAsset(getAssets(), "appfont.ttf");
                messageView.setTextSize(16);
                negativeTextView.setTextSize(15);
                positiveTextView.setTextSize(15);
                messageView.setTypeface(face);
                negativeTextView.setTypeface(face);
                positiveTextView.setTypeface(face);
                messageView.setAllCaps(false);
                positiveTextView.setTextColor(getResources().getColor(R.color.colorPrimary));
                negativeTextView.setTextColor(getResources().getColor(R.color.colorPrimary));
                break;

            case R.id.btndisimgback:
                onBackPressed();
                break;
        }
    }
}
