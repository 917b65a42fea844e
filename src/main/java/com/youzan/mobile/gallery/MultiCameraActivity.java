/*
 * Camera screen that can take several photos, set up only through intent extras. Its Builder
 * writes them, and the base class reads them here when it builds the camera fragment and the
 * engine. Taken photos go to a preview started with request code 100. That result either replaces
 * the fragment's photo list or ends this activity, and finishWithResult turns the path list into
 * the activity result.
 */
package com.youzan.mobile.gallery;

import com.youzan.mobile.core.R;
import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.view.MenuItem;

import com.commonsware.cwac.cam2.CameraEngine;
import com.commonsware.cwac.cam2.ZoomStyle;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MultiCameraActivity extends MediaBaseActivity{

	private static final String TAG = PreviewFragment.class.getCanonicalName();
	
	private static final String[] PERMISSIONS={Manifest.permission.CAMERA,
			                                   Manifest.permission.WRITE_EXTERNAL_STORAGE,
			                                   Manifest.permission.READ_EXTERNAL_STORAGE};
	
	@Override
	protected MultiCameraFragment buildCameraOptions()
	{
		// Each missing extra falls back to a default: at most one photo, video quality 1, no quick
		// shooting. A missing zoom style arrives as null.
		return (MultiCameraFragment.newInstance(getOutput()
				,getIntent().getBooleanExtra("cwac_cam2_update_media_store", false)
				,getIntent().getIntExtra("android.intent.extra.videoQuality", 1)
				,(ZoomStyle)getIntent().getSerializableExtra("cwac_cam2_zoom_style")
				,getIntent().getBooleanExtra("cwac_cam2_facing_exact_match", false)
				,getIntent().getBooleanExtra("cwac_cam2_skip_orientation_normalization", false)
				,getIntent().getIntExtra("cwac_cam2_max_photo_number", 1)
				,getIntent().getBooleanExtra("cwac_cam2_quick_shooting", false)
				)
               );
	}
	
	@Override
	protected void configureCamera(CameraEngine options)
	{
		if(getIntent().getBooleanExtra("cwac_cam2_save_preview", false))
		{
			options.setDebugSavePreviewFile(new File(getExternalCacheDir(), "cam2-preview.jpg"));
		}
		
		// A missing flash-mode list becomes an empty list, so the engine always gets a non-null
		// list.
		List modes = (List)getIntent()
				                              .getSerializableExtra(
				                            		  "cwac_cam2_flash_modes");
		if(modes == null)
		{
			modes = new ArrayList();
		}
		
		if(modes != null)
		{
			options.setPreferredFlashModes(modes);
		}
		
	}
	
	public void finishWithResult(ArrayList<String> resultImages)
	{
		// A null or empty list cancels instead of returning RESULT_OK.
		if(resultImages != null && !resultImages.isEmpty())
		{
			Intent intent = new Intent();
			intent.putStringArrayListExtra("select_result", resultImages);
			
			// The result always carries an empty no_compress_list next to the paths.
			final ArrayList<String> compressList = new ArrayList<String>();
			intent.putStringArrayListExtra("no_compress_list", compressList);
			
			setResult(RESULT_OK, intent);
		}else{
			setResult(RESULT_CANCELED);
		}
		
		finish();
	}
	
	public void openPreview(ArrayList<String> selectResult, int count)
	{
		// Request code 100 is matched in onActivityResult. count is passed to the preview as its
		// image count.
		ImageSelector.newPreviewBuilder()
		             .editable()
		             .images(selectResult)
		             .supportNoCompress(getIntent().getBooleanExtra("cwac_cam2_support_no_compress", false))
		             .imageCount(count)
		             .start(this, 100);
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		
	}

	@Override
	protected String[] getPermissions()
	{
		return PERMISSIONS;
	}
	
	@Override
	protected boolean shouldConfirm()
	{
		return false;
	}
	
	@Override
	protected void onActivityResult(int requestCode,int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		
		// Only preview results are handled. Code 0xa2 keeps the camera open with the list the
		// preview returned, RESULT_OK finishes with that list as the final selection, and other
		// codes such as a cancel are ignored.
		if(requestCode == 100)
		{
			if(resultCode == 0xa2)
			{
				final ArrayList<String> fileList = data.getStringArrayListExtra("select_result");
				cameraFragment.setPhotoPaths(fileList);
			}else if(resultCode == RESULT_OK)
			{
				ArrayList<String> selectResult = data.getStringArrayListExtra("select_result");
				finishWithResult(selectResult);
			}
		}
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		boolean retValue;
		switch(item.getItemId())
		{
		case android.R.id.home:
			// The toolbar's home button acts like the back key.
			onBackPressed();
			retValue = true;
			break;
		default:
			retValue = super.onOptionsItemSelected(item);
			break;
		}
		
		return retValue;
	}
	
	/** Returns the photos taken; another name of finishWithResult. */
	public void returnPhotos(ArrayList<String> photos)
	{
		finishWithResult(photos);
	}

	/** Opens the preview of the photos taken; another name of openPreview. */
	public void showPhotoPreview(ArrayList<String> photos, int position)
	{
		openPreview(photos, photos.size());
	}

	/**
	 * Adds the camera extras that buildCameraOptions and configureCamera read to the base
	 * builder's intent. Each setter returns the builder for chaining.
	 */
	public static class Builder extends MediaBaseActivity.BaseBuilder<Builder>{

		public Builder(Context ctx)
		{
			super(ctx, MultiCameraActivity.class);
		}
		
		public Builder setQuickShooting(boolean enable)
		{
			intent.putExtra("cwac_cam2_quick_shooting", enable);
			return (this);
		}
		
		public Builder setMaxCount(int maxCount)
		{
			intent.putExtra("cwac_cam2_max_photo_number", maxCount);
			return (this);
		}

		public Builder disableConfirm()
		{
			intent.putExtra("cwac_cam2_confirm", false);
			return (this);
		}
		
		public Builder enableSavePreview()
		{
			intent.putExtra("cwac_cam2_save_preview", true);
			return (this);
		}
		
	}
	
}
