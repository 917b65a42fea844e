/*
 * Shows images full screen in one of two modes chosen by intent flags. A select preview runs over
 * a list of images with a current selection, and a result preview runs over the selected images
 * only. PreviewFragment does the display. The public finish methods hand both path lists back,
 * with code 162 or with RESULT_OK. Back presses go to the fragment's submitSelection, and with
 * neither flag set the activity closes at once.
 */
package com.youzan.mobile.gallery;

import com.youzan.mobile.core.R;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import java.util.ArrayList;

public class MultiPreviewPhotoActivity extends AppCompatActivity{

	private PreviewFragment previewFragment;
	private ArrayList<String> previewImages;
	private int currentPosition;
	
	/**
	 * Code 162 tells MultiImageSelectorActivity to update its selection and stay open. RESULT_OK
	 * from finishWithSelection ends that screen as well.
	 */
	public void finishWithChanges(ArrayList<String> selectResults, ArrayList<String> noCompressImages)
	{
		final Intent result = new Intent();
		
		result.putStringArrayListExtra("select_result", selectResults);
		result.putStringArrayListExtra("no_compress_list", noCompressImages);
		
		setResult(162, result);
		finish();
	}
	
	public void finishWithSelection(ArrayList<String> selectResults, ArrayList<String> noCompressImages)
	{
		final Intent result = new Intent();
		
		result.putStringArrayListExtra("select_result", selectResults);
		result.putStringArrayListExtra("no_compress_list", noCompressImages);
		
		setResult(RESULT_OK, result);
		finish();
	}
	
	@Override
	public void onBackPressed()
	{
		// Back is passed to the fragment instead of to super, so this activity does not finish
		// here by itself.
		previewFragment.submitSelection();
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		setTheme(R.style.MIS_NO_ACTIONBAR);
		setContentView(R.layout.multi_shot_activity);
		
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
		{
			getWindow().setStatusBarColor(0xff000000);
		}
		
		final Intent intent = getIntent();
		// A missing preview list becomes an empty list instead of null.
		ArrayList<String> tempList = intent.getStringArrayListExtra("extra_preview_images");
		
		if(tempList != null)
		{
			this.previewImages = tempList;
		}else{
			this.previewImages = new ArrayList<String>();
		}
		
		this.currentPosition = intent.getIntExtra("extra_current_position", 0);
		
		final boolean selectPreview = intent.getBooleanExtra("extra_select_preview", false);
		final boolean resultPreview = intent.getBooleanExtra("extra_result_preview", false);
		final boolean editable = intent.getBooleanExtra("extra_editable", false);
		final boolean isSingle = intent.getBooleanExtra("extra_is_single", false);
		final boolean supportNoCompress = intent.getBooleanExtra("extra_support_no_compress", false);
		
		// Drawable ids for loading and for errors, 0 when they are not given.
		final int placeholderImage = intent.getIntExtra("extra_placeholder", 0);
		final int errorImage = intent.getIntExtra("extra_error", 0);
		
		
		// After recreation the fragment manager has already restored the preview fragment.
		final PreviewFragment restoredFragment = (PreviewFragment) getSupportFragmentManager().findFragmentByTag("image_preview");
		// Returning early keeps a second fragment from being added under the same tag; the
		// restored fragment keeps its own arguments.
		if(restoredFragment != null)
		{
			previewFragment = restoredFragment;
			return;
		}
		
		// If both flags are set, the select preview wins.
		if(selectPreview)
		{
			final int imageCount = intent.getIntExtra("extra_image_count", 0);
			
			final ArrayList<String> selectResults = intent.getStringArrayListExtra("extra_result_images");
			final ArrayList<String> noCompressImages = intent.getStringArrayListExtra("extra_no_compress_images");
			
			// Single mode forces the count limit to 1; otherwise the limit comes from
			// extra_image_count, default 0.
			previewFragment = PreviewFragment.newSelectPreviewInstance(previewImages, 
					                                                   currentPosition, 
					                                                   isSingle ? 1 : imageCount, 
					                                                   selectResults,
					                                                   noCompressImages,
					                                                   editable, 
					                                                   isSingle, 
					                                                   supportNoCompress,
					                                                   placeholderImage, 
					                                                   errorImage);
			
			getSupportFragmentManager().beginTransaction()
            .add(R.id.multi_shot_camera_fragment_container, previewFragment, "image_preview")
            .commit();
			
		}else if(resultPreview){
			
			final ArrayList<String> selectResults = intent.getStringArrayListExtra("extra_result_images");
			final ArrayList<String> noCompressImages = intent.getStringArrayListExtra("extra_no_compress_images");
			
			// The result preview shows the selected images themselves, so previewImages is not
			// used.
			previewFragment = PreviewFragment.newResultPreviewInstance(selectResults, 
					                                                   noCompressImages,
					                                                   currentPosition, 
					                                                   editable, 
					                                                   isSingle, 
					                                                   supportNoCompress,
					                                                   placeholderImage, 
					                                                   errorImage);
			
			getSupportFragmentManager().beginTransaction()
            .add(R.id.multi_shot_camera_fragment_container, previewFragment, "image_preview")
            .commit();
		}else{
			// With neither flag there is nothing to show, so the activity closes without setting a
			// result, which leaves RESULT_CANCELED.
			finish();
		}
		
		
	}
	
}
