/*
 * Shows one image full-screen with its file name as the toolbar title. The file comes from the
 * intent in one of two ways: when the "is_from_me" extra is true, EXTRA_TEXT is the path;
 * otherwise the intent's data Uri is resolved through the MediaStore DATA column, falling back to
 * the Uri's own path. Views are bound first, then the image loads, then the toolbar back arrow is
 * wired.
 */
package com.weldevex.nilesh.multiedge.Activity;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.weldevex.nilesh.multiedge.R;

import java.io.File;
import java.io.IOException;

public class ImageViewActivity extends AppCompatActivity {
    private Toolbar mToolbar;
    private ImageView mLargeImage;
    private Intent mIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_view);
        // Views must be bound before SetInitialState, because LoadImage writes to the toolbar and
        // the image view.
        AllocateMemory();
        SetInitialState();
        SetEvent();
    }

    private void AllocateMemory(){
        mIntent = getIntent();
        mToolbar = findViewById(R.id.mTopToolbar);
        mLargeImage = findViewById(R.id.mLargeImage);
    }

    private void SetInitialState(){
        LoadImage(mIntent.getData());
    }

    private void SetEvent(){
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar navigation arrow acts the same as the system back button.
                onBackPressed();
            }
        });
    }

    private void ShareImage(){

    }

    private void SetImageAsWallpaper(){
        if(checkPermission()){
            WallpaperManager wallpaperManager = WallpaperManager.getInstance(ImageViewActivity.this);
            try{
                Bitmap bitmap = mLargeImage.getDrawingCache();
                if(bitmap != null)
                wallpaperManager.setBitmap(bitmap);
            }catch (IOException Ex){
                Ex.printStackTrace();
            }
        }

    }

    File file;
    private void LoadImage(Uri uri){
        File file;
        // When the flag is set, the data Uri is not consulted at all.
        if(mIntent.getBooleanExtra("is_from_me",false)){
            file = new File(mIntent.getStringExtra(Intent.EXTRA_TEXT));
        }else {
            // Only the DATA column, which holds a file path, is requested from the content
            // resolver.
            Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            File f = null;
            if (cursor != null) {
                if (cursor.moveToNext()) {
                    int column = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    // If the column is missing, the path is empty instead of the lookup failing.
                    f = new File(column == -1 ? "" : cursor.getString(column));
                }
                cursor.close();
            }

            if (f == null) {
                f = new File(uri.getPath());
            }
            file = f;
        }


        // Only an existing file is shown; otherwise two toasts, the second showing the Uri path, or
        // the file's path when there is no Uri.
        if(file.exists()) {
            // The back arrow and title are set only when the file exists; otherwise the toolbar
            // keeps its layout defaults.
            mToolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
            mToolbar.setTitle(file.getName());
            mToolbar.setTitleTextColor(ContextCompat.getColor(ImageViewActivity.this,R.color.colorWhite));
            // Glide loads the file asynchronously into mLargeImage.
            Glide.with(ImageViewActivity.this).load(file).into(mLargeImage);
        }else{
            Toast.makeText(ImageViewActivity.this, "File is currupted!", Toast.LENGTH_SHORT).show();
            Toast.makeText(ImageViewActivity.this, uri != null ? uri.getPath() : file.getPath(), Toast.LENGTH_SHORT).show();
        }
    }
    private boolean checkPermission(){
        return ContextCompat.checkSelfPermission(ImageViewActivity.this,Manifest.permission.SET_WALLPAPER) == PackageManager.PERMISSION_GRANTED;
    }

}
