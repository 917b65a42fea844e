/*
 * Lets the user pick images from a grid fragment and returns the picked paths, plus the paths
 * marked as not to be compressed, as the activity result. onCreate reads the limits and any
 * earlier picks from the intent, checks storage permissions, and only then adds the grid. The
 * fragment reports picks through the Callback2 methods. A preview with request code 101 can either
 * send back an edited selection or end the whole flow.
 */
package com.youzan.mobile.gallery;

import com.youzan.mobile.core.R;
import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import java.util.ArrayList;

public class MultiImageSelectorActivity extends AppCompatActivity implements MultiImageSelectorFragment.Callback2{

	private static final String[] STORAGE_PERMISSIONS = {
		Manifest.permission.WRITE_EXTERNAL_STORAGE,
		Manifest.permission.READ_EXTERNAL_STORAGE
	};
	
	/**
	 * Paths chosen so far. A preview's returned list may replace it, and it is also the grid's
	 * default list.
	 */
	private ArrayList<String> selectedImages = new ArrayList<String>();
	private ArrayList<String> noCompressImages = new ArrayList<String>();
	
	private MultiImageSelectorFragment gridFragment;
	private Button commitButton;
	
	private int maxSelectCount = 20;
	/**
	 * From select_count_mode, default 1. Only mode 1 preloads default_list and shows the commit
	 * button.
	 */
	private int selectCountMode;
	
	private void showImageGrid()
	{
		// The bundle mixes fields set in onCreate with intent extras, so this must run after
		// onCreate has read the intent.
		Bundle bundle = new Bundle();
		
		boolean showCamera = getIntent().getBooleanExtra("show_camera", true);
		boolean quickShotting = getIntent().getBooleanExtra("quick_shooting", false);
		boolean supportNoCompress = getIntent().getBooleanExtra("extra_support_no_compress", false);
		
		bundle.putInt("max_select_count", maxSelectCount);
		bundle.putInt("select_count_mode", selectCountMode);
		bundle.putBoolean("show_camera", showCamera);
		bundle.putStringArrayList("default_list", selectedImages);
		bundle.putStringArrayList("no_compress_list", noCompressImages);
		bundle.putBoolean("quick_shooting", quickShotting);
		bundle.putBoolean("support_no_compress", supportNoCompress);
		
		
		this.gridFragment = MultiImageSelectorFragment.newInstance(bundle);
		getSupportFragmentManager().beginTransaction()
		                           .add(R.id.image_grid, gridFragment)
		                           .commit();
	}
	
	/**
	 * The final text formats the done label, the count and the limit, for example 3 and 20. The
	 * button is enabled only when at least one path is selected.
	 */
	private void updateCommitButton(ArrayList<String> selectedImages)
	{
		int selectCount = 0;
		
		if(selectedImages != null && selectedImages.size() > 0)
		{
			selectCount = selectedImages.size();
			commitButton.setEnabled(true);
		}else{
			commitButton.setText(R.string.mis_action_done);
			commitButton.setEnabled(false);
		}
		
		commitButton.setText(this.getString(R.string.mis_action_button_string, 
				                            this.getString(R.string.mis_action_done), 
				                            selectCount, 
				                            this.maxSelectCount));
	}

	
	/**
	 * Returns the permissions not yet granted, in their given order. An empty array means the grid
	 * can be shown.
	 */
	private String[] getMissingPermissions(String[] permissions)
	{
		ArrayList<String> missingPerms = new ArrayList<String>();
		
		for(String permission : permissions)
		{
			if(!isPermissionGranted(permission))
			{
				missingPerms.add(permission);
			}
		}
		
		String[] permArray = new String[missingPerms.size()];
		missingPerms.toArray(permArray);
		return permArray;
	}

	private boolean requiresRuntimePermissions()
	{
		// Runtime permissions start at API 23, the first level above LOLLIPOP_MR1.
		return Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1;
	}
	
	@TargetApi(Build.VERSION_CODES.M)
	private boolean isPermissionGranted(String permission)
	{
		// Below API 23 every permission counts as granted. 0 is PackageManager.PERMISSION_GRANTED.
		return !requiresRuntimePermissions() || checkSelfPermission(permission) ==0;
	}
	
	@Override
	public void onImageSelected(String path)
	{
		// The contains check keeps each path once, even if the fragment reports it twice.
		if(!selectedImages.contains(path))
		{
			selectedImages.add(path);
		}
		
		updateCommitButton(selectedImages);
	}

	@Override
	public void onImageUnselected(String path)
	{
		if(selectedImages.contains(path))
		{
			selectedImages.remove(path);
		}
		
		updateCommitButton(selectedImages);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		
		if(requestCode == 101)
		{
			// 162 is the code that MultiPreviewPhotoActivity.finishWithChanges sets. The preview's
			// lists replace both fields and go back into the grid, and this screen stays open.
			if(resultCode == 162)
			{
				selectedImages = data.getStringArrayListExtra("select_result");
				noCompressImages = data.getStringArrayListExtra("no_compress_list");
				updateCommitButton(selectedImages);
				gridFragment.setSelectedImages(selectedImages, noCompressImages);
			}else if(resultCode == RESULT_OK)
			{
				// RESULT_OK from the preview ends this screen too and passes the preview's lists
				// on.
				selectedImages = data.getStringArrayListExtra("select_result");
				noCompressImages = data.getStringArrayListExtra("no_compress_list");
				Intent intent = new Intent();
				intent.putStringArrayListExtra("select_result", selectedImages);
				intent.putStringArrayListExtra("no_compress_list", noCompressImages);
				setResult(RESULT_OK, intent);
				finish();
			}
		}else if(requestCode == 100)
		{
			// For request 100, the returned select_result paths are added to the grid's selection.
			if(resultCode == RESULT_OK)
			{
				if(data.hasExtra("select_result"))
				{
					ArrayList<String> images = data.getStringArrayListExtra("select_result");
					gridFragment.selectImages(images);
				}
			}
		}
	}

	@TargetApi(Build.VERSION_CODES.M)
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		setTheme(R.style.MIS_NO_ACTIONBAR);
		setContentView(R.layout.mis_activity_default);
		
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
		{
			getWindow().setStatusBarColor(0xff000000);
		}
		
		Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
		
		if(toolbar != null)
		{
			setSupportActionBar(toolbar);
		}
		
		final ActionBar actionBar = getSupportActionBar();
		
		if(actionBar != null)
		{
			actionBar.setDisplayHomeAsUpEnabled(true);
		}
		
		actionBar.setTitle(R.string.cwac_cam2_image_select);
		
		Intent intent = getIntent();
		
		this.maxSelectCount = intent.getIntExtra("max_select_count", 20);
		this.selectCountMode = intent.getIntExtra("select_count_mode", 1);
		
		// default_list preselects only in mode 1. The extra may be present but null, hence the
		// check.
		if(this.selectCountMode == 1
				&& intent.hasExtra("default_list"))
		{
			ArrayList<String> tmp = intent.getStringArrayListExtra("default_list");
			if(tmp != null)
			{
				this.selectedImages.addAll(tmp);
			}
		}
		
		// The incoming list is read from extra_no_compress_images, but results return it under
		// no_compress_list.
		if(intent.hasExtra("extra_no_compress_images"))
		{
			ArrayList<String> tmp = intent.getStringArrayListExtra("extra_no_compress_images");
			
			if(tmp != null)
			{
				this.noCompressImages.addAll(tmp);
			}
		}
		
		this.commitButton = (Button)findViewById(R.id.commit);
		
		if(this.selectCountMode == 1)
		{
			this.updateCommitButton(this.selectedImages);
			this.commitButton.setVisibility(View.VISIBLE);
			this.commitButton.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v)
				{
					// With nothing selected, commit cancels instead of returning an empty list.
					if(selectedImages != null && selectedImages.size() > 0)
					{
						Intent intent = new Intent();
						intent.putStringArrayListExtra("select_result", selectedImages);
						intent.putStringArrayListExtra("no_compress_list", noCompressImages);
						setResult(RESULT_OK, intent);
					}else{
						setResult(RESULT_CANCELED);
					}
					
					finish();
				}
			});
		}else{
			this.commitButton.setVisibility(View.GONE);
		}
		
		// On recreation the fragment manager restores the grid, so only the reference is looked
		// up; adding it again would put a second grid in the container.
		if(savedInstanceState == null)
		{
			if(requiresRuntimePermissions())
			{
				String[] permissions = getMissingPermissions(STORAGE_PERMISSIONS);
				
				if(permissions.length == 0)
				{
					showImageGrid();
				}else{
					// The grid appears only once onRequestPermissionsResult finds every permission
					// granted.
					requestPermissions(permissions, 0x345a);
				}
			}else{
				showImageGrid();
			}
		}else{
			this.gridFragment = (MultiImageSelectorFragment)getSupportFragmentManager().findFragmentById(R.id.image_grid);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		boolean result = false;
		switch(item.getItemId())
		{
		case android.R.id.home:
			setResult(RESULT_CANCELED);
			finish();
			result = true;
			break;
		default:
			result = super.onOptionsItemSelected(item);
			break;
		}
		
		return result;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,@NonNull String[] permissions, @NonNull int[] grantResults)
	{
		// The grant state is checked again instead of reading grantResults, so the request code
		// and the arrays don't change the outcome.
		String[] missingPermissions = getMissingPermissions(STORAGE_PERMISSIONS);
		
		if(missingPermissions.length == 0)
		{
			// The grid is added 150 ms later through a Handler on this thread.
			final Handler handler = new Handler();
			handler.postDelayed(new Runnable(){

				@Override
				public void run()
				{
					showImageGrid();
				}
				
			}, 150);
		}else{
			// If any permission is still missing, a non-cancelable dialog reports the denial and
			// cancels the screen once it is confirmed.
			new AlertDialog.Builder(this)
			               .setMessage(R.string.cwac_cam2_storage_permission_denied)
			               .setPositiveButton(R.string.cwac_cam2_open_permission_ok, new DialogInterface.OnClickListener(){

				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					dialog.dismiss();
					setResult(RESULT_CANCELED);
					finish();
				}
				
			}).setCancelable(false)
			.show();
		}
		
	}
}
