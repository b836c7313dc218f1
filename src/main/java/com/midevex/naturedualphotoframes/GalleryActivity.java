/*
 * Portrait full-screen browser for the images kept in the NatureDualPhotoFrames folder on external
 * storage. onCreate lists that folder through ImageFileFilter, reverses the listing and previews
 * the first entry. It then sets up a Gallery whose adapter and item clicks, like the share button,
 * are handled by classes given this activity. Each onResume replaces the banner area's contents
 * with a newly loaded ad. Exceptions during setup or ad loading are caught and ignored.
 */
package com.midevex.naturedualphotoframes;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;

import java.io.File;

public class GalleryActivity extends Activity 
{
  /**
   * Holds the reversed folder listing; it stays null when the folder does not exist.
   */
  File[] imageFiles;
  ImageView previewView;
  int imageIndex;
  int screenHeight;
  int screenWidth;
  ImageView shareView;
  private File albumDir;
  private int loadedCount = 0;
  /**
   * Holds the "dfd" intent extra, which is 0 when the extra is absent.
   */
  int launchFlag=0;
  
@Override
  public void onBackPressed() {
	  finish();
	  super.onBackPressed();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) 
  { 
	  try
	  {
    super.onCreate(savedInstanceState);
    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    requestWindowFeature(Window.FEATURE_NO_TITLE);  
    getWindow().setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN);
    setContentView(R.layout.galleryactivity);        
    // The "dfd" extra is read only on the first opening (counter 1); a value of 1 opens a store listing.
    if (FrameActivity.counter==1)
    {
    	launchFlag=getIntent().getIntExtra("dfd", 0);
    	if(launchFlag==1)
    	{
	        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.photoframes")));  
	  
    	}
    }
    previewView = findViewById(R.id.image1);
    shareView = findViewById(R.id.img2);  
       
    DisplayMetrics dm = new DisplayMetrics();
    getWindowManager().getDefaultDisplay().getMetrics(dm);   
    screenWidth=dm.widthPixels;
    screenHeight=dm.heightPixels; 
    albumDir=new File(Environment.getExternalStorageDirectory().getAbsolutePath()+"/NatureDualPhotoFrames");    
    if(albumDir.exists())
    {
    	imageFiles = albumDir.listFiles(new ImageFileFilter(this)); //Images
    	if (imageFiles == null) // a folder that can't be listed shows as empty
    		imageFiles = new File[0];
    	// Copies the listing into reverse order, so [a, b, c] becomes [c, b, a] and the preview
    	// shows the entry that was listed last.
    	File[] dest=new File[imageFiles.length];
        for (int i = imageFiles.length-1,j=0; i>=0; i--,j++) {
            dest[j]=imageFiles[i];
        }
        imageFiles=dest;    
        // An empty folder leaves the preview image unset.
        if(imageFiles.length>0)
        	previewView.setImageURI(Uri.fromFile(imageFiles[0])); 
    }
    else	
    	Toast.makeText(getBaseContext(), "There is no images.", Toast.LENGTH_LONG).show();
    
   
    
    Gallery mGallery = findViewById(R.id.gallery1);
    mGallery.setAdapter(new ImageFileAdapter(this,this));
    mGallery.setOnItemClickListener(new GalleryItemClickListener(this));
	  }
	  catch(Exception e){}
    shareView.setOnClickListener(new ShareClickListener(this));
  }

@Override
protected void onResume() {
	 try{
// Create an ad.
	 
    AdView adView = new AdView(this);
    adView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
    adView.setAdUnitId(MainActivity.BANNER_AD_UNIT_ID);
   
    // Add the AdView to the view hierarchy.
    FrameLayout layout = findViewById(R.id.banner);
    layout.removeAllViews(); // the banner of an earlier resume
    layout.addView(adView);

    // The ad request has no extra options; any exception from building, adding or loading the
    // banner is swallowed by the catch below.
    adView.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());	
	 }
	 catch(Exception e){}
	// super.onResume sits outside the try, so it still runs when ad setup throws; Android requires
	// this call from every onResume.
	super.onResume();
	
}
}
